/*
 * Shows a fixed list of prebuilt views as ViewPager pages: instantiateItem attaches the view at a
 * position to the container and returns that same view as the page key, destroyItem detaches it,
 * and isViewFromObject matches the two by identity.
 */
package com.bin.fzh.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 引导页适配器，每页是一个现成的View
 */
public class GuidePagerAdapter extends PagerAdapter {
	private List<View> views;

	public GuidePagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
