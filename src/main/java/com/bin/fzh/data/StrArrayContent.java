package com.bin.fzh.data;

/**
 * 字典检索用的固定分组
 */
public class StrArrayContent {

	/**
	 * 拼音检索的声母分组，按其前缀查 pron 表的 pron2
	 */
	public static String[] ZiMuArray() {
		return new String[] { "a", "b", "c", "d", "e", "f", "g", "h", "j", "k", "l", "m", "n", "o", "p",
				"q", "r", "s", "t", "w", "x", "y", "z" };
	}

	/**
	 * 部首检索的笔画分组，第 i 项对应 bushou 表 bh = i + 1
	 */
	public static String[] BushouArray() {
		return new String[] { "一画", "二画", "三画", "四画", "五画", "六画", "七画", "八画" };
	}
}
