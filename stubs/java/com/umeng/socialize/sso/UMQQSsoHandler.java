// Stands in for UMeng social SDK's UMQQSsoHandler.
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMQQSsoHandler extends UMSsoHandler {
    private final Activity activity;

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
        super(SHARE_MEDIA.QQ);
        this.activity = activity;
    }

    /** whether the QQ app is on the device */
    public boolean isClientInstalled() {
        return activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq") != null;
    }
}
