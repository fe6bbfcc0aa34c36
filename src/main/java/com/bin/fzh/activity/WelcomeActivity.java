/*
 * Waits 500 ms on the welcome layout, then opens the guide screen on a first run (isFirstIn
 * missing or true in the welcome preferences) or the main screen otherwise, finishing itself.
 * onCreate calls checkFirstIn, which posts one delayed message; the handler turns it into
 * gotoGuide or gotoMain, and onDestroy drops any message still pending.
 */
package com.bin.fzh.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bin.fzh.R;
import com.bin.fzh.util.IntentUtil;
import com.bin.fzh.main.MainActivity;

public class WelcomeActivity extends Activity {
	private static final int MSG_MAIN = 1000;
	private static final int MSG_GUIDE = 1001;
	private static final long DELAY_MS = 500;
	private static final String PREFS_NAME = "welcome";
	private boolean firstIn = false;

	/**
	 * Created with the activity, so the screen switch runs on the main thread.
	 */
	private Handler handler = new Handler() {//创建消息处理器对象
		//处理消息
		@Override
		public void handleMessage(Message message) {
			//表示调用了sendEmptyMessageDelayed()的方法，所以需要切换页面
			switch (message.what) {
				case MSG_MAIN://直接跳转到主界面
					gotoMain();
					break;
				case MSG_GUIDE://跳转到引导页
					gotoGuide();
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		//判断是否是第一次开启应用
		checkFirstIn();
	}

	/**
	 * 延迟后切换页面
	 */
	public void checkFirstIn(){
		//读取SharedPreferences中需要的数据
		//使用SharedPreferences来记录是否首次运行
		SharedPreferences preferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		//取得相应的值，如果没有该值，说明还未写入，用true作为默认值
		firstIn = preferences.getBoolean("isFirstIn", true);

		System.out.println("===isFirstIn===="+ firstIn);
		//如果是第一次进入欢迎界面，跳转到引导界面
		if (firstIn) {
			// Only one of the two messages is posted, so exactly one screen opens after DELAY_MS
			// unless onDestroy removes the message first.
			handler.sendEmptyMessageDelayed(MSG_GUIDE, DELAY_MS);
		} else {
			handler.sendEmptyMessageDelayed(MSG_MAIN, DELAY_MS);
		}
	}

	// A screen left during the delay opens no next one.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * 跳转到主页
	 */
	public void gotoMain() {
		// Finishing after the start keeps the welcome screen off the back stack.
		IntentUtil.startActivity(WelcomeActivity.this,MainActivity.class);
		//结束掉当前的activity
		this.finish();
	}

	/**
	 * 跳转到引导页
	 */
	public void gotoGuide() {
		IntentUtil.startActivity(WelcomeActivity.this,GuideActivity.class);
		//结束掉当前的activity
		this.finish();
	}
}
