/*
 * Starts VidoPlayActivity with the URL, NAME, CONTENT and VIDEOIMG extras. It checks that the
 * fixed title, the name and the description are shown, that the web view's HTML holds a video tag
 * whose src is the URL, and that the back button finishes the activity.
 */
package com.bin.fzh.module.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.bin.fzh.AppTestRunner;
import com.bin.fzh.R;
import com.bin.fzh.data.SystemConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class VidoPlayActivityTest {

	@Test
	public void playsTheVideoItIsStartedWith() {
		// The extras are passed under the keys the activity reads. VIDEOIMG is given as a path
		// that starts with "/images".
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VidoPlayActivity.class);
		intent.putExtra("URL", SystemConst.HOST_URL + "video/interest4.mp4");
		intent.putExtra("NAME", "鱼丸的做法");
		intent.putExtra("CONTENT", "跟着阿嬷学做鱼丸");
		intent.putExtra("VIDEOIMG", "/images/interest4.png");
		VidoPlayActivity activity = Robolectric.buildActivity(VidoPlayActivity.class, intent).setup().get();

		assertEquals("福州话小视频", activity.mTitle.getText().toString());
		assertEquals("鱼丸的做法", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("跟着阿嬷学做鱼丸", ((TextView) activity.findViewById(R.id.tv_movie_info)).getText().toString());
		String page = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
		assertTrue(page.contains("<video src=\"" + SystemConst.HOST_URL + "video/interest4.mp4\""));

		// btn_back finishes the activity.
		activity.findViewById(R.id.btn_back).performClick();
		assertTrue(activity.isFinishing());
	}
}
