// Stand-in for Universal Image Loader's ImageLoaderConfiguration (and its Builder) under the obfuscated names; hands on to com.nostra13.universalimageloader.
package com.c.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public final class e_2 {

	final ImageLoaderConfiguration config;

	e_2(ImageLoaderConfiguration config) {
		this.config = config;
	}

	/** ImageLoaderConfiguration.Builder: the library's own setters stay callable by their names. */
	public static class a_2 extends ImageLoaderConfiguration.Builder {

		public a_2(Context context) {
			super(context);
		}

		/** threadPriority(priority) */
		public a_2 b(int priority) {
			threadPriority(priority);
			return this;
		}

		/** diskCache(cache) */
		public a_2 b(DiskCache cache) {
			diskCache(cache);
			return this;
		}

		/** denyCacheImageMultipleSizesInMemory() */
		public a_2 a() {
			denyCacheImageMultipleSizesInMemory();
			return this;
		}

		/** diskCacheFileNameGenerator(generator) */
		public a_2 b(FileNameGenerator generator) {
			diskCacheFileNameGenerator(generator);
			return this;
		}

		/** tasksProcessingOrder(type) */
		public a_2 a(QueueProcessingType type) {
			tasksProcessingOrder(type);
			return this;
		}

		/** memoryCache(cache) */
		public a_2 a(MemoryCache cache) {
			memoryCache(cache);
			return this;
		}

		/** memoryCacheSize(bytes) */
		public a_2 c(int bytes) {
			memoryCacheSize(bytes);
			return this;
		}

		/** memoryCacheSizePercentage(percent) */
		public a_2 d(int percent) {
			memoryCacheSizePercentage(percent);
			return this;
		}

		/** diskCacheSize(bytes) */
		public a_2 f(int bytes) {
			diskCacheSize(bytes);
			return this;
		}

		/** diskCacheFileCount(count) */
		public a_2 h(int count) {
			diskCacheFileCount(count);
			return this;
		}

		/** defaultDisplayImageOptions(options) */
		public a_2 a(c_2 options) {
			defaultDisplayImageOptions(options.options);
			return this;
		}

		/** build() */
		public e_2 c() {
			return new e_2(build());
		}
	}
}
