/*
 * Application subclass whose onCreate runs once per process, before any activity. It stores the
 * application context in a static field for getContext(), takes the ActivityStack singleton, calls
 * SystemConst.createFiles() and then configures the shared ImageLoader. The call order matters:
 * the image disk cache points at SystemConst.IMAGE_CACHE, so createFiles() runs before
 * initImageLoader(). Last, it turns off the analytics SDK's automatic per-activity duration
 * tracking.
 */
package com.bin.fzh.main;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.bin.fzh.base.ActivityStack;
import com.bin.fzh.data.SystemConst;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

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
		// The application context is stored, not this instance, so statics can hold it for the
		// life of the process; getContext() returns null until this line has run.
		mContext = getApplicationContext();
		// 单例模式，管理所有打开的界面
		activityManager = ActivityStack.getInstance();
		//创建文件夹
		SystemConst.createFiles();
		//初始化图片加载组件
		initImageLoader();

		// With automatic activity tracking off, page timing comes only from explicit
		// onPageStart/onPageEnd calls, such as those in BushouSearchFragment and
		// DetialInfoActivity.
		MobclickAgent.openActivityDurationTrack(false);
	}

	/**
	 * First builds display options from the library's simple defaults plus a fade-in lasting the
	 * platform's medium animation time. Then it builds a configuration that uses those options for
	 * any display call given no options of its own.
	 */
	private void initImageLoader(){
		// 这里主要是个性化设置ImageLoader
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cloneFrom(DisplayImageOptions.createSimple())
				.displayer(new FadeInBitmapDisplayer(getResources().getInteger(android.R.integer.config_mediumAnimTime))).build();

		// Thread priority 3 is below Thread.NORM_PRIORITY (5). LIFO order serves the most recently
		// requested image first, which suits fast scrolling. MD5 names give each image URL a
		// fixed, filesystem-safe cache file name.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).threadPriority(3).diskCache(new UnlimitedDiskCache(new File(
				SystemConst.IMAGE_CACHE))).denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).memoryCache(new WeakMemoryCache()).memoryCacheSize(6291456).memoryCacheSizePercentage(13).diskCacheSize(52428800).diskCacheFileCount(100).defaultDisplayImageOptions(
					options).build();
		// From here on, image loading through ImageLoader.getInstance() uses this config.
		ImageLoader.getInstance().init(config);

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
