/*
 * Base for file storage: the constructor creates the subclass's directory, subclasses map a source
 * to a path there, and deleteDirectory removes it all.
 */
package com.bin.fzh.i.audio;

import android.util.Log;

import com.bin.fzh.util.FileUtil2;

import java.io.File;

public abstract class FileHelper {
	
	private String dirPath;
	
	public FileHelper() {
		// Called before subclass fields are set, so getDirectory must not use them.
		this.dirPath = getDirectory();
		boolean b = FileUtil2.createDirectory(dirPath);
		Log.e("", "FileHelper.createDirectory:" + dirPath + ", ret = " + b);
	}
	
	/*
	 * 返回存放文件目录的路径
	 */
	public abstract String getDirectory();
	
	/*
	 * 返回文件的路径
	 */
	public abstract String getFilePath(String source);
	
	/*
	 * 返回文件对象
	 */
	public File getFile(String source) {
		return new File(getFilePath(source));
	}
	
	/*
	 * 删除整个目录
	 */
	public void deleteDirectory() {
		FileUtil2.deleteDirectory(dirPath);
	}
}
