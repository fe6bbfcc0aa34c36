/*
 * Runs the forgotten-password flow under Robolectric. It goes from the login screen through
 * ForgetPwd2Activity, with a code read by Sms.codeSentBy, to FoundPwdActivity, then logs in with
 * the new password. A second test checks the refusal messages in the order the screens apply them.
 * Robolectric only records started intents, so each next screen is built by hand from the intent
 * the previous one started, which carries its extras along.
 */
package com.bin.fzh.module.loginabout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.bin.fzh.AppTestRunner;
import com.bin.fzh.R;
import com.bin.fzh.Wait;
import com.bin.fzh.util.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class ForgetPwd2ActivityTest {

	@Test
	public void resetsThePasswordWithTheSmsCodeFromTheLoginScreen() {
		Login2Activity login = Robolectric.buildActivity(Login2Activity.class).setup().get();
		login.findViewById(R.id.tv_forgetpwd).performClick();
		Intent opened = shadowOf(login).getNextStartedActivity();
		assertEquals(ForgetPwd2Activity.class.getName(), opened.getComponent().getClassName());
		ForgetPwd2Activity forget = Robolectric.buildActivity(ForgetPwd2Activity.class, opened).setup().get();
		// mTitle is read directly from the activity, which this same-package test can reach.
		assertEquals("找回密码", forget.mTitle.getText().toString());
		((EditText) forget.findViewById(R.id.edt_phone)).setText("13800138021");
		// codeSentBy clicks the get-code button itself and returns the code printed for this
		// phone, so the phone must be filled in first.
		String code = Sms.codeSentBy(forget.findViewById(R.id.tv_getcode), "13800138021");
		((EditText) forget.findViewById(R.id.edt_code)).setText(code);
		forget.findViewById(R.id.btn_next).performClick();
		// Peeking leaves the intent in place, so the following getNextStartedActivity still
		// returns it.
		Wait.until(() -> shadowOf(forget).peekNextStartedActivity() != null);
		Intent next = shadowOf(forget).getNextStartedActivity();
		assertEquals("13800138021", next.getStringExtra("telphone"));

		FoundPwdActivity found = Robolectric.buildActivity(FoundPwdActivity.class, next).setup().get();
		((EditText) found.findViewById(R.id.edt_found_pwd)).setText("new123");
		((EditText) found.findViewById(R.id.edt_found_aginpwd)).setText("new123");
		found.findViewById(R.id.btn_change).performClick();
		Wait.until(found::isFinishing);
		assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
		// A successful reset also finishes the earlier forgot-password screen, not only the reset
		// screen.
		assertTrue(forget.isFinishing());

		// A fresh login screen shows the new password works. "21" is the id saved for this phone's
		// account.
		login = Robolectric.buildActivity(Login2Activity.class).setup().get();
		((EditText) login.findViewById(R.id.edt_phone)).setText("13800138021");
		((EditText) login.findViewById(R.id.edt_pwd)).setText("new123");
		login.findViewById(R.id.btn_login).performClick();
		Wait.until(login::isFinishing);
		assertEquals("21", PrefUtil.getString(login, "id", ""));
	}

	@Test
	public void wrongCodeAndWeakPasswordsAreRefused() {
		// Built with no intent, since only the screen's own checks are exercised.
		ForgetPwd2Activity forget = Robolectric.buildActivity(ForgetPwd2Activity.class).setup().get();
		((EditText) forget.findViewById(R.id.edt_phone)).setText("13800138000");
		forget.findViewById(R.id.btn_next).performClick();
		// A phone without a code is refused before any request, so the toast can be read at once.
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		((EditText) forget.findViewById(R.id.edt_code)).setText("1");
		forget.findViewById(R.id.btn_next).performClick();
		// A wrong code is refused only once the answer arrives, so the toast is waited for. No
		// next screen may then be started.
		Wait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(forget).peekNextStartedActivity());

		Intent intent = new Intent().putExtra("telphone", "13800138000");
		FoundPwdActivity found = Robolectric.buildActivity(FoundPwdActivity.class, intent).setup().get();
		EditText pwd = (EditText) found.findViewById(R.id.edt_found_pwd);
		EditText again = (EditText) found.findViewById(R.id.edt_found_aginpwd);
		// Each click shows only the first rule that fails: empty, then "ab12" shorter than 6, then
		// "abcdefg" with no digit, then a missing second entry, then a mismatch.
		found.findViewById(R.id.btn_change).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		pwd.setText("ab12");
		found.findViewById(R.id.btn_change).performClick();
		assertEquals("密码长度应为6～16位", ShadowToast.getTextOfLatestToast());
		pwd.setText("abcdefg");
		found.findViewById(R.id.btn_change).performClick();
		assertEquals("密码须同时包含字母和数字", ShadowToast.getTextOfLatestToast());
		pwd.setText("abc1234");
		found.findViewById(R.id.btn_change).performClick();
		assertEquals("请再次输入密码", ShadowToast.getTextOfLatestToast());
		again.setText("abc1235");
		found.findViewById(R.id.btn_change).performClick();
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		// None of the refused attempts may close the screen.
		assertFalse(found.isFinishing());
	}
}
