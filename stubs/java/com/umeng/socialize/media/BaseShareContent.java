// Stands in for the common part of UMeng social SDK's share contents: title, link, text and media of one platform.
package com.umeng.socialize.media;

public class BaseShareContent implements UMediaObject {
    private String title;
    private String targetUrl;
    private String content;
    private UMediaObject media;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String url) {
        this.targetUrl = url;
    }

    public void setShareContent(String text) {
        this.content = text;
    }

    public void setShareMedia(UMediaObject media) {
        this.media = media;
    }

    @Override
    public boolean isMultiMedia() {
        return true;
    }
}
