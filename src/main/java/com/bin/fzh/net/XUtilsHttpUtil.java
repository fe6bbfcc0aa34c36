/*
 * Sends every request through xUtils HttpUtils and binds each JSON reply, with one lazily created
 * Gson, to the type that the SuccessCallback reports. Every get, post and upload overload ends in
 * the seven-argument request. That method builds a fresh client and RequestParams per call, so the
 * Gson instance is the only state calls share. isPost2Body decides whether plain pairs go in the
 * query string or the body, while files always go in as body parameters. A reply that fails to
 * bind reaches only onFromJsonError, and a transport failure reaches onError with its message.
 */
package com.bin.fzh.net;

import android.util.Log;

import com.bin.fzh.f.error.ErrorHandler;
import com.bin.fzh.f.error.SuccessCallback;
import com.bin.fzh.util.ToastUtil;
import com.google.gson.Gson;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.util.Map;
import java.util.Set;

public class XUtilsHttpUtil {
	
	/**
	 * Built on the first getGson call and reused for every reply.
	 */
	private static Gson gson;

	public static Gson getGson() {
		if(gson==null){
			gson = new Gson();
		}
		return gson;
	}
	
	
	/**
	 * 请求信息和返回结果的打印, 对请求的结果进行解析，成功时方法调用，返回实体参数bean，失败调用error方法
	 * 
	 * @param httpMethod
	 *            HttpMethod.POST 或 HttpMethod.GET ...
	 * @param url
	 *            服务器url（包括参数的拼接）
	 * @param params
	 *            封装的请求参数
	 * @param successCallback
	 *            请求成功的回调
	 * @param errorHandler
	 *            http错误/ json解析错误/ 数据错误的回调
	 */
	public static void request(HttpMethod httpMethod, final String url, Map<String, String> params, Map<String, File> files,
			final SuccessCallback successCallback, final ErrorHandler errorHandler, boolean isPost2Body) {
		
		Log.i("url", url);
		
		// A fresh HttpUtils and RequestParams are built for every call. 5 * 1000 = 5000.
		final HttpUtils httpUtils = new HttpUtils(5*1000); // 设置超时时间
		
		RequestParams requestParams = new RequestParams();

		//添加请求参数
		if (params != null) {
			Set<String> set = params.keySet();
			for (Object object : set) {
				String key = object.toString();
				String val = params.get(key);
				// true sends each pair through RequestParams and false sends it through d. Null maps add
				// nothing.
				if (isPost2Body) {
					// With true, the pair travels in the URL even on POST: post(url, {a=1}, cb,
					// eh, true) sends a=1 in the query string.
					requestParams.addQueryStringParameter(key, val);
				} else {
					requestParams.addBodyParameter(key, val);
				}
			}
		}
		
		//添加上传的文件参数
		if(files!=null){
			// Each file becomes a body parameter under its map key, whatever isPost2Body is.
			Set<String> set = files.keySet();
			for (Object object: set) {
				 String key = object.toString();
				 File val = files.get(key);
				requestParams.addBodyParameter(key, val);
			}
		}

		// 开始请求
		httpUtils.send(httpMethod, url, requestParams, new RequestCallBack<String>() {

			// Logs the raw text and then binds it. Only a successful bind reaches onSuccess; a
			// bind failure returns after onFromJsonError and does not call onError.
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				closeClient(httpUtils);
				ToastUtil.debug("httpUtil", "result: "
						+ response.result);

				Object successResponseBean;
				try {
					successResponseBean = getGson().fromJson(response.result, successCallback.getGenericType(0));

				} catch (Exception e) {
					Log.e("error", "填充的数据和对应Bean类的数据结构或类型不一致! BeanClass:" + successCallback.getGenericType(0).getName() + "/n Data:" + response.result);
					e.printStackTrace();
					errorHandler.onFromJsonError(successCallback.getGenericType(0), response.result);
					return;
				}
				successCallback.onSuccess(successResponseBean);
			}

			// Only the message is forwarded; the HttpException itself is dropped.
			@Override
			public void onFailure(HttpException error, String msg) {
				errorHandler.onError(msg);
			}
		});
	}
	
	
	
	/**
	 * Sets isPost2Body to false, so plain parameters go in the body.
	 */
	public static void request(HttpMethod httpMethod, final String url, Map<String, String> params, Map<String, File> files,
			final SuccessCallback successCallback, final ErrorHandler errorHandler) {

		request(httpMethod, url, params, files, successCallback, errorHandler, false);
	}
	
	
	
	/**
	 * Sends params and files together as one POST of body parameters.
	 */
	public static void upload(final String url, Map<String, String> params, Map<String, File> files,
			final SuccessCallback successCallback, final ErrorHandler errorHandler){
		
		final HttpUtils httpUtils = new HttpUtils(5*1000); // 设置超时时间
		
		request(HttpMethod.POST, url, params, files, successCallback, errorHandler);
	}
	
	

	public static void get(String url, Map<String, String> params,
			SuccessCallback successCallback, ErrorHandler errorHandler) {
		
		// A null files map, so no file parts are added.
		request(HttpMethod.GET, url, params, null, successCallback ,errorHandler);
	}

	public static void get(String url, Map<String, String> params,
			SuccessCallback successCallback, ErrorHandler errorHandler, boolean enable_caching) {
		// enable_caching is passed on as isPost2Body, so true routes parameters through RequestParams here.
		request(HttpMethod.GET, url, params, null, successCallback, errorHandler, enable_caching);
	}
	
	
	/**
	 * Null params, so no plain parameters are added.
	 */
	public static void get(String url, SuccessCallback successCallback, ErrorHandler errorHandler) {
		
		get(url, null, successCallback, errorHandler);
	}
	
	public static void post(String url, SuccessCallback successCallback, ErrorHandler errorHandler) {
		
		post(url, null, successCallback, errorHandler);
	}
	
	public static void post(String url, Map<String, String> params,
			SuccessCallback successCallback, ErrorHandler errorHandler, boolean isPost2Body) {
		
		request(HttpMethod.POST, url, params, null, successCallback ,errorHandler, isPost2Body);
	}

	public static void post(String url, Map<String, String> params,
			SuccessCallback successCallback, ErrorHandler errorHandler) {
		// Sets isPost2Body to false, so the pairs are sent as body parameters.
		post(url, params, successCallback, errorHandler, false);
	}
	

	private static void closeClient(HttpUtils httpUtils) {
	}

	
}
