// Stand-in for Universal Image Loader's DisplayImageOptions (and its Builder) under the obfuscated names; hands on to com.nostra13.universalimageloader.
package com.c.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public final class c_2 {

	final DisplayImageOptions options;

	c_2(DisplayImageOptions options) {
		this.options = options;
	}

	/** createSimple() */
	public static c_2 t() {
		return new c_2(DisplayImageOptions.createSimple());
	}

	/** DisplayImageOptions.Builder: the library's own setters stay callable by their names. */
	public static class a_2 extends DisplayImageOptions.Builder {

		/** cloneFrom(options) */
		public a_2 a(c_2 options) {
			cloneFrom(options.options);
			return this;
		}

		/** displayer(displayer) */
		public a_2 a(BitmapDisplayer displayer) {
			displayer(displayer);
			return this;
		}

		/** resetViewBeforeLoading(reset) */
		public a_2 a(boolean reset) {
			resetViewBeforeLoading(reset);
			return this;
		}

		/** cacheOnDisk(cache) */
		public a_2 c(boolean cache) {
			cacheOnDisk(cache);
			return this;
		}

		/** imageScaleType(type) */
		public a_2 a(ImageScaleType type) {
			imageScaleType(type);
			return this;
		}

		/** bitmapConfig(config) */
		public a_2 a(Bitmap.Config config) {
			bitmapConfig(config);
			return this;
		}

		/** build() */
		public c_2 d() {
			return new c_2(build());
		}
	}
}
