/*
 * Adds an int id and strings for shiyi and fayin to BaseWordInfo. It computes ft on each call from
 * the inherited getWordname through WordFormatter.
 */
package com.bin.fzh.bean;

import com.bin.fzh.util.WordFormatter;

public class WordInfo extends BaseWordInfo{


	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	private String ft;
	private String shiyi;
	private String fayin;
	/**
	 * A primitive int, so id reads 0 until setId runs, and that default cannot be told apart from
	 * an id of zero that was set.
	 */
	private int id;
	
	// Derived from the word name; the stored value is not used.
	public String getFt() {
		return WordFormatter.format(getWordname());
	}
	public void setFt(String ft) {
		this.ft = ft;
	}
	public String getShiyi() {
		return shiyi;
	}
	public void setShiyi(String shiyi) {
		this.shiyi = shiyi;
	}
	public String getFayin() {
		return fayin;
	}
	public void setFayin(String fayin) {
		this.fayin = fayin;
	}
}
