package com.google.android.gms.ads;

/** Stand-in for the ad SDK's listener: no ad service can be had here. */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
