/*
 * Keeps a list of looked-up words in the history table of history.db. The constructor opens one
 * writable connection that every method reuses until close is called. addHistory checks hasHistory
 * first, so each word is stored at most once, and getHistory reads the words back in table scan
 * order.
 */
package com.bin.fzh.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class HistoryDao {
	private HistoryDbHelper historyHelper;
	private SQLiteDatabase database;
	
	public HistoryDao(Context context){
		historyHelper = new HistoryDbHelper(context, HistoryDbHelper.VERSION);
		database = historyHelper.getWritableDatabase();
	}
	
	public void removeHistory(String word){
		database.execSQL("delete from  "+HistoryDbHelper.HISTORY_TABLE+" where wordn=?", new String[]{word});
	}
	
	/**
	 * Returns 1 when the word was inserted and 0 when a row with the same wordn already existed.
	 */
	public int addHistory(String word){
		if (!hasHistory(word)){
			database.execSQL("insert into "+HistoryDbHelper.HISTORY_TABLE+" (wordn) values(?)", new Object[]{word});
			return 1;
		}
		return 0;
	}
	
	public boolean hasHistory(String word){
		Cursor cursor = database.rawQuery("SELECT * FROM "+HistoryDbHelper.HISTORY_TABLE+" WHERE wordn=?", new String[]{word});
		boolean found = cursor.moveToFirst();
		cursor.close();
		return found;
	}
	
	public List<String> getHistory(){
		List<String> historyWords = new ArrayList<String>();
		Cursor cursor = database.rawQuery("select * from "+HistoryDbHelper.HISTORY_TABLE, null);
		while (cursor.moveToNext()){
			String wordname = cursor.getString(cursor.getColumnIndex("wordn"));
			historyWords.add(wordname);
		}
		cursor.close();
		return historyWords;
	}
	
	public void clearHistory(){
		// The table name is written out here instead of using HISTORY_TABLE, so renaming that
		// constant means changing this line as well.
		database.execSQL("delete  from historytable");
	}
	
	public  void close(){
		if (database!=null){
			database.close();
		}
	}
}
