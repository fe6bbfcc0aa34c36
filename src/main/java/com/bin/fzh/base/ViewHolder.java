/*
 * Adapter row helper: get either inflates layoutId into a new row tagged with its holder, or
 * reuses the holder tagged on a recycled convertView and updates its position. getView caches
 * findViewById results per id in a SparseArray, and the setters return the holder so calls can be
 * chained. The image methods use the global ImageLoader with SystemConst placeholder images and
 * put a host URL in front of paths starting with '/'. setImageUrlLifo is the exception and goes
 * through ImageLoadHelper.
 */
package com.bin.fzh.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bin.fzh.data.SystemConst;
import com.bin.fzh.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ViewHolder {
	private final SparseArray<View> views;
	private View convertView;
	private int position;

	private ViewHolder(Context context, ViewGroup parent, int layoutId,
			int position) {
		this.position = position;
		this.views = new SparseArray<View>();
        // Inflated with parent but not attached (false), so the adapter owns attaching the row.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// The tag is how get finds this holder again when the row is recycled.
		convertView.setTag(this);
	}

	/**
	 * 这个方法是关键，内部会判断是去重新创建ViewHolder 还是重复利用ViewHolder
	 * @param context 上下文
	 * @param convertView view
	 * @param parent parent view
	 * @param layoutId 布局ID
	 * @param position 位置
	 */
	public static ViewHolder get(Context context, View convertView,
			ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId, position);
		}

		// Assumes convertView was created by this class; any other tag makes this cast fail.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.position = position;
		return holder;
	}

	public View getConvertView() {
		return convertView;
	}

	/**
	 * 通过viewId获取控件
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		// Unchecked cast: asking for the wrong view type fails with a ClassCastException where the
		// caller assigns the result.
		return (T) view;
	}

	public ViewHolder setText(int viewId, String text) {
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	public ViewHolder setImageResource(int viewId, int resId) {
		ImageView view = getView(viewId);
		view.setImageResource(resId);
		return this;
	}

	public ViewHolder setImageBitmap(int viewId, Bitmap bm) {
		ImageView view = getView(viewId);
		view.setImageBitmap(bm);
		return this;
	}

	public Bitmap loadBitmap(String url) {
		return ImageLoader.getInstance().loadImageSync(url);
	}

	/**
	 * 加载图片，以/开头的相对路径拼接图片服务器地址
	 */
	public ViewHolder setImageUrl(int ivId, String url) {
		// url must not be null. For example, "/a.png" becomes HOST_URL + "/a.png", while a full
		// URL passes through unchanged.
		if (url.indexOf("/") == 0) {
			url = SystemConst.HOST_URL + url;
		}
		ImageLoader.getInstance().displayImage(url, (ImageView) getView(ivId),
				ImageOptions.getOptions(SystemConst.LOADING_IMG, SystemConst.EMPTY_IMG, SystemConst.FAILED_IMG, false, true, true));
		return this;
	}
	
	/**
	 * 加载drawable图片
	 * @param ivId
	 * @param drawable
	 */
	public ViewHolder setImageDrawable(int ivId, String drawable) {
		 String uri = "drawable://" + drawable;
	
		ImageLoader.getInstance().displayImage(uri, (ImageView) getView(ivId),
				ImageOptions.getOptions(SystemConst.LOADING_IMG, SystemConst.EMPTY_IMG, SystemConst.FAILED_IMG, false, true, true));
		return this;
	}

	/**
	 * 加载图片，以/开头的相对路径拼接MIAN_URL
	 */
	public ViewHolder setImageUrlDefaultHost(int ivId, String url) {
		// Differs from setImageUrl in using MIAN_URL as the host and true as the first option
		// flag.
		if (url.indexOf("/") == 0) {
			url = SystemConst.MIAN_URL + url;
		}
		ImageLoader.getInstance().displayImage(url, (ImageView) getView(ivId),
				ImageOptions.getOptions(SystemConst.LOADING_IMG, SystemConst.EMPTY_IMG, SystemConst.FAILED_IMG, true, true, true));
		return this;
	}
	/**
	 * 加载图片
	 * @param iv
	 * @param url
	 */
	public static void loadImage(ImageView iv, String url) {
		// Static form of setImageUrlDefaultHost for an ImageView that is not part of a holder.
		if (url.indexOf("/") == 0) {
			url = SystemConst.MIAN_URL + url;
		}
		ImageLoader.getInstance().displayImage(url, iv,
				ImageOptions.getOptions(SystemConst.LOADING_IMG, SystemConst.EMPTY_IMG, SystemConst.FAILED_IMG, true, true, true));
	}

	/**
	 * 加载本地图片
	 * 
	 * @param ivId
	 * @param picPath
	 * @param toRound
	 */
	public ViewHolder setImageFile(int ivId, String picPath, boolean toRound) {
		String uri = "file://" + picPath;
		ImageLoader.getInstance().displayImage(uri, (ImageView) getView(ivId),
				ImageOptions.getOptions(SystemConst.LOADING_IMG, SystemConst.EMPTY_IMG, SystemConst.FAILED_IMG, false, toRound, true));
		return this;
	}

	/**
	 * 加载图片，默認使用占位图
	 * 
	 * @param ivId
	 * @param defaultResId
	 * @param url
	 */
	public ViewHolder setImageUrlWithPlaceholder(int ivId, int defaultResId,
			String url) {
		if (url.indexOf("/") == 0) {
			url = SystemConst.MIAN_URL + url;
		}
		// Shows the placeholder at once, so a recycled row does not show its previous image while
		// the new one loads; defaultResId also serves as the loading, empty and failed image.
		setImageResource(ivId, defaultResId);
		ImageLoader.getInstance().displayImage(url, (ImageView) getView(ivId),
				ImageOptions.getOptions(defaultResId, defaultResId, defaultResId, false, true, true));
		return this;
	}


    public int getPosition() {
        return position;
    }
	
	/**
     * 异步加载图片
     * @param ivId
     * @param url
     */
	public ViewHolder setImageUrlLifo(int ivId, String url){
	    // Uses ImageLoadHelper with a LIFO queue instead of ImageLoader, so the most recently requested
	    // images load first.
	    com.bin.fzh.view.imageloader.ImageLoadHelper.getInstance(3, com.bin.fzh.view.imageloader.ImageLoadHelper.QueueType.LIFO).loadImage(url, (ImageView) getView(ivId));
		return this;
	}

}
