// Stands in for UMeng social SDK's SnsAccount: a platform and the user's id on it.
package com.umeng.socialize.bean;

public class SnsAccount {
    private final String platform;
    private final String usid;

    public SnsAccount(String platform, String usid) {
        this.platform = platform;
        this.usid = usid;
    }

    public String getPlatform() {
        return platform;
    }

    public String getUsid() {
        return usid;
    }
}
