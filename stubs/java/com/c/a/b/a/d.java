// Stand-in for Universal Image Loader's ImageScaleType under its obfuscated name; the constant is the library's own.
package com.c.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public final class d {

	public static final ImageScaleType EXACTLY_STRETCHED = ImageScaleType.EXACTLY_STRETCHED;

	private d() {
	}
}
