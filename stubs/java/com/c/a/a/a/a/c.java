// Stand-in for Universal Image Loader's UnlimitedDiskCache under its obfuscated name; hands on to com.nostra13.universalimageloader.
package com.c.a.a.a.a;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;

import java.io.File;

public class c extends UnlimitedDiskCache {

	public c(File cacheDir) {
		super(cacheDir);
	}
}
