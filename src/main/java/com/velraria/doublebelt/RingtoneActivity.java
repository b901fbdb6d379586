/*
 * Shows a grid of sound clips bundled as raw resources. A tap plays one clip; a long press asks
 * for confirmation, then copies the clip to external storage and makes it the device's default
 * ringtone. Four parallel arrays describe each clip, and the grid position saved in selectRing
 * indexes all of them. A single MediaPlayer field holds the current preview; clearSound releases
 * it and nulls the field before each new preview and when the screen is left. A banner ad is
 * loaded at the end of onCreate, and its listener reports results through a main-thread Handler
 * that shows or hides the banner.
 */
package com.velraria.doublebelt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.velraria.doublebelt.adapter.MemoryAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

public class RingtoneActivity extends Activity {

	RelativeLayout btnBack;
	GridView gv;
	/**
	 * Preview player. It is null after clearSound and is replaced by a new instance on each tap.
	 * The instance created in onCreate is released unplayed on the first tap, because clearSound
	 * runs before learnRingtone.
	 */
	MediaPlayer mp;

	/**
	 * Display titles, one per clip. Entry i here and in imShow, soundRing and soundName must
	 * describe the same clip, because the tapped grid position indexes all four. Adding or
	 * removing an entry in only one array shifts every later clip to the wrong title, icon or
	 * file. The title is also written to MediaStore as the ringtone's name.
	 */
	String nameRing[] = new String[] { "Accel Memory", "Anomalocaris Memory",
			"Arms Memory", "Bat Memory", "Beast Memory", "Bird Memory",
			"Bomb Memory", "Clay Doll Memory", "Cockroach Memory",
			"Cyclone Memory", "Dummy Memory", "Edge Memory",
			"Energy Memory", "Engine Memory", "Eternal Memory", "Fang Memory",
			"Gene Memory", "Heat Memory", "Hopper Memory", "Ice Age Memory",
			"Invisible Memory", "Jewel Memory", "Joker Memory", "Key Memory",
			"Liar Memory", "Luna Memory", "Magma Memory", "Masquerade Memory",
			"Memory Memory", "Metal Memory", "Money Memory", "Nasca Memory",
			"Nightmare Memory", "Ocean Memory", "Old Memory", "Prism Memory",
			"Puppeteer Memory", "Queen Memory", "Quetzalcoatlus Memory",
			"Roket Memory", "Shinigami Hakase Memory", "Skull Memory",
			"Smilodon Memory", "Spider Memory", "Sweets Memory",
			"T Rex Memory", "Taboo Memory", "Terror Memory", "Trial Memory",
			"Triceratops Memory", "Trigger Memory", "Unicorn Memory",
			"Utopia Memory", "Violence Memory", "Virus Memory",
			"Weather Memory", "Xreme Memory", "Yesterday Memory",
			"Zone Memory", "Cyclone Joker Henshin", "Cyclone Metal Henshin",
			"Cyclone Trigger Henshin", "Heat Joker Henshin",
			"Heat Metal Henshin", "Heat Trigger Henshin",
			"Luna Joker Henshin", "Luna Metal Henshin",
			"Luna Trigger Henshin", "Fang Joker Henshin", "Fang Click",
			"Fang Arm Saber", "Fang Shoulder Saber", "Xtreme Show",
			"Xtreme Henshin", "All Out Memory", "Driver Intro",
			"Insert Memory", "Out Memory", "Maximum Drive", "Wait Click",
			"Wait Sound End", "Accel Henshin", "Accel Elec", "Accel Jet",
			"Accel Steam", "Accel Trial Henshin", "Eternal Henshin",
			"Skull Henshin", "Bat Shot 01", "Bat Shot 02", "Bat Shot 03",
			"Bat Shot 04", "Bat Shot 05", "Bat Shot 06", "Bat Shot 07",
			"Bat Shot 08", "Bat Shot 09", "Beetle Phone 01",
			"Beetle Phone 02", "Beetle Phone 03", "Beetle Phone 04",
			"Beetle Phone 05", "Beetle Phone 06", "Beetle Phone 07",
			"Beetle Phone 08", "Beetle Phone 09", "Denden 01", "Denden 02",
			"Denden 03", "Denden 04", "Denden 05", "Denden 06",
			"Denden 07", "Denden 08", "Denden 09", "Denden 10",
			"Frog 01", "Frog 02", "Frog 03", "Frog 04", "Frog 05", "Frog 06",
			"Frog 07", "Frog 08", "Frog 09", "Frog 10", "Frog 11",
			"Spider Shock 01", "Spider Shock 02", "Spider Shock 03",
			"Spider Shock 04", "Spider Shock 05", "Spider Shock 06",
			"Spider Shock 07", "Spider Shock 08", "Spider Shock 09",
			"Spider Shock 10", "Spider Shock 11", "Spider Shock 12",
			"Stag Phone 01", "Stag Phone 02", "Stag Phone 03",
			"Stag Phone 04", "Stag Phone 05", "Stag Phone 06",
			"Stag Phone 07", "Stag Phone 08", "Stag Phone 09",
			"Stag Phone 10" };

	/**
	 * Icons for the grid, handed to the adapter together with nameRing. Several clips reuse one
	 * drawable; only the order has to line up with the other arrays.
	 */
	int imShow[] = new int[] { R.drawable.ic_gm_accel,
			R.drawable.ic_gm_anomalocaris, R.drawable.ic_gm_arms,
			R.drawable.ic_gm_bat, R.drawable.ic_gm_beast, R.drawable.ic_gm_bird,
			R.drawable.ic_gm_bomb, R.drawable.ic_gm_claydoll,
			R.drawable.ic_gm_cockroach, R.drawable.ic_gm_cyclone_l,
			R.drawable.ic_gm_dummy, R.drawable.ic_gm_edge,
			R.drawable.ic_gm_energy, R.drawable.ic_gm_engine,
			R.drawable.ic_gm_eternal, R.drawable.ic_gm_fang_driver,
			R.drawable.ic_gm_gene, R.drawable.ic_gm_heat_l,
			R.drawable.ic_gm_hopper, R.drawable.ic_gm_ice_age,
			R.drawable.ic_gm_invisible, R.drawable.ic_gm_jewel,
			R.drawable.ic_gm_joker_r, R.drawable.ic_gm_key,
			R.drawable.ic_gm_liar, R.drawable.ic_gm_luna_l,
			R.drawable.ic_gm_magma, R.drawable.ic_gm_masquerade,
			R.drawable.ic_gm_memory, R.drawable.ic_gm_metal_r,
			R.drawable.ic_gm_money, R.drawable.ic_gm_nasca,
			R.drawable.ic_gm_nightmare, R.drawable.ic_gm_ocean,
			R.drawable.ic_gm_old, R.drawable.ic_gm_prim,
			R.drawable.ic_gm_puppeteer, R.drawable.ic_gm_queen,
			R.drawable.ic_gm_querzalcoatlus, R.drawable.ic_gm_rocket,
			R.drawable.ic_gm_shinigami_hakase, R.drawable.ic_gm_skull,
			R.drawable.ic_gm_smilodon, R.drawable.ic_gm_spider,
			R.drawable.ic_gm_sweets, R.drawable.ic_gm_t_rex,
			R.drawable.ic_gm_taboo, R.drawable.ic_gm_teror,
			R.drawable.ic_gm_trial, R.drawable.ic_gm_triceratops,
			R.drawable.ic_gm_trigger_r, R.drawable.ic_gm_unicorn,
			R.drawable.ic_gm_utopia, R.drawable.ic_gm_violence,
			R.drawable.ic_gm_virus, R.drawable.ic_gm_weather,
			R.drawable.ic_gm_xtreme_2, R.drawable.ic_gm_yesterday,
			R.drawable.ic_gm_zone, R.drawable.logo_double,
			R.drawable.logo_double, R.drawable.logo_double,
			R.drawable.logo_double, R.drawable.logo_double,
			R.drawable.logo_double, R.drawable.logo_double,
			R.drawable.logo_double, R.drawable.logo_double,
			R.drawable.ic_gm_fang_driver, R.drawable.ic_gm_fang_driver,
			R.drawable.ic_gm_fang_driver, R.drawable.ic_gm_fang_driver,
			R.drawable.ic_ex_full, R.drawable.ic_ex_full,
			R.drawable.ic_ex_full, R.drawable.logo_double,
			R.drawable.logo_double, R.drawable.logo_double,
			R.drawable.logo_double, R.drawable.logo_double,
			R.drawable.logo_double, R.drawable.ic_gm_accel,
			R.drawable.ic_gm_accel, R.drawable.ic_gm_accel,
			R.drawable.ic_gm_accel, R.drawable.ic_gm_trial,
			R.drawable.ic_gm_eternal, R.drawable.ic_gm_skull,
			R.drawable.ic_pm_bat_shot, R.drawable.ic_pm_bat_shot,
			R.drawable.ic_pm_bat_shot, R.drawable.ic_pm_bat_shot,
			R.drawable.ic_pm_bat_shot, R.drawable.ic_pm_bat_shot,
			R.drawable.ic_pm_bat_shot, R.drawable.ic_pm_bat_shot,
			R.drawable.ic_pm_bat_shot, R.drawable.ic_pm_beetle_phone,
			R.drawable.ic_pm_beetle_phone, R.drawable.ic_pm_beetle_phone,
			R.drawable.ic_pm_beetle_phone, R.drawable.ic_pm_beetle_phone,
			R.drawable.ic_pm_beetle_phone, R.drawable.ic_pm_beetle_phone,
			R.drawable.ic_pm_beetle_phone, R.drawable.ic_pm_beetle_phone,
			R.drawable.ic_pm_denden, R.drawable.ic_pm_denden,
			R.drawable.ic_pm_denden, R.drawable.ic_pm_denden,
			R.drawable.ic_pm_denden, R.drawable.ic_pm_denden,
			R.drawable.ic_pm_denden, R.drawable.ic_pm_denden,
			R.drawable.ic_pm_denden, R.drawable.ic_pm_denden,
			R.drawable.ic_pm_frog, R.drawable.ic_pm_frog,
			R.drawable.ic_pm_frog, R.drawable.ic_pm_frog,
			R.drawable.ic_pm_frog, R.drawable.ic_pm_frog,
			R.drawable.ic_pm_frog, R.drawable.ic_pm_frog,
			R.drawable.ic_pm_frog, R.drawable.ic_pm_frog,
			R.drawable.ic_pm_frog, R.drawable.ic_pm_spider_shock,
			R.drawable.ic_pm_spider_shock, R.drawable.ic_pm_spider_shock,
			R.drawable.ic_pm_spider_shock, R.drawable.ic_pm_spider_shock,
			R.drawable.ic_pm_spider_shock, R.drawable.ic_pm_spider_shock,
			R.drawable.ic_pm_spider_shock, R.drawable.ic_pm_spider_shock,
			R.drawable.ic_pm_spider_shock, R.drawable.ic_pm_spider_shock,
			R.drawable.ic_pm_spider_shock, R.drawable.ic_pm_stag_phone,
			R.drawable.ic_pm_stag_phone, R.drawable.ic_pm_stag_phone,
			R.drawable.ic_pm_stag_phone, R.drawable.ic_pm_stag_phone,
			R.drawable.ic_pm_stag_phone, R.drawable.ic_pm_stag_phone,
			R.drawable.ic_pm_stag_phone, R.drawable.ic_pm_stag_phone,
			R.drawable.ic_pm_stag_phone };

	/**
	 * Raw resource ids used both for preview playback and for the copy. The integer id itself goes
	 * into the android.resource URIs built in learnRingtone and setRingTone.
	 */
	int soundRing[] = new int[] { R.raw.gms_accel, R.raw.gms_anomalocaris,
			R.raw.gms_arms, R.raw.gms_bat, R.raw.gms_beast, R.raw.gms_bird,
			R.raw.gms_bomb, R.raw.gms_clay_doll, R.raw.gms_cockroach,
			R.raw.gms_cyclone, R.raw.gms_dummy, R.raw.gms_edge,
			R.raw.gms_energy, R.raw.gms_engine, R.raw.gms_eternal,
			R.raw.gms_fang, R.raw.gms_gene, R.raw.gms_heat,
			R.raw.gms_hopper, R.raw.gms_ice_age, R.raw.gms_invisible,
			R.raw.gms_jewel, R.raw.gms_joker, R.raw.gms_key,
			R.raw.gms_liar, R.raw.gms_luna, R.raw.gms_magma,
			R.raw.gms_masquerade, R.raw.gms_memory, R.raw.gms_metal,
			R.raw.gms_money, R.raw.gms_nasca, R.raw.gms_nightmare,
			R.raw.gms_ocean, R.raw.gms_old, R.raw.gms_prism,
			R.raw.gms_puppeteer, R.raw.gms_queen, R.raw.gms_quetzalcoatlus,
			R.raw.gms_roket, R.raw.gms_shinigami_hakase, R.raw.gms_skull,
			R.raw.gms_smilodon, R.raw.gms_spider, R.raw.gms_sweets,
			R.raw.gms_t_rex, R.raw.gms_taboo, R.raw.gms_terror,
			R.raw.gms_trial, R.raw.gms_triceratops, R.raw.gms_trigger,
			R.raw.gms_unicorn, R.raw.gms_utopia, R.raw.gms_violence,
			R.raw.gms_virus, R.raw.gms_weather, R.raw.gms_xtreme,
			R.raw.gms_yesterday, R.raw.gms_zone, R.raw.e_cyclone_joker,
			R.raw.e_cyclone_metal, R.raw.e_cyclone_trigger,
			R.raw.e_heat_joker, R.raw.e_heat_metal, R.raw.e_heat_trigger,
			R.raw.e_luna_joker, R.raw.e_luna_metal, R.raw.e_luna_trigger,
			R.raw.e_fang_joker, R.raw.fang_click, R.raw.fang_arm_saber,
			R.raw.fang_shoulder_saber, R.raw.extrem_show, R.raw.e_cyclone_joker_xtrem,
			R.raw.all_out_memory, R.raw.drive_set,
			R.raw.gm_insert, R.raw.gm_out, R.raw.maximum_drive,
			R.raw.wait_click, R.raw.wait_end, R.raw.e_accel,
			R.raw.sa_accel_elec, R.raw.sa_accel_jet, R.raw.sa_accel_steam,
			R.raw.e_accel_trial, R.raw.e_eternal, R.raw.e_skull,
			R.raw.pms_bat_shot01, R.raw.pms_bat_shot02,
			R.raw.pms_bat_shot03, R.raw.pms_bat_shot04,
			R.raw.pms_bat_shot05, R.raw.pms_bat_shot06,
			R.raw.pms_bat_shot07, R.raw.pms_bat_shot08,
			R.raw.pms_bat_shot09, R.raw.pms_beetle_phone01,
			R.raw.pms_beetle_phone02, R.raw.pms_beetle_phone03,
			R.raw.pms_beetle_phone04, R.raw.pms_beetle_phone05,
			R.raw.pms_beetle_phone06, R.raw.pms_beetle_phone07,
			R.raw.pms_beetle_phone08, R.raw.pms_beetle_phone09,
			R.raw.pms_denden01, R.raw.pms_denden02, R.raw.pms_denden03,
			R.raw.pms_denden04, R.raw.pms_denden05, R.raw.pms_denden06,
			R.raw.pms_denden07, R.raw.pms_denden08, R.raw.pms_denden09,
			R.raw.pms_denden10, R.raw.pms_frog01, R.raw.pms_frog02,
			R.raw.pms_frog03, R.raw.pms_frog04, R.raw.pms_frog05,
			R.raw.pms_frog06, R.raw.pms_frog07, R.raw.pms_frog08,
			R.raw.pms_frog09, R.raw.pms_frog10, R.raw.pms_frog11,
			R.raw.pms_spider_shock01, R.raw.pms_spider_shock02,
			R.raw.pms_spider_shock03, R.raw.pms_spider_shock04,
			R.raw.pms_spider_shock05, R.raw.pms_spider_shock06,
			R.raw.pms_spider_shock07, R.raw.pms_spider_shock08,
			R.raw.pms_spider_shock09, R.raw.pms_spider_shock10,
			R.raw.pms_spider_shock11, R.raw.pms_spider_shock12,
			R.raw.pms_stag_phone01, R.raw.pms_stag_phone02,
			R.raw.pms_stag_phone03, R.raw.pms_stag_phone04,
			R.raw.pms_stag_phone05, R.raw.pms_stag_phone06,
			R.raw.pms_stag_phone07, R.raw.pms_stag_phone08,
			R.raw.pms_stag_phone09, R.raw.pms_stag_phone10 };

	/**
	 * File names for the copies on external storage. If a name were repeated, two clips would
	 * overwrite the same file and each MediaStore row would point at whichever copy was written
	 * last.
	 */
	String soundName[] = new String[] { "accel_memory.mp3",
			"anomalocaris_memory.mp3", "arms_memory.mp3",
			"bat_memory.mp3", "beast_memory.mp3", "bird_memory.mp3",
			"bomb_memory.mp3", "clay_doll_memory.mp3",
			"cockroach_memory.mp3", "cyclone_memory.mp3",
			"dummy_memory.mp3", "edge_memory.mp3", "energy_memory.mp3",
			"engine_memory.mp3", "eternal_memory.mp3",
			"fang_memory.mp3", "gene_memory.mp3", "heat_memory.mp3",
			"hopper_memory.mp3", "ice_age_memory.mp3",
			"invisible_memory.mp3", "jewel_memory.mp3",
			"joker_memory.mp3", "key_memory.mp3", "liar_memory.mp3",
			"luna_memory.mp3", "magma_memory.mp3",
			"masquerade_memory.mp3", "memory_memory.mp3",
			"metal_memory.mp3", "money_memory.mp3",
			"nasca_memory.mp3", "nightmare_memory.mp3",
			"ocean_memory.mp3", "old_memory.mp3",
			"prism_memory.mp3", "puppeteer_memory.mp3",
			"queen_memory.mp3", "quetzalcoatlus_memory.mp3",
			"roket_memory.mp3", "shinigami_hakase_memory.mp3",
			"skull_memory.mp3", "smilodon_memory.mp3",
			"spider_memory.mp3", "sweets_memory.mp3",
			"t_rex_memory.mp3", "taboo_memory.mp3",
			"terror_memory.mp3", "trial_memory.mp3",
			"triceratops_memory.mp3", "trigger_memory.mp3",
			"unicorn_memory.mp3", "utopia_memory.mp3",
			"violence_memory.mp3", "virus_memory.mp3",
			"weather_memory.mp3", "xreme_memory.mp3",
			"yesterday_memory.mp3", "zone_memory.mp3",
			"cyclone_joker_henshin.mp3",
			"cyclone_metal_henshin.mp3",
			"cyclone_trigger_henshin.mp3", "heat_joker_henshin.mp3",
			"heat_metal_henshin.mp3", "heat_trigger_henshin.mp3",
			"luna_joker_henshin.mp3", "luna_metal_henshin.mp3",
			"luna_trigger_henshin.mp3", "fang_joker_henshin.mp3",
			"fang_click.mp3", "fang_arm_saber.mp3",
			"fang_shoulder_saber.mp3", "xtreme_show.mp3",
			"xtreme_henshin.mp3", "all_out_memory.mp3",
			"driver_intro.mp3", "insert_gm.mp3", "out_gm.mp3",
			"maximum_drive.mp3", "wait_click.mp3", "wait_end.mp3",
			"accel_henshin.mp3", "accel_elec.mp3", "accel_jet.mp3",
			"accel_steam.mp3", "accel_trial_henshin.mp3",
			"eternal_henshin.mp3", "skull_henshin.mp3",
			"bat_shot01.mp3", "bat_shot02.mp3", "bat_shot03.mp3",
			"bat_shot04.mp3", "bat_shot05.mp3", "bat_shot06.mp3",
			"bat_shot07.mp3", "bat_shot08.mp3", "bat_shot09.mp3",
			"beetle_phone01.mp3", "beetle_phone02.mp3",
			"beetle_phone03.mp3", "beetle_phone04.mp3",
			"beetle_phone05.mp3", "beetle_phone06.mp3",
			"beetle_phone07.mp3", "beetle_phone08.mp3",
			"beetle_phone09.mp3", "denden01.mp3", "denden02.mp3",
			"denden03.mp3", "denden04.mp3", "denden05.mp3",
			"denden06.mp3", "denden07.mp3", "denden08.mp3",
			"denden09.mp3", "denden10.mp3", "frog01.mp3", "frog02.mp3",
			"frog03.mp3", "frog04.mp3", "frog05.mp3", "frog06.mp3",
			"frog07.mp3", "frog08.mp3", "frog09.mp3", "frog10.mp3",
			"frog11.mp3", "spider_shock01.mp3", "spider_shock02.mp3",
			"spider_shock03.mp3", "spider_shock04.mp3",
			"spider_shock05.mp3", "spider_shock06.mp3",
			"spider_shock07.mp3", "spider_shock08.mp3",
			"spider_shock09.mp3", "spider_shock10.mp3",
			"spider_shock11.mp3", "spider_shock12.mp3",
			"stag_phone01.mp3", "stag_phone02.mp3",
			"stag_phone03.mp3", "stag_phone04.mp3",
			"stag_phone05.mp3", "stag_phone06.mp3",
			"stag_phone07.mp3", "stag_phone08.mp3",
			"stag_phone09.mp3", "stag_phone10.mp3" };

	/**
	 * Index of the last tapped or long-pressed cell. The click handlers, learnRingtone and
	 * setRingTone all share it. setRingTone reads it when Yes is pressed, not when the dialog
	 * opens.
	 */
	int selectRing = 0;
	/**
	 * Set by learnRingtone to the preview URI. setRingTone builds its own local URI of the same
	 * name and leaves this field unchanged.
	 */
	Uri mUri = null;

	/**
	 * what codes passed from AdBannerListener to handler. Each must be distinct so the switch in
	 * handleMessage routes it to the right case.
	 */
	public static final int AD_REQUEST_SUCCEEDED = 101;
	public static final int AD_REQUEST_FAILED = 102;
	public static final int ON_SHOW_MODAL_AD = 103;
	public static final int ON_DISMISS_MODAL_AD = 104;
	public static final int ON_LEAVE_APP = 105;
	public static final int ON_CLICK = 106;

	private AdBannerListener adBannerListener;
	private IMBanner bannerAdView;

	@Override
	public void onBackPressed() {
		// Releases the preview first so a clip does not keep playing after the screen closes. The
		// slide animation is applied after super.onBackPressed has begun finishing the activity.
		clearSound();
		super.onBackPressed();
		overridePendingTransition(R.anim.trans_right_in,
				R.anim.trans_right_out);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// clearSound also runs from onBackPressed. Because it nulls mp, this second call finds
		// nothing to release.
		clearSound();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_ringtone_grid);

		btnBack = (RelativeLayout) findViewById(R.id.rl_back);
		gv = (GridView) findViewById(R.id.lvGrid);
		mp = new MediaPlayer();

		final MemoryAdapter adapter = new MemoryAdapter(imShow, this, nameRing,
				true);
		gv.setAdapter(adapter);

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// Tap previews the sound
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position must be stored before learnRingtone, which reads selectRing.
				// clearSound runs first so the old clip stops before a new player starts.
				selectRing = position;
				clearSound();
				learnRingtone();
			}
		});

		// Long press offers to set it as ringtone
		gv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int pos, long id) {
				// Returning true consumes the long press, so the grid does not also deliver it as
				// a tap that would start a preview.
				selectRing = pos;
				showDialog();
				return true;
			}
		});

		// Runs after setContentView because showAds looks up the banner view in this layout.
		showAds();
	}

	/**
	 * reset then release frees the player's native resources. Nulling mp makes repeated calls
	 * harmless, which matters because both onBackPressed and onDestroy call this. Any later
	 * playback needs a new MediaPlayer, which learnRingtone creates.
	 */
	private void clearSound() {
		if (mp != null) {
			mp.reset();
			mp.release();
		}
		mp = null;
	}

	private void learnRingtone() {
		try {
			mp = new MediaPlayer();
			mUri = Uri.parse("android.resource://" + getPackageName() + "/"
					+ soundRing[selectRing]);
			mp.setDataSource(getApplicationContext(), mUri);
			mp.prepare();
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
				}
			});
			mp.start();
		} catch (Exception e) {
		}
	}

	/**
	 * Copies the selected raw clip into a folder on external storage, registers the copy in
	 * MediaStore, then points the default ringtone at the new entry. With selectRing 0 the file is
	 * <external>/Kamen Rider Audio/Double Belt//accel_memory.mp3, titled "Accel Memory". The order
	 * matters: MediaStore records the file's path and size, so the file must already exist, and
	 * the ringtone setting needs the URI returned by the insert.
	 */
	private void setRingTone() {

		File file = new File(Environment.getExternalStorageDirectory(),
				"/Kamen Rider Audio/Double Belt/");
		if (!file.exists()) {
			// mkdirs creates every missing folder in the nested path. Without it, FileOutputStream
			// would fail on the missing directory and the method would return before registering
			// anything.
			file.mkdirs();
		}

		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/Kamen Rider Audio/Double Belt/";

		File f = new File(path + "/" + soundName[selectRing]);
		// A local that hides the mUri field. Unlike the preview URI in learnRingtone, it puts a
		// raw segment before the numeric id.
		Uri mUri = Uri.parse("android.resource://" + getPackageName()
				+ "/raw/" + soundRing[selectRing]);
		ContentResolver mCr = getContentResolver();
		AssetFileDescriptor soundFile = null;
		try {
			// Opened read-only through the ContentResolver so the resource can be streamed as
			// bytes.
			soundFile = mCr.openAssetFileDescriptor(mUri, "r");
		} catch (FileNotFoundException e1) {
		}

		// Copy the raw resource to external storage
		try {
			int read = -1;
			// Copies in 1024-byte chunks and writes only the count actually read. A 2500-byte clip
			// goes across as 1024, 1024 and 452 bytes before read returns -1, so the last chunk
			// carries no stale bytes from the previous pass.
			byte buffer[] = new byte[1024];
			// try-with-resources closes both streams even if a read or write throws. On success
			// the output is closed before f.length() is read below.
			try (FileInputStream fis = soundFile.createInputStream();
					FileOutputStream fos = new FileOutputStream(f)) {
				while ((read = fis.read(buffer)) != -1) {
					fos.write(buffer, 0, read);
				}
			}

		} catch (IOException e) {
			// A failed copy is neither registered nor made the ringtone.
			return;
		}

		ContentValues values = new ContentValues();
		// DATA holds the absolute path of the copy. SIZE reads f.length() after the streams are
		// closed, so it reflects the full copied size.
		values.put(MediaStore.MediaColumns.DATA, f.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, nameRing[selectRing]);
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		values.put(MediaStore.MediaColumns.SIZE, f.length());
		values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
		// Flags the entry for the ringtone and notification lists and keeps it out of the alarm
		// and music lists.
		values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
		values.put(MediaStore.Audio.Media.IS_ALARM, false);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);

		// getContentUriForPath chooses the internal or external audio table from the path. This
		// path lies under external storage.
		Uri uri = MediaStore.Audio.Media.getContentUriForPath(f
				.getAbsolutePath());
		// insert returns the URI of the new row, which becomes the ringtone value below.
		Uri newUri = mCr.insert(uri, values);

		try {
			// Both the RingtoneManager call and the direct Settings.System write store the new URI
			// as the default ringtone. Any Throwable here, such as a SecurityException from the
			// settings write or a null newUri, ends the method silently without the success toast.
			RingtoneManager.setActualDefaultRingtoneUri(
					getApplicationContext(), RingtoneManager.TYPE_RINGTONE,
					newUri);
			Settings.System.putString(mCr, Settings.System.RINGTONE,
					newUri.toString());
			Toast.makeText(getApplicationContext(), "Success set ringtone.",
					Toast.LENGTH_SHORT).show();
		} catch (Throwable t) {}
	}

	/**
	 * Asks for confirmation before setRingTone, because that call writes a file and changes a
	 * system setting. No only dismisses. Yes runs the whole copy and MediaStore insert on the main
	 * thread inside its callback.
	 */
	private void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(RingtoneActivity.this);
		builder.setTitle("Confirmation");
		builder.setMessage("Are you sure to set ringtone ?");
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				setRingTone();
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void showAds() {
		// Initializes the ad SDK with the app id before the banner is configured. The same id is
		// then given to the banner view.
		InMobi.initialize(this, "YOUR_INMOBI_APP_ID");

		bannerAdView = (IMBanner) findViewById(R.id.bannerView);

		bannerAdView.setAppId("YOUR_INMOBI_APP_ID");
		bannerAdView.setAdSize(12);
		// Kept GONE until a success message arrives, so no empty space shows if an ad never loads.
		bannerAdView.setVisibility(View.GONE);

		adBannerListener = new AdBannerListener();

		// The listener is attached before loadBanner so the result of this request is reported
		// through it.
		bannerAdView.setIMBannerListener(adBannerListener);

		bannerAdView.loadBanner();

	}

	/**
	 * Forwards banner callbacks to handler as what codes rather than changing views itself. The
	 * failure callback also puts the error code in msg.obj for logging. onBannerInteraction does
	 * nothing.
	 */
	class AdBannerListener implements IMBannerListener {

		@Override
		public void onBannerInteraction(IMBanner arg0,
				Map<String, String> arg1) {

		}

		@Override
		public void onBannerRequestFailed(IMBanner arg0, IMErrorCode eCode) {
			Message msg = handler.obtainMessage(AD_REQUEST_FAILED);
			msg.obj = eCode;
			handler.sendMessage(msg);
		}

		@Override
		public void onBannerRequestSucceeded(IMBanner arg0) {
			handler.sendEmptyMessage(AD_REQUEST_SUCCEEDED);
		}

		@Override
		public void onDismissBannerScreen(IMBanner arg0) {
			handler.sendEmptyMessage(ON_DISMISS_MODAL_AD);
		}

		@Override
		public void onLeaveApplication(IMBanner arg0) {
			handler.sendEmptyMessage(ON_LEAVE_APP);
		}

		@Override
		public void onShowBannerScreen(IMBanner arg0) {
			handler.sendEmptyMessage(ON_SHOW_MODAL_AD);
		}

	}

	/**
	 * Created with the no-argument constructor while the activity is constructed, so it is bound
	 * to the main thread's looper and handleMessage may change the banner's visibility. As an
	 * instance field it is assigned before onCreate runs, so the listener never reads it as null.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case AD_REQUEST_SUCCEEDED:
				Log.i("Ads mobi", "Ad request succeeded");
				bannerAdView.setVisibility(View.VISIBLE);
				break;
			case AD_REQUEST_FAILED:
				// msg.obj carries the IMErrorCode set in onBannerRequestFailed. Only this case
				// reads it.
				IMErrorCode eCode = (IMErrorCode) msg.obj;
				Log.i("Ads mobi", "Ad request failed " + eCode);
				// Hiding again covers a failure reported after an earlier success had made the
				// banner visible.
				bannerAdView.setVisibility(View.GONE);
				break;
			case ON_SHOW_MODAL_AD:
				Log.i("Ads mobi", "Ad on show Ad screen");
				break;
			case ON_DISMISS_MODAL_AD:
				Log.i("Ads mobi", "Ad on dismiss Ad screen");
				break;
			case ON_LEAVE_APP:
				Log.i("Ads mobi", "Ad on leave application");
				break;
			case ON_CLICK:
				Log.i("Ads mobi", "Ad clicked");
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

}
