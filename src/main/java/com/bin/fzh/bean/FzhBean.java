package com.bin.fzh.bean;

/**
 * 繁体字
 *
 */
public class FzhBean {
}
