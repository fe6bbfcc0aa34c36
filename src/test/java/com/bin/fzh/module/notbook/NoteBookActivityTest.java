/*
 * Exercises the notebook list screen: creating notebooks, renaming one in edit mode, opening one,
 * and deleting by selection or by long press. New and renamed names go through EditNoteActivity.
 * The name helper runs it in place of the system: it builds the started intent into a real
 * activity, types the name and passes the result back to the list screen. The row helper, also
 * used by NotBookInfoActivityTest, idles the main looper before reading a child so that list
 * updates the screen posted have been laid out.
 */
package com.bin.fzh.module.notbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bin.fzh.AppTestRunner;
import com.bin.fzh.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class NoteBookActivityTest {

	/** The row the list shows at the position, once laid out. */
	static View row(ListView list, int position) {
		// Adapter changes reach the ListView's children only once the main looper runs the queued
		// layout, so without this a read could see stale rows. A child index matches the adapter
		// position only while the list is scrolled to the top.
		ShadowLooper.idleMainLooper();
		return list.getChildAt(position);
	}

	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = row(list, i);
			names.add(((TextView) row.findViewById(R.id.tv_table_name)).getText().toString());
			// Every row's time must look like four-digit year, month, day, hour and minute, with
			// no seconds.
			assertTrue(((TextView) row.findViewById(R.id.tv_table_time)).getText().toString()
					.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		}
		return names;
	}

	/** Runs the EditNoteActivity the notebook screen started, typing the name, and hands its result back. */
	static Intent name(Activity notebooks, String name) {
		// Takes the pending for-result start and also drains the plain started-activity queue.
		// Robolectric records a startActivityForResult in both queues, so without the drain a
		// later getNextStartedActivity would return this intent.
		ShadowActivity.IntentForResult started = shadowOf(notebooks).getNextStartedActivityForResult();
		shadowOf(notebooks).getNextStartedActivity();
		assertEquals(EditNoteActivity.class.getName(), started.intent.getComponent().getClassName());
		Activity edit = Robolectric.buildActivity(EditNoteActivity.class, started.intent).setup().get();
		((EditText) edit.findViewById(R.id.et_new_table_name)).setText(name);
		edit.findViewById(R.id.btn_update_ok).performClick();
		// A successful save finishes the edit screen. receiveResult then delivers that screen's
		// result code and intent to the list screen's onActivityResult.
		assertTrue(edit.isFinishing());
		shadowOf(notebooks).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		// Returns the intent the list screen sent, so callers can check the FROM and OLDTABLENAME
		// extras it chose.
		return started.intent;
	}

	@Test
	public void createsAndRenamesNotebooks() {
		Activity activity = Robolectric.buildActivity(NoteBookActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lv_notbook);
		assertEquals("笔记本", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
		// A fresh store holds only the default notebook.
		assertEquals(Arrays.asList("默认笔记本"), names(list));

		activity.findViewById(R.id.btn_add_notbook).performClick();
		assertEquals("CREATE", name(activity, "生词").getStringExtra("FROM"));
		assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
		// A newly created notebook is appended after the existing ones.
		assertEquals(Arrays.asList("默认笔记本", "生词"), names(list));

		TextView editButton = (TextView) activity.findViewById(R.id.btn_home);
		editButton.performClick();
		// In edit mode, a row's rl_table_edite opens the rename form for that row's notebook,
		// passing the old name along.
		row(list, 1).findViewById(R.id.rl_table_edite).performClick();
		Intent rename = name(activity, "旧词");
		assertEquals("edit", rename.getStringExtra("FROM"));
		assertEquals("生词", rename.getStringExtra("OLDTABLENAME"));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("默认笔记本", "旧词"), names(list));
		// back from the edit screen leaves edit mode
		assertEquals(View.GONE, activity.findViewById(R.id.lay_note_edit).getVisibility());
		assertEquals("0", editButton.getText().toString());

		row(list, 0).performClick();
		// Outside edit mode, an item tap starts NotBookInfoActivity with the notebook's name in
		// the TABLE extra.
		list.performItemClick(row(list, 1), 1, 1);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(NotBookInfoActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("旧词", open.getStringExtra("TABLE"));
	}

	@Test
	public void editModeSelectsAndDeletes() {
		Activity activity = Robolectric.buildActivity(NoteBookActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lv_notbook);
		activity.findViewById(R.id.btn_add_notbook).performClick();
		name(activity, "生词");
		activity.findViewById(R.id.btn_add_notbook).performClick();
		name(activity, "旧词");

		activity.findViewById(R.id.btn_home).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_note_edit).getVisibility());
		// Edit mode shows the selection marker on each row.
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_select).getVisibility());
		// in edit mode a tap opens nothing
		list.performItemClick(row(list, 1), 1, 1);
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		// Selecting row 1 (生词) and deleting it keeps the other notebooks in their order.
		row(list, 1).findViewById(R.id.tv_select).performClick();
		activity.findViewById(R.id.btn_note_del).performClick();
		assertEquals(Arrays.asList("默认笔记本", "旧词"), names(list));

		// Select-all then delete removes every notebook, the default one included.
		activity.findViewById(R.id.btn_select_all).performClick();
		activity.findViewById(R.id.btn_note_del).performClick();
		assertEquals(0, list.getAdapter().getCount());

		// back leaves edit mode first
		activity.onBackPressed();
		assertEquals(View.GONE, activity.findViewById(R.id.lay_note_edit).getVisibility());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void longPressDeletesANotebook() {
		Activity activity = Robolectric.buildActivity(NoteBookActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lv_notbook);
		activity.findViewById(R.id.btn_add_notbook).performClick();
		name(activity, "生词");

		row(list, 1).performLongClick();
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		// The long-press menu's first item is delete. Choosing it deletes at once, with no
		// confirmation dialog, unlike the word list screen.
		assertEquals("删除", menu.getListView().getAdapter().getItem(0).toString());
		menu.getListView().performItemClick(null, 0, 0);
		assertEquals(Arrays.asList("默认笔记本"), names(list));
		// Recreating the activity reloads the list, so the second check shows the delete was
		// stored and not just dropped from the adapter. The ListView is looked up again because
		// recreation replaces the views.
		activity.recreate();
		assertEquals(Arrays.asList("默认笔记本"), names((ListView) activity.findViewById(R.id.lv_notbook)));
	}
}
