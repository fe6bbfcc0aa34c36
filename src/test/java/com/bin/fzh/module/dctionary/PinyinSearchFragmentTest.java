/*
 * Drives the pinyin tab of the main screen under Robolectric, from the grouped list of initials to
 * the result rows and back. Tapping a pinyin child copies it into the search input and swaps the
 * initials list for the result list. Typing into the input refilters the results, and the delete
 * icon swaps the two lists back. results() renders every adapter row and joins its four text
 * fields, so whole rows can be compared as plain strings.
 */
package com.bin.fzh.module.dctionary;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bin.fzh.AppTestRunner;
import com.bin.fzh.R;
import com.bin.fzh.main.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class PinyinSearchFragmentTest {

	/** The words of the result list as their rows show them. */
	static List<String> results(ListView list) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.tv_wordname)).getText() + " "
					+ ((TextView) row.findViewById(R.id.tv_pinyin)).getText() + " "
					+ ((TextView) row.findViewById(R.id.tv_bushou)).getText() + " "
					+ ((TextView) row.findViewById(R.id.tv_bihua)).getText());
		}
		return rows;
	}

	@Test
	public void listsTheCharactersOfATappedOrTypedPinyin() {
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View tab = HanziSearchFragmentTest.openTab(activity, 1, R.id.elv_py_List);
		ExpandableListView initials = (ExpandableListView) tab.findViewById(R.id.elv_py_List);
		ListView results = (ListView) tab.findViewById(R.id.lv_pysearch_result);
		TextView input = (TextView) tab.findViewById(R.id.atv_search);

		ExpandableListAdapter groups = initials.getExpandableListAdapter();
		// There are 23 initial groups in all, and group index 7 holds "h".
		assertEquals(23, groups.getGroupCount());
		assertEquals("h", groups.getGroup(7));
		List<Object> pinyins = new ArrayList<>();
		for (int i = 0; i < groups.getChildrenCount(7); i++) {
			pinyins.add(groups.getChild(7, i));
		}
		assertEquals(Arrays.asList("hai", "han", "hao", "he", "hu", "hua", "hui", "huo"), pinyins);

		// Child 3 of group 7 is "he" in the list above (hai 0, han 1, hao 2, he 3). Clicking it
		// fills the input, hides the initials and shows the two matching words.
		groups.getChildView(7, 3, false, null, initials).performClick();
		assertEquals("he", input.getText().toString());
		assertEquals(View.GONE, initials.getVisibility());
		assertEquals(View.VISIBLE, results.getVisibility());
		assertEquals(Arrays.asList("和 hé,hè,huó,huò 口 8", "河 hé 氵 8"), results(results));
		// Position 1 is the second row, 河. Clicking it opens that word's detail, which openedWord
		// reads back.
		results.performItemClick(null, 1, 1);
		assertEquals("河", HanziSearchFragmentTest.openedWord(activity));

		// Setting the text without any tap is enough to refilter the result list to the two "hua"
		// words.
		input.setText("hua");
		assertEquals(Arrays.asList("花 huā 艹 7", "话 huà 讠 8"), results(results));

		// The delete icon brings the initials list back and hides the results.
		tab.findViewById(R.id.iv_deleteText).performClick();
		assertEquals(View.VISIBLE, initials.getVisibility());
		assertEquals(View.GONE, results.getVisibility());
	}
}
