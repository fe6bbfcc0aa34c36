/*
 * Manages the set of notebooks in jishiben.db. Each notebook is a table of word rows, and
 * table_Info holds one row describing it. createTable, dropTable and renameTable change the table
 * and then the matching table_Info row, so the two stay in step only when callers go through these
 * methods. The constructor creates the default notebook once per install, using the "hasdefaul"
 * preference as the marker. Table names are quoted with quoteIdentifier, and values go through
 * bound parameters.
 */
package com.bin.fzh.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.bin.fzh.bean.TableInfoBean;
import com.bin.fzh.util.DateUtil;
import com.bin.fzh.util.PrefsUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TableInfoDao {
	private NotebookDbHelper tableHelper;
	private SQLiteDatabase database;
	
	public TableInfoDao(Context context){
		tableHelper = new NotebookDbHelper(context, NotebookDbHelper.DB_VERSION);
		database = tableHelper.getWritableDatabase();
		// The flag is written before createTable runs, so only a construction that still sees the
		// default "0" reaches createTable.
		if(PrefsUtil.getString(context, "hasdefaul", "0").equals("0")){
			PrefsUtil.putString(context, "hasdefaul", "1");
			createTable("默认笔记本");
		}
		
		
	}
	
	//返回0 表已经存在
	public int createTable(String tableName){
		// Existence is judged from sqlite_master through getTableNames. A name already used by any
		// user table, including table_Info itself, returns 0 without touching table_Info.
		List<String> tablenames=getTableNames();
		if (!tablenames.contains(tableName)){
			String sql="";
			sql="CREATE table IF NOT EXISTS "+quoteIdentifier(tableName)+
					" ( _id integer primary key autoincrement,"+
					"wordn VARCHAR2 NOT NULL,"+
					"pinyin VARCHAR2,"+
					"bushou VARCHAR2,"+
					"bihua VARCHAR2,"+
					"time VARCHAR2"+
					")";
			database.execSQL(sql);
			
			
			// The new notebook gets a table_Info row with isdefault 0 and the current time from
			// DateUtil.
			TableInfoBean info=new TableInfoBean();
			info.setTablename(tableName);
			info.setIsdefault(0);
			info.setTime(DateUtil.getCurrentTime());
			insertTableInfo(info);
			
			
			return 1;
		}
		return 0;
	}

	public void dropTable(String tableName){
		database.execSQL("DROP TABLE "+quoteIdentifier(tableName));
		deleteTableInfo(tableName);
	}

	public void deleteTableInfo(String tableName){
		database.execSQL("delete from  table_Info where tablename=?", new String[]{tableName});
	}
	
	public int insertTableInfo(TableInfoBean info){
		database.execSQL("insert into table_Info (tablename,isdefault,time) values(?,?,?)",
				new Object[]{info.getTablename(),info.getIsdefault(),info.getTime()});
		return 0;
	}
	
	public  List<TableInfoBean> getTableInfos(){
		
		List<TableInfoBean> infoList=new ArrayList<>();
		Cursor cursor = database.rawQuery("select * from table_Info", null);
		while (cursor.moveToNext()){
			int id=cursor.getInt(cursor.getColumnIndex("id"));
			String tablename = cursor.getString(cursor.getColumnIndex("tablename"));
			cursor.getInt(cursor.getColumnIndex("isdefault"));
			String time = cursor.getString(cursor.getColumnIndex("time"));
			TableInfoBean bean=new TableInfoBean();
			bean.setId(id);
			bean.setTablename(tablename);
			bean.setIsdefault(0);
			bean.setTime(time);
			infoList.add(bean);
		}
		cursor.close();
		return infoList;
	}

	public List<String> getTableNames(){
		List<String> tableNames=new ArrayList<>();
		Cursor cursor = database.rawQuery("select name from sqlite_master where type='table' ", null);
		while (cursor.moveToNext()){
			tableNames.add(cursor.getString(0));
			// The system tables android_metadata and sqlite_sequence are stripped after each name
			// is added, leaving only tables the app created.
			for(Iterator<String> iterator = tableNames.iterator();iterator.hasNext();){
			    String x = iterator.next();
			    if(x.equals("android_metadata") || x.equals("sqlite_sequence") )
			        iterator.remove();
			}
		}
		return tableNames;
	}

	public int renameTable(String oldName,String newName){
		try{
			// If the ALTER fails, the SQLException is swallowed and 0 is returned without touching
			// table_Info. On success the table_Info row is renamed as well and 1 is returned.
			database.execSQL(" ALTER   TABLE  "+quoteIdentifier(oldName)+"  RENAME TO  "+quoteIdentifier(newName) );
			updateTableInfoName(oldName, newName);
			return 1;
		}catch (SQLException exception){

		}
		return 0;
	}

	public int updateTableInfoName(String oldName,String newName){
		try{
			database.execSQL("UPDATE  table_Info SET  tablename=? where tablename=?",
				new String[]{newName,oldName});
			return 1;
		}catch (SQLException exception){

		}
		return 0;

	}

	private static String quoteIdentifier(String name){
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}
	
	public  void close(){
		if (database!=null){
			database.close();
		}
	}

}
