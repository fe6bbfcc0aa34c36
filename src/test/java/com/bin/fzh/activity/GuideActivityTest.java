/*
 * Opens the guide from the settings screen and swipes through its pages. Pressing the enter button
 * must close the guide without starting another screen. The welcome preference's first-run flag
 * must still read true, so entering the guide this way does not count as the first run being done.
 */
package com.bin.fzh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.bin.fzh.AppTestRunner;
import com.bin.fzh.R;
import com.bin.fzh.Swipe;
import com.bin.fzh.module.mine.MySettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class GuideActivityTest {

	@Test
	public void openedFromTheSettingsItOnlyCloses() {
		MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
		settings.findViewById(R.id.rl_to_welcom).performClick();
		// Clicking the settings item only records an intent in Robolectric, and the guide is then
		// built from that same intent.
		Intent intent = shadowOf(settings).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), intent.getComponent().getClassName());

		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
		ViewPager pages = (ViewPager) guide.findViewById(R.id.viewpager);
		// Three swipes towards the next page reach the page with the enter button.
		for (int i = 0; i < 3; i++) {
			Swipe.across(pages, true);
		}
		guide.findViewById(R.id.btn_into).performClick();
		assertTrue(guide.isFinishing());
		assertNull(shadowOf(guide).getNextStartedActivity());
		// A missing key also gives true through the default.
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("welcome", Context.MODE_PRIVATE)
				.getBoolean("isFirstIn", true));
	}
}
