// Stand-in for Universal Image Loader's ImageLoader under its obfuscated name; hands on to com.nostra13.universalimageloader.
package com.c.a.b;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.c.a.b.f.d;
import com.nostra13.universalimageloader.core.ImageLoader;

public class d_2 extends ImageLoader {

	private static volatile d_2 instance;

	/** getInstance() */
	public static d_2 a() {
		if (instance == null) {
			synchronized (d_2.class) {
				if (instance == null) {
					instance = new d_2();
				}
			}
		}
		return instance;
	}

	/** init(configuration) */
	public void a(e_2 config) {
		init(config.config);
	}

	/** displayImage(uri, imageView) */
	public void a(String uri, ImageView imageView) {
		displayImage(uri, imageView);
	}

	/** displayImage(uri, imageView, options) */
	public void a(String uri, ImageView imageView, c_2 options) {
		displayImage(uri, imageView, options.options);
	}

	/** displayImage(uri, imageView, options, listener) */
	public void a(String uri, ImageView imageView, c_2 options, d listener) {
		displayImage(uri, imageView, options.options, listener);
	}

	/** loadImageSync(uri) */
	public Bitmap a(String uri) {
		return loadImageSync(uri);
	}
}
