/*
 * Builds a horizontal row of four equal-width text tabs and marks the selected one by color. A tap
 * and setCurrentTab both go through select, which recolors every tab and tells the listener. Its
 * isClick flag tells a tap apart from a programmatic change.
 */
package com.bin.fzh.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bin.fzh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部四个选项卡：首页、字典、资讯、个人中心
 */
public class MyTabWidget extends LinearLayout {
	private static final String[] TITLES = { "首页", "字典", "资讯", "个人中心" };

	private List<TextView> tabs = new ArrayList<TextView>();
	private OnSelectionChangedListener listener;

	public MyTabWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// Converts 12 dp of vertical padding to pixels; at density 2 that is 24 px.
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		for (int i = 0; i < TITLES.length; i++) {
			TextView tab = new TextView(context);
			tab.setText(TITLES[i]);
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tab.setPadding(0, pad, 0, pad);
			// The final copy lets each click listener keep its own tab index.
			final int index = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					select(index, true);
				}
			});
			// Zero width with weight 1 gives each of the four tabs a quarter of the row.
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			tabs.add(tab);
		}
	}

	public void setSelectionChangedListener(OnSelectionChangedListener listener) {
		this.listener = listener;
	}

	public void setCurrentTab(int index) {
		select(index, false);
	}

	private void select(int index, boolean isClick) {
		for (int i = 0; i < tabs.size(); i++) {
			// The selected tab gets app_style_blue and all others gray. An index outside 0 to 3
			// leaves every tab gray but still reaches the listener.
			tabs.get(i).setTextColor(i == index ? getResources().getColor(R.color.app_style_blue) : Color.parseColor("#666666"));
		}
		// Without a listener only the colors change. Selecting the current tab again notifies the
		// listener again.
		if (listener != null) {
			listener.onSelectionChanged(index, isClick);
		}
	}

	public interface OnSelectionChangedListener {
		void onSelectionChanged(int selectedTab, boolean isClick);
	}
}
