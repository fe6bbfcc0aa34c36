/*
 * Checks the word detail screen against the test server: a known word fills its fields and nested
 * lists, and an unknown one shows the no-data layout. Tapping a sound downloads it into the mp3
 * cache and plays it from there. open is shared with the search tests, and cached mirrors how the
 * cache names a sound's file.
 */
package com.bin.fzh.module.dctionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bin.fzh.AppTestRunner;
import com.bin.fzh.R;
import com.bin.fzh.Wait;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.module.setting.UseHelpActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(AppTestRunner.class)
public class DetialInfoActivityTest {

	/** Opens the detail as the search screens do, and waits for the server's answer. */
	static Activity open(String word) {
		Intent intent = new Intent().putExtra("WORD", word);
		final Activity activity = Robolectric.buildActivity(DetialInfoActivity.class, intent).setup().get();
		Wait.until(() -> activity.findViewById(R.id.lay_data).getVisibility() == View.VISIBLE
				|| activity.findViewById(R.id.lay_nodata).getVisibility() == View.VISIBLE);
		return activity;
	}

	private static View row(ListView list, int position) {
		// Builds a row as the list would, so nested lists inside rows can be reached without
		// laying out the screen.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static File cached(String path) {
		// A cached sound is stored under MP3_FILE with the String hashCode of its full URL as its
		// file name; for mp3/word/3.mp3 the name is (HOST_URL + "mp3/word/3.mp3").hashCode().
		return new File(SystemConst.MP3_FILE + (SystemConst.HOST_URL + path).hashCode());
	}

	@Test
	public void showsTheServersWordAndPlaysItsSounds() {
		final List<DataSource> played = new ArrayList<>();
		// Records each data source handed to a player and gives it a 100 ms sound.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new ShadowMediaPlayer.MediaInfo(100, 0);
		});
		Activity activity = open("话");
		View root = activity.getWindow().getDecorView();
		assertEquals(View.GONE, activity.findViewById(R.id.lay_nodata).getVisibility());
		assertEquals("话", text(root, R.id.tv_word_name));
		assertEquals("話", text(root, R.id.tv_word_fanti));
		assertEquals("8", text(root, R.id.tv_word_bh_count));
		assertEquals("讠", text(root, R.id.tv_word_bs_str));

		ListView meanings = (ListView) activity.findViewById(R.id.lv_shiyi);
		assertEquals(1, meanings.getAdapter().getCount());
		View meaning = row(meanings, 0);
		assertEquals("uâ", text(meaning, R.id.tv_fuzpy));
		// The first pinyin entry of the first meaning; its example list sits inside that row.
		View pinyin = row((ListView) meaning.findViewById(R.id.lv_pylist), 0);
		assertEquals("[1]  huà", text(pinyin, R.id.tv_pth_py));
		// Row 1 is the second example of that pinyin entry.
		View example = row((ListView) pinyin.findViewById(R.id.lv_detial_list), 1);
		assertEquals("讲话 gōng-uâ", text(example, R.id.tv_detial));

		// each sound is fetched from the server into the mp3 cache and played from there
		meaning.findViewById(R.id.tv_aduio_fzhfy).performClick();
		Wait.until(() -> played.size() == 1);
		// The player gets the local cached file, not the URL.
		assertEquals(DataSource.toDataSource(cached("mp3/word/3.mp3").getAbsolutePath()), played.get(0));
		assertTrue(cached("mp3/word/3.mp3").length() > 0);
		// Idling past the 100 ms sound lets it end before the next tap.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		example.findViewById(R.id.tv_detial_fzhfy).performClick();
		Wait.until(() -> played.size() == 2);
		assertEquals(DataSource.toDataSource(cached("mp3/word/3-2.mp3").getAbsolutePath()), played.get(1));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

		activity.findViewById(R.id.btn_home).performClick();
		assertEquals(UseHelpActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aWordTheServerDoesNotKnowShowsNoData() {
		// A word the test server has no entry for.
		Activity activity = open("龙");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_nodata).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.lay_data).getVisibility());
	}
}
