package com.bin.fzh.utils;

/**
 * 同 com.bin.fzh.util.ToastUtil
 */
public class ToastUtil extends com.bin.fzh.util.ToastUtil {
}
