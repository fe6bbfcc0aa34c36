package com.bin.fzh.view.dir;

/**
 * 一个图片目录：路径、第一张图片和图片张数
 */
public class DirInfo {
	private String path;
	private String firstImage;
	private int count;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getFirstImage() {
		return firstImage;
	}

	public void setFirstImage(String firstImage) {
		this.firstImage = firstImage;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * 目录名取路径的最后一段
	 */
	public String getName() {
		return path.substring(path.lastIndexOf("/") + 1);
	}
}
