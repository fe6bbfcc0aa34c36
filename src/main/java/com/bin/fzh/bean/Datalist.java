/*
 * Read-only record reused by several news responses, so each instance carries only the fields its
 * response sends and the rest stay null. InformationAdapter reads title, abs, pubtime, img and
 * add_identy; id, type_name, src, href and decreption serve the other responses.
 */
package com.bin.fzh.bean;

/**
 * 资讯类型、资讯轮播图或一条资讯
 */
public class Datalist {

    private String id;
    private String type_name;
    private String src;
    private String href;
    private String decreption;
    private String title;
    private String abs;
    private String pubtime;
    private String img;
    /** "1" 为本地资讯 */
    private String add_identy;

    public String getId() {
        return id;
    }

    public String getType_name() {
        return type_name;
    }

    public String getSrc() {
        return src;
    }

    public String getHref() {
        return href;
    }

    public String getDecreption() {
        return decreption;
    }

    public String getTitle() {
        return title;
    }

    public String getAbs() {
        return abs;
    }

    public String getPubtime() {
        return pubtime;
    }

    public String getImg() {
        return img;
    }

    public String getAdd_identy() {
        return add_identy;
    }
}
