/*
 * Checks that the splash screen shows the logo and opens the belt screen once three seconds pass,
 * and that back before then cancels it.
 */
package com.velraria.doublebelt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashActivityTest extends AppTest {

	@Test
	public void opensTheBeltScreenAfterThreeSeconds() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ViewGroup content = splash.findViewById(android.R.id.content);
		ViewGroup layout = (ViewGroup) content.getChildAt(0);
		assertEquals(R.drawable.logo_double, image((ImageView) layout.getChildAt(0)));
		idle(2900);
		// At 2900 ms nothing has started; peek leaves the queue intact so startNext can take the
		// intent at 3100 ms.
		assertNull(shadowOf(app).peekNextStartedActivity());
		idle(200);
		startNext(DoubleHenshinBeltActivity.class);
		assertEquals(R.anim.trans_left_in, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.trans_left_out, shadowOf(splash).getPendingTransitionExitAnimationResourceId());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void backCancelsTheBeltScreen() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// After back, 5000 ms pass with no start.
		splash.onBackPressed();
		idle(5000);
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(splash.isFinishing());
	}
}
