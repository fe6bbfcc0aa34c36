// Stands in for the splash ad SDK's SplashADListener.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
	void onADPresent();

	void onADClicked();

	void onADTick(long millisUntilFinished);

	void onADExposure();

	void onADDismissed();

	void onNoAD(AdError adError);
}
