/*
 * Checks the character search tab of the dictionary page. A valid single character opens the
 * detail screen, clears the box and enters the history; tapping a history entry reopens the word;
 * the delete icon and the clear link empty the box and the history. Invalid input is refused with
 * a toast. openTab and openedWord are shared with the other dictionary tests.
 */
package com.bin.fzh.module.dctionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.bin.fzh.AppTestRunner;
import com.bin.fzh.R;
import com.bin.fzh.database.HistoryDao;
import com.bin.fzh.main.MainActivity;
import com.bin.fzh.view.PagerSlidingTabStrip;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class HanziSearchFragmentTest {

	/**
	 * Opens the 字典 page of the main screen, taps the tab at the given position and returns that tab's
	 * page: the one holding the view with the given id.
	 */
	static View openTab(Activity activity, int position, int viewOfTab) {
		((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).getChildAt(1).performClick();
		// The strip's first child holds the tab views in order, so position selects a tab by
		// index.
		PagerSlidingTabStrip strip = (PagerSlidingTabStrip) activity.findViewById(R.id.tabs);
		((ViewGroup) strip.getChildAt(0)).getChildAt(position).performClick();
		// The tabs' ViewPager is found through the strip's parent.
		ViewGroup pager = (ViewGroup) ((View) strip.getParent()).findViewById(R.id.viewpager);
		// The pager's child order need not follow tab positions, so the page is found by a view
		// only it holds; a page not yet attached makes this throw "no such tab".
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).findViewById(viewOfTab) != null) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no such tab");
	}

	static String openedWord(Activity activity) {
		// Reads and consumes the recorded start, which must be the detail screen, and returns the
		// word passed in WORD.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetialInfoActivity.class.getName(), intent.getComponent().getClassName());
		return intent.getStringExtra("WORD");
	}

	@Test
	public void searchesAWordKeepsItInTheHistoryAndClears() {
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View tab = openTab(activity, 0, R.id.gv_search_history);
		TextView input = (TextView) tab.findViewById(R.id.atv_search);
		GridView history = (GridView) tab.findViewById(R.id.gv_search_history);

		input.setText("人");
		// Text in the box shows the delete icon.
		assertEquals(View.VISIBLE, tab.findViewById(R.id.iv_deleteText).getVisibility());
		tab.findViewById(R.id.btn_search).performClick();
		assertEquals("人", openedWord(activity));
		assertEquals("", input.getText().toString());
		// The searched word is now the one entry in the history grid.
		assertEquals(1, history.getAdapter().getCount());
		assertEquals("人", history.getAdapter().getItem(0));

		history.performItemClick(null, 0, 0);
		assertEquals("人", openedWord(activity));

		input.setText("大");
		tab.findViewById(R.id.iv_deleteText).performClick();
		assertEquals("", input.getText().toString());
		assertEquals(View.GONE, tab.findViewById(R.id.iv_deleteText).getVisibility());

		tab.findViewById(R.id.tv_clear_history).performClick();
		assertEquals(0, history.getAdapter().getCount());
		// A new HistoryDao reads the same database, so this shows the clear reached storage and
		// not only the adapter.
		assertEquals(0, new HistoryDao(activity).getHistory().size());
	}

	@Test
	public void refusesAnEmptyBoxOtherTextAndMoreThanOneCharacter() {
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View tab = openTab(activity, 0, R.id.gv_search_history);
		TextView input = (TextView) tab.findViewById(R.id.atv_search);
		// Each pair holds an input and the toast it must produce: a lone space counts as empty,
		// Latin letters are not a character, and two characters are too many.
		String[][] refusals = { { " ", "请输入要查找的汉字" }, { "ren", "请输汉字" }, { "人大", "请输入单个汉字" } };
		for (String[] refusal : refusals) {
			input.setText(refusal[0]);
			tab.findViewById(R.id.btn_search).performClick();
			assertEquals(refusal[1], ShadowToast.getTextOfLatestToast());
		}
		// No refused input starts the detail screen or enters the history.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(0, ((GridView) tab.findViewById(R.id.gv_search_history)).getAdapter().getCount());
	}
}
