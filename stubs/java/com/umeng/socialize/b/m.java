// Stands in for UMeng social SDK's friends response (obfuscated name): status n and the friends a.
package com.umeng.socialize.b;

import com.umeng.socialize.bean.SnsAccount;

import java.util.List;

public class m {
    public int n;
    public List<SnsAccount> a;

    public m(int status, List<SnsAccount> friends) {
        this.n = status;
        this.a = friends;
    }
}
