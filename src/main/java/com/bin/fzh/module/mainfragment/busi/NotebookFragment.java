/*
 * Shows the note tables stored through TableInfoDao in a ListView, backed by a CommonAdapter, and
 * lets the user create, edit, open and delete them. initValue builds the DAO and then initDate
 * fills the adapter. After each change, the shown list is read again from the DAO. The shared
 * isEdit flag, flipped by editNoteBook, decides whether rows show their checkbox and edit button
 * and whether a row click opens the table. Checked rows are dropped by the delete button, and a
 * single row can be dropped from the long-press context menu. EditNoteActivity is started for
 * results, and onActivityResult reloads the list or leaves edit mode depending on the result code.
 */
package com.bin.fzh.module.mainfragment.busi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bin.fzh.R;
import com.bin.fzh.viewholder.CommonAdapter;
import com.bin.fzh.viewholder.ViewHolder;
import com.bin.fzh.base.BaseFragment;
import com.bin.fzh.bean.TableInfoBean;
import com.bin.fzh.database.TableInfoDao;
import com.bin.fzh.view.CustomDialog;
import com.bin.fzh.module.notbook.EditNoteActivity;
import com.bin.fzh.module.notbook.NotBookInfoActivity;
import com.bin.fzh.module.notbook.NoteBookActivity;
import com.bin.fzh.util.DateUtil;
import com.bin.fzh.util.StringUtil;
import com.bin.fzh.util.ToastUtil;

import java.util.List;

/**
 * Lists the note tables read from TableInfoDao. Edit mode shows a checkbox and an edit button on each
 * row and disables opening a table on click.
 */
public class NotebookFragment extends BaseFragment implements View.OnClickListener {
	private ListView lvNotbook = null;
	private Button btnAddNotbook = null;
	/**
	 * Sent as the FROM extra when EditNoteActivity should create a new table; editing a row sends
	 * "edit" along with the old table name instead.
	 */
	public static final String TYPE_STR = "CREATE";
	private TableInfoDao tabledb = null;

	private List<TableInfoBean> list = null;
	private CommonAdapter<TableInfoBean> mAdapter = null;
	private CustomDialog dialog;
	private LinearLayout lay_note_edit;
	private TextView btn_select_all;
	private Button btn_note_del;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Assigned before the super call so the base class reads this fragment's layout id.
		mLayoutId = R.layout.fragment_noet;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView() {
		lvNotbook = (ListView) mVRoot.findViewById(R.id.lv_notbook);
		btnAddNotbook = (Button) mVRoot.findViewById(R.id.btn_add_notbook);
		lay_note_edit = (LinearLayout) mVRoot
				.findViewById(R.id.lay_note_edit);
		btn_select_all = (TextView) mVRoot.findViewById(R.id.btn_select_all);
		btn_note_del = (Button) mVRoot.findViewById(R.id.btn_note_del);
		
		// 先让其不可见
		lay_note_edit.setVisibility(View.GONE);
	}

	@Override
	protected void initValue() {
		//表格数据库
		tabledb=new TableInfoDao(getActivity());
		
		// 填充数据
		initDate();
	}

	/**
	 * 填充数据
	 */
	private void initDate() {
		list=tabledb.getTableInfos();
		System.out.println("初始的list.size()"+list.size());
		mAdapter = new CommonAdapter<TableInfoBean>(getActivity(), list,
				R.layout.note_table_item) {
			@Override
			public void convert(ViewHolder holder, final TableInfoBean item) {
				holder.setText(R.id.tv_table_name, item.getTablename());
				holder.setText(R.id.tv_table_time,DateUtil.formatTime(item.getTime()));
				final RelativeLayout tvSelect = holder
						.getView(R.id.rl_table_edite);
				final ImageView img_edite = holder.getView(R.id.tv_select);
				// isEdit is read on every bind, so notifyDataSetChanged in editNoteBook shows or
				// hides the per-row controls without rebuilding the adapter.
				if (isEdit) {
					img_edite.setVisibility(View.VISIBLE);
					tvSelect.setVisibility(View.VISIBLE);
				} else {
					img_edite.setVisibility(View.GONE);
					tvSelect.setVisibility(View.GONE);
				}
				//  对于选中和不选中的
				if (item.isChecked()) {
					img_edite.setImageResource(R.drawable.note_select_sel);
				} else {
					img_edite.setImageResource(R.drawable.note_select_nol);
				}

				img_edite.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The flag lives on the bean, so it survives rebinds and is what
						// cartSelectChangeAll, changeNum and deleteTable read; changeNum then
						// brings the select-all button in line.
						item.setIsChecked(!item.isChecked());
						if (item.isChecked()) {
							ImageView ivSelect = ImageView.class
									.cast(v);
							ivSelect
									.setImageResource(R.drawable.note_select_sel);
						} else {
							ImageView ivSelect = ImageView.class
									.cast(v);
							ivSelect
									.setImageResource(R.drawable.note_select_nol);
						}
						changeNum();
						
					}
				});
				
				tvSelect.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ToastUtil.show(getActivity(), "编辑");
						//编辑界面
						Intent intent=new Intent(getActivity(), EditNoteActivity.class);
						intent.putExtra("FROM", "edit");
						intent.putExtra("OLDTABLENAME", item.getTablename());
						// The result is handled by result code in onActivityResult, not by this
						// request code.
						startActivityForResult(intent, 100);
						
					}
				});
			}
		};
		lvNotbook.setAdapter(mAdapter);
		list=tabledb.getTableInfos();
		System.out.println("list.size()="+list.size());
		if (list!=null) {
			mAdapter.setDatas(list);
			mAdapter.notifyDataSetChanged();
		}else {
			lvNotbook.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initEvent() {
		lvNotbook.setOnItemClickListener(new ItemClickListener());
		lvNotbook
				.setOnCreateContextMenuListener(new myOnCreateContextMenuListener());
		btnAddNotbook.setOnClickListener(this);
		btn_select_all.setOnClickListener(this);
		btn_note_del.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_note_del:
			deleteTable();
			break;
		case R.id.btn_select_all:
			// Passes the opposite of the current state, so repeated clicks alternate between
			// checking all rows and clearing all of them.
			cartSelectChangeAll(!isCartSelectAllState);
			break;
		case R.id.btn_add_notbook:
			Intent intent=new Intent(getActivity(),EditNoteActivity.class);
			intent.putExtra("FROM", NotebookFragment.TYPE_STR);
			startActivityForResult(intent, 100);
			break;
		default:
			break;
		}
	}

	boolean isEdit = false;

	/**
	 * Flips isEdit and the bottom edit bar together, so both always agree, then rebinds the rows
	 * to match.
	 */
	public void editNoteBook() {
		if (!isEdit) {
			lay_note_edit.setVisibility(View.VISIBLE);
			isEdit = !isEdit;
		} else {
			lay_note_edit.setVisibility(View.GONE);
			isEdit = !isEdit;
		}
		mAdapter.notifyDataSetChanged();
	}
	/**
	 * True while the select-all button shows every row as checked.
	 */
	private boolean isCartSelectAllState = false;

	/**
	 * 不选中全部和全选
	 */
	private void cartSelectChangeAll(boolean selectAll) {
		if (mAdapter != null) {
			// With 3 unchecked rows and the state false, a click passes true: all 3 become
			// checked, the state flips to true and the icon turns selected.
			for (TableInfoBean itemStudent : mAdapter.getDatas()) {
				itemStudent.setIsChecked(selectAll);
			}
			// Flipped rather than set to selectAll; since onClick always passes the negated state,
			// both end equal.
			isCartSelectAllState = !isCartSelectAllState;

			cartSelectAllBtnChange(selectAll);

			mAdapter.notifyDataSetChanged();

		}

	}

	private void cartSelectAllBtnChange(boolean selectAll) {
		if (selectAll) {
			btn_select_all.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources()
					.getDrawable(R.drawable.note_select_sel), null, null,
					null);
		} else {
			btn_select_all.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources()
					.getDrawable(R.drawable.note_select_nol), null, null,
					null);
		}
	}

	/**
	 * 改变选中的数量
	 */
	private void changeNum() {
		// On each pass the button is updated; the pass over the last row, when deleteCount holds
		// the full count, sets the final state. With 3 rows and 3 checked it becomes selected;
		// with 2 checked it becomes unselected. An empty list leaves the button unchanged.
		int deleteCount = 0;
		for (TableInfoBean itemStudent : mAdapter.getDatas()) {
			if (itemStudent.isChecked()) {
				deleteCount++;
			}
			if (deleteCount == mAdapter.getDatas().size() && deleteCount > 0) {
				isCartSelectAllState = true;
				cartSelectAllBtnChange(true);
			} else {
				isCartSelectAllState = false;
				cartSelectAllBtnChange(false);
			}
		}

	}
	
	/**
	 * 删除表格
	 */
	private void deleteTable(){
		// Only tables whose rows are checked are dropped; the shown list is then replaced with
		// what the DAO returns afterwards.
		for ( int i=0 ;i<mAdapter.getDatas().size();i++) {
			if(mAdapter.getDatas().get(i).isChecked()){
				tabledb.dropTable(mAdapter.getDatas().get(i).getTablename());
			}
		}
		mAdapter.getDatas().removeAll(list);
		list=tabledb.getTableInfos();
		mAdapter.setDatas(list);
		mAdapter.notifyDataSetChanged();
		// The rows read back are unchecked, so select-all starts again from none.
		isCartSelectAllState = false;
		cartSelectAllBtnChange(false);
	}
	
	/**
	 * Returns false when this call used the back press to leave edit mode and reset the host's
	 * home button to its plain look with text "0"; returns true so the caller handles back as
	 * usual. The cast needs the host to be a NoteBookActivity.
	 */
	public boolean isOnBackPressed(){
		if (isEdit) {
			editNoteBook();
			((NoteBookActivity)getActivity()).getBtnHome().setBackgroundResource(R.drawable.note_edit_nol);
			((NoteBookActivity)getActivity()).getBtnHome().setText("0");
			return false;
		}
		return true;
	}
	

	
	/**
	 * 创建list上下文菜单
	 */
	public class myOnCreateContextMenuListener implements
			View.OnCreateContextMenuListener {
		@Override
		public void onCreateContextMenu(ContextMenu menu, View v,
				ContextMenu.ContextMenuInfo menuInfo) {
			menu.setHeaderTitle("");
			// Item id 0 is delete and 1 is cancel; onContextItemSelected acts only on 0.
			menu.add(0, 0, 0, R.string.delete);
			menu.add(0, 1, 0, R.string.cancel);
		}

	}

	/**
	 * 得到点击菜单的信息
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		switch (item.getItemId()) {
		case 0:
			try {
					// The long-pressed row's position picks the bean; its table is dropped and
					// that row is removed from the adapter without reading the DAO again. Any
					// exception is printed and the menu call still completes.
					TableInfoBean tableInfoBean=(TableInfoBean) lvNotbook
							.getItemAtPosition(menuInfo.position);
					String needDeleteTablename=tableInfoBean.getTablename();
					tabledb.dropTable(needDeleteTablename);
					System.out.println("要删除的表="+needDeleteTablename);
					mAdapter.removeListItem(menuInfo.position);
					mAdapter.notifyDataSetChanged();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
		// The superclass result is returned for every item, handled or not.
		return super.onContextItemSelected(item);
	}

	/**
	 * list某一项的点击事件
	 */
	private final class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// In edit mode row clicks do nothing; otherwise the row's table name goes to
			// NotBookInfoActivity as the TABLE extra, and a null name opens nothing.
			if (!isEdit) {
				String tablename = ((TableInfoBean) parent.getItemAtPosition(position)).getTablename();
				ToastUtil.show(getActivity(), tablename);
				System.out.println("tablename="+tablename);
				if (tablename!=null) {
					Intent intent=new Intent();
					intent.setClass(getActivity(), NotBookInfoActivity.class);
					intent.putExtra("TABLE", tablename);
					System.out.println("跳转到 列表界面" );
					startActivity(intent);
				}
		  }
		}
	}

	
	private class OnClickListenerImpl implements View.OnClickListener {

		@Override
		public void onClick(View v) {
				// The entered name is trimmed, then rejected when empty or when
				// StringUtil.hasIllegalChars finds bad characters. createTable returning 1 means
				// the table was made and the list is reloaded; any other value shows the "exists"
				// message.
				final EditText eText=new EditText(getActivity());
				new AlertDialog.Builder(getActivity(),R.style.dialog)
				.setTitle(R.string.inputnotename)
				.setIcon(R.drawable.icon_cart_sel)
				.setView(eText)
				
				.setPositiveButton(R.string.ok,null)
				.setNegativeButton(R.string.cancel,null)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String tablename=eText.getText().toString().trim();
						if (!tablename.equals("")) {
							if (!StringUtil.hasIllegalChars(tablename)) {
								if(new TableInfoDao(getActivity()).createTable(tablename)==1){
									ToastUtil.show(getActivity(), getString(R.string.createsuccess));
									list=tabledb.getTableInfos();
									mAdapter.setDatas(list);
									mAdapter.notifyDataSetChanged();	
								}else {
									ToastUtil.show(getActivity(), getString(R.string.exite));
								}
							}else {
								ToastUtil.show(getActivity(), getString(R.string.feifa));
							}
						}else {
							ToastUtil.show(getActivity(), getString(R.string.isnull));
						}	
					}
				}).show();
		}
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 100 reloads the table list and then leaves edit mode; 101 only leaves edit
		// mode. isOnBackPressed does nothing when edit mode is already off.
		switch (resultCode) {
		case 100:
			list=tabledb.getTableInfos();
			mAdapter.setDatas(list);
			mAdapter.notifyDataSetChanged();	
			isOnBackPressed();
			break;
			//把编辑按钮的状态重新还原
		case 101:
			isOnBackPressed();
			break;
		default:
			break;
		}
	}
	

	@Override
	public void onResume() {
		super.onResume();
	}
}
