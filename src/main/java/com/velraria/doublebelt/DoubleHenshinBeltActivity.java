/*
 * Runs a belt-toy screen. The user picks a left and a right memory from two horizontal lists. Each
 * pick slides into its slot with a sound. A tap on the driver tilts the belt and plays a sound for
 * that pair. Fang and extreme modes swap in fixed memory pairs. Click listeners call insert and
 * eject helpers, and the next step runs from a sound's completion callback or from a delayed
 * runnable. These share the Boolean flags, the two selections, the doubleMemory count, the single
 * mp player and the myHandler/myRunnable pair.
 */
package com.velraria.doublebelt;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.AdBuddizLogLevel;
import com.velraria.doublebelt.adapter.MemoryAdapter;
import com.velraria.doublebelt.util.HorizontalListView;

import java.io.IOException;
import java.util.ArrayList;

public class DoubleHenshinBeltActivity extends Activity {

	/**
	 * Holds every live instance so finishAll can close them. onCreate adds the instance and
	 * onDestroy removes it.
	 */
	private static ArrayList<DoubleHenshinBeltActivity> activities = new ArrayList<DoubleHenshinBeltActivity>();
	/**
	 * myHandler and myRunnable hold only the most recently posted delayed step. Each new posting
	 * replaces both fields, so removeCallbacks(myRunnable) can cancel that last step and no
	 * earlier one.
	 */
	private Handler myHandler;
	private Runnable myRunnable;
	private HorizontalListView hlvLeft;
	private HorizontalListView hlvRight;
	Bundle bunSaved;
	AdView adView;

	/**
	 * Finishes each instance still in the list.
	 */
	public static void finishAll() {
		for (Activity activity : activities)
			activity.finish();
	}

	// Deklarasi
	ImageView imEcolorRight, imEcolorLeft, imDriverLeft, imDriverRight,
			imDriverNull, imMemoryRight, imMemoryLeft, imFangExt, imGMLeft,
			imGMRight, imGMFang, imGMExt, imExtremFull, imSymbolLeft,
			imSymbolRight, imExtremX, imExtremRight, imExtremLeft, imExtremSymbol;
	LinearLayout btnLeftDriver, btnRightDriver;

	// Animasi
	Animation animFadeDownL, animFadeDownR, animFadeUpL, animFadeUpR, animLtoR,
			animRtoL, animFadeUpExt, animFadeDownExtrem, animZoomIn,animAlphaShowL,
			animAlphaShowR;

	// Uri Sound
	Uri mUri;

	// Status

	Boolean firstRun = true;
	/**
	 * True while a memory list is open. onBackPressed uses it to close the list instead of leaving
	 * the screen.
	 */
	Boolean statusHorActive = false;
	/**
	 * The side the next insert or eject acts on: true is left, false is right. fadeDownAnimList
	 * also reads it to choose which colour overlay to show.
	 */
	Boolean statusLeftRight = true;
	/**
	 * Whether each slot holds a memory. A list pick on an occupied side ejects first and then
	 * swaps.
	 */
	Boolean statusInsertLeft = false;
	Boolean statusInsertRight = false;
	/**
	 * True while the belt is drawn tilted. A list pick in normal mode calls setNormalDriver only
	 * when this is set.
	 */
	Boolean status45 = false;
	/**
	 * Fang mode: fixed fang and joker memories, which ignore the selections.
	 */
	Boolean statusFang = false;
	/**
	 * Extreme mode: fixed cyclone and joker memories plus the extreme overlay.
	 */
	Boolean statusExtrem = false;
	/**
	 * Toggled by the driver buttons. When false, the next tap tilts the belt; when true, it
	 * ejects.
	 */
	Boolean statusClick = false;
	/**
	 * Read by the completion callback in soundOutMemory and by outTwoMemory to decide whether
	 * ejecting is followed by an insert.
	 */
	Boolean statusNoInsert = true;

	// inisialisai select
	int selectLeft = 0;
	/**
	 * Index into the right-hand arrays, taken from the right list's position.
	 */
	int selectRight = 0;
	/**
	 * Count of memories in the slots, raised by insertMemory and lowered by outMemory. At 2 the
	 * wait loop starts and a driver tap in normal mode can tilt. The fang and extreme inserts
	 * leave it unchanged.
	 */
	int doubleMemory = 0;

	
	// Listener Animasi

	Animation.AnimationListener fadeDownAnimList = new Animation.AnimationListener() {
		// Both insert animations share this listener. It picks the side from statusLeftRight, not
		// from the animation that ended, so that flag must still name the inserted side when the
		// animation ends. In fang mode it does nothing.
		public void onAnimationEnd(Animation animation) {
			if (statusFang == false) {
				if (statusLeftRight) {
					imEcolorLeft.setVisibility(View.VISIBLE);

					imGMLeft.setEnabled(true);

				} else {

					imEcolorRight.setVisibility(View.VISIBLE);
					imGMRight.setEnabled(true);
				}
			}
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationStart(Animation animation) {
		}
	};

	Animation.AnimationListener fadeUpAnimListR = new Animation.AnimationListener() {
		// Hides the ejected right memory once its slide-out ends, so the view stays gone.
		public void onAnimationEnd(Animation animation) {
			imMemoryRight.setVisibility(View.GONE);
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationStart(Animation animation) {
		}
	};

	Animation.AnimationListener fadeUpAnimListL = new Animation.AnimationListener() {
		// Same as the right-hand listener, for the left memory.
		public void onAnimationEnd(Animation animation) {
			imMemoryLeft.setVisibility(View.GONE);
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationStart(Animation animation) {
		}
	};

	Animation.AnimationListener fadeUpAnimListEx = new Animation.AnimationListener() {
		// Hides the extreme overlay once it has slid out.
		public void onAnimationEnd(Animation animation) {
			imExtremFull.setVisibility(View.GONE);
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationStart(Animation animation) {
		}
	};
	Animation.AnimationListener zoomInAnimList = new Animation.AnimationListener() {
		public void onAnimationEnd(Animation animation) {

		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationStart(Animation animation) {
		}
	};

	Animation.AnimationListener alphaAnimListL = new Animation.AnimationListener() {
		// Chains the two symbol effects: after the left symbol fades in, it slides left to right.
		public void onAnimationEnd(Animation animation) {
			imSymbolLeft.startAnimation(animLtoR);
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationStart(Animation animation) {
		}
	};
	
	Animation.AnimationListener alphaAnimListR = new Animation.AnimationListener() {
		// Right-hand mirror: after the fade-in, the symbol slides right to left.
		public void onAnimationEnd(Animation animation) {
			imSymbolRight.startAnimation(animRtoL);
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationStart(Animation animation) {
		}
	};
	
	Animation.AnimationListener leftToRightAnimList = new Animation.AnimationListener() {
		public void onAnimationEnd(Animation animation) {

		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationStart(Animation animation) {
		}
	};

	Animation.AnimationListener rightToLeftAnimList = new Animation.AnimationListener() {
		public void onAnimationEnd(Animation animation) {
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationStart(Animation animation) {
		}
	};

	Animation.AnimationListener fadeDownAnimListEx = new Animation.AnimationListener() {
		// Runs when the extreme overlay has dropped in, the last step of the extreme intro. It
		// re-enables the driver buttons that extremIntroMemory disabled.
		public void onAnimationEnd(Animation animation) {
			btnLeftDriver.setEnabled(true);
			btnRightDriver.setEnabled(true);
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationStart(Animation animation) {
		}
	};

	// Nama Memori

	String nameMemoryLeft[] = { "Cyclone Memory", "Heat Memory", "Luna Memory" };
	/**
	 * The left arrays and the right arrays each hold three entries in the same order, so one index
	 * picks a matching set. For example, left list position 1 gives selectLeft = 1, which selects
	 * logoMemoryLeft[1], memoryLeft[1], memoryLeft45[1], colorEfectLeft[1], soundMemoryLeft[1] and
	 * symbolLeft[1].
	 */
	String nameMemoryRight[] = { "Joker Memory", "Trigger Memory",
			"Metal Memory" };
	int logoMemoryLeft[] = { R.drawable.ic_gm_cyclone_l,
			R.drawable.ic_gm_heat_l, R.drawable.ic_gm_luna_l };
	int logoMemoryRight[] = { R.drawable.ic_gm_joker_r,
			R.drawable.ic_gm_trigger_r, R.drawable.ic_gm_metal_r };

	// Image Memori
	int memoryLeft[] = { R.drawable.im_l_gm_cyclone, R.drawable.im_l_gm_heat,
			R.drawable.im_l_gm_luna };
	/**
	 * Tilted versions, used by setDriver45 while the belt is tilted. setNormalDriver swaps back to
	 * memoryLeft and memoryRight.
	 */
	int memoryLeft45[] = { R.drawable.im_l_gm_cyclone_45,
			R.drawable.im_l_gm_heat_45, R.drawable.im_l_gm_luna_45 };
	int memoryRight[] = { R.drawable.im_r_gm_joker, R.drawable.im_r_gm_trigger,
			R.drawable.im_r_gm_metal };
	int memoryRight45[] = { R.drawable.im_r_gm_joker_45,
			R.drawable.im_r_gm_trigger_45, R.drawable.im_r_gm_metal_45 };

	// Image Efect
	int colorEfectLeft[] = { R.drawable.im_e_cyclone, R.drawable.im_e_heat,
			R.drawable.im_e_luna };
	int colorEfectRight[] = { R.drawable.im_e_joker, R.drawable.im_e_trigger,
			R.drawable.im_e_metal };

	// Sound Memori
	int soundMemoryLeft[] = { R.raw.gms_cyclone, R.raw.gms_heat, R.raw.gms_luna };
	int soundMemoryRight[] = { R.raw.gms_joker, R.raw.gms_trigger,
			R.raw.gms_metal };
	//Symbol Henshin
	int symbolLeft[] = { R.drawable.symbol_cyclone, R.drawable.symbol_heat, R.drawable.symbol_luna };
	int symbolRight[] = { R.drawable.symbol_joker, R.drawable.symbol_trigger, R.drawable.symbol_metal };

	// media player
	MediaPlayer mp = new MediaPlayer();

	/**
	 * Stops running animations on the memory, symbol and extreme views and hides the symbol
	 * overlays. imFangExt stays visible in fang mode, because the tilted fang belt shows it.
	 */
	private void clearAnimationAll() {
		
		imMemoryLeft.clearAnimation();
		imMemoryRight.clearAnimation();
		imSymbolLeft.clearAnimation();
		imSymbolRight.clearAnimation();
		imExtremFull.clearAnimation();
		imExtremSymbol.clearAnimation();
		
		imExtremSymbol.setVisibility(View.GONE);
		imSymbolLeft.setVisibility(View.GONE);
		imSymbolRight.setVisibility(View.GONE);
		
		if (statusFang == false)
			imFangExt.setVisibility(View.GONE);
		
	}

	/**
	 * After clearing animations, resets and releases the player in mp and leaves it null. Each
	 * sound helper assigns a new MediaPlayer before use, and setNormalDriver checks for null.
	 */
	private void clearSound() {
		clearAnimationAll();
		if (mp != null) {
			mp.reset();
			mp.release();
		}
		mp = null;
	}

	/**
	 * Plays the belt-set sound once, from the end of onCreate. Any failure to load or play is
	 * swallowed and the screen continues silently.
	 */
	private void setDriver() {
		mp = new MediaPlayer();
		mUri = Uri.parse("android.resource://"
				+ getPackageName() + "/" + R.raw.drive_set);
		try {
			mp.setDataSource(getApplicationContext(), mUri);
			mp.prepare();
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
				}
			});
			mp.start();
		} catch (Exception e) {
		}
	}

	/**
	 * Ejects both fang-mode memories. statusFang becomes false only after soundOutMemory has
	 * started, so by the time its completion runs, the flag is false. If statusNoInsert is true,
	 * the picked memory is then inserted on the picked side and doubleMemory goes from 0 to 1.
	 */
	private void fangOutMemory() {
		clearSound();
		imEcolorRight.setVisibility(View.GONE);
		imMemoryRight.startAnimation(animFadeUpR);
		imEcolorLeft.setVisibility(View.GONE);
		imMemoryLeft.startAnimation(animFadeUpL);

		soundOutMemory();

		doubleMemory = 0;
		statusFang = false;
	}

	/**
	 * Plays the eject sound in mp. Its completion callback decides whether an insert follows.
	 */
	private void soundOutMemory() {
		mp = new MediaPlayer();
		mUri = Uri.parse("android.resource://"
				+ getPackageName() + "/" + R.raw.gm_out);
		try {
			mp.setDataSource(getApplicationContext(), mUri);
			mp.prepare();
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					// This is what turns an eject into a swap. With statusNoInsert true, the
					// current selection is inserted once the eject sound ends. changeDriverClick
					// sets it false so that a plain eject leaves the slot empty. In fang mode the
					// fang memories go in instead.
					if (statusNoInsert && !statusFang)
						insertMemory();
				}
			});
			mp.start();
		} catch (Exception e) {
		}
	}

	/**
	 * Ejects the side named by statusLeftRight and forces statusNoInsert true, so the eject
	 * sound's completion inserts the new selection there. Example: the left holds Heat (1) and the
	 * user picks Luna (2). selectLeft becomes 2, doubleMemory goes from 2 to 1, Luna goes in after
	 * the sound and the count is back to 2, which restarts the wait loop.
	 */
	private void outMemory() {
		statusNoInsert = true;

		clearSound();
		if (statusLeftRight) {
			imEcolorLeft.setVisibility(View.GONE);
			imMemoryLeft.startAnimation(animFadeUpL);
			statusInsertLeft = false;
		} else {
			imEcolorRight.setVisibility(View.GONE);
			imMemoryRight.startAnimation(animFadeUpR);
			statusInsertRight = false;
		}

		doubleMemory--;

		soundOutMemory();
		
		
	}

	/**
	 * Empties both slots, sets the count to 0 and resets selectRight to 0; selectLeft is kept.
	 * With statusNoInsert true, the fang pair is inserted 750 ms later, and callers that want
	 * empty slots clear that flag first. The eject sound's own callback also inserts if statusFang
	 * is false at that time.
	 */
	private void outTwoMemory() {
		clearSound();
		imEcolorLeft.setVisibility(View.GONE);
		imMemoryLeft.startAnimation(animFadeUpL);
		statusInsertLeft = false;
		imEcolorRight.setVisibility(View.GONE);
		imMemoryRight.startAnimation(animFadeUpR);
		statusInsertRight = false;
		doubleMemory = 0;
		selectRight = 0;
		soundOutMemory();
		if (statusNoInsert) {
			myHandler = new Handler();
			myRunnable = new Runnable() {
				public void run() {
					fangInsertMemory();

				}
			};
			myHandler.postDelayed(myRunnable, 750);
		}
		
		
		
	}

	/**
	 * Inserts the current selection on the side named by statusLeftRight. The previous image and
	 * the drawing cache are cleared before the new resource is set. The colour overlay appears
	 * when fadeDownAnimList handles the end of the slide-in. The second insert starts the looping
	 * wait sound.
	 */
	private void insertMemory() {

		if (statusLeftRight) {
			imEcolorLeft.setImageResource(0);
			imMemoryLeft.setImageResource(0);
			imEcolorLeft.destroyDrawingCache();
			imMemoryLeft.destroyDrawingCache();
			imEcolorLeft.setImageResource(colorEfectLeft[selectLeft]);
			imMemoryLeft.setImageResource(memoryLeft[selectLeft]);
			imMemoryLeft.setVisibility(View.VISIBLE);
			imMemoryLeft.startAnimation(animFadeDownL);
			statusInsertLeft = true;
		} else {

			imEcolorRight.setImageResource(0);
			imMemoryRight.setImageResource(0);
			imEcolorRight.destroyDrawingCache();
			imMemoryRight.destroyDrawingCache();
			imEcolorRight.setImageResource(colorEfectRight[selectRight]);
			imMemoryRight.setImageResource(memoryRight[selectRight]);
			imMemoryRight.setVisibility(View.VISIBLE);
			imMemoryRight.startAnimation(animFadeDownR);
			statusInsertRight = true;

		}

		doubleMemory++;
		soundInsertMemory();
		if (doubleMemory == 2)
			soundWaitClick();

	}

	/**
	 * Loops by restarting in its own completion callback, until clearSound or setNormalDriver
	 * releases the player held in mp.
	 */
	private void soundWaitClick() {
		mp = new MediaPlayer();
		Uri mUri1 = Uri.parse("android.resource://"
				+ getPackageName() + "/" + R.raw.wait_click);
		try {
			mp.setDataSource(getApplicationContext(), mUri1);
			mp.prepare();
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					mp.start();
				}
			});
			mp.start();
		} catch (Exception e) {
		}
	}

	/**
	 * Tilts the belt for the current pair: release sound, disable all buttons, swap to tilted
	 * images, then show both symbols. The symbol effects chain through alphaAnimListL and
	 * alphaAnimListR. The wait_end sound then leads to loadSoundHenshin and on to resetAll. If
	 * preparing or starting a sound throws, the exception is swallowed and the chain stops, so
	 * resetAll does not run.
	 */
	private void setDriver45() {
		clearSound();
		disableAllButton();
		imMemoryRight.setImageResource(memoryRight45[selectRight]);
		imMemoryLeft.setImageResource(memoryLeft45[selectLeft]);
		imDriverLeft.setImageResource(R.drawable.im_l_driver_45);
		imDriverRight.setImageResource(R.drawable.im_r_driver_45);
		imDriverNull.setVisibility(View.GONE);
		status45 = true;
		
		imSymbolLeft.setImageResource(symbolLeft[selectLeft]);		
		imSymbolRight.setImageResource(symbolRight[selectRight]);
		
		imSymbolLeft.setVisibility(View.VISIBLE);
		imSymbolRight.setVisibility(View.VISIBLE);		
		imSymbolLeft.startAnimation(animAlphaShowL);
		imSymbolRight.startAnimation(animAlphaShowR);

		mp = new MediaPlayer();
		mUri = Uri.parse("android.resource://"
				+ getPackageName() + "/" + R.raw.wait_end);
		try {
			mp.setDataSource(getApplicationContext(), mUri);
			mp.prepare();
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					loadSoundHenshin();
				}
			});
			mp.start();
		} catch (Exception e) {
		}

	}

	/**
	 * Picks one of nine pair sounds from selectLeft and selectRight. Example: selectLeft 1 and
	 * selectRight 2 select e_heat_metal. The final else covers (2, 2) and any other pair. The
	 * completion callback re-enables input through resetAll.
	 */
	private void loadSoundHenshin() {

		mp = new MediaPlayer();
		// Cyclon joker
		if (selectLeft == 0 && selectRight == 0) {
			mUri = Uri.parse("android.resource://"
					+ getPackageName() + "/" + R.raw.e_cyclone_joker);
		}

		// Cyclon Trigger
		else if (selectLeft == 0 && selectRight == 1) {
			mUri = Uri.parse("android.resource://"
					+ getPackageName() + "/" + R.raw.e_cyclone_trigger);
		}

		// Cyclon Metal
		else if (selectLeft == 0 && selectRight == 2) {
			mUri = Uri.parse("android.resource://"
					+ getPackageName() + "/" + R.raw.e_cyclone_metal);
		}

		// Heat joker
		else if (selectLeft == 1 && selectRight == 0) {

			mUri = Uri.parse("android.resource://"
					+ getPackageName() + "/" + R.raw.e_heat_joker);

		}

		// Heat trigger
		else if (selectLeft == 1 && selectRight == 1) {
			mUri = Uri.parse("android.resource://"
					+ getPackageName() + "/" + R.raw.e_heat_trigger);
		}

		// Heat Metal
		else if (selectLeft == 1 && selectRight == 2) {
			mUri = Uri.parse("android.resource://"
					+ getPackageName() + "/" + R.raw.e_heat_metal);
		}

		// Luna Joker
		else if (selectLeft == 2 && selectRight == 0) {
			mUri = Uri.parse("android.resource://"
					+ getPackageName() + "/" + R.raw.e_luna_joker);

		}

		// Luna trigger
		else if (selectLeft == 2 && selectRight == 1) {
			mUri = Uri.parse("android.resource://"
					+ getPackageName() + "/" + R.raw.e_luna_trigger);
		}

		// Luna Metal
		else {
			mUri = Uri.parse("android.resource://"
					+ getPackageName() + "/" + R.raw.e_luna_metal);
		}

		try {
			mp.setDataSource(getApplicationContext(), mUri);
			mp.prepare();
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					resetAll();
				}
			});
			mp.start();
		} catch (Exception e) {
		}
	}

	/**
	 * This restores the upright images and driver buttons, releases the player in mp (the waiting
	 * loop, if it plays) and leaves mp holding a fresh idle player.
	 */
	private void setNormalDriver() {
		imMemoryRight.setImageResource(memoryRight[selectRight]);
		imMemoryLeft.setImageResource(memoryLeft[selectLeft]);
		imDriverLeft.setImageResource(R.drawable.im_l_driver);
		imDriverRight.setImageResource(R.drawable.im_r_driver);
		imDriverNull.setVisibility(View.VISIBLE);
		btnLeftDriver.setEnabled(true);
		btnRightDriver.setEnabled(true);
		status45 = false;
		if (mp != null)
			mp.release();
		mp = new MediaPlayer();
	}

	/**
	 * Upright counterpart for fang mode: fixed fang and joker images, imFangExt hidden, driver
	 * buttons enabled. Like setNormalDriver, it leaves a fresh idle player in mp.
	 */
	private void fangSetNormalDriver() {
		imMemoryRight.setImageResource(R.drawable.im_r_gm_joker);
		imMemoryLeft.setImageResource(R.drawable.im_l_gm_fang);
		imDriverLeft.setImageResource(R.drawable.im_l_driver);
		imDriverRight.setImageResource(R.drawable.im_r_driver);
		imFangExt.setVisibility(View.GONE);
		imDriverNull.setVisibility(View.VISIBLE);
		btnLeftDriver.setEnabled(true);
		btnRightDriver.setEnabled(true);
		status45 = false;
		if (mp != null)
			mp.release();
		mp = new MediaPlayer();

	}

	/**
	 * Disables the two driver buttons and the four memory buttons. The list items are not touched.
	 */
	private void disableAllButton() {
		btnLeftDriver.setEnabled(false);
		btnRightDriver.setEnabled(false);
		imGMLeft.setEnabled(false);
		imGMRight.setEnabled(false);
		imGMFang.setEnabled(false);
		imGMExt.setEnabled(false);
	}

	/**
	 * Fang counterpart of setDriver45, with fixed fang and joker images and symbols and imFangExt
	 * shown. The sound chain runs fangLoadSoundHenshin and then resetAll.
	 */
	private void fangSetDriver45() {
		disableAllButton();
		clearSound();
		imMemoryRight.setImageResource(R.drawable.im_r_gm_joker_45);
		imMemoryLeft.setImageResource(R.drawable.im_l_gm_fang_45);
		imDriverLeft.setImageResource(R.drawable.im_l_driver_45);
		imDriverRight.setImageResource(R.drawable.im_r_driver_45);
		imFangExt.setVisibility(View.VISIBLE);
		imDriverNull.setVisibility(View.GONE);
		status45 = true;
		
		imSymbolLeft.setImageResource(R.drawable.symbol_fang);		
		imSymbolRight.setImageResource(R.drawable.symbol_joker);
		
		imSymbolLeft.setVisibility(View.VISIBLE);
		imSymbolRight.setVisibility(View.VISIBLE);		
		imSymbolLeft.startAnimation(animAlphaShowL);
		imSymbolRight.startAnimation(animAlphaShowR);

		mp = new MediaPlayer();
		mUri = Uri.parse("android.resource://"
				+ getPackageName() + "/" + R.raw.wait_end);
		try {
			mp.setDataSource(getApplicationContext(), mUri);
			mp.prepare();
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {

					fangLoadSoundHenshin();
				}
			});
			mp.start();
		} catch (Exception e) {
		}

	}

	/**
	 * Plays the same fang and joker sound whatever the selections are.
	 */
	private void fangLoadSoundHenshin() {

		mp = new MediaPlayer();
		// joker
		mUri = Uri.parse("android.resource://"
				+ getPackageName() + "/" + R.raw.e_fang_joker);

		try {
			mp.setDataSource(getApplicationContext(), mUri);
			mp.prepare();
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {

					resetAll();

				}
			});
			mp.start();
		} catch (Exception e) {
		}

	}

	/**
	 * Cancels the pending delayed step first, so it cannot fire later. If a list is open, the
	 * first press only closes the lists. Otherwise the press releases the sound, starts
	 * ExitActivity in a new task with the existing task cleared and no animation, and finishes
	 * this activity.
	 */
	@Override
	public void onBackPressed() {
		myHandler.removeCallbacks(myRunnable);
		if (statusHorActive) {
			hlvLeft.setVisibility(View.GONE);
			hlvRight.setVisibility(View.GONE);
			statusHorActive = false;

		} else {
			clearSound();
			super.onBackPressed();
			Intent i = new Intent(this, ExitActivity.class);
			i.addCategory(Intent.CATEGORY_HOME);
			i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NO_ANIMATION
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);
			this.finish();
		}
	}

	/**
	 * Binds the views, hides the lists and every overlay, loads and wires the animations and click
	 * listeners, and ends by loading the banner and playing the belt-set sound.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		bunSaved = savedInstanceState;
		super.onCreate(bunSaved);
		activities.add(this);
		// This replaces the default handler for every thread of the process with the one below,
		// which passes each throwable on to the one it replaces.
		Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler());

		setContentView(R.layout.activity_double_belt);
		hlvLeft = (HorizontalListView) findViewById(R.id.hlv_left);
		hlvLeft.setVisibility(View.GONE);
		// Each list gets an adapter built from its side's logo and name arrays, so list positions
		// 0 to 2 line up with the selection index.
		MemoryAdapter adapLeft = new MemoryAdapter(logoMemoryLeft, this,
				nameMemoryLeft, false);
		hlvLeft.setAdapter(adapLeft);

		hlvRight = (HorizontalListView) findViewById(R.id.hlv_right);
		hlvRight.setVisibility(View.GONE);
		MemoryAdapter adapRight = new MemoryAdapter(logoMemoryRight, this,
				nameMemoryRight, false);
		hlvRight.setAdapter(adapRight);

		imGMLeft = (ImageView) findViewById(R.id.im_btn_gm_left);
		imGMRight = (ImageView) findViewById(R.id.im_btn_gm_right);
		imGMFang = (ImageView) findViewById(R.id.im_gm_fang);
		imGMExt = (ImageView) findViewById(R.id.im_gm_extrem);

		imEcolorRight = (ImageView) findViewById(R.id.im_efek_color_right);
		imEcolorLeft = (ImageView) findViewById(R.id.im_efek_color_left);
		imEcolorRight.setVisibility(View.GONE);
		imEcolorLeft.setVisibility(View.GONE);

		imDriverLeft = (ImageView) findViewById(R.id.im_driver_right);
		imDriverRight = (ImageView) findViewById(R.id.im_driver_left);
		imDriverNull = (ImageView) findViewById(R.id.im_gm_null);

		imMemoryRight = (ImageView) findViewById(R.id.im_gm_right);
		imMemoryLeft = (ImageView) findViewById(R.id.im_gm_left);

		imFangExt = (ImageView) findViewById(R.id.im_fang_extra);
		imFangExt.setVisibility(View.GONE);
		imMemoryRight.setVisibility(View.GONE);
		imMemoryLeft.setVisibility(View.GONE);
		
		imSymbolLeft = (ImageView) findViewById(R.id.im_symbol_left);
		imSymbolRight = (ImageView) findViewById(R.id.im_symbol_right);
		imSymbolLeft.setVisibility(View.GONE);
		imSymbolRight.setVisibility(View.GONE);

		btnLeftDriver = (LinearLayout) findViewById(R.id.btn_gm_left);
		btnRightDriver = (LinearLayout) findViewById(R.id.btn_gm_right);

		imExtremFull = (ImageView) findViewById(R.id.im_full_extrem);
		imExtremX = (ImageView) findViewById(R.id.im_x_full_extrem);
		imExtremRight = (ImageView) findViewById(R.id.im_driver_extrem_right);
		imExtremLeft = (ImageView) findViewById(R.id.im_driver_extrem_left);
		imExtremSymbol = (ImageView) findViewById(R.id.im_efect_extrem);
		
		imExtremFull.setVisibility(View.GONE);
		imExtremX.setVisibility(View.GONE);
		imExtremRight.setVisibility(View.GONE);
		imExtremLeft.setVisibility(View.GONE);
		imExtremSymbol.setVisibility(View.GONE);

		// Memanggil animasi
		animFadeDownR = AnimationUtils.loadAnimation(this, R.anim.fade_down_move);
		animFadeDownL = AnimationUtils.loadAnimation(this, R.anim.fade_down_move);
		animFadeUpL = AnimationUtils.loadAnimation(this, R.anim.fade_up_move);
		animFadeUpR = AnimationUtils.loadAnimation(this, R.anim.fade_up_move);
		animFadeUpExt = AnimationUtils.loadAnimation(this, R.anim.fade_up_move);
		animLtoR = AnimationUtils.loadAnimation(this, R.anim.left_fade_l_r);
		animRtoL = AnimationUtils.loadAnimation(this, R.anim.right_fade_r_l);
		animAlphaShowL = AnimationUtils.loadAnimation(this, R.anim.alpha_show);
		animAlphaShowR = AnimationUtils.loadAnimation(this, R.anim.alpha_show);
		animFadeDownExtrem = AnimationUtils.loadAnimation(this,
				R.anim.fade_down_move);
		animZoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);

		animZoomIn.setAnimationListener(zoomInAnimList);
		animFadeDownExtrem.setAnimationListener(fadeDownAnimListEx);
		animLtoR.setAnimationListener(leftToRightAnimList);
		animRtoL.setAnimationListener(rightToLeftAnimList);
		animFadeDownL.setAnimationListener(fadeDownAnimList);
		animFadeDownR.setAnimationListener(fadeDownAnimList);
		animFadeUpL.setAnimationListener(fadeUpAnimListL);
		animFadeUpR.setAnimationListener(fadeUpAnimListR);
		animFadeUpExt.setAnimationListener(fadeUpAnimListEx);
		animAlphaShowL.setAnimationListener(alphaAnimListL);
		animAlphaShowR.setAnimationListener(alphaAnimListR);

		// At start statusFang is false, so this also hides imFangExt along with the symbols.
		clearAnimationAll();

		// Listener tombol tombol
		imGMLeft.setOnClickListener(new View.OnClickListener() {
			// Opens the left list. It cancels any pending delayed step, such as a scheduled insert
			// or ad, so that step cannot run while the user is choosing.
			public void onClick(View v) {
				statusHorActive = true;
				myHandler.removeCallbacks(myRunnable);
				hlvLeft.setVisibility(View.VISIBLE);

			}
		});

		imGMRight.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				statusHorActive = true;
				myHandler.removeCallbacks(myRunnable);
				hlvRight.setVisibility(View.VISIBLE);

			}
		});

		// Switches to fang mode. The belt is first drawn upright for whichever mode was active,
		// and then statusFang is set.
		imGMFang.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				statusClick = false;
				myHandler.removeCallbacks(myRunnable);
				if (statusExtrem) {
					extremSetNormalDriver();
				} else if (statusFang) {
					fangSetNormalDriver();
				} else {
					setNormalDriver();
				}

				statusFang = true;

				// This local player shadows the field, so the fang sound plays on its own player,
				// which clearSound does not stop.
				MediaPlayer mp = new MediaPlayer();
				Uri mUri1 = Uri.parse("android.resource://"
						+ getPackageName() + "/" + R.raw.gms_fang);
				try {
					mp.setDataSource(getApplicationContext(), mUri1);
					mp.prepare();
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						public void onCompletion(MediaPlayer mp) {
						}
					});
					mp.start();
				} catch (Exception e) {
				}

				// From extreme mode the fang pair goes in 3550 ms after the extreme eject starts.
				// With empty slots it goes in at once. Otherwise outTwoMemory ejects both and
				// schedules the fang insert 750 ms later. The eject sound's callback does not
				// insert, because statusFang is already true.
				if (statusExtrem) {
					extremAllOut();
					myHandler = new Handler();
					myRunnable = new Runnable() {
						public void run() {
							fangInsertMemory();
						}
					};
					myHandler.postDelayed(myRunnable, 3550);
				} else if (doubleMemory == 0) {
					fangInsertMemory();
				} else {
					statusNoInsert = true;
					outTwoMemory();
				}

			}
		});

		// Switches to extreme mode. Both selections go to index 0, the first entry of each array,
		// which matches the fixed cyclone and joker images that extremIntroMemory inserts.
		imGMExt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				myHandler.removeCallbacks(myRunnable);
				selectLeft = 0;
				selectRight = 0;
				imExtremFull.setVisibility(View.GONE);
				statusExtrem = true;
				
				if (statusFang) {
					fangSetNormalDriver();
				} else {
					setNormalDriver();
				}

				// If memories are in place, they are ejected with statusNoInsert false so nothing
				// returns, and the extreme intro starts 500 ms later. With empty slots it starts
				// at once.
				if (statusFang) {
					statusNoInsert = false;
					fangOutMemory();
					myHandler = new Handler();
					myRunnable = new Runnable() {
						public void run() {
							extremIntroMemory();

						}
					};
					myHandler.postDelayed(myRunnable, 500);
				} else if (doubleMemory > 0) {
					statusNoInsert = false;
					outTwoMemory();
					myHandler = new Handler();
					myRunnable = new Runnable() {
						public void run() {
							extremIntroMemory();

						}
					};
					myHandler.postDelayed(myRunnable, 500);
				} else {
					extremIntroMemory();
				}

			}
		});

		// Both driver buttons run the same toggle.
		btnLeftDriver.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				changeDriverClick();

			}
		});

		btnRightDriver.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				changeDriverClick();
			}

		});

		// The picked position becomes selectLeft. The left memory button stays disabled until
		// fadeDownAnimList re-enables it after the slide-in. The belt is made upright before the
		// memory's own sound plays.
		hlvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				statusHorActive = false;
				statusLeftRight = true;
				statusClick = false;
				selectLeft = position;
				imGMLeft.setEnabled(false);
				imGMLeft.setImageResource(logoMemoryLeft[selectLeft]);
				hlvLeft.setVisibility(View.GONE);
				
				if (statusExtrem) {
					extremSetNormalDriver();
				} else if (statusFang) {
					fangSetNormalDriver();
				} else if (status45) {
					setNormalDriver();
				}
				
				
				// A separate player, released in its own completion callback, so the memory's
				// voice overlaps the insert or eject sound held in mp.
				MediaPlayer mp1 = new MediaPlayer();
				Uri mUri1 = Uri.parse("android.resource://"
						+ getPackageName() + "/" + soundMemoryLeft[selectLeft]);
				try {
					mp1.setDataSource(getApplicationContext(), mUri1);
					mp1.prepare();
					mp1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});
					mp1.start();
				} catch (Exception e) {
				}

				// From extreme mode all memories are ejected and only the picked one goes in 3550
				// ms later. Because extremAllOut sets doubleMemory to 0, that insert leaves the
				// count at 1.
				if (statusExtrem) {
					extremAllOut();
					myHandler = new Handler();
					myRunnable = new Runnable() {
						public void run() {
							insertMemory();

						}
					};
					myHandler.postDelayed(myRunnable, 3550);
				} else {

					// In fang mode both fang memories go out and the pick is inserted by the eject
					// sound's callback. Otherwise an occupied slot is swapped through outMemory
					// and an empty one is filled directly.
					if (statusFang) {
						statusNoInsert = true;
						fangOutMemory();
					} else if (statusInsertLeft)
						outMemory();
					else
						insertMemory();

				}

			}
		});

		// Mirror of the left list for the right slot, with statusLeftRight set false and
		// selectRight taken from the position.
		hlvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				statusHorActive = false;
				statusLeftRight = false;
				statusClick = false;
				selectRight = position;
				imGMRight.setEnabled(false);
				imGMRight.setImageResource(logoMemoryRight[selectRight]);
				hlvRight.setVisibility(View.GONE);
				
				if (statusExtrem) {
					extremSetNormalDriver();
				} else if (statusFang) {
					fangSetNormalDriver();
				} else if (status45) {
					setNormalDriver();
				}

				MediaPlayer mp1 = new MediaPlayer();
				Uri mUri1 = Uri.parse("android.resource://"
						+ getPackageName() + "/" + soundMemoryRight[selectRight]);
				try {
					mp1.setDataSource(getApplicationContext(), mUri1);
					mp1.prepare();
					mp1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});
					mp1.start();
				} catch (Exception e) {
				}

				if (statusExtrem) {
					extremAllOut();
					myHandler = new Handler();
					myRunnable = new Runnable() {
						public void run() {
							insertMemory();

						}
					};
					myHandler.postDelayed(myRunnable, 3550);
				} else {

					if (statusFang) {
						statusNoInsert = true;
						fangOutMemory();
					} else if (statusInsertRight)
						outMemory();
					else
						insertMemory();

				}
			}
		});

		// Both fields are set before any listener can run. The click listeners and onBackPressed
		// call removeCallbacks on myHandler, and the runnable here is a no-op.
		mp = new MediaPlayer();
		myHandler = new Handler();
		myRunnable = new Runnable() {
			public void run() {

			}
		};
		
		 // Loads the banner ad. onResume, onPause and onDestroy forward the lifecycle to it.
		 adView = (AdView) this.findViewById(R.id.adView);
		    AdRequest adRequest = new AdRequest.Builder().build();
		    adView.loadAd(adRequest);
		    
		    setDriver();
		    
		    
	}
	
	/**
	 * Drops this instance from the static list, cancels the pending step, releases the sound and
	 * shuts down both ad objects.
	 */
	@Override
    public void onDestroy() {
        super.onDestroy();
        activities.remove(this);
        myHandler.removeCallbacks(myRunnable);
        clearSound();
        AdBuddiz.onDestroy();
        
        if (adView != null) {
            adView.destroy();
        }
    }
	
	/**
	 * Plays the insert click in mp. When two memories are in, soundWaitClick then puts the loop
	 * into mp.
	 */
	private void soundInsertMemory() {
		mp = new MediaPlayer();
		mUri = Uri.parse("android.resource://"
				+ getPackageName() + "/" + R.raw.gm_insert);
		try {
			mp.setDataSource(getApplicationContext(), mUri);
			mp.prepare();
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {

				}
			});
			mp.start();
		} catch (Exception e) {
		}

	}

	/**
	 * Toggles between tilting and ejecting. In normal mode with fewer than two memories, a tap
	 * only sets statusClick, so the next tap takes the eject branch. Ejecting sets statusNoInsert
	 * false so no memory is re-inserted, and each mode uses its own upright and eject helpers.
	 */
	private void changeDriverClick() {
		if (statusClick) {

			statusNoInsert = false;
			
			if (statusExtrem) {
				extremSetNormalDriver();
				extremAllOut();
			} else if (statusFang) {
				fangSetNormalDriver();
				
				fangOutMemory();
			} else {
				
				setNormalDriver();
				
				outTwoMemory();
			}
			statusClick = false;
		} else {
			statusClick = true;
			if (statusExtrem) {
				extremSetDriver45();
			} else if (statusFang) {
				fangSetDriver45();
			} else if (doubleMemory == 2) {

				setDriver45();
			}
		}
	}

	/**
	 * Inserts cyclone on the left at once and joker on the right 750 ms later, with the driver and
	 * extreme buttons disabled. doubleMemory and the slot flags are left unchanged. The wait sound
	 * plays once, because its callback calls extremInsertMemory instead of restarting.
	 */
	private void extremIntroMemory() {
		clearSound();
		statusClick = false;

		btnLeftDriver.setEnabled(false);
		btnRightDriver.setEnabled(false);
		imGMExt.setEnabled(false);

		myHandler = new Handler();
		myRunnable = new Runnable() {
			public void run() {
				// memasukan data ke memory kanan dan animasi
				imEcolorRight.setImageResource(0);
				imMemoryRight.setImageResource(0);
				imEcolorRight.destroyDrawingCache();
				imMemoryRight.destroyDrawingCache();
				imEcolorRight.setImageResource(R.drawable.im_e_joker);
				imMemoryRight.setImageResource(R.drawable.im_r_gm_joker);
				imMemoryRight.startAnimation(animFadeDownR);
				imMemoryRight.setVisibility(View.VISIBLE);
				imEcolorRight.setVisibility(View.VISIBLE);
				soundInsertMemory();

				// Sound kanan
				MediaPlayer mp1 = new MediaPlayer();
				mUri = Uri.parse("android.resource://"
						+ getPackageName() + "/" + R.raw.gms_joker);
				try {
					mp1.setDataSource(getApplicationContext(), mUri);
					mp1.prepare();
					mp1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						public void onCompletion(MediaPlayer mp) {

						}
					});
					mp1.start();
				} catch (Exception e) {
				}
				
				mp = new MediaPlayer();
				Uri mUri1 = Uri.parse("android.resource://"
						+ getPackageName() + "/" + R.raw.wait_click);
				try {
					mp.setDataSource(getApplicationContext(), mUri1);
					mp.prepare();
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						public void onCompletion(MediaPlayer mp) {
							extremInsertMemory();
						}
					});
					mp.start();
				} catch (Exception e) {
				}

			

			}
		};
		// The right insert, its sounds and the wait sound all run from this delayed step, so the
		// extreme overlay can appear only after both memories are in.
		myHandler.postDelayed(myRunnable, 750);

		imEcolorLeft.setImageResource(0);
		imMemoryLeft.setImageResource(0);
		imEcolorLeft.destroyDrawingCache();
		imMemoryLeft.destroyDrawingCache();
		imEcolorLeft.setImageResource(R.drawable.im_e_cyclone);
		imMemoryLeft.setImageResource(R.drawable.im_l_gm_cyclone);
		imMemoryLeft.startAnimation(animFadeDownL);
		imMemoryLeft.setVisibility(View.VISIBLE);
		soundInsertMemory();
		imEcolorLeft.setVisibility(View.VISIBLE);

		// sound kiri
		MediaPlayer mp1 = new MediaPlayer();
		mUri = Uri.parse("android.resource://"
				+ getPackageName() + "/" + R.raw.gms_cyclone);
		try {
			mp1.setDataSource(getApplicationContext(), mUri);
			mp1.prepare();
			mp1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {

				}
			});
			mp1.start();
		} catch (Exception e) {
		}


	}

	/**
	 * Drops the extreme overlay in. The end of animFadeDownExtrem re-enables the driver buttons.
	 */
	private void extremInsertMemory() {
		imExtremFull.setVisibility(View.VISIBLE);
		imExtremFull.startAnimation(animFadeDownExtrem);

		mp = new MediaPlayer();
		mUri = Uri.parse("android.resource://"
				+ getPackageName() + "/" + R.raw.extrem_show);
		try {
			mp.setDataSource(getApplicationContext(), mUri);
			mp.prepare();
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {

				}
			});
			mp.start();
		} catch (Exception e) {
		}

	}

	/**
	 * Plays the extreme transformation sound. Its completion re-enables input through resetAll.
	 */
	private void extremSound() {
		mp = new MediaPlayer();
		mUri = Uri.parse("android.resource://"
				+ getPackageName() + "/" + R.raw.e_cyclone_joker_xtrem);
		try {
			mp.setDataSource(getApplicationContext(), mUri);
			mp.prepare();
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {

					resetAll();

				}

			});
			mp.start();
		} catch (Exception e) {
		}

	}

	/**
	 * Shows the upright extreme belt: full overlay visible, tilted pieces hidden, fixed upright
	 * images. It changes neither status45 nor any button.
	 */
	private void extremSetNormalDriver() {
		imExtremFull.setVisibility(View.VISIBLE);
		imExtremX.setVisibility(View.GONE);
		imExtremRight.setVisibility(View.GONE);
		imExtremLeft.setVisibility(View.GONE);
		imExtremSymbol.setVisibility(View.GONE);

		imMemoryLeft.setImageResource(R.drawable.im_l_gm_cyclone);
		imMemoryRight.setImageResource(R.drawable.im_r_gm_joker);
		imDriverLeft.setImageResource(R.drawable.im_l_driver);
		imDriverRight.setImageResource(R.drawable.im_r_driver);
		imDriverNull.setVisibility(View.VISIBLE);

	
	}

	/**
	 * Tilts the extreme belt: the full overlay is replaced by the tilted pieces and the symbol
	 * zooms in. It sets all buttons disabled and status45 true before the sound chain, which ends
	 * in resetAll.
	 */
	private void extremSetDriver45() {
		imDriverNull.setVisibility(View.GONE);
		imExtremFull.clearAnimation();
		imExtremFull.setVisibility(View.GONE);
		imExtremX.setVisibility(View.VISIBLE);
		imExtremRight.setVisibility(View.VISIBLE);
		imExtremLeft.setVisibility(View.VISIBLE);
		imExtremSymbol.setVisibility(View.VISIBLE);

		imExtremSymbol.startAnimation(animZoomIn);

		imMemoryLeft.setImageResource(R.drawable.im_l_gm_cyclone_45);
		imMemoryRight.setImageResource(R.drawable.im_r_gm_joker_45);
		imDriverLeft.setImageResource(R.drawable.im_l_driver_45);
		imDriverRight.setImageResource(R.drawable.im_r_driver_45);
		disableAllButton();
		status45 = true;
		extremSound();
		

	}

	/**
	 * Leaves extreme mode. extremSetNormalDriver makes the full overlay visible so its fade-up
	 * animation has something to move. fadeUpAnimListEx hides the overlay when the animation ends,
	 * and the sound's completion callback hides it again. statusExtrem is cleared at once, so a
	 * caller's later insert runs in normal mode.
	 */
	private void extremAllOut() {
		doubleMemory = 0;
		extremSetNormalDriver();
		imExtremFull.startAnimation(animFadeUpExt);
		imMemoryLeft.startAnimation(animFadeUpL);
		imMemoryRight.startAnimation(animFadeUpR);
		imEcolorLeft.setVisibility(View.GONE);
		imEcolorRight.setVisibility(View.GONE);

		mp = new MediaPlayer();
		mUri = Uri.parse("android.resource://"
				+ getPackageName() + "/" + R.raw.all_out_memory);
		try {
			mp.setDataSource(getApplicationContext(), mUri);
			mp.prepare();
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					imExtremFull.setVisibility(View.GONE);
					imExtremFull.clearAnimation();

				}
			});
			mp.start();
		} catch (Exception e) {
		}

		statusExtrem = false;
		imGMExt.setEnabled(true);

	
	}

	/**
	 * Inserts joker on the right at once and fang on the left 750 ms later, and starts the wait
	 * loop. The driver buttons are disabled in between. fadeDownAnimList does nothing while
	 * statusFang is true, so the right colour overlay is shown here directly.
	 */
	private void fangInsertMemory() {
		
		btnLeftDriver.setEnabled(false);
		btnRightDriver.setEnabled(false);
		imGMFang.setEnabled(false);
		myHandler = new Handler();
		myRunnable = new Runnable() {
			public void run() {
				// Memasukan Memori Kiri dan animasi;
				btnLeftDriver.setEnabled(true);
				btnRightDriver.setEnabled(true);
				

				imEcolorLeft.setImageResource(0);
				imMemoryLeft.setImageResource(0);
				imEcolorLeft.destroyDrawingCache();
				imMemoryLeft.destroyDrawingCache();
				imEcolorLeft.setImageResource(R.drawable.im_e_fang);
				imMemoryLeft.setImageResource(R.drawable.im_l_gm_fang);
				imMemoryLeft.setVisibility(View.VISIBLE);
				imMemoryLeft.startAnimation(animFadeDownL);
				soundInsertMemory();
				
				soundWaitClick();

			}
		};
		myHandler.postDelayed(myRunnable, 750);

		imEcolorRight.setImageResource(0);
		imMemoryRight.setImageResource(0);
		imEcolorRight.destroyDrawingCache();
		imMemoryRight.destroyDrawingCache();

		imEcolorRight.setImageResource(R.drawable.im_e_joker);
		imMemoryRight.setImageResource(R.drawable.im_r_gm_joker);
		// Insert Animation
		imMemoryRight.setVisibility(View.VISIBLE);
		imMemoryRight.startAnimation(animFadeDownR);
		imEcolorRight.setVisibility(View.VISIBLE);
		
		
		
		
		soundInsertMemory();
		
		

		
		
	}

	/**
	 * Final step after every transformation sound. It clears the effects, enables all buttons and
	 * schedules an ad 15000 ms later. The belt stays tilted and statusClick stays true, so the
	 * next driver tap ejects.
	 */
	private void resetAll() {
		clearAnimationAll();
		imGMLeft.setEnabled(true);
		imGMRight.setEnabled(true);
		imGMFang.setEnabled(true);
		imGMExt.setEnabled(true);
		btnLeftDriver.setEnabled(true);
		btnRightDriver.setEnabled(true);
		myHandler = new Handler();
		myRunnable = new Runnable() {
			public void run() {
				showAds();

			}
		};
		myHandler.postDelayed(myRunnable, 15000);
	}
	

	/**
	 * Sets up AdBuddiz and shows an ad. It runs only from the delayed step that resetAll posts.
	 */
	private void showAds(){
		AdBuddiz.setLogLevel(AdBuddizLogLevel.Info);
		AdBuddiz.setPublisherKey("YOUR_ADBUDDIZ_PUBLISHER_KEY");
		AdBuddiz.cacheAds(this); // this = current Activity
		AdBuddiz.showAd(this); // this = current Activity
	}
	/**
	 * Adds one menu item, which opens RingtoneActivity with a slide-in transition.
	 */
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("Select Ringtone")
            .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    startActivity(new Intent(DoubleHenshinBeltActivity.this, RingtoneActivity.class));
                    overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                    return true;
                }
            });
        return true;
    }
	
	 String LOG_TAG = "AdsHenshinBelt";
	  /**
	   * Resumes the banner when the screen returns. onPause pauses it before the superclass call.
	   */
	  @Override
	public void onResume() {
	    super.onResume();
	    if (adView != null) {
	      adView.resume();
	    }
	  }

	  @Override
	public void onPause() {
	    if (adView != null) {
	      adView.pause();
	    }
	    super.onPause();
	  }
	  
	  
	//untuk mengetahui error
	  
	  public static class MyUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

		// The handler that was in place before this one; it ends the app after the trace is printed.
		private final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		
		/**
		 * Each onCreate installs a new instance that wraps whatever handler was current then, so a
		 * throwable passes through every instance installed so far.
		 */
		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			// Compares exact classes, so only OutOfMemoryError itself, not a subclass, writes a
			// heap dump to the fixed path. A failed dump is printed and the throwable is still
			// passed on.
			if(ex.getClass().equals(OutOfMemoryError.class))
			{
				try {
					Debug.dumpHprofData("/sdcard/dump.hprof");  // place the file in your sdcard
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			ex.printStackTrace();
			if (defaultHandler != null)
				defaultHandler.uncaughtException(thread, ex);
		}
		  
	}
	
	

}
