/*
 * Passes HotEntity to BaseBean as its type argument; HotEntity is a plain holder of seven string
 * fields, each with a setter and a getter and no other logic.
 */
package com.bin.fzh.bean;

/**
 * 首页搜索分众号
 */
public class HotSearchBean extends BaseBean<HotSearchBean.HotEntity> {

    /**
     * Same fields as FzhInfoBean.FzhEntity but without its empty-string defaults, so here every
     * getter returns null until its setter runs, and code shared between the two must check for
     * null.
     */
    public static class HotEntity {

        private String f_fbh;
        private String f_fbs;
        private String f_fcount;
        private String f_fstate;
        private String f_fti;
        private String f_fzhname;
        /**
         * The id is stored as text, so matching two ids needs equals, not ==.
         */
        private String id;

        public void setF_fbh(String f_fbh) {
            this.f_fbh = f_fbh;
        }

        public void setF_fbs(String f_fbs) {
            this.f_fbs = f_fbs;
        }

        public void setF_fcount(String f_fcount) {
            this.f_fcount = f_fcount;
        }

        public void setF_fstate(String f_fstate) {
            this.f_fstate = f_fstate;
        }

        public void setF_fti(String f_fti) {
            this.f_fti = f_fti;
        }

        public void setF_fzhname(String f_fzhname) {
            this.f_fzhname = f_fzhname;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getF_fbh() {
            return f_fbh;
        }

        public String getF_fbs() {
            return f_fbs;
        }

        public String getF_fcount() {
            return f_fcount;
        }

        public String getF_fstate() {
            return f_fstate;
        }

        public String getF_fti() {
            return f_fti;
        }

        public String getF_fzhname() {
            return f_fzhname;
        }

        public String getId() {
            return id;
        }
    }

}
