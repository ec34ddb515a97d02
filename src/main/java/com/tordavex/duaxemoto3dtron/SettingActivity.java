/*
 * Lets the player choose bike colour, rider count, arena size, game speed and camera, then saves
 * these and starts RacingBike3D. loadData reads each choice from default shared preferences as a
 * string index and maps it to a view through the parallel id arrays. saveData reverses this,
 * finding the position of the checked id and storing it as a string. The arrow buttons change the
 * bike and count fields in onClick, wrapping at each end, and these values are held until start.
 * The sfxOption flag saved by the menu decides whether the click sound plays.
 */
package com.tordavex.duaxemoto3dtron;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.tordavex.duaxemoto3dtron.utils.ToggleButtonGroupTableLayout;

public class SettingActivity extends Activity implements OnClickListener {
	Button btn_yourBike_left, btn_yourBike_right, btn_nPlayer_left, btn_nPlayer_right;
	ToggleButtonGroupTableLayout tableGameSpeed, tableCamera;
	RadioGroup rgArenaSize;
	/**
	 * Index "1" selects a_Camera[1], rd_far, when no camera has been saved.
	 */
	private final String C_DEFAULT_CAM_TYPE = "1";
	int idYourBike, idNPlayer;
	int player, nPlayer;
	/**
	 * An array position is the stored value, so arenaSize "1" checks radiomMedium. Reordering any
	 * of these arrays changes what saved values mean.
	 */
	int[] a_arenaSize = new int[] { R.id.radiomSmall, R.id.radiomMedium, R.id.radioLarge };
	int[] a_gameSpeed = new int[] { R.id.rd_slow, R.id.rd_normal, R.id.rd_fast, R.id.rd_ex };
	int[] a_Camera = new int[] { R.id.rd_normals, R.id.rd_far, R.id.rd_close, R.id.rd_birdEye };
	/**
	 * Ten colours, indexes 0 to 9, which match the wrap limits in onClick.
	 */
	int[] bike_colour = new int[] { R.drawable.blue, R.drawable.yellow, R.drawable.red, R.drawable.grey, R.drawable.green, R.drawable.purple,
			R.drawable.green_yellow, R.drawable.cyan, R.drawable.magenta, R.drawable.chocolate };
	ImageView imvBike;
	TextView tv_nPlayer;
	ImageView ivYourBike;
	Button btnStart;
	private MediaPlayer sound_button;
	private boolean mSFX;
	private Object sound;
	private AdView adView;
	/**
	 * Indexes saved as strings, filled in by saveData.
	 */
	String idArena, idGameSpeed, idCamera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		btn_yourBike_left = (Button) findViewById(R.id.left_yourBike);
		btn_yourBike_right = (Button) findViewById(R.id.right_yourBike);
		btn_nPlayer_left = (Button) findViewById(R.id.left_nPlayers);
		btn_nPlayer_right = (Button) findViewById(R.id.right_nPlayers);
		btn_yourBike_left.setOnClickListener(this);
		btn_yourBike_right.setOnClickListener(this);
		btn_nPlayer_left.setOnClickListener(this);
		btn_nPlayer_right.setOnClickListener(this);

		ivYourBike = (ImageView) findViewById(R.id.iv_0);
		tv_nPlayer = (TextView) findViewById(R.id.tv_nPlayers);
		rgArenaSize = (RadioGroup) findViewById(R.id.radioArenaSize);
		tableGameSpeed = (ToggleButtonGroupTableLayout) findViewById(R.id.rt_gameSpeed);
		tableCamera = (ToggleButtonGroupTableLayout) findViewById(R.id.rt_camera);
		btnStart = (Button) findViewById(R.id.btn_start);
		btnStart.setOnClickListener(this);

		this.sound_button = MediaPlayer.create(this, R.raw.switch10);
		loadData();
		adView = (AdView) findViewById(R.id.ad);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
				super.onAdLoaded();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				adView.setVisibility(View.GONE);
				super.onAdFailedToLoad(errorCode);
			}
		});
	}

	private void loadData() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Values are stored as strings. A stored value that is not a number, or an index outside
		// the array, throws here.
		int gridIndex = Integer.valueOf(prefs.getString("arenaSize", "1"));
		rgArenaSize.check(a_arenaSize[gridIndex]);

		mSFX = prefs.getBoolean("sfxOption", true);

		// Defaults to four riders.
		nPlayer = Integer.valueOf(prefs.getString("playerNumber", "4"));
		tv_nPlayer.setText(nPlayer + "");

		player = Integer.valueOf(prefs.getString("playerBike", "0"));
		ivYourBike.setImageResource(bike_colour[player]);

		int gameSpeed = Integer.valueOf(prefs.getString("gameSpeed", "1"));
		// Speed and camera buttons sit in the custom table layout, so they are checked through its
		// setChecked rather than through RadioGroup.check.
		RadioButton radioGameSpeed = (RadioButton) findViewById(a_gameSpeed[gameSpeed]);
		tableGameSpeed.setChecked(radioGameSpeed);

		int cameraType = Integer.valueOf(prefs.getString("cameraPref", C_DEFAULT_CAM_TYPE));
		RadioButton radioCamera = (RadioButton) findViewById(a_Camera[cameraType]);
		tableCamera.setChecked(radioCamera);
	}

	private void saveData() {
		// If no id matches, the field keeps its earlier value, which is null on the first save.
		for (int i = 0; i < a_arenaSize.length; i++) {
			if (rgArenaSize.getCheckedRadioButtonId() == a_arenaSize[i]) {
				idArena = i + "";
			}
		}
		for (int i = 0; i < a_gameSpeed.length; i++) {
			if (tableGameSpeed.getCheckedRadioButtonId() == a_gameSpeed[i]) {
				idGameSpeed = i + "";
			}
		}
		for (int i = 0; i < a_Camera.length; i++) {
			if (tableCamera.getCheckedRadioButtonId() == a_Camera[i]) {
				idCamera = i + "";
			}
		}
		System.out.println("arena = " + idArena);
		System.out.println("gamespeed = " + idGameSpeed);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		Editor preEditor = prefs.edit();
		preEditor.putString("cameraPref", idCamera);
		// The counters are saved as decimal strings so loadData can parse them back.
		preEditor.putString("playerNumber", nPlayer + "");
		preEditor.putString("arenaSize", idArena);
		preEditor.putString("gameSpeed", idGameSpeed);
		preEditor.putString("playerBike", player + "");
		preEditor.commit();
		// The game starts only after commit has written the new values.
		Intent t = new Intent(this, RacingBike3D.class);
		startActivity(t);
	}

	@Override
	public void onClick(View v) {
		// The click sound plays for every button, including start.
		if (mSFX) {
			sound_button.start();
		}
		switch (v.getId()) {
		case R.id.left_yourBike:
			// Left from 0 wraps to 9, and right from 9 wraps to 0.
			if (player > 0) {
				player--;
			} else {
				player = 9;
			}
			ivYourBike.setImageResource(bike_colour[player]);
			break;
		case R.id.right_yourBike:
			if (player < 9) {
				player++;
			} else {
				player = 0;
			}
			ivYourBike.setImageResource(bike_colour[player]);
			break;
		case R.id.left_nPlayers:
			// The count stays within 2 to 10: left from 2 becomes 10, and right from 10 becomes 2.
			if (nPlayer > 2) {
				nPlayer--;
			} else {
				nPlayer = 10;
			}
			tv_nPlayer.setText(nPlayer + "");
			break;
		case R.id.right_nPlayers:
			if (nPlayer < 10) {
				nPlayer++;
			} else {
				nPlayer = 2;
			}
			tv_nPlayer.setText(nPlayer + "");
			break;
		case R.id.btn_start:
			saveData();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Frees the click player created in onCreate.
		sound_button.release();
		super.onDestroy();
	}
}
