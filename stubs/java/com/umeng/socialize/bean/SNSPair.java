// Stands in for UMeng social SDK's SNSPair: a platform and its token.
package com.umeng.socialize.bean;

public class SNSPair {
    public final String platform;
    public final String usid;

    public SNSPair(String platform, String usid) {
        this.platform = platform;
        this.usid = usid;
    }
}
