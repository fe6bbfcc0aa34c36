/*
 * Binds BennerItemBean, six String fields for one banner entry, as the type argument of BaseBean.
 */
package com.bin.fzh.bean;

public class BennerBean extends BaseBean<BennerBean.BennerItemBean> {

    /**
     * A non-static inner class, so each instance carries a hidden reference to an enclosing
     * BennerBean and code outside must create it as bean.new BennerItemBean(); it holds the same
     * six fields as BannerEntity but is a separate type, so values must be copied across by hand.
     */
    public class BennerItemBean {

        /**
         * id : 41
         * type : 0
         * href :
         * decreption : 波正因通划北息式解们况第复专整转验关法提活得之流将素具布解安飞着呼张后八计需点同有面月党至正算保带即整时候条年有制验问往府队离界段车然证向列己下史现提东走权装其展确通根点社立我斗金根选亲止飞
         * sort : 10
         * intime : 1439023567
         */
        private String id;
        private String src;
        private String href;
        private String sort;
        private String decreption;
        private String intime;

        public void setIntime(String intime) {
            this.intime = intime;
        }
        public void setSrc(String src) {
            this.src = src;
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
        public void setDecreption(String decreption) {
            this.decreption = decreption;
        }

        public String getIntime() {
            return intime;
        }

        public String getSrc() {
            return src;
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

        public String getDecreption() {
            return decreption;
        }
    }
}
