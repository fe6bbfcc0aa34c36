/*
 * Tests MyCollectActivity against a collection built through InformationCollectActivity: listing,
 * opening an item, swiping a row to reveal and use its delete button, and clearing everything
 * behind a confirmation dialog. The test marks user 11 as logged in directly in preferences and
 * collects two news items. It then works through one activity instance, so each step sees the list
 * the previous step left. title reads a row's title, and touch sends a raw touch event to a view.
 */
package com.bin.fzh.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bin.fzh.AppTestRunner;
import com.bin.fzh.R;
import com.bin.fzh.Wait;
import com.bin.fzh.module.information.InformationCollectActivity;
import com.bin.fzh.module.information.InformationDetailActivity;
import com.bin.fzh.util.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(AppTestRunner.class)
public class MyCollectActivityTest {

	/** Adds a news item to the logged-in user's collection through the app's collect sheet. */
	private static void collect(String newsId) {
		// The sheet reads the news id from the collection_id extra; tapping its button sends the
		// collect request, and the sheet finishes once that is done.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationCollectActivity.class);
		intent.putExtra("collection_id", newsId);
		InformationCollectActivity sheet = Robolectric.buildActivity(InformationCollectActivity.class, intent).setup().get();
		sheet.findViewById(R.id.tv_collect_btn).performClick();
		Wait.until(sheet::isFinishing);
	}

	private static String title(View row) {
		return ((TextView) row.findViewById(R.id.tv_collect_title)).getText().toString();
	}

	/**
	 * The event is sent at the given x with a fixed y of 20 and no meta state, and its down and
	 * event times are both now.
	 */
	private static void touch(View view, int action, float x) {
		view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 20, 0));
	}

	@Test
	public void listsOpensSwipesAwayAndClearsCollections() {
		// Login state is written straight to preferences instead of going through a login, so the
		// collection belongs to id 11.
		PrefUtil.putBoolean(RuntimeEnvironment.getApplication(), "isLogin", true);
		PrefUtil.putString(RuntimeEnvironment.getApplication(), "id", "11");
		collect("1");
		collect("2");

		MyCollectActivity collects = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
		ListView list = (ListView) collects.findViewById(R.id.lv_collect);
		// Rows appear only after the collection request returns.
		Wait.until(() -> list.getChildCount() == 2);
		assertEquals("福州话进校园活动启动", title(list.getChildAt(0)));
		assertEquals("福州地铁新线路开通", title(list.getChildAt(1)));

		// Tapping the row content opens the detail screen with that item's news id.
		list.getChildAt(0).findViewById(R.id.ll_collect_item).performClick();
		Intent detail = shadowOf(collects).getNextStartedActivity();
		assertEquals(InformationDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1", detail.getStringExtra("id"));

		View content = list.getChildAt(0).findViewById(R.id.ll_collect_item);
		View delete = list.getChildAt(0).findViewById(R.id.tv_delect);
		// Dragging from x 300 to 240 moves the content 60 pixels left. After the 200 ms idle lets
		// it settle, the content must sit exactly one delete-button width to the left, which
		// reveals the button.
		touch(content, MotionEvent.ACTION_DOWN, 300);
		touch(content, MotionEvent.ACTION_MOVE, 240);
		touch(content, MotionEvent.ACTION_UP, 240);
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertNotEquals(0, delete.getWidth());
		assertEquals(-delete.getWidth(), content.getTranslationX(), 0.5f);
		// A swipe must not count as a tap, so no detail screen is opened.
		assertNull(shadowOf(collects).getNextStartedActivity());
		// Deleting removes only the swiped row, and the other item moves up to row 0.
		delete.performClick();
		Wait.until(() -> list.getChildCount() == 1);
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
		assertEquals("福州地铁新线路开通", title(list.getChildAt(0)));

		collects.btnHome.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要清空全部收藏吗？", shadowOf(dialog).getMessage().toString());
		// Cancelling the dialog leaves the remaining item in place.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(1, list.getCount());
		collects.btnHome.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Wait.until(() -> "收藏已清空".equals(ShadowToast.getTextOfLatestToast()));
		// After clearing, the list is hidden and empty, and pressing the clear button again only
		// reports that there is nothing collected.
		assertEquals(View.INVISIBLE, list.getVisibility());
		assertEquals(0, list.getCount());
		collects.btnHome.performClick();
		assertEquals("暂无收藏", ShadowToast.getTextOfLatestToast());

		// tv_collect_shop brings the list back into view, still with no items.
		collects.findViewById(R.id.tv_collect_shop).performClick();
		Wait.until(() -> list.getVisibility() == View.VISIBLE);
		assertEquals(0, list.getCount());
	}
}
