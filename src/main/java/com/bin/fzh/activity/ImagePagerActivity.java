/*
 * Shows a list of images full screen in a ViewPager, one zoomable page per image, starting at a
 * chosen index. The list arrives as the "arrayList" extra of maps whose "photo" entry is an image
 * URI, and the start index comes from "IMAGE_POSITION" or from saved state. Each page is inflated
 * on demand by ImagePagerAdapter, gets a PhotoAttacher on its ImageView, and is loaded through
 * Universal Image Loader with a progress bar shown until loading ends. onSaveInstanceState stores
 * the pager's current page so a recreated activity reopens on it.
 */
package com.bin.fzh.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bin.fzh.R;
import com.bin.fzh.base.BaseActivity;
import com.bin.fzh.view.photoview.PhotoAttacher;

import java.util.ArrayList;
import java.util.HashMap;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ImagePagerActivity extends BaseActivity {

	DisplayImageOptions displayOptions;
	ArrayList<HashMap<String, String>> imageList;

	ViewPager pager;

	int position;
	private static final String KEY_STATE_POSITION = "STATE_POSITION";

	PhotoAttacher photoAttacher;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getExtras() is used directly, so the launching intent must carry extras; the index
		// defaults to 0.
		position = getIntent().getExtras().getInt("IMAGE_POSITION", 0);
		if (savedInstanceState != null) {
			// Saved state overrides the intent's index, so after recreation the user sees the page
			// they were on rather than the first one opened.
			position = savedInstanceState.getInt(KEY_STATE_POSITION);
		}
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.uusdk_image_pager);
	}

	@Override
	protected void initEvent() {

	}

	@Override
	protected void initValue() {

	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initView() {
		// Unchecked cast: the extra must be an ArrayList of HashMap<String, String>, and each map
		// needs a "photo" entry.
		imageList = (ArrayList<HashMap<String, String>>) getIntent()
				.getSerializableExtra("arrayList");
		// Clears the view before each load, caches on disk, stretches to the target size, decodes
		// as RGB_565 (2 bytes per pixel instead of 4) and fades in over 300 ms.
		displayOptions = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ImagePagerAdapter(imageList));
		// Called after setAdapter so the adapter knows the page count and the index takes effect.
		pager.setCurrentItem(position);
	}

	@Override
	protected void initHeadView() {
		super.initHeadView();
		setHeadVisable(true);
		mTitle.setText(getResources().getString(R.string.imagedetail));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the pager's live page rather than the position field, which still holds the
		// starting index.
		outState.putInt(KEY_STATE_POSITION, pager.getCurrentItem());
	}

	/**
	 * ViewPager asks this adapter to build and remove page views as the user swipes; the inflated
	 * layout is the page's key object.
	 */
	private class ImagePagerAdapter extends PagerAdapter {

		ArrayList<HashMap<String, String>> images;
		private LayoutInflater inflater;

		ImagePagerAdapter(ArrayList<HashMap<String, String>> imageList) {
			this.images = imageList;
			inflater = getLayoutInflater();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			// Inflated without attaching, then added manually at index 0 below; the same layout is
			// returned so isViewFromObject can match it.
			View imageLayout = inflater.inflate(R.layout.uusdk_item_pager_image,
					view, false);
			final ImageView imageView = (ImageView) imageLayout
					.findViewById(R.id.image);
			

			// The field keeps only the attacher of the most recently built page; earlier pages'
			// attachers are not stored here.
			photoAttacher = new PhotoAttacher(imageView);

			final ProgressBar progressBar = (ProgressBar) imageLayout
					.findViewById(R.id.loading);
			HashMap<String, String> map = images.get(position);
			// Calls toString() on the map value, so a map without "photo" cannot be shown.
			String uri = map.get("photo").toString();

			ImageLoader.getInstance().displayImage(uri, imageView, displayOptions,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							progressBar.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							// Only a default branch exists, so every failure reason is handled the
							// same way: the bar is hidden.
							switch (failReason.getType()) {
							default:
								progressBar.setVisibility(View.GONE);
								break;
							}
						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							progressBar.setVisibility(View.GONE);
						}
					});

			((ViewPager) view).addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// Returns no adapter state; the page index is saved by the activity instead.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}
}
