/*
 * Shows the about-us screen: it sets the my_about_us layout, puts the about-us title into the
 * inherited header and makes that header visible, and reports the page to MobclickAgent as started
 * on resume and ended on pause.
 */
package com.bin.fzh.module.mine;

import android.os.Bundle;

import com.bin.fzh.R;
import com.bin.fzh.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class AboutUsActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.my_about_us);
	}

	@Override
	protected void initView() {
		mTitle.setText(getString(R.string.top_title_aboutus));
	}

	@Override
	protected void initValue() {
		
	}

	@Override
	protected void initEvent() {
		
	}

	@Override
	protected void initHeadView() {
		super.initHeadView();
		setHeadVisable(true);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart("AboutUsActivity");
	}
	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("AboutUsActivity");
	}
}
