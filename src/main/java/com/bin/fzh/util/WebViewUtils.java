/*
 * Wipes a WebView's stored state.
 */
package com.bin.fzh.util;

import android.content.Context;
import android.webkit.WebView;

/**
 * 网页视图
 */
public class WebViewUtils {

    /**
     * 清除缓存、历史和表单数据
     */
    public static void clear(Context context, WebView webView) {
        // Passing true includes cached files on disk, not only in memory. History and form
        // autofill data are cleared next.
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();
    }
}
