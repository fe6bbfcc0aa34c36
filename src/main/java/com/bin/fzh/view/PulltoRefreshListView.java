package com.bin.fzh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可下拉刷新、上拉加载更多的ListView。刷新头是ListView的第一个header，行位置从它之后算起。
 * setmList记下已显示的数据（刷新时替换，上拉加载时追加），与总数比较决定还能否上拉加载
 */
public class PulltoRefreshListView<T> extends PullRefreshLayout {
	private ListView listView;
	private ListAdapter mAdapter;
	private List<T> mList = new ArrayList<T>();
	private OnPullRefreshListener listener;

	public PulltoRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		listView = new ListView(context);
		setRefreshView(listView);
	}

	public ListView getRefreshableView() {
		return listView;
	}

	public void setAdapter(ListAdapter adapter) {
		mAdapter = adapter;
		listView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	public void setOnPullorRefreshListener(OnPullRefreshListener listener) {
		this.listener = listener;
	}

	public void setmList(List<T> list) {
		if (loadingMore) {
			mList.addAll(list);
		} else {
			mList = new ArrayList<T>(list);
		}
		loadingMore = false;
		if (mAdapter instanceof BaseAdapter) {
			((BaseAdapter) mAdapter).notifyDataSetChanged();
		}
	}

	@Override
	protected boolean hasMore() {
		return mList.size() < mDataNum;
	}

	@Override
	protected void onPull(boolean pullDown) {
		if (listener != null) {
			listener.onPullRefresh(pullDown);
		}
	}

	public void onLoadComplete() {
		finishLoading();
	}

	public void onLoadFailed() {
		finishLoading();
	}

	/**
	 * pullDown为true是下拉刷新，false是上拉加载更多。实现其中一个名字即可
	 */
	public interface OnPullRefreshListener {
		void onPullRefresh(boolean pullDown);
	}
}
