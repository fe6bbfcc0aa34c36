/*
 * Holds three text values for one detail item (title, time and content) as a mutable bean with
 * plain getters and setters and no validation.
 */
package com.bin.fzh.bean;

import java.io.Serializable;

public class RefundDetialItemBean implements Serializable{
    private  String detialItemTitle;
    private  String detialItemTime;
    /**
     * All three fields start null. The time is kept as a String, so no date format is checked or
     * parsed here.
     */
    private  String  detialItemContent;

    public String getDetialItemTitle() {
        return detialItemTitle;
    }

    public void setDetialItemTitle(String detialItemTitle) {
        this.detialItemTitle = detialItemTitle;
    }

    public String getDetialItemTime() {
        return detialItemTime;
    }

    public void setDetialItemTime(String detialItemTime) {
        this.detialItemTime = detialItemTime;
    }

    public String getDetialItemContent() {
        return detialItemContent;
    }

    public void setDetialItemContent(String detialItemContent) {
        this.detialItemContent = detialItemContent;
    }
}
