/*
 * Opens VersionInfoActivity, waits for the release notes to load, and checks the current and new
 * version labels and the 更新 button in the title bar. Pressing that button and confirming the
 * dialog downloads the new package to external storage. The test waits for the 下载成功 toast and
 * compares the downloaded file's length with the served file's length.
 */
package com.bin.fzh.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.TextView;

import com.bin.fzh.AppTestRunner;
import com.bin.fzh.R;
import com.bin.fzh.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(AppTestRunner.class)
public class VersionInfoActivityTest {

	@Test
	public void showsTheNewVersionAndDownloadsIt() throws Exception {
		VersionInfoActivity version = Robolectric.buildActivity(VersionInfoActivity.class).setup().get();
		TextView notes = (TextView) version.findViewById(R.id.tv_version_content);
		// The notes arrive asynchronously, and empty text means the request has not yet returned.
		Wait.until(() -> notes.getText().length() > 0);
		assertEquals("1. 新增每日一句\n2. 修复已知问题", notes.getText().toString());
		assertEquals("当前版本 1.0", ((TextView) version.findViewById(R.id.tv_version)).getText().toString());
		assertEquals("1.1版本说明", ((TextView) version.findViewById(R.id.tv_version_title)).getText().toString());
		assertTrue(version.mTitle.isShown());
		assertEquals("版本信息", version.mTitle.getText().toString());
		assertTrue(version.btnHome.isShown());
		assertEquals("更新", version.btnHome.getText().toString());

		version.btnHome.performClick();
		// The download starts only when the dialog's positive button is pressed.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Wait.until(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
		File apk = new File(Environment.getExternalStorageDirectory(), "fzh-1.1.apk");
		assertTrue(apk.exists());
		// Equal lengths show the whole file was written, matching the one under the project's
		// stubs/server/files directory.
		assertEquals(Files.size(Paths.get("stubs", "server", "files", "placeholder.apk")), apk.length());
	}
}
