// Stands in for xUtils 2's HttpUtils (obfuscated name): sends requests and downloads files through b_2.
package com.b.a;

import com.b.a.e.a.d;
import com.b.a.e.b.b_2.a_2;
import com.b.a.e.b_2;
import com.b.a.e.c;

import java.io.File;

public class c_2 {
	private final int timeout;

	public c_2() {
		this(15 * 1000);
	}

	/** connection and read timeout in milliseconds */
	public c_2(int timeout) {
		this.timeout = timeout;
	}

	/** configCurrentHttpCacheExpiry: no response is cached here, so every request goes to the server */
	public void b(long expiry) {
	}

	public <T> b_2<T> a(a_2 method, String url, d<T> callBack) {
		return a(method, url, null, callBack);
	}

	public <T> b_2<T> a(a_2 method, String url, c params, d<T> callBack) {
		return b_2.create(method, url, params, null, false, false, timeout, callBack);
	}

	/** download to target; autoResume asks for the rest of a partly loaded file, autoRename takes the server's file name */
	public b_2<File> a(String url, String target, boolean autoResume, boolean autoRename, d<File> callBack) {
		return b_2.create(a_2.GET, url, null, new File(target), autoResume, autoRename, timeout, callBack);
	}
}
