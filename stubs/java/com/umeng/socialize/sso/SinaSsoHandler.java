// Stands in for UMeng social SDK's SinaSsoHandler.
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaSsoHandler extends UMSsoHandler {
    private String targetUrl;

    public SinaSsoHandler() {
        super(SHARE_MEDIA.SINA);
    }

    public void setTargetUrl(String url) {
        targetUrl = url;
    }
}
