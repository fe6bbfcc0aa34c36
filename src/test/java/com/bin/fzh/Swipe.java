package com.bin.fzh;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;

/**
 * A finger dragged across two thirds of a pager: towards the left for the next page, towards the
 * right for the previous one; then the page settles.
 */
public final class Swipe {

	private Swipe() {
	}

	public static void across(View pager, boolean toNext) {
		float from = pager.getWidth() * (toNext ? 0.8f : 0.2f);
		float to = pager.getWidth() * (toNext ? 0.2f : 0.8f);
		float y = pager.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
		for (int i = 1; i <= 10; i++) {
			float x = from + (to - from) * i / 10;
			pager.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, to, y, 0));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}
}
