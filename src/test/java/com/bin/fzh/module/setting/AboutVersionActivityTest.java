/*
 * Checks the version screen end to end. It shows the current version, asks whether to update when
 * the check finds a newer release, downloads the package into SystemConst.BASE_DIR, and removes
 * the file once the activity is destroyed.
 */
package com.bin.fzh.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.bin.fzh.AppTestRunner;
import com.bin.fzh.R;
import com.bin.fzh.Wait;
import com.bin.fzh.data.SystemConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(AppTestRunner.class)
public class AboutVersionActivityTest {

	@Test
	public void checksForTheUpdateAndDownloadsIt() throws Exception {
		ActivityController<AboutVersionActivity> controller = Robolectric.buildActivity(AboutVersionActivity.class).setup();
		AboutVersionActivity about = controller.get();
		assertEquals("版本信息", about.mTitle.getText().toString());
		assertEquals("当前版本：1.0", ((TextView) about.findViewById(R.id.tv_about_version_name)).getText().toString());

		about.findViewById(R.id.lay_about_update).performClick();
		// The dialog and the later success toast do not appear right away, so the test waits for
		// each with Wait.until instead of asserting at once.
		Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本，是否立即更新？", org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Wait.until(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
		File apk = new File(SystemConst.BASE_DIR, "fuzhaouhua.apk");
		// The saved file must be exactly as long as the file served from stubs/server/files, so a
		// truncated download fails here.
		assertEquals(Files.size(Paths.get("stubs", "server", "files", "placeholder.apk")), apk.length());

		// Tearing the activity down through destroy is expected to delete the downloaded package.
		controller.pause().stop().destroy();
		assertFalse(apk.exists());
	}
}
