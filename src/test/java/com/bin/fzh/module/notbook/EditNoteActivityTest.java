/*
 * Drives the notebook name editor in its create and rename modes, chosen by the FROM extra, and
 * checks that each bad name is refused with a toast while the screen stays open. The refuses
 * helper types a name, presses confirm and compares the latest toast. The last case first saves 生词
 * through a second create screen, so renaming to it then hits a name that is already taken.
 */
package com.bin.fzh.module.notbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bin.fzh.AppTestRunner;
import com.bin.fzh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class EditNoteActivityTest {

	/**
	 * A refusal means the expected text was the latest toast and the activity did not start
	 * finishing, so a rejected name leaves the user on the form.
	 */
	private static void refuses(Activity edit, String name, String toast) {
		((EditText) edit.findViewById(R.id.et_new_table_name)).setText(name);
		edit.findViewById(R.id.btn_update_ok).performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
	}

	@Test
	public void refusesEmptyIllegalTakenAndUnchangedNames() {
		Activity create = Robolectric.buildActivity(EditNoteActivity.class,
				new Intent().putExtra("FROM", "CREATE")).setup().get();
		assertEquals("新建笔记本", ((TextView) create.findViewById(R.id.tv_title)).getText().toString());
		refuses(create, "  ", "名称不能为空");
		refuses(create, "生词!", "名称含有非法字符");
		// The test relies on 默认笔记本 existing before any step runs, so creating it again is refused
		// as already present.
		refuses(create, "默认笔记本", "已存在");

		// With FROM set to edit and an OLDTABLENAME, the screen opens in rename mode with the old
		// name prefilled.
		Activity rename = Robolectric.buildActivity(EditNoteActivity.class,
				new Intent().putExtra("FROM", "edit").putExtra("OLDTABLENAME", "默认笔记本")).setup().get();
		assertEquals("编辑笔记本", ((TextView) rename.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("默认笔记本", ((TextView) rename.findViewById(R.id.et_new_table_name)).getText().toString());
		refuses(rename, "默认笔记本", "名称没有改变");
		// A space inside a name counts as an illegal character, while a name made only of spaces
		// was reported as empty above.
		refuses(rename, "生 词", "名称含有非法字符");

		Activity other = Robolectric.buildActivity(EditNoteActivity.class,
				new Intent().putExtra("FROM", "CREATE")).setup().get();
		((EditText) other.findViewById(R.id.et_new_table_name)).setText("生词");
		other.findViewById(R.id.btn_update_ok).performClick();
		// Rename reports a taken name with its own message, which differs from the create
		// screen's.
		refuses(rename, "生词", "修改失败，该名称已存在");
	}
}
