/*
 * Shows short toasts and writes Logcat lines. The many aliases forward to show, log, debug or e,
 * which set the level to info, debug or error. The tag "fzh" is used when none is given.
 */
package com.bin.fzh.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * 提示与日志
 */
public class ToastUtil {

    private static final String TAG = "fzh";

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showMessage(Context context, String msg) {
        show(context, msg);
    }

    public static void log(String msg) {
        // Concatenating with "" turns a null message into the text "null", since Log rejects a
        // null message.
        Log.i(TAG, "" + msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, "" + msg);
    }

    public static void logMessage(String msg) {
        log(msg);
    }

    public static void print(String msg) {
        log(msg);
    }

    public static void logDebug(String msg) {
        Log.d(TAG, "" + msg);
    }

    public static void logTagged(String tag, String msg) {
        log(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        log(tag, msg);
    }

    public static void info(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, "" + msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, "" + msg);
    }

    public static void logE(String tag, String msg) {
        e(tag, msg);
    }

    public static void logError(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }
}
