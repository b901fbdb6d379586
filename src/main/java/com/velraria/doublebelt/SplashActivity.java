/*
 * Shows the splash layout, then after three seconds opens DoubleHenshinBeltActivity with a
 * left-slide transition and finishes. Back press and destroy both remove the pending Runnable, so
 * leaving early does not start the next screen.
 */
package com.velraria.doublebelt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class SplashActivity extends Activity {
	private Handler myHandler;
	private Runnable myRunnable;

	@Override
	public void onBackPressed() {
		// Removed first so the delayed launch cannot fire after the task is sent back.
		myHandler.removeCallbacks(myRunnable);
		super.onBackPressed();
		moveTaskToBack(true);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		myHandler.removeCallbacks(myRunnable);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splass_layout);
		myHandler = new Handler();
		myRunnable = new Runnable() {

			@Override
			public void run() {
				Intent i = new Intent(SplashActivity.this,
						DoubleHenshinBeltActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.trans_left_in,
						R.anim.trans_left_out);
				finish();
			}
		};
		myHandler.postDelayed(myRunnable, 3000);
	}
}
