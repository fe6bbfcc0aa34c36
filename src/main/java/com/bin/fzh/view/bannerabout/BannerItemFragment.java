package com.bin.fzh.view.bannerabout;

import com.bin.fzh.banner.BannerFragment;

/**
 * 资讯页banner的一页，描述文字显示在标题处
 */
public class BannerItemFragment extends BannerFragment {

	public void setDescription(String description) {
		setTitle(description);
	}
}
