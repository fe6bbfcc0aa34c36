// Stands in for UMeng social SDK's MultiStatus (obfuscated name): the status of a request to several platforms.
package com.umeng.socialize.bean;

public class g {
    private final int status;

    public g(int status) {
        this.status = status;
    }

    /** getStCode */
    public int a() {
        return status;
    }
}
