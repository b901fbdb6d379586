package com.velraria.doublebelt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.velraria.doublebelt.util.HorizontalListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class DoubleHenshinBeltActivityTest extends AppTest {
	DoubleHenshinBeltActivity belt;

	@Before
	public void open() {
		belt = Robolectric.buildActivity(DoubleHenshinBeltActivity.class).setup().get();
	}

	View view(int id) {
		return belt.findViewById(id);
	}

	int image(int id) {
		return image((ImageView) view(id));
	}

	boolean shown(int id) {
		return view(id).getVisibility() == View.VISIBLE;
	}

	/** Opens a picker with its button and taps the item at that position. */
	void pick(boolean left, int position) {
		view(left ? R.id.im_btn_gm_left : R.id.im_btn_gm_right).performClick();
		HorizontalListView picker = (HorizontalListView) view(left ? R.id.hlv_left : R.id.hlv_right);
		idle(0);
		picker.performItemClick(picker.getChildAt(position), position, position);
	}

	@Test
	public void pickerItemTappedByTouch() {
		view(R.id.im_btn_gm_left).performClick();
		idle(0);
		HorizontalListView picker = (HorizontalListView) view(R.id.hlv_left);
		View item = picker.getChildAt(1);
		float x = item.getLeft() + item.getWidth() / 2f, y = item.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		picker.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		assertEquals(R.drawable.ic_gm_heat_l, image(R.id.im_btn_gm_left));
		assertEquals(R.drawable.im_l_gm_heat, image(R.id.im_gm_left));
		assertFalse(shown(R.id.hlv_left));
	}

	@Test
	public void opening() {
		assertTrue(played(R.raw.drive_set) >= 0);
		for (int id : new int[] { R.id.hlv_left, R.id.hlv_right, R.id.im_gm_left, R.id.im_gm_right,
				R.id.im_symbol_left, R.id.im_symbol_right, R.id.im_full_extrem, R.id.im_x_full_extrem,
				R.id.im_driver_extrem_left, R.id.im_driver_extrem_right, R.id.im_efect_extrem })
			assertFalse(shown(id));
		assertEquals("loadAd", ShadowLog.getLogsForTag("AdView").get(0).msg);
		assertTrue(Thread.getDefaultUncaughtExceptionHandler()
				instanceof DoubleHenshinBeltActivity.MyUncaughtExceptionHandler);
	}

	@Test
	public void leftMemory() {
		view(R.id.im_btn_gm_left).performClick();
		assertTrue(shown(R.id.hlv_left));
		pick(true, 1);
		assertEquals(R.drawable.ic_gm_heat_l, image(R.id.im_btn_gm_left));
		assertTrue(played(R.raw.gms_heat) >= 0);
		assertTrue(played(R.raw.gm_insert) >= 0);
		assertEquals(R.drawable.im_l_gm_heat, image(R.id.im_gm_left));
		assertTrue(shown(R.id.im_gm_left));
		assertFalse(view(R.id.im_btn_gm_left).isEnabled());
		idle(600);
		assertEquals(R.drawable.im_e_heat, image(R.id.im_efek_color_left));
		assertTrue(shown(R.id.im_efek_color_left));
		assertTrue(view(R.id.im_btn_gm_left).isEnabled());
	}
}
