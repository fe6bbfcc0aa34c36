/*
 * Forwards to StringUtils.hasIllegalChar, which is true when the name contains a disallowed
 * character.
 */
package com.bin.fzh.util;

/**
 * 同 StringUtils
 */
public class StringUtil {

    public static boolean hasIllegalChars(String name) {
        return StringUtils.hasIllegalChar(name);
    }
}
