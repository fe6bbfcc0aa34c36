/*
 * A base list adapter that leaves row views to ViewHolder.get and data binding to the subclass.
 * getView asks ViewHolder for a holder built from the layout id, reusing convertView when given.
 * It then runs convert with the row's item and returns the holder's view. The list is held by
 * reference. setDatas and removeListItem change it without calling notifyDataSetChanged, so the
 * caller does that.
 */
package com.bin.fzh.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用适配器，每行由ViewHolder按布局生成，子类只需实现convert绑定数据
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> mDatas;
	protected int mItemLayoutId;

	public CommonAdapter(Context context, List<T> datas, int itemLayoutId) {
		this.mContext = context;
		this.mDatas = datas;
		this.mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so an item's id changes when an earlier item is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = getViewHolder(position, convertView, parent);
		convert(holder, getItem(position));
		return holder.getItemView();
	}

	/**
	 * 绑定一行的数据
	 */
	public abstract void convert(ViewHolder holder, T item);

	protected ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
		return ViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
	}

	public void setDatas(List<T> datas) {
		this.mDatas = datas;
	}

	/**
	 * 返回适配器正在显示的列表本身，改动它即改动显示的数据
	 */
	public List<T> getDatas() {
		return mDatas;
	}

	public void removeListItem(int position) {
		// This removes by index, not by element.
		mDatas.remove(position);
	}
}
