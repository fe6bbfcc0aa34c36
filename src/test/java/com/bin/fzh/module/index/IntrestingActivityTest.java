/*
 * Tests the audio/video learning grid: open() builds the activity and takes the AbsListView at
 * child index 1 of the pull-to-refresh grid. It then waits for the first page of 5 items. One test
 * opens a video item into VideoActivity and a page item into WebActivity, whose share board is
 * then used. The other test pulls up to load the rest of the 7 items and pulls down to reload the
 * first page, using SceneDailogActivityTest.drag. The fields are reassigned on each open() and
 * read by both tests.
 */
package com.bin.fzh.module.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bin.fzh.AppTestRunner;
import com.bin.fzh.R;
import com.bin.fzh.Wait;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.view.PulltoRefreshGridview;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(AppTestRunner.class)
public class IntrestingActivityTest {
	private IntrestingActivity activity;
	private PulltoRefreshGridview<?> grid;
	private AbsListView items;

	private void open() {
		activity = Robolectric.buildActivity(IntrestingActivity.class).setup().get();
		grid = (PulltoRefreshGridview<?>) activity.findViewById(R.id.prg_interst);
		// Child index 1 of the grid is the scrolling list, the same child that drag() moves.
		items = (AbsListView) grid.getChildAt(1);
		Wait.until(() -> items.getCount() == 5);
	}

	private String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void opensAVideoAndAPageToShare() throws Exception {
		open();
		assertEquals("音视频学习", activity.mTitle.getText().toString());
		assertEquals("福州话绕口令", text(items.getChildAt(0), R.id.tv_item_title));
		assertEquals("听听福州话绕口令", text(items.getChildAt(0), R.id.tv_item_connent));

		// item 2 is a video
		items.getChildAt(1).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		VideoActivity video = Robolectric.buildActivity(VideoActivity.class, next).setup().get();
		assertEquals("福州评话选段", ((TextView) video.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("评话艺人说书", ((TextView) video.findViewById(R.id.tv_movie_info)).getText().toString());
		String page = shadowOf((WebView) video.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
		assertTrue(page.contains("<video src=\"" + SystemConst.HOST_URL + "video/interest2.mp4\""));
		assertTrue(page.contains("poster=\"" + SystemConst.HOST_URL + "/images/interest2.png\""));

		// item 1 is a page
		items.getChildAt(0).performClick();
		next = shadowOf(activity).getNextStartedActivity();
		WebActivity web = Robolectric.buildActivity(WebActivity.class, next).setup().get();
		assertEquals("趣味学习", web.mTitle.getText().toString());
		assertEquals(SystemConst.HOST_URL + "page/interest/1.html",
				shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
		// the share board names the platforms the screen set; picking one completes the share
		List<String> shared = new ArrayList<>();
		// The listener records each completed share as "platform status", so "sina 200" means sina
		// answered with status 200. onStart does nothing.
		SocializeListeners.SnsPostListener listener = new SocializeListeners.SnsPostListener() {
			public void onStart() {
			}

			public void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity) {
				shared.add(platform + " " + status);
			}
		};
		// The listener is registered on the service for "com.umeng.share" and removed again after
		// the share, so that later shares add nothing to the list.
		UMSocialService service = UMServiceFactory.getUMSocialService("com.umeng.share");
		service.registerListener(listener);
		web.btnHome.performClick();
		AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
		ListView platforms = board.getListView();
		// The board lists 6 platforms, and item 1 is sina.
		assertEquals(6, platforms.getCount());
		assertEquals("sina", platforms.getAdapter().getItem(1));
		// Idling the main looper after the pick lets the share run and call onComplete before the
		// board and the list are checked.
		shadowOf(board).clickOnItem(1);
		ShadowLooper.idleMainLooper();
		service.unregisterListener(listener);
		assertFalse(board.isShowing());
		assertEquals(Arrays.asList("sina 200"), shared);
	}

	@Test
	public void pullUpAppendsPagesUntilTheTotalAndPullDownReloads() {
		open();
		// Pulling up at the bottom loads the next page: 5 items plus the remaining 2 gives 7.
		SceneDailogActivityTest.drag(grid, -300);
		Wait.until(() -> items.getCount() == 7);
		// all 7 are shown: a further pull up asks for nothing
		SceneDailogActivityTest.drag(grid, -300);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(7, items.getCount());

		// Pulling down at the top reloads the first page, which replaces the 7 items with 5.
		SceneDailogActivityTest.drag(grid, 300);
		Wait.until(() -> items.getCount() == 5);
		assertEquals("福州话绕口令", text(items.getChildAt(0), R.id.tv_item_title));
	}
}
