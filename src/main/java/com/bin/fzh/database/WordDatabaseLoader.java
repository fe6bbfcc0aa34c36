/*
 * Makes sure the bundled word database exists at SystemConst's path by copying the raw resource
 * learnwordinfos there when the file is absent, then opens it. copyDatabaseIfMissing is a static
 * form of the copy step that needs only a Context. openDatabase uses the Context given to the
 * constructor, and the no-argument constructor leaves that context null.
 */
package com.bin.fzh.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bin.fzh.R;
import com.bin.fzh.data.SystemConst;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class WordDatabaseLoader {
	private Context context = null;

	public WordDatabaseLoader() {

	}

	public WordDatabaseLoader(Context context) {
		this.context =  context;
	}

	/**
	 * Any exception is caught and ignored, so the caller gets no sign of whether the file exists
	 * afterwards.
	 */
	public static void copyDatabaseIfMissing(Context context){
		try {
			String databaseFilenames = SystemConst.DATABASE_PATH + "/" + SystemConst.DATABASE_FILENAME;
			File dir = new File(SystemConst.DATABASE_PATH);
			if (!dir.exists()) {
				dir.mkdir();
			}
			if (!(new File(databaseFilenames)).exists()) {
				InputStream code_is = context.getResources().openRawResource(R.raw.learnwordinfos);
				// Copied under a temporary name and renamed once whole, so a copy that fails
				// partway is never taken for the database.
				FileOutputStream code_fos = new FileOutputStream(databaseFilenames + ".tmp");
				byte[] buffer = new byte[8192];
				int count;
				// Copies in 8192-byte chunks until read signals the end of the stream with -1.
				while ((count = code_is.read(buffer)) > 0) {
					code_fos.write(buffer, 0, count);
				}
				code_fos.close();
				code_is.close();
				new File(databaseFilenames + ".tmp").renameTo(new File(databaseFilenames));
			}
		}catch (Exception e){};
	}
	// 打开数据库
	public SQLiteDatabase openDatabase() {
		try {
			// s数据库写到手机里，这样就不用每次创建copy
			String databaseFilenames = SystemConst.DATABASE_PATH + "/" + SystemConst.DATABASE_FILENAME;
			File dir = new File(SystemConst.DATABASE_PATH);
			if (!dir.exists()) {
				dir.mkdir();
			}
			if (!(new File(databaseFilenames)).exists()) {
				InputStream code_is = context.getResources().openRawResource(
						R.raw.learnwordinfos);
				FileOutputStream code_fos = new FileOutputStream(databaseFilenames + ".tmp");
				byte[] buffer = new byte[8192];
				int count;

				while ((count = code_is.read(buffer)) > 0) {
					code_fos.write(buffer, 0, count);
				}

				code_fos.close();
				code_is.close();
				new File(databaseFilenames + ".tmp").renameTo(new File(databaseFilenames));

			}

			// On an existing file openOrCreateDatabase just opens it. Exceptions from either the
			// copy or the open are printed and turned into a null return, so callers have to check
			// for null.
			SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(
					databaseFilenames, null);


			return database;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
