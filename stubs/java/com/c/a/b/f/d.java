// Stand-in for Universal Image Loader's SimpleImageLoadingListener under its obfuscated name: the library's callbacks are handed to the obfuscated ones.
package com.c.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.c.a.b.a.b_2;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class d extends SimpleImageLoadingListener {

	/** onLoadingStarted */
	public void a(String imageUri, View view) {
	}

	/** onLoadingFailed */
	public void a(String imageUri, View view, b_2 failReason) {
	}

	/** onLoadingComplete */
	public void a(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		a(imageUri, view);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		a(imageUri, view, new b_2(failReason));
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		a(imageUri, view, loadedImage);
	}
}
