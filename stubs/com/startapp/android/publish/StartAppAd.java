package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

/** Stand-in for the StartApp ad SDK: no ad service can be had here, so an ad is a plain toast. */
public class StartAppAd {
	private final Context context;

	public StartAppAd(Context context) {
		this.context = context;
	}

	public void showAd() {
		Toast.makeText(context, "StartApp ad", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Loads nothing, unlike the SDK, which fetches an ad here.
	 */
	public void loadAd() {
	}

	public void onResume() {
	}

	public static void showSplash(Activity activity, Bundle savedInstanceState) {
		Toast.makeText(activity, "StartApp splash ad", Toast.LENGTH_SHORT).show();
	}
}
