/*
 * Draws the adapter's texts in rows of itemHeight pixels and holds the position in scrollY.
 * setScroll clamps scrollY, rounds it to currentItem and fires the change listeners. Drags call
 * setScroll directly. Flings, animated selections and snaps run the Scroller through the animator,
 * which is reposted every frame. When a run ends, justify either snaps to the nearest row or
 * finishes the scroll, so a scroll ends with scrollY a whole multiple of itemHeight.
 */
package com.bin.fzh.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.bin.fzh.view.wheel.adapter.WheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动或甩动选择一项，松手后停在最近的一项上，选中项在正中间
 */
public class WheelView extends View {
	/**
	 * The view is measured for five rows, and onDraw draws rows up to three from the current one,
	 * so a row sliding in at either edge is already drawn.
	 */
	private static final int VISIBLE_ITEMS = 5;
	/**
	 * Snap length in milliseconds; an animated setCurrentItem runs for twice this, 400 ms.
	 */
	private static final int JUSTIFY_DURATION = 200;
	private static final int FRAME_DELAY = 16;

	private WheelTextAdapter adapter;
	private int currentItem = 0;
	/** 第0项到正中间的滚动距离，停稳时等于currentItem * itemHeight */
	private int scrollY = 0;
	private int itemHeight;
	/**
	 * True from startScrolling to finishScrolling, which keeps listener calls to one per scroll
	 * and tells ACTION_UP whether to fling or snap.
	 */
	private boolean scrolling = false;
	private float lastY;

	private TextPaint textPaint;
	private Paint linePaint;
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int minFlingVelocity;
	private Handler handler = new Handler();

	private List<WheelChangeListener> changingListeners = new ArrayList<WheelChangeListener>();
	private List<WheelScrollListener> scrollingListeners = new ArrayList<WheelScrollListener>();

	/**
	 * Applies the scroller's position each frame and reposts itself until the run ends; justify
	 * then posts it again for a snap or ends the scroll.
	 */
	private final Runnable animator = new Runnable() {
		@Override
		public void run() {
			scroller.computeScrollOffset();
			setScroll(scroller.getCurrY());
			if (!scroller.isFinished()) {
				handler.postDelayed(this, FRAME_DELAY);
			} else {
				justify();
			}
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
		linePaint = new Paint();
		linePaint.setColor(Color.parseColor("#dddddd"));
		linePaint.setStrokeWidth(2);
		scroller = new Scroller(context);
		minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
	}

	/**
	 * 换数据源后回到第一项
	 */
	public void setViewAdapter(WheelTextAdapter adapter) {
		this.adapter = adapter;
		// Stops animation frames from moving the new data; the reset bypasses setScroll, so no
		// change listener is called.
		stopAnimation();
		currentItem = 0;
		scrollY = 0;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * 选中index项，animated为true时滚动过去
	 */
	public void setCurrentItem(int index, boolean animated) {
		if (getItemsCount() == 0) {
			return;
		}
		index = Math.max(0, Math.min(index, getItemsCount() - 1));
		stopAnimation();
		if (animated) {
			startScrolling();
			// With itemHeight 80, scrollY 0 and index 3, this scrolls by 240 px, and justify then
			// ends the scroll.
			scroller.startScroll(0, scrollY, 0, index * itemHeight - scrollY, JUSTIFY_DURATION * 2);
			handler.post(animator);
		} else {
			setScroll(index * itemHeight);
		}
	}

	/** 添加当前项改变的监听 */
	public void addChangingListener(WheelChangeListener listener) {
		changingListeners.add(listener);
	}

	/** 添加滚动开始和结束的监听 */
	public void addScrollingListener(WheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	/**
	 * 滚到y处，当前项随之变为离正中最近的一项
	 */
	private void setScroll(int y) {
		int max = Math.max(0, getItemsCount() - 1) * itemHeight;
		scrollY = Math.max(0, Math.min(y, max));
		// The nearest row wins: with itemHeight 80 and scrollY 130, the ratio is 1.625, which
		// rounds to row 2.
		int item = Math.round((float) scrollY / itemHeight);
		if (item != currentItem) {
			int old = currentItem;
			currentItem = item;
			for (WheelChangeListener listener : changingListeners) {
				listener.onChanged(this, old);
			}
		}
		invalidate();
	}

	/**
	 * 停在当前项上；已经停稳时结束这次滚动
	 */
	private void justify() {
		int target = currentItem * itemHeight;
		if (scrollY == target) {
			finishScrolling();
			return;
		}
		// When this run ends the animator calls justify again, which finds scrollY on target and
		// finishes.
		scroller.startScroll(0, scrollY, 0, target - scrollY, JUSTIFY_DURATION);
		handler.post(animator);
	}

	private void stopAnimation() {
		// It does not call finishScrolling, so a scroll halted by a touch stays flagged and is
		// still justified on release.
		handler.removeCallbacks(animator);
		scroller.forceFinished(true);
	}

	private void startScrolling() {
		if (!scrolling) {
			scrolling = true;
			for (WheelScrollListener listener : scrollingListeners) {
				listener.onScrollStarted(this);
			}
		}
	}

	private void finishScrolling() {
		if (scrolling) {
			scrolling = false;
			for (WheelScrollListener listener : scrollingListeners) {
				listener.onScrollFinished(this);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return true;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			stopAnimation();
			lastY = event.getY();
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving up gives a positive delta and raises scrollY. A move under one pixel
			// truncates to 0 and leaves lastY unchanged, so small moves add up.
			int delta = (int) (lastY - event.getY());
			if (delta != 0) {
				startScrolling();
				lastY = event.getY();
				setScroll(scrollY + delta);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			int velocity = (int) velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			if (scrolling && Math.abs(velocity) > minFlingVelocity) {
				// An upward swipe has negative y velocity but raises scrollY, hence the negation.
				// The fling is bounded to the valid rows and snapped afterwards.
				scroller.fling(0, scrollY, 0, -velocity, 0, 0, 0, (getItemsCount() - 1) * itemHeight);
				handler.post(animator);
			} else if (scrolling) {
				justify();
			}
			break;
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int centerY = getHeight() / 2;
		int centerX = getWidth() / 2;
		// 选中区的上下两条线
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
		int count = getItemsCount();
		int half = VISIBLE_ITEMS / 2 + 1;
		// Half of descent plus ascent is negative; subtracting it centres the glyphs, e.g. ascent
		// -30 and descent 8 give -11.
		float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
		// With no items the upper bound is -1, so the adapter is never read.
		for (int i = Math.max(0, currentItem - half); i <= Math.min(count - 1, currentItem + half); i++) {
			CharSequence text = adapter.getItemText(i);
			if (text == null) {
				continue;
			}
			text = TextUtils.ellipsize(text, textPaint, getWidth() - getPaddingLeft() - getPaddingRight(), TextUtils.TruncateAt.END);
			textPaint.setColor(i == currentItem ? Color.parseColor("#333333") : Color.parseColor("#aaaaaa"));
			// Row i sits i × itemHeight − scrollY from the centre: with itemHeight 80 and scrollY
			// 120, row 2 is 40 px below it.
			float y = centerY + i * itemHeight - scrollY - textOffset;
			canvas.drawText(text, 0, text.length(), centerX, y, textPaint);
		}
	}
}
