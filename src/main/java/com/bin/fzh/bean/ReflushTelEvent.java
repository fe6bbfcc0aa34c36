/*
 * Carries a single message string set once in the constructor; no setter.
 */
package com.bin.fzh.bean;

public class ReflushTelEvent {
    private String mMsg;

    public ReflushTelEvent(String msg) {
        mMsg = msg;
    }
    public String getMsg(){
        return mMsg;
    }
}
