/*
 * Plain holder of six String fields for one banner item, each with a matching getter and setter
 * and no checks; every field stays null until its setter is called.
 */
package com.bin.fzh.bean;

public class BannerEntity {
    private String id;
    private String src;
    private String href;
    private String sort;
    private String decreption;
    private String intime;

    public void setId(String id) {
        this.id = id;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setHref(String href) {
        this.href = href;
    }

    /**
     * sort is held as text, so comparing two values directly compares characters: "10" sorts
     * before "9" unless both are parsed to numbers first.
     */
    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setDecreption(String decreption) {
        this.decreption = decreption;
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }

    public String getId() {
        return id;
    }

    public String getSrc() {
        return src;
    }

    public String getHref() {
        return href;
    }

    public String getSort() {
        return sort;
    }

    public String getDecreption() {
        return decreption;
    }

    public String getIntime() {
        return intime;
    }
}
