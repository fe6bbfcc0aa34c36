/*
 * Exercises ChangePwdActivity after logging in through Login2Activity. A valid change reaches the
 * server, and a new login with the new password then succeeds; the local checks and a wrong
 * current password are refused with toasts. fill sets all three fields at once, so each attempt
 * replaces the previous inputs, and login drives the real login screen and waits for it to finish.
 * The two tests log in with different phone numbers, so the password changed in one does not break
 * the other's login.
 */
package com.bin.fzh.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.bin.fzh.AppTestRunner;
import com.bin.fzh.R;
import com.bin.fzh.Wait;
import com.bin.fzh.module.loginabout.Login2Activity;
import com.bin.fzh.util.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class ChangePwdActivityTest {

	@Test
	public void changesThePasswordOnTheServer() {
		login("13800138022", "fzh123");
		ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
		fill(change, "fzh123", "abc456", "abc456");
		change.findViewById(R.id.btn_sure).performClick();
		// On success MySettingActivity is started only after the server answers, so the started
		// intent is the signal to wait for.
		Wait.until(() -> shadowOf(change).peekNextStartedActivity() != null);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals(MySettingActivity.class.getName(),
				shadowOf(change).getNextStartedActivity().getComponent().getClassName());

		// Logging in with the new password shows the server stored it; the saved id "22" belongs
		// to this account.
		Login2Activity again = login("13800138022", "abc456");
		assertEquals("22", PrefUtil.getString(again, "id", ""));
	}

	@Test
	public void rulesAndAWrongOldPasswordAreRefused() {
		login("13800138000", "fzh123");
		ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
		// The checks run in a fixed order (current, new, confirm, length, match), and each attempt
		// fixes only the field the previous toast named.
		fill(change, "", "", "");
		change.findViewById(R.id.btn_sure).performClick();
		assertEquals("请输入当前密码", ShadowToast.getTextOfLatestToast());
		fill(change, "fzh123", "", "");
		change.findViewById(R.id.btn_sure).performClick();
		assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
		fill(change, "fzh123", "abc", "");
		change.findViewById(R.id.btn_sure).performClick();
		assertEquals("请确认新密码", ShadowToast.getTextOfLatestToast());
		fill(change, "fzh123", "abc", "abc");
		change.findViewById(R.id.btn_sure).performClick();
		// Three characters fall below the allowed 6 to 16.
		assertEquals("密码长度应为6～16位", ShadowToast.getTextOfLatestToast());
		fill(change, "fzh123", "abc456", "abc457");
		change.findViewById(R.id.btn_sure).performClick();
		assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());

		// Every local check passes here, so only the server can reject the current password, and
		// its toast arrives asynchronously.
		fill(change, "wrong1", "abc456", "abc456");
		change.findViewById(R.id.btn_sure).performClick();
		Wait.until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A refused change must not start any activity.
		assertNull(shadowOf(change).peekNextStartedActivity());
	}

	private static void fill(ChangePwdActivity change, String current, String pwd, String again) {
		((EditText) change.findViewById(R.id.edt_cur_pwd)).setText(current);
		((EditText) change.findViewById(R.id.edt_new_pwd)).setText(pwd);
		((EditText) change.findViewById(R.id.edt_sure_pwd)).setText(again);
	}

	private static Login2Activity login(String phone, String pwd) {
		Login2Activity login = Robolectric.buildActivity(Login2Activity.class).setup().get();
		((EditText) login.findViewById(R.id.edt_phone)).setText(phone);
		((EditText) login.findViewById(R.id.edt_pwd)).setText(pwd);
		login.findViewById(R.id.btn_login).performClick();
		Wait.until(login::isFinishing);
		return login;
	}
}
