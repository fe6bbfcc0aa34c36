/*
 * Tests the practical sentences screen. It has a first-level category picked from a popup under
 * the title, a second-level list of scenes and a pull-to-refresh list of sentences whose rows play
 * Fuzhou audio. open() waits for the first page of 6 sentences. drag() sends raw touch events to
 * any PulltoRefreshGridview and is shared with IntrestingActivityTest. Pulling up appends pages
 * until all 8 sentences are shown, and pulling down reloads the first page.
 */
package com.bin.fzh.module.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bin.fzh.AppTestRunner;
import com.bin.fzh.R;
import com.bin.fzh.Wait;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.i.audio.PlayedSounds;
import com.bin.fzh.view.PulltoRefreshGridview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(AppTestRunner.class)
public class SceneDailogActivityTest {
	private SceneDailogActivity activity;
	private PulltoRefreshGridview<?> grid;
	private AbsListView rows;

	private void open() {
		activity = Robolectric.buildActivity(SceneDailogActivity.class).setup().get();
		grid = (PulltoRefreshGridview<?>) activity.findViewById(R.id.mListView);
		rows = (AbsListView) grid.getChildAt(1);
		Wait.until(() -> rows.getCount() == 6);
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Opens the category popup from the title and picks a category. */
	private void pickCategory(int position) {
		activity.findViewById(R.id.lay_title).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView categories = (ListView) popup.getContentView().findViewById(R.id.lv_fist_title);
		assertEquals(3, categories.getCount());
		categories.performItemClick(null, position, position);
		assertFalse(popup.isShowing());
	}

	/** A finger drag over the list: dy > 0 pulls down at its top, dy < 0 pulls up at its bottom. */
	static void drag(PulltoRefreshGridview<?> grid, int dy) {
		AbsListView list = (AbsListView) grid.getChildAt(1);
		list.setSelection(dy > 0 ? 0 : list.getCount() - 1);
		ShadowLooper.idleMainLooper();
		long t = SystemClock.uptimeMillis();
		float y = dy > 0 ? 50 : 350;
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y + Integer.signum(dy) * 20, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, y + dy, 0));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void browsesCategoriesAndPlaysASentence() {
		PlayedSounds sounds = new PlayedSounds();
		open();
		assertEquals("实用900句", activity.mTitle.getText().toString());
		assertEquals("日常问候", ((TextView) activity.findViewById(R.id.tv_one_title)).getText().toString());
		ListView second = (ListView) activity.findViewById(R.id.lv_seconed_title);
		assertEquals(2, second.getCount());
		assertEquals("见面", text(second.getChildAt(0), R.id.tv_srcategoty_title));
		assertEquals("汝好！", text(rows.getChildAt(0), R.id.tvFzh));
		assertEquals("你好！", text(rows.getChildAt(0), R.id.tvPthy));

		// Tapping ll_fzh in the first row plays HOST_URL + "mp3/scene/1.mp3".
		rows.getChildAt(0).findViewById(R.id.ll_fzh).performClick();
		Wait.until(() -> sounds.played(SystemConst.HOST_URL + "mp3/scene/1.mp3"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		sounds.finish();

		// Picking the second scene of the first category replaces the sentences with its 3
		// sentences.
		second.performItemClick(second.getChildAt(1), 1, 1);
		Wait.until(() -> rows.getCount() == 3);
		assertEquals("再见！", text(rows.getChildAt(0), R.id.tvPthy));

		// 购物's first scene, 砍价, has no sentences: none of 告别's stay, the empty hint shows
		pickCategory(1);
		Wait.until(() -> activity.findViewById(R.id.tv_on).getVisibility() == View.VISIBLE);
		assertEquals(0, rows.getCount());
		assertEquals("购物", ((TextView) activity.findViewById(R.id.tv_one_title)).getText().toString());
		// The wait also checks the label 问价, so it only ends once the new category's scene list is
		// bound and its second scene's 3 sentences are shown.
		second.performItemClick(second.getChildAt(1), 1, 1);
		Wait.until(() -> rows.getCount() == 3 && "问价".equals(text(second.getChildAt(1), R.id.tv_srcategoty_title)));

		// 交通 has no second level: its own sentences, the second-level list hidden
		pickCategory(2);
		// 交通 shows its 2 sentences directly.
		Wait.until(() -> rows.getCount() == 2);
		assertEquals(View.GONE, second.getVisibility());
		assertEquals("公交车站在哪里？", text(rows.getChildAt(0), R.id.tvPthy));
	}

	@Test
	public void pullUpAppendsPagesUntilTheTotalAndPullDownReloads() {
		open();
		// 6 sentences plus the last 2 gives 8.
		drag(grid, -300);
		Wait.until(() -> rows.getCount() == 8);
		// all 8 are shown: a further pull up asks for nothing
		drag(grid, -300);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(8, rows.getCount());

		drag(grid, 300);
		Wait.until(() -> rows.getCount() == 6);

		// picking the current category again keeps its sentences for the next pulls
		drag(grid, -300);
		Wait.until(() -> rows.getCount() == 8);
		pickCategory(0);
		// After the re-pick, pulling down still reloads the first page of 6.
		drag(grid, 300);
		Wait.until(() -> rows.getCount() == 6);
	}
}
