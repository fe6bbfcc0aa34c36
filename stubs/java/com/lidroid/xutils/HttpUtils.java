// Stands in for xUtils 2's HttpUtils: sends requests and downloads files through HttpHandler.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;

public class HttpUtils {
	private final int timeout;

	public HttpUtils() {
		this(15 * 1000);
	}

	/** connection and read timeout in milliseconds */
	public HttpUtils(int timeout) {
		this.timeout = timeout;
	}

	/** no response is cached here, so every request goes to the server */
	public void configCurrentHttpCacheExpiry(long expiry) {
	}

	public <T> HttpHandler<T> send(HttpMethod method, String url, RequestCallBack<T> callBack) {
		return send(method, url, null, callBack);
	}

	public <T> HttpHandler<T> send(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
		return HttpHandler.create(method, url, params, null, false, false, timeout, callBack);
	}

	/** autoResume asks for the rest of a partly loaded file, autoRename takes the server's file name */
	public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename, RequestCallBack<File> callBack) {
		return HttpHandler.create(HttpMethod.GET, url, null, new File(target), autoResume, autoRename, timeout, callBack);
	}
}
