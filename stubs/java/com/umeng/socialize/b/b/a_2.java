// Stands in for UMeng social SDK's AesHelper (obfuscated name): keeps the password it is given.
package com.umeng.socialize.b.b;

public class a_2 {
    private static String password;

    /** setPassword */
    public static void a(String key) {
        password = key;
    }
}
