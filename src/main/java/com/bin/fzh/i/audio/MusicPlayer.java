package com.bin.fzh.i.audio;

import android.media.MediaPlayer;
import android.util.Log;

import com.bin.fzh.util.ToastUtil;
import com.bin.fzh.main.Assistant;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 音乐播放工具
 *
 */
public class MusicPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener{

	private static final String TAG = "MusicPlayUtil";
	private static final boolean DEBUG = true;
	private static MusicPlayer instance;
	private MediaPlayer mediaPlayer;
	private int mode = 0;
	private Timer timer;
	private PlayListener listener;
	
	public MusicPlayer(PlayListener listener) {
		super();
		this.listener = listener;
	}

	/**
	 * The listener passed last gets the callbacks.
	 */
	public static MusicPlayer getInstance(PlayListener listener) {
		synchronized (MusicPlayer.class) {
			if(null == instance) {
				instance = new MusicPlayer(listener);
			}
			instance.listener = listener;
			return instance;
		}
	}
	
	/**
	 * The player is created lazily, and again after stop() nulls it.
	 */
	private MediaPlayer getPlayer() {
		if(null == mediaPlayer) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnErrorListener(this);
		}
		return mediaPlayer;
	}

	/**
	 * type: 1 - 本地(path为本地路径)  0 - 网络(path为地址)
	 * 
	 * @param path
	 * @param type
	 */
	public void play(String path, int type) {
		
		this.mode = type;
		getPlayer();
		// 如果有音乐在播放，则返回
		if (mediaPlayer.isPlaying()) {
			listener.onPrepared("准备数据完成");
			ToastUtil.show(Assistant.mContext, "请稍后在播放！");
			return;
		}
		try {
			// reset() returns the player to idle from any state. setDataSource is only accepted in
			// idle.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(path);
			// This returns at once. Playback begins in onPrepared.
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void stop(){
		 Log.d(TAG,"handler stopMusicHandler");

        // A player that exists but is not playing is kept, not released; reset() drops a
        // prepareAsync still under way, so that sound never starts.
        if (mediaPlayer!=null&&mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        } else if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
	}

	public boolean isPlaying() {
		return getPlayer().isPlaying();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mediaPlayer.start();
		listener.onPrepared("准备数据完成");
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {

		mediaPlayer.reset();
		listener.onError();
		// Returning true: the error is handled here, so MediaPlayer does not report a completion.
		return true;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Completion is reported through onPrepared. stop then reset leaves the player idle for
		// the next play().
		listener.onPrepared("播放完毕---");
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.reset();
		}
	}
	
    /**
     * Runs on the Timer's thread, not the main thread.
     */
    class StopTimerTask extends TimerTask {
		@Override
		public void run() {
			Log.d(TAG,"time out stopMusicHandler");
			if (mediaPlayer!=null&&mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}
}
