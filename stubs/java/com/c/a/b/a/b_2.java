// Stand-in for Universal Image Loader's FailReason under its obfuscated name; hands on to com.nostra13.universalimageloader.
package com.c.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class b_2 extends FailReason {

	public b_2(FailReason reason) {
		super(reason.getType(), reason.getCause());
	}

	/** getType() */
	public FailType a() {
		return getType();
	}
}
