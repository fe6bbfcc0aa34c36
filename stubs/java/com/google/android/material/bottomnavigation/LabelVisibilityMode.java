// Stand-in for Material's LabelVisibilityMode: which items of a BottomNavigationView show their titles.
package com.google.android.material.bottomnavigation;

public @interface LabelVisibilityMode {

	/** Titles on every item when there are at most three, otherwise on the selected one only. */
	int LABEL_VISIBILITY_AUTO = -1;

	/** Titles on every item. */
	int LABEL_VISIBILITY_LABELED = 1;
}
