// Stands in for the splash ad SDK's SplashAD: there is never an ad, so fetchAndShowIn answers onNoAD on the main thread.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
	private final SplashADListener listener;

	public SplashAD(Activity activity, View skipContainer, String appId, String posId, SplashADListener listener,
			int fetchDelay) {
		this.listener = listener;
	}

	public void fetchAndShowIn(ViewGroup adContainer) {
		new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(5004, "no ad")));
	}
}
