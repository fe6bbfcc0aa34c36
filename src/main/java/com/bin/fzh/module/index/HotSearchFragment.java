/*
 * Fetches the hot-search characters from the server once, lists each with its radical, stroke
 * count and search count, and opens the detail screen for a tapped one. The adapter is an
 * anonymous CommonAdapter that starts on the empty hotWords list and is given the server's list on
 * success. A loading dialog covers the request and is closed on both success and error. initValue
 * uses hotList found in initView and the dialog it creates just before loading, so that order must
 * hold.
 */
package com.bin.fzh.module.index;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bin.fzh.R;
import com.bin.fzh.viewholder.CommonAdapter;
import com.bin.fzh.viewholder.ViewHolder;
import com.bin.fzh.base.BaseFragment;
import com.bin.fzh.bean.HotSearchBean;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.dialog.LoadingDialogs;
import com.bin.fzh.module.dctionary.DetialInfoActivity;
import com.bin.fzh.net.VolleyHttpUtil;
import com.bin.fzh.f.error.ErrorHandler;
import com.bin.fzh.f.error.SuccessCallback;
import com.bin.fzh.util.IntentUtil;
import com.bin.fzh.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 热门搜索: the most searched characters from the server. A tap opens the character's detail.
 */
public class HotSearchFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	private ListView hotList;
	private CommonAdapter<HotSearchBean.HotEntity> adapter;
	private List<HotSearchBean.HotEntity> hotWords = new ArrayList<HotSearchBean.HotEntity>();
	private Dialog loadingDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout id is set before super.onCreateView is called; moving it after would leave it
		// unset during that call.
		mLayoutId = R.layout.fragment_hot_search;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView() {
		VolleyHttpUtil.init(getActivity());
		hotList = (ListView) mVRoot.findViewById(R.id.lv_hot_search);
	}

	@Override
	protected void initValue() {
		adapter = new CommonAdapter<HotSearchBean.HotEntity>(getActivity(), hotWords, R.layout.hot_search_item) {
			@Override
			public void convert(ViewHolder holder, HotSearchBean.HotEntity item) {
				holder.setText(R.id.tv_hot_word, item.getF_fzhname());
				holder.setText(R.id.tv_hot_info, "部首：" + item.getF_fbs() + "  笔画：" + item.getF_fbh());
				holder.setText(R.id.tv_hot_count, item.getF_fcount() + "次");
			}
		};
		hotList.setAdapter(adapter);
		// Created before loadHotSearch runs, which shows it immediately; swapping these two lines
		// would dereference a null dialog.
		loadingDialog = LoadingDialogs.createLoadingDialog(getActivity(), getActivity().getResources().getString(R.string.toast_loadingdata));
		loadHotSearch(SystemConst.HOT_SEARCH_URL);
	}

	@Override
	protected void initEvent() {
		hotList.setOnItemClickListener(this);
	}

	@Override
	protected void initBaseValue() {
	}

	private void loadHotSearch(String url) {
		// The isShowing checks keep a repeated load from showing the dialog twice and keep dismiss
		// from running on a dialog already closed.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		VolleyHttpUtil.get(url, new SuccessCallback<HotSearchBean>() {
			@Override
			public void onSuccess(HotSearchBean bean) {
				// Only codeState 1 with non-null data replaces the rows; otherwise the server's
				// retmsg is shown as a toast and the current rows stay.
				if (bean.getCodeState() == 1 && bean.getData() != null) {
					adapter.setDatas(bean.getData());
					adapter.notifyDataSetChanged();
				} else {
					ToastUtil.show(getActivity(), bean.getRetmsg());
				}
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}
		}, new ErrorHandler() {
			@Override
			public void onError(String errorMsg) {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				ToastUtil.show(getActivity(), errorMsg);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The word goes to the detail screen under "WORD", as the search tabs pass it.
		HotSearchBean.HotEntity entity = (HotSearchBean.HotEntity) parent.getItemAtPosition(position);
		// Only the character itself is sent, not its radical, strokes or count.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("WORD", entity.getF_fzhname());
		IntentUtil.startActivity(getActivity(), DetialInfoActivity.class, params);
	}
}
