/*
 * Plays a sound through Mp3TestActivity and MusicController against the test server. The first
 * test checks that a download is cached in full, that a tap while the sound plays is refused with
 * a toast, and that a later tap reuses the cached file. The second test checks that a missing
 * file, a broken-off download and a playback error each show a toast and dismiss the loading
 * dialog. The media info provider installed by PlayedSounds or by the test decides how long each
 * sound lasts and whether it fails.
 */
package com.bin.fzh.i.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.bin.fzh.AppTestRunner;
import com.bin.fzh.R;
import com.bin.fzh.Wait;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.dialog.LoadingDialogs;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(AppTestRunner.class)
public class Mp3TestActivityTest {
	private static final String SOUND = SystemConst.HOST_URL + "mp3/xiang3.mp3";

	private Mp3TestActivity open() {
		return Robolectric.buildActivity(Mp3TestActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), Mp3TestActivity.class)).setup().get();
	}

	@Test
	public void buttonDownloadsTheSoundOnceAndPlaysIt() throws Exception {
		// PlayedSounds is created before the activity so its media info provider is in place
		// before any player gets a data source.
		PlayedSounds sounds = new PlayedSounds();
		Mp3TestActivity activity = open();

		activity.findViewById(R.id.button1).performClick();
		// The player is handed the cached file rather than the URL; once that happens, the file's
		// length equals that of the file the test server serves under stubs/server/files, so the
		// whole body was saved.
		Wait.until(() -> sounds.played(SOUND));
		assertEquals(Files.size(Paths.get("stubs/server/files/placeholder.mp3")), new Mp3FileHelper().getFile(SOUND).length());

		// a tap while it plays is refused
		activity.findViewById(R.id.button1).performClick();
		// Running the main looper shows the toast that the refused tap posted.
		ShadowLooper.idleMainLooper();
		assertEquals("点击过快请稍后在播放！", ShadowToast.getTextOfLatestToast());

		// once it has ended, the next tap plays the cached file at once, without a download
		sounds.finish();
		// Clearing the record means that played below reports only the third tap.
		sounds.clear();
		activity.findViewById(R.id.button1).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(sounds.played(SOUND));
		sounds.finish();

		activity.findViewById(R.id.button2).performClick();
		assertEquals("BTN2-->1", ((TextView) activity.findViewById(R.id.textView1)).getText().toString());
	}

	@Test
	public void failedDownloadAndPlaybackErrorToastAndCloseTheDialog() throws IOException {
		Mp3TestActivity activity = open();
		// The controller is built directly with its own loading dialog, so each failure path can
		// be checked for dismissing it.
		MusicController controller = new MusicController(activity);
		Dialog dialog = LoadingDialogs.createLoadingDialog(activity, "");
		controller.setDialog(dialog);

		// A path for which the test server has no file.
		controller.play(SystemConst.HOST_URL + "mp3/none", false);
		Wait.until(() -> "加载出错".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(dialog.isShowing());

		// a download that breaks off keeps no part of the sound
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			new Thread(() -> {
				try (Socket peer = server.accept()) {
					peer.getInputStream().read(new byte[4096]);
					// The headers promise 1000 bytes but only 10 follow, so the client has a
					// partial body when the socket is reset.
					peer.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\n0123456789".getBytes());
					peer.getOutputStream().flush();
					Thread.sleep(100);
					// the connection is reset, not closed
					peer.setSoLinger(true, 0);
				} catch (IOException | InterruptedException e) {
					throw new IllegalStateException(e);
				}
			}).start();
			String cut = "http://127.0.0.1:" + server.getLocalPort() + "/mp3/cut.mp3";
			// The latest toast already reads 加载出错 from the step above, so a rise in the toast
			// count is what shows that this download produced a new one.
			int toasts = ShadowToast.shownToastCount();
			controller.play(cut, false);
			Wait.until(() -> ShadowToast.shownToastCount() > toasts);
			assertEquals("加载出错", ShadowToast.getTextOfLatestToast());
			// The partial body is not left at the cache path for this URL.
			assertFalse(new Mp3FileHelper().getFile(cut).exists());
		}

		List<DataSource> played = new ArrayList<>();
		// This replaces the provider for the rest of the test: each sound lasts DURATION ms and
		// reports an error (what 1, extra 0) 10 ms in.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(PlayedSounds.DURATION, 0);
			info.scheduleErrorAtOffset(10, 1, 0);
			return info;
		});
		controller.play(SOUND, false);
		Wait.until(() -> !played.isEmpty());
		// Idling for the whole duration lets the scheduled error fire on the main looper.
		ShadowLooper.idleMainLooper(PlayedSounds.DURATION, TimeUnit.MILLISECONDS);
		assertEquals("播放错误", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
	}
}
