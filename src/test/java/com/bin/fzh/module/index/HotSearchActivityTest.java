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
	public void listsTheMostSearchedAndOpensADetail() {
		HotSearchActivity activity = Robolectric.buildActivity(HotSearchActivity.class).setup().get();
		assertEquals("热门搜索", activity.mTitle.getText().toString());
		ListView list = (ListView) activity.findViewById(R.id.lv_hot_search);
		Wait.until(() -> list.getCount() == 12);
		assertEquals("福", text(list.getChildAt(0), R.id.tv_hot_word));
		assertEquals("部首：礻  笔画：13", text(list.getChildAt(0), R.id.tv_hot_info));
		assertEquals("128次", text(list.getChildAt(0), R.id.tv_hot_count));
		assertEquals("州", text(list.getChildAt(1), R.id.tv_hot_word));

		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetialInfoActivity.class.getName(), next.getComponent().getClassName());
		DetialInfoActivity detail = Robolectric.buildActivity(DetialInfoActivity.class, next).setup().get();
		TextView word = (TextView) detail.findViewById(R.id.tv_word_name);
		Wait.until(() -> "州".equals(word.getText().toString()));
	}
}
