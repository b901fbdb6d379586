// Stand-in for the InMobi SDK's entry point: no ad server is here.
package com.inmobi.commons;

import android.app.Activity;
import android.util.Log;

public class InMobi {

	public static void initialize(Activity activity, String appId) {
		Log.i("InMobi", "initialize");
	}
}
