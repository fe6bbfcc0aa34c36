/*
 * Tests the sheet that collects a news item for the logged-in user. @Before writes the login state
 * through PrefUtil, and open() starts the sheet for one collection_id. The first collect succeeds
 * and closes the sheet, and the news detail's popup then offers 取消收藏 because the server stored the
 * collect. A second collect of the same id is refused with the server's message and the sheet
 * stays open until 取消 is tapped.
 */
package com.bin.fzh.module.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bin.fzh.AppTestRunner;
import com.bin.fzh.R;
import com.bin.fzh.Wait;
import com.bin.fzh.util.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class InformationCollectActivityTest {

	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Runs before each test, so the sheet sees isLogin set and user id 1.
	 */
	@Before
	public void logIn() {
		PrefUtil.putBoolean(app, "isLogin", true);
		PrefUtil.putString(app, "id", "1");
		PrefUtil.putString(app, "city_id", "350100");
	}

	private InformationCollectActivity open(String collectionId) {
		Intent intent = new Intent(app, InformationCollectActivity.class);
		intent.putExtra("collection_id", collectionId);
		return Robolectric.buildActivity(InformationCollectActivity.class, intent).setup().get();
	}

	@Test
	public void collectsTheNewsAndCloses() {
		InformationCollectActivity sheet = open("19");
		sheet.findViewById(R.id.tv_collect_btn).performClick();
		// The sheet only finishes after the server answers, hence the wait.
		Wait.until(sheet::isFinishing);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

		// stored on the server for this user: the detail shows it collected
		Intent intent = new Intent(app, InformationDetailActivity.class);
		intent.putExtra("id", "19");
		// The detail for the same id 19 is opened, and the wait for its title makes sure its data
		// has loaded before the popup is read.
		InformationDetailActivity detail = Robolectric.buildActivity(InformationDetailActivity.class, intent).setup().get();
		TextView title = (TextView) detail.findViewById(R.id.tv_detail_title);
		Wait.until(() -> title.getText().length() > 0);
		detail.findViewById(R.id.tv_right).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("取消收藏", ((TextView) popup.getContentView().findViewById(R.id.collectTextView)).getText().toString());

		// collecting it again is refused with the server's reason, and the sheet stays
		sheet = open("19");
		sheet.findViewById(R.id.tv_collect_btn).performClick();
		// The refusal text comes from the server's reply, so the test waits until the latest toast
		// equals it.
		Wait.until(() -> "已收藏过该资讯".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(sheet.isFinishing());

		// 取消 closes the sheet
		sheet.findViewById(R.id.tv_cancle).performClick();
		assertEquals(true, sheet.isFinishing());
	}
}
