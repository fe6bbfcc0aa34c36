// Stand-in for Material's BottomNavigationView: a row of items (icon and title) from the menu resource in app:menu; a tap asks the listener, and the checked item is the one drawn selected. With more than three items it shifts by default: only the selected item shows its title, and it is wider.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;
import com.bin.fzh.R;

public class BottomNavigationView extends LinearLayout {

	public interface OnNavigationItemSelectedListener {
		/** Returns true to show the item as the selected one. */
		boolean onNavigationItemSelected(MenuItem item);
	}

	private final MenuBuilder menu;
	private final int checkedColor;
	private OnNavigationItemSelectedListener listener;
	private int labelVisibilityMode = LabelVisibilityMode.LABEL_VISIBILITY_AUTO;
	private boolean itemHorizontalTranslationEnabled = true;

	public BottomNavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		TypedArray theme = context.obtainStyledAttributes(new int[] { android.R.attr.colorPrimary });
		checkedColor = theme.getColor(0, Color.BLACK);
		theme.recycle();
		// Any change to the items (checked state included) redraws the row.
		menu = new MenuBuilder(context) {
			@Override
			public void onItemsChanged(boolean structureChanged) {
				super.onItemsChanged(structureChanged);
				updateItems();
			}
		};
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomNavigationView);
		int menuRes = a.getResourceId(R.styleable.BottomNavigationView_menu, 0);
		a.recycle();
		if (menuRes != 0) {
			// Any number of items is inflated here; Material's BottomNavigationView throws an
			// IllegalArgumentException once its menu gets more than five.
			new MenuInflater(context).inflate(menuRes, menu);
		}
		if (menu.size() > 0) {
			menu.getItem(0).setChecked(true);
		}
	}

	public Menu getMenu() {
		return menu;
	}

	public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
		this.listener = listener;
	}

	public void setLabelVisibilityMode(int labelVisibilityMode) {
		this.labelVisibilityMode = labelVisibilityMode;
		updateItems();
	}

	public void setItemHorizontalTranslationEnabled(boolean enabled) {
		itemHorizontalTranslationEnabled = enabled;
		updateItems();
	}

	private void updateItems() {
		if (getChildCount() != menu.size()) {
			removeAllViews();
			for (int i = 0; i < menu.size(); i++) {
				addView(createItemView(menu.getItem(i)), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			}
		}
		boolean shifting = labelVisibilityMode == LabelVisibilityMode.LABEL_VISIBILITY_AUTO && menu.size() > 3;
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			// Icons are shown untinted, and only the title takes the checked color (colorPrimary)
			// or gray; Material tints both icon and title from its item tint lists by default.
			LinearLayout view = (LinearLayout) getChildAt(i);
			((ImageView) view.getChildAt(0)).setImageDrawable(item.getIcon());
			TextView title = (TextView) view.getChildAt(1);
			title.setText(item.getTitle());
			title.setTextColor(item.isChecked() ? checkedColor : Color.GRAY);
			title.setVisibility(!shifting || item.isChecked() ? VISIBLE : GONE);
			((LayoutParams) view.getLayoutParams()).weight = shifting && itemHorizontalTranslationEnabled && item.isChecked() ? 1.5f : 1;
			view.setSelected(item.isChecked());
		}
		requestLayout();
	}

	private View createItemView(final MenuItem item) {
		LinearLayout view = new LinearLayout(getContext());
		view.setOrientation(VERTICAL);
		view.setGravity(Gravity.CENTER);
		view.addView(new ImageView(getContext()));
		view.addView(new TextView(getContext()));
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener == null || listener.onNavigationItemSelected(item)) {
					for (int i = 0; i < menu.size(); i++) {
						menu.getItem(i).setChecked(menu.getItem(i) == item);
					}
				}
			}
		});
		return view;
	}
}
