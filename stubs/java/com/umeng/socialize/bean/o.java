// Stands in for UMeng social SDK's SocializeEntity (obfuscated name): what one service shares and its config.
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMediaObject;

import java.util.HashMap;
import java.util.Map;

public class o {
    private static final Map<i, String> appWebSites = new HashMap<>();

    /** mCustomID */
    public String d;
    private String shareContent;
    private String nickName;
    private k shareType;
    private UMediaObject media;
    private n config;

    /** setAppWebSite */
    public static void a(i platform, String url) {
        appWebSites.put(platform, url);
    }

    /** setShareType */
    public void a(k type) {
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
    public void a(n config) {
        this.config = config;
    }

    /** getEntityConfig: null until a config is set */
    public n n() {
        return config;
    }

    /** setNickName */
    public void a(String name) {
        nickName = name;
    }
}
