/*
 * Checks that the welcome screen waits half a second, finishes, and then routes to the guide on
 * the first run and to the main screen once the guide has been completed. The second call to
 * welcome in the test sees the state left by tapping the guide's enter button.
 */
package com.bin.fzh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.bin.fzh.AppTestRunner;
import com.bin.fzh.R;
import com.bin.fzh.Swipe;
import com.bin.fzh.main.MainActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(AppTestRunner.class)
public class WelcomeActivityTest {

	/** starts the welcome screen by intent and returns the screen it opens after half a second */
	private static Intent welcome() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
		// The 400 ms and 100 ms idles bracket the delay: no start at 0.4 s, but the start is made
		// and the screen is finishing by 0.5 s.
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(welcome).getNextStartedActivity());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertTrue(welcome.isFinishing());
		return shadowOf(welcome).getNextStartedActivity();
	}

	@Test
	public void routesToTheGuideOnTheFirstRunAndToTheMainScreenAfter() {
		Intent next = welcome();
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		// The guide is built from the recorded intent, so any extras the welcome screen passes
		// reach it.
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
		// Three swipes reach the last page, where the enter button shows (as the splash test
		// checks).
		for (int i = 0; i < 3; i++) {
			Swipe.across((ViewPager) guide.findViewById(R.id.viewpager), true);
		}
		guide.findViewById(R.id.btn_into).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

		// A second welcome, after the guide has been completed, routes straight to the main
		// screen.
		assertEquals(MainActivity.class.getName(), welcome().getComponent().getClassName());
	}
}
