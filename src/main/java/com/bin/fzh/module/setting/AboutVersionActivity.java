/*
 * Hosts AppUpdateFragment inside the generic activity_base layout, sets the header title from a
 * string resource, and pairs Umeng page start and end calls with resume and pause.
 */
package com.bin.fzh.module.setting;

import androidx.fragment.app.FragmentTransaction;

import com.bin.fzh.R;
import com.bin.fzh.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于应用
 */
public class AboutVersionActivity extends BaseActivity {

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_base);
	}

	@Override
	protected void initEvent() {
		
	}

	@Override
	protected void initValue() {
		
	}

	@Override
	protected void initView() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.fl_base, new AppUpdateFragment());
		ft.commit();
	}

	@Override
	protected void initHeadView() {
		super.initHeadView();
		setHeadVisable(true);
		mTitle.setText(R.string.top_title_version);
	}

	@Override
	public void onResume() {
		super.onResume();
		// onPageStart here and onPageEnd in onPause use the identical page name, which is how
		// Umeng matches the two calls into one page visit.
		MobclickAgent.onPageStart("AboutVersionActivity");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AboutVersionActivity");
	}


}
