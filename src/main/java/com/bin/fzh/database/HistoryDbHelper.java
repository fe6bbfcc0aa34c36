/*
 * Opens or creates history.db through SQLiteOpenHelper and, on first creation, builds the single
 * table that HistoryDao reads and writes. Upgrades only log the version change and leave the table
 * as it is.
 */
package com.bin.fzh.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class HistoryDbHelper extends SQLiteOpenHelper {
	private static final String TAG = "HistoryDBHelper";
	private static final String DATABASE_NAME = "history.db";
	public static final String HISTORY_TABLE = "historytable";
	public static final int VERSION = 1;
	
	public HistoryDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	
	public HistoryDbHelper(Context context, int version) {
		this(context, DATABASE_NAME, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		//根据设计创建表（包括表名和字段）
		String sql;
		// _id gives each row an autoincrement key, and wordn holds the word text with no
		// uniqueness constraint. Duplicates are kept out only by the check in
		// HistoryDao.addHistory.
		sql="CREATE table IF NOT EXISTS "+HISTORY_TABLE+
				"( _id integer primary key autoincrement,"+
				 
				"wordn VARCHAR2"+
				")";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i(TAG, "Upgrading DB from version " + oldVersion + " to "
				+ newVersion);
      	Log.v("do upgrade", "\ufffd\u04b8\ufffd\ufffd\ufffd\ufffd\u02e1\ufffd\ufffd\ufffd\ufffd\ufffd");
	}

}
