// Stands in for UMeng social SDK's MultiStatus: the status of a request to several platforms.
package com.umeng.socialize.bean;

public class MultiStatus {
    private final int status;

    public MultiStatus(int status) {
        this.status = status;
    }

    public int getStCode() {
        return status;
    }
}
