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

    public static Map<SHARE_MEDIA, String> getAuthenticatedPlatform(Context context) {
        Map<SHARE_MEDIA, String> map = new HashMap<>();
        for (SHARE_MEDIA platform : SHARE_MEDIA.values()) {
            if (isAuthenticated(context, platform)) {
                map.put(platform, getUsid(context, platform));
            }
        }
        return map;
    }

    public static boolean isAuthenticated(Context context, SHARE_MEDIA platform) {
        return !TextUtils.isEmpty(getUsid(context, platform));
    }

    /** no expiry is kept, so the same as isAuthenticated(context, platform) */
    public static boolean isAuthenticatedAndTokenNotExpired(Context context, SHARE_MEDIA platform) {
        return isAuthenticated(context, platform);
    }

    public static void setUsid(Context context, SHARE_MEDIA platform, String usid) {
        prefs(context).edit().putString(platform.toString(), usid).apply();
    }

    public static String getUsid(Context context, SHARE_MEDIA platform) {
        return prefs(context).getString(platform.toString(), null);
    }

    public static void remove(Context context, SHARE_MEDIA platform) {
        prefs(context).edit().remove(platform.toString()).apply();
    }

    /** no expiry is kept */
    public static void removeTokenExpiresIn(Context context, SHARE_MEDIA platform) {
    }
}
