/*
 * A ViewPager that takes every touch itself and reports a tap, meaning a press and release at the
 * same point, to an OnSingleTouchListener with the current page index, while still passing every
 * event on to normal paging.
 */
package com.bin.fzh.banner;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SingleTouchViewPager extends ViewPager {
	private OnSingleTouchListener listener;
	PointF downPoint = new PointF();
	PointF upPoint = new PointF();

	public SingleTouchViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SingleTouchViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Always intercepting sends every gesture to this pager's onTouchEvent, so the child pages
		// never receive touches.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		upPoint.x = ev.getX();
		upPoint.y = ev.getY();

		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downPoint.x = ev.getX();
			downPoint.y = ev.getY();
			// Stops parents, such as a scrolling list, from taking over the gesture once it starts
			// or moves here.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		// 按下和抬起位置相同时视为单击
		if (ev.getAction() == MotionEvent.ACTION_UP
				&& downPoint.x == upPoint.x && downPoint.y == upPoint.y) {
			// Coordinates must match exactly, so any movement between down and up, even less than
			// a pixel, is not a tap.
			dispatchSingleTap(getCurrentItem());
		}
		return super.onTouchEvent(ev);
	}

	private void dispatchSingleTap(int currPosi) {
		if (listener != null) {
			listener.onSingleTouch(currPosi);
		}
	}

	public interface OnSingleTouchListener {
		void onSingleTouch(int currPosi);
	}

	public void setOnSingleTouchListener(OnSingleTouchListener listener) {
		this.listener = listener;
	}
}
