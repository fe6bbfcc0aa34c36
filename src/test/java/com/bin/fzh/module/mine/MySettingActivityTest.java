/*
 * Covers MySettingActivity: the cache size and clearing, the night-mode overlay that spreads to
 * later screens, the share popup, where each row leads, and logout. logIn writes user 11's login
 * straight into preferences. started takes the next started activity and returns its class name.
 * hasNightOverlay scans the windows Robolectric records for a view of the given activity whose
 * background has the overlay colour. rowsOpenTheirScreens builds a second settings screen after
 * logIn, so the password row is seen both logged out and logged in.
 */
package com.bin.fzh.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bin.fzh.AppTestRunner;
import com.bin.fzh.R;
import com.bin.fzh.Wait;
import com.bin.fzh.activity.GuideActivity;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.main.MainActivity;
import com.bin.fzh.module.index.IntrestingActivity;
import com.bin.fzh.module.loginabout.Login2Activity;
import com.bin.fzh.module.setting.AboutVersionActivity;
import com.bin.fzh.module.setting.ServiceProtocolActivity;
import com.bin.fzh.util.PrefUtil;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;

@RunWith(AppTestRunner.class)
public class MySettingActivityTest {

	/** The login data as Login2Activity saves it, for this test's own user 11. */
	private static void logIn() {
		// These keys match what a real login saves, so screens treat user 11 as logged in without
		// a server call.
		PrefUtil.putBoolean(RuntimeEnvironment.getApplication(), "isLogin", true);
		PrefUtil.putString(RuntimeEnvironment.getApplication(), "id", "11");
		PrefUtil.putString(RuntimeEnvironment.getApplication(), "name", "阿闽");
	}

	private static String started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/** Whether BaseActivity's night overlay lies over this screen. */
	private static boolean hasNightOverlay(Activity activity) {
		// The overlay is looked up through the window manager's shadow; matching the view's
		// context keeps another screen's overlay from counting.
		ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
		for (View view : windows.getViews()) {
			if (view.getContext() == activity && view.getBackground() instanceof ColorDrawable
					&& ((ColorDrawable) view.getBackground()).getColor() == 0xAA000000) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void showsVersionAndCountsAndClearsTheCachedImages() {
		// other screens' downloads may have filled the cache: start from an empty one
		Robolectric.buildActivity(MySettingActivity.class).setup().get().findViewById(R.id.rl_clean_catch).performClick();
		// 音视频学习 loads its items' pictures, which the image loader keeps in IMAGE_CACHE
		Robolectric.buildActivity(IntrestingActivity.class).setup();
		File images = new File(SystemConst.IMAGE_CACHE);
		// the loader writes each picture to a .tmp file first and renames it when it is whole
		Wait.until(() -> images.list().length == 5 && !String.join(",", images.list()).contains(".tmp"));
		// A new settings screen is built after the downloads, so the size it shows right after
		// setup includes all five images.
		MySettingActivity setting = Robolectric.buildActivity(MySettingActivity.class).setup().get();
		TextView size = (TextView) setting.findViewById(R.id.tv_catch_size);
		assertEquals("当前版本: 1.0", ((TextView) setting.findViewById(R.id.tv_cur_version)).getText().toString());
		// The same label reads in bytes while the cache holds something and reads 0M once it is
		// empty.
		assertEquals("345.0Byte", size.getText().toString());

		setting.findViewById(R.id.rl_clean_catch).performClick();
		assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
		assertEquals("0M", size.getText().toString());
		assertEquals(0, images.list().length);
	}

	@Test
	public void nightModeDarkensEveryScreen() {
		MySettingActivity setting = Robolectric.buildActivity(MySettingActivity.class).setup().get();
		assertFalse(hasNightOverlay(setting));

		// Each click flips isNight and at once adds or removes the overlay on the open screen.
		setting.findViewById(R.id.iv_setlight).performClick();
		assertTrue(PrefUtil.getBoolean(setting, "isNight", false));
		assertTrue(hasNightOverlay(setting));
		setting.findViewById(R.id.rl_about_us).performClick();
		// A screen started while isNight is set gets its own overlay.
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class,
				shadowOf(setting).getNextStartedActivity()).setup().get();
		assertEquals("关于我们", about.mTitle.getText().toString());
		assertTrue(hasNightOverlay(about));

		setting.findViewById(R.id.iv_setlight).performClick();
		assertFalse(PrefUtil.getBoolean(setting, "isNight", true));
		assertFalse(hasNightOverlay(setting));
	}

	@Test
	public void sharesThroughThePopup() {
		MySettingActivity setting = Robolectric.buildActivity(MySettingActivity.class).setup().get();
		setting.findViewById(R.id.rl_yujiahui_recommend).performClick();
		// The share popup is the latest popup recorded by the application's shadow.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// When opened from settings, the popup's collect entry is hidden.
		assertEquals(View.GONE, popup.getContentView().findViewById(R.id.collectTextView).getVisibility());

		// Choosing a share target dismisses the popup, but not immediately, so the test waits for
		// it.
		popup.getContentView().findViewById(R.id.ly_share_sina_weibo).performClick();
		Wait.until(() -> !popup.isShowing());
	}

	@Test
	public void rowsOpenTheirScreens() {
		MySettingActivity setting = Robolectric.buildActivity(MySettingActivity.class).setup().get();
		// Logged out, the exit button is gone.
		assertEquals(View.GONE, setting.findViewById(R.id.btn_exit).getVisibility());

		setting.findViewById(R.id.rl_versions).performClick();
		assertEquals(AboutVersionActivity.class.getName(), started(setting));
		setting.findViewById(R.id.rl_change_pwd).performClick();
		// Logged out, the change-password row leads to Login2Activity instead of the password
		// screen.
		assertEquals(Login2Activity.class.getName(), started(setting));
		setting.findViewById(R.id.rl_to_welcom).performClick();
		Intent guide = shadowOf(setting).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
		// This row starts GuideActivity with the FROM extra set to SETING.
		assertEquals("SETING", guide.getStringExtra("FROM"));

		TextView service = (TextView) setting.findViewById(R.id.tv_service);
		Spanned text = (Spanned) service.getText();
		// The service text holds two clickable spans, and both open ServiceProtocolActivity: the
		// span starting at index 0 opens the protocol URL and the other opens the privacy URL.
		ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
		assertEquals(2, spans.length);
		for (ClickableSpan span : spans) {
			span.onClick(service);
			Intent page = shadowOf(setting).getNextStartedActivity();
			assertEquals(ServiceProtocolActivity.class.getName(), page.getComponent().getClassName());
			assertEquals(text.getSpanStart(span) == 0 ? SystemConst.SERVICE_PROTOCOL_URL : SystemConst.SERVICE_PRIVATE_URL,
					page.getStringExtra("URL"));
		}

		logIn();
		// The change-password row follows the login state, so a fresh screen is built after logIn.
		setting = Robolectric.buildActivity(MySettingActivity.class).setup().get();
		setting.findViewById(R.id.rl_change_pwd).performClick();
		assertEquals(ChangePwdActivity.class.getName(), started(setting));
	}

	@Test
	public void logOutAfterConfirmationRefreshesMyCenter() {
		logIn();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getChildAt(3).performClick();
		// Idling lets the fragment switch finish before the name view is read.
		shadowOf(Looper.getMainLooper()).idle();
		TextView name = (TextView) main.findViewById(R.id.tv_center_name);
		assertNotEquals("请登录", name.getText().toString());
		main.findViewById(R.id.rl_set).performClick();
		MySettingActivity setting = Robolectric.buildActivity(MySettingActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		View exit = setting.findViewById(R.id.btn_exit);
		assertEquals(View.VISIBLE, exit.getVisibility());

		exit.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出登录吗？", shadowOf(dialog).getMessage().toString());
		// Cancelling keeps the user logged in and the screen open.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(PrefUtil.getBoolean(setting, "isLogin", false));
		assertFalse(setting.isFinishing());

		exit.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// After confirming, idling runs the posted logout work: the preferences are cleared,
		// Login2Activity starts, the settings screen finishes and the centre's name goes back to
		// the login prompt.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(PrefUtil.getBoolean(setting, "isLogin", false));
		assertEquals("", PrefUtil.getString(setting, "id", ""));
		assertEquals(Login2Activity.class.getName(), started(setting));
		assertTrue(setting.isFinishing());
		assertEquals("请登录", name.getText().toString());
	}
}
