// Stands in for xUtils 2's HttpHandler: one request or download over HttpURLConnection on a background thread, its callbacks posted to the main thread; stop() cancels it.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpHandler<T> implements Runnable {

	public enum State {
		WAITING, STARTED, LOADING, SUCCESS, FAILURE, CANCELLED
	}

	/** The text xUtils gives a resumed download that the server answers with 416. */
	static final String DOWNLOADED = "maybe the file has downloaded completely";

	private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
		Thread thread = new Thread(r, "xutils-http");
		thread.setDaemon(true);
		return thread;
	});

	private final Handler main = new Handler(Looper.getMainLooper());
	private final HttpMethod method;
	private final String url;
	private final RequestParams params;
	private final File target;
	private final boolean autoResume;
	private final boolean autoRename;
	private final int timeout;
	private final RequestCallBack<T> callBack;
	private volatile State state = State.WAITING;

	private HttpHandler(HttpMethod method, String url, RequestParams params, File target, boolean autoResume, boolean autoRename, int timeout,
			RequestCallBack<T> callBack) {
		this.method = method;
		this.url = url;
		this.params = params;
		this.target = target;
		this.autoResume = autoResume;
		this.autoRename = autoRename;
		this.timeout = timeout;
		this.callBack = callBack;
	}

	/** made by HttpUtils: onStart is posted, then the request runs on the pool */
	public static <T> HttpHandler<T> create(HttpMethod method, String url, RequestParams params, File target, boolean autoResume,
			boolean autoRename, int timeout, RequestCallBack<T> callBack) {
		final HttpHandler<T> handler = new HttpHandler<>(method, url, params, target, autoResume, autoRename, timeout, callBack);
		handler.main.post(() -> {
			if (handler.state != State.CANCELLED) {
				callBack.onStart();
			}
		});
		POOL.execute(handler);
		return handler;
	}

	/** the callback hears onCancelled, and nothing more from this request */
	public void stop() {
		// Only the state changes here: the connection stays open and run() sees the cancel only
		// between reads, so a blocked read goes on until data arrives or the timeout ends it,
		// whereas xUtils aborts the request at once.
		if (stop(State.CANCELLED)) {
			main.post(callBack::onCancelled);
		}
	}

	/** whether the request has ended: done, failed or cancelled */
	public boolean isStopped() {
		return state == State.SUCCESS || state == State.FAILURE || state == State.CANCELLED;
	}

	public State getState() {
		return state;
	}

	private synchronized boolean stop(State end) {
		if (isStopped()) {
			return false;
		}
		state = end;
		return true;
	}

	@Override
	public void run() {
		if (isStopped()) {
			return;
		}
		state = State.STARTED;
		HttpURLConnection conn = null;
		try {
			String query = "";
			boolean sendBody = method != HttpMethod.GET && method != HttpMethod.DELETE;
			if (params != null) {
				query = RequestParams.encode(params.query);
				if (!sendBody && !params.body.isEmpty()) {
					// a GET carries no body: its body parameters travel in the query string too
					query += (query.isEmpty() ? "" : "&") + RequestParams.encode(params.body);
				}
			}
			String fullUrl = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
			conn = (HttpURLConnection) new URL(fullUrl).openConnection();
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setRequestMethod(method.name());
			long existing = 0;
			if (target != null && autoResume && target.length() > 0) {
				existing = target.length();
				conn.setRequestProperty("Range", "bytes=" + existing + "-");
			}
			if (sendBody) {
				RequestParams body = params != null ? params : new RequestParams();
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", body.contentType());
				// Upload progress is never posted, so onLoading always gets isUploading false;
				// xUtils also reports the body's upload, with isUploading true.
				try (OutputStream out = conn.getOutputStream()) {
					body.writeBody(out);
				}
			}

			int code = conn.getResponseCode();
			if (code == 416 && target != null) {
				fail(new HttpException(DOWNLOADED), DOWNLOADED);
				return;
			}
			if (code >= 300) {
				String msg = code + " " + conn.getResponseMessage();
				fail(new HttpException(msg), msg);
				return;
			}
			boolean append = code == 206;
			long current = append ? existing : 0;
			long length = conn.getContentLengthLong();
			long total = length < 0 ? -1 : current + length;

			OutputStream out;
			if (target != null) {
				if (target.getParentFile() != null) {
					target.getParentFile().mkdirs();
				}
				out = new FileOutputStream(target, append);
			} else {
				out = new ByteArrayOutputStream();
			}
			state = State.LOADING;
			try (InputStream in = conn.getInputStream(); OutputStream sink = out) {
				byte[] buffer = new byte[8192];
				long lastReport = 0;
				for (int n; (n = in.read(buffer)) != -1; ) {
					if (isStopped()) {
						return;
					}
					sink.write(buffer, 0, n);
					current += n;
					long now = System.currentTimeMillis();
					if (now - lastReport >= 200) {
						lastReport = now;
						loading(total, current);
					}
				}
			}
			loading(total < 0 ? current : total, current);

			Object result;
			if (target != null) {
				result = autoRename ? rename(conn.getHeaderField("Content-Disposition")) : target;
			} else {
				// Text is always decoded as UTF-8; xUtils uses the charset set by
				// configResponseTextCharset, UTF-8 by default.
				result = new String(((ByteArrayOutputStream) out).toByteArray(), StandardCharsets.UTF_8);
			}
			@SuppressWarnings("unchecked")
			final ResponseInfo<T> info = new ResponseInfo<>((T) result);
			if (stop(State.SUCCESS)) {
				main.post(() -> callBack.onSuccess(info));
			}
		} catch (IOException e) {
			// The failure is reported at once, with no retry; xUtils HttpUtils first retries a
			// failed request through its retry handler.
			String msg = e.getMessage() != null ? e.getMessage() : e.toString();
			fail(new HttpException(e), msg);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void loading(final long total, final long current) {
		main.post(() -> {
			if (state != State.CANCELLED) {
				callBack.onLoading(total, current, false);
			}
		});
	}

	private void fail(final HttpException error, final String msg) {
		if (stop(State.FAILURE)) {
			main.post(() -> callBack.onFailure(error, msg));
		}
	}

	/** autoRename: the file takes the name that the server's Content-Disposition gives, if any */
	private File rename(String disposition) {
		int at = disposition == null ? -1 : disposition.indexOf("filename=");
		if (at < 0) {
			return target;
		}
		String name = disposition.substring(at + 9).replace("\"", "").trim();
		File renamed = new File(target.getParentFile(), name);
		return !name.isEmpty() && target.renameTo(renamed) ? renamed : target;
	}
}
