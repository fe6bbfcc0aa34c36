/*
 * Stores MP3s under a fixed directory, naming each file by the source string's hash.
 */
package com.bin.fzh.i.audio;

import android.content.Context;

import com.bin.fzh.data.SystemConst;

public class Mp3FileHelper extends FileHelper {
	
	private Context context;
	
	@Override
	public String getFilePath(String source) {
		String path = null;
		// The same source always gets the same name; for example "a" hashes to 97, giving the file
		// "97".
		String fileName = String.valueOf(source.hashCode());
		path = getDirectory() + fileName;
		return path;
	}

	@Override
	public String getDirectory() {
		return SystemConst.MP3_FILE;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

}
