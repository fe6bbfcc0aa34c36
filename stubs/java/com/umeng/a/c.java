// Stands in for UMeng's analytics agent under its obfuscated name (MobclickAgent): records nothing.
package com.umeng.a;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class c extends MobclickAgent {

    /** onPageStart */
    public static void a(String page) {
        onPageStart(page);
    }

    /** onPageEnd */
    public static void b(String page) {
        onPageEnd(page);
    }

    /** onPause */
    public static void a(Context context) {
        onPause(context);
    }

    /** onResume */
    public static void b(Context context) {
        onResume(context);
    }

    /** a setting of the agent (activity duration tracking); nothing is tracked */
    public static void d(boolean enabled) {
    }
}
