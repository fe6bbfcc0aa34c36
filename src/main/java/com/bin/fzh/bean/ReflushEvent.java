/*
 * Carries one message string, fixed at construction, with no setter.
 */
package com.bin.fzh.bean;

public class ReflushEvent {
    private String mMsg;

    public ReflushEvent(String msg) {
        mMsg = msg;
    }
    public String getMsg(){
        return mMsg;
    }
}
