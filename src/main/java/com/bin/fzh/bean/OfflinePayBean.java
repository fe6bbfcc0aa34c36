package com.bin.fzh.bean;

/**
 * 下单返回
 */
public class OfflinePayBean extends BaseBean {
}
