/*
 * Converts simplified Chinese text to traditional using the ICU "Hans-Hant" transliterator.
 */
package com.bin.fzh.util;

import android.icu.text.Transliterator;

/**
 * 简体字转繁体字
 */
public class WordFormatter {

    public static String format(String word) {
        // A null word is returned as null.
        if (word == null) {
            return null;
        }
        return Transliterator.getInstance("Hans-Hant").transliterate(word);
    }
}
