// Stands in for xUtils 2's ViewUtils under its own name; the work is done by com.b.a.d_2.
package com.lidroid.xutils;

import android.app.Activity;

import com.b.a.d_2;

public class ViewUtils extends d_2 {

	public static void inject(Activity activity) {
		a(activity);
	}
}
