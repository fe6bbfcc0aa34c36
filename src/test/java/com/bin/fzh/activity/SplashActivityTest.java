/*
 * Drives the launcher screen through Robolectric on its two paths after the protocol dialog. In
 * the first test, granting the requested permissions leads after two seconds to the guide and then
 * to the main screen, and a second start skips the dialog. In the second test, refusing them leads
 * to the app's settings page. Both tests call launch and then acceptProtocol in that order,
 * because acceptProtocol works on the latest dialog that launch produced. The second start depends
 * on state the first run left behind in the shared application: the granted permissions and
 * whatever the guide records.
 */
package com.bin.fzh.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bin.fzh.AppTestRunner;
import com.bin.fzh.R;
import com.bin.fzh.Swipe;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.main.MainActivity;
import com.bin.fzh.module.setting.ServiceProtocolActivity;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class SplashActivityTest {
	/**
	 * The exact permissions the splash screen must request. assertArrayEquals also compares their
	 * order, so reordering either list makes acceptProtocol fail.
	 */
	private static final String[] PERMISSIONS = { Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE };

	/**
	 * The one Robolectric application these tests use for the package manager, permission grants
	 * and shared preferences.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** the manifest's launcher, as the launcher starts it */
	private SplashActivity launch() {
		// Resolving the launch intent from the merged manifest makes the test also prove that the
		// splash screen is the launcher activity; the next assert fails if the launcher is any
		// other activity.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		// Robolectric's main looper is paused, so work the activity posts with a short delay runs
		// only here; 150 ms stays far below the 2 s splash timer that the first test checks.
		ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
		return splash;
	}

	/** taps 知道了 on the protocol dialog; the permissions are asked for */
	private PermissionsRequest acceptProtocol(SplashActivity splash) {
		Dialog protocol = ShadowDialog.getLatestDialog();
		protocol.findViewById(R.id.btn_know).performClick();
		assertFalse(protocol.isShowing());
		// Robolectric records requestPermissions as a started activity with this action, and
		// reading it consumes it. Later getNextStartedActivity calls therefore see only the starts
		// that follow.
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
		PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
		assertArrayEquals(PERMISSIONS, request.requestedPermissions);
		return request;
	}

	/**
	 * Answers every requested permission with the same result, as the system would after its
	 * dialog. For the five permissions with PERMISSION_GRANTED, results is {0,0,0,0,0}.
	 */
	private static void answer(Activity activity, PermissionsRequest request, int result) {
		int[] results = new int[request.requestedPermissions.length];
		Arrays.fill(results, result);
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
	}

	/**
	 * Reads and consumes the next recorded start; if nothing was started, getNextStartedActivity
	 * returns null and this throws a NullPointerException.
	 */
	private static String next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void firstRunGoesThroughProtocolPermissionsAndGuideToMain() {
		SplashActivity splash = launch();
		Dialog protocol = ShadowDialog.getLatestDialog();
		assertTrue(protocol.isShowing());
		TextView content = (TextView) protocol.findViewById(R.id.tv_sevice_content);
		// The loop below matches these spans to expected by index, so the service agreement link
		// must come before the privacy policy in the dialog's text.
		ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
		assertEquals(2, links.length);
		// Each row holds the URL extra, the TITLE extra and the text the span covers in the
		// dialog.
		String[][] expected = { { SystemConst.SERVICE_PROTOCOL_URL, "服务协议", "《方言字典软件许可及服务协议》" },
				{ SystemConst.SERVICE_PRIVATE_URL, "隐私政策", "《隐私政策》" } };
		for (int i = 0; i < links.length; i++) {
			Spanned text = (Spanned) content.getText();
			assertEquals(expected[i][2], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
			links[i].onClick(content);
			Intent page = shadowOf(splash).getNextStartedActivity();
			assertEquals(ServiceProtocolActivity.class.getName(), page.getComponent().getClassName());
			assertEquals(expected[i][0], page.getStringExtra("URL"));
			assertEquals(expected[i][1], page.getStringExtra("TITLE"));
			// The default is true, so the assert passes only if the activity put an explicit
			// false.
			assertFalse(page.getBooleanExtra("ENABLESHARE", true));
		}

		PermissionsRequest request = acceptProtocol(splash);
		// Granting in the shadow application keeps the permissions held for the rest of the test,
		// including the second launch below.
		shadowOf(app).grantPermissions(PERMISSIONS);
		answer(splash, request, PackageManager.PERMISSION_GRANTED);
		ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS); // no ad: the splash stays 2 s
		assertNull(shadowOf(splash).getNextStartedActivity());
		// Together with the 1900 ms above, this places the start to the guide between 1.9 s and
		// 2.2 s after the permission answer.
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		assertEquals(GuideActivity.class.getName(), next(splash));
		assertTrue(splash.isFinishing());

		// Robolectric does not start the recorded activity itself, so the guide is built here by
		// hand.
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pages = (ViewPager) guide.findViewById(R.id.viewpager);
		View enter = guide.findViewById(R.id.btn_into);
		// Pages 0 to 3: the enter button stays hidden on the first three pages, each swipe moves
		// exactly one page, and the button appears on page 3.
		for (int page = 1; page < 4; page++) {
			assertEquals(View.GONE, enter.getVisibility());
			Swipe.across(pages, true);
			assertEquals(page, pages.getCurrentItem());
		}
		assertEquals(View.VISIBLE, enter.getVisibility());
		enter.performClick();
		assertEquals(MainActivity.class.getName(), next(guide));
		assertTrue(guide.isFinishing());

		// the next start: no dialog, the permissions are held, straight on to the main screen
		Dialog before = ShadowDialog.getLatestDialog();
		splash = launch();
		// The latest dialog is still the object saved before the relaunch, so the second start
		// showed no new dialog.
		assertEquals(before, ShadowDialog.getLatestDialog());
		ShadowLooper.idleMainLooper(2200, TimeUnit.MILLISECONDS);
		assertEquals(MainActivity.class.getName(), next(splash));
	}

	@Test
	public void aRefusedPermissionToastsAndOpensTheAppsSettings() {
		SplashActivity splash = launch();
		PermissionsRequest request = acceptProtocol(splash);
		// The denied answer is given without granting anything in the shadow application.
		answer(splash, request, PackageManager.PERMISSION_DENIED);
		assertEquals("应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", ShadowToast.getTextOfLatestToast());
		Intent settings = shadowOf(splash).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		// The settings page is opened for the app's own package through a package: URI.
		assertEquals("package:com.bin.fzh", settings.getDataString());
		assertTrue(splash.isFinishing());
		// This is well past the 2 s splash timer, so the assert below proves that no guide or main
		// screen start follows a refusal.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertNull(shadowOf(splash).getNextStartedActivity());
		// getBoolean falls back to true, so this passes whether isFirstIn is unset or still true;
		// the refusal must not mark the first run as done.
		assertTrue(app.getSharedPreferences("welcome", Context.MODE_PRIVATE).getBoolean("isFirstIn", true));
	}
}
