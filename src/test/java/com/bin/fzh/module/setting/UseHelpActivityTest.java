/*
 * Loads the help list, checks the text of its rows, and checks that tapping a row's description or
 * one of its examples plays the matching sound under SystemConst.HOST_URL. The sounds object
 * answers played(url) for what has been played. finish is called after each sound, before the next
 * tap.
 */
package com.bin.fzh.module.setting;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bin.fzh.AppTestRunner;
import com.bin.fzh.R;
import com.bin.fzh.Wait;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.i.audio.PlayedSounds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class UseHelpActivityTest {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheHelpAndPlaysItsSounds() {
		PlayedSounds sounds = new PlayedSounds();
		UseHelpActivity help = Robolectric.buildActivity(UseHelpActivity.class).setup().get();
		assertEquals("使用帮助", help.mTitle.getText().toString());
		ListView list = (ListView) help.findViewById(R.id.lv_use_help);
		// The rows do not appear at once, so the test waits until all three are laid out.
		Wait.until(() -> list.getChildCount() == 3);
		View row = list.getChildAt(0);
		assertEquals("福州话有七个声调", text(row, R.id.tv_discp));
		assertEquals("阴平：东 dĕ̤ng", text(row, R.id.tv_case1));
		assertEquals("阳平：同 dè̤ng", text(row, R.id.tv_case2));

		row.findViewById(R.id.tv_discp).performClick();
		Wait.until(() -> sounds.played(SystemConst.HOST_URL + "mp3/help/1.mp3"));
		sounds.finish();
		list.getChildAt(1).findViewById(R.id.tv_case2).performClick();
		// tv_case2 in the second row maps to 2-2.mp3: the row number, then the example number.
		Wait.until(() -> sounds.played(SystemConst.HOST_URL + "mp3/help/2-2.mp3"));
		sounds.finish();
	}
}
