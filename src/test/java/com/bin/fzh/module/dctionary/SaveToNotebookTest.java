/*
 * Tests the save-to-notebook button on the word detail screen for a logged-in user, a logged-out
 * user and a user with no notebook left. logIn() stores user data through PrefUtil, and
 * DetialInfoActivityTest.open gives the detail screen for one word. With notebooks present the
 * save button shows a multi-choice list of them; with none it shows a text field for a new
 * notebook name. The dialog answers through the main looper, so ok() idles it before any check.
 * Outcomes are read from the toasts and from NoteDao through words().
 */
package com.bin.fzh.module.dctionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.bin.fzh.AppTestRunner;
import com.bin.fzh.R;
import com.bin.fzh.bean.BaseWordInfo;
import com.bin.fzh.bean.ReturnBean;
import com.bin.fzh.database.NoteDao;
import com.bin.fzh.module.loginabout.Login2Activity;
import com.bin.fzh.module.notbook.EditNoteActivity;
import com.bin.fzh.module.notbook.NoteBookActivity;
import com.bin.fzh.util.PrefUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class SaveToNotebookTest {

	/**
	 * The application context is shared by PrefUtil and NoteDao, so login data and notebooks
	 * written here are what the activities read.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/** Logs in as Login2Activity does: the server's user data kept by PrefUtil.saveLoginData. */
	private void logIn() {
		// The JSON is parsed with Gson into ReturnBean.Data, the same type the login reply
		// carries, before PrefUtil stores it.
		PrefUtil.saveLoginData(context, new Gson().fromJson(
				"{\"id\":\"1\",\"name\":\"阿福\",\"telphone\":\"13800138000\"}", ReturnBean.Data.class));
	}

	/**
	 * The cast assumes the click showed a dialog. The logged-out test clicks the button itself,
	 * because no dialog appears there.
	 */
	private static AlertDialog tapSave(Activity detail) {
		detail.findViewById(R.id.tv_save_note).performClick();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** The dialog's buttons answer through the main looper. */
	private static void ok(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Reads the notebook's words back through NoteDao and formats each one like "话 huà 讠 8", so
	 * they can be compared with whole lists.
	 */
	private List<String> words(String notebook) {
		List<String> words = new ArrayList<>();
		for (BaseWordInfo info : new NoteDao(context).getNoteWords(notebook)) {
			words.add(info.getWordname() + " " + info.getPinyin() + " " + info.getBushou() + " " + info.getBh());
		}
		return words;
	}

	@Test
	public void savesTheWordIntoEachChosenNotebookOnce() {
		logIn();
		// A second notebook is created through EditNoteActivity in CREATE mode before the detail
		// opens, so the choice dialog lists two entries.
		EditNoteActivity create = Robolectric.buildActivity(EditNoteActivity.class,
				new Intent().putExtra("FROM", "CREATE")).setup().get();
		((EditText) create.findViewById(R.id.et_new_table_name)).setText("生词");
		create.findViewById(R.id.btn_update_ok).performClick();

		Activity detail = DetialInfoActivityTest.open("话");
		AlertDialog choice = tapSave(detail);
		ListView items = choice.getListView();
		// The default notebook comes first, and the notebook created above follows it.
		assertEquals("默认笔记本", items.getAdapter().getItem(0));
		assertEquals("生词", items.getAdapter().getItem(1));
		// the first notebook comes checked; the user checks the second too
		items.performItemClick(null, 1, 1);
		ok(choice);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("话 huà 讠 8"), words("默认笔记本"));
		assertEquals(Arrays.asList("话 huà 讠 8"), words("生词"));

		// A second save with only the default notebook checked reports 已存在 and adds no second row,
		// so a word already in a notebook is not stored twice.
		ok(tapSave(detail));
		assertEquals("已存在", ShadowToast.getTextOfLatestToast());
		assertEquals(1, words("默认笔记本").size());
	}

	@Test
	public void aWordTheServerLacksSavesNothing() {
		logIn();
		// The server has no data for 龙, so the save shows 暂无数据 and stores nothing.
		Activity detail = DetialInfoActivityTest.open("龙");
		ok(tapSave(detail));
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
		assertEquals(0, words("默认笔记本").size());
	}

	@Test
	public void loggedOutAsksForLogin() {
		// logIn() is not called here, so the click shows a toast and starts Login2Activity instead
		// of opening a dialog.
		Activity detail = DetialInfoActivityTest.open("话");
		detail.findViewById(R.id.tv_save_note).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(Login2Activity.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withNoNotebookTheWordGoesIntoANewlyNamedOne() {
		logIn();
		// the user has deleted every notebook
		Activity notebooks = Robolectric.buildActivity(NoteBookActivity.class).setup().get();
		notebooks.findViewById(R.id.btn_home).performClick();
		notebooks.findViewById(R.id.btn_select_all).performClick();
		notebooks.findViewById(R.id.btn_note_del).performClick();
		// With no notebook left, every save below opens a dialog whose view is an EditText for the
		// new notebook's name.
		Activity detail = DetialInfoActivityTest.open("话");
		// A blank name and a name containing a space are each rejected, and each round opens a
		// fresh dialog. showedToast is used below because the latest toast only keeps the second
		// rejection.
		for (String name : new String[] { " ", "生 词" }) {
			AlertDialog dialog = tapSave(detail);
			((EditText) shadowOf(dialog).getView()).setText(name);
			ok(dialog);
		}
		assertTrue(ShadowToast.showedToast("名称不能为空"));
		assertTrue(ShadowToast.showedToast("名称含有非法字符"));
		// A valid name first creates the notebook, showing 创建成功, and then adds the word, so 添加成功
		// is the latest toast.
		AlertDialog dialog = tapSave(detail);
		((EditText) shadowOf(dialog).getView()).setText("生词");
		ok(dialog);
		assertTrue(ShadowToast.showedToast("创建成功"));
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("话 huà 讠 8"), words("生词"));
	}
}
