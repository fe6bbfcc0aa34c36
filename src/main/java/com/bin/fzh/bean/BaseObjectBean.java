/*
 * Single-object counterpart of BaseBean: data is one T instead of a list, there is no total, and
 * every field is read-only here.
 */
package com.bin.fzh.bean;

/**
 * 单个对象接口的返回：codeState 为 1 表示成功，retmsg 为提示，data 为对象
 */
public class BaseObjectBean<T> {

    private int codeState;
    private String retmsg;
    private T data;

    public int getCodeState() {
        return codeState;
    }

    public String getRetmsg() {
        return retmsg;
    }

    public T getData() {
        return data;
    }
}
