// Stands in for UMeng social SDK's SocializeEntity: what one service shares and its config.
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMediaObject;

import java.util.HashMap;
import java.util.Map;

public class SocializeEntity {
    private static final Map<SHARE_MEDIA, String> appWebSites = new HashMap<>();

    public String mCustomID;
    private String shareContent;
    private String nickName;
    private ShareType shareType;
    private UMediaObject media;
    private SocializeConfig config;

    public static void setAppWebSite(SHARE_MEDIA platform, String url) {
        appWebSites.put(platform, url);
    }

    public void setShareType(ShareType type) {
        shareType = type;
    }

    public void setShareContent(String content) {
        shareContent = content;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setMedia(UMediaObject media) {
        this.media = media;
    }

    public UMediaObject getMedia() {
        return media;
    }

    public void setConfig(SocializeConfig config) {
        this.config = config;
    }

    /** null until a config is set */
    public SocializeConfig getEntityConfig() {
        return config;
    }

    public void setNickName(String name) {
        nickName = name;
    }
}
