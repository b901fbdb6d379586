// Stand-in for the AdBuddiz SDK: logs each call and shows no ad.
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;
import android.util.Log;

public class AdBuddiz {
	private static final String TAG = "AdBuddiz";

	public static void setLogLevel(AdBuddizLogLevel level) {
		Log.i(TAG, "setLogLevel " + level);
	}

	public static void setPublisherKey(String key) {
		Log.i(TAG, "setPublisherKey");
	}

	public static void cacheAds(Activity activity) {
		Log.i(TAG, "cacheAds");
	}

	public static void showAd(Activity activity) {
		Log.i(TAG, "showAd");
	}

	public static void onDestroy() {
		Log.i(TAG, "onDestroy");
	}
}
