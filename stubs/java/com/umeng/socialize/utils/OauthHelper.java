// Stands in for UMeng social SDK's OauthHelper: each platform's authorised user id, in preferences, as the OAuth controller records it.
package com.umeng.socialize.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class OauthHelper {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("umeng_socialize_oauth", Context.MODE_PRIVATE);
    }

    /** getAuthenticatedPlatform */
    public static Map<SHARE_MEDIA, String> a(Context context) {
        Map<SHARE_MEDIA, String> map = new HashMap<>();
        for (SHARE_MEDIA platform : SHARE_MEDIA.values()) {
            if (a(context, platform)) {
                map.put(platform, e(context, platform));
            }
        }
        return map;
    }

    /** isAuthenticated */
    public static boolean a(Context context, SHARE_MEDIA platform) {
        return !TextUtils.isEmpty(e(context, platform));
    }

    /** isAuthenticatedAndTokenNotExpired: no expiry is kept, so the same as a(context, platform) */
    public static boolean b(Context context, SHARE_MEDIA platform) {
        return a(context, platform);
    }

    /** setUsid */
    public static void b(Context context, SHARE_MEDIA platform, String usid) {
        prefs(context).edit().putString(platform.toString(), usid).apply();
    }

    /** getUsid */
    public static String e(Context context, SHARE_MEDIA platform) {
        return prefs(context).getString(platform.toString(), null);
    }

    /** remove */
    public static void g(Context context, SHARE_MEDIA platform) {
        prefs(context).edit().remove(platform.toString()).apply();
    }

    /** removeTokenExpiresIn: no expiry is kept */
    public static void d(Context context, SHARE_MEDIA platform) {
    }
}
