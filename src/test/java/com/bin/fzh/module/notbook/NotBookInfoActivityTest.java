/*
 * Seeds the default notebook with three words through NoteDao, opens the notebook detail screen on
 * it, and checks the list rows, opening a word's detail, and deleting words in edit mode or by
 * long press. The shown helper reads the word column from the laid-out rows, and stored reads the
 * words back through NoteDao. Each delete is therefore checked both on screen and in storage. Rows
 * are fetched with NoteBookActivityTest.row, which idles the main looper first so the list has
 * laid out its children.
 */
package com.bin.fzh.module.notbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bin.fzh.AppTestRunner;
import com.bin.fzh.R;
import com.bin.fzh.bean.BaseWordInfo;
import com.bin.fzh.database.NoteDao;
import com.bin.fzh.database.TableInfoDao;
import com.bin.fzh.module.dctionary.DetialInfoActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(AppTestRunner.class)
public class NotBookInfoActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private Activity activity;
	private ListView list;

	/** 默认笔记本 holds 人, 大 and 好, saved as the word detail saves them; the screen opens on it. */
	@Before
	public void openNotebook() {
		new TableInfoDao(context).close();
		NoteDao dao = new NoteDao(context);
		// Each row supplies the four fields set below, in that order. The row order 人, 大, 好 is
		// also the order the list and the stored helper are expected to give back.
		String[][] words = { { "人", "rén", "人", "2" }, { "大", "dà", "大", "3" }, { "好", "hǎo", "女", "6" } };
		for (String[] word : words) {
			BaseWordInfo info = new BaseWordInfo();
			info.setWordname(word[0]);
			info.setPinyin(word[1]);
			info.setBushou(word[2]);
			info.setBh(word[3]);
			// Only the date part of this timestamp appears in the row; the time of day is dropped.
			info.setTime("2016-05-20 14:30:00");
			dao.insertNoteWord(info, "默认笔记本");
		}
		activity = Robolectric.buildActivity(NotBookInfoActivity.class,
				new Intent().putExtra("TABLE", "默认笔记本")).setup().get();
		list = (ListView) activity.findViewById(R.id.lv_noteList);
	}

	private List<String> shown() {
		List<String> rows = new ArrayList<>();
		// The loop counts adapter items but reads children by the same index, so every row must be
		// laid out on screen at its own position.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = NoteBookActivityTest.row(list, i);
			rows.add(((TextView) row.findViewById(R.id.tv_note_word)).getText().toString());
		}
		return rows;
	}

	private List<String> stored() {
		List<String> words = new ArrayList<>();
		for (BaseWordInfo info : new NoteDao(context).getNoteWords("默认笔记本")) {
			words.add(info.getWordname());
		}
		return words;
	}

	@Test
	public void listsOpensAndDeletesTheWordsOfANotebook() {
		assertEquals("默认笔记本", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
		// Index 2 is the third seeded word, 好. Its third field differs from its name, so each
		// column is checked on its own.
		View row = NoteBookActivityTest.row(list, 2);
		assertEquals("好", ((TextView) row.findViewById(R.id.tv_note_word)).getText().toString());
		assertEquals("hǎo", ((TextView) row.findViewById(R.id.tv_pinyinshow)).getText().toString());
		assertEquals("女", ((TextView) row.findViewById(R.id.tv_showbs)).getText().toString());
		assertEquals("6", ((TextView) row.findViewById(R.id.tv_bihuashow)).getText().toString());
		assertEquals("2016-05-20", ((TextView) row.findViewById(R.id.tv_addTime)).getText().toString());

		// Outside edit mode, a tap starts the word detail screen and passes the tapped word in the
		// WORD extra.
		list.performItemClick(NoteBookActivityTest.row(list, 1), 1, 1);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetialInfoActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("大", open.getStringExtra("WORD"));

		// On this screen btn_home enters edit mode, which shows the lay_edit bar.
		activity.findViewById(R.id.btn_home).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_edit).getVisibility());
		// Selecting row 0 (人) and deleting removes it from both the list and the database, leaving
		// 大 and 好 in order.
		NoteBookActivityTest.row(list, 0).findViewById(R.id.tv_select).performClick();
		activity.findViewById(R.id.btn_note_del).performClick();
		assertEquals(Arrays.asList("大", "好"), shown());
		assertEquals(Arrays.asList("大", "好"), stored());

		// Select-all followed by delete empties the notebook on screen and in storage.
		activity.findViewById(R.id.btn_select_all).performClick();
		activity.findViewById(R.id.btn_note_del).performClick();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, stored().size());
		// Back while in edit mode only leaves edit mode: it hides the bar and resets btn_home's
		// text to 0.
		activity.onBackPressed();
		assertEquals(View.GONE, activity.findViewById(R.id.lay_edit).getVisibility());
		assertEquals("0", ((TextView) activity.findViewById(R.id.btn_home)).getText().toString());
	}

	@Test
	public void longPressDeletesAWordOnlyOnceConfirmed() {
		// Both passes long-press row 1 (大). The first answers no and the second yes, and only the
		// confirmed pass deletes, so 人 and 好 remain.
		for (int answer : new int[] { AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE }) {
			NoteBookActivityTest.row(list, 1).performLongClick();
			AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
			// Item 0 of the long-press menu leads to a confirmation dialog rather than deleting
			// straight away.
			menu.getListView().performItemClick(null, 0, 0);
			AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
			assertTrue(shadowOf(confirm).getMessage().toString().equals("确定要删除吗？"));
			confirm.getButton(answer).performClick();
			// Runs whatever the button click posted to the main looper before the next long press
			// or the final checks.
			ShadowLooper.idleMainLooper();
		}
		assertEquals(Arrays.asList("人", "好"), shown());
		assertEquals(Arrays.asList("人", "好"), stored());
	}
}
