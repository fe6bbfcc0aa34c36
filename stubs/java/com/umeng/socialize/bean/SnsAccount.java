// Stands in for UMeng social SDK's SnsAccount: a platform and the user's id on it.
package com.umeng.socialize.bean;

public class SnsAccount {
    private final String platform;
    private final String usid;

    public SnsAccount(String platform, String usid) {
        this.platform = platform;
        this.usid = usid;
    }

    /** getPlatform */
    public String b() {
        return platform;
    }

    /** getUsid */
    public String f() {
        return usid;
    }
}
