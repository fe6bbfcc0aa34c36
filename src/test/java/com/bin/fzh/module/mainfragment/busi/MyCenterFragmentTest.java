/*
 * Drives MainActivity's fourth bottom-navigation item, the personal centre, first while logged out
 * and then after a real login through Login2Activity. openMyCenter builds a fresh MainActivity,
 * selects that item and drains the main looper so the fragment's views exist before any lookup.
 * assertOpens clicks a view, checks which activity was started next and returns its Intent for
 * further checks. Logged out, the sign and collect rows and the avatar lead to Login2Activity,
 * while help, feedback, settings and about open their own screens; logged in, sign and collect
 * open the notebook and collections.
 */
package com.bin.fzh.module.mainfragment.busi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bin.fzh.AppTestRunner;
import com.bin.fzh.R;
import com.bin.fzh.Wait;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.main.MainActivity;
import com.bin.fzh.module.loginabout.Login2Activity;
import com.bin.fzh.module.loginabout.RegistAboutPhoneActivity;
import com.bin.fzh.module.mine.MyCollectActivity;
import com.bin.fzh.module.mine.MySettingActivity;
import com.bin.fzh.module.mine.UserInfoActivity;
import com.bin.fzh.module.notbook.NoteBookActivity;
import com.bin.fzh.module.setting.FeedbackActivity;
import com.bin.fzh.module.setting.ServiceProtocolActivity;
import com.bin.fzh.module.setting.UseHelpActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

@RunWith(AppTestRunner.class)
public class MyCenterFragmentTest {

	@Test
	public void loggedOutRowsOpenTheirScreensOrTheLogin() {
		MainActivity main = openMyCenter();
		// While logged out the name shows the login prompt, and ll_center is visible; after login
		// it is gone.
		assertEquals("请登录", ((TextView) main.findViewById(R.id.tv_center_name)).getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_center).getVisibility());

		assertOpens(main, R.id.rl_sign, Login2Activity.class);
		assertOpens(main, R.id.rl_collect, Login2Activity.class);
		assertOpens(main, R.id.iv_center_avatar, Login2Activity.class);
		assertOpens(main, R.id.tv_center_gologin, Login2Activity.class);
		assertOpens(main, R.id.tv_center_regist, RegistAboutPhoneActivity.class);
		assertOpens(main, R.id.rl_help, UseHelpActivity.class);
		assertOpens(main, R.id.rl_help_feedback, FeedbackActivity.class);
		assertOpens(main, R.id.rl_set, MySettingActivity.class);
		// The about row reuses ServiceProtocolActivity and tells it what to show through the URL
		// and TITLE extras.
		Intent about = assertOpens(main, R.id.rl_zs, ServiceProtocolActivity.class);
		assertEquals(SystemConst.SERVICE_ABOUTUS_URL, about.getStringExtra("URL"));
		assertEquals("关于我们", about.getStringExtra("TITLE"));
	}

	@Test
	public void loggedInShowsTheUserAndOpensNotebooksCollectionsAndUserInfo() {
		// Logging in through the real screen saves the session that the next MainActivity reads
		// when it is built.
		Login2Activity login = Robolectric.buildActivity(Login2Activity.class).setup().get();
		((EditText) login.findViewById(R.id.edt_phone)).setText("13800138024");
		((EditText) login.findViewById(R.id.edt_pwd)).setText("fzh123");
		login.findViewById(R.id.btn_login).performClick();
		// The login request completes asynchronously, so waiting for the screen to finish makes
		// sure it is done before MainActivity is built.
		Wait.until(login::isFinishing);

		MainActivity main = openMyCenter();
		assertEquals(View.GONE, main.findViewById(R.id.ll_center).getVisibility());
		// The greeting puts a fixed prefix before the account's name as returned at login.
		assertEquals("您好，阿图", ((TextView) main.findViewById(R.id.tv_center_name)).getText().toString());
		ImageView avatar = (ImageView) main.findViewById(R.id.iv_center_avatar);
		// The avatar loads asynchronously, so the test waits for it instead of asserting at once.
		Wait.until(() -> avatar.getDrawable() != null);

		assertOpens(main, R.id.rl_sign, NoteBookActivity.class);
		assertOpens(main, R.id.rl_collect, MyCollectActivity.class);
		main.findViewById(R.id.ll_center_goinfo).performClick();
		// User info is started for a result with request code 21, and a later result lets the
		// centre refresh.
		ShadowActivity.IntentForResult info = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(UserInfoActivity.class.getName(), info.intent.getComponent().getClassName());
		assertEquals(21, info.requestCode);
	}

	private static MainActivity openMyCenter() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getChildAt(3).performClick();
		// Idling the main looper runs the work posted by the fragment switch; without it the
		// centre's views may not be found yet.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	private static Intent assertOpens(MainActivity main, int row, Class<?> screen) {
		main.findViewById(row).performClick();
		// getNextStartedActivity removes the intent it returns, so each call checks only the
		// activity started by this click.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}
}
