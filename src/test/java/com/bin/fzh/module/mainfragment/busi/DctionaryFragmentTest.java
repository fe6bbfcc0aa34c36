/*
 * Switches MainActivity to its second bottom tab and checks the title, the main pager's page, and
 * the three search tabs in their order.
 */
package com.bin.fzh.module.mainfragment.busi;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bin.fzh.AppTestRunner;
import com.bin.fzh.R;
import com.bin.fzh.main.MainActivity;
import com.bin.fzh.view.PagerSlidingTabStrip;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class DctionaryFragmentTest {

	@Test
	public void dictionaryTabShowsItsThreeSearchTabs() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		BottomNavigationView nav = (BottomNavigationView) activity.findViewById(R.id.bottom_navigation);
		// The second bottom tab corresponds to main pager page 1, which is asserted below.
		nav.getChildAt(1).performClick();
		assertEquals("字典", activity.mTitle.getText().toString());
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());

		PagerSlidingTabStrip strip = (PagerSlidingTabStrip) activity.findViewById(R.id.tabs);
		LinearLayout tabs = (LinearLayout) strip.getChildAt(0);
		// The strip's first child holds one TextView per tab.
		assertEquals(3, tabs.getChildCount());
		assertEquals("汉字查找", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("拼音查找", ((TextView) tabs.getChildAt(1)).getText().toString());
		assertEquals("部首查找", ((TextView) tabs.getChildAt(2)).getText().toString());
	}
}
