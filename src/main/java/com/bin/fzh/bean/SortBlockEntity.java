/*
 * Groups a titled block with an href, an image string and a list of BlockListEntity items, exposed
 * through plain getters and setters.
 */
package com.bin.fzh.bean;

import java.util.List;

public class SortBlockEntity {

    private String title;
    private String href;
    private String blockimage;
    private List<BlockListEntity> block_list;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHref(String href) {
        this.href = href;
    }

    /**
     * Keeps the caller's list itself, not a copy, and getBlock_list hands out that same list, so
     * changes made through either reference show in the other. The field stays null until set.
     */
    public void setBlock_list(List<BlockListEntity> block_list) {
        this.block_list = block_list;
    }

    public String getTitle() {
        return title;
    }

    public String getHref() {
        return href;
    }

    public String getBlockimage() {
        return blockimage;
    }

    public void setBlockimage(String blockimage) {
        this.blockimage = blockimage;
    }

    public List<BlockListEntity> getBlock_list() {
        return block_list;
    }
}
