/*
 * Passes UseHelpEntity to BaseBean as its type parameter. The entity is a flat, mutable set of
 * seven strings, with exactly one setter and one getter each and no checks.
 */
package com.bin.fzh.bean;

public class UseHelpBean extends BaseBean<UseHelpBean.UseHelpEntity> {

    public static class UseHelpEntity{

        /**
         * Text fields come in pairs with url fields: cases1 with cases1_url, cases2 with
         * cases2_url, and description with descrip_url. The class never ties them together, so
         * setting one leaves its partner unchanged.
         */
        private String cases1;
        private String cases1_url;
        private String cases2;
        private String cases2_url;
        private String descrip_url;
        private String description;
        private String id;

        public void setCases1(String cases1) {
            this.cases1 = cases1;
        }

        public void setCases1_url(String cases1_url) {
            this.cases1_url = cases1_url;
        }

        public void setCases2(String cases2) {
            this.cases2 = cases2;
        }

        public void setCases2_url(String cases2_url) {
            this.cases2_url = cases2_url;
        }

        /**
         * Named descrip_url, not description_url, and its accessors getDescrip_url and
         * setDescrip_url follow that spelling.
         */
        public void setDescrip_url(String descrip_url) {
            this.descrip_url = descrip_url;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCases1() {
            return cases1;
        }

        public String getCases1_url() {
            return cases1_url;
        }

        public String getCases2() {
            return cases2;
        }

        public String getCases2_url() {
            return cases2_url;
        }

        public String getDescrip_url() {
            return descrip_url;
        }

        public String getDescription() {
            return description;
        }

        public String getId() {
            return id;
        }
    }
}
