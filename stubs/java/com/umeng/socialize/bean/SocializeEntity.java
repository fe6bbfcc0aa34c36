// Stands in for UMeng social SDK's SocializeEntity: what one service shares and its config.
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMediaObject;

import java.util.HashMap;
import java.util.Map;

public class SocializeEntity {
    private static final Map<SHARE_MEDIA, String> appWebSites = new HashMap<>();

    /** mCustomID */
    public String d;
    private String shareContent;
    private String nickName;
    private ShareType shareType;
    private UMediaObject media;
    private SocializeConfig config;

    /** setAppWebSite */
    public static void a(SHARE_MEDIA platform, String url) {
        appWebSites.put(platform, url);
    }

    /** setShareType */
    public void a(ShareType type) {
        shareType = type;
    }

    /** setShareContent */
    public void b(String content) {
        shareContent = content;
    }

    /** getShareContent */
    public String d() {
        return shareContent;
    }

    /** setMedia */
    public void a(UMediaObject media) {
        this.media = media;
    }

    /** getMedia */
    public UMediaObject a() {
        return media;
    }

    /** setConfig */
    public void a(SocializeConfig config) {
        this.config = config;
    }

    /** getEntityConfig: null until a config is set */
    public SocializeConfig n() {
        return config;
    }

    /** setNickName */
    public void a(String name) {
        nickName = name;
    }
}
