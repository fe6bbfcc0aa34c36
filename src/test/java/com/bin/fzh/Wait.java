package com.bin.fzh;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/**
 * Network replies arrive from background threads: idles the main looper and polls until the
 * condition holds, failing after about 5 s.
 */
public final class Wait {

	private Wait() {
	}

	public static void until(BooleanSupplier condition) {
		// counted in rounds of 20 ms: System.currentTimeMillis() is the app's clock here, which a
		// spinning loading dialog moves on by itself
		for (int round = 0; ; round++) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			if (round == 250) {
				throw new AssertionError("condition not met within 5 s");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
