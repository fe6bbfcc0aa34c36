// Stands in for UMeng social SDK's SHARE_MEDIA: the platforms.
package com.umeng.socialize.bean;

import java.util.Locale;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, SMS, FACEBOOK, GENERIC;

    /** the platform whose name is given, or null */
    public static SHARE_MEDIA convertToEmun(String name) {
        for (SHARE_MEDIA platform : values()) {
            if (platform.toString().equals(name)) {
                return platform;
            }
        }
        return null;
    }

    /** the request code of the platform's sign-in activity */
    public int getReqCode() {
        return 5650 + ordinal();
    }

    @Override
    public String toString() {
        return name().toLowerCase(Locale.US);
    }
}
