/*
 * Opens the web page screen with a URL, an optional title and a share flag. It then checks the
 * title bar, the URL the WebView loaded, and the share popup. The open helper adds TITLE and
 * ENABLESHARE only when a title is given, so the null-title case exercises the screen's defaults.
 */
package com.bin.fzh.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bin.fzh.AppTestRunner;
import com.bin.fzh.R;
import com.bin.fzh.Wait;
import com.bin.fzh.data.SystemConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class ServiceProtocolActivityTest {

	private static ServiceProtocolActivity open(String url, String title, boolean share) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceProtocolActivity.class);
		intent.putExtra("URL", url);
		// ENABLESHARE travels only with a title, so a page opened without a title always lacks the
		// share flag.
		if (title != null) {
			intent.putExtra("TITLE", title);
			intent.putExtra("ENABLESHARE", share);
		}
		return Robolectric.buildActivity(ServiceProtocolActivity.class, intent).setup().get();
	}

	private static String title(ServiceProtocolActivity page) {
		return ((TextView) page.findViewById(R.id.tv_title)).getText().toString();
	}

	@Test
	public void loadsTheUrlUnderItsTitle() {
		ServiceProtocolActivity page = open(SystemConst.SERVICE_PRIVATE_URL, null, false);
		// With no TITLE extra, the screen is expected to fall back to the 服务协议 caption.
		assertEquals("服务协议", title(page));
		assertEquals(SystemConst.SERVICE_PRIVATE_URL, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
		// tv_right is the share entry, and it stays hidden when sharing is not enabled.
		assertEquals(View.GONE, page.findViewById(R.id.tv_right).getVisibility());
		page.findViewById(R.id.tv_back).performClick();
		assertTrue(page.isFinishing());

		page = open(SystemConst.SERVICE_ABOUTUS_URL, "关于我们", false);
		assertEquals("关于我们", title(page));
		assertEquals(SystemConst.SERVICE_ABOUTUS_URL, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void sharesThePageWhenEnabled() {
		ServiceProtocolActivity page = open(SystemConst.SERVICE_ABOUTUS_URL, "关于我们", true);
		View more = page.findViewById(R.id.tv_right);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		// The share menu is a PopupWindow, found as the latest popup the application's shadow
		// recorded.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());

		popup.getContentView().findViewById(R.id.ly_share_sina_weibo).performClick();
		// Choosing a share target is expected to dismiss the popup, but not at once, so the test
		// waits for it to close.
		Wait.until(() -> !popup.isShowing());
	}
}
