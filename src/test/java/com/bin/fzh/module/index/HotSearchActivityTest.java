/*
 * Tests the hot search list, which open() builds and waits on until its 12 rows are bound. It
 * checks the top word and the order of two words with equal counts. It then looks up 好 through the
 * word detail, which raises that word's count. A fresh open() shows 好 at 65 searches ahead of 大.
 */
package com.bin.fzh.module.index;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bin.fzh.AppTestRunner;
import com.bin.fzh.R;
import com.bin.fzh.Wait;
import com.bin.fzh.module.dctionary.DetialInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class HotSearchActivityTest {

	private String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheMostSearchedAndALookUpRaisesAWord() {
		HotSearchActivity activity = open();
		assertEquals("热门搜索", activity.mTitle.getText().toString());
		ListView list = (ListView) activity.findViewById(R.id.lv_hot_search);
		// tv_hot_info joins the radical and the stroke count with two spaces between them.
		assertEquals("福", text(list.getChildAt(0), R.id.tv_hot_word));
		assertEquals("部首：礻  笔画：13", text(list.getChildAt(0), R.id.tv_hot_info));
		// 大 and 好 were searched as often: 好, looked up once through the word detail, passes 大
		assertEquals("大", text(list.getChildAt(4), R.id.tv_hot_word));
		assertEquals("好", text(list.getChildAt(5), R.id.tv_hot_word));
		assertEquals("64次", text(list.getChildAt(5), R.id.tv_hot_count));
		// Clicking row 5 starts DetialInfoActivity. Building it from that intent and waiting for
		// the word name is the lookup that adds one search to 好 on the server, from 64 to 65.
		list.performItemClick(list.getChildAt(5), 5, 5);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetialInfoActivity.class.getName(), next.getComponent().getClassName());
		DetialInfoActivity detail = Robolectric.buildActivity(DetialInfoActivity.class, next).setup().get();
		TextView word = (TextView) detail.findViewById(R.id.tv_word_name);
		Wait.until(() -> "好".equals(word.getText().toString()));

		// A new activity is built so that the list is fetched again with the raised count.
		list = (ListView) open().findViewById(R.id.lv_hot_search);
		assertEquals("好", text(list.getChildAt(4), R.id.tv_hot_word));
		assertEquals("65次", text(list.getChildAt(4), R.id.tv_hot_count));
		assertEquals("大", text(list.getChildAt(5), R.id.tv_hot_word));
	}

	private HotSearchActivity open() {
		HotSearchActivity activity = Robolectric.buildActivity(HotSearchActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lv_hot_search);
		// 12 rows means the server reply has been bound to the list.
		Wait.until(() -> list.getCount() == 12);
		return activity;
	}
}
