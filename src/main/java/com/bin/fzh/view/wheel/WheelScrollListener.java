/*
 * WheelView fires each of these once per scroll, guarded by its scrolling flag.
 */
package com.bin.fzh.view.wheel;

/**
 * 滚轮开始滚动和停稳时回调
 */
public interface WheelScrollListener {
	void onScrollStarted(WheelView wheel);

	void onScrollFinished(WheelView wheel);
}
