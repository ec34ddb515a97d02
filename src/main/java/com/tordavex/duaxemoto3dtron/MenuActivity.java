/*
 * Shows the main menu. The play, rate, more-games and two audio toggle buttons all go through one
 * shared click listener, a banner ad hides itself if it fails to load, and back opens an exit
 * dialog. Music and sound-effect flags are read from default shared preferences in onCreate,
 * flipped by the toggles, and written back in onPause, under the same sfxOption key that
 * SettingActivity reads. A separate "n_start" preference file gets a marker in onDestroy, and
 * onCreate shows the splash ad only once that marker exists, so the very first launch skips it.
 */
package com.tordavex.duaxemoto3dtron;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.widdit.lockScreenShell.HomeBaseBootstrap;

public class MenuActivity extends Activity {
	private Button cbPlayMusic, cbPlaySound;
	private boolean mMusic;
	private boolean mSFX;
	private MediaPlayer sound_button;
	private AdView adView;
	/**
	 * One listener serves all five menu buttons and branches on the view id. The click sound plays
	 * first for any of them when effects are on, which relies on sound_button having been created
	 * in onCreate.
	 */
	OnClickListener ClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			if (mSFX) {
				sound_button.start();
			} // phát âm thanh ở đây nè!
			Intent t = new Intent();
			switch (v.getId()) {
			case R.id.play:
				startGame();
				break;
			case R.id.about:
				final String appPackageName = getPackageName();
				// Opens the store page for this app's own package through the market: scheme, and
				// the NEW_TASK flag launches it in its own task.
				t = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
				t.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				MenuActivity.this.startActivity(t);
				break;

			case R.id.moreGame:
				// Shows the current interstitial, then requests the next one so a later press has
				// an ad ready.
				startAppAd.showAd();
				startAppAd.loadAd(); // load the next ad
				break;

			case R.id.cbPlayMusic:
				// The toggles only change the field and the icons; the new state is persisted in
				// onPause.
				if (mMusic) {
					mMusic = false;
				} else {
					mMusic = true;
				}
				setMusicSound(mMusic, mSFX);
				break;
			case R.id.cbPlaySound:
				if (mSFX) {
					mSFX = false;
				} else {
					mSFX = true;
				}
				setMusicSound(mMusic, mSFX);
				break;

			}

		}

	};

	/**
	 * Built at field initialisation with this activity, and shared by the more-games button, the
	 * exit dialog and onResume.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	int back = 0;

	@Override
	public void onBackPressed() {
		// Back never finishes the menu directly; only the dialog's yes button does.
		dialogExit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", false); // startAppAd!!
		setContentView(R.layout.activity_menu);
		Button btnPlay = (Button) findViewById(R.id.play);
		btnPlay.setOnClickListener(ClickListener);
		Button btnAbout = (Button) findViewById(R.id.about);
		btnAbout.setOnClickListener(ClickListener);
		Button btnMoreGame = (Button) findViewById(R.id.moreGame);
		btnMoreGame.setOnClickListener(ClickListener);
		adView = (AdView) findViewById(R.id.ad);
		// The emulator is registered as a test device for this banner request.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		adView.loadAd(adRequest);
		// The banner becomes visible only after an ad loads, and is set to GONE on failure so it
		// takes no layout space.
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

		cbPlayMusic = (Button) findViewById(R.id.cbPlayMusic);
		cbPlaySound = (Button) findViewById(R.id.cbPlaySound);
		cbPlayMusic.setOnClickListener(ClickListener);// hàm lấy và đặt trạng thái âm thanh ở đây nè !
		cbPlaySound.setOnClickListener(ClickListener);
		// Both options default to true, so on a first run music and effects are on. setMusicSound
		// then makes the icons match the loaded state.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		mMusic = prefs.getBoolean("musicOption", true);
		mSFX = prefs.getBoolean("sfxOption", true);
		setMusicSound(mMusic, mSFX);

		this.sound_button = MediaPlayer.create(this, R.raw.switch10);// tuyên bố đối tượng để phát nhạc được gọi.
		new HomeBaseBootstrap(getApplicationContext());// khởi tạo màn hình khoá
		SharedPreferences sharedPreferences = MenuActivity.this.getSharedPreferences("n_start", MODE_PRIVATE);
		// start_time is above 0 only after onDestroy has run at least once, so the first launch
		// shows no splash.
		int check = sharedPreferences.getInt("start_time", 0);
		if (check > 0) {
			StartAppAd.showSplash(this, savedInstanceState); // ایجاد صفحه تبلیغاتی
		}
	}

	/**
	 * The _1 drawables mark on and the _2 drawables mark off, for each button separately.
	 */
	private void setMusicSound(boolean music, boolean sound) {// hàm thiết lập trạng thái nút âm thanh on hay off
		if (music) {
			cbPlayMusic.setBackgroundResource(R.drawable.music_1);
		} else {
			cbPlayMusic.setBackgroundResource(R.drawable.music_2);
		}
		if (sound) {
			cbPlaySound.setBackgroundResource(R.drawable.sound_1);
		} else {
			cbPlaySound.setBackgroundResource(R.drawable.sound_2);
		}
	}

	@Override
	protected void onPause() {// hàm thiết lập phạm vi hoạt động khi app đang ở trạng thái tạm dừng
		super.onPause();
		// Saving on every pause keeps the toggles even if onDestroy never runs, and commit writes
		// synchronously.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		Editor editor = prefs.edit();
		editor.putBoolean("musicOption", mMusic);
		editor.putBoolean("sfxOption", mSFX);
		editor.commit();
	}

	private void setting() {

	}

	/**
	 * A new dialog is built on every back press.
	 */
	private void dialogExit() {// hàm xử lý khi nhấn back
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.thoat);

		Button btn_yes;
		Button btn_no;
		Button btn_rate;
		btn_yes = (Button) dialog.findViewById(R.id.ex_yes);
		btn_no = (Button) dialog.findViewById(R.id.ex_no);
		btn_rate = (Button) dialog.findViewById(R.id.ex_rate);
		btn_yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Yes shows an interstitial, loads the next one, then closes the dialog and
				// finishes the menu.
				startAppAd.showAd();
				startAppAd.loadAd();
				dialog.dismiss();
				MenuActivity.this.finish();
			}
		});
		btn_no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		btn_rate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Rate opens the store page but leaves the dialog open behind it.
				final String appPackageName = getPackageName();
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				MenuActivity.this.startActivity(i);

			}
		});
		dialog.show();
	}

	private void startGame() {
		// Play leads to the setup screen, which starts the race itself.
		Intent t = new Intent(this, SettingActivity.class);
		startActivity(t);
	}

	@Override
	protected void onResume() {// hàm này bổ xung khi app hoạt động trở lại (startAppAd)
		super.onResume();
		// Forwards the resume to the StartApp ad object.
		startAppAd.onResume();
	}

	@Override
	protected void onDestroy() {// bổ xung cho biến n_start=0 trong startad là phân biệt lần đầu tiên mở app với những lần kế
								// tiếp
		SharedPreferences sharedPreferences = MenuActivity.this.getSharedPreferences("n_start", MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putInt("start_time", 1);
		editor.commit();
		sound_button.release();
		super.onDestroy();
	}

}
