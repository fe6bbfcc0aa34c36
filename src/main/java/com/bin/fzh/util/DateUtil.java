/*
 * Formats timestamps stored as yyyy-MM-dd HH:mm:ss for display. Each call builds new
 * SimpleDateFormat objects, so no instance is shared between threads.
 */
package com.bin.fzh.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间：存为 yyyy-MM-dd HH:mm:ss，显示时按需格式化
 */
public class DateUtil {

    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    public static String getCurrentTime() {
        return new SimpleDateFormat(FULL, Locale.CHINA).format(new Date());
    }

    /**
     * 笔记本的创建时间，如 2016-05-20 14:30
     */
    public static String formatTime(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * 单词加入笔记本的日期，如 2016-05-20
     */
    public static String formatDate(String time) {
        return format(time, "yyyy-MM-dd");
    }

    private static String format(String time, String pattern) {
        try {
            Date date = new SimpleDateFormat(FULL, Locale.CHINA).parse(time);
            return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
        } catch (ParseException e) {
            // A value that does not parse in the stored pattern is returned unchanged instead of
            // failing.
            return time;
        }
    }
}
