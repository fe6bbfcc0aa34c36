package com.bin.fzh.main;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.bin.fzh.base.ActivityStack;
import com.bin.fzh.data.SystemConst;
import com.c.a.a.b.a.h;
import com.c.a.b.a.g;
import com.c.a.b.c.b_2;
import com.c.a.b.c_2;
import com.c.a.b.d_2;
import com.c.a.b.e_2;
import com.umeng.a.c;

import java.io.File;

public class Assistant extends Application {
	private static final String TAG = "Assistant";
	// 上下文
	public static Context mContext;
	// 界面管理
	private ActivityStack activityManager = null;


	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(TAG, "onCreate start");
		// mContext is static and only set here, so getContext() returns null for any code that
		// runs before this onCreate.
		mContext = getApplicationContext();
		// 单例模式，管理所有打开的界面
		activityManager = ActivityStack.getInstance();
		//创建文件夹
		SystemConst.createFiles();
		//初始化图片加载组件
		initImageLoader();

		c.d(false);
	}

	private void initImageLoader(){
		// 这里主要是个性化设置ImageLoader
		c_2 options = new c_2.a_2()
				.a(c_2.t())
				.a(new b_2(getResources().getInteger(android.R.integer.config_mediumAnimTime))).d();

		// Built after SystemConst.createFiles() has run, because the disk cache below is rooted at
		// SystemConst.IMAGE_CACHE. It uses the display options built just above as its defaults.
		e_2 config = new e_2.a_2(this).b(3).b(new com.c.a.a.a.a.c(new File(
				SystemConst.IMAGE_CACHE))).a()
				.b(new com.c.a.a.a.b.c()).a(g.LIFO).a(new h()).c(6291456).d(13).f(52428800).h(100).a(
					options).c();
		// From here on, image loading through d_2.a() uses this config.
		d_2.a().a(config);

	}

	
	public static Context getContext() {
		return mContext;
	}
	
	public ActivityStack getActivityManager() {
		return activityManager;
	}

	public void setActivityManager(ActivityStack activityManager) {
		this.activityManager = activityManager;
	}
}
