/*
 * Drives the menu only through taps and lifecycle calls, and reads the outcome from Robolectric
 * shadows. A button's background resource shows its on/off state, the next started Intent shows
 * where a button leads, and the latest toast shows which ad was requested, since StartAppAd here
 * shows its ads as toasts. Saving is checked by opening a later MenuActivity or SettingActivity,
 * which read the preferences again.
 */
package com.tordavex.duaxemoto3dtron;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class MenuActivityTest extends AppTest {
	/**
	 * About and the exit dialog's rate button both open this URI.
	 */
	static final String STORE = "market://details?id=com.tordavex.duaxemoto3dtron";

	static int image(Activity activity, int id) {
		// Gives the resource id that the button's background was loaded from, which tells the
		// toggle's picture apart.
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void launcherOpensMenuWithMusicAndSoundOn() {
		MenuActivity menu = launch().get();
		assertTrue(menu.getIntent().hasCategory(Intent.CATEGORY_LAUNCHER));
		assertEquals(R.drawable.music_1, image(menu, R.id.cbPlayMusic));
		assertEquals(R.drawable.sound_1, image(menu, R.id.cbPlaySound));
	}

	@Test
	public void playOpensSetup() {
		assertEquals(SettingActivity.class.getName(), click(launch().get(), R.id.play).getComponent().getClassName());
	}

	@Test
	public void aboutOpensStorePage() {
		Intent store = click(launch().get(), R.id.about);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(STORE, store.getDataString());
	}

	@Test
	public void moreGamesShowsAd() {
		click(launch().get(), R.id.moreGame);
		assertEquals("StartApp ad", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void musicButtonFlipsAndIsSavedOnPause() {
		ActivityController<MenuActivity> controller = launch();
		click(controller.get(), R.id.cbPlayMusic);
		assertEquals(R.drawable.music_2, image(controller.get(), R.id.cbPlayMusic));
		controller.pause();
		// A fresh menu reads the saved flag, so this matches only if pause wrote the flipped
		// value.
		assertEquals(R.drawable.music_2, image(launch().get(), R.id.cbPlayMusic));
	}

	/** The click sound plays with the old flag, so turning sound off still plays it. */
	@Test
	public void soundButtonFlipsAndSetupReadsIt() {
		ActivityController<MenuActivity> controller = launch();
		MenuActivity menu = controller.get();
		click(menu, R.id.cbPlaySound);
		assertEquals(R.drawable.sound_2, image(menu, R.id.cbPlaySound));
		// The player is a private field read by reflection; it can report playing because AppTest
		// registered switch10.
		assertTrue(((MediaPlayer) ReflectionHelpers.getField(menu, "sound_button")).isPlaying());
		controller.pause();
		SettingActivity setup = open();
		click(setup, R.id.right_yourBike);
		// This tap on the setup screen plays no sound, so setup read the off flag that pause
		// saved.
		assertFalse(((MediaPlayer) ReflectionHelpers.getField(setup, "sound_button")).isPlaying());
	}

	@Test
	public void backOpensExitDialog() {
		MenuActivity menu = launch().get();
		menu.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.ex_no).performClick();
		assertFalse(dialog.isShowing());
		menu.onBackPressed();
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.ex_rate).performClick();
		assertEquals(STORE, shadowOf(menu).getNextStartedActivity().getDataString());
		// Rating opens the store but leaves the dialog showing.
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.ex_yes).performClick();
		assertEquals("StartApp ad", ShadowToast.getTextOfLatestToast());
		// Yes shows an ad and then finishes the menu.
		assertTrue(menu.isFinishing());
	}

	@Test
	public void bannerShowsWhenLoadedAndIsGoneWithoutNetwork() {
		Activity menu = launch().get();
		// Idling runs the banner's posted load, so its listener has answered before visibility is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.ad).getVisibility());
		// With no active network the AdView load reports failure, and both screens are expected to
		// hide their banner.
		shadowOf((ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		menu = launch().get();
		Activity setup = Robolectric.buildActivity(SettingActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, menu.findViewById(R.id.ad).getVisibility());
		assertEquals(View.GONE, setup.findViewById(R.id.ad).getVisibility());
	}

	@Test
	public void splashShowsOnlyAfterMenuWasDestroyed() {
		// No splash appears on the first launch, even after it is destroyed; the launch that
		// follows shows one.
		launch().destroy();
		assertNull(ShadowToast.getTextOfLatestToast());
		launch();
		assertEquals("StartApp splash ad", ShadowToast.getTextOfLatestToast());
	}
}
