/*
 * Measures directories as readable sizes and empties directories. getFolderSize recurses into
 * subfolders, and getFormatSize picks the unit.
 */
package com.bin.fzh.util;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小与清除
 */
public class CacheUtil {

    public static String getFormattedSize(File dir) throws Exception {
        return getFormatSize(getFolderSize(dir));
    }

    public static String getCacheSize(File dir, File imageDir) throws Exception {
        return getFormatSize(getFolderSize(dir) + getFolderSize(imageDir));
    }

    private static long getFolderSize(File file) throws Exception {
        long size = 0;
        File[] files = file.listFiles();
        // listFiles gives null for a missing path or a plain file, which counts as zero bytes.
        if (files == null) {
            return 0;
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /**
     * 如 0.0Byte、12.5KB、3.21MB
     */
    private static String getFormatSize(double size) {
        // Each step divides by 1024: 512 bytes gives "512.0Byte", 1536 gives kb 1.5 and "1.50KB",
        // and 3145728 gives "3.00MB".
        double kb = size / 1024;
        if (kb < 1) {
            return size + "Byte";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }

    /**
     * 删除目录中的全部文件，目录本身保留
     */
    public static void deleteFolder(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // A subfolder is emptied first because File.delete only removes empty directories.
                // Subfolders therefore go too, and only the top directory stays.
                deleteFolder(f.getAbsolutePath());
            }
            f.delete();
        }
    }
}
