/*
 * Row holder for list adapters: get() either inflates a new row and tags it with a fresh holder,
 * or takes the holder back from a recycled row and updates its position. findView caches child
 * views by id in a SparseArray, so each id is looked up only once per row. The setters return this
 * for chaining; image setters go through Universal Image Loader with options from ImageOptions,
 * and URLs starting with "/" get a server base prefixed first. setImageUrlLifo uses
 * ImageLoadHelper instead.
 */
package com.bin.fzh.viewholder;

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
import com.bin.fzh.view.imageloader.ImageLoadHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 适配器viewholder，适用于所有adapter
 * 
 */
public class ViewHolder {

	/**
	 * Belongs to one itemView, so cached ids resolve only inside that row.
	 */
	private final SparseArray<View> views; // 存放控件的View集合
	private View itemView; // 存放convertView
	private int position; // 游标

	/**
	 * Private, so holders are only made through get(); the tag links the row back to this holder
	 * for reuse.
	 */
	private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		this.position = position;
		this.views = new SparseArray<View>();
		// 定位到对应的convertView
		itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// 设置标签
		itemView.setTag(this);
	}

	/**
	 * 获取ViewHolder对象
	 * 
	 * @param context
	 *            上下文
	 * @param convertView
	 *            缓存View
	 * @param parent
	 *            父View容器
	 * @param layoutId
	 *            布局文件ID
	 * @param position
	 *            游标位置
	 * @return ViewHolder对象
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId, position);
		} else {
			// The recycled view must have been made here so its tag is a ViewHolder; layoutId is
			// not checked on reuse, so the row keeps the layout it was inflated with.
			ViewHolder holder = (ViewHolder) convertView.getTag();
			// A recycled row now shows another item, so the position has to be refreshed.
			holder.position = position;
			return holder;
		}
	}

	/**
	 * 获取ItemView
	 * 
	 * @return convertView
	 */
	public View getItemView() {
		return itemView;
	}

	/**
	 * 通过viewId获取控件
	 * 
	 * @param viewId
	 *            控件id
	 * @return 该viewId对应的控件
	 */

	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int viewId) {
		// 根据view的资源id从集合中取相应的View
		View view = views.get(viewId);
		// Only the first request for an id searches the row; later binds of the same row read the
		// cache.
		if (view == null) {
			// 缓存中没有相应的View时才调用findviewById
			view = itemView.findViewById(viewId);
			// 放入缓存
			views.put(viewId, view);
		}
		// Unchecked cast: the caller's target type must match the real view, or the assignment
		// fails with ClassCastException.
		return (T) view;
	}

	/**
	 * 绑定文本
	 * 
	 * @param text
	 */
	public ViewHolder setText(int viewId, String text) {
		TextView textView = findView(viewId);
		textView.setText(text);
		return this;
	}

	public <T extends View> T getView(int viewId) {
		return findView(viewId);
	}

	public ViewHolder setImageResource(int viewId, int resId) {
		ImageView imageView = findView(viewId);
		imageView.setImageResource(resId);
		return this;
	}

	public ViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
		ImageView imageView = findView(viewId);
		imageView.setImageBitmap(bitmap);
		return this;
	}

	/**
	 * 加载图片
	 * 
	 * @param uri
	 *            图片Uri
	 * @return 返回图片位图
	 */
	public Bitmap loadBitmap(String uri) {
		// loadImageSync blocks the calling thread until the bitmap is loaded or fails.
		return ImageLoader.getInstance().loadImageSync(uri);
	}

	/**
	 * 设置网络图片
	 * 
	 * @param url
	 *            网络图片请求路径
	 * @return ViewHolder对象
	 */
	public ViewHolder setImageUrl(int viewId, String url) {
		// 以"/"开头的相对路径拼接服务器地址
		if (url.indexOf("/") == 0) {
			// A leading "/" marks a relative path, so "/img/a.png" becomes HOST_URL +
			// "/img/a.png"; this method uses HOST_URL while the other URL setters use MIAN_URL.
			url = SystemConst.HOST_URL + url;
		}
		DisplayImageOptions options = ImageOptions.getDisplayOptions(SystemConst.LOADING_IMG, SystemConst.EMPTY_IMG, SystemConst.FAILED_IMG,
				false, true, true);
		ImageLoader.getInstance().displayImage(url, (ImageView) findView(viewId), options);

		return this;
	}

	/**
	 * 设置drawable图片
	 * 
	 * @param drawableID
	 *            drawable资源ID
	 * @return ViewHolder对象
	 */
	public ViewHolder setDrawableImage(int viewId, String drawableID) {

		String url = "drawable://" + drawableID;
		DisplayImageOptions options = ImageOptions.getDisplayOptions(SystemConst.LOADING_IMG, SystemConst.EMPTY_IMG, SystemConst.FAILED_IMG,
				false, true, true);
		ImageLoader.getInstance().displayImage(url, (ImageView) findView(viewId), options);

		return this;
	}

	/*
	 * 设置远程图片
	 */
	public ViewHolder setRemoteImage(int viewId, String url) {

		// 以"/"开头的相对路径拼接服务器地址
		if (url.indexOf("/") == 0) {
			url = SystemConst.MIAN_URL + url;
		}
		DisplayImageOptions options = ImageOptions.getDisplayOptions(SystemConst.LOADING_IMG, SystemConst.EMPTY_IMG, SystemConst.FAILED_IMG,
				true, true, true);
		ImageLoader.getInstance().displayImage(url, (ImageView) findView(viewId), options);

		return this;
	}

	/**
	 * Static variant for callers holding an ImageView outside a holder, with the same base and
	 * options as setRemoteImage.
	 */
	public static void loadImage(ImageView imageView, String url) {
		// 以"/"开头的相对路径拼接服务器地址
		if (url.indexOf("/") == 0) {
			url = SystemConst.MIAN_URL + url;
		}

		DisplayImageOptions options = ImageOptions.getDisplayOptions(SystemConst.LOADING_IMG, SystemConst.EMPTY_IMG, SystemConst.FAILED_IMG,
				true, true, true);

		ImageLoader.getInstance().displayImage(url, imageView, options);
	}

	public ViewHolder setImageFile(int viewId, String path, boolean cacheInMem) {
		path = "file://" + path;
		DisplayImageOptions options = ImageOptions.getDisplayOptions(SystemConst.LOADING_IMG, SystemConst.EMPTY_IMG, SystemConst.FAILED_IMG,
				false, cacheInMem, true);
		ImageLoader.getInstance().displayImage(path, (ImageView) findView(viewId), options);
		return this;
	}

	/**
	 * 设置网络图片,并指定默认显示图片
	 * 
	 * @param url
	 *            网络图片请求路径
	 * @param resId
	 *            默认图片资源
	 * @return ViewHolder对象
	 */
	public ViewHolder setImageUrlWithPlaceholder(int viewId, int resId, String url) {
		// 以"/"开头的相对路径拼接服务器地址
		if (url.indexOf("/") == 0) {
			url = SystemConst.MIAN_URL + url;
		}
		// Shows the placeholder right away, and the same resId serves as the loading, empty and
		// failure image.
		setImageResource(viewId, resId);
		DisplayImageOptions options = ImageOptions.getDisplayOptions(resId, resId, resId, false, true, true);
		ImageLoader.getInstance().displayImage(url, (ImageView) findView(viewId), options);

		return this;
	}

	/**
	 * 返回游标位置
	 * 
	 * @return position游标
	 */
	public int getPosition() {
		return position;
	}

	/**
	 * 设置图片，使用后进先出
	 * */
	public ViewHolder setImageUrlLifo(int viewId, String url) {
		// Uses ImageLoadHelper with a last-in-first-out queue, so the most recently requested
		// image, such as a row just scrolled into view, is served first.
		ImageLoadHelper.getInstance(3, ImageLoadHelper.QueueType.LIFO).loadImage(url, (ImageView) findView(viewId));
		return this;
	}

}
