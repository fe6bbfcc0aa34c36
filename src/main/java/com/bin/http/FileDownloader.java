/*
 * Starts an xUtils download of a URL into a target path and reports progress, the saved file's
 * path or the failure message only by printing to standard output; nothing is returned to the
 * caller.
 */
package com.bin.http;


import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class FileDownloader {

	/**
	 * This field is shared by all calls. Each download() replaces it, so only the most recent
	 * transfer's HttpHandler is kept.
	 */
	private static HttpHandler handler = null;
	//1.设置存储路径
	private String filePath = "/sdcard/xUtils/" + System.currentTimeMillis() + "lzfile.apk";
	private String downloadUrl = "http://files.example/apiv2/dl/0000000/com.example.fileexplorer";

	
	public static void download(String url, String target) {
		// The flags are autoResume=true and autoRename=false: a partly written target is resumed
		// instead of restarted, and the file keeps the target name instead of a server-supplied
		// one.
		handler = new HttpUtils().download(url, target, true, false, new RequestCallBack<File>() {

			@Override
			public void onStart() {
				
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				// The call to super keeps the default progress handling; the print that follows
				// repeats on every progress step.
				super.onLoading(total, current, isUploading);
				System.out.println("---Respo开始开始nseInfo--->");
			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				// responseInfo.result is the File that was written at the target path.
				System.out.println("---ResponseInfo--->" + responseInfo.result.getPath());
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				System.out.println("---ResponseInfo- 错误-->" + msg);
			}
		});
	}
}
