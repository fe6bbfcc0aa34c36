/*
 * Lets the user look up a single Chinese character and keeps a grid of earlier searches. A typed
 * character first passes the checks in searchWord. It is then stored through HistoryDao and
 * appended to historyWords, the in-memory list that also backs the grid's adapter. After that the
 * input is cleared and DetialInfoActivity is opened with the character under the "WORD" key;
 * tapping a grid cell opens the same screen for that cell's word. Search, clear and item click all
 * share historyDao and historyWords, and each skips its step when one is null. initValue uses the
 * views found in initView, so it must run after it.
 */
package com.bin.fzh.module.dctionary;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bin.fzh.R;
import com.bin.fzh.adapter.HistoryAdapter;
import com.bin.fzh.base.BaseFragment;
import com.bin.fzh.database.HistoryDao;
import com.bin.fzh.util.IntentUtil;
import com.bin.fzh.util.StringUtils;
import com.bin.fzh.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

/**
 * 汉字搜索
 */
public class HanziSearchFragment extends BaseFragment implements TextWatcher,OnClickListener,OnItemClickListener{
	
	private AutoCompleteTextView searchInput;
	private Button searchButton;
	private ImageView deleteTextIcon;
	private TextView clearHistoryText;
	private HistoryAdapter historyAdapter;
	private GridView historyGrid;
	String wordQuery = "select * from allWordInfo where wordName=?";
	
	private HistoryDao historyDao = null;
	
	/**
	 * Loaded once in initValue and handed to HistoryAdapter, so adapter positions are indexes into
	 * this list; onItemClick relies on that.
	 */
	List<String> historyWords = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mLayoutId = R.layout.fragment_hanzi_search;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initBaseValue() {
		
	}

	@Override
	protected void initView() {
		searchButton = (Button) mVRoot.findViewById(R.id.btn_search);
		searchInput = (AutoCompleteTextView) mVRoot.findViewById(R.id.atv_search);
		clearHistoryText = (TextView) mVRoot.findViewById(R.id.tv_clear_history);
		deleteTextIcon = (ImageView) mVRoot.findViewById(R.id.iv_deleteText);
		historyGrid = (GridView) mVRoot.findViewById(R.id.gv_search_history);
	}

	@Override
	protected void initValue() {
		// Five fixed columns, with each history word taking one cell.
		historyGrid.setNumColumns(5);
		historyGrid.setGravity(Gravity.CENTER);
		historyGrid.setHorizontalSpacing(3);
		historyGrid.setVerticalSpacing(1);
		try{
			historyDao = new HistoryDao(getActivity());
			// When getHistory returns null, no adapter, item listener or text watcher is attached,
			// so typing then never toggles the delete icon.
			historyWords = historyDao.getHistory();
			if(historyWords!=null){
				historyAdapter = new HistoryAdapter(getActivity(),historyWords);
				historyGrid.setAdapter(historyAdapter);
				historyGrid.setOnItemClickListener(this);
				searchInput.addTextChangedListener(this);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	
	@Override
	protected void initEvent() {
		searchButton.setOnClickListener(this);
		deleteTextIcon.setOnClickListener(this);
		clearHistoryText.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		//umeng
		MobclickAgent.onResume(getActivity());
		MobclickAgent.onPageStart("HzSearchFragment");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		//umeng
		MobclickAgent.onPause(getActivity());
		MobclickAgent.onPageEnd("HzSearchFragment");
	}

	/**
	 * Page start and end are paired under one page name, both in onResume/onPause and here, so
	 * time spent hidden is not counted as viewing the page.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(hidden){
			//umeng
			MobclickAgent.onPause(getActivity());
			MobclickAgent.onPageEnd("HzSearchFragment");
		}else{
			//umeng
			MobclickAgent.onResume(getActivity());
			MobclickAgent.onPageStart("HzSearchFragment");
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_search:
			// The input is trimmed first, so text of only spaces counts as empty and gets the
			// prompt instead of a search.
			String word = searchInput.getText().toString().trim();
			if(word==null||word.length()==0){
				ToastUtil.show(getActivity(), "请输入要查找的汉字");
			}else{
				searchWord(word);
			}
			break;
		case R.id.iv_deleteText:
			// When the watcher is attached, clearing the text also fires afterTextChanged, which
			// hides the icon again.
			deleteTextIcon.setVisibility(View.GONE);
			searchInput.setText("");
			break;
		case R.id.tv_clear_history:
			ToastUtil.show(getActivity(), "清空");
			if(historyDao!=null){
				historyDao.clearHistory();
			}
			// The stored history and the in-memory list are both cleared so the grid matches the
			// database; without a loaded history there is no grid to clear.
			if(historyWords!=null){
				historyWords.clear();
				historyAdapter.updateData(historyWords);
			}
			break;
		}
		
	}

	
	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View clickView, int position,
			long id) {
		// The same list backs the adapter, so the position maps straight to the tapped word; the
		// word is not added to history again.
		String word = historyWords.get(position);
		ToastUtil.show(getActivity(), word);
		HashMap<String,String> params= new HashMap<String, String>();
		params.put("WORD", word);
		IntentUtil.startActivity(getActivity(), DetialInfoActivity.class, params);
	}

	/* (non-Javadoc)
	 * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	/* (non-Javadoc)
	 * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	/* (non-Javadoc)
	 * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// The icon shows whenever the field holds any text: typing one character makes it VISIBLE,
		// and deleting the last one makes it GONE.
		if(s.length()==0){
			deleteTextIcon.setVisibility(View.GONE);
		}else{
			deleteTextIcon.setVisibility(View.VISIBLE);
		}
		
	}

	private void searchWord(String word){
		if(StringUtils.isEmpty(word)){
			ToastUtil.show(getActivity(), "输入不能为空");
		}else{
			// Checks run in order: empty, then not Chinese, then length. So "ab" gets the Chinese
			// prompt, and a two-character entry such as "汉字" gets the single-character prompt.
			if(!StringUtils.isChinese(word)){
				ToastUtil.show(getActivity(), "请输汉字");
				return ;
			}
			if(word.length()>1){
				ToastUtil.show(getActivity(), "请输入单个汉字");
				return ;
			}
			// -1 stands for no DAO. Only a return of 1 from addHistory appends the word, so any
			// other result leaves the list as it was, though the grid is still refreshed.
			int result = -1;
			if(historyDao!=null){
				result =historyDao.addHistory(word);
			}
			if(historyWords!=null){
				if(result==1){
					historyWords.add(word);
				}
				historyAdapter.updateData(historyWords);
			}
			searchInput.setText("");
			// WordDetailFragment reads the word from its activity's intent under this same "WORD"
			// key.
			HashMap<String,String> params= new HashMap<String, String>();
			params.put("WORD", word);
			IntentUtil.startActivity(getActivity(), DetialInfoActivity.class, params);
		}
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Nulling the DAO after closing it makes later clicks skip the database calls rather than
		// reach a closed DAO.
		if(historyDao!=null){
			historyDao.close();
			historyDao = null;
		}
	}

	
}
