// Stands in for UMeng's analytics agent: page and session events are taken and nothing is recorded.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /** activity duration tracking; nothing is tracked */
    public static void openActivityDurationTrack(boolean enabled) {
    }
}
