/*
 * Fills one news row from a Datalist through the shared CommonAdapter/ViewHolder binding: title,
 * abstract and time go in as text, the picture is loaded from the server only when img is
 * non-empty, and the promotion marker shows only when add_identy is "1".
 */
package com.bin.fzh.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bin.fzh.R;
import com.bin.fzh.bean.Datalist;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.viewholder.CommonAdapter;
import com.bin.fzh.viewholder.ViewHolder;

import java.util.List;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 资讯列表适配器：标题、摘要、时间、配图和推广标记
 */
public class InformationAdapter extends CommonAdapter<Datalist> {

	public InformationAdapter(Context context, List<Datalist> datas, int itemLayoutId) {
		super(context, datas, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder holder, Datalist item) {
		holder.setText(R.id.tv_industry_title, item.getTitle());
		holder.setText(R.id.tv_industry_content, item.getAbs());
		holder.setText(R.id.tv_industry_time, item.getPubtime());
		ImageView iv = holder.findView(R.id.iv_industry_info);
		// 没有配图时隐藏图片
		if ("".equals(item.getImg())) {
			iv.setVisibility(View.GONE);
		} else {
			// Both ImageViews get their visibility set on every branch because rows are recycled;
			// a row reused from an item without a picture or marker would otherwise keep the
			// earlier state.
			iv.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(SystemConst.BASEURL + item.getImg(), iv);
		}
		ImageView generalize = holder.findView(R.id.iv_industry_generalize);
		if ("1".equals(item.getAdd_identy())) {
			generalize.setVisibility(View.VISIBLE);
		} else {
			generalize.setVisibility(View.GONE);
		}
	}
}
