/*
 * Draws a row of count dots centred horizontally at a fixed height, each filled with the normal
 * color and outlined with the stroke color, then draws one dot in the selected color at
 * selectedOffset on top. A pager's scroll position is fed in through onPageScrolled, which moves
 * the selected dot smoothly between neighbours and redraws.
 */
package com.bin.fzh.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.bin.fzh.R;

public class PageIndicator extends View {
	private static final int CIRCLE_Y = 30;

	private int radius = 12;
	private int count = 6;
	private int selectedOffset;

	private int selectedColor;
	private int normalColor;
	private int strokeColor;

	private Paint normalPaint;
	private Paint selectedPaint;
	private Paint strokePaint;

	public PageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Attributes are read by index in ViewPagerIndication: 0 stroke color, 1 selected color, 2
		// normal color, 3 count, 4 radius; these indexes must match the styleable's order.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndication);
		radius = a.getInteger(4, 12);
		count = a.getInteger(3, 6);
		selectedColor = a.getColor(1, Color.RED);
		normalColor = a.getColor(2, Color.WHITE);
		strokeColor = a.getColor(0, Color.BLACK);
		a.recycle();

		normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		normalPaint.setColor(normalColor);

		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setColor(strokeColor);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(2);

		selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		selectedPaint.setColor(selectedColor);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 使所有圆点在水平方向居中
		int startX = (int) (((getMeasuredWidth() / 2) - (count-1)*1.5*radius));

		for (int i = 0; i < count; i++)
		{
			canvas.drawCircle(startX + i * radius*3, CIRCLE_Y, radius, normalPaint);
			canvas.drawCircle(startX + i * radius*3, CIRCLE_Y, radius, strokePaint);
		}

		canvas.drawCircle(startX + selectedOffset, CIRCLE_Y, radius, selectedPaint);
	}

	public void setNum(int count)
	{
		// Does not call invalidate, so the new count shows on the next draw.
		this.count = count;
	}

	public void onPageScrolled(int position, float positionOffset)
	{
		selectedOffset = position*3*radius;
		// The scroll fraction is added except on the last page, so the selected dot never slides
		// past the last dot: position 2, offset 0.5 and radius 12 give 72 + 18 = 90.
		if(position != count -1){
			selectedOffset += (int) (positionOffset * 3 * radius);
		}
		invalidate();
	}
}
