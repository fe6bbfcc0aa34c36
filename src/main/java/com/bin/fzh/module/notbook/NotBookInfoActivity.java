/*
 * Shows the words of one note book, named by the "TABLE" extra, through a NoteListFragment, and
 * uses the header's right button as an edit-mode switch. The button text "0" or "1" records the
 * state; each press flips it, swaps the icon and toggles the fragment's edit mode. A back press
 * goes to the fragment first, which may leave edit mode instead of closing.
 */
package com.bin.fzh.module.notbook;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.bin.fzh.R;
import com.bin.fzh.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class NotBookInfoActivity extends BaseActivity {
	private NoteListFragment noteFragment;
	private String tableName;

	@Override
	protected void setContentView() {
		this.setContentView(R.layout.activity_base);
	}

	@Override
	protected void initValue() {
		tableName = (String) getIntent().getSerializableExtra("TABLE");
		mTitle.setText(tableName);
		btnHome.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initHeadView() {
		super.initHeadView();
		setHeadVisable(true);

		mTitle.setText(tableName);
	}

	@Override
	protected void initEvent() {
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("NotBookInfoActivity"); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("NotBookInfoActivity");
	}

	@Override
	protected void initView() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.fl_base, noteFragment = new NoteListFragment());
		transaction.commit();
	}

	@Override
	protected void setRightBtn() {
		super.setRightBtn();
		// Text other than "0" or "1" matches neither branch, so the press then changes nothing.
		if (btnHome.getText().equals("0")) {
			btnHome.setText("1");
			btnHome.setBackgroundResource(R.drawable.note_edit_sel);
			noteFragment.toggleEditMode();
		} else if (btnHome.getText().equals("1")) {
			btnHome.setText("0");
			btnHome.setBackgroundResource(R.drawable.note_edit_nol);
			noteFragment.toggleEditMode();
		}
	}

	@Override
	public void onBackPressed() {
		// handleBackPress returns false when it only left edit mode and reset this button to "0",
		// so the activity stays open.
		if (noteFragment.handleBackPress()) {
			super.onBackPressed();
		}
	}
}
