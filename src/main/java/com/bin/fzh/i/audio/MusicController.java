/*
 * Plays a URL from a local file, downloading it first when needed. play checks the URL-to-path
 * cache and posts a play or a download message; the handler shows the loading dialog and either
 * starts MusicPlayer or submits a DownloadTask to a five-thread pool. The task caches the file
 * path from loadStreams and posts a play message back. Player callbacks and errors close the
 * dialog.
 */
package com.bin.fzh.i.audio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bin.fzh.util.FileUtil2;
import com.bin.fzh.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MusicController implements PlayListener {
	
	/**
	 * Static and shared by every instance; each constructor and setContext replace it, and the
	 * handler casts it to Activity.
	 */
	private static Context context = null;
	private static final int MSG_PLAY = 1;
	private static final int MSG_DOWNLOAD = 2;
	private static final int MSG_ERROR = 3;
	private MusicPlayer player;
	private ExecutorService executor;
	/**
	 * Maps a requested URL to its local file path; filled by DownloadTask and emptied by release.
	 */
	private PlayCache playCache = new PlayCache();
	private Dialog loadingDialog;
	private FileHelper fileHelper;
	// 1 - 本地缓存, 0 - 网络
	private int sourceType = 0;
	private static MusicController instance;
	
	public MusicController(Context context) {
		super();
		MusicController.context = context;
		this.fileHelper = new Mp3FileHelper();
		this.executor = Executors.newFixedThreadPool(5);
		this.player = MusicPlayer.getInstance(this);
		getDialog();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			loadingDialog = getDialog();//获取下dialog
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_PLAY:
				// Shows only when a dialog was set, is not already showing and the Activity still
				// exists; the cast needs context to be an Activity.
				if(null!=loadingDialog&&!loadingDialog.isShowing()
						&&!((Activity)context).isDestroyed()) {
					loadingDialog.show();
				}
				String sourcePath = (String) msg.obj;
				// The shared MusicPlayer reports to the controller that plays.
				player = MusicPlayer.getInstance(MusicController.this);
				player.play(sourcePath, sourceType);
				break;
			case MSG_DOWNLOAD:
				if(null!=loadingDialog&&!loadingDialog.isShowing()
						&&!((Activity)context).isDestroyed()) {
					loadingDialog.show();
				}
				String url = (String) msg.obj;
				download(url);
				break;
			case MSG_ERROR:
				if(null!=loadingDialog&&loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				ToastUtil.show(context, "加载出错");
				break;
			default:
				break;
			}
		};
	};
	
	private void sendMessage(int what, String obj) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.obj = obj;
		msg.sendToTarget();
	}

	/**
	 * 先检查缓存，有缓存就播放缓存;否则根据spider来决定是否进行下载;
	 * @param url
	 * @param spider
	 */
	public void play(String url, boolean spider) {
	    // While audio plays, the request is dropped with a toast, not queued.
	    if (!player.isPlaying()) {//如果正在播放，就不处理啦
            String path = playCache.get(url);
            if(null!=path){
                sendMessage(MSG_PLAY, path);
                // When play runs on the handler's thread, the message is handled only after play
                // returns, so sourceType is already set when the handler reads it.
                sourceType = 1;
                return;
            }
            //缓存中没有数据，如果是在搜集数据模式就不进行下载，否则就进行下载。
            if(!spider){
                // Reached only when spider is false; with spider true an uncached URL is ignored.
                sendMessage(MSG_DOWNLOAD, url);
                sourceType = 0;
            }
        }else{
            ToastUtil.show(context, "点击过快请稍后在播放！");
        }
	}
	
	private class PlayRequest {
		public String url;
		
		public PlayRequest(String url) {
			super();
			this.url = url;
		}
	}
	
	class DownloadTask implements Runnable{
	    
	    PlayRequest request;
	    
	    DownloadTask(PlayRequest request){
	        this.request = request;
	    }
	    @Override
        public void run() {
	        //加载到本地缓存
            Map<String, InputStream> loadStreams = loadStreams(request.url);
            // A failed download has already posted its error.
            if (null == loadStreams) {
                return;
            }
            // A non-null map from loadStreams holds exactly one entry, so one path is cached and
            // played.
            Set<Entry<String, InputStream>> entrySet = loadStreams.entrySet();
            for(Entry<String, InputStream> e : entrySet) {
                playCache.put(request.url, e.getKey());
                //加载完成开始播放
                sendMessage(MSG_PLAY, e.getKey());
            }
        }
	}

	private void download(String url) {
		PlayRequest request = new PlayRequest(url);
		// The task runs on a pool thread; its results come back through the handler.
		executor.submit(new DownloadTask(request));
	}
	
	public static MusicController getInstance(Context context) {
		if(null == instance) {
			instance = new MusicController(context);
		}
		return instance;
	}
	
	@Override
	public void onPrepared(String msg) {
		// MusicPlayer also calls this when a track completes, so the dialog closes on both events.
		if(null!=loadingDialog&&loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onError() {
		ToastUtil.show(context, "播放错误");
		if(null!=loadingDialog&&loadingDialog.isShowing()) {//有可能异常了dialog loading 还没有dismiss
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onStop() {
		if(null!=loadingDialog) {
			loadingDialog.dismiss();
		}
	}

	/*
	 * 加载网络资源
	 */
	public Map<String, InputStream> loadStreams(String url) {
		// 返回参数
		Map<String, InputStream> streams = new HashMap<String, InputStream>();
		InputStream is = null;
		OutputStream os = null;
		String key = null;
		// The helper names the file by the URL's hash, so an earlier download of the same URL is
		// found here.
		File file = fileHelper.getFile(url);
		if (null != file && file.exists()) {
			is = FileUtil2.getInputStream(file.getAbsolutePath());
			key = file.getAbsolutePath();
		}
		// Goes to the network when no existing file gave both a path and a stream.
		if (null == key || null == is) {
			try {
				// The URL is percent-decoded first, so for example "%20" becomes a space before
				// the connection opens.
				URL u = new URL(URLDecoder.decode(url, "UTF-8"));
				HttpURLConnection conn = (HttpURLConnection) u.openConnection();
				// 30000 ms gives connecting and each read 30 seconds.
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				conn.setInstanceFollowRedirects(true);
				is = conn.getInputStream();
				// The whole response is written to the file before returning; DownloadTask uses
				// only the map key, the file's absolute path.
				os = new FileOutputStream(file);
				copyStream(is, os);
				os.close();
				streams.put(file.getAbsolutePath(), is);
				return streams;
			} catch (Exception ex) {
				Log.e("", "加载出错...\nmessage = " + ex.getMessage());
				// On failure a partly written file is removed, the error is posted to the handler
				// and null is returned.
				if (null != file) {
					file.delete();
				}
				sendMessage(MSG_ERROR, "");
				return null;
			}
		} else {
			streams.put(key, is);
		}
		return streams;
	}
	
	public void release() {
		// Clears the URL map and deletes the whole MP3 directory, so every later play downloads
		// again.
		playCache.clear();
		fileHelper.deleteDirectory();
	}
	
	/**
	 * Copies 1 KB at a time. An exception stops the copy, is logged and passed on to the caller.
	 * The caller closes both streams.
	 */
	public static void copyStream(InputStream is, OutputStream os) throws IOException {
		try {
			byte[] buffer = new byte[1024];
			int length = -1;
			while((length = is.read(buffer, 0, buffer.length)) != -1) {
				os.write(buffer, 0, length);
			}
		} catch (IOException e) {
			Log.e("", "CopyStream catch Exception...");
			throw e;
		}
	}

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context context) {
		MusicController.context = context;
	}

    /**
     * loadingDialog is set only through setDialog; while it is null every show and dismiss above
     * is skipped.
     */
    public Dialog getDialog() {
        return loadingDialog;
    }

    public void setDialog(Dialog dialog) {
        this.loadingDialog = dialog;
    }
}
