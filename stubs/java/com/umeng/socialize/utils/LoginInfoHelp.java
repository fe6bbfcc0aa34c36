// Stands in for UMeng social SDK's LoginInfoHelp: the platform of the last sign-in, in preferences.
package com.umeng.socialize.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class LoginInfoHelp {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("umeng_socialize_login", Context.MODE_PRIVATE);
    }

    /** isPlatformLogin */
    public static boolean c(Context context) {
        return prefs(context).contains("platform");
    }

    /** getLoginInfo */
    public static SHARE_MEDIA b(Context context) {
        return SHARE_MEDIA.a(prefs(context).getString("platform", null));
    }

    /** saveLoginInfo */
    public static void a(Context context, String platform) {
        prefs(context).edit().putString("platform", platform).apply();
    }
}
