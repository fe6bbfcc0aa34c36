/*
 * Carries one message string, fixed at construction because no setter exists.
 */
package com.bin.fzh.bean;

/**
 * 刷新首页数量
 */
public class HomeReflushCountEvent {
    private String mMsg;

    public HomeReflushCountEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
