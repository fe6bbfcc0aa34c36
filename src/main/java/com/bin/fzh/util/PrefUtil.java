/*
 * Keeps app settings and the signed-in user's fields in one private SharedPreferences file, and
 * every write commits at once. The save methods write the same seven user keys. clear removes
 * exactly the keys in USER_KEYS, so other settings survive sign-out.
 */
package com.bin.fzh.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bin.fzh.bean.ReturnBean;
import com.bin.fzh.bean.UserBean;

/**
 * 应用的配置与登录用户信息，全部存在同一个文件中
 */
public class PrefUtil {

    private static final String PREFS_NAME = "fzh_prefs";

    /** 登录用户的各项，退出登录时清除 */
    private static final String[] USER_KEYS = {"isLogin", "id", "name", "telphone", "icon", "QQ", "city_id"};

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // commit writes to disk before returning, so it blocks the calling thread until the write
        // is done.
        getPrefs(context).edit().putBoolean(key, value).commit();
    }

    public static String getString(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    public static String get(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).commit();
    }

    /**
     * 保存登录返回的用户信息
     */
    public static void saveLoginData(Context context, ReturnBean.Data data) {
        // All seven keys go through one editor and one commit, so they are stored together or not
        // at all.
        getPrefs(context).edit()
                .putBoolean("isLogin", true)
                .putString("id", data.getId())
                .putString("name", data.getName())
                .putString("telphone", data.getTelphone())
                .putString("icon", data.getIcon())
                .putString("QQ", data.getQq())
                .putString("city_id", data.getCity_id())
                .commit();
    }

    /**
     * 注册后自动登录，保存用户信息
     */
    public static void saveUserData(Context context, ReturnBean.Data data) {
        saveLoginData(context, data);
    }

    /**
     * 保存第三方登录的用户信息，第三方账号没有的项存为空
     */
    public static void saveUser(Context context, UserBean.UserEntity user) {
        // Empty strings overwrite any phone, QQ and city left by an earlier account, instead of
        // leaving them behind.
        getPrefs(context).edit()
                .putBoolean("isLogin", true)
                .putString("id", user.getId())
                .putString("name", user.getNike_name())
                .putString("telphone", "")
                .putString("icon", user.getIcon())
                .putString("QQ", "")
                .putString("city_id", "")
                .commit();
    }

    /**
     * 退出登录：清除用户信息，保留应用设置
     */
    public static void clear(Context context) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        // A key written by the save methods but missing from USER_KEYS would survive sign-out, so
        // the two must stay in step.
        for (String key : USER_KEYS) {
            editor.remove(key);
        }
        editor.commit();
    }
}
