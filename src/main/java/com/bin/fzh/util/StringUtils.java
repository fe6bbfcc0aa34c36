/*
 * Validates phone numbers, names and passwords with precompiled patterns, and formats dictionary
 * sequence labels. The alias methods only forward.
 */
package com.bin.fzh.util;

import java.util.regex.Pattern;

/**
 * 输入校验与文字格式
 */
public class StringUtils {

    /**
     * Eleven digits: a 1, then 3 to 9, then nine more digits.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Covers the CJK range U+4E00 to U+9FA5. Because of the +, an empty string does not match.
     */
    private static final Pattern CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5]+$");
    /** 名称只能含汉字、字母、数字和下划线 */
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_]+$");
    private static final Pattern LETTER = Pattern.compile(".*[A-Za-z].*");
    private static final Pattern DIGIT = Pattern.compile(".*\\d.*");

    public static boolean isEmpty(String str) {
        // Trimming makes a string of only spaces count as empty.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 11位手机号码
     */
    public static boolean isMobile(String str) {
        return str != null && MOBILE.matcher(str).matches();
    }

    /**
     * 全部是汉字
     */
    public static boolean isChinese(String str) {
        return str != null && CHINESE.matcher(str).matches();
    }

    /**
     * 笔记本名称是否含有非法字符
     */
    public static boolean hasIllegalChar(String name) {
        // An empty name does not match the pattern, so it counts as illegal, as do names with
        // spaces or punctuation.
        return !NAME.matcher(name).matches();
    }

    public static boolean isIllegal(String name) {
        return hasIllegalChar(name);
    }

    /**
     * 密码长度为6～16位
     */
    public static boolean isValidPasswordLength(String pwd) {
        return pwd != null && pwd.length() >= 6 && pwd.length() <= 16;
    }

    public static boolean isPasswordLengthValid(String pwd) {
        return isValidPasswordLength(pwd);
    }

    public static boolean isValidPwdLength(String pwd) {
        return isValidPasswordLength(pwd);
    }

    /**
     * 同时含有字母和数字
     */
    public static boolean hasLetterAndNumber(String pwd) {
        // matches() must cover the whole string, hence the .* around each class. "abc123" passes,
        // while "abcdef" and "123456" fail.
        return LETTER.matcher(pwd).matches() && DIGIT.matcher(pwd).matches();
    }

    /**
     * 两次输入的密码一致
     */
    public static boolean isEqual(String pwd, String again) {
        // A null first password never matches, even when the second is null too.
        return pwd != null && pwd.equals(again);
    }

    public static boolean isPasswordMatch(String pwd, String again) {
        return isEqual(pwd, again);
    }

    public static boolean isPwdMatch(String pwd, String again) {
        return isEqual(pwd, again);
    }

    /**
     * 释义序号，如 1.
     */
    public static String formatSequence(String no) {
        // For example, "3" gives "3." and a blank number gives an empty label.
        return isEmpty(no) ? "" : no + ".";
    }

    /**
     * 读音序号，如 [1]
     */
    public static String formatPinyinSequence(String no) {
        return isEmpty(no) ? "" : "[" + no + "]";
    }
}
