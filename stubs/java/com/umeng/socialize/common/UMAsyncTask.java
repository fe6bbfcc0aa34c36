// Stands in for UMeng social SDK's UMAsyncTask: onPreExecute() on the caller's thread, doInBackground() on a background thread, onPostExecute(result) on the main thread.
package com.umeng.socialize.common;

import android.os.Handler;
import android.os.Looper;

public abstract class UMAsyncTask<T> {

    protected abstract T doInBackground();

    protected void onPreExecute() {
    }

    protected void onPostExecute(T result) {
    }

    public void execute() {
        onPreExecute();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final T result = doInBackground();
            main.post(() -> onPostExecute(result));
        }).start();
    }
}
