package com.bin.http;

import com.b.a.c_2;
import com.b.a.e.a.d;
import com.b.a.e.b_2;

import java.io.File;

public class FileDownloader {

	/**
	 * This field is shared by all calls. Each download() replaces it, so only the most recent
	 * transfer's b_2 is kept.
	 */
	private static b_2 handler = null;
	//1.设置存储路径
	private String filePath = "/sdcard/xUtils/" + System.currentTimeMillis() + "lzfile.apk";
	private String downloadUrl = "http://files.example/apiv2/dl/0000000/com.example.fileexplorer";

	
	public static void download(String url, String target) {
		// Progress and results are only printed to standard output. No caller is notified.
		handler = new c_2().a(url, target, true, false, new d<File>() {

			@Override
			public void onStart() {
				
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
				System.out.println("---Respo开始开始nseInfo--->");
			}

			@Override
			public void onSuccess(com.b.a.e.d<File> responseInfo) {
				System.out.println("---ResponseInfo--->" + responseInfo.a.getPath());
			}

			@Override
			public void onFailure(com.b.a.d.c error, String msg) {
				System.out.println("---ResponseInfo- 错误-->" + msg);
			}
		});
	}
}
