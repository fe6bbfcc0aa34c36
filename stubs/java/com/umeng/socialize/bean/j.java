// Stands in for UMeng social SDK's SNSPair (obfuscated name): a platform and its token.
package com.umeng.socialize.bean;

public class j {
    public final String platform;
    public final String usid;

    public j(String platform, String usid) {
        this.platform = platform;
        this.usid = usid;
    }
}
