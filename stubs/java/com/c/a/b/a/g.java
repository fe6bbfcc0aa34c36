// Stand-in for Universal Image Loader's QueueProcessingType under its obfuscated name; the constant is the library's own.
package com.c.a.b.a;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public final class g {

	public static final QueueProcessingType LIFO = QueueProcessingType.LIFO;

	private g() {
	}
}
