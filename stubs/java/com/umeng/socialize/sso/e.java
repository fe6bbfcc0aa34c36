// Stands in for UMeng social SDK's UMQQSsoHandler (obfuscated name).
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.i;

public class e extends f {
    private final Activity activity;

    public e(Activity activity, String appId, String appKey) {
        super(i.QQ);
        this.activity = activity;
    }

    /** isClientInstalled: whether the QQ app is on the device */
    public boolean e() {
        return activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq") != null;
    }
}
