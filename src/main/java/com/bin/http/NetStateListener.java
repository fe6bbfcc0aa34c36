package com.bin.http;

/**
 * 网络状态和服务器连接状态的监听
 * 
 */
public interface NetStateListener {

	/**
	 * 无货网络提示
	 * @param network
	 */
	void unconnInternet(String network);

	/**
	 * 正常提供服务等信息
	 * @param running
	 */
	void operating(String running);
	
	
}
