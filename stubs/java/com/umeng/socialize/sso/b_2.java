// Stands in for UMeng social SDK's QZoneSsoHandler (obfuscated name).
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.i;

public class b_2 extends f {

    public b_2(Activity activity, String appId, String appKey) {
        super(i.QZONE);
    }
}
