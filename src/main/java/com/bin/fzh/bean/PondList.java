/*
 * Serializable holder for a pond_id string, a boxed selected value and a list of ChildList
 * entries.
 */
package com.bin.fzh.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PondList implements Serializable {

    private String pond_id;
    /**
     * This is a boxed Integer that is null until set, so unboxing it into an int before then
     * throws NullPointerException.
     */
    private Integer selected;
    private ArrayList<ChildList> childList;


    /**
     * Starts childList as an empty ArrayList, so getChildList returns a list a caller can add to
     * until setChildList replaces it, possibly with null.
     */
    public PondList() {
        this.childList = new ArrayList<ChildList>();
    }

    public String getPond_id() {
        return pond_id;
    }

    public void setPond_id(String pond_id) {
        this.pond_id = pond_id;
    }

    public ArrayList<ChildList> getChildList() {
        return childList;
    }

    public void setChildList(ArrayList<ChildList> childList) {
        this.childList = childList;
    }

    public Integer getSelected() {
        return selected;
    }

    public void setSelected(Integer selected) {
        this.selected = selected;
    }

}
