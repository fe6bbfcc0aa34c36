/*
 * Follows an edit of the user's details from start to finish. The test logs in, opens user info
 * from the centre for a result, edits the name and the QQ number in UpdateInfoActivity, and feeds
 * each result back by hand. It then checks that both the centre and a fresh login see the new
 * values. Robolectric does not deliver activity results by itself, so receiveResult hands each
 * result code to the activity that is waiting for it. edit checks the editor's updateWhat extra
 * and request code and builds the editor from that intent; finishEdit taps 完成, waits for the save
 * to finish and delivers the result.
 */
package com.bin.fzh.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bin.fzh.AppTestRunner;
import com.bin.fzh.R;
import com.bin.fzh.Wait;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.main.MainActivity;
import com.bin.fzh.module.loginabout.Login2Activity;
import com.bin.fzh.util.PrefUtil;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class UserInfoActivityTest {

	@Test
	public void changesNameAndQqOnTheServerAndRefreshesMyCenter() {
		login("13800138023", "fzh123");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getChildAt(3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.ll_center_goinfo).performClick();
		ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
		// The info screen is built from the exact intent the centre started, so its result can be
		// matched back to that request.
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, opened.intent).setup().get();
		// The name shown is the logged-in account's.
		assertEquals("阿鼓", ((TextView) info.findViewById(R.id.tv_user_name)).getText().toString());
		ImageView avatar = (ImageView) info.findViewById(R.id.iv_user_icon);
		Wait.until(() -> avatar.getDrawable() != null);

		// The name row opens the editor with updateWhat name and request code CHANGE_NAME, and the
		// editor's title reads 修改昵称.
		UpdateInfoActivity update = edit(info, R.id.rl_user_name, "name", SystemConst.CHANGE_NAME);
		assertEquals("修改昵称", update.mTitle.getText().toString());
		((EditText) update.findViewById(R.id.edt_updatecontent)).setText("阿鼓新");
		finishEdit(info, update, SystemConst.CHANGE_NAME);
		assertEquals("阿鼓新", ((TextView) info.findViewById(R.id.tv_user_name)).getText().toString());

		update = edit(info, R.id.rl_user_qq, "qq", SystemConst.CHANGE_QQ);
		EditText qq = (EditText) update.findViewById(R.id.edt_updatecontent);
		// Non-digits are dropped from the QQ field as they are typed: 12a becomes 12, and a
		// warning toast appears.
		qq.setText("12a");
		assertEquals("12", qq.getText().toString());
		assertEquals("QQ号只能输入数字", ShadowToast.getTextOfLatestToast());
		qq.setText("123456");
		finishEdit(info, update, SystemConst.CHANGE_QQ);
		assertEquals("123456", ((TextView) info.findViewById(R.id.tv_user_qq)).getText().toString());

		// The info screen reports result code 21, and passing that to the centre refreshes its
		// greeting to the new name.
		assertEquals(21, shadowOf(info).getResultCode());
		info.finish();
		shadowOf(main).receiveResult(opened.intent, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
		assertEquals("您好，阿鼓新", ((TextView) main.findViewById(R.id.tv_center_name)).getText().toString());

		// A new login loads the account from the server, so the saved name and QQ show that the
		// edits were stored there.
		Login2Activity again = login("13800138023", "fzh123");
		assertEquals("阿鼓新", PrefUtil.getString(again, "name", ""));
		assertEquals("123456", PrefUtil.getString(again, "QQ", ""));
	}

	@Test
	public void emptyInputIsRefused() {
		// Each editor is built with only updateWhat, which selects the empty-field message; a
		// refused save must leave the editor open.
		UpdateInfoActivity name = Robolectric
				.buildActivity(UpdateInfoActivity.class, new Intent().putExtra("updateWhat", "name")).setup().get();
		name.btnHome.performClick();
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
		assertFalse(name.isFinishing());
		UpdateInfoActivity qq = Robolectric
				.buildActivity(UpdateInfoActivity.class, new Intent().putExtra("updateWhat", "qq")).setup().get();
		qq.btnHome.performClick();
		assertEquals("请输入QQ号", ShadowToast.getTextOfLatestToast());
		assertFalse(qq.isFinishing());
	}

	private static Login2Activity login(String phone, String pwd) {
		Login2Activity login = Robolectric.buildActivity(Login2Activity.class).setup().get();
		((EditText) login.findViewById(R.id.edt_phone)).setText(phone);
		((EditText) login.findViewById(R.id.edt_pwd)).setText(pwd);
		login.findViewById(R.id.btn_login).performClick();
		Wait.until(login::isFinishing);
		return login;
	}

	/**
	 * getNextStartedActivityForResult removes the recorded start, so each call sees only the row
	 * that was just clicked.
	 */
	private static UpdateInfoActivity edit(UserInfoActivity info, int row, String what, int requestCode) {
		info.findViewById(row).performClick();
		ShadowActivity.IntentForResult started = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(what, started.intent.getStringExtra("updateWhat"));
		assertEquals(requestCode, started.requestCode);
		return Robolectric.buildActivity(UpdateInfoActivity.class, started.intent).setup().get();
	}

	/** taps 完成 and hands UpdateInfoActivity's result back to UserInfoActivity */
	private static void finishEdit(UserInfoActivity info, UpdateInfoActivity update, int requestCode) {
		update.btnHome.performClick();
		Wait.until(update::isFinishing);
		assertEquals(requestCode, shadowOf(update).getResultCode());
		// Only the result code goes back, with no data intent, and the info screen's values must
		// still update afterwards.
		shadowOf(info).receiveResult(update.getIntent(), shadowOf(update).getResultCode(), null);
	}
}
