/*
 * Describes one character entry with five text attributes plus two flags, isChecked and
 * isNullAttrs. equals and hashCode agree on the same five text fields and ignore both flags, so
 * toggling isChecked never changes whether two entries match or which hash bucket one lands in.
 * compareTo orders entries by wordname alone.
 */
package com.bin.fzh.bean;

public class BaseWordInfo implements Comparable<BaseWordInfo> {
    // 文字
    private String wordname = null;
    // 拼音
    private String pinyin = null;
    // 部首
    private String bushou = null;
    // 笔画
    private String bh = null;
    // 时间
    private String time = null;
    // 是否选择
    private boolean isChecked = false;
    /**
     * Another flag left out of toString, equals and hashCode; the class only stores it.
     */
    private boolean isNullAttrs = false;

    public BaseWordInfo() {
    }

    public String getWordname() {
        return wordname;
    }

    public void setWordname(String wordname) {
        this.wordname = wordname;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getBushou() {
        return bushou;
    }

    public void setBushou(String bushou) {
        this.bushou = bushou;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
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

    public boolean isNullAttrs() {
        return isNullAttrs;
    }

    public void setIsNullAttrs(boolean isNullAttrs) {
        this.isNullAttrs = isNullAttrs;
    }

    @Override
    public String toString() {
        return "BaseWordInfo [wordname=" + wordname + ", pinyin=" + pinyin
                + ", bushou=" + bushou + ", bh=" + bh + ", time=" + time + "]";
    }

    @Override
    public int hashCode() {
        // Folds the five fields in a fixed order with multiplier 31, using 0 for a null field;
        // with every field null the result is 31^5 = 28629151.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((bh == null) ? 0 : bh.hashCode());
        result = prime * result + ((bushou == null) ? 0 : bushou.hashCode());
        result = prime * result + ((pinyin == null) ? 0 : pinyin.hashCode());
        result = prime * result + ((time == null) ? 0 : time.hashCode());
        result = prime * result
                + ((wordname == null) ? 0 : wordname.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // BaseWordInfo even with identical fields.
        if (getClass() != obj.getClass())
            return false;
        BaseWordInfo other = (BaseWordInfo) obj;
        // Each field pair counts as equal when both are null or both hold equal strings; the first
        // mismatch returns false.
        if (bh == null) {
            if (other.bh != null)
                return false;   
        } else if (!bh.equals(other.bh))
            return false;
        if (bushou == null) {
            if (other.bushou != null)
                return false;
        } else if (!bushou.equals(other.bushou))
            return false;
        if (pinyin == null) {
            if (other.pinyin != null)
                return false;
        } else if (!pinyin.equals(other.pinyin))
            return false;
        if (time == null) {
            if (other.time != null)
                return false;
        } else if (!time.equals(other.time))
            return false;
        if (wordname == null) {
            if (other.wordname != null)
                return false;
        } else if (!wordname.equals(other.wordname))
            return false;
        return true;
    }

    @Override
    public int compareTo(BaseWordInfo another) {

        // Needs wordname set on both entries, since it calls String.compareTo, which orders by
        // UTF-16 code units; entries with the same wordname compare as 0 even when equals is false
        // because another field differs.
        return wordname.compareTo(another.getWordname());
    }

}
