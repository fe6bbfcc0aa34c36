/*
 * Playback callbacks; MusicPlayer calls onPrepared and onError on its listener.
 */
package com.bin.fzh.i.audio;

public interface PlayListener {

	void onPrepared(String msg);
	
	void onError();
	
	void onStop();
}
