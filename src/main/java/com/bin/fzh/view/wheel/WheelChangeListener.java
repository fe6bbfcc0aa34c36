/*
 * Called by WheelView after its current item changes, with the previous index.
 */
package com.bin.fzh.view.wheel;

/**
 * 滚轮当前项改变时回调
 */
public interface WheelChangeListener {
	void onChanged(WheelView wheel, int oldValue);
}
