/*
 * Checks MainActivity's home page under Robolectric. It covers the ViewFlow banner stepping every
 * 3.5 s and what a tap opens, the version check that starts after 2 s, downloads a newer apk,
 * starts its install and deletes it when the activity is destroyed, no dialog when the versions
 * match, and no version request when the activity is destroyed within 2 s. It also checks that
 * each of the four shortcuts opens its screen. Requests are observed through VolleyHttpUtil's
 * shared queue with finished-request listeners.
 */
package com.bin.fzh.module.mainfragment.busi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.bin.fzh.AppTestRunner;
import com.bin.fzh.R;
import com.bin.fzh.Wait;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.main.MainActivity;
import com.bin.fzh.module.index.EveryDayActivity;
import com.bin.fzh.module.index.HotSearchActivity;
import com.bin.fzh.module.index.IntrestingActivity;
import com.bin.fzh.module.index.SceneDailogActivity;
import com.bin.fzh.module.information.InformationDetailActivity;
import com.bin.fzh.net.VolleyHttpUtil;
import com.bin.fzh.view.viewflow.ViewFlow;
import com.android.volley.toolbox.StringRequest;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class HomepageFragmentTest {
	/**
	 * Used to change the installed version name seen by the package manager.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** the banner's next page comes up after 3.5 s; a tap on it opens the news its href names */
	@Test
	public void bannerScrollsByItselfAndOpensTheNews() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewFlow banner = (ViewFlow) main.findViewById(R.id.vf_viewflow);
		Wait.until(() -> banner.getSelectedView() != null);
		// 3000 % 3 = 0 is the first of three banners. One 3.5 s step later, position 3001 is the
		// second banner, which has an href.
		assertEquals(3 * 1000, banner.getSelectedItemPosition()); // the server's three banners, the first one
		ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
		assertEquals(3 * 1000 + 1, banner.getSelectedItemPosition());

		banner.getSelectedView().findViewById(R.id.iv_advertisement).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(InformationDetailActivity.class.getName(), next.getComponent().getClassName());
		InformationDetailActivity news = Robolectric.buildActivity(InformationDetailActivity.class, next).setup().get();
		TextView title = (TextView) news.findViewById(R.id.tv_detail_title);
		// The detail screen loads its content asynchronously, so its title is waited for.
		Wait.until(() -> "福州地铁新线路开通".equals(title.getText().toString()));

		// the third banner has no href: a tap opens nothing
		ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
		banner.getSelectedView().findViewById(R.id.iv_advertisement).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void aNewerVersionOnTheServerIsDownloadedAndInstalled() throws IOException {
		// SystemConst took the storage folder when it loaded, maybe in an earlier test of this JVM;
		// a phone keeps the one folder
		ShadowEnvironment.setExternalStorageDirectory(new File(SystemConst.BASE_DIR).getParentFile().toPath());
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		// Idling for 2 s fires the delayed version check.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Wait.until(() -> ShadowDialog.getLatestDialog().isShowing());
		AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("发现新版本，是否立即更新？", shadowOf(update).getMessage().toString());
		update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the download's progress dialog appear.
		ShadowLooper.idleMainLooper();

		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		// The install intent is started only after the download finishes, so waiting for it covers
		// the whole download.
		Wait.until(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(100, progress.getProgress());
		assertFalse(progress.isShowing());
		assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
		File apk = new File(SystemConst.BASE_DIR, "fuzhaouhua.apk");
		// The saved apk must have exactly the size of stubs/server/files/placeholder.apk.
		assertEquals(Files.size(Paths.get("stubs", "server", "files", "placeholder.apk")), apk.length());
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("content://com.bin.fzh.fileprovider/external/fzh/fuzhaouhua.apk", install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());

		// leaving the home page deletes the apk
		controller.pause().stop().destroy();
		assertFalse(apk.exists());
	}

	@Test
	public void theSameVersionShowsNothing() {
		// Sets the installed version name to "1.1". No update dialog is expected, so this is taken
		// to match the version the server reports.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
		Robolectric.buildActivity(MainActivity.class).setup();
		Dialog before = ShadowDialog.getLatestDialog();
		List<String> answered = new ArrayList<>();
		// Records the URL of every finished request, so the test knows when the version reply has
		// been handled.
		VolleyHttpUtil.getRequestQueue().addRequestFinishedListener(request -> answered.add(request.getUrl()));
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Wait.until(() -> answered.contains(SystemConst.VER_SION_URL));
		// The latest dialog is still the one from before the check, so no update dialog was shown.
		assertSame(before, ShadowDialog.getLatestDialog());
	}

	@Test
	public void leavingWithinTwoSecondsAsksForNoVersion() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		List<String> answered = new ArrayList<>();
		VolleyHttpUtil.getRequestQueue().addRequestFinishedListener(request -> answered.add(request.getUrl()));
		// Destroys the activity before its 2 s delay has passed.
		controller.pause().stop().destroy();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		// Volley holds a second request for the same address until the first one is answered
		VolleyHttpUtil.getRequestQueue().add(new StringRequest(SystemConst.VER_SION_URL, reply -> { }, error -> { }));
		Wait.until(() -> answered.contains(SystemConst.VER_SION_URL));
		// Once the test's own request is answered, any earlier version request would already be
		// recorded. A count of 1 means only the test's request was made.
		assertEquals(1, Collections.frequency(answered, SystemConst.VER_SION_URL));
	}

	@Test
	public void theFourShortcutsOpenTheirScreens() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The two arrays are parallel: each row opens the screen at the same index.
		int[] rows = { R.id.rl_dailog, R.id.rl_every_day, R.id.rl_hot_search, R.id.rl_test };
		Class<?>[] screens = { SceneDailogActivity.class, EveryDayActivity.class, HotSearchActivity.class,
				IntrestingActivity.class };
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(rows[i]).performClick();
			// Each intent is consumed, so the next click's intent is the one read.
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
