/*
 * Shows the dictionary entry for one character, taken from the hosting activity's intent under
 * "WORD". initValue builds a three-level list of meanings, their pinyin entries and example lines,
 * then requestWord posts the word to the dictionary URL. On a good reply it fills the header and
 * swaps the meanings into the adapter. Pronunciation buttons send a MSG_PLAY_SOUND message that
 * the handler plays through the shared MusicController. Saving a note needs the stored login flag
 * and writes a word summary into tables chosen in a dialog, using wordEntity, which only a good
 * reply sets.
 */
package com.bin.fzh.module.dctionary;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bin.fzh.R;
import com.bin.fzh.viewholder.CommonAdapter;
import com.bin.fzh.viewholder.ViewHolder;
import com.bin.fzh.base.BaseActivity;
import com.bin.fzh.base.BaseFragment;
import com.bin.fzh.bean.BaseWordInfo;
import com.bin.fzh.bean.FzhInfoBean;
import com.bin.fzh.bean.FzhInfoBean.FzhEntity.FzhdylistEntity.PyhdyListEntity;
import com.bin.fzh.bean.FzhInfoBean.FzhEntity.FzhdylistEntity.PyhdyListEntity.DetialListEntity;
import com.bin.fzh.bean.TableInfoBean;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.database.NoteDao;
import com.bin.fzh.database.TableInfoDao;
import com.bin.fzh.dialog.LoadingDialogs;
import com.bin.fzh.module.loginabout.Login2Activity;
import com.bin.fzh.net.VolleyHttpUtil;
import com.bin.fzh.f.error.ErrorHandler;
import com.bin.fzh.f.error.SuccessCallback;
import com.bin.fzh.util.PrefUtil;
import com.bin.fzh.util.StringUtils;
import com.bin.fzh.util.TimeUtils;
import com.bin.fzh.util.ToastUtil;
import com.bin.fzh.i.audio.MusicController;
import com.bin.fzh.view.ScrollListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 汉字详情
 */
public class WordDetailFragment extends BaseFragment implements OnClickListener {
	private static final int MSG_ALT_ACTION = 2;
	private static final int MSG_PLAY_SOUND = 1;
	// 汉字
	@ViewInject(R.id.tv_word_name)private TextView wordNameText;
	// 繁体
	@ViewInject(R.id.tv_word_fanti)private TextView traditionalText;
	// 笔画数
	@ViewInject(R.id.tv_word_bh_count)private TextView radicalCountText;
	// 部首
	@ViewInject(R.id.tv_word_bs_str)private TextView radicalText;
	// 保存到笔记
	@ViewInject(R.id.tv_save_note)private TextView saveNoteText;
	// 释义列表
	@ViewInject(R.id.lv_shiyi)private ListView meaningList;
	// 无数据界面
	@ViewInject(R.id.lay_nodata)private LinearLayout noDataLayout;
	// 有数据界面
	@ViewInject(R.id.lay_data)private LinearLayout dataLayout;
	
	private boolean firstLoad = true;
	/**
	 * Starts empty so the adapter can be built before any reply arrives; requestWord replaces it
	 * with the reply's list and passes the new list to the adapter through setDatas.
	 */
	private List<FzhInfoBean.FzhEntity.FzhdylistEntity> meanings = new ArrayList<FzhInfoBean.FzhEntity.FzhdylistEntity>();
	private List<PyhdyListEntity> pinyinItems = new ArrayList<PyhdyListEntity>();
	private Dialog loadingDialog;
	private CommonAdapter<FzhInfoBean.FzhEntity.FzhdylistEntity> meaningAdapter;
	private CommonAdapter<PyhdyListEntity> pinyinAdapter;
	/**
	 * Stays null until a reply with codeState 1 arrives; saveWord checks it before reading it.
	 */
	private FzhInfoBean.FzhEntity wordEntity = null;
	//汉字信息
	private BaseWordInfo wordInfo = new BaseWordInfo();
	private NoteDao wordDao = null;
	private TableInfoDao tableDao = null;
	private MusicController wordHelper;
	/**
	 * Rebuilt on each chooseTableAndSave in the same order as the DAO's table list, so an index in
	 * the dialog maps to the same table.
	 */
	private String[] tableNames;
	public MusicController speaker;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mLayoutId = R.layout.fragment_detial_info;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initBaseValue() {
	}

	@Override
	protected void initView() {
		// Injection fills the @ViewInject fields from mVRoot, so it must come before any of those
		// views is used in initValue or initEvent.
		ViewUtils.inject(this, mVRoot);
		VolleyHttpUtil.init(getActivity());
		speaker = MusicController.getInstance(getActivity());
		// Created once and shared: requestWord shows it, and it is also handed to the speaker.
		if(loadingDialog==null){
			loadingDialog = LoadingDialogs.createLoadingDialog(getActivity(), getActivity().getResources().getString(R.string.toast_loadingdata));
		}
		MusicController.setContext(getActivity());
		speaker.setDialog(loadingDialog);
	}

	@Override
	protected void initValue() {
		String word = getActivity().getIntent().getStringExtra("WORD");
		wordDao = new NoteDao(getActivity());
		// Each time a meaning row is bound it builds a fresh adapter for its pinyin entries, and
		// each pinyin row builds a fresh adapter for its example lines. The nested lists therefore
		// always show the data of the row just bound, including reused rows.
		meaningAdapter = new CommonAdapter(
				getActivity(), meanings, R.layout.fzh_info_item) {
			@Override
			public void convert(ViewHolder holder, Object item) {
				bindMeaning(holder, (FzhInfoBean.FzhEntity.FzhdylistEntity) item);
			}
			public void bindMeaning(ViewHolder holder,
					final FzhInfoBean.FzhEntity.FzhdylistEntity entity) {
				//序号
				holder.setText(R.id.tv_sequ, StringUtils.formatSequence(entity.getF_no()));
				//字符拼音
				holder.setText(R.id.tv_fuzpy, entity.getF_fzhpystr());
				//字符寓意
				holder.setText(R.id.tv_fuzyd, entity.getF_fzhyd());
				//国际音标
				holder.setText(R.id.tv_gjybpy, entity.getF_gjybstr());
				//国际音标寓意
				holder.setText(R.id.tv_gjybyd, entity.getF_gjybyd());
				((TextView) holder.findView(R.id.tv_aduio_fzhfy)).setOnClickListener(new OnClickListener() {
					// The entry's audio path is appended directly to HOST_URL with no separator
					// added, and the result is played through the handler.
					@Override
					public void onClick(View v) {
						//开始播放
						sendMessage(MSG_PLAY_SOUND, SystemConst.HOST_URL+entity.getF_fzhfyurl());
					}
				});
				List<PyhdyListEntity> pyhdyList = entity.getPyhdyList();
				// A meaning without pinyin entries empties this row's nested pinyin list.
				if(pyhdyList==null){
					((ScrollListView) holder.findView(R.id.lv_pylist)).setAdapter(null);
					return;
				}
				//拼音列表
				CommonAdapter pyhdyAdapter = new CommonAdapter(
						getActivity(), pyhdyList, R.layout.pthpy_item) {
					@Override
					public void convert(ViewHolder holder, Object item) {
						bindPinyin(holder, (PyhdyListEntity) item);
					}
					public void bindPinyin(ViewHolder holder, final PyhdyListEntity entity) {
					// The pinyin line is the formatted sequence number, then two spaces, then the
					// pinyin text.
					holder.setText(R.id.tv_pth_py, StringUtils.formatPinyinSequence(entity.getFp_no())+"  "+entity.getF_ptpystr());
					List<DetialListEntity> detialList = entity.getDetialList();
					CommonAdapter detialAdapter = new CommonAdapter(
							getActivity(), detialList, R.layout.liju_item) {
						@Override
						public void convert(ViewHolder holder, Object item) {
							bindDetial(holder, (DetialListEntity) item);
						}
						public void bindDetial(ViewHolder holder, final DetialListEntity detialEntity) {
							holder.setText(R.id.tv_detial, detialEntity.getF_ljstr());
							((TextView) holder.findView(R.id.tv_detial_fzhfy)).setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									//开始播放
									sendMessage(MSG_PLAY_SOUND, SystemConst.HOST_URL+detialEntity.getF_ljfyurl());
								}
							});
						}
					};
					ScrollListView detialListView = (ScrollListView) holder.findView(R.id.lv_detial_list);
					detialListView.setAdapter(detialAdapter);
				}
			};
			ScrollListView pyListView = (ScrollListView) holder.findView(R.id.lv_pylist);
			pyListView.setAdapter(pyhdyAdapter);
			};
		};
		meaningList.setAdapter(meaningAdapter);
		Map<String, String> params = new HashMap<String, String>();
		params.put("word", word);
		// The request parameter key is lowercase "word", unlike the "WORD" intent key the value
		// came from.
		requestWord(SystemConst.DCYIONARY_URL, params);
	}

	@Override
	protected void initEvent() {
		saveNoteText.setOnClickListener(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.tv_save_note){
			//判断是否登陆
			boolean isLogin = PrefUtil.getBoolean(getActivity(), "isLogin", false);
			if(isLogin){
				chooseTableAndSave();
			}else{
				ToastUtil.show(getActivity(), getActivity().getResources().getString(R.string.text_login_please));
				Intent intent = new Intent(getActivity(),Login2Activity.class);
				startActivity(intent);
			}
		};
	}

	/**
	 * 字符信息显示
	 * @param entity
	 */
	private void showWordInfo(FzhInfoBean.FzhEntity entity){
		try{
			//汉字
			wordNameText.setText(entity.getF_fzhname());
			// An empty traditional form hides its text view; a null value throws here and lands in
			// the catch.
			if(entity.getF_fti().equals("")){
				traditionalText.setVisibility(View.GONE);
			}else{
				traditionalText.setVisibility(View.VISIBLE);
				traditionalText.setText(entity.getF_fti());
			}
			//笔画数
			if(entity.getF_fbh().equals("0")){
				radicalCountText.setText("缺");
			}else{
				radicalCountText.setText(entity.getF_fbh());
			}
			//部首
			radicalText.setText(entity.getF_fbs());
		}catch(Exception e){
			// On any failure the stroke and radical texts are blanked while the name set above
			// stays; for example, a null getF_fti() leaves the name shown and empties both fields.
			radicalCountText.setText("");
			radicalText.setText("");
		}
	}
	
	private void requestWord(String url,Map<String,String> params){
		// Shown only if not already up, so a second request reuses the visible dialog.
		if(!loadingDialog.isShowing()){
			loadingDialog.show();
		}
		VolleyHttpUtil.post(url, params, new SuccessCallback<FzhInfoBean>(){
		    @Override 
            public void onSuccess(FzhInfoBean data){ 
                handleResponse(data); 
            }
            public void handleResponse(FzhInfoBean data){
            	// A reply counts as found only when it has data and codeState is 1; any other
            	// code, or null data, shows the no-data layout.
            	if(data.getData()!=null&&data.getCodeState()==1){
            		wordEntity = data.getData();
            		//显示数据信息
            		showWordInfo(wordEntity);
            		meanings = data.getData().getFzhdylist();
            		//设置释义信息
            		meaningAdapter.setDatas(meanings);
                    meaningAdapter.notifyDataSetChanged();
                    //显示
                    noDataLayout.setVisibility(View.GONE);
                    dataLayout.setVisibility(View.VISIBLE);
            	}else{//无数据
            		noDataLayout.setVisibility(View.VISIBLE);
            		dataLayout.setVisibility(View.GONE);
            	}
            	// The loading dialog is dismissed on both the data and no-data paths, and also in
            	// onError below; once the screen has gone there is none.
            	if(loadingDialog != null && loadingDialog.isShowing()){
            		loadingDialog.dismiss();
            	}
            }   
        },new ErrorHandler(){
            @Override
            public void onError(String errorMsg) {
                // The error text is toasted as received, and the data and no-data layouts are left
                // as they were.
                ToastUtil.show(getActivity(), errorMsg);
                if(loadingDialog != null && loadingDialog.isShowing()){
            		loadingDialog.dismiss();
            	}
            }
	});
	}
	
	/**
	 * 选择笔记本并保存
	 */
	private void chooseTableAndSave(){
		//初始化选择保存笔记本界面
		tableDao = new TableInfoDao(getActivity());
		// A new TableInfoDao is made on each call; onDestroy closes only the one stored last.
		final List<TableInfoBean> list =  tableDao.getTableInfos();
		tableNames = new String[list.size()];
		// With no note tables, the user is asked for a name; on success a table is created and the
		// word is saved into it.
		if(list.size()==0){
			final EditText et=new EditText(getActivity());
			new AlertDialog.Builder(getActivity())
			.setTitle(R.string.inputnotename)
			.setIcon(android.R.drawable.ic_dialog_info)
			.setView(et)
			.setPositiveButton(R.string.ok, null)
			.setNegativeButton(R.string.cancel, null)
			.setPositiveButton(R.string.ok,
			                new DialogInterface.OnClickListener() {
			                    @Override
			                    public void onClick(DialogInterface dialog, int which) {
			                        // The name is checked in order: empty after trimming, then
			                        // illegal characters, then createTable must return 1. Any
			                        // other return shows the exite message and nothing is saved.
			                        String name=et.getText().toString().trim();  
			                        if(!name.equals("")){
			                        	if(!StringUtils.hasIllegalChar(name)){
			                        		if(tableDao.createTable(name)==1){
				                        		Toast.makeText(getActivity(), R.string.createsuccess, Toast.LENGTH_SHORT).show();
				                        		saveWord(name);
				                        	}else{
				                        		Toast.makeText(getActivity(), R.string.exite, Toast.LENGTH_SHORT).show();;
				                        	}
			                        	}else{
			                        		ToastUtil.show(getActivity(), getString(R.string.feifa));
			                        	}
			                        }else{
			                        	ToastUtil.show(getActivity(), getString(R.string.isnull));
			                        }
			                    }

			                }).show();
		}else{
			// Pre-checks the table flagged as default, the last one if several are flagged, or the
			// first when none is. For example, three tables with the second flagged give
			// checkedItems {false, true, false}.
			int defaultIndex = 0;
			for(int k=0;k<list.size();k++){
	        	tableNames[k]=list.get(k).getTablename();
	        	if(list.get(k).getIsdefault() == 1){
	        		defaultIndex =  k;
	        	}
	        }
			final boolean[] checkedItems = new boolean[list.size()];
	        checkedItems[defaultIndex] = true; 
			new AlertDialog.Builder(getActivity()).setTitle(R.string.choice)
			            .setMultiChoiceItems(tableNames, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
			
			                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
			                	// Keeps checkedItems in step with the dialog so the OK handler
			                	// reads the final choice.
			                	checkedItems[which] = isChecked;
			                }
			            })
			            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			                
			                public void onClick(DialogInterface dialog, int which) {
			                	// The word is saved once into each checked table, in list order;
			                	// with none checked nothing is saved.
			                	for(int i=0;i<list.size();i++){
			                		if(checkedItems[i]){
			                			saveWord(tableNames[i]);
			                		}
			                	}                
			                }
			            })
			            .setNegativeButton(R.string.cancel, null).show();
		}
		
	}
	
	/**
	 * 保存词语
	 */
	public void saveWord( String noteTable){
		// Before a word has loaded there is nothing to save.
		if (wordEntity == null) {
			ToastUtil.show(getActivity(), getString(R.string.text_nodata));
			return;
		}
		//保存部分信息
		wordInfo.setWordname(wordEntity.getF_fzhname());
		wordInfo.setBushou(wordEntity.getF_fbs());
		// Only the first pinyin of the first meaning is stored with the note; a meaning without
		// pinyin entries stores none.
		List<PyhdyListEntity> pinyins = wordEntity.getFzhdylist().get(0).getPyhdyList();
		wordInfo.setPinyin(pinyins == null || pinyins.isEmpty() ? "" : pinyins.get(0).getF_ptpystr());
		wordInfo.setBh(wordEntity.getF_fbh());
		wordInfo.setTime(TimeUtils.getCurrentTime());
		// insertNoteWord returning 0 is reported as an existing entry; any other value is reported
		// as success.
		int result = wordDao.insertNoteWord(wordInfo, noteTable);
		if(result!=0){
			ToastUtil.show(getActivity(), getString(R.string.addsuccess));
		}else{
			ToastUtil.show(getActivity(), getString(R.string.exite));
		}
	}
	
	/**
	  * send the message
	 */
	private void sendMessage(int id, String obj) {
		// Playback runs later in handleMessage on the handler's looper instead of inside the click
		// callback.
		Message message = handler.obtainMessage();
		message.what = id;
		message.obj = obj;
		message.sendToTarget();
	}
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only MSG_PLAY_SOUND is acted on; messages with any other code do nothing.
			switch (msg.what) {
			case MSG_PLAY_SOUND:
				String url = (String) msg.obj;
				//播放发音
				speaker.play(url,false);
				break;
			}
		}
	};
	/**
	 * Marks the host activity's result as RESULT_REFRESH with an empty intent, finishes it and
	 * always returns true.
	 */
	public boolean finishWithResult(){
		Intent intent = new Intent();
		getActivity().setResult(BaseActivity.RESULT_REFRESH, intent);
		getActivity().finish();
		return true;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = null;
		// Both DAOs are closed and nulled here; tableDao exists only if the save dialog was opened
		// at least once.
		if (wordDao != null) {
			wordDao.close();
			wordDao = null;
		}
		if(tableDao!=null){
			tableDao.close();
			tableDao = null;
		}
	}

	

}
