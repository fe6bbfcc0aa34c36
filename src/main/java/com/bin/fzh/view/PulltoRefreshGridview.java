package com.bin.fzh.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.GridView;

import com.bin.fzh.viewholder.CommonAdapter;

import java.util.List;

/**
 * 可下拉刷新、上拉加载更多的GridView。列数取布局里的android:numColumns，默认一列。
 * setmList把一页数据放进适配器：刷新时替换，上拉加载时追加
 */
public class PulltoRefreshGridview<T> extends PullRefreshLayout {
	private GridView gridView;
	private CommonAdapter<T> mAdapter;
	private OnPullRefreshListener listener;

	public PulltoRefreshGridview(Context context, AttributeSet attrs) {
		super(context, attrs);
		gridView = new GridView(context);
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.numColumns });
		gridView.setNumColumns(a.getInt(0, 1));
		a.recycle();
		setRefreshView(gridView);
	}

	public void setAdapter(CommonAdapter<T> adapter) {
		mAdapter = adapter;
		gridView.setAdapter(adapter);
	}

	public void setOnPullorRefreshListener(OnPullRefreshListener listener) {
		this.listener = listener;
	}

	public int getDataNum() {
		return mDataNum;
	}

	public void setmList(List<T> list) {
		List<T> datas = mAdapter.getDatas();
		if (loadingMore) {
			datas.addAll(list);
		} else if (datas != list) {
			datas.clear();
			datas.addAll(list);
		}
		loadingMore = false;
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected boolean hasMore() {
		return mAdapter != null && mAdapter.getCount() < mDataNum;
	}

	@Override
	protected void onPull(boolean pullDown) {
		if (listener != null) {
			listener.onPullRefresh(pullDown);
		}
	}

	/** 加载结束：刷新适配器并收起头部和底部。以下各名字做同一件事 */
	public void notifyDataChanged() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
		finishLoading();
	}

	public void refreshComplete() {
		notifyDataChanged();
	}

	public void onLoadComplete() {
		notifyDataChanged();
	}

	public void loadComplete() {
		notifyDataChanged();
	}

	public void refreshList() {
		notifyDataChanged();
	}

	public void loadFailed() {
		notifyDataChanged();
	}

	public void onLoadError() {
		notifyDataChanged();
	}

	/**
	 * pullDown为true是下拉刷新，false是上拉加载更多。实现其中一个名字即可
	 */
	public interface OnPullRefreshListener {
		void onPullRefresh(boolean pullDown);
	}
}
