package com.bin.fzh.view.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * 给ImageView加上双指缩放、双击放大/还原和放大后拖动；图片换了或视图尺寸变了就重新居中适配
 */
public class PhotoAttacher implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
	private static final float MIN_SCALE = 1.0f;
	private static final float MID_SCALE = 2.0f;
	private static final float MAX_SCALE = 3.0f;

	private ImageView imageView;
	private Matrix baseMatrix = new Matrix();
	private Matrix suppMatrix = new Matrix();
	private Matrix drawMatrix = new Matrix();
	private final float[] values = new float[9];
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	private Drawable lastDrawable;
	private int lastWidth, lastHeight;

	public PhotoAttacher(ImageView imageView) {
		this.imageView = imageView;
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(this);
		imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = getScale();
				float factor = detector.getScaleFactor();
				factor = Math.max(MIN_SCALE / scale, Math.min(factor, MAX_SCALE / scale));
				suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				applyMatrix();
				return true;
			}
		});
		gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				float scale = getScale();
				float target = scale < MID_SCALE ? MID_SCALE : MIN_SCALE;
				suppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
				applyMatrix();
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (scaleDetector.isInProgress()) {
					return false;
				}
				suppMatrix.postTranslate(-distanceX, -distanceY);
				applyMatrix();
				// 已拖到左右边缘时把触摸交还给外层的ViewPager去翻页
				RectF rect = getDisplayRect();
				boolean atEdge = rect == null || (distanceX < 0 && rect.left >= 0)
						|| (distanceX > 0 && rect.right <= imageView.getWidth());
				ViewParent parent = imageView.getParent();
				if (atEdge && parent != null) {
					parent.requestDisallowInterceptTouchEvent(false);
				}
				return true;
			}
		});
		update();
	}

	/**
	 * 按当前图片和视图大小重新适配，缩放还原
	 */
	public void update() {
		Drawable d = imageView.getDrawable();
		lastDrawable = d;
		lastWidth = imageView.getWidth();
		lastHeight = imageView.getHeight();
		baseMatrix.reset();
		suppMatrix.reset();
		if (d != null && lastWidth > 0 && lastHeight > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			RectF dst = new RectF(0, 0, lastWidth, lastHeight);
			baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
		}
		applyMatrix();
	}

	@Override
	public void onGlobalLayout() {
		if (imageView.getDrawable() != lastDrawable || imageView.getWidth() != lastWidth
				|| imageView.getHeight() != lastHeight) {
			update();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (imageView.getDrawable() != lastDrawable) {
			update();
		}
		ViewParent parent = v.getParent();
		if (event.getAction() == MotionEvent.ACTION_DOWN && parent != null) {
			// 放大时先不让外层拦截，拖到边缘再放开
			parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
		}
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}

	private float getScale() {
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	private RectF getDisplayRect() {
		Drawable d = imageView.getDrawable();
		if (d == null) {
			return null;
		}
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		drawMatrix.mapRect(rect);
		return rect;
	}

	/**
	 * 图片比视图小的方向居中，比视图大的方向不留空边
	 */
	private void applyMatrix() {
		RectF rect = getDisplayRect();
		if (rect != null) {
			int width = imageView.getWidth();
			int height = imageView.getHeight();
			float dx = 0, dy = 0;
			if (rect.width() <= width) {
				dx = (width - rect.width()) / 2 - rect.left;
			} else if (rect.left > 0) {
				dx = -rect.left;
			} else if (rect.right < width) {
				dx = width - rect.right;
			}
			if (rect.height() <= height) {
				dy = (height - rect.height()) / 2 - rect.top;
			} else if (rect.top > 0) {
				dy = -rect.top;
			} else if (rect.bottom < height) {
				dy = height - rect.bottom;
			}
			suppMatrix.postTranslate(dx, dy);
		}
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		imageView.setImageMatrix(drawMatrix);
	}
}
