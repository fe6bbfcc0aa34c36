/*
 * Binds BenneroneItemBean, ten String fields for one entry, as the type argument of BaseBean;
 * every value stays text, including the numeric-looking ones in the sample.
 */
package com.bin.fzh.bean;

public class BenneroneBean extends BaseBean<BenneroneBean.BenneroneItemBean> {

    /**
     * Non-static inner class, so it needs an enclosing BenneroneBean and is created from outside
     * as bean.new BenneroneItemBean().
     */
    public class BenneroneItemBean {

        /**
         * id : 1
         * title : 进口电器
         * href :
         * S1 : view
         * S2 : data
         * I1 : 44
         * I2 : 6
         * sort : 1
         * intime : 1439023789
         */
        private String id;
        private String title;
        private String src;
        private String href;
        /**
         * The fields S1, S2, I1 and I2 are upper-case while their setters take lower-case
         * parameters and assign through this, so the names differ only in case; mapping by field
         * name through reflection sees S1, not s1.
         */
        private String S1;
        private String S2;
        private String I1;
        private String I2;
        private String sort;
        private String intime;

        public void setIntime(String intime) {
            this.intime = intime;
        }
        public void setSrc(String src) {
            this.src = src;
        }
        /**
         * I1 and I2 hold text such as 44 and 6 in the sample; parse them with Integer.parseInt
         * before arithmetic, which throws NumberFormatException on empty or non-digit text.
         */
        public void setI1(String i1) {
            this.I1 = i1;
        }
        public void setI2(String i2) {
            this.I2 = i2;
        }
        public void setId(String id) {
            this.id = id;
        }
        public void setHref(String href) {
            this.href = href;
        }
        public void setSort(String sort) {
            this.sort = sort;
        }
        public void setTitle(String title) {
            this.title = title;
        }
        public void setS1(String s1) {
            this.S1 = s1;
        }
        public void setS2(String s2) {
            this.S2 = s2;
        }

        public String getIntime() {
            return intime;
        }

        public String getSrc() {
            return src;
        }

        public String getI1() {
            return I1;
        }

        public String getI2() {
            return I2;
        }

        public String getId() {
            return id;
        }

        public String getHref() {
            return href;
        }

        public String getSort() {
            return sort;
        }

        public String getTitle() {
            return title;
        }

        public String getS1() {
            return S1;
        }

        public String getS2() {
            return S2;
        }
    }
}
