/*
 * A ViewPager whose one-argument setCurrentItem always jumps without the smooth-scroll animation,
 * so the pages between the old and new one are not scrolled past.
 */
package com.bin.fzh.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 主界面配合底部导航栏的ViewPager，点导航直接切到目标页，不滑过中间各页
 */
public class BnvViewPager extends ViewPager {

	public BnvViewPager(Context context) {
		super(context);
	}

	public BnvViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setCurrentItem(int item) {
		// Only this overload changes; setCurrentItem(item, true) still animates.
		super.setCurrentItem(item, false);
	}
}
