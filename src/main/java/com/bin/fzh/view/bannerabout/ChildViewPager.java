package com.bin.fzh.view.bannerabout;

import android.content.Context;
import android.util.AttributeSet;

import com.bin.fzh.banner.SingleTouchViewPager;

/**
 * 资讯页banner用的ViewPager，单击回调由SingleTouchViewPager实现
 */
public class ChildViewPager extends SingleTouchViewPager {

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChildViewPager(Context context) {
		super(context);
	}
}
