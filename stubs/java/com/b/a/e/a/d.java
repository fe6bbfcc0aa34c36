// Stands in for xUtils 2's RequestCallBack (obfuscated name): what a request tells its caller, always on the main thread.
package com.b.a.e.a;

public abstract class d<T> {

	public void onStart() {
	}

	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(com.b.a.e.d<T> responseInfo);

	public abstract void onFailure(com.b.a.d.c error, String msg);

	public void onCancelled() {
	}
}
