// Stands in for UMeng social SDK's SinaSsoHandler (obfuscated name).
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.i;

public class c extends f {
    private String targetUrl;

    public c() {
        super(i.SINA);
    }

    /** setTargetUrl */
    public void d(String url) {
        targetUrl = url;
    }
}
