/*
 * Opens or creates jishiben.db through SQLiteOpenHelper. On first creation only table_Info is
 * built. It records, for each notebook, the notebook's table name, a default flag and a time
 * string. The notebook tables themselves are created later by TableInfoDao. Upgrades only log and
 * change nothing.
 */
package com.bin.fzh.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class NotebookDbHelper extends SQLiteOpenHelper {
	private static final String TAG = "DBHelper";
	private static final String DATABASE_NAME = "jishiben.db";
	public static final int DB_VERSION = 1;
	public static final String TABLE_INFO = "table_Info";
	public static final String DEFAULT_NOTEBOOK_NAME = "默认笔记本";
	
	public NotebookDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	
	public NotebookDbHelper(Context context, int version) {
		this(context, DATABASE_NAME, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		//根据设计创建表（包括表名和字段）
		createTableInfoTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i(TAG, "Upgrading DB from version " + oldVersion + " to "+  newVersion);
      	Log.v("do upgrade", "我更新了。。。");
	}
	
	private void createNotebookTable(SQLiteDatabase db){
		String sql;
		sql="CREATE table IF NOT EXISTS "+DEFAULT_NOTEBOOK_NAME+
				" ( _id integer primary key autoincrement,"+
				"wordn VARCHAR2 NOT NULL,"+
				"pinyin VARCHAR2,"+
				"bushou VARCHAR2,"+
				"bihua VARCHAR2,"+
				"time VARCHAR2"+
				")";
		db.execSQL(sql);
	}
	
	
	private void createTableInfoTable(SQLiteDatabase db){
		String sql;
		// table_Info's key column is named id, not _id as in the notebook tables, and
		// TableInfoDao.getTableInfos reads it by that name.
		sql="CREATE table IF NOT EXISTS "+TABLE_INFO+ 
				" ( id integer primary key autoincrement,"+
				"tablename VARCHAR2 NOT NULL,"+
				"isdefault int,"+
				"time VARCHAR2"+
				")";
		db.execSQL(sql);
	}

}
