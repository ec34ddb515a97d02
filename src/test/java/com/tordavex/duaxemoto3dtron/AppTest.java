/*
 * Base class for the app's Robolectric tests. It shares the default preferences and registers
 * media for the two raw sounds before each test. Its static helpers walk the real screen flow:
 * launch the menu, tap Play to build the setup screen from the Intent that was fired, then tap
 * Start to build the race the same way.
 */
package com.tordavex.duaxemoto3dtron;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * These are the preferences the activities read, so a test can write choices here before it
	 * opens a screen.
	 */
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	/** MediaPlayer.create gives a player under Robolectric only for these. */
	@Before
	public void registerSounds() {
		for (int id : new int[] { R.raw.switch10, R.raw.music }) {
			// Keyed by the resource URI that MediaPlayer.create builds for a raw id; each entry
			// has a 60000 ms duration and no preparation delay.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.tordavex.duaxemoto3dtron/" + id),
					new ShadowMediaPlayer.MediaInfo(60000, 0));
		}
	}

	/** The menu from the manifest's MAIN/LAUNCHER entry. */
	static ActivityController<MenuActivity> launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// setup() takes the activity through create, start and resume, so its views are ready to
		// click.
		return Robolectric.buildActivity(MenuActivity.class, intent).setup();
	}

	static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Null when the click started no activity.
		return shadowOf(activity).getNextStartedActivity();
	}

	static SettingActivity open() {
		return Robolectric.buildActivity(SettingActivity.class, click(launch().get(), R.id.play)).setup().get();
	}

	static ActivityController<RacingBike3D> start(SettingActivity setup) {
		return Robolectric.buildActivity(RacingBike3D.class, click(setup, R.id.btn_start)).setup();
	}
}
