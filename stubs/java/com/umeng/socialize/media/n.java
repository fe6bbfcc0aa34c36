// Stands in for UMeng social SDK's UMImage (obfuscated name): a share image from a resource or a url.
package com.umeng.socialize.media;

import android.content.Context;

public class n implements UMediaObject {
    private final int resId;
    private final String url;

    public n(Context context, int resId) {
        this.resId = resId;
        this.url = null;
    }

    public n(Context context, String url) {
        this.resId = 0;
        this.url = url;
    }

    @Override
    public boolean h() {
        return true;
    }
}
