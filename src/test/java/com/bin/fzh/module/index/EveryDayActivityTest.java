/*
 * Checks the daily sentence screen: the activity loads one of the sentences in SENTENCES from the
 * server and makes lay_every visible once it is shown. The test finds which sentence appeared by
 * its Fuzhou text and checks its pinyin and Mandarin text. It then plays the Fuzhou and the
 * Mandarin recordings, both under HOST_URL + "mp3/everyday/". PlayedSounds records what was
 * played, and finish() ends each sound before the next is started.
 */
package com.bin.fzh.module.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.bin.fzh.AppTestRunner;
import com.bin.fzh.R;
import com.bin.fzh.Wait;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.i.audio.PlayedSounds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class EveryDayActivityTest {
	/** The server's daily sentences: Fuzhou text, pinyin, Mandarin, number of its sounds. */
	private static final String[][] SENTENCES = {
			{ "汝好！", "Nṳ̄ hō̤!", "你好！", "1" },
			{ "食未？", "Siáh muôi?", "吃饭了吗？", "2" },
			{ "天光见！", "Tiĕng-guŏng giéng!", "明天见！", "3" } };

	private String text(EveryDayActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheDailySentenceAndPlaysBothSounds() {
		PlayedSounds sounds = new PlayedSounds();
		EveryDayActivity activity = Robolectric.buildActivity(EveryDayActivity.class).setup().get();
		assertEquals("每日一句", activity.mTitle.getText().toString());
		View layout = activity.findViewById(R.id.lay_every);
		Wait.until(() -> layout.getVisibility() == View.VISIBLE);

		// Any of the three sentences may be shown, so it is matched by its Fuzhou text. If none
		// matches, sentence stays null and the next line fails with a NullPointerException.
		String[] sentence = null;
		for (String[] s : SENTENCES) {
			if (s[0].equals(text(activity, R.id.tvFzh))) {
				sentence = s;
			}
		}
		assertEquals(sentence[1], text(activity, R.id.tvPinyin));
		assertEquals(sentence[2], text(activity, R.id.tvPthy));

		activity.findViewById(R.id.tvFzhlb).performClick();
		String fuzhou = SystemConst.HOST_URL + "mp3/everyday/" + sentence[3] + ".mp3";
		Wait.until(() -> sounds.played(fuzhou));
		// The loading dialog has to be dismissed once the sound is playing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		sounds.finish();

		activity.findViewById(R.id.iv_laba).performClick();
		String mandarin = SystemConst.HOST_URL + "mp3/everyday/" + sentence[3] + "-pth.mp3";
		Wait.until(() -> sounds.played(mandarin));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		sounds.finish();
	}
}
