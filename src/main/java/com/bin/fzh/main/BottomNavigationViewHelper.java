/*
 * Applies both settings through public Material setters; they stay on the view, so one call per
 * BottomNavigationView is enough.
 */
package com.bin.fzh.main;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

/**
 * 底部导航超过三项时默认只显示选中项的文字并左右移动，这里改为每项都显示文字、不移动
 */
public class BottomNavigationViewHelper {

	public static void disableShiftMode(BottomNavigationView view) {
		view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
		view.setItemHorizontalTranslationEnabled(false);
	}
}
