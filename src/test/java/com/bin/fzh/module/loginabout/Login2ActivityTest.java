/*
 * Checks login under Robolectric. One test logs in from My Center on MainActivity's fourth bottom
 * tab and checks the saved preferences and the greeting. The other checks that bad input and a
 * wrong password are refused. The name TextView is fetched before the login and read again after,
 * so the greeting must be written into the existing view.
 */
package com.bin.fzh.module.loginabout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bin.fzh.AppTestRunner;
import com.bin.fzh.R;
import com.bin.fzh.Wait;
import com.bin.fzh.main.MainActivity;
import com.bin.fzh.util.PrefUtil;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class Login2ActivityTest {

	@Test
	public void loginFromMyCenterSavesTheUserAndRefreshesIt() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getChildAt(3).performClick();
		// Idling runs the tab switch so the center's views exist.
		shadowOf(Looper.getMainLooper()).idle();
		TextView name = (TextView) main.findViewById(R.id.tv_center_name);
		assertEquals("请登录", name.getText().toString());

		main.findViewById(R.id.tv_center_gologin).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Login2Activity.class.getName(), intent.getComponent().getClassName());
		Login2Activity login = Robolectric.buildActivity(Login2Activity.class, intent).setup().get();

		((EditText) login.findViewById(R.id.edt_phone)).setText("13800138000");
		((EditText) login.findViewById(R.id.edt_pwd)).setText("fzh123");
		login.findViewById(R.id.btn_login).performClick();
		// Success is seen through the login screen finishing, which happens only after the
		// asynchronous answer.
		Wait.until(login::isFinishing);

		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(PrefUtil.getBoolean(login, "isLogin", false));
		assertEquals("1", PrefUtil.getString(login, "id", ""));
		assertEquals("350100", PrefUtil.getString(login, "city_id", ""));
		// The same view object fetched before the login now shows the greeting.
		assertEquals("您好，阿福", name.getText().toString());
	}

	@Test
	public void refusesBadInputAndWrongPassword() {
		Login2Activity login = Robolectric.buildActivity(Login2Activity.class).setup().get();
		EditText phone = (EditText) login.findViewById(R.id.edt_phone);
		EditText pwd = (EditText) login.findViewById(R.id.edt_pwd);
		View button = login.findViewById(R.id.btn_login);

		// The checks apply in order: empty phone, a malformed phone ("12345"), then an empty
		// password. These are refused locally, so each toast is read at once.
		button.performClick();
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		phone.setText("12345");
		button.performClick();
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		phone.setText("13800138000");
		button.performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

		// A well-formed but wrong password is refused only after the reply, so the toast is waited
		// for. Nothing may be saved.
		pwd.setText("wrong1");
		button.performClick();
		Wait.until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertFalse(PrefUtil.getBoolean(login, "isLogin", false));
	}
}
