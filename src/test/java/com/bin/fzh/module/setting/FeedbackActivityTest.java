/*
 * Submits feedback through the feedback screen and checks the login and length rules it applies
 * before sending. logIn writes the isLogin and id preferences that stand for a signed-in user.
 * submit builds a fresh screen, types the text and presses commit.
 */
package com.bin.fzh.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.bin.fzh.AppTestRunner;
import com.bin.fzh.R;
import com.bin.fzh.Wait;
import com.bin.fzh.util.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class FeedbackActivityTest {

	private static void logIn() {
		PrefUtil.putBoolean(RuntimeEnvironment.getApplication(), "isLogin", true);
		PrefUtil.putString(RuntimeEnvironment.getApplication(), "id", "11");
	}

	private static FeedbackActivity submit(String text) {
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		((EditText) feedback.findViewById(R.id.et_feedbact_content)).setText(text);
		feedback.findViewById(R.id.btn_feedbact_commit).performClick();
		return feedback;
	}

	@Test
	public void feedbackIsSentForTheLoggedInUser() {
		logIn();
		FeedbackActivity feedback = submit("福州话很好听");
		assertEquals("意见反馈", feedback.mTitle.getText().toString());
		// The test waits for the screen to finish after a successful send, then expects the
		// thank-you toast as the latest one.
		Wait.until(feedback::isFinishing);
		assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refusesWhenLoggedOutOrTooShort() {
		// With no login preferences set, the text is refused with the login prompt even though it
		// is long enough.
		FeedbackActivity feedback = submit("福州话很好听");
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());

		logIn();
		// 福州话 has three characters, under the five-character minimum, so it is refused even when
		// logged in.
		feedback = submit("福州话");
		assertEquals("反馈内容不能少于5个字", ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());
	}
}
