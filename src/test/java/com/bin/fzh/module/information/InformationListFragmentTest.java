/*
 * Drives the news lists on MainActivity's third bottom tab under Robolectric and checks their
 * rows, local section, banner, taps and pull-up and pull-down paging, plus a banner fragment that
 * must survive its activity being recreated. The helpers share the activity field. openList builds
 * MainActivity, switches to the news tab, picks one news type and waits for its first page.
 * openedDetailId then reads the intents that same activity started, so it only works after
 * openList. logIn writes the preferences that make the local section appear, so it has to run
 * before openList.
 */
package com.bin.fzh.module.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bin.fzh.AppTestRunner;
import com.bin.fzh.R;
import com.bin.fzh.Wait;
import com.bin.fzh.main.MainActivity;
import com.bin.fzh.module.mine.AboutUsActivity;
import com.bin.fzh.module.mainfragment.busi.IndustryInfoFragment;
import com.bin.fzh.util.PrefUtil;
import com.bin.fzh.view.PagerSlidingTabStrip;
import com.bin.fzh.view.PulltoRefreshListView;
import com.bin.fzh.view.bannerabout.BannerItemFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(AppTestRunner.class)
public class InformationListFragmentTest {

	/**
	 * Set by openList and read by openedDetailId; it stays null until openList has run in the
	 * current test.
	 */
	private MainActivity activity;

	/** user 1 as Login2Activity saves it: city 350100 */
	private static void logIn() {
		Context app = RuntimeEnvironment.getApplication();
		// These are the three keys the login screen saves. In these tests the city id decides
		// which news counts as local.
		PrefUtil.putBoolean(app, "isLogin", true);
		PrefUtil.putString(app, "id", "1");
		PrefUtil.putString(app, "city_id", "350100");
	}

	/** the 发现 tab's list of one news type (0 福州新闻, 1 本地服务, 2 闽都文化) once its first page is in */
	private View openList(int type) {
		// setup() takes the activity through create, start and resume, so its views exist before
		// any click.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).getChildAt(2).performClick();
		// The strip's first child is the LinearLayout that holds one view per tab. Those tab views
		// are filled in later, hence the wait below.
		LinearLayout tabs = (LinearLayout) ((PagerSlidingTabStrip) activity.findViewById(R.id.pst_msg_info)).getChildAt(0);
		Wait.until(() -> tabs.getChildCount() > type);
		tabs.getChildAt(type).performClick();
		// Lets the pager switch and create the chosen page's fragment view before that view is
		// read.
		ShadowLooper.idleMainLooper();
		ViewPager pages = (ViewPager) activity.findViewById(R.id.vp_msg_info);
		View page = ((IndustryInfoFragment.MyPagerAdapter) pages.getAdapter()).getItem(type).getView();
		ListView list = listOf(page);
		// The list always holds its two header views, so a count above 2 means at least one news
		// row from the first page has arrived.
		Wait.until(() -> list.getCount() > 2);
		return page;
	}

	private static ListView listOf(View page) {
		// lv_gov_info is the pull-to-refresh wrapper. The inner ListView is the one that carries
		// the headers and rows.
		return ((PulltoRefreshListView<?>) page.findViewById(R.id.lv_gov_info)).getRefreshableView();
	}

	private static String title(View row) {
		return ((TextView) row.findViewById(R.id.tv_industry_title)).getText().toString();
	}

	private static String title(ListView list, int position) {
		// Builds a fresh row through the adapter, so the row need not be on screen. Positions
		// count the two headers, so position 2 is the first news row.
		return title(list.getAdapter().getView(position, null, list));
	}

	private static void touch(View view, int action, long downTime, float y) {
		// downTime stays fixed while eventTime is the current time, so the events of one drag form
		// a single gesture at x 100.
		view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 100, y, 0));
	}

	/** a finger laid on the view at fromY, moved to toY and lifted */
	private static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		touch(view, MotionEvent.ACTION_DOWN, t, fromY);
		// Moves through the midpoint first, for example 300, then 150, then 0, so the view sees a
		// real move before the finger lifts.
		touch(view, MotionEvent.ACTION_MOVE, t, (fromY + toY) / 2);
		touch(view, MotionEvent.ACTION_MOVE, t, toY);
		touch(view, MotionEvent.ACTION_UP, t, toY);
	}

	private String openedDetailId() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// getNextStartedActivity consumes the intent, so the next call sees the next one started.
		assertEquals(InformationDetailActivity.class.getName(), intent.getComponent().getClassName());
		return intent.getStringExtra("id");
	}

	@Test
	public void newsListShowsBannerNewsAndLocalNews() {
		logIn();
		View page = openList(0);
		ListView list = listOf(page);
		PulltoRefreshListView<?> pull = (PulltoRefreshListView<?>) page.findViewById(R.id.lv_gov_info);

		// the first page: ten news of other regions below the pull-down header and the banner header
		assertEquals(2, list.getHeaderViewsCount());
		// Two headers plus the ten news rows of the first page.
		assertEquals(2 + 10, list.getCount());
		assertEquals("福州地铁新线路开通", title(list, 2));

		// the local section: the user's city's news
		LinearLayout local = (LinearLayout) page.findViewById(R.id.ll_local_info);
		assertEquals(View.VISIBLE, page.findViewById(R.id.ll_native).getVisibility());
		assertEquals(2, local.getChildCount());
		assertEquals("福州话进校园活动启动", title(local.getChildAt(0)));
		assertEquals("福州市民学方言热情高", title(local.getChildAt(1)));
		page.findViewById(R.id.tv_more_native).performClick();
		// With local news present, 更多 shows no toast; the last test shows the toast it gives when
		// there is none.
		assertNull(ShadowToast.getTextOfLatestToast());

		// the banner pages through its two pictures on its own every 3.5 s, endlessly, with "n/N"
		ViewPager banner = (ViewPager) page.findViewById(R.id.vp_banner);
		Wait.until(() -> banner.getAdapter() != null);
		// The two pictures are spread over 1200000 pages so the pager can keep moving forward. The
		// indicator uses the item modulo 2.
		assertEquals(1200000, banner.getAdapter().getCount());
		int first = banner.getCurrentItem();
		ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
		// Allows 3.5 s for the automatic step, then one more second for the scroll to finish,
		// before a frame is drawn and the item is read.
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		page.getRootView().draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));
		int now = banner.getCurrentItem();
		assertTrue(now > first);
		// The expression is evaluated left to right as a number before the string is appended. For
		// item 600001: 600001 % 2 + 1 = 2, giving "2/2".
		assertEquals(now % 2 + 1 + "/2", ((TextView) page.findViewById(R.id.tv_indicator)).getText().toString());

		// a tap on a row, a local row or a banner opens that news; one on the banner header opens none
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		assertEquals("2", openedDetailId());
		// Position 1 is the banner header. A click on it must start nothing.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertNull(shadowOf(activity).getNextStartedActivity());
		local.getChildAt(1).performClick();
		assertEquals("7", openedDetailId());
		// An even item shows the picture of news "1" and an odd item the picture of news "3".
		String bannerNews = banner.getCurrentItem() % 2 == 0 ? "1" : "3";
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same point, with no move between them, reach the banner as a
		// tap.
		touch(banner, MotionEvent.ACTION_DOWN, t, 50);
		touch(banner, MotionEvent.ACTION_UP, t, 50);
		assertEquals(bannerNews, openedDetailId());

		// pull up at the bottom appends the next page, up to the total of 11
		list.setSelection(list.getCount() - 1);
		ShadowLooper.idleMainLooper();
		// Moving the finger from 300 to 0 is an upward pull, which asks for the next page.
		drag(pull, 300, 0);
		Wait.until(() -> list.getCount() == 2 + 11);
		// Position 12 is the eleventh news row, the only one on the second page.
		assertEquals("福州话童谣大赛开赛", title(list, 12));
		list.setSelection(list.getCount() - 1);
		ShadowLooper.idleMainLooper();
		drag(pull, 300, 0);
		// Once all 11 rows are in, a further pull adds nothing and the wrapper's second child, the
		// footer, stays hidden.
		assertEquals(View.GONE, pull.getChildAt(1).getVisibility());
		assertEquals(2 + 11, list.getCount());

		// pull down at the top loads again from the first page
		for (int i = 0; i < 10; i++) {
			// Ten upward scrolls of 300 px bring the list back to its top. Idling after each one
			// lets each scroll settle.
			list.scrollListBy(-300);
			ShadowLooper.idleMainLooper();
		}
		// Moving the finger from 0 to 300 at the top is a pull down, which reloads only the first
		// page's ten rows.
		drag(pull, 0, 300);
		Wait.until(() -> list.getCount() == 2 + 10);
		assertEquals("福州地铁新线路开通", title(list, 2));
	}

	@Test
	public void aBannerMadeAgainByTheSystemKeepsItsTitle() {
		// AboutUsActivity serves only as a host for the banner fragment.
		ActivityController<AboutUsActivity> controller = Robolectric.buildActivity(AboutUsActivity.class).setup();
		BannerItemFragment banner = new BannerItemFragment();
		// The title is given through a setter. The test checks that it is still shown after the
		// system rebuilds the fragment.
		banner.setDescription("福州地铁新线路开通");
		controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, banner).commit();
		ShadowLooper.idleMainLooper();
		// recreate tears the activity down and builds a new instance, which restores its fragments
		// from saved state.
		controller.recreate();
		for (android.app.Fragment restored : controller.get().getFragmentManager().getFragments()) {
			// Looks through the new activity's platform fragments for a host whose fragment() is a
			// BannerItemFragment.
			if (restored instanceof Fragment.Host && ((Fragment.Host) restored).fragment() instanceof BannerItemFragment) {
				assertEquals("福州地铁新线路开通", ((TextView) restored.getView().findViewById(R.id.tv_banner_title)).getText().toString());
				return;
			}
		}
		// Reached only when no restored banner was found.
		throw new AssertionError("no banner after the recreation");
	}

	@Test
	public void localSectionFollowsTheUsersDistrict() {
		// logged out with no district: no local section, every region's news in the list
		View page = openList(0);
		assertEquals(View.GONE, page.findViewById(R.id.ll_native).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.ll_local).getVisibility());
		// Logged out, the list itself shows at position 2 the news that the logged-in test showed
		// in the local section.
		assertEquals("福州话进校园活动启动", title(listOf(page), 2));

		// logged in, a type with no news in the user's city: 更多 says so
		logIn();
		// Type 2 has no news for city 350100 in these tests.
		page = openList(2);
		assertEquals(View.VISIBLE, page.findViewById(R.id.ll_native).getVisibility());
		assertEquals(0, ((LinearLayout) page.findViewById(R.id.ll_local_info)).getChildCount());
		page.findViewById(R.id.tv_more_native).performClick();
		// With the local section empty, 更多 shows the toast_more_info_null string.
		assertEquals(activity.getString(R.string.toast_more_info_null), ShadowToast.getTextOfLatestToast());
	}
}
