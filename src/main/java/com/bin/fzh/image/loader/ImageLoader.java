/*
 * Non-blocking image lookup: getBitmap answers from a process-wide memory cache and, on a miss,
 * can queue a download on a three-thread pool and return null at once, so callers must ask again
 * later. A shared set of in-flight URLs stops one URL from being fetched twice at the same time.
 * All state is static, so every instance shares it.
 */
package com.bin.fzh.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.bin.fzh.data.SystemConst;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文字中插图的加载：已下载的直接返回，没有的在后台下载，下载完成前返回 null
 */
public class ImageLoader {

    /**
     * Capped at 4 MiB of bitmap bytes via sizeOf, e.g. a 500×500 ARGB_8888 bitmap costs 1,000,000
     * bytes, so four fit before the least recently used is evicted.
     */
    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private static final Set<String> loading = new HashSet<String>();
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);

    public ImageLoader(Context context) {
    }

    /**
     * @param url      图片地址，以"/"开头的拼接服务器地址
     * @param download 没有时是否下载
     */
    public Bitmap getBitmap(String url, boolean download) {
        // A URL starting with "/" is treated as server-relative and prefixed with MIAN_URL;
        // anything else is used as given, and the result is also the cache key.
        final String path = url.indexOf("/") == 0 ? SystemConst.MIAN_URL + url : url;
        Bitmap bitmap = cache.get(path);
        if (bitmap == null && download) {
            synchronized (loading) {
                // add returns false when another call is already fetching this URL, so the second
                // caller just gets null.
                if (!loading.add(path)) {
                    return null;
                }
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
                        InputStream is = conn.getInputStream();
                        Bitmap bm = BitmapFactory.decodeStream(is);
                        is.close();
                        if (bm != null) {
                            cache.put(path, bm);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Removed in finally so a failed or undecodable download can be tried
                        // again on the next call.
                        synchronized (loading) {
                            loading.remove(path);
                        }
                    }
                }
            });
        }
        return bitmap;
    }

    public Bitmap loadBitmap(String url, boolean download) {
        return getBitmap(url, download);
    }
}
