// Stand-in for AndroidX's ViewPager; hands on to support-v4's android.support.v4.view.ViewPager and lets several page-change listeners hear it.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends android.support.v4.view.ViewPager {

	private OnPageChangeListener listener;
	private final List<OnPageChangeListener> listeners = new ArrayList<OnPageChangeListener>();

	public ViewPager(Context context) {
		this(context, null);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				for (OnPageChangeListener l : all()) {
					l.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				for (OnPageChangeListener l : all()) {
					l.onPageSelected(position);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				for (OnPageChangeListener l : all()) {
					l.onPageScrollStateChanged(state);
				}
			}
		});
	}

	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * A null listener is kept and throws on the next page event; AndroidX's ViewPager skips null
	 * entries when it dispatches.
	 */
	public void addOnPageChangeListener(OnPageChangeListener listener) {
		listeners.add(listener);
	}

	private List<OnPageChangeListener> all() {
		List<OnPageChangeListener> all = new ArrayList<OnPageChangeListener>(listeners);
		if (listener != null) {
			all.add(0, listener);
		}
		return all;
	}
}
