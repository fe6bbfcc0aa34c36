/*
 * Opens the about screen and checks that its title bar is visible with the right caption, and that
 * exactly one content view sits in the fl_base container.
 */
package com.bin.fzh.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.bin.fzh.AppTestRunner;
import com.bin.fzh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class AboutActivityTest {

	@Test
	public void showsTheAboutPage() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertTrue(about.mTitle.isShown());
		assertEquals("关于我们", about.mTitle.getText().toString());
		assertEquals(1, ((ViewGroup) about.findViewById(R.id.fl_base)).getChildCount());
	}
}
