// Stands in for UMeng social SDK's OAuth controller: a sign-in with any platform answers cancelled.
package com.umeng.socialize.controller.a;

import android.content.Context;

import com.umeng.socialize.bean.i;
import com.umeng.socialize.bean.n;
import com.umeng.socialize.controller.listener.SocializeListeners;

class OauthController {

    /** doOauthVerify */
    void a(Context context, final i platform, final SocializeListeners.UMAuthListener listener) {
        n.e(platform);
        b_2.post(() -> {
            listener.a(platform);
            listener.b(platform);
        });
    }
}
