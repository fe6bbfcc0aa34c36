/*
 * Spinning-arc loading indicator. A background thread started from the constructors changes the
 * arc's start and sweep angles every 50 ms and requests a redraw. onDraw strokes the arc inside a
 * rectangle computed in onMeasure. The arc grows to 320 degrees, shrinks back to 20, then moves to
 * the next colour in colors and grows again. The running flag stops the loop on detach and lets it
 * restart on attach.
 */
package com.bin.fzh.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.bin.fzh.R;

public class SweetView extends View implements Runnable {

    private Paint paint = new Paint();
    private RectF arcRect = null;

    private int startAngle = 0;
    private int sweepAngle = 0;
    private boolean growing = true;  // 是否还在增长
    private int colorIndex = 0;
    /**
     * Colour resource ids, used in order and wrapping from the last back to the first.
     */
    private int[] colors = {R.color.sweet_color_1, R.color.index_orange, R.color.sweet_color_3, R.color.sweet_color_4, R.color.index_bule, R.color.sweet_color_6};

    private int measuredWidth = 0;
    private int measuredHeight = 0;

    /**
     * Inset in pixels between the view's edge and the arc's bounding rectangle.
     */
    private int padding = 10;
    private boolean running = true;
    private Thread worker;

    public SweetView(Context context) {
        super(context);
        init();
    }

    public SweetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SweetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5f);
        paint.setColor(getResources().getColor(colors[colorIndex]));
        setBackgroundColor(getResources().getColor(R.color.white_text_color));
        // 启动自己的线程
        worker = new Thread(this);
        worker.start();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // 设置抗锯齿效果
        super.onDraw(canvas);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, paint);
    }

    public void run() {
        while (running) {
            try {
                // 不断的绘制
                if (growing) {
                    // 还在长大
                    if (sweepAngle < 320) {
                        // While growing, the sweep rises 20 degrees per tick up to 320 and the
                        // start moves forward 10. That takes 16 ticks from 0 on the first cycle
                        // and 15 from 20 after that. At 320 the next tick only switches to
                        // shrinking.
                        sweepAngle += 20;
                        startAngle += 10;
                    } else {
                        growing = false;
                    }
                } else {
                    // 还在缩小
                    if (sweepAngle > 20) {
                        // While shrinking, the start moves 30 degrees per tick as the sweep loses
                        // 20, so the arc's end still moves forward 10. At a sweep of 20 it
                        // switches back to growing and moves to the next colour; with six colours,
                        // index 6 wraps to 0.
                        startAngle += 30;
                        sweepAngle -= 20;
                    } else {
                        growing = true;
                        colorIndex += 1;
                        if (colors.length - colorIndex <= 0) {
                            colorIndex = 0;
                        }
                        paint.setColor(getResources().getColor(colors[colorIndex]));
                    }
                }
                // Keeps startAngle within 0..359.
                startAngle = startAngle % 360;
                Thread.sleep(50);
                // postInvalidate may be called from this non-UI thread; it schedules onDraw on the
                // UI thread.
                postInvalidate();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        measuredWidth = width;
        measuredHeight = height;
        // Recomputed on every measure pass. For example, a 100 x 100 view gives the rectangle (10,
        // 10, 90, 90).
        arcRect = new RectF(padding, padding, measuredWidth  - padding, measuredHeight - padding);
        setMeasuredDimension(width, height);
    }

    private int measureHeight(int heightMeasureSpec) {
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        // With an UNSPECIFIED spec the view asks for 100 pixels; with AT_MOST or EXACTLY it takes
        // the spec size.
        int result = 100;
        if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        }
        return result;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 重新显示时继续转动，线程已结束就重新启动
        running = true;
        // If the view is reattached before the old thread has seen running go false, that thread
        // is still alive and just carries on.
        if (!worker.isAlive()) {
            worker = new Thread(this);
            worker.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // 停止线程
        running = false;
        super.onDetachedFromWindow();
    }

    private int measureWidth(int widthMeasureSpec) {
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        int result = 100;
        if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        }
        return result;
    }


}
