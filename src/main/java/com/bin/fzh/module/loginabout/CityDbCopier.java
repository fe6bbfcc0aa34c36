/*
 * Keeps a copy of the bundled city.db asset in a city folder on external storage. The constructor
 * calls exists() and, only when the file is missing there, streams the asset out in 512-byte
 * chunks. getDbPath gives callers that folder so they can open the copy.
 */
package com.bin.fzh.module.loginabout;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * city.db操作类（复制到sd卡等） 
 *
 */
public class CityDbCopier {
	private String dbPath = Environment.getExternalStorageDirectory()+"/city";
	private Context context;
	
	public CityDbCopier(Context context) {
		this.context = context;
		/**
		 * 如果dbPath(SD卡路径)下city.db文件不存在，则将city.db复制到dbPath下
		 */
		if(!exists()) {
			copyCityDb();
		}
	}
	
	/**
	 * 将city.db复制到SD卡路径下
	 * 1、将city.db以输入流的形式读取
	 * 2、将输入流创建为文件（写入到指定SD卡路径下）
	 */
	private void copyCityDb(){
		
		try {
			InputStream is = this.context.getResources().getAssets().open("city.db");
			File file = new File(dbPath);
			if (!file.exists()) {
				file.mkdirs();
			}
			// This overwrites any city.db already there, but the constructor only gets here after
			// exists() found none.
			FileOutputStream fos = new FileOutputStream(dbPath + "/city.db");
			byte[] buffer = new byte[512];
			int count = 0;
			while ((count = is.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}
			fos.flush();
			fos.close();
			is.close();
			System.out.println("success");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	public boolean exists(){
		
		if(new File(dbPath+"/city.db").exists()) {
			return true;
		}else {
			return false;
		}
	}
	
	public String getDbPath() {
		return dbPath;
	}

}
