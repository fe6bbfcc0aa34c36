// Stands in for UMeng social SDK's SmsHandler (obfuscated name).
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.i;

public class d extends f {

    public d() {
        super(i.SMS);
    }
}
