/*
 * Checks, under Robolectric, that choosing MainActivity's third bottom-navigation item shows the
 * 发现 page, whose tab strip fills in after loading with three news types. The test then reads the
 * ViewPager's adapter to confirm that each page is an InformationListFragment carrying its type id
 * and name, and that tapping a tab moves the pager.
 */
package com.bin.fzh.module.mainfragment.busi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bin.fzh.AppTestRunner;
import com.bin.fzh.R;
import com.bin.fzh.Wait;
import com.bin.fzh.main.MainActivity;
import com.bin.fzh.module.information.InformationListFragment;
import com.bin.fzh.view.PagerSlidingTabStrip;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class IndustryInfoFragmentTest {

	@Test
	public void discoverTabShowsTheNewsTypesAsPages() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		BottomNavigationView nav = (BottomNavigationView) activity.findViewById(R.id.bottom_navigation);
		// Index 2 is the third navigation item, and selecting it must set the title to 发现.
		nav.getChildAt(2).performClick();
		assertEquals("发现", activity.mTitle.getText().toString());

		PagerSlidingTabStrip strip = (PagerSlidingTabStrip) activity.findViewById(R.id.pst_msg_info);
		LinearLayout tabs = (LinearLayout) strip.getChildAt(0);
		// Tabs are added only once the types arrive, so counting them before this wait would give
		// zero.
		Wait.until(() -> tabs.getChildCount() > 0);
		assertEquals(3, tabs.getChildCount());
		assertEquals("福州新闻", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("本地服务", ((TextView) tabs.getChildAt(1)).getText().toString());
		assertEquals("闽都文化", ((TextView) tabs.getChildAt(2)).getText().toString());

		// one news list per type, each given its type
		ViewPager pages = (ViewPager) activity.findViewById(R.id.vp_msg_info);
		// The adapter is cast to IndustryInfoFragment's own class, and getItem is called on it
		// directly rather than through the pager.
		IndustryInfoFragment.MyPagerAdapter adapter = (IndustryInfoFragment.MyPagerAdapter) pages.getAdapter();
		for (int i = 0; i < 3; i++) {
			assertTrue(adapter.getItem(i) instanceof InformationListFragment);
			// Type ids start at 1, so page 0 carries "1" and page 2 carries "3"; typeName must
			// equal the title the adapter gives for the same index.
			assertEquals(String.valueOf(i + 1), adapter.getItem(i).getArguments().getString("typeId"));
			assertEquals(adapter.getPageTitle(i), adapter.getItem(i).getArguments().getString("typeName"));
		}
		// Clicking the third tab view must select pager index 2.
		tabs.getChildAt(2).performClick();
		assertEquals(2, pages.getCurrentItem());
	}
}
