// Stands in for UMeng social SDK's OauthHelper (obfuscated name): each platform's authorised user id, in preferences, as the OAuth controller records it.
package com.umeng.socialize.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.umeng.socialize.bean.i;

import java.util.HashMap;
import java.util.Map;

public class g {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("umeng_socialize_oauth", Context.MODE_PRIVATE);
    }

    /** getAuthenticatedPlatform */
    public static Map<i, String> a(Context context) {
        Map<i, String> map = new HashMap<>();
        for (i platform : i.values()) {
            if (a(context, platform)) {
                map.put(platform, e(context, platform));
            }
        }
        return map;
    }

    /** isAuthenticated */
    public static boolean a(Context context, i platform) {
        return !TextUtils.isEmpty(e(context, platform));
    }

    /** isAuthenticatedAndTokenNotExpired: no expiry is kept, so the same as a(context, platform) */
    public static boolean b(Context context, i platform) {
        return a(context, platform);
    }

    /** setUsid */
    public static void b(Context context, i platform, String usid) {
        prefs(context).edit().putString(platform.toString(), usid).apply();
    }

    /** getUsid */
    public static String e(Context context, i platform) {
        return prefs(context).getString(platform.toString(), null);
    }

    /** remove */
    public static void g(Context context, i platform) {
        prefs(context).edit().remove(platform.toString()).apply();
    }

    /** removeTokenExpiresIn: no expiry is kept */
    public static void d(Context context, i platform) {
    }
}
