// Stands in for UMeng social SDK's user-info response (obfuscated name): status n and the user a.
package com.umeng.socialize.b;

import com.umeng.socialize.bean.SocializeUser;

public class j {
    public int n;
    public SocializeUser a;

    public j(int status, SocializeUser user) {
        this.n = status;
        this.a = user;
    }
}
