// Stands in for UMeng social SDK's PlatformInfoResponse: the status and the platform info.
package com.umeng.socialize.net;

import java.util.Map;

public class PlatformInfoResponse {
    public int status;
    public Map<String, Object> info;

    public PlatformInfoResponse(int status, Map<String, Object> info) {
        this.status = status;
        this.info = info;
    }
}
