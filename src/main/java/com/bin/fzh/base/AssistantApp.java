package com.bin.fzh.base;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.bin.fzh.data.SystemConst;
import com.c.a.a.b.a.h;
import com.c.a.b.c_2;
import com.c.a.b.d_2;
import com.c.a.b.e_2;

/**
 * 
 * Discription:Application处理类
 */
public class AssistantApp extends Application {
	private static final String TAG = "Assistant";
	private ActivityStack activityManager = null;
	public static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
	    Log.d(TAG, "onCreate start");
		// Kept static so getContext works where no Activity is at hand; it stays null until this
		// onCreate runs.
		context = getApplicationContext();
		// The same singleton that BaseActivity pushes to in onCreate and pops from in onDestroy.
		activityManager = ActivityStack.getInstance();
		initImageLoader();
		com.umeng.a.c.d(false);
	}

	/**
	 * 初始化ImageLoader
	 */
	@SuppressWarnings("deprecation")
	private void initImageLoader(){
	    // Display options are built first because the configuration below takes them.
	    c_2 options = new c_2.a_2()
        .a(c_2.t()).a(new com.c.a.b.c.b_2(android.R.integer.config_mediumAnimTime)).d();
	    
		e_2 config = new e_2.a_2(this)
		.b(3)
		.b(new com.c.a.a.a.a.c(com.c.a.c.f.a(getApplicationContext(), SystemConst.IMAGE_CACHE)))
		.a().b(new com.c.a.a.a.b.c())
		.a(com.c.a.b.a.g.LIFO)
		.a(new h())
		.c(6291456)
		.d(13)
		.f(52428800)
		.h(100)
		.a(options)
		.c();
		// ViewHolder loads images through d_2.a(), so this configuration is registered at app
		// start, before any screen uses it.
		d_2.a().a(config);		
	}
	
	/**
	 * 获取Context对象
	 * 
	 * @return context
	 */
	public static Context getContext() {
		return context;
	}

	public ActivityStack getActivityManager() {
		return activityManager;
	}

	public void setActivityManager(ActivityStack activityManager) {
		this.activityManager = activityManager;
	}
}
