// Stands in for UMeng social SDK's UMSsoHandler: a platform's sign-in handler. No platform client is reached here, so it signs nobody in.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;

public abstract class UMSsoHandler {
    protected SHARE_MEDIA platform;

    protected UMSsoHandler(SHARE_MEDIA platform) {
        this.platform = platform;
    }

    /** getRequestCode */
    public int c() {
        return platform.c();
    }

    /** addToSocialSDK: the global config hands it out by its request code */
    public void i() {
        SocializeConfig.b().a(this);
    }

    /** authorizeCallBack: no sign-in activity was started, so there is no result to take */
    public void a(int requestCode, int resultCode, Intent data) {
    }

    /** getUserInfo: nobody is signed in */
    public void a(SocializeListeners.UMDataListener listener) {
        listener.a();
        listener.a(-101, null);
    }
}
