/*
 * Tests SelectImgActivity, the image picker, together with UserInfoActivity's avatar upload to the
 * server that AppTestRunner starts. Before each test, the media store is filled with two small PNG
 * files in one folder. The tests pick a file from the grid, shoot with a registered camera app,
 * cancel a shot, leave while the scan is still running, and upload without a logged-in user. A
 * chosen image comes back with result code 11 and a "path" extra. A completed upload sets result
 * code 21 on the info screen.
 */
package com.bin.fzh.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import com.bin.fzh.AppTestRunner;
import com.bin.fzh.R;
import com.bin.fzh.Wait;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.module.loginabout.Login2Activity;
import com.bin.fzh.module.mine.UserInfoActivity;
import com.bin.fzh.util.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppTestRunner.class)
public class SelectImgActivityTest {

	/**
	 * The first file written in setup, which the tests pick.
	 */
	private File photo;

	/** external storage is mounted and the media store holds two photos of one folder there */
	@Before
	public void fillTheMediaStore() throws IOException {
		// the app's folders were fixed when SystemConst loaded, in the first test's storage
		ShadowEnvironment.setExternalStorageDirectory(new File(SystemConst.BASE_DIR).getParentFile().toPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		for (String name : new String[] { "a.png", "b.png" }) {
			ContentValues row = new ContentValues();
			row.put(MediaStore.Images.Media.DISPLAY_NAME, name);
			row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
			row.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera/");
			// The row alone has no file, so the path the store reports for it is queried and a
			// real 4×4 PNG is written there.
			Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
			File file;
			try (Cursor c = resolver.query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
				c.moveToFirst();
				file = new File(c.getString(0));
			}
			file.getParentFile().mkdirs();
			try (OutputStream out = new FileOutputStream(file)) {
				Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			// Only the first file is kept.
			photo = photo != null ? photo : file;
		}
	}

	@Test
	public void picksAnAvatarFromTheMediaStoreAndKeepsItOnTheServer() throws IOException {
		// The upload needs a logged-in user on the server.
		logIn();
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		ImageView avatar = (ImageView) info.findViewById(R.id.iv_user_icon);
		// The avatar loads asynchronously, so the test waits for it before keeping the old
		// drawable to compare.
		Wait.until(() -> avatar.getDrawable() != null);
		Drawable before = avatar.getDrawable();
		info.findViewById(R.id.rl_user_icon).performClick();
		ShadowActivity.IntentForResult opened = shadowOf(info).getNextStartedActivityForResult();
		assertEquals("personInfo", opened.intent.getStringExtra("from"));

		SelectImgActivity select = openSelect(opened.intent);
		assertEquals("2张", ((TextView) select.findViewById(R.id.id_total_count)).getText().toString());
		select.btnHome.performClick();
		assertEquals("请选择图片！", ShadowToast.getTextOfLatestToast());

		GridView grid = (GridView) select.findViewById(R.id.id_gridView);
		// The grid holds a camera tile at position 0 and the two photos after it.
		assertEquals(3, grid.getAdapter().getCount());
		// File.list() order isn't fixed, so the tile is found as 1 plus the photo's place among
		// the folder's names.
		grid.getChildAt(1 + Arrays.asList(photo.getParentFile().list()).indexOf(photo.getName()))
				.findViewById(R.id.id_item_image).performClick();
		select.btnHome.performClick();
		assertTrue(select.isFinishing());
		// Result code 11 carries the chosen file's path.
		assertEquals(11, shadowOf(select).getResultCode());
		assertEquals(photo.getPath(), shadowOf(select).getResultIntent().getStringExtra("path"));

		// Hands the picker's result back to the info screen, which starts the upload.
		shadowOf(info).receiveResult(opened.intent, 11, shadowOf(select).getResultIntent());
		// The drawable is compared by reference, so this waits until a new one is set.
		Wait.until(() -> avatar.getDrawable() != before);
		String icon = PrefUtil.getString(info, "icon", "");
		assertTrue(icon.startsWith("upload/"));
		assertEquals(21, shadowOf(info).getResultCode());

		// the server's user has it, and serves the picked image at its path
		logIn();
		// A fresh login has to store the same icon as before, so the value comes back unchanged
		// from the server.
		assertEquals(icon, PrefUtil.getString(info, "icon", ""));
		try (InputStream served = new URL(SystemConst.BASEURL + icon).openStream()) {
			// The served bytes must equal the original PNG byte for byte, so the upload kept the
			// file unchanged.
			assertArrayEquals(Files.readAllBytes(photo.toPath()), served.readAllBytes());
		}
		ImageView reopened = (ImageView) Robolectric.buildActivity(UserInfoActivity.class).setup().get()
				.findViewById(R.id.iv_user_icon);
		Wait.until(() -> reopened.getDrawable() != null);
		// Width 4 matches the 4×4 bitmap, so the reopened screen shows the uploaded image.
		assertEquals(4, reopened.getDrawable().getIntrinsicWidth());
	}

	@Test
	public void aRefusedUploadIsToldAndKeepsNoIcon() {
		// Nobody logs in here, so the server refuses the upload and sends back its message, which
		// the test expects as a toast.
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		info.findViewById(R.id.rl_user_icon).performClick();
		// Skips the picker and delivers a result with code 11 and the photo's path directly.
		shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, 11,
				new Intent().putExtra("path", photo.getPath()));
		Wait.until(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", PrefUtil.getString(info, "icon", ""));
	}

	/**
	 * Logs in as a fixed account; the login screen finishes only after the server replies.
	 */
	private static void logIn() {
		Login2Activity login = Robolectric.buildActivity(Login2Activity.class).setup().get();
		((EditText) login.findViewById(R.id.edt_phone)).setText("13800138023");
		((EditText) login.findViewById(R.id.edt_pwd)).setText("fzh123");
		login.findViewById(R.id.btn_login).performClick();
		Wait.until(login::isFinishing);
	}

	@Test
	public void takesAnAvatarWithTheCamera() throws IOException {
		SelectImgActivity select = openSelect(new Intent().putExtra("from", "personInfo"));
		GridView grid = (GridView) select.findViewById(R.id.id_gridView);
		// With no app that handles image capture, tapping the camera tile only shows a toast.
		grid.getChildAt(0).findViewById(R.id.id_item_image).performClick();
		assertEquals("无法调用相机相关应用", ShadowToast.getTextOfLatestToast());

		// a camera app is installed
		installCamera(select);
		grid.getChildAt(0).findViewById(R.id.id_item_image).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(select).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// the camera app writes its photo to the file the app's FileProvider URI names
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Assumes the URI's last segment is the file name inside SystemConst.IMAGE_CACHE.
		File shot = new File(SystemConst.IMAGE_CACHE, output.getLastPathSegment());
		try (OutputStream out = new FileOutputStream(shot)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}

		// A null data intent, since the photo exists only in the EXTRA_OUTPUT file.
		shadowOf(select).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertTrue(select.isFinishing());
		assertEquals(11, shadowOf(select).getResultCode());
		assertEquals(shot, new File(shadowOf(select).getResultIntent().getStringExtra("path")));
		assertTrue(shot.length() > 0);
	}

	@Test
	public void aCancelledPhotoLeavesThePickedImage() {
		SelectImgActivity select = openSelect(new Intent().putExtra("from", "personInfo"));
		installCamera(select);
		GridView grid = (GridView) select.findViewById(R.id.id_gridView);
		grid.getChildAt(1 + Arrays.asList(photo.getParentFile().list()).indexOf(photo.getName()))
				.findViewById(R.id.id_item_image).performClick();
		// After a photo is picked, the camera is opened and its shot cancelled; confirming must
		// still return the photo.
		grid.getChildAt(0).findViewById(R.id.id_item_image).performClick();
		shadowOf(select).receiveResult(shadowOf(select).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		select.btnHome.performClick();
		assertEquals(photo.getPath(), shadowOf(select).getResultIntent().getStringExtra("path"));
	}

	@Test
	public void leavingBeforeTheScanEndsShowsNothing() throws InterruptedException {
		// Only create() runs, then the test joins every thread running code of a class nested in
		// SelectImgActivity, so the scan has ended.
		ActivityController<SelectImgActivity> controller = Robolectric.buildActivity(SelectImgActivity.class, new Intent().putExtra("from", "personInfo")).create();
		for (Thread scan : Thread.getAllStackTraces().keySet()) {
			if (Arrays.toString(scan.getStackTrace()).contains(SelectImgActivity.class.getName() + "$")) {
				scan.join();
			}
		}
		controller.destroy();
		// Runs what the scan posted to the main thread after the activity was destroyed; the test
		// passes if nothing throws.
		ShadowLooper.idleMainLooper();
	}

	private static void installCamera(Activity activity) {
		ComponentName cameraApp = new ComponentName("camera.app", "camera.app.Capture");
		IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
		// Implicit activity resolution needs the default category, or the intent isn't matched to
		// the camera app.
		capture.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(cameraApp);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(cameraApp, capture);
	}

	private static SelectImgActivity openSelect(Intent intent) {
		SelectImgActivity select = Robolectric.buildActivity(SelectImgActivity.class, intent).setup().get();
		GridView grid = (GridView) select.findViewById(R.id.id_gridView);
		// The scan finishes on a background thread, and callers use getChildAt, so this waits
		// until every tile is laid out.
		Wait.until(() -> grid.getAdapter() != null && grid.getChildCount() == grid.getAdapter().getCount());
		return select;
	}
}
