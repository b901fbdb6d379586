/*
 * Checks the ringtone screen reached from the belt's menu: its grid of sounds, previews on tap,
 * setting a ringtone by long press, back navigation and the banner. Setting a ringtone copies the
 * raw sound to external storage, inserts a MediaStore row and points the default ringtone at that
 * row, and the tests read each of these back.
 */
package com.velraria.doublebelt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.media.RingtoneManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.inmobi.monetization.IMErrorCode;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class RingtoneActivityTest extends AppTest {
	/**
	 * Grid position of the pms_bat_shot01 sound, which is copied as bat_shot01.mp3.
	 */
	static final int BAT_SHOT_01 = 88;
	RingtoneActivity ringtone;
	GridView grid;

	@Before
	public void open() {
		// The screen is opened from the belt's menu so it starts with the app's own intent.
		DoubleHenshinBeltActivity belt = Robolectric.buildActivity(DoubleHenshinBeltActivity.class).setup().get();
		belt.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, 0, 0);
		ringtone = startNext(RingtoneActivity.class);
		grid = ringtone.findViewById(R.id.lvGrid);
	}

	void tap(int position) {
		// The position doubles as the item id.
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	/** Long-presses the sound and answers the dialog. */
	void setRingtone(int position, int answer) {
		// The long-press listener is called directly, with a null view and the position as id.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, position, position);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure to set ringtone ?", shadowOf(dialog).getMessage());
		dialog.getButton(answer).performClick();
		// idle(0) lets the work started by the answer run before the test checks its results.
		idle(0);
	}

	File copy(String name) {
		return new File(Environment.getExternalStorageDirectory(), "Kamen Rider Audio/Double Belt/" + name);
	}

	@Test
	public void gridShowsEverySound() {
		// 149 sounds in all, and cell 1 is the anomalocaris memory.
		assertEquals(149, grid.getAdapter().getCount());
		View cell = grid.getChildAt(1);
		assertEquals("Anomalocaris Memory", ((TextView) cell.findViewById(R.id.tv_grid)).getText());
		assertEquals(R.drawable.ic_gm_anomalocaris, image((ImageView) cell.findViewById(R.id.img_grid)));
	}

	@Test
	public void tapPreviewsAndANewTapStopsTheLast() {
		tap(1);
		ShadowMediaPlayer first = player(R.raw.gms_anomalocaris);
		assertEquals(ShadowMediaPlayer.State.STARTED, first.getState());
		// Previewing another sound releases the first player.
		tap(BAT_SHOT_01);
		assertEquals(ShadowMediaPlayer.State.END, first.getState());
		assertEquals(ShadowMediaPlayer.State.STARTED, player(R.raw.pms_bat_shot01).getState());
	}

	@Test
	public void yesSetsTheRingtone() throws Exception {
		setRingtone(BAT_SHOT_01, AlertDialog.BUTTON_POSITIVE);
		byte[] sound = ringtone.getResources().openRawResource(R.raw.pms_bat_shot01).readAllBytes();
		// The copy holds the raw resource's exact bytes.
		assertArrayEquals(sound, Files.readAllBytes(copy("bat_shot01.mp3").toPath()));
		ShadowContentResolver resolver = shadowOf(ringtone.getContentResolver());
		ShadowContentResolver.InsertStatement insert = resolver.getInsertStatements().get(0);
		ContentValues row = insert.getContentValues();
		assertEquals("Bat Shot 01", row.get(MediaStore.MediaColumns.TITLE));
		assertEquals(copy("bat_shot01.mp3").getAbsolutePath(), row.get(MediaStore.MediaColumns.DATA));
		String uri = RingtoneManager.getActualDefaultRingtoneUri(ringtone, RingtoneManager.TYPE_RINGTONE).toString();
		// The default ringtone uri is a child of the inserted row's uri, and the system setting
		// stores the same string.
		assertTrue(uri.startsWith(insert.getUri() + "/"));
		assertEquals(uri, Settings.System.getString(ringtone.getContentResolver(), Settings.System.RINGTONE));
		assertEquals("Success set ringtone.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noOrAFailedCopyChangesNothing() {
		setRingtone(BAT_SHOT_01, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(copy("bat_shot01.mp3").exists());
		// A folder where the copy should go makes the copy fail.
		copy("bat_shot01.mp3").mkdirs();
		setRingtone(BAT_SHOT_01, AlertDialog.BUTTON_POSITIVE);
		assertTrue(shadowOf(ringtone.getContentResolver()).getInsertStatements().isEmpty());
		assertNull(RingtoneManager.getActualDefaultRingtoneUri(ringtone, RingtoneManager.TYPE_RINGTONE));
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void backControlStopsThePreviewAndReturns() {
		tap(1);
		View back = ringtone.findViewById(R.id.rl_back);
		// Back ends the preview player and finishes with the right-hand transition pair.
		back.performClick();
		back.performClick();
		assertEquals(ShadowMediaPlayer.State.END, player(R.raw.gms_anomalocaris).getState());
		assertTrue(ringtone.isFinishing());
		assertEquals(R.anim.trans_right_in, shadowOf(ringtone).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.trans_right_out, shadowOf(ringtone).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void backKeyReturns() {
		// Both halves of the key press are sent.
		ringtone.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ringtone.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(ringtone.isFinishing());
		assertEquals(R.anim.trans_right_in, shadowOf(ringtone).getPendingTransitionEnterAnimationResourceId());
	}

	@Test
	public void bannerShowsOnSuccessOnly() {
		View banner = ringtone.findViewById(R.id.bannerView);
		idle(0);
		assertEquals(View.GONE, banner.getVisibility());
		// A listener built on this activity is fed success, then failure; each idle(0) runs any
		// posted update before the check.
		RingtoneActivity.AdBannerListener listener = ringtone.new AdBannerListener();
		listener.onBannerRequestSucceeded(null);
		idle(0);
		assertEquals(View.VISIBLE, banner.getVisibility());
		listener.onBannerRequestFailed(null, IMErrorCode.NETWORK_ERROR);
		idle(0);
		assertEquals(View.GONE, banner.getVisibility());
	}
}
