/*
 * Shows one banner page: an image fetched through Universal Image Loader from SystemConst.HOST_URL
 * joined with imageUrl, and a title. The values come in through the setters, are written to the
 * saved state in onSaveInstanceState and read back in onCreate when the fragment is recreated,
 * before onCreateView uses them.
 */
package com.bin.fzh.banner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.bin.fzh.R;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Call the setters before the view is created, because onCreateView reads title and imageUrl;
 * both are kept with the saved state.
 */
public class BannerFragment extends Fragment {
	private String imageUrl;
	private String title;
	private int position;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A banner that the system makes again gets back what the setters gave it.
		if (savedInstanceState != null) {
			imageUrl = savedInstanceState.getString("imageUrl");
			title = savedInstanceState.getString("title");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// position is not among the saved values, so a recreated fragment keeps only the URL and
		// title.
		outState.putString("imageUrl", imageUrl);
		outState.putString("title", title);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null root means the layout's root layout parameters are not resolved
		// against container.
		View view = inflater.inflate(R.layout.layout_fragment_news_banner, null);
		ImageView imgBanner = (ImageView) view.findViewById(R.id.img_banner);
		TextView tvtTitle = (TextView) view.findViewById(R.id.tv_banner_title);
		tvtTitle.setText(title);
		// Plain concatenation, so imageUrl must be a path relative to HOST_URL; a null imageUrl
		// becomes the text null inside the URL.
		String img_url = SystemConst.HOST_URL+imageUrl;
		ImageLoader.getInstance().displayImage(img_url,imgBanner, ImageOptions.create(
				R.drawable.icon_photo_nor_720,
				R.drawable.icon_photo_nor_720,
				R.drawable.icon_photo_nor_720,
				false,
				true, false));
		return view;
	}

	public void setImageUrl(String strImageUrl){
		this.imageUrl = strImageUrl;
	}

	public void setTitle(String strTitle){
		this.title = strTitle;
	}

	public void setPosition(int posi){
		this.position = posi;
	}
}
