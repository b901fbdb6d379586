package com.velraria.doublebelt;

import android.app.Activity;
import android.os.Bundle;

/**
 * Closes itself on creation by running the back-press path.
 */
public class ExitActivity extends Activity {

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Sends the whole task to the background, not only this activity.
		moveTaskToBack(true);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Closes right away and sends the task to the background
		onBackPressed();
	}

}
