/*
 * Abstract base for screens: onCreate fixes a titleless portrait window and registers the activity
 * in the shared ActivityStack. It then calls the subclass's setContentView, adds a hidden shared
 * header, and runs initView, initValue and initEvent in that order. Each screen also listens for
 * the exit broadcast and reports resume and pause to Umeng. On every resume it reapplies night
 * mode from the isNight preference by adding or removing a translucent black overlay window, and
 * onDestroy undoes the stack entry, the receiver and the overlay.
 */
package com.bin.fzh.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import com.bin.fzh.R;
import com.bin.fzh.util.PrefsUtil;
import com.bin.fzh.main.Assistant;
import com.bin.fzh.f.request.HttpRequest;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends FragmentActivity {
	/**
	 * 更新Activity状态码
	 */
	public static int RESULT_REFRESH = 0x1001;
	public TextView mTitle;
	public ImageView ivBack;
	public TextView btnHome;

	public HttpRequest netRequestUtil;
	
	private Assistant application;
	
	private BroadcastReceiver exitReceiver;
	
	public ProgressDialog pdDialog;

	public Activity activity;
	
	private View view;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去标题栏设置
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 竖屏设置
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// requestWindowFeature must run before any content is set, which is why it sits above
		// super.onCreate and setContentView.
		super.onCreate(savedInstanceState);
		activity = this;
		netRequestUtil = new HttpRequest(activity);
		// The application object is cast to Assistant, so the app must run with that Application
		// class for the cast to succeed.
		application = (Assistant)getApplication();
		// Paired with popActivity in onDestroy, so the stack holds exactly the screens between
		// create and destroy.
		application.getActivityManager().pushActivity(this);

		// The subclass layout must be in place first: initHeadView adds the header on top of it,
		// and initView then looks up the subclass's views.
		setContentView();
		exitReceiver = new ExitReceiver();
		// Must be set before onResume, where applyYejian may add the night overlay through it.
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		// ExitReceiver finishes the Context it is handed when that is an Activity; each live
		// screen registers its own instance, so one broadcast_exit broadcast closes them all.
		IntentFilter filter = new IntentFilter(ExitReceiver.EXIT_ACTION);
		registerReceiver(exitReceiver, filter);

		initHeadView();
		initView();
		initValue();
		initEvent();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		application.getActivityManager().popActivity(this);
		// Unregistered here because registration happened in onCreate; skipping this would leak
		// the receiver past the activity's life.
		unregisterReceiver(exitReceiver);
		// The night overlay goes with the screen that added it.
		if (mNightView != null) {
			mWindowManager.removeView(mNightView);
			mNightView = null;
		}
	}

	/**
	 * 初始化页面顶部view
	 */
	protected void initHeadView() {
		// The header is added to the content frame after the subclass layout, so it draws over the
		// top of the screen with height activity_head_padding. It starts GONE until
		// setHeadVisable(true) is called.
		ViewGroup decorView = (ViewGroup) findViewById(android.R.id.content);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.activity_head_padding));
		view = getLayoutInflater().inflate(R.layout.include_mainhead, null);
		mTitle = (TextView) view.findViewById(R.id.tv_title);
		ivBack = (ImageView) view.findViewById(R.id.iv_back);
		ivBack.setVisibility(View.VISIBLE);
		btnHome = (TextView) view.findViewById(R.id.btn_home);
		ivBack.setOnClickListener(listener);
		btnHome.setOnClickListener(listener);
		view.setLayoutParams(params);
		decorView.addView(view);
		view.setVisibility(View.GONE);
	}
	
	/**
	 * Only valid after initHeadView has run, since view is assigned there.
	 */
	public void setHeadVisable(boolean visable){
		if(visable){
			view.setVisibility(View.VISIBLE);
		}else{
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * One listener serves both header buttons: back goes to setLeftBtn, which finishes by default,
	 * and home goes to setRightBtn, which does nothing unless a subclass overrides it.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_back:
				setLeftBtn();
				break;
			case R.id.btn_home:
				setRightBtn();
				break;
			}

		}
	};

	protected abstract void setContentView();

	protected abstract void initView();

	protected abstract void initValue();

	protected abstract void initEvent();

	/**
	 * 左边按钮
	 */
	protected void setLeftBtn() {
		finish();
	}

	/**
	 * 右边按钮
	 */
	protected void setRightBtn() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so a night-mode change made on another screen shows up when
		// returning to this one.
		applyYejian();
		MobclickAgent.onResume(this);
	}

	/**
	 * 获取标题TextView，可修改标题样式
	 */
	public TextView getTextTitle() {
		return mTitle;
	}

	/**
	 * 获取返回按钮ImageView，可修改返回按钮样式
	 */
	public ImageView getIvBack() {
		return ivBack;
	}

	/**
	 * 获取编辑按钮TextButton，可修改编辑按钮样式
	 */
	public TextView getBtnHome() {
		return btnHome;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	// WindowManager对象，用于添加和移除夜间模式的遮罩View
	private WindowManager mWindowManager;
	/**
	 * Null until openYejian creates it; closeYejian and onDestroy remove it from the window and
	 * reset it to null.
	 */
	private TextView mNightView;

	public void applyYejian() {
		// 读取配置，判断是否是夜间模式，默认false
		boolean night = PrefsUtil.getBoolean(this, "isNight", false);

		if (night) {
			openYejian();
		} else {
			closeYejian();
		}

	}

	/**
	 * 关闭夜间模式
	 */
	public void closeYejian() {
		/** 关闭夜间模式 */
		if (mNightView != null) {
			// 如果是非黑暗模式，则清除View
			mWindowManager.removeView(mNightView);
			mNightView = null;
		}
		// 然后重置当前window的亮度
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// 设置当前window的亮度值，为-1则亮度值是在手机设置里面的亮度
		lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
		getWindow().setAttributes(lp);
	}

	/**
	 * 开启夜间模式
	 */
	public void openYejian() {
		/** 开启夜间模式 */
		if (mNightView == null) {
			// 创建半透明黑色遮罩View
			mNightView = new TextView(this);
			// 0xAA000000 is black with alpha 0xAA, which is 170 of 255, so roughly two thirds
			// opaque.
			mNightView.setBackgroundColor(0xAA000000);
		}

		// The overlay is a separate application window that fills the screen; being neither
		// focusable nor touchable, it lets all input pass through to the activity below.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);

		// Gravity.Bottom底部对齐，
		params.gravity = Gravity.BOTTOM;
		// 黑色层的y方向偏移量
		params.y = 10;
		// With night mode on, openYejian runs on every resume, so mNightView may already be
		// attached; the exception addView then throws is swallowed and the single existing overlay
		// stays.
		try {
			mWindowManager.addView(mNightView, params);
		} catch (Exception e) {
		}
	}
}
