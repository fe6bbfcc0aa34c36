/*
 * Synchronized map from an audio URL to its downloaded file path; get returns null for a URL not
 * yet recorded.
 */
package com.bin.fzh.i.audio;

import java.util.HashMap;
import java.util.Map;

/**
 * 已下载的音频：网络地址对应的本地文件路径
 */
public class PlayCache {

	private Map<String, String> paths = new HashMap<String, String>();

	public synchronized String get(String url) {
		return paths.get(url);
	}

	public synchronized void put(String url, String path) {
		paths.put(url, path);
	}

	public synchronized void clear() {
		paths.clear();
	}
}
