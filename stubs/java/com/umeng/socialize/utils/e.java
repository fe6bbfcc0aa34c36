// Stands in for UMeng social SDK's Log (obfuscated name).
package com.umeng.socialize.utils;

import android.util.Log;

public class e {

    public static void b(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }
}
