// Stands in for the common part of UMeng social SDK's share contents: title, link, text and media of one platform.
package com.umeng.socialize.media;

public class BaseShareContent implements UMediaObject {
    private String title;
    private String targetUrl;
    private String content;
    private UMediaObject media;

    /** setTitle */
    public void a(String title) {
        this.title = title;
    }

    /** setTargetUrl */
    public void b(String url) {
        this.targetUrl = url;
    }

    /** setShareContent */
    public void d(String text) {
        this.content = text;
    }

    /** setShareMedia */
    public void a(UMediaObject media) {
        this.media = media;
    }

    @Override
    public boolean h() {
        return true;
    }
}
