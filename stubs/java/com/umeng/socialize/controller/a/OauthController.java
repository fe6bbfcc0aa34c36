// Stands in for UMeng social SDK's OAuth controller: a platform's authorisation completes with a uid made for it, recorded so that the platform counts as authorised afterwards.
package com.umeng.socialize.controller.a;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.utils.OauthHelper;

import java.util.UUID;

class OauthController {

    void doOauthVerify(final Context context, final SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
        SocializeConfig.setSelectedPlatfrom(platform);
        InitializeController.post(() -> {
            listener.onStart(platform);
            Bundle value = new Bundle();
            value.putString("uid", platform + "-" + UUID.randomUUID());
            OauthHelper.setUsid(context, platform, value.getString("uid"));
            listener.onComplete(value, platform);
        });
    }
}
