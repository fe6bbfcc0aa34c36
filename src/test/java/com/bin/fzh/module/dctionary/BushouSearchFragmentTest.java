/*
 * Checks the radical search tab of the dictionary page. It tests the stroke-grouped radical list,
 * tapping a radical, typing one, and opening a character from the results. It reuses the tab and
 * detail helpers of HanziSearchFragmentTest and the results reader of PinyinSearchFragmentTest.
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
public class BushouSearchFragmentTest {

	@Test
	public void listsTheCharactersOfATappedOrTypedRadical() {
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Tab position 2 on the dictionary page; the page holding the radical list is found by
		// that list's id.
		View tab = HanziSearchFragmentTest.openTab(activity, 2, R.id.elv_bs_List);
		ExpandableListView strokes = (ExpandableListView) tab.findViewById(R.id.elv_bs_List);
		ListView results = (ListView) tab.findViewById(R.id.lv_bssearch_result);
		TextView input = (TextView) tab.findViewById(R.id.atv_search);

		ExpandableListAdapter groups = strokes.getExpandableListAdapter();
		// Radicals are grouped into eight stroke-count groups; group 1 is the two-stroke group.
		assertEquals(8, groups.getGroupCount());
		assertEquals("二画", groups.getGroup(1));
		List<Object> radicals = new ArrayList<>();
		for (int i = 0; i < groups.getChildrenCount(1); i++) {
			radicals.add(groups.getChild(1, i));
		}
		assertEquals(Arrays.asList("人", "亻", "十", "讠"), radicals);

		// Builds the row for child 3 (讠) as the list would and clicks it, which fills the box,
		// hides the radical list and lists that radical's characters.
		groups.getChildView(1, 3, false, null, strokes).performClick();
		assertEquals("讠", input.getText().toString());
		assertEquals(View.GONE, strokes.getVisibility());
		// Each result reads as character, pinyin, radical and stroke count.
		assertEquals(Arrays.asList("说 shuō 讠 9", "话 huà 讠 8", "语 yǔ 讠 9"), PinyinSearchFragmentTest.results(results));
		// Position 1 in the results is 话, which is handed to the detail screen.
		results.performItemClick(null, 1, 1);
		assertEquals("话", HanziSearchFragmentTest.openedWord(activity));

		// Typing a radical alone, with no button, refreshes the results.
		input.setText("女");
		assertEquals(Arrays.asList("女 nǚ 女 3", "妈 mā 女 6", "好 hǎo,hào 女 6", "姐 jiě 女 8", "妹 mèi 女 8"),
				PinyinSearchFragmentTest.results(results));
	}
}
