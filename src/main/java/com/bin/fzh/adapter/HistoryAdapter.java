/*
 * Backs a grid of search-history words, one centered text cell per word; updateData swaps in a
 * whole new list and asks the attached view to redraw, and getView builds a styled TextView only
 * when no recycled one is handed in.
 */
package com.bin.fzh.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 搜索历史表格，每格一个字
 */
public class HistoryAdapter extends BaseAdapter {
	private Context context;
	private List<String> words;

	public HistoryAdapter(Context context, List<String> words) {
		this.context = context;
		this.words = words;
	}

	public void updateData(List<String> words) {
		this.words = words;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return words.size();
	}

	@Override
	public String getItem(int position) {
		return words.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The recycled view can be cast to TextView because getView only ever returns TextViews;
		// styling is applied once at creation and only the text changes on reuse.
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(context);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			tv.setTextColor(Color.parseColor("#333333"));
			// 8 dp converted to pixels for the current screen, e.g. 16 px of top and bottom
			// padding at density 2.0.
			int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
			tv.setPadding(0, pad, 0, pad);
		}
		tv.setText(words.get(position));
		return tv;
	}
}
