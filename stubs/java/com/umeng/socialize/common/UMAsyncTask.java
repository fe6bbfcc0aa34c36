// Stands in for UMeng social SDK's UMAsyncTask: a() on the caller's thread, b() on a background thread, a(result) on the main thread.
package com.umeng.socialize.common;

import android.os.Handler;
import android.os.Looper;

public abstract class UMAsyncTask<T> {

    protected abstract T b();

    protected void a() {
    }

    protected void a(T result) {
    }

    /** execute */
    public void c() {
        a();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final T result = b();
            main.post(() -> a(result));
        }).start();
    }
}
