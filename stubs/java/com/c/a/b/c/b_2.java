// Stand-in for Universal Image Loader's FadeInBitmapDisplayer under its obfuscated name; hands on to com.nostra13.universalimageloader.
package com.c.a.b.c;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class b_2 extends FadeInBitmapDisplayer {

	public b_2(int durationMillis) {
		super(durationMillis);
	}
}
