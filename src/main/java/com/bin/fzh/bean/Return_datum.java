/*
 * One read-only favorites entry holding its collection_id plus a title and img.
 */
package com.bin.fzh.bean;

/**
 * 收藏列表中的一条
 */
public class Return_datum {

    private String collection_id;
    private String title;
    private String img;

    public String getCollection_id() {
        return collection_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }
}
