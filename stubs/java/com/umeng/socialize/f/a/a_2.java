// Stands in for UMeng social SDK's UMWXHandler (obfuscated name): WeChat, or WeChat moments after d(true).
package com.umeng.socialize.f.a;

import android.content.Context;

import com.umeng.socialize.bean.i;
import com.umeng.socialize.sso.f;

public class a_2 extends f {

    public a_2(Context context, String appId, String appSecret) {
        super(i.WEIXIN);
    }

    /** setToCircle */
    public void d(boolean toCircle) {
        platform = toCircle ? i.WEIXIN_CIRCLE : i.WEIXIN;
    }
}
