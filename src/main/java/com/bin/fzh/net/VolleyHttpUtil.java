/*
 * Sends HTTP requests with key/value parameters, binds the JSON reply with one shared Gson to the
 * type that successCallback.getGenericType(0) reports, and passes the result to
 * SuccessCallback.onSuccess, or reports failures to ErrorHandler. init must run before any
 * Volley-backed call, because only it fills the static requestQueue that get, post, addRequest and
 * the six-argument request read. On the HttpUtils path, each call builds its own client and
 * parameter set. On the Volley path, the shared queue decodes bytes to text on a worker thread and
 * delivers that text for JSON binding. A JSON mismatch ends in onFromJsonError on both paths, and
 * the Volley path also calls onError.
 */
package com.bin.fzh.net;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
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
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Two transports. The seven-argument request, which takes a files map, goes through HttpUtils. The get
 * and post methods and the six-argument request go through the Volley queue that init creates.
 */
public class VolleyHttpUtil {

	/**
	 * Created on the first getGson call and then reused for every reply on both transports.
	 */
	private static Gson gson;
	/**
	 * Null until init runs; getRequestQueue, addRequest, cancelAll and the Volley request all read
	 * this one queue.
	 */
	private static RequestQueue requestQueue;
	
	public static Gson getGson() {
		if(gson==null){
			gson = new Gson();
		}
		return gson;
	}
	
	/**
	 * Call once with a Context before any Volley request. Calling it again replaces the queue, and
	 * requests already added stay on the old queue object.
	 */
	public static void init(Context context) {
		/**使用Volley请求*/
		requestQueue = Volley.newRequestQueue(context);
		
		// getMemoryClass is the per-app heap limit in megabytes.
		int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
		.getMemoryClass();
		
		// One eighth of that limit in bytes: a memory class of 64 gives 1024*1024*64/8 =
		// 8,388,608, which stays well inside int range.
		int cacheSize = 1024 * 1024 * memClass / 8;

	}

	/**
	 * Both branches return the field as it is, so the result is null until init has run.
	 */
	public static RequestQueue getRequestQueue() {
		if (requestQueue != null) {
			return requestQueue;
		} else {
			return null;
		}
	}

	/**
	 * A null tag leaves the request untagged, so cancelAll cannot reach it by tag. Any exception
	 * from add is printed and swallowed, including the NullPointerException thrown when init has
	 * not run, so the caller gets no signal that nothing was queued.
	 */
	public static void addRequest(Request<?> req, Object tag) {
		if (tag != null) {
			req.setTag(tag);
		}
		try {
			requestQueue.add(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Volley cancels each request whose tag is the same object as the argument, by identity and
	 * not by equals. Before init this does nothing.
	 */
	public static void cancelAll(Object tag) {
		if (requestQueue != null) {
			requestQueue.cancelAll(tag);
		}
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
		
		// 5*1000 is a 5000 ms timeout, and it applies only to this client, which is built anew on
		// every call.
		final HttpUtils httpUtils = new HttpUtils(5*1000); // 设置超时时间
		
		RequestParams requestParams = new RequestParams();

		//添加请求参数
		if (params != null) {
			// With enable_caching true, each pair becomes a query-string parameter; otherwise it
			// becomes a body parameter. A null map adds nothing.
			Set<String> set = params.keySet();
			for (Object object : set) {
				String key = object.toString();
				String val = params.get(key);
				if (enable_caching) {
					requestParams.addQueryStringParameter(key, val);
				} else {
					requestParams.addBodyParameter(key, val);
				}
			}
		}
		
		//添加上传的文件参数
		if(files!=null){
			// Files are always added as body parameters under their map keys, whatever
			// enable_caching says.
			Set<String> set = files.keySet();
			for (Object object: set) {
				 String key = object.toString();
				 File val = files.get(key);
				requestParams.addBodyParameter(key, val);
			}
		}

		// 开始请求
		httpUtils.send(httpMethod, url, requestParams, new RequestCallBack<String>() {

			// Only a successful bind of response.result reaches onSuccess.
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				closeClient(httpUtils);

				Object successResponseBean;
				try {
					/**
					 * 1.将返回的json串和自定义bean对象绑定
					 * 2.将对象回调成功
					 */
					successResponseBean = getGson().fromJson(response.result, successCallback.getGenericType(0));
					System.out.println("------arg0--->"+response);
				} catch (Exception e) {
					Log.e("error", "填充的数据和对应Bean类的数据结构或类型不一致! BeanClass:" + successCallback.getGenericType(0).getName() + "/n Data:" + response.result);
					e.printStackTrace();
					errorHandler.onFromJsonError(successCallback.getGenericType(0), response.result);
					return;
				}
				successCallback.onSuccess(successResponseBean);
			}

			// Only the message string is forwarded; the HttpException itself is dropped.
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

		request(httpMethod, url, params, files, successCallback, errorHandler, false);
	}
	
	
	/**
	 * Builds an anonymous Request<String> and adds it straight to the shared queue. If init has
	 * not run, getRequestQueue returns null, and this method throws NullPointerException back to
	 * the caller.
	 */
	public static void request(HttpMethod httpMethod, final String url, final Map<String, String> params, 
			final SuccessCallback successCallback, final ErrorHandler errorHandler, boolean enable_caching) {
		ToastUtil.info("url", url);
		ToastUtil.info("httpUtil", "=================== 调用Volley框架的请求 ===============");
		
		// GET, POST, PUT and DELETE map one to one; any other value falls back to GET.
		int method = toVolleyMethod(httpMethod);
		// Network errors, timeouts and the ParseError from parseNetworkResponse all arrive here,
		// and only error.toString() is passed on to onError.
		Request<String> stringRequest = new Request<String>(method, url, new Response.ErrorListener() {
	        @Override
	        public void onErrorResponse(VolleyError error) {
	            ToastUtil.error("请求错误",error.toString());
	            errorHandler.onError(error.toString());
	        }
	    }){
			@Override
			protected void deliverResponse(String response) {
				handleResponse(response);
			}
			
			@Override
			protected Response<String> parseNetworkResponse(
					NetworkResponse response) {
			    // Runs on a Volley network thread. It decodes the bytes with the charset from
			    // Content-Type, and Volley's parser falls back to ISO-8859-1 when none is given.
			    // It also attaches cache metadata built from the headers. An unknown charset name
			    // becomes a ParseError, which goes to the error listener instead of
			    // deliverResponse.
			    try {
			    	//处理中文乱码
			        String parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			        ToastUtil.print(parsed);
			        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
			    } catch (UnsupportedEncodingException e) {
			        return Response.error(new ParseError(e));
			    }
			}
			
			// On a bind failure, onFromJsonError runs first and then onError with the exception
			// text, which the HttpUtils path does not do.
			protected void handleResponse(String response) {
				Object successResponseBean;
				try {
					/**
					 * 1.将返回的json串和自定义bean对象绑定
					 * 2.将对象回调成功
					 */
					successResponseBean = getGson().fromJson(response, successCallback.getGenericType(0));
			
				} catch (Exception e) {
					// When the body does not match the class, onError is called instead of
					// onSuccess.
					ToastUtil.error("error", "填充的数据和对应Bean类的数据结构或类型不一致! BeanClass:" + successCallback.getGenericType(0).getName() + "/n Data:" + response);
					e.printStackTrace();
					errorHandler.onFromJsonError(successCallback.getGenericType(0), response);
					errorHandler.onError(e.toString());
					return;
				}
				successCallback.onSuccess(successResponseBean);
			}
			
			
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// When Volley builds a form body, it encodes this map. Pairs with a null key or a
				// null value are dropped, and a null params map yields an empty map.
				Map<String, String> map = new HashMap<String, String>();
				if(params != null){
					for(Object uk:params.keySet()){
						String key = uk.toString();
						String val = params.get(key);
						if(key!=null && val != null)
							map.put(key, val);
						
					}
				}
				return map;
			}
	    };
	    getRequestQueue().add(stringRequest);
		
	}

	/**将框架的Post转成volley的Post*/
	private static int toVolleyMethod(HttpMethod httpMethod) {
		// For example, HttpMethod.PUT becomes Request.Method.PUT, while HEAD, any other value or a
		// null argument reaches the last return and becomes GET.
		if(httpMethod == HttpMethod.GET){
			return Request.Method.GET;
		}else if(httpMethod == HttpMethod.POST){
			return Request.Method.POST;
		}else if(httpMethod == HttpMethod.PUT){
			return Request.Method.PUT;
		}else if(httpMethod == HttpMethod.DELETE){
			return Request.Method.DELETE;
		}
		
		return Request.Method.GET;
	}
	
	/**
	 * This five-argument form has no files argument, so it goes through Volley with enable_caching
	 * set to false.
	 */
	public static void request(HttpMethod httpMethod, final String url, Map<String, String> params,
			final SuccessCallback successCallback, final ErrorHandler errorHandler) {

		request(httpMethod, url, params, successCallback, errorHandler, false);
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
		
		// Uploads use the HttpUtils path, because the Volley request has no file parts.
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
		
		// Resolves to the five-argument request, so a plain get goes through Volley, not
		// HttpUtils.
		request(HttpMethod.GET, url, params, successCallback ,errorHandler);
	}

	public static void get(String url, Map<String, String> params,
			SuccessCallback successCallback, ErrorHandler errorHandler, boolean enable_caching) {
		request(HttpMethod.GET, url, params, successCallback, errorHandler, enable_caching);
	}
	
	
	/**
	 * With null params, getParams on the Volley request returns an empty map.
	 */
	public static void get(String url, SuccessCallback successCallback, ErrorHandler errorHandler) {
		
		get(url, null, successCallback, errorHandler);
	}
	
	public static void post(String url, SuccessCallback successCallback, ErrorHandler errorHandler) {
		
		post(url, null, successCallback, errorHandler);
	}
	
	public static void post(String url, Map<String, String> params,
			SuccessCallback successCallback, ErrorHandler errorHandler, boolean enable_caching) {
		
		request(HttpMethod.POST, url, params, successCallback ,errorHandler, enable_caching);
	}

	public static void post(String url, Map<String, String> params,
			SuccessCallback successCallback, ErrorHandler errorHandler) {
		post(url, params, successCallback, errorHandler, false);
	}
	

	private static void closeClient(HttpUtils httpUtils) {
	}

	
	
	
	
	
}
