// Stands in for UMeng social SDK's friends response (obfuscated name): status n and the friends a.
package com.umeng.socialize.b;

import com.umeng.socialize.bean.l;

import java.util.List;

public class m {
    public int n;
    public List<l> a;

    public m(int status, List<l> friends) {
        this.n = status;
        this.a = friends;
    }
}
