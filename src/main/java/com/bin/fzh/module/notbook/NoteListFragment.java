/*
 * Lists the words stored in one note-book table and lets the user open, select and delete them.
 * initValue reads the table from the "TABLE" extra, loads rows through NoteDao and gives them to a
 * CommonAdapter. The editMode flag, flipped by toggleEditMode from the host, decides whether rows
 * show select icons and whether a tap opens the detail screen. Selection lives on each
 * BaseWordInfo's checked flag, shared by select-all, the row icons, refreshSelectAllState and
 * deleteChecked. Single words can also be deleted through a context menu and confirm dialog.
 */
package com.bin.fzh.module.notbook;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bin.fzh.R;
import com.bin.fzh.viewholder.CommonAdapter;
import com.bin.fzh.viewholder.ViewHolder;
import com.bin.fzh.base.BaseFragment;
import com.bin.fzh.bean.BaseWordInfo;
import com.bin.fzh.database.NoteDao;
import com.bin.fzh.module.dctionary.DetialInfoActivity;
import com.bin.fzh.util.DateUtil;
import com.bin.fzh.util.IntentUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NoteListFragment extends BaseFragment implements View.OnClickListener {
	private ListView noteListView = null;
	private NoteDao wordDao = null;
	/**
	 * Starts empty so the adapter has a list at construction; initValue then replaces it with the
	 * DAO result and passes that to the adapter.
	 */
	private List<BaseWordInfo> words = new ArrayList<BaseWordInfo>();

	private CommonAdapter<BaseWordInfo> adapter = null;

	private LinearLayout editLayout;
	private TextView selectAllView;
	private Button deleteButton;

	private String tableName;

	/**
	 * Read by bindItem and ItemClickListener each time they run, so a toggle takes effect on the
	 * next rebind or tap.
	 */
	boolean editMode = false;

	private boolean allSelected = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mLayoutId = R.layout.fragment_notbook_info;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initBaseValue() {
	}

	@Override
	protected void initView() {
		noteListView = (ListView) mVRoot.findViewById(R.id.lv_noteList);

		editLayout = (LinearLayout) mVRoot.findViewById(R.id.lay_edit);
		selectAllView = (TextView) mVRoot.findViewById(R.id.btn_select_all);
		deleteButton = (Button) mVRoot.findViewById(R.id.btn_note_del);

		editLayout.setVisibility(View.GONE);
	}

	@Override
	protected void initValue() {
		wordDao = new NoteDao(getActivity());
		tableName = (String) getActivity().getIntent().getSerializableExtra(
				"TABLE");

		adapter = new CommonAdapter<BaseWordInfo>(getActivity(), words,
				R.layout.note_list_item) {
			@Override
			public void convert(ViewHolder holder, BaseWordInfo item) {
				bindItem(holder, item);
			}

			public void bindItem(ViewHolder holder, final BaseWordInfo word) {

				holder.setText(R.id.tv_note_word, word.getWordname());
				holder.setText(R.id.tv_pinyinshow, word.getPinyin());
				holder.setText(R.id.tv_showbs, word.getBushou());
				holder.setText(R.id.tv_bihuashow, word.getBh());
				
				holder.setText(R.id.tv_addTime,
						DateUtil.formatDate(word.getTime()));

				final ImageView selectImageView = ImageView.class.cast(holder
						.findView(R.id.tv_select));

				if (word.isChecked()) {
					selectImageView.setImageResource(R.drawable.note_select_sel);
				} else {
					selectImageView
							.setImageResource(R.drawable.note_select_nol);
				}
				
				// Set on each bind and capturing this row's word, so a reused view flips the item
				// it is currently bound to.
				selectImageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						word.setIsChecked(!word.isChecked());

						if (word.isChecked()) {
							ImageView.class.cast(v).setImageResource(
									R.drawable.note_select_sel);
						} else {
							ImageView.class.cast(v).setImageResource(
									R.drawable.note_select_nol);
						}

						refreshSelectAllState();
					}
				});

				// Rows are rebound on notifyDataSetChanged, which is how toggleEditMode shows or
				// hides the select icons together.
				if (editMode) {
					selectImageView.setVisibility(View.VISIBLE);
				} else {
					selectImageView.setVisibility(View.GONE);
				}
			}
		};

		noteListView.setAdapter(adapter);
		words = wordDao.getNoteWords(tableName);

		System.out.println("list.size()=" + words.size());

		if (words != null) {
			adapter.setDatas(words);
			adapter.notifyDataSetChanged();
		} else {
			noteListView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initEvent() {
		noteListView.setOnCreateContextMenuListener(new ContextMenuCreator());
		noteListView.setOnItemClickListener(new ItemClickListener());

		selectAllView.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
	}

	// 切换编辑模式
	public void toggleEditMode() {
		// Both branches flip editMode with XOR; only the edit bar's visibility differs, shown on
		// entering and hidden on leaving.
		if (!editMode) {
			editLayout.setVisibility(View.VISIBLE);
			editMode ^= true; // 切换标记
		} else {
			editLayout.setVisibility(View.GONE);
			editMode ^= true; // 切换标记
		}

		adapter.notifyDataSetChanged();
	}

	// 全选和去选
	private void selectAll(boolean b) {
		if (adapter != null) {
			List<BaseWordInfo> words = adapter.getDatas();

			for (BaseWordInfo word : words) {
				word.setIsChecked(b);
			}

			// Toggled rather than assigned; onClick passes !allSelected, so the result equals b,
			// e.g. false becomes true when selectAll(true) checks the rows.
			allSelected ^= true; // 切换标记

			updateSelectAllIcon(b);
			adapter.notifyDataSetChanged();
		}
	}

	private void updateSelectAllIcon(boolean b) {
		if (b) {
			selectAllView.setCompoundDrawablesWithIntrinsicBounds(getActivity()
					.getResources().getDrawable(R.drawable.note_select_sel),
					null, null, null);
		} else {
			selectAllView.setCompoundDrawablesWithIntrinsicBounds(getActivity()
					.getResources().getDrawable(R.drawable.note_select_nol),
					null, null, null);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_select_all:
			selectAll(!allSelected);
			break;
		case R.id.btn_note_del:
			deleteChecked();
			break;
		default:
			break;
		}
	}

	// 批量删除
	private void deleteChecked() {
		NoteDao dao = wordDao;

		// One DAO delete per checked row, keyed by word name within tableName.
		for (int i = 0; i < adapter.getDatas().size(); i++) {
			if (adapter.getDatas().get(i).isChecked()) {
				dao.deleteNoteWord(adapter.getDatas().get(i).getWordname(),
						tableName);
			}
		}

		adapter.getDatas().removeAll(words);
		// Reloading from NoteDao makes the adapter show what remains stored after the deletes.
		words = wordDao.getNoteWords(tableName);
		adapter.setDatas(words);

		adapter.notifyDataSetChanged();
	}

	public boolean handleBackPress() {
		// In edit mode the back press only leaves it. The host's right button is reset to "0" with
		// the normal icon so it matches editMode, and false tells NotBookInfoActivity not to
		// close. The casts need that activity as host.
		if (editMode) {
			this.toggleEditMode();
			((NotBookInfoActivity) getActivity()).getBtnHome().setBackgroundResource(R.drawable.note_edit_nol);
			((NotBookInfoActivity) getActivity()).getBtnHome().setText("0");
			return false;
		} else {
			return true;
		}
	}

	private final class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// In edit mode taps do nothing here; otherwise the word goes as the "WORD" parameter
			// to DetialInfoActivity.
			if (!editMode) {
				String word = ((BaseWordInfo) ListView.class.cast(parent)
						.getItemAtPosition(position)).getWordname();

				if (word != null) {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("WORD", word);
					IntentUtil.startActivity(getActivity(),
							DetialInfoActivity.class, params);
				}
			}
		}
	}

	public class ContextMenuCreator implements
			android.view.View.OnCreateContextMenuListener {
		@Override
		public void onCreateContextMenu(ContextMenu menu, View v,
				ContextMenu.ContextMenuInfo menuInfo) {
			menu.setHeaderTitle("");
			// Id 0 is delete and id 1 cancel; onContextItemSelected acts only on id 0, so id 1
			// falls through to the super call.
			menu.add(0, 0, 0, R.string.delete);
			menu.add(0, 1, 0, R.string.cancel);
		}
	}

	private void refreshSelectAllState() {
		int selectedConunt = 0;

		for (BaseWordInfo word : adapter.getDatas()) {
			if (word.isChecked()) {
				selectedConunt++;
			}

			// The check runs after each row, so the pass over the last row, with the full count,
			// sets the final state: 3 rows with 3 checked give true, 2 checked give false. An
			// empty list leaves allSelected and the icon unchanged.
			if (selectedConunt == adapter.getDatas().size()
					&& selectedConunt > 0) {
				allSelected = true;
				updateSelectAllIcon(true);
			} else {
				allSelected = false;
				updateSelectAllIcon(false);
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		final AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();

		switch (item.getItemId()) {
		case 0:

			// The second setPositiveButton replaces the first, so the positive button shows
			// R.string.ok and runs the delete, while the negative one only dismisses.
			new AlertDialog.Builder(getActivity())
					.setTitle(R.string.ok)
					.setMessage(R.string.isdelete)
					.setPositiveButton(R.string.is, null)
					.setNegativeButton(R.string.no, null)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									try {
										// menuInfo.position was captured when the menu opened; the
										// word there is deleted from the table, then the same
										// position is removed from the adapter. Exceptions are
										// printed and swallowed.
										String deletedWord = ((BaseWordInfo) noteListView
												.getItemAtPosition(
														menuInfo.position))
												.getWordname();
										wordDao.deleteNoteWord(deletedWord,
												tableName);

										System.err.println("要删除的word="
												+ deletedWord);
										System.out.println("要删除的word="
												+ deletedWord);

										adapter.removeListItem((menuInfo.position));

										adapter.notifyDataSetChanged();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}).show();

			break;
		}
		return super.onContextItemSelected(item);
	}
}
