package com.velraria.doublebelt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Hosts the app as the device would: every sound lasts 500 ms; sounds and players are recorded. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected final List<DataSource> sounds = new ArrayList<>();
	protected final List<ShadowMediaPlayer> players = new ArrayList<>();
	protected Application app;

	@Before
	public void host() {
		app = RuntimeEnvironment.getApplication();
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			sounds.add(source);
			return new ShadowMediaPlayer.MediaInfo(500, 0);
		});
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	protected DataSource sound(int raw) {
		return DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/" + raw));
	}

	/** Position of the sound's last request, or -1. */
	protected int played(int raw) {
		return sounds.lastIndexOf(sound(raw));
	}

	protected static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Starts the activity that the app last asked for, from the app's own intent. */
	protected <T extends Activity> T startNext(Class<T> type) {
		Intent intent = shadowOf(app).getNextStartedActivity();
		org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The last player that was given this sound. */
	protected ShadowMediaPlayer player(int raw) {
		ShadowMediaPlayer last = null;
		for (ShadowMediaPlayer player : players)
			if (sound(raw).equals(player.getDataSource()))
				last = player;
		return last;
	}

	/** On the belt screen, opens a picker with its button and taps the item at that position. */
	protected static void pick(Activity belt, boolean left, int position) {
		belt.findViewById(left ? R.id.im_btn_gm_left : R.id.im_btn_gm_right).performClick();
		idle(0);
		AdapterView<?> picker = belt.findViewById(left ? R.id.hlv_left : R.id.hlv_right);
		picker.performItemClick(picker.getChildAt(position), position, position);
	}

	/** Picks a memory for the left slot, then for the right, each followed by its insert. */
	protected static void pickBoth(Activity belt, int left, int right) {
		pick(belt, true, left);
		idle(600);
		pick(belt, false, right);
		idle(600);
	}

	protected static int image(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}
}
