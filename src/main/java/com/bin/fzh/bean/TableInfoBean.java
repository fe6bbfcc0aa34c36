/*
 * Mutable row model with a getter and setter for every field, so a row can be filled field by
 * field and its selection toggled in place while editing. id, tablename, isdefault and time
 * correspond to table columns; isChecked is screen state only and starts false for each new
 * object.
 */
package com.bin.fzh.bean;

/**
 * 笔记本：table_Info 表中的一行
 */
public class TableInfoBean {

    private int id;
    private String tablename;
    private int isdefault;
    private String time;
    /** 编辑时是否选中，不存库 */
    private boolean isChecked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTablename() {
        return tablename;
    }

    public void setTablename(String tablename) {
        this.tablename = tablename;
    }

    public int getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
