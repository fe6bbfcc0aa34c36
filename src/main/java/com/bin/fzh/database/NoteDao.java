/*
 * Reads and writes word entries in the notebook tables of jishiben.db, where each notebook is its
 * own table named by the caller. Every method wraps the table name with quoteIdentifier before
 * putting it into SQL, while word values go through bound parameters. insertNoteWord checks
 * hasNoteWord first, so a word appears at most once per notebook. getNoteWords maps each row's
 * columns onto a BaseWordInfo.
 */
package com.bin.fzh.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bin.fzh.bean.BaseWordInfo;

import java.util.ArrayList;
import java.util.List;

public class NoteDao {
	private NotebookDbHelper noteHelper;
	private SQLiteDatabase database;
	
	public NoteDao(Context context){
		noteHelper = new NotebookDbHelper(context, NotebookDbHelper.DB_VERSION);
		database = noteHelper.getWritableDatabase();
	}
	
	public void deleteNoteWord(String word,String tableName){
		database.execSQL("delete from  "+quoteIdentifier(tableName)+" where wordn=?", new String[]{word});
	}
	
	/**
	 * Returns 1 after inserting and 0 when the word is already in that table. The getNoteWords
	 * calls before the check only print the table's current contents.
	 */
	public int insertNoteWord(BaseWordInfo bi,String tableName){
		System.out.println("NoteDB-->saveNoteWord="+getNoteWords(tableName).size());
		System.out.println("NoteDB-->saveNoteWord="+getNoteWords(tableName).toString());
		System.out.println("getTime-->baseinfo="+bi.getTime());
		if (!hasNoteWord(bi.getWordname(),tableName)){
			String sql="insert into "+quoteIdentifier(tableName)+" (wordn,pinyin,bushou,bihua,time) values"+
							"(?,?,?,?,?)";
			database.execSQL(sql,new Object[]{bi.getWordname(),bi.getPinyin(),bi.getBushou(),bi.getBh(),bi.getTime()});
			return 1;
		}
		return 0;
	}
	
	public boolean hasNoteWord(String word,String tableName){
		Cursor cursor = database.rawQuery("SELECT * FROM "+quoteIdentifier(tableName)+" WHERE wordn=?", new String[]{word});
		boolean found = cursor.moveToFirst();
		cursor.close();
		return found;
	}
	
	public List<BaseWordInfo> getNoteWords(String tableName){
		List<BaseWordInfo> wordInfos = new ArrayList<BaseWordInfo>();
		Cursor cursor = database.rawQuery("select * from "+quoteIdentifier(tableName), null);
		while (cursor.moveToNext()){
			String wordname = cursor.getString(cursor.getColumnIndex("wordn"));
			String pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
			String bushou = cursor.getString(cursor.getColumnIndex("bushou"));
			String bh = cursor.getString(cursor.getColumnIndex("bihua"));
			String time =cursor.getString(cursor.getColumnIndex("time")) ;
			BaseWordInfo info = new BaseWordInfo();
			info.setWordname(wordname);
			info.setPinyin(pinyin);
			info.setBushou(bushou);
			info.setBh(bh);
			info.setTime(time);
			wordInfos.add(info);
		}
		cursor.close();
		return wordInfos;
	}

	/**
	 * Wraps the name in double quotes and doubles any quote inside it, so my"book becomes
	 * "my""book". SQLite then reads the whole name as a single identifier, even when it holds
	 * spaces or non-ASCII text.
	 */
	private static String quoteIdentifier(String name){
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}
	
	public  void close(){
		if (database!=null){
			database.close();
		}
	}
}
