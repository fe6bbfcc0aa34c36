// Stands in for UMeng social SDK's SocializeException (obfuscated name).
package com.umeng.socialize.a;

public class a_2 extends Exception {

    public a_2(String message) {
        super(message);
    }
}
