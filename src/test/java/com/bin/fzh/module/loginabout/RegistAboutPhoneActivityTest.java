/*
 * Exercises registration across its two screens under Robolectric. The phone screen covers the
 * captcha, the SMS code with its 60-second countdown, and a wrong and a right code. The password
 * screen covers password, nickname and an area chosen in AddressPicker's dialog, then logs in
 * automatically. Another test registers after logging out and checks that My Center shows the new
 * user. A third checks the password screen's refusals in order. openArea and pickArea drive the
 * picker dialog; openArea waits for the picker's own threads and then idles, so the wheels have
 * their lists before they are turned.
 */
package com.bin.fzh.module.loginabout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import com.bin.fzh.AppTestRunner;
import com.bin.fzh.R;
import com.bin.fzh.Wait;
import com.bin.fzh.main.MainActivity;
import com.bin.fzh.module.mine.MySettingActivity;
import com.bin.fzh.util.PrefUtil;
import com.bin.fzh.view.AddressPicker;
import com.bin.fzh.view.wheel.WheelView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class RegistAboutPhoneActivityTest {

	@Test
	public void registersWithSmsCodeAndAreaThenLogsIn() throws Exception {
		Login2Activity login = Robolectric.buildActivity(Login2Activity.class).setup().get();
		login.findViewById(R.id.tv_regist_user).performClick();
		// The phone screen is built from the intent the login screen started.
		RegistAboutPhoneActivity phoneStep = Robolectric
				.buildActivity(RegistAboutPhoneActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();

		((EditText) phoneStep.findViewById(R.id.edt_regist_phone)).setText("13900000021");
		ImageView captcha = (ImageView) phoneStep.findViewById(R.id.iv_login_vcode);
		phoneStep.findViewById(R.id.iv_get_vcode).performClick();
		// Tapping the refresh icon loads a captcha. The wait ends once a bitmap has been set on
		// the image view.
		Wait.until(() -> captcha.getDrawable() instanceof BitmapDrawable);

		TextView getCode = (TextView) phoneStep.findViewById(R.id.tv_get_validcode);
		String code = Sms.codeSentBy(getCode, "13900000021");
		// The whole text must match, for example "58秒" or a single digit like "5秒". This catches
		// the countdown in its first seconds.
		Wait.until(() -> getCode.getText().toString().matches("5?\\d秒"));
		// The get-code button stays disabled while the countdown runs.
		assertFalse(getCode.isClickable());
		// 61 s takes the 60-second countdown past its end, which puts the text back to 重新获取.
		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
		assertEquals("重新获取", getCode.getText().toString());

		EditText codeInput = (EditText) phoneStep.findViewById(R.id.edt_regist_validcode);
		// Adds 1 modulo 10 to the first digit: "4821" becomes "5821" and "9821" becomes "0821".
		// The result always differs from the real code but keeps its length.
		codeInput.setText((char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1));
		phoneStep.findViewById(R.id.btn_regist_next).performClick();
		Wait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(phoneStep).peekNextStartedActivity());

		codeInput.setText(code);
		phoneStep.findViewById(R.id.btn_regist_next).performClick();
		// The right code is checked by the server, so the next screen is waited for.
		Wait.until(() -> shadowOf(phoneStep).peekNextStartedActivity() != null);
		Intent next = shadowOf(phoneStep).getNextStartedActivity();
		assertEquals("13900000021", next.getStringExtra("telphone"));
		RegistAboutPwdActivity pwdStep = Robolectric.buildActivity(RegistAboutPwdActivity.class, next).setup().get();

		((EditText) pwdStep.findViewById(R.id.edt_regist_pwd)).setText("abc123");
		((EditText) pwdStep.findViewById(R.id.edt_regist_pwdagin)).setText("abc123");
		((EditText) pwdStep.findViewById(R.id.edt_regist_username)).setText("阿新");
		// Wheel indexes 12, 1, 1 give 福建省厦门市湖里区.
		pickArea(pwdStep, 12, 1, 1);
		assertEquals("福建省厦门市湖里区", ((EditText) pwdStep.findViewById(R.id.edt_regist_address)).getText().toString());
		// turning the province and cancelling keeps the province confirmed before
		Dialog picker = openArea(pwdStep);
		((WheelView) picker.findViewById(R.id.wvHour)).setCurrentItem(1);
		// The province wheel is turned to index 1 and the dialog is cancelled. Reopening and
		// confirming must still give 福建省.
		picker.findViewById(R.id.negativeButton).performClick();
		openArea(pwdStep).findViewById(R.id.positiveButton).performClick();
		assertTrue(((EditText) pwdStep.findViewById(R.id.edt_regist_address)).getText().toString().startsWith("福建省"));
		// Picks the full area again so the registration sends 厦门市湖里区, whatever the reopened wheels
		// showed.
		pickArea(pwdStep, 12, 1, 1);

		pwdStep.findViewById(R.id.btn_regist).performClick();
		Wait.until(pwdStep::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(phoneStep.isFinishing());
		// Registering finishes the whole chain: the password screen, the phone screen and the
		// login screen.
		assertTrue(login.isFinishing());
		assertTrue(PrefUtil.getBoolean(pwdStep, "isLogin", false));
		assertEquals("阿新", PrefUtil.getString(pwdStep, "name", ""));
		// The city id saved is the one for the area picked above.
		assertEquals("350200", PrefUtil.getString(pwdStep, "city_id", ""));
	}

	@Test
	public void registeringAfterALogOutShowsTheNewUserOnMyCenter() throws Exception {
		PrefUtil.putBoolean(RuntimeEnvironment.getApplication(), "isLogin", true);
		// Starts logged in with a name, so the test can log out first.
		PrefUtil.putString(RuntimeEnvironment.getApplication(), "name", "阿福");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getChildAt(3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.rl_set).performClick();
		MySettingActivity setting = Robolectric
				.buildActivity(MySettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		setting.findViewById(R.id.btn_exit).performClick();
		// Confirms the exit dialog, which logs out and opens the login screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(Login2Activity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		// Pausing and resuming lets the center read the changed preferences and show its
		// logged-out part again.
		controller.pause().resume();
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_center).getVisibility());

		main.findViewById(R.id.tv_center_regist).performClick();
		RegistAboutPhoneActivity phoneStep = Robolectric
				.buildActivity(RegistAboutPhoneActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		((EditText) phoneStep.findViewById(R.id.edt_regist_phone)).setText("13900000023");
		TextView getCode = (TextView) phoneStep.findViewById(R.id.tv_get_validcode);
		String code = Sms.codeSentBy(getCode, "13900000023");
		// Waiting for the countdown means the code request has been sent.
		Wait.until(() -> getCode.getText().toString().endsWith("秒"));
		((EditText) phoneStep.findViewById(R.id.edt_regist_validcode)).setText(code);
		phoneStep.findViewById(R.id.btn_regist_next).performClick();
		Wait.until(() -> shadowOf(phoneStep).peekNextStartedActivity() != null);
		RegistAboutPwdActivity pwdStep = Robolectric
				.buildActivity(RegistAboutPwdActivity.class, shadowOf(phoneStep).getNextStartedActivity()).setup().get();
		((EditText) pwdStep.findViewById(R.id.edt_regist_pwd)).setText("abc123");
		((EditText) pwdStep.findViewById(R.id.edt_regist_pwdagin)).setText("abc123");
		((EditText) pwdStep.findViewById(R.id.edt_regist_username)).setText("阿二");
		// Province 12 with its first city and first district.
		pickArea(pwdStep, 12, 0, 0);
		pwdStep.findViewById(R.id.btn_regist).performClick();
		Wait.until(pwdStep::isFinishing);
		// Resumes again so the center reads the newly saved name.
		controller.pause().resume();
		assertEquals("您好，阿二", ((TextView) main.findViewById(R.id.tv_center_name)).getText().toString());
	}

	@Test
	public void passwordNameAndAreaAreChecked() {
		// Only the phone extra is given, as the phone screen would pass it.
		Intent intent = new Intent().putExtra("telphone", "13900000022");
		RegistAboutPwdActivity pwdStep = Robolectric.buildActivity(RegistAboutPwdActivity.class, intent).setup().get();
		EditText pwd = (EditText) pwdStep.findViewById(R.id.edt_regist_pwd);
		EditText again = (EditText) pwdStep.findViewById(R.id.edt_regist_pwdagin);

		// The checks apply in order: empty password, "abc" too short, missing second entry,
		// mismatch, missing nickname, then missing area.
		pwdStep.findViewById(R.id.btn_regist).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		pwd.setText("abc");
		pwdStep.findViewById(R.id.btn_regist).performClick();
		assertEquals("密码长度应为6～16位", ShadowToast.getTextOfLatestToast());
		pwd.setText("abc123");
		pwdStep.findViewById(R.id.btn_regist).performClick();
		assertEquals("请再次输入密码", ShadowToast.getTextOfLatestToast());
		again.setText("abc124");
		pwdStep.findViewById(R.id.btn_regist).performClick();
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		again.setText("abc123");
		pwdStep.findViewById(R.id.btn_regist).performClick();
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
		((EditText) pwdStep.findViewById(R.id.edt_regist_username)).setText("阿新");
		pwdStep.findViewById(R.id.btn_regist).performClick();
		assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
		assertFalse(pwdStep.isFinishing());
	}

	/** opens the area picker once it has refreshed its lists */
	private static Dialog openArea(RegistAboutPwdActivity activity) throws InterruptedException {
		activity.findViewById(R.id.tv_select_area).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// the picker refreshes its lists once from a short-lived thread of its own after opening
		for (Thread refresh : Thread.getAllStackTraces().keySet()) {
			// Joins only threads whose class is nested in AddressPicker, waiting until each has
			// ended. Other threads are left alone.
			if (refresh.getClass().getName().startsWith(AddressPicker.class.getName() + "$")) {
				refresh.join();
			}
		}
		// After the thread ends, idling delivers the list updates it posted to the main looper.
		ShadowLooper.idleMainLooper();
		return dialog;
	}

	/** turns the picker's three wheels and confirms, as the user does */
	private static void pickArea(RegistAboutPwdActivity activity, int province, int city, int district)
			throws InterruptedException {
		Dialog dialog = openArea(activity);
		((WheelView) dialog.findViewById(R.id.wvHour)).setCurrentItem(province);
		((WheelView) dialog.findViewById(R.id.wvMinute)).setCurrentItem(city);
		((WheelView) dialog.findViewById(R.id.wvDuration)).setCurrentItem(district);
		// The positive button confirms the three wheels' current items into the address field.
		dialog.findViewById(R.id.positiveButton).performClick();
	}
}
