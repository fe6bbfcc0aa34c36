/*
 * Test screen: the first button queues playback of one fixed URL through a handler to
 * MusicController, and the second only counts clicks into a label.
 */
package com.bin.fzh.i.audio;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bin.fzh.R;
import com.bin.fzh.data.SystemConst;

public class Mp3TestActivity extends Activity implements View.OnClickListener {
	
	private static final int MSG_PLAY = 1;
	private Button playButton, countButton;
	private TextView countText;
	private int clickCount = 0;
	private MusicController musicController;
	
	/**
	 * Built on the main thread with no looper argument, so it uses that thread's looper and play
	 * runs there after onClick returns.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_PLAY:
				String url = (String) msg.obj;
				// With spider false, a URL that is not cached is downloaded by MusicController,
				// then played.
				musicController.play(url, false);
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Copies what and obj into a pooled message and posts it to this Activity's handler.
	 */
	private void sendMessage(int what, String obj) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.obj = obj;
		msg.sendToTarget();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mp3_test);
		playButton = (Button) findViewById(R.id.button1);
		countButton = (Button) findViewById(R.id.button2);
		countText = (TextView) findViewById(R.id.textView1);
		playButton.setOnClickListener(this);
		countButton.setOnClickListener(this);
		
		// This replaces the controller's static context with this Activity.
		musicController = new MusicController(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			sendMessage(MSG_PLAY, SystemConst.HOST_URL + "mp3/xiang3.mp3");
			break;
		case R.id.button2:
			// Counts taps whatever the playback state is.
			clickCount ++;
			countText.setText("BTN2-->" + clickCount);
			break;
		default:
			break;
		}
	}
	
}
