/*
 * Forwards to DateUtil.getCurrentTime, which returns the current time as yyyy-MM-dd HH:mm:ss.
 */
package com.bin.fzh.util;

/**
 * 同 DateUtil
 */
public class TimeUtils {

    public static String getCurrentTime() {
        return DateUtil.getCurrentTime();
    }
}
