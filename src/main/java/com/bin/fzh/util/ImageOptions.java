/*
 * Builds Universal Image Loader display options from three placeholder drawables and three flags.
 * getOptions and getDisplayOptions pass their arguments straight to create, so all three methods
 * return equal options.
 */
package com.bin.fzh.util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;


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
    public static DisplayImageOptions create(int loadingRes, int emptyRes, int failRes, boolean resetView,
                             boolean cacheInMemory, boolean cacheOnDisk) {
        // Each call builds a new options object. Passing it to displayImage decides which drawable
        // shows while loading, for an empty URI and on failure, and whether the bitmap is kept in
        // memory or on disk.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(loadingRes);
        builder.showImageForEmptyUri(emptyRes);
        builder.showImageOnFail(failRes);
        builder.cacheInMemory(cacheInMemory);
        builder.resetViewBeforeLoading(resetView);
        builder.cacheOnDisk(cacheOnDisk);
        return builder.build();
    }

    public static DisplayImageOptions getOptions(int loadingRes, int emptyRes, int failRes, boolean resetView,
                                 boolean cacheInMemory, boolean cacheOnDisk) {
        return create(loadingRes, emptyRes, failRes, resetView, cacheInMemory, cacheOnDisk);
    }

    public static DisplayImageOptions getDisplayOptions(int loadingRes, int emptyRes, int failRes, boolean resetView,
                                        boolean cacheInMemory, boolean cacheOnDisk) {
        return create(loadingRes, emptyRes, failRes, resetView, cacheInMemory, cacheOnDisk);
    }
}
