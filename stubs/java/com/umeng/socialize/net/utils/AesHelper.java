// Stands in for UMeng social SDK's AesHelper: keeps the password it is given.
package com.umeng.socialize.net.utils;

public class AesHelper {
    private static String password;

    public static void setPassword(String key) {
        password = key;
    }
}
