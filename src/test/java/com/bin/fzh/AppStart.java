package com.bin.fzh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start (not a test; surefire doesn't pick it up by name):
 *
 *     mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 *
 * Starts the manifest's launcher activity against the server stand-in and prints each screen, dialog and toast
 * that comes up with its visible texts. It plays the host's part only: it allows the permissions the app asks
 * for and taps 知道了 on the first run's protocol dialog; it follows the activities the app starts, and ends once
 * nothing new has come up for a while.
 */
@RunWith(AppTestRunner.class)
public class AppStart {

	private static final int QUIET_STEPS = 100; // 100 steps of 50 ms app time and 20 ms real time

	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<? extends Activity> current;

	@Test
	public void run() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		show(launch);

		Dialog lastDialog = null;
		PermissionsRequest lastRequest = null;
		int toasts = 0;
		for (int quiet = 0; quiet < QUIET_STEPS; quiet++) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
			Activity activity = current.get();

			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
				lastDialog = dialog;
				quiet = 0;
				print("-- 对话框 --", dialog.getWindow().getDecorView());
				Button know = findButton(dialog.getWindow().getDecorView(), "知道了");
				if (know != null) {
					System.out.println("[host] 点 知道了");
					know.performClick();
				}
			}

			PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
			if (request != null && request != lastRequest) {
				lastRequest = request;
				quiet = 0;
				System.out.println("[host] 允许 " + Arrays.toString(request.requestedPermissions));
				shadowOf(app).grantPermissions(request.requestedPermissions);
				int[] results = new int[request.requestedPermissions.length];
				Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
				activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
			}

			if (ShadowToast.shownToastCount() > toasts) {
				toasts = ShadowToast.shownToastCount();
				quiet = 0;
				System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
			}

			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				quiet = 0;
				if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
					show(next);
				} else if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
					// the system's permission dialog: the host answers it above
				} else {
					System.out.println("[intent] " + next.getAction() + " " + next.getData() + " (应用之外)");
				}
			}
		}
		System.out.println("== 结束: " + current.get().getClass().getSimpleName() + " ==");
	}

	/** leaves the current screen (destroying it if it finished) and brings up the one the intent names */
	private void show(Intent intent) throws ClassNotFoundException {
		if (current != null) {
			current.pause().stop();
			if (current.get().isFinishing()) {
				current.destroy();
			}
		}
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		current = Robolectric.buildActivity(cls, intent).setup();
		ShadowLooper.idleMainLooper();
		print("== " + cls.getSimpleName() + " ==", current.get().getWindow().getDecorView());
	}

	private static void print(String heading, View root) {
		System.out.println(heading);
		List<String> texts = new ArrayList<>();
		collect(root, texts);
		for (String text : texts) {
			System.out.println("  " + text.replace("\n", " / "));
		}
	}

	private static void collect(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	private static Button findButton(View view, String text) {
		if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = findButton(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
