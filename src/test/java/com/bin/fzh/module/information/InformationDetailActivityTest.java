/*
 * Tests the news detail screen: open() starts it with typeName and id as the news list does, and
 * waits for a non-empty title, which means the server's content is in. The content is loaded into
 * a WebView whose picture taps reach a JavaScript bridge, and the bridge opens ImagePagerActivity.
 * The more button opens a popup to share or collect. Collecting first requires a login through
 * Login2Activity and then toggles on the server, and later opens of the same id show the new
 * state.
 */
package com.bin.fzh.module.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bin.fzh.AppTestRunner;
import com.bin.fzh.R;
import com.bin.fzh.Wait;
import com.bin.fzh.activity.ImagePagerActivity;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.module.loginabout.Login2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(AppTestRunner.class)
public class InformationDetailActivityTest {

	/** the detail of one news, as the news list opens it, once its content is in */
	private static InformationDetailActivity open(String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationDetailActivity.class);
		intent.putExtra("typeName", "闽都文化");
		intent.putExtra("id", id);
		InformationDetailActivity activity = Robolectric.buildActivity(InformationDetailActivity.class, intent).setup().get();
		TextView title = (TextView) activity.findViewById(R.id.tv_detail_title);
		Wait.until(() -> title.getText().length() > 0);
		return activity;
	}

	/** the share/collect popup, opened with the more button */
	private static PopupWindow openPopup(InformationDetailActivity activity) {
		activity.findViewById(R.id.tv_right).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup;
	}

	/**
	 * The label reads 收藏 or 取消收藏 and so shows whether the user has collected the news.
	 */
	private static String label(PopupWindow popup) {
		return ((TextView) popup.getContentView().findViewById(R.id.collectTextView)).getText().toString();
	}

	/**
	 * Sends a DOWN and an UP 50 ms later at (100, 100). Two such taps 100 ms apart make the double
	 * tap used below.
	 */
	private static void tap(ImageView view, long downTime, long time) {
		view.dispatchTouchEvent(MotionEvent.obtain(downTime, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(downTime, time + 50, MotionEvent.ACTION_UP, 100, 100, 0));
	}

	@Test
	public void detailShowsTheNewsAndItsPictures() {
		InformationDetailActivity activity = open("1");
		assertEquals("资讯详情", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("福州话进校园活动启动", ((TextView) activity.findViewById(R.id.tv_detail_title)).getText().toString());
		assertEquals("福州日报    2024-03-28", ((TextView) activity.findViewById(R.id.tv_detail_time)).getText().toString());

		// the content goes into the web view, its pictures taken from the server
		ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.wv_detail_content));
		String html = web.getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("<p>福州话进校园活动启动。</p>"));
		// Group 1 is the text between the single quotes of the onClick attribute in the loaded
		// HTML, that is the picture's URL.
		Matcher click = Pattern.compile("onClick=\"javascript:mWebViewImageListener\\.onImageClick\\('([^']+)'\\)\"").matcher(html);
		assertTrue(click.find());
		String picture = click.group(1);
		// The picture URL starts with HOST_URL and ends with the news picture's path. The URL is
		// also the message shown if the assertion fails.
		assertTrue(picture, picture.startsWith(SystemConst.HOST_URL) && picture.endsWith("/images/news1.png"));

		// a tap on the picture, as the page reports it, opens the picture viewer on it
		Object bridge = web.getJavascriptInterface("mWebViewImageListener");
		((InformationDetailActivity.ImageClickBridge) bridge).onImageClick(picture);
		Intent viewer = shadowOf(activity).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
		ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, viewer).setup().get();
		ViewPager pages = (ViewPager) pager.findViewById(R.id.pager);
		// The viewer opens on its one page, at index 0.
		assertEquals(1, pages.getAdapter().getCount());
		assertEquals(0, pages.getCurrentItem());
		ImageView image = (ImageView) pages.getChildAt(0).findViewById(R.id.image);
		// The image is loaded asynchronously, so the test waits for its drawable.
		Wait.until(() -> image.getDrawable() != null);

		// a double tap zooms in, the back button closes the viewer
		float[] before = new float[9];
		image.getImageMatrix().getValues(before);
		long t = SystemClock.uptimeMillis();
		tap(image, t, t);
		tap(image, t + 100, t + 100);
		float[] after = new float[9];
		image.getImageMatrix().getValues(after);
		// The double tap must double the horizontal scale, for example from 1.0 to 2.0, within
		// 0.01.
		assertEquals(2 * before[Matrix.MSCALE_X], after[Matrix.MSCALE_X], 0.01);
		pager.findViewById(R.id.iv_back).performClick();
		assertTrue(pager.isFinishing());

		// the more button opens the share/collect popup; 取消 closes it
		PopupWindow popup = openPopup(activity);
		popup.getContentView().findViewById(R.id.cancelTextView).performClick();
		assertFalse(popup.isShowing());
	}

	@Test
	public void collectNeedsLoginThenTogglesOnTheServer() {
		// logged out: asked to log in
		InformationDetailActivity activity = open("18");
		PopupWindow popup = openPopup(activity);
		assertEquals("收藏", label(popup));
		// While logged out, the collect item shows a toast, dismisses the popup and starts
		// Login2Activity.
		popup.getContentView().findViewById(R.id.collectTextView).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertFalse(popup.isShowing());
		Intent login = shadowOf(activity).getNextStartedActivity();
		assertEquals(Login2Activity.class.getName(), login.getComponent().getClassName());

		Login2Activity loginScreen = Robolectric.buildActivity(Login2Activity.class, login).setup().get();
		((EditText) loginScreen.findViewById(R.id.edt_phone)).setText("13800138000");
		((EditText) loginScreen.findViewById(R.id.edt_pwd)).setText("fzh123");
		loginScreen.findViewById(R.id.btn_login).performClick();
		// The login screen finishes once the server accepts the phone and password.
		Wait.until(loginScreen::isFinishing);

		// logged in: collected for this user on the server
		popup = openPopup(activity);
		popup.getContentView().findViewById(R.id.collectTextView).performClick();
		// The popup is copied into a local that is not reassigned, so the lambda can use it while
		// popup is reassigned later.
		PopupWindow collecting = popup;
		Wait.until(() -> !collecting.isShowing());
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// The same popup flips its label once the server has stored the collect.
		assertEquals("取消收藏", label(popup));

		// opened again the detail says so; a second tap takes it out again
		activity = open("18");
		popup = openPopup(activity);
		assertEquals("取消收藏", label(popup));
		popup.getContentView().findViewById(R.id.collectTextView).performClick();
		PopupWindow removing = popup;
		Wait.until(() -> !removing.isShowing());
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
		assertEquals("收藏", label(popup));
		// A third fresh open shows that the removal is kept on the server.
		assertEquals("收藏", label(openPopup(open("18"))));
	}

	@Test
	public void aCompletedShareClosesThePopup() {
		InformationDetailActivity activity = open("2");
		// Weibo twice: first through its authorisation, then as an authorised platform
		int[] channels = { R.id.ly_share_weichat_circle, R.id.ly_share_weichat, R.id.ly_share_qq,
				R.id.ly_share_sina_weibo, R.id.ly_share_sina_weibo };
		// For each channel the popup is opened again and the channel tapped. Idling the main
		// looper lets the share complete, and a completed share must dismiss the popup.
		for (int channel : channels) {
			PopupWindow popup = openPopup(activity);
			popup.getContentView().findViewById(channel).performClick();
			ShadowLooper.idleMainLooper();
			assertFalse(popup.isShowing());
		}
	}
}
