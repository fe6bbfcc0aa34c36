// Stands in for UMeng social SDK's platform-info response (obfuscated name): status n and the info a.
package com.umeng.socialize.b;

import java.util.Map;

public class z {
    public int n;
    public Map<String, Object> a;

    public z(int status, Map<String, Object> info) {
        this.n = status;
        this.a = info;
    }
}
