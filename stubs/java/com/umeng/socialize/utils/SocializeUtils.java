// Stands in for UMeng social SDK's SocializeUtils.
package com.umeng.socialize.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SocializeUtils {

    /** the manifest's UMENG_APPKEY, or null */
    public static String getAppkey(Context context) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta == null ? null : meta.getString("UMENG_APPKEY");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** a failed status is logged */
    public static void errorHanding(Context context, SHARE_MEDIA platform, Integer status) {
        Log.w("SocializeUtils", platform + " status " + status);
    }
}
