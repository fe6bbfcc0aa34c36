/*
 * Fragment for the about page whose content is the my_about_us layout; every lifecycle hook and
 * the click handler are empty, so it only inflates that layout.
 */
package com.bin.fzh.module.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bin.fzh.R;
import com.bin.fzh.base.BaseFragment;

/**
 * 关于我们
 */
public class MyAboutUsFragment extends BaseFragment implements View.OnClickListener {
	private TextView textView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Assigned before calling the base onCreateView, which receives nothing else that
		// identifies the layout to use.
		mLayoutId = R.layout.my_about_us;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initEvent() {

	}

	@Override
	protected void initValue() {

	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected void initBaseValue() {
		
	}

	@Override
	public void onClick(View v) {
		
	}

}
