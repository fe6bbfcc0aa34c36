// Stand-in for Universal Image Loader's WeakMemoryCache under its obfuscated name; hands on to com.nostra13.universalimageloader.
package com.c.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;

public class h extends WeakMemoryCache {
}
