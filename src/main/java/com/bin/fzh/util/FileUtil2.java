/*
 * Creates, deletes and opens files by path.
 */
package com.bin.fzh.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * 目录与文件
 */
public class FileUtil2 {

    public static boolean createDirectory(String path) {
        File dir = new File(path);
        // Returns true when the path already exists or mkdirs created it along with any missing
        // parents.
        return dir.exists() || dir.mkdirs();
    }

    public static void deleteDirectory(String path) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        // Files and subfolders are removed depth-first before the directory itself, since
        // File.delete only removes empty directories.
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteDirectory(f.getAbsolutePath());
                } else {
                    f.delete();
                }
            }
        }
        dir.delete();
    }

    public static InputStream getInputStream(String path) {
        try {
            return new FileInputStream(path);
        } catch (FileNotFoundException e) {
            // A missing or unopenable file gives null, so callers must check before reading and
            // close the stream afterwards.
            return null;
        }
    }
}
