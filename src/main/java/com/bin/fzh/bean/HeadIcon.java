/*
 * Holds a response with a count, a message, an integer state code and a nested DataEntity that
 * carries a single icon string.
 */
package com.bin.fzh.bean;

public class HeadIcon {

    /**
     * Primitive, so it reads 0 when never set.
     */
    private int total;
    private String message;
    private int codeState;
    /**
     * Null until setData is called, so getData().getIcon() needs a null check first.
     */
    private DataEntity data;

    public void setTotal(int total) {
        this.total = total;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCodeState(int codeState) {
        this.codeState = codeState;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public String getMessage() {
        return message;
    }

    public int getCodeState() {
        return codeState;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String icon;

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIcon() {
            return icon;
        }
    }
}
