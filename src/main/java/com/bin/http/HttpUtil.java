package com.bin.http;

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

/**
 * Static helpers that send a request through HttpUtils and pass the JSON reply, parsed with Gson, to a
 * SuccessCallback.
 */
public class HttpUtil {
	
	private static Gson gson;

	/**
	 * The Gson instance is created on first use and then shared by every request in this class.
	 */
	public static Gson getGson() {
		if(gson==null){
			gson = new Gson();
		}
		return gson;
	}
	
	/**
	 * 请求信息和返回结果的打印, 对请求的结果进行解析，成功时方法调用，返回实体bean参数
	 * 
	 * @param httpMethod
	 *            HttpMethod.POST 或 HttpMethod.GET ...
	 * @param url
	 *            服务器url（包括参数的拼接）
	 * @param params
	 *            封装的请求参数
	 * @param successCallback
	 *            请求成功的回调
	 */
	public static void request(HttpMethod httpMethod, final String url, Map<String, String> params, Map<String, File> files,
			final SuccessCallback successCallback, final ErrorHandler errorHandler, boolean enable_caching) {
		
		Log.i("url", url);
		
		// Each call builds its own HttpUtils and c, so no request state is shared between calls. 5 *
		// 1000 = 5000.
		final HttpUtils httpUtils = new HttpUtils(5*1000); // 设置超时时间
		
		RequestParams requestParams = new RequestParams();

		//添加请求参数
		if (params != null) {
			Set<String> set = params.keySet();
			for (Object object : set) {
				String key = object.toString();
				String val = params.get(key);
				// enable_caching only chooses whether each pair goes to RequestParams or to d. Null values are
				// passed on unchanged.
				if (enable_caching) {
					requestParams.addQueryStringParameter(key, val);
				} else {
					requestParams.addBodyParameter(key, val);
				}
			}
		}
		
		//添加上传的文件参数
		if(files!=null){
			// Each file is added under its map key. A null map adds none.
			Set<String> set = files.keySet();
			for (Object object: set) {
				 String key = object.toString();
				 File val = files.get(key);
				requestParams.addBodyParameter(key, val);
			}
		}

		// 开始请求
		httpUtils.send(httpMethod, url, requestParams, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				closeClient(httpUtils);
				ToastUtil.debug("httpUtil", "result: "
						+ response.result);

				Object successResponseBean;
				// getGenericType(0) supplies the target class. Gson returns null for an empty
				// body, and that null is then passed to onSuccess.
				try {
					/**
					 * 1.将返回的json串和自定义bean对象绑定
					 * 2.将对象回调成功
					 */
					successResponseBean = getGson().fromJson(response.result, successCallback.getGenericType(0));

				} catch (Exception e) {
					// A body that does not fit the class ends here, so onSuccess is not called for
					// it.
					Log.e("error", "填充的数据和对应Bean类的数据结构或类型不一致! BeanClass:" + successCallback.getGenericType(0).getName() + "/n Data:" + response.result);
					e.printStackTrace();
					errorHandler.onFromJsonError(successCallback.getGenericType(0), response.result);
					return;
				}
				successCallback.onSuccess(successResponseBean);
			}

			// Transport failures go only to onError. No body is parsed on this path.
			@Override
			public void onFailure(HttpException error, String msg) {
				errorHandler.onError(msg);
			}
		});
	}
	
	
	/**
	 * 请求信息和返回结果的打印, 对请求的结果进行解析，成功时方法调用，返回实体bean参数
	 * 
	 * @param httpMethod
	 *            HttpMethod.POST 或 HttpMethod.GET ...
	 * @param url
	 *            服务器url（包括参数的拼接）
	 * @param params
	 *            封装的请求参数
	 * @param successCallback
	 *            请求成功的回调
	 */
	public static void request(HttpMethod httpMethod, final String url, Map<String, String> params, Map<String, File> files,
			final SuccessCallback successCallback, final ErrorHandler errorHandler) {

		// Defaults enable_caching to false, so every parameter goes to d.
		request(httpMethod, url, params, files, successCallback, errorHandler, false);
	}
	
	
	/**
	 * 填充参数表上传文件, 对请求的结果进行解析，成功时方法调用，返回实体bean参数
	 * 
	 * @param url
	 *            服务器url（包括参数的拼接）
	 * @param params
	 *            封装的请求参数
	 * @param successCallback
	 *            请求成功的回调
	 */
	public static void upload(final String url, Map<String, String> params, Map<String, File> files,
			final SuccessCallback successCallback, final ErrorHandler errorHandler){
		
		final HttpUtils httpUtils = new HttpUtils(5*1000); // 设置超时时间
		
		request(HttpMethod.POST, url, params, files, successCallback, errorHandler);
	}
	
	

	/**
	 * 请求信息和返回结果的打印, 成功时方法调用
	 * 
	 * @param url
	 *            服务器url（包括参数的拼接）
	 * @param params
	 *            封装的请求参数
	 * @param successCallback
	 *            请求成功的回调
	 */
	public static void get(String url, Map<String, String> params,
			SuccessCallback successCallback, ErrorHandler errorHandler) {
		
		request(HttpMethod.GET, url, params, null, successCallback ,errorHandler);
	}

	public static void get(String url, Map<String, String> params,
			SuccessCallback successCallback, ErrorHandler errorHandler, boolean enable_caching) {
		request(HttpMethod.GET, url, params, null, successCallback, errorHandler, enable_caching);
	}
	
	
	/**
	 * Passes a null map, so no parameters are added.
	 */
	public static void get(String url, SuccessCallback successCallback, ErrorHandler errorHandler) {
		
		get(url, null, successCallback, errorHandler);
	}
	
	public static void post(String url, SuccessCallback successCallback, ErrorHandler errorHandler) {
		
		post(url, null, successCallback, errorHandler);
	}
	
	public static void post(String url, Map<String, String> params,
			SuccessCallback successCallback, ErrorHandler errorHandler, boolean enable_caching) {
		
		request(HttpMethod.POST, url, params, null, successCallback ,errorHandler, enable_caching);
	}

	public static void post(String url, Map<String, String> params,
			SuccessCallback successCallback, ErrorHandler errorHandler) {
		post(url, params, successCallback, errorHandler, false);
	}
	

	private static void closeClient(HttpUtils httpUtils) {
	}

	
	
	
}
