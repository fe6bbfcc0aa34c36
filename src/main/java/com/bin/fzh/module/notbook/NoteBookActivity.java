/*
 * Lists the note books through a NotebookFragment in fl_base, with a fixed title and the right
 * header button shown. The button text "0" or "1" tracks an edit state: each press flips the text
 * and icon and calls the fragment's editNoteBook(). Back is passed on only when the fragment's
 * isOnBackPressed() returns true.
 */
package com.bin.fzh.module.notbook;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.bin.fzh.R;
import com.bin.fzh.base.BaseActivity;
import com.bin.fzh.module.mainfragment.busi.NotebookFragment;
import com.umeng.analytics.MobclickAgent;

public class NoteBookActivity extends BaseActivity {
	/**
	 * Kept from initView so setRightBtn and onBackPressed reach the same fragment instance that
	 * was committed.
	 */
	private NotebookFragment noteFragment;

	@Override
	protected void setContentView() {
		this.setContentView(R.layout.activity_base);
	}

	@Override
	protected void initValue() {
		mTitle.setText("笔记本");
		btnHome.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initEvent() {
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("NoteBookActivity"); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("NoteBookActivity");
	}

	@Override
	protected void initHeadView() {
		super.initHeadView();
		setHeadVisable(true);
	}

	@Override
	protected void initView() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.fl_base, noteFragment = new NotebookFragment());
		transaction.commit();
	}

	@Override
	protected void setRightBtn() {
		super.setRightBtn();
		TextView textButton = getBtnHome();
		// Both branches call editNoteBook() and differ only in the text and drawable they set, so
		// the button text is the only record here of which state is shown.
		if (textButton.getText().equals("0")) {
			textButton.setText("1");
			textButton.setBackgroundResource(R.drawable.note_edit_sel);
			noteFragment.editNoteBook();
		} else if (textButton.getText().equals("1")) {
			textButton.setText("0");
			textButton.setBackgroundResource(R.drawable.note_edit_nol);
			noteFragment.editNoteBook();
		}
	}

	@Override
	public void onBackPressed() {
		if (noteFragment.isOnBackPressed()) {
			super.onBackPressed();
		}
	}
}
