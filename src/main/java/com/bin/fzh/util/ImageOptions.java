package com.bin.fzh.util;

import com.c.a.b.c_2;

/**
 * 图片显示选项
 */
public class ImageOptions {

    /**
     * @param loadingRes    加载中显示的图片
     * @param emptyRes      地址为空时显示的图片
     * @param failRes       加载失败时显示的图片
     * @param resetView     加载前是否先清空控件
     * @param cacheInMemory 是否缓存在内存
     * @param cacheOnDisk   是否缓存在磁盘
     */
    public static c_2 create(int loadingRes, int emptyRes, int failRes, boolean resetView,
                             boolean cacheInMemory, boolean cacheOnDisk) {
        c_2.a_2 builder = new c_2.a_2();
        builder.showImageOnLoading(loadingRes);
        builder.showImageForEmptyUri(emptyRes);
        builder.showImageOnFail(failRes);
        builder.cacheInMemory(cacheInMemory);
        builder.a(resetView);
        builder.c(cacheOnDisk);
        return builder.d();
    }

    public static c_2 getOptions(int loadingRes, int emptyRes, int failRes, boolean resetView,
                                 boolean cacheInMemory, boolean cacheOnDisk) {
        return create(loadingRes, emptyRes, failRes, resetView, cacheInMemory, cacheOnDisk);
    }

    public static c_2 getDisplayOptions(int loadingRes, int emptyRes, int failRes, boolean resetView,
                                        boolean cacheInMemory, boolean cacheOnDisk) {
        return create(loadingRes, emptyRes, failRes, resetView, cacheInMemory, cacheOnDisk);
    }
}
