package com.bin.fzh.view.dir;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bin.fzh.R;
import com.bin.fzh.viewholder.CommonAdapter;
import com.bin.fzh.viewholder.ViewHolder;

import java.util.List;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片目录选择弹窗，列出每个目录的首图、名称和张数
 */
public class DirPopupWindow extends PopupWindow {
	private ListView dirList;
	private OnDirSelectedListener listener;

	public DirPopupWindow(int width, int height, final List<DirInfo> dirs, View contentView) {
		super(contentView, width, height, true);
		// 有背景时点外部才能关闭
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		dirList = (ListView) contentView.findViewById(R.id.id_list_dir);
		dirList.setAdapter(new CommonAdapter<DirInfo>(contentView.getContext(), dirs, R.layout.list_dir_item) {
			@Override
			public void convert(ViewHolder holder, DirInfo item) {
				holder.setText(R.id.id_dir_item_name, item.getName());
				holder.setText(R.id.id_dir_item_count, item.getCount() + "张");
				ImageLoader.getInstance().displayImage("file://" + item.getFirstImage(), (ImageView) holder.findView(R.id.id_dir_item_image));
			}
		});
		dirList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listener != null) {
					listener.onDirSelected(dirs.get(position));
				}
			}
		});
	}

	public void setOnDirSelectedListener(OnDirSelectedListener listener) {
		this.listener = listener;
	}

	public interface OnDirSelectedListener {
		void onDirSelected(DirInfo dir);
	}
}
