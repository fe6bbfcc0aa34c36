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

    public int getRequestCode() {
        return platform.getReqCode();
    }

    /** the global config hands it out by its request code */
    public void addToSocialSDK() {
        SocializeConfig.getSocializeConfig().setSsoHandler(this);
    }

    /** no sign-in activity was started, so there is no result to take */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    /** nobody is signed in */
    public void getUserInfo(SocializeListeners.UMDataListener listener) {
        listener.onStart();
        listener.onComplete(-101, null);
    }
}
