package com.startapp.android.publish;

import android.content.Context;

/** Stand-in for the StartApp ad SDK: no ad service can be had here. */
public class StartAppSDK {
	/**
	 * Does nothing, unlike the SDK, which starts up here.
	 */
	public static void init(Context context, String developerId, String appId, boolean returnAds) {
	}
}
