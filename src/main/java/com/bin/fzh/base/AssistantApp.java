/*
 * Application subclass that on process start stores the application context in a static field,
 * takes the ActivityStack singleton, sets up the global ImageLoader, and turns off Umeng's
 * automatic activity duration tracking.
 */
package com.bin.fzh.base;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.bin.fzh.data.SystemConst;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * Discription:Application处理类
 */
public class AssistantApp extends Application {
	private static final String TAG = "Assistant";
	private ActivityStack activityManager = null;
	/**
	 * Static so getContext works without an instance; it is only set in onCreate, so it is null
	 * before that runs.
	 */
	public static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
	    Log.d(TAG, "onCreate start");
		context = getApplicationContext();
		activityManager = ActivityStack.getInstance();
		initImageLoader();
		// Turns off Umeng's automatic per-activity duration tracking, while BaseActivity still
		// reports each onResume and onPause to MobclickAgent.
		MobclickAgent.openActivityDurationTrack(false);
	}

	/**
	 * 初始化ImageLoader
	 */
	@SuppressWarnings("deprecation")
	private void initImageLoader(){
	    // Default display options used by every displayImage call that passes none: the simple
	    // defaults plus a fade-in displayer.
	    DisplayImageOptions options = new DisplayImageOptions.Builder()
        .cloneFrom(DisplayImageOptions.createSimple()).displayer(new FadeInBitmapDisplayer(android.R.integer.config_mediumAnimTime)).build();
	    
		// Disk cache lives in the SystemConst.IMAGE_CACHE directory under the app's own cache
		// directory, with MD5 file names; LIFO order runs the most recently queued load first.
		// 6291456 bytes is 6 MiB of memory cache and 52428800 bytes is 50 MiB of disk, capped at
		// 100 files. denyCacheImageMultipleSizesInMemory keeps only one decoded size per image in
		// memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
		.threadPriority(3)
		.diskCache(new UnlimitedDiskCache(StorageUtils.getOwnCacheDirectory(getApplicationContext(), SystemConst.IMAGE_CACHE)))
		.denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.memoryCache(new WeakMemoryCache())
		.memoryCacheSize(6291456)
		.memoryCacheSizePercentage(13)
		.diskCacheSize(52428800)
		.diskCacheFileCount(100)
		.defaultDisplayImageOptions(options)
		.build();
		// ViewHolder loads images through ImageLoader.getInstance(), so this configuration is registered at app
		// start, before any screen uses it.
		ImageLoader.getInstance().init(config);		
	}
	
	/**
	 * 获取Context对象
	 * 
	 * @return context
	 */
	public static Context getContext() {
		return context;
	}

	/**
	 * Returns the ActivityStack singleton taken in onCreate, or whatever setActivityManager stored
	 * since then.
	 */
	public ActivityStack getActivityManager() {
		return activityManager;
	}

	public void setActivityManager(ActivityStack activityManager) {
		this.activityManager = activityManager;
	}
}
