/*
 * Drives the belt screen through its views by id and checks images, visibility, enabled state and
 * the order of requested sounds. Each test gets a fresh activity from open(), and time moves only
 * through idle, so waits such as 600 ms mark the end of one timed stage. played returns the index
 * of a sound's last request in the shared record, so comparing two indexes shows which was asked
 * for later, and -1 means never.
 */
package com.velraria.doublebelt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class DoubleHenshinBeltActivityTest extends AppTest {
	DoubleHenshinBeltActivity belt;

	@Before
	public void open() {
		// setup runs create, start and resume, so start-up sounds and views are in place before
		// each test.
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

	/**
	 * The left driver button either transforms or ejects, depending on what the slots hold.
	 */
	void press() {
		view(R.id.btn_gm_left).performClick();
	}

	void assertEnabled(boolean enabled, int... ids) {
		for (int id : ids)
			assertEquals(enabled, view(id).isEnabled());
	}

	@Test
	public void opening() {
		assertTrue(played(R.raw.drive_set) >= 0);
		for (int id : new int[] { R.id.hlv_left, R.id.hlv_right, R.id.im_gm_left, R.id.im_gm_right,
				R.id.im_symbol_left, R.id.im_symbol_right, R.id.im_full_extrem, R.id.im_x_full_extrem,
				R.id.im_driver_extrem_left, R.id.im_driver_extrem_right, R.id.im_efect_extrem })
			assertFalse(shown(id));
		assertEquals("loadAd", ShadowLog.getLogsForTag("AdView").get(0).msg);
		// The activity installs its own default handler for uncaught exceptions during setup.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler()
				instanceof DoubleHenshinBeltActivity.MyUncaughtExceptionHandler);
	}

	/** Sends one finger event to the view, at that many milliseconds after the finger went down. */
	static void touch(View view, int action, long after, float x, float y) {
		long down = SystemClock.uptimeMillis();
		// The event time is after milliseconds past its down time, which lets a quick up count as
		// a tap.
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + after, action, x, y, 0));
	}

	@Test
	public void pickerItemTappedByTouch() {
		view(R.id.im_btn_gm_left).performClick();
		// idle(0) runs posted work so the opened picker's items are laid out before they are read.
		idle(0);
		ViewGroup picker = (ViewGroup) view(R.id.hlv_left);
		View item = picker.getChildAt(1);
		// Children sit at top 0 in the picker, so this is the centre of item 1 in picker
		// coordinates.
		float x = item.getLeft() + item.getWidth() / 2f, y = item.getHeight() / 2f;
		// A down and an up 50 ms later at the same point, with no move, is read by the detector as
		// a tap, which the picker maps to item 1 through hit rects.
		touch(picker, MotionEvent.ACTION_DOWN, 0, x, y);
		touch(picker, MotionEvent.ACTION_UP, 50, x, y);
		assertEquals(R.drawable.ic_gm_heat_l, image(R.id.im_btn_gm_left));
		assertEquals(R.drawable.im_l_gm_heat, image(R.id.im_gm_left));
	}

	@Test
	public void pickerRowWiderThanTheViewScrollsWithADrag() {
		view(R.id.im_btn_gm_left).performClick();
		idle(0);
		ViewGroup picker = (ViewGroup) view(R.id.hlv_left);
		// Narrowing the picker to 120 px makes its row wider than the view, so a drag can scroll.
		picker.getLayoutParams().width = 120;
		picker.requestLayout();
		idle(0);
		View last = picker.getChildAt(2);
		int left = last.getLeft();
		touch(picker, MotionEvent.ACTION_DOWN, 0, 100, 20);
		// Moving from x 100 to 60 gives distanceX 40, a scroll of 40; the next move to -500 asks
		// for 560 more, which clamps at the row width minus 120.
		touch(picker, MotionEvent.ACTION_MOVE, 10, 60, 20);
		touch(picker, MotionEvent.ACTION_MOVE, 20, -500, 20);
		touch(picker, MotionEvent.ACTION_UP, 30, -500, 20);
		idle(0);
		// At the clamp the last child's right edge is the row width minus the scroll, which equals
		// the view width of 120.
		assertEquals(120, last.getRight());
		assertTrue(last.getLeft() < left);
		assertTrue(shown(R.id.hlv_left));
	}

	/** Picks the memory and checks its logo, sound, image and colour effect on that side. */
	void assertPickedIn(boolean left, int position, int logo, int sound, int memory, int effect) {
		int button = left ? R.id.im_btn_gm_left : R.id.im_btn_gm_right;
		int picker = left ? R.id.hlv_left : R.id.hlv_right;
		int slot = left ? R.id.im_gm_left : R.id.im_gm_right;
		int colour = left ? R.id.im_efek_color_left : R.id.im_efek_color_right;
		view(button).performClick();
		assertTrue(shown(picker));
		pick(belt, left, position);
		assertFalse(shown(picker));
		assertEquals(logo, image(button));
		assertTrue(played(sound) >= 0);
		assertTrue(played(R.raw.gm_insert) >= 0);
		assertEquals(memory, image(slot));
		assertTrue(shown(slot));
		// The colour effect is checked only after 600 ms, one stage after the insert.
		idle(600);
		assertEquals(effect, image(colour));
		assertTrue(shown(colour));
	}

	@Test
	public void leftMemory() {
		// Position 1 in the left picker is heat.
		assertPickedIn(true, 1, R.drawable.ic_gm_heat_l, R.raw.gms_heat, R.drawable.im_l_gm_heat, R.drawable.im_e_heat);
	}

	@Test
	public void rightMemory() {
		// Position 2 in the right picker is metal.
		assertPickedIn(false, 2, R.drawable.ic_gm_metal_r, R.raw.gms_metal, R.drawable.im_r_gm_metal,
				R.drawable.im_e_metal);
	}

	@Test
	public void pickIntoFilledSlotEjectsThenInserts() {
		// Heat goes in first; picking luna at position 2 then swaps it out.
		pick(belt, true, 1);
		idle(600);
		pick(belt, true, 2);
		// Right after the second pick the last gm_out is newer than the first insert, and the
		// button stays disabled while the swap runs.
		assertTrue(played(R.raw.gm_out) > played(R.raw.gm_insert));
		assertFalse(view(R.id.im_btn_gm_left).isEnabled());
		idle(600);
		// 600 ms later the new insert is newer than the out.
		assertTrue(played(R.raw.gm_insert) > played(R.raw.gm_out));
		assertEquals(R.drawable.im_l_gm_luna, image(R.id.im_gm_left));
		assertTrue(shown(R.id.im_gm_left));
		assertEquals(R.drawable.im_e_luna, image(R.id.im_efek_color_left));
		assertTrue(view(R.id.im_btn_gm_left).isEnabled());
	}

	@Test
	public void backWithPickerOpenClosesItOnly() {
		view(R.id.im_btn_gm_right).performClick();
		// Back while a picker is open only closes it, neither finishing the screen nor starting
		// another.
		belt.onBackPressed();
		assertFalse(shown(R.id.hlv_right));
		assertFalse(belt.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void transform() {
		pickBoth(belt, 0, 0);
		// Position 0 is cyclone on the left and joker on the right, and wait_click is requested
		// after joker's sound once both slots are full.
		assertTrue(played(R.raw.wait_click) > played(R.raw.gms_joker));
		press();
		// The transformed images are the _45 drawables; as asserted, the right driver view holds
		// the l image and the left one the r image.
		assertEquals(R.drawable.im_l_driver_45, image(R.id.im_driver_right));
		assertEquals(R.drawable.im_r_driver_45, image(R.id.im_driver_left));
		assertEquals(R.drawable.im_l_gm_cyclone_45, image(R.id.im_gm_left));
		assertEquals(R.drawable.im_r_gm_joker_45, image(R.id.im_gm_right));
		assertEquals(R.drawable.symbol_cyclone, image(R.id.im_symbol_left));
		assertEquals(R.drawable.symbol_joker, image(R.id.im_symbol_right));
		assertTrue(shown(R.id.im_symbol_left) && shown(R.id.im_symbol_right));
		// The press releases the wait_click player.
		assertEquals(ShadowMediaPlayer.State.END, player(R.raw.wait_click).getState());
		// Every control is disabled at once after the press.
		assertEnabled(false, R.id.btn_gm_left, R.id.btn_gm_right, R.id.im_btn_gm_left, R.id.im_btn_gm_right,
				R.id.im_gm_fang, R.id.im_gm_extrem);
		idle(600);
		// The first 600 ms stage plays wait_end and then the pair's transformation sound.
		assertTrue(played(R.raw.e_cyclone_joker) > played(R.raw.wait_end));
		idle(600);
		// After a second 600 ms stage every control works again.
		assertEnabled(true, R.id.btn_gm_left, R.id.btn_gm_right, R.id.im_btn_gm_left, R.id.im_btn_gm_right,
				R.id.im_gm_fang, R.id.im_gm_extrem);
		// Timeline from the press: controls back at 1200 ms, still no AdBuddiz log at 15200 ms,
		// and by 16200 ms at least four entries, the fourth being showAd.
		idle(14000);
		assertTrue(ShadowLog.getLogsForTag("AdBuddiz").isEmpty());
		idle(1000);
		assertEquals("showAd", ShadowLog.getLogsForTag("AdBuddiz").get(3).msg);
	}

	@Test
	public void pressWithOneMemoryTiltsNothingAndTheNextEjectsWithoutInserting() {
		pick(belt, true, 0);
		idle(600);
		press();
		// With only the left slot filled the press leaves the driver flat: plain image, no symbol
		// and no wait_end.
		assertEquals(R.drawable.im_l_driver, image(R.id.im_driver_right));
		assertFalse(shown(R.id.im_symbol_left));
		assertTrue(played(R.raw.wait_end) < 0);
		// Index of the only insert so far; if it is unchanged later, nothing was inserted again.
		int insert = played(R.raw.gm_insert);
		press();
		// The second press ejects, and within 2 s both slots are hidden.
		assertTrue(played(R.raw.gm_out) > insert);
		idle(2000);
		assertFalse(shown(R.id.im_gm_left));
		assertFalse(shown(R.id.im_gm_right));
		assertEquals(insert, played(R.raw.gm_insert));
	}

	@Test
	public void secondPressAfterTransformEjectsBoth() {
		pickBoth(belt, 1, 1);
		press();
		// 1200 ms is the two 600 ms stages after which the driver works again.
		idle(1200);
		press();
		int insert = played(R.raw.gm_insert);
		// The press ejects: gm_out is newer than every insert, and the driver image is flat again
		// at once.
		assertTrue(played(R.raw.gm_out) > insert);
		assertEquals(R.drawable.im_l_driver, image(R.id.im_driver_right));
		idle(2000);
		assertFalse(shown(R.id.im_gm_left) || shown(R.id.im_gm_right));
		assertFalse(shown(R.id.im_efek_color_left) || shown(R.id.im_efek_color_right));
		assertEquals(insert, played(R.raw.gm_insert));
	}

	@Test
	public void fangMode() {
		// Fang mode puts joker on the right at once and fang on the left after 750 ms, with the
		// driver and fang button disabled meanwhile.
		view(R.id.im_gm_fang).performClick();
		assertTrue(played(R.raw.gms_fang) >= 0);
		assertEquals(R.drawable.im_r_gm_joker, image(R.id.im_gm_right));
		assertTrue(shown(R.id.im_gm_right));
		assertFalse(shown(R.id.im_gm_left));
		assertEnabled(false, R.id.btn_gm_left, R.id.im_gm_fang);
		idle(750);
		assertEquals(R.drawable.im_l_gm_fang, image(R.id.im_gm_left));
		assertTrue(shown(R.id.im_gm_left));
		assertEnabled(true, R.id.btn_gm_left);
		// Pressing with fang in tilts the fang memory and shows the extra fang view.
		press();
		assertEquals(R.drawable.im_l_gm_fang_45, image(R.id.im_gm_left));
		assertEquals(R.drawable.symbol_fang, image(R.id.im_symbol_left));
		assertTrue(shown(R.id.im_fang_extra));
		idle(600);
		assertTrue(played(R.raw.e_fang_joker) > played(R.raw.wait_end));
		idle(600);
		assertEnabled(true, R.id.btn_gm_left, R.id.im_gm_fang);
		// A press after the transformation ejects both memories.
		press();
		assertTrue(played(R.raw.gm_out) > played(R.raw.e_fang_joker));
		idle(2000);
		assertFalse(shown(R.id.im_gm_left) || shown(R.id.im_gm_right));
		// After that eject, a pick in fang mode still goes in.
		view(R.id.im_gm_fang).performClick();
		// 1600 ms lets fang mode finish its inserts before the pick.
		idle(1600);
		pick(belt, true, 1);
		idle(1200);
		assertEquals(R.drawable.im_l_gm_heat, image(R.id.im_gm_left));
		assertTrue(shown(R.id.im_gm_left));
		assertEnabled(true, R.id.im_btn_gm_left);
	}

	@Test
	public void fangFromFilledSlotsEjectsFirst() {
		pickBoth(belt, 1, 1);
		// Index of the last insert from pickBoth; any insert after it comes from fang mode.
		int insert = played(R.raw.gm_insert);
		view(R.id.im_gm_fang).performClick();
		// Fang from full slots ejects first and releases the wait_click player.
		assertTrue(played(R.raw.gm_out) > insert);
		assertEquals(ShadowMediaPlayer.State.END, player(R.raw.wait_click).getState());
		idle(1600);
		// Within 1600 ms exactly two new inserts follow, for joker and fang.
		assertEquals(2, Collections.frequency(sounds.subList(insert + 1, sounds.size()), sound(R.raw.gm_insert)));
		assertEquals(R.drawable.im_r_gm_joker, image(R.id.im_gm_right));
		assertEquals(R.drawable.im_l_gm_fang, image(R.id.im_gm_left));
		assertTrue(shown(R.id.im_gm_left) && shown(R.id.im_gm_right));
	}

	/** Puts extreme mode in and waits until the driver works again. */
	void extremeIn() {
		// Timeline: cyclone goes in at once, joker at 750 ms, the full extreme image and its sound
		// at 1250 ms, and the driver is enabled by 1850 ms.
		view(R.id.im_gm_extrem).performClick();
		assertEquals(R.drawable.im_l_gm_cyclone, image(R.id.im_gm_left));
		assertTrue(played(R.raw.gms_cyclone) >= 0);
		assertEnabled(false, R.id.btn_gm_left, R.id.im_gm_extrem);
		idle(750);
		assertEquals(R.drawable.im_r_gm_joker, image(R.id.im_gm_right));
		assertTrue(played(R.raw.gms_joker) >= 0);
		idle(500);
		assertTrue(shown(R.id.im_full_extrem));
		assertTrue(played(R.raw.extrem_show) >= 0);
		idle(600);
		assertEnabled(true, R.id.btn_gm_left);
	}

	@Test
	public void extremeMode() {
		extremeIn();
		// The press swaps the full extreme image for the transformed extreme views.
		press();
		assertFalse(shown(R.id.im_full_extrem));
		assertTrue(shown(R.id.im_x_full_extrem) && shown(R.id.im_driver_extrem_left)
				&& shown(R.id.im_driver_extrem_right) && shown(R.id.im_efect_extrem));
		assertTrue(played(R.raw.e_cyclone_joker_xtrem) >= 0);
		idle(600);
		assertEnabled(true, R.id.btn_gm_left, R.id.im_gm_fang);
		// A second press plays all_out_memory and within 600 ms clears both slots, their colour
		// effects and the extreme image.
		press();
		assertTrue(played(R.raw.all_out_memory) >= 0);
		assertFalse(shown(R.id.im_x_full_extrem));
		idle(600);
		for (int id : new int[] { R.id.im_full_extrem, R.id.im_gm_left, R.id.im_gm_right,
				R.id.im_efek_color_left, R.id.im_efek_color_right })
			assertFalse(shown(id));
		assertEnabled(true, R.id.im_gm_extrem);
	}

	@Test
	public void extremeFromFangModeInsertsOnlyItsOwnMemories() {
		view(R.id.im_gm_fang).performClick();
		idle(1600);
		// from marks the end of fang mode's sounds, so only extreme's own inserts are counted.
		int from = sounds.size();
		view(R.id.im_gm_extrem).performClick();
		idle(3000);
		assertEquals(2, Collections.frequency(sounds.subList(from, sounds.size()), sound(R.raw.gm_insert)));
		assertTrue(shown(R.id.im_full_extrem));
		assertEquals(R.drawable.im_l_gm_cyclone, image(R.id.im_gm_left));
	}

	@Test
	public void memoryPickedInExtremeModeGoesInAfterAllOut() {
		extremeIn();
		// A pick while extreme is in first triggers all out, requested after the heat sound.
		pick(belt, true, 1);
		assertTrue(played(R.raw.all_out_memory) > played(R.raw.gms_heat));
		idle(600);
		assertFalse(shown(R.id.im_full_extrem) || shown(R.id.im_gm_left));
		// Timeline from the pick: hidden at 600 ms, still hidden at 3400 ms, and heat shown by
		// 3600 ms.
		idle(2800);
		assertFalse(shown(R.id.im_gm_left));
		idle(200);
		assertEquals(R.drawable.im_l_gm_heat, image(R.id.im_gm_left));
		assertTrue(shown(R.id.im_gm_left));
	}

	@Test
	public void menuOpensRingtoneScreen() {
		// Selecting item 0 on the options panel opens the ringtone screen; startNext checks the
		// intent's target and starts it.
		belt.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, 0, 0);
		startNext(RingtoneActivity.class);
		assertEquals(R.anim.trans_left_in, shadowOf(belt).getPendingTransitionEnterAnimationResourceId());
	}

	@Test
	public void backLeavesThroughExitActivity() {
		belt.onBackPressed();
		// Back releases the drive_set player, finishes the belt and starts ExitActivity, which
		// finishes itself during setup.
		assertEquals(ShadowMediaPlayer.State.END, player(R.raw.drive_set).getState());
		assertTrue(belt.isFinishing());
		assertTrue(startNext(ExitActivity.class).isFinishing());
	}

	@Test
	public void finishAllFinishesEveryBeltScreen() {
		// A second instance shows finishAll reaches every open belt screen, not only the latest.
		DoubleHenshinBeltActivity second = Robolectric.buildActivity(DoubleHenshinBeltActivity.class).setup().get();
		DoubleHenshinBeltActivity.finishAll();
		assertTrue(belt.isFinishing() && second.isFinishing());
	}

	@Test
	public void crashHandlerPrintsEachThrowableAndPassesItOn() {
		List<Throwable> passedOn = new ArrayList<>();
		// The recording handler is set before setup so the activity's handler has it as the one to
		// pass throwables on to.
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> passedOn.add(ex));
		Robolectric.buildActivity(DoubleHenshinBeltActivity.class).setup();
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream old = System.err;
		// System.err goes to a buffer to capture what the handler prints; the finally restores it
		// and clears the default handler so later tests don't inherit it.
		System.setErr(new PrintStream(err, true));
		try {
			Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
			// An Error and an ordinary exception both go through, so each kind is shown to be
			// printed and passed on.
			handler.uncaughtException(Thread.currentThread(), new OutOfMemoryError("heap"));
			handler.uncaughtException(Thread.currentThread(), new IllegalStateException("other"));
		} finally {
			System.setErr(old);
			Thread.setDefaultUncaughtExceptionHandler(null);
		}
		assertTrue(err.toString().contains("OutOfMemoryError: heap"));
		assertTrue(err.toString().contains("IllegalStateException: other"));
		assertEquals(2, passedOn.size());
	}
}
