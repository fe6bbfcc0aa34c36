// Stands in for UMeng social SDK's AesHelper: keeps the password it is given.
package com.umeng.socialize.net.utils;

public class AesHelper {
    private static String password;

    /** setPassword */
    public static void a(String key) {
        password = key;
    }
}
