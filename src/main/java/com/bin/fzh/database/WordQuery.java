/*
 * Static lookups against the bundled word database opened by WordDatabaseLoader. Every method
 * takes an already open SQLiteDatabase and leaves it open. The radical, pronunciation and
 * word-info queries catch all exceptions, print them and return whatever was gathered so far. A
 * failure there shows up as an empty or partial list, or as a WordInfo with null fields, rather
 * than as an exception. getWordExplanation has no such catch.
 */
package com.bin.fzh.database;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bin.fzh.bean.WordInfo;
import com.bin.fzh.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WordQuery {
	/**
	 * Returns every bs value from the bushou table whose bh matches. bh is bound as its decimal
	 * string, so 3 is sent as "3".
	 */
	public static List<String> getBushouNames(Integer bh, SQLiteDatabase database) {
		List<String> list = new ArrayList<String>();
		String sql = null;
		try {
			sql = "select * from bushou where bh=?";
			Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(bh) });
			while (cursor.moveToNext()) {
				String bs = cursor.getString(cursor.getColumnIndex("bs"));
				list.add(bs);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@SuppressLint("DefaultLocale")
	public static List<String> queryPronSuggestions(String pron, SQLiteDatabase database) {
		String sql = null;
		List<String> list = new ArrayList<String>();
		try {

			// The input is lowercased and given a trailing %, so LIKE matches by prefix; for
			// example "Zh" is sent as "zh%".
			sql = "select pron2  from pron  where pron2 like ?";
			Cursor cursor = database.rawQuery(sql, new String[] { pron.toString().toLowerCase() + "%" });
			while (cursor.moveToNext()) {
				String s = cursor.getString(cursor.getColumnIndex("pron2"));
				list.add(s);
				ToastUtil.log("=======" + s);
			}
			// Duplicates are removed through a HashSet, whose order is arbitrary, so the list is
			// sorted afterwards to give an alphabetical result.
			Set<String> set = new HashSet<String>(list);
			list.clear();
			list.addAll(set);
			Collections.sort(list);
			if (cursor != null)
				cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Runs the same prefix query and the same dedupe-and-sort as queryPronSuggestions, but without
	 * logging each row.
	 */
	@SuppressLint("DefaultLocale")
	public static List<String> queryPronunciations(String pron, SQLiteDatabase database) {
		String sql = null;
		List<String> list = new ArrayList<String>();
		try {

			sql = "select pron2  from pron  where pron2 like ?";
			Cursor cursor = database.rawQuery(sql, new String[] { pron.toString().toLowerCase() + "%" });
			while (cursor.moveToNext()) {
				String s = cursor.getString(cursor.getColumnIndex("pron2"));
				list.add(s);
			}
			Set<String> set = new HashSet<String>(list);
			list.clear();
			list.addAll(set);
			Collections.sort(list);
			if (cursor != null)
				cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@SuppressLint("DefaultLocale")
	public static List<String> queryPronByPinyin(SQLiteDatabase database, String[] ste) {
		List<String> list = new ArrayList<String>();
		String sql = null;
		Cursor cursor = null;
		try {
			// Runs one query per element of ste, with each pinyin bound as the single IN value.
			// Results are appended in input order and may repeat across elements.
			for (int i = 0; i < ste.length; i++) {
				sql = "select pron from pron where pinyin in(?)";
				cursor = database.rawQuery(sql, new String[] { ste[i] });

				while (cursor.moveToNext()) {

					String s = cursor.getString(cursor.getColumnIndex("pron"));
					list.add(s);
					ToastUtil.log("=========>>>" + s);
				}
				cursor.close();
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
		return list;

	}

	public static WordInfo getWordInfoByName(SQLiteDatabase sqLiteDatabase, String wordname) {
		String pinyin=null;
		String bjs=null;
		String bushou=null;
		String bihua=null;
		String shiyi=null;
		int id = 0;
		
		WordInfo wi = new WordInfo();
		String sql = null;
		 
		try {
			sql = "select * from allWordInfo where wordName=?";
			Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[] { wordname });
			// When no row matches, the text fields stay null and id stays 0, but the returned
			// WordInfo still carries the requested wordname.
			if (cursor.moveToFirst()) {
				id = cursor.getInt(cursor.getColumnIndex("wordId"));
				// The stored text keeps "&amp;", which is turned back into "&", e.g. "a&amp;b"
				// becomes "a&b".
				pinyin = cursor.getString(cursor.getColumnIndex("pinyin")).replace("&amp;", "&");
				bjs = cursor.getString(cursor.getColumnIndex("fayin")).replace("&amp;", "&");
				bushou = cursor.getString(cursor.getColumnIndex("bushou")).replace("&amp;", "&");
				bihua = cursor.getString(cursor.getColumnIndex("bihua")).replace("&amp;", "&");
				shiyi = cursor.getString(cursor.getColumnIndex("shiyi")).replace("&amp;", "&");

			}
			wi.setId(id);
			wi.setWordname(wordname);
			wi.setPinyin(pinyin);
			wi.setFayin(bjs);
			wi.setBushou(bushou);
			wi.setBh(bihua);
			wi.setShiyi(shiyi);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return wi;
	}
	
	public static WordInfo getWordInfoById(SQLiteDatabase sqLiteDatabase, int id) {
		String wordname=null;
		String pinyin=null;
		String bjs=null;
		String bushou=null;
		String bihua=null;
		String shiyi=null;
		
		WordInfo wi = new WordInfo();
		String sql = null;
		 
		try {
			sql = "select * from allWordInfo where wordid=?";
			Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[] {id+"" });
			// Same lookup keyed by wordid. With no match, the WordInfo keeps the requested id and
			// has null strings.
			if (cursor.moveToFirst()) {
				wordname = cursor.getString(cursor.getColumnIndex("wordName")).replace("&amp;", "&");
				pinyin = cursor.getString(cursor.getColumnIndex("pinyin")).replace("&amp;", "&");
				bjs = cursor.getString(cursor.getColumnIndex("fayin")).replace("&amp;", "&");
				bushou = cursor.getString(cursor.getColumnIndex("bushou")).replace("&amp;", "&");
				bihua = cursor.getString(cursor.getColumnIndex("bihua")).replace("&amp;", "&");
				shiyi = cursor.getString(cursor.getColumnIndex("shiyi")).replace("&amp;", "&");

			}
			wi.setId(id);
			wi.setWordname(wordname);
			wi.setPinyin(pinyin);
			wi.setFayin(bjs);
			wi.setBushou(bushou);
			wi.setBh(bihua);
			wi.setShiyi(shiyi);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return wi;
	}

	
	public static String getWordExplanation(SQLiteDatabase sqLiteDatabase, String wordName) {
		Cursor cursor=sqLiteDatabase.rawQuery("select ZZJS from SY where wordName=?", new String[]{wordName});
		// The first matching row's ZZJS is returned at once. With no row, the fixed fallback text
		// below is returned instead.
		while (cursor.moveToNext()) {
			String exp=cursor.getString(cursor.getColumnIndex("ZZJS"));
			return exp;
		}
		return "数据尚未录入";
	}
}
