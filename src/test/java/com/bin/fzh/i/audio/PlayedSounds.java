package com.bin.fzh.i.audio;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part for sound under Robolectric: every data source handed to MediaPlayer is a sound
 * of DURATION ms, and each one is recorded.
 */
public class PlayedSounds {
	public static final int DURATION = 100;
	private final List<DataSource> played = new ArrayList<>();

	public PlayedSounds() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new ShadowMediaPlayer.MediaInfo(DURATION, 0);
		});
	}

	/** Whether the player was given the file that the sound at url is downloaded to. */
	public boolean played(String url) {
		return played.contains(DataSource.toDataSource(new Mp3FileHelper().getFilePath(url)));
	}

	public void clear() {
		played.clear();
	}

	/** Lets the sound play to its end, so the shared player is free again. */
	public void finish() {
		ShadowLooper.idleMainLooper(DURATION, TimeUnit.MILLISECONDS);
	}
}
