/*
 * Edits a note-book (table) name. The host intent supplies the old name (OLDTABLENAME) and a mode
 * (FROM), and the confirm button runs submit(). With FROM equal to "CREATE" a new table is
 * created; otherwise the old one is renamed, both through TableInfoDao. Success means the DAO
 * returned 1: the keyboard is hidden, RESULT_EDITED goes back to the caller and the activity
 * finishes. Each failure path leaves the screen open with a toast.
 */
package com.bin.fzh.module.notbook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.bin.fzh.R;
import com.bin.fzh.base.BaseFragment;
import com.bin.fzh.database.TableInfoDao;
import com.bin.fzh.util.StringUtils;
import com.bin.fzh.util.ToastUtil;

public class NoteEditFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Result codes set on the host activity; EditNoteActivity returns RESULT_CANCELED from its
	 * left header action.
	 */
	public final static int RESULT_EDITED = 100;
	public final static int RESULT_CANCELED = 101;
	public final static String EXTRA_OLD_TABLE_NAME = "OLDTABLENAME";
	public final static String EXTRA_FROM = "FROM";
	private String oldTableName = "";
	private EditText tableNameInput;
	private Button confirmButton;
	private TableInfoDao tableDao = null;
	private String fromSource = "ed";

	@Override
	protected void initBaseValue() {
	}

	/**
	 * 把布局文件赋值
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mLayoutId = R.layout.layout_edit_note;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView() {
		tableNameInput = (EditText) mVRoot.findViewById(R.id.et_new_table_name);
		confirmButton = (Button) mVRoot.findViewById(R.id.btn_update_ok);
	}


	@Override
	protected void initValue() {
		oldTableName = getActivity().getIntent().getStringExtra(
				EXTRA_OLD_TABLE_NAME);
		fromSource = getActivity().getIntent().getStringExtra(EXTRA_FROM);
		// When the extra is missing, the field keeps its layout text and oldTableName stays null.
		if (oldTableName != null) {
			tableNameInput.setText(oldTableName);
		}
		tableDao = new TableInfoDao(getActivity());
	}

	@Override
	protected void initEvent() {
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_update_ok:
			submit();
			break;
		}
	}

	private void submit() {
		// Putting the constant first keeps the comparison false rather than throwing when FROM was
		// missing, so a missing mode means rename.
		if ("CREATE".equals(fromSource)) {
			createTable();
		} else {
			renameTable();
		}
	}

	private void createTable() {
		// Input is trimmed first, so "  Words " is checked and stored as "Words", and input of
		// only spaces counts as empty.
		String newName = tableNameInput.getText().toString().trim();
		if (!newName.equals("")) {
			if (!StringUtils.isIllegal(newName)) {
				TableInfoDao db = new TableInfoDao(
						getActivity());
				int count = db.createTable(newName);
				// A return of 1 is success; any other count shows the R.string.exite toast and
				// keeps the screen open.
				if (count == 1) {
					ToastUtil.show(getActivity(), getString(R.string.createsuccess));
					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					View v = getActivity().getCurrentFocus();
					if (v != null) {
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					}
					Intent mIntent = new Intent();
					getActivity().setResult(RESULT_EDITED, mIntent);
					getActivity().finish();
				} else {
					ToastUtil.show(getActivity(), getString(R.string.exite));
				}
			} else {
				ToastUtil.show(getActivity(), getString(R.string.feifa));
			}
		} else {
			ToastUtil.show(getActivity(), getString(R.string.isnull));
		}
	}

	private void renameTable() {
		String newName = tableNameInput.getText().toString().trim();

		// The comparison is made after trimming, so old name "Words" with input " Words " counts
		// as unchanged and only shows the same-name toast, without a database call.
		if (!oldTableName.equals(newName)) {

			if (!StringUtils.isIllegal(newName)) {
				int count = tableDao.renameTable(oldTableName, newName);

				if (count == 1) {
					ToastUtil.show(getActivity(), getString(R.string.text_note_edit_succ));
					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					View v = getActivity().getCurrentFocus();
					if (v != null) {
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					}
					Intent mIntent = new Intent();
					getActivity().setResult(RESULT_EDITED, mIntent);
					getActivity().finish();
				} else {
					ToastUtil.show(getActivity(), getString(R.string.text_note_edit_err));
				}
			} else {
				ToastUtil.show(getActivity(), getString(R.string.feifa));
			}
		} else {
			ToastUtil.show(getActivity(), getString(R.string.text_note_edit_sanme));
		}
	}
}
