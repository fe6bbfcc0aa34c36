/*
 * Checks the main screen's four tabs and its back-key handling. assertTab ties the pager page, the
 * title text and the checked bottom-menu item together; the pages are switched once by tapping the
 * bottom navigation and once by swiping. The back test relies on real time, because the app
 * compares clock readings between presses, and on a temporary SecurityManager that turns the app's
 * exit into an exception.
 */
package com.bin.fzh.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.KeyEvent;
import android.view.Menu;

import androidx.viewpager.widget.ViewPager;

import com.bin.fzh.AppTestRunner;
import com.bin.fzh.R;
import com.bin.fzh.Swipe;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class MainActivityTest {
	/**
	 * Titles indexed by pager page, from 0 to 3.
	 */
	private static final String[] TITLES = { "首页", "字典", "发现", "我的" };

	/**
	 * Passes only when the pager, the title and the bottom menu all agree on one page, with
	 * exactly one menu item checked.
	 */
	private static void assertTab(MainActivity activity, int page) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		Menu menu = ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).getMenu();
		assertEquals(page, pager.getCurrentItem());
		assertEquals(TITLES[page], activity.mTitle.getText().toString());
		for (int i = 0; i < menu.size(); i++) {
			assertEquals(i == page, menu.getItem(i).isChecked());
		}
	}

	@Test
	public void switchesTheFourTabsByNavigationAndBySwiping() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		BottomNavigationView nav = (BottomNavigationView) activity.findViewById(R.id.bottom_navigation);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		assertTab(activity, 0);

		// The bottom navigation's child views stand for its items in menu order; this order jumps
		// between pages that are not next to each other.
		for (int page : new int[] { 2, 1, 3, 0 }) {
			nav.getChildAt(page).performClick();
			assertTab(activity, page);
		}
		// Starting from page 0, each swipe moves one page in the given direction: right to 1, 2
		// and 3, then left back to 2.
		for (int page : new int[] { 1, 2, 3, 2 }) {
			Swipe.across(pager, page > pager.getCurrentItem());
			assertTab(activity, page);
		}
	}

	@Test
	@SuppressWarnings("removal")
	public void backTwiceWithinTwoSecondsExits() throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Only the key-down event is sent; the app reacts to it without an up event.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(activity.dispatchKeyEvent(back));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		// more than 2 s later (the app reads the clock itself): only the toast again
		Thread.sleep(2100);
		assertTrue(activity.dispatchKeyEvent(back));
		// A second toast, and no exit, shows that the earlier press no longer counts once more
		// than 2 s have passed.
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(activity.isFinishing());

		// the app ends its process with System.exit(0): stop it there so that the test's JVM goes on
		SecurityManager before = System.getSecurityManager();
		// checkPermission is left empty so that everything else, including restoring the old
		// manager in finally, stays allowed; only exit is blocked.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			activity.dispatchKeyEvent(back);
			fail("the app did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		// The activity was finished before the exit call was reached.
		assertTrue(activity.isFinishing());
	}
}
