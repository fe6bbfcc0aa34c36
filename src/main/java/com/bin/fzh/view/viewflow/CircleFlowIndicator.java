package com.bin.fzh.view.viewflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 圆点指示器：每张图一个点，当前图的点为实心白点
 */
public class CircleFlowIndicator extends View implements FlowIndicator {
	private ViewFlow viewFlow;
	private int current = 0;
	private float radius;
	private Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
		activePaint.setColor(Color.WHITE);
		inactivePaint.setColor(0x88FFFFFF);
	}

	@Override
	public void setViewFlow(ViewFlow viewFlow) {
		this.viewFlow = viewFlow;
		requestLayout();
		invalidate();
	}

	@Override
	public void onSwitched(int position) {
		current = position;
		invalidate();
	}

	private int getCount() {
		return viewFlow == null ? 0 : viewFlow.getViewsCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getCount();
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * 2 * radius);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		float cy = getPaddingTop() + radius;
		for (int i = 0; i < count; i++) {
			float cx = getPaddingLeft() + radius + i * 4 * radius;
			canvas.drawCircle(cx, cy, radius, i == current % count ? activePaint : inactivePaint);
		}
	}
}
