// Stands in for UMeng social SDK's OAuth controller: a platform's authorisation completes with a uid made for it, recorded so that the platform counts as authorised afterwards.
package com.umeng.socialize.controller.a;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.i;
import com.umeng.socialize.bean.n;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.utils.g;

import java.util.UUID;

class OauthController {

    /** doOauthVerify */
    void a(final Context context, final i platform, final SocializeListeners.UMAuthListener listener) {
        n.e(platform);
        b_2.post(() -> {
            listener.a(platform);
            Bundle value = new Bundle();
            value.putString("uid", platform + "-" + UUID.randomUUID());
            g.b(context, platform, value.getString("uid"));
            listener.a(value, platform);
        });
    }
}
