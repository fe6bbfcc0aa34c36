// Stands in for UMeng social SDK's SHARE_MEDIA under its own name: the same platforms as bean.i.
package com.umeng.socialize.bean;

public final class SHARE_MEDIA {
    public static final i WEIXIN = i.WEIXIN;
    public static final i WEIXIN_CIRCLE = i.WEIXIN_CIRCLE;
    public static final i QQ = i.QQ;
    public static final i QZONE = i.QZONE;
    public static final i SINA = i.SINA;
    public static final i SMS = i.SMS;
}
