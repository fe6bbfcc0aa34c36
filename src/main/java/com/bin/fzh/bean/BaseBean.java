/*
 * Generic envelope for list responses; subclasses fix T to their entry type. Only data has a
 * setter, so code can replace the page of entries after the object is built while status, message
 * and total stay read-only.
 */
package com.bin.fzh.bean;

import java.util.List;

/**
 * 列表接口的返回：codeState 为 1 表示成功，retmsg 为提示，total 为总条数，data 为本页数据
 */
public class BaseBean<T> {

    private int codeState;
    private String retmsg;
    private int total;
    private List<T> data;

    public int getCodeState() {
        return codeState;
    }

    public String getRetmsg() {
        return retmsg;
    }

    public int getTotal() {
        return total;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
