/*
 * Text source for WheelView; the count bounds scrolling, and a null text leaves that row blank.
 */
package com.bin.fzh.view.wheel.adapter;

import android.content.Context;

/**
 * 滚轮的文字数据源
 */
public abstract class WheelTextAdapter {
	protected Context context;

	protected WheelTextAdapter(Context context) {
		this.context = context;
	}

	public abstract CharSequence getItemText(int index);

	public abstract int getItemsCount();
}
