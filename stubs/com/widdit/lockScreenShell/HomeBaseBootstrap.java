package com.widdit.lockScreenShell;

import android.content.Context;

/** Stand-in for the lock-screen SDK: no such service can be had here. */
public class HomeBaseBootstrap {
	public HomeBaseBootstrap(Context context) {
	}
}
