/*
 * Passes SecondcategoryEntity to BaseBean as its type parameter. The entity holds three strings
 * with plain setters and getters and no checks.
 */
package com.bin.fzh.bean;

public class SecondcategoryBean extends BaseBean<SecondcategoryBean.SecondcategoryEntity> {

    /**
     * Static nested, so an entity can be created without any SecondcategoryBean instance, and
     * every field stays null until its setter runs.
     */
    public static class SecondcategoryEntity{

        private String f_cid;
        private String f_csname;
        private String id;

        public void setF_cid(String f_cid) {
            this.f_cid = f_cid;
        }

        public void setF_csname(String f_csname) {
            this.f_csname = f_csname;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getF_cid() {
            return f_cid;
        }

        public String getF_csname() {
            return f_csname;
        }

        public String getId() {
            return id;
        }
    }
}
