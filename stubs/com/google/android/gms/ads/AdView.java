package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK's banner: no ad service can be had here. A load answers on the main thread,
 * after the caller has set its listener: loaded when a network is connected, else failed (2, network).
 */
public class AdView extends TextView {
	private AdListener listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Ad");
		setBackgroundColor(Color.LTGRAY);
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	/**
	 * Sends no request, unlike the SDK's loadAd, which fetches an ad; the argument is ignored.
	 */
	public void loadAd(AdRequest request) {
		post(new Runnable() {
			@Override
			public void run() {
				NetworkInfo network = ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
				if (network != null && network.isConnected()) {
					listener.onAdLoaded();
				} else {
					listener.onAdFailedToLoad(2);
				}
			}
		});
	}
}
