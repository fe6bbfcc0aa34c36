/*
 * Hosts the note-book name editor. NoteEditFragment, placed in fl_base, does the create or rename.
 * This activity sets the header title from the FROM extra, and its left header action hides the
 * keyboard and returns RESULT_CANCELED. Umeng page timing is paired in onResume and onPause.
 */
package com.bin.fzh.module.notbook;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentTransaction;

import com.bin.fzh.R;
import com.bin.fzh.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class EditNoteActivity extends BaseActivity {

	private String sourceFrom = "ed";

	@Override
	protected void setContentView() {
		this.setContentView(R.layout.activity_base);
	}

	@Override
	protected void initValue() {
	}

	@Override
	protected void initEvent() {
	}

	@Override
	protected void initView() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.fl_base, new NoteEditFragment());
		transaction.commit();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("EditNoteActivity"); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("EditNoteActivity");
	}

	@Override
	protected void initHeadView() {
		super.initHeadView();
		setHeadVisable(true);
		// The extra may be absent, so sourceFrom can become null here; the check below treats null
		// like any value other than "CREATE" and shows the edit title.
		sourceFrom = getIntent().getStringExtra(NoteEditFragment.EXTRA_FROM);
		System.out.println("------from-  setHeadVisable----->" + sourceFrom);
		if (sourceFrom != null && sourceFrom.equals("CREATE")) {
			mTitle.setText("新建笔记本");
		} else {
			mTitle.setText("编辑笔记本");
		}
		
	}
	
	@Override
	protected void setLeftBtn() {
		super.setLeftBtn();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		View v = getCurrentFocus();
		if (v != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		// RESULT_CANCELED is 101, distinct from RESULT_EDITED (100), so the caller can tell a
		// cancel from a saved change.
		setResult(NoteEditFragment.RESULT_CANCELED, new Intent());
		finish();
	}

}
