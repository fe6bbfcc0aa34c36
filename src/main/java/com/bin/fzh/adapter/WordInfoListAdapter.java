/*
 * Binds one dictionary search result per row, copying the character, its pinyin, radical and
 * stroke count from a BaseWordInfo into the row layout's four text views through the shared
 * CommonAdapter/ViewHolder pattern.
 */
package com.bin.fzh.adapter;

import android.content.Context;

import com.bin.fzh.R;
import com.bin.fzh.bean.BaseWordInfo;
import com.bin.fzh.viewholder.CommonAdapter;
import com.bin.fzh.viewholder.ViewHolder;

import java.util.List;

/**
 * 查字结果列表：字、拼音、部首、笔画
 */
public class WordInfoListAdapter extends CommonAdapter<BaseWordInfo> {

	public WordInfoListAdapter(Context context, List<BaseWordInfo> datas, int itemLayoutId) {
		super(context, datas, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder holder, BaseWordInfo item) {
		holder.setText(R.id.tv_wordname, item.getWordname());
		holder.setText(R.id.tv_pinyin, item.getPinyin());
		holder.setText(R.id.tv_bushou, item.getBushou());
		holder.setText(R.id.tv_bihua, item.getBh());
	}
}
