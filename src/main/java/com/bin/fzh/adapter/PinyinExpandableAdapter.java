/*
 * Backs a two-level expandable list of string group labels and string children, building plain
 * TextViews in code. children is read in step with groups by index, and a group with no matching
 * child list simply shows no children. Tapping a child writes its text into the given search box
 * and puts the cursor at its end; the lookup itself is left to whatever listens on that box.
 */
package com.bin.fzh.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 分组列表：组为声母或部首笔画，子项为拼音或部首。点子项即把它填进搜索框，由搜索框的监听去查字
 */
public class PinyinExpandableAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<String> groups;
	private List<List<String>> children;
	private AutoCompleteTextView input;

	public PinyinExpandableAdapter(Context context, List<String> groups, List<List<String>> children,
			AutoCompleteTextView input) {
		this.context = context;
		this.groups = groups;
		this.children = children;
		this.input = input;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// 没有字库时子项列表为空
		if (groupPosition >= children.size()) {
			// Group indices past the end of children report zero, so groups may be longer than
			// children without an index error.
			return 0;
		}
		return children.get(groupPosition).size();
	}

	@Override
	public String getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public String getChild(int groupPosition, int childPosition) {
		return children.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they do not stay attached to an item when the lists change.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView tv = createTextView(convertView, 18, 12);
		tv.setTextColor(Color.parseColor("#333333"));
		tv.setText(getGroup(groupPosition));
		return tv;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// Child rows use smaller text and a 32 dp left indent against 18 sp text and a 12 dp
		// indent for groups, which sets them visually beneath their group.
		TextView tv = createTextView(convertView, 16, 32);
		tv.setTextColor(Color.parseColor("#666666"));
		final String child = getChild(groupPosition, childPosition);
		tv.setText(child);
		// A new listener is set on every bind, so a recycled view always writes the child for its
		// current position rather than the one it showed before.
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				input.setText(child);
				input.setSelection(child.length());
			}
		});
		return tv;
	}

	private TextView createTextView(View convertView, int textSize, int leftPaddingDp) {
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(context);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			int pad = dp(10);
			tv.setPadding(dp(leftPaddingDp), pad, pad, pad);
		}
		return tv;
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
