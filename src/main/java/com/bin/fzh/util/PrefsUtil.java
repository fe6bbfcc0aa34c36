package com.bin.fzh.util;

/**
 * 同 PrefUtil，读写同一个配置文件
 */
public class PrefsUtil extends PrefUtil {
}
