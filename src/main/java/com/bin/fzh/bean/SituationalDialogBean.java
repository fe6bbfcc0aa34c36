/*
 * Declares SituationalDialogEntity and hands it to BaseBean as the type parameter. The entity is a
 * flat, mutable record of thirteen strings, each with exactly one getter and one setter that pass
 * the reference in or out unchanged. No field is derived from another, and none is checked or
 * parsed.
 */
package com.bin.fzh.bean;

public class SituationalDialogBean extends BaseBean<SituationalDialogBean.SituationalDialogEntity> {

    /**
     * Static nested, so instances need no enclosing SituationalDialogBean. Every field stays null
     * until its setter is called.
     */
    public static class SituationalDialogEntity{

        private String f_csid;
        /**
         * f_dfyurl and f_pthurl, like the other url-named fields, are raw text; nothing here
         * checks or parses them as addresses.
         */
        private String f_dfyurl;
        private String f_dpth;
        private String f_dyy;
        private String id;
        private String f_pinyin;
        private String f_pthurl;
        /**
         * Each tran field has a url field below that shares its name stem. The class does not link
         * the two, so setting one never changes the other.
         */
        private String tranhanyu;
        private String tranriyu;
        private String tranyinyu;
        private String hanyuurl;
        /**
         * Spelled riyurl, unlike hanyuurl and yinyuurl. Its accessors getRiyurl and setRiyurl
         * follow that spelling, so any lookup by property name must use it too.
         */
        private String riyurl;
        private String yinyuurl;

        public void setF_csid(String f_csid) {
            this.f_csid = f_csid;
        }

        public void setF_dfyurl(String f_dfyurl) {
            this.f_dfyurl = f_dfyurl;
        }

        public void setF_dpth(String f_dpth) {
            this.f_dpth = f_dpth;
        }

        public void setF_dyy(String f_dyy) {
            this.f_dyy = f_dyy;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getF_csid() {
            return f_csid;
        }

        public String getF_dfyurl() {
            return f_dfyurl;
        }

        public String getF_dpth() {
            return f_dpth;
        }

        public String getF_dyy() {
            return f_dyy;
        }

        public String getId() {
            return id;
        }

        public String getF_pinyin() {
            return f_pinyin;
        }

        public void setF_pinyin(String f_pinyin) {
            this.f_pinyin = f_pinyin;
        }

        public String getF_pthurl() {
            return f_pthurl;
        }

        public void setF_pthurl(String f_pthurl) {
            this.f_pthurl = f_pthurl;
        }

        public String getTranhanyu() {
            return tranhanyu;
        }

        public void setTranhanyu(String tranhanyu) {
            this.tranhanyu = tranhanyu;
        }

        public String getTranriyu() {
            return tranriyu;
        }

        public void setTranriyu(String tranriyu) {
            this.tranriyu = tranriyu;
        }

        public String getTranyinyu() {
            return tranyinyu;
        }

        public void setTranyinyu(String tranyinyu) {
            this.tranyinyu = tranyinyu;
        }

        public String getHanyuurl() {
            return hanyuurl;
        }

        public void setHanyuurl(String hanyuurl) {
            this.hanyuurl = hanyuurl;
        }

        public String getRiyurl() {
            return riyurl;
        }

        public void setRiyurl(String riyurl) {
            this.riyurl = riyurl;
        }

        public String getYinyuurl() {
            return yinyuurl;
        }

        public void setYinyuurl(String yinyuurl) {
            this.yinyuurl = yinyuurl;
        }
    }
}
