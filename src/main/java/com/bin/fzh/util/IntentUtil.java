/*
 * Starts activities by class, optionally with extras taken from a map, and checks whether an
 * Intent can be handled. The alias methods forward to startActivity, and showToast forwards to
 * ToastUtil.show.
 */
package com.bin.fzh.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.io.Serializable;
import java.util.Map;

/**
 * 打开界面
 */
public class IntentUtil {

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void openActivity(Context context, Class<?> cls) {
        startActivity(context, cls);
    }

    /**
     * 每一项作为字符串参数传给要打开的界面
     */
    public static void startActivity(Context context, Class<?> cls, Map<String, String> params) {
        Intent intent = new Intent(context, cls);
        // Each entry becomes a String extra under its key. An empty map starts the activity with
        // no extras.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        context.startActivity(intent);
    }

    public static void startActivityWithExtras(Context context, Class<?> cls, Map<String, String> params) {
        startActivity(context, cls, params);
    }

    public static void startActivityWithParams(Context context, Class<?> cls, Map<String, String> params) {
        startActivity(context, cls, params);
    }

    /**
     * 每一项作为 Serializable 参数传给要打开的界面
     */
    public static void start(Context context, Class<?> cls, Map<String, Object> params) {
        Intent intent = new Intent(context, cls);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Each value must implement Serializable, or the cast throws ClassCastException. A
            // null value passes the cast.
            intent.putExtra(entry.getKey(), (Serializable) entry.getValue());
        }
        context.startActivity(intent);
    }

    /**
     * 是否有应用能处理该 Intent
     */
    public static boolean isAvailable(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY keeps only activities in the default category, the ones an implicit
        // startActivity can reach. Zero matches means starting the Intent would throw
        // ActivityNotFoundException.
        return context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    public static void showToast(Context context, String msg) {
        ToastUtil.show(context, msg);
    }
}
