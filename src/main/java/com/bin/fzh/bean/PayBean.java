/*
 * Fills the base bean's type parameter with PayEntity, which holds an int paymethod that is 0
 * until set and an info string that is null until set.
 */
package com.bin.fzh.bean;

public class PayBean extends BaseObjectBean<PayBean.PayEntity> {

    public class PayEntity {
        private int paymethod;
        private String info;

        public void setPaymethod(int paymethod) {
            this.paymethod = paymethod;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public int getPaymethod() {
            return paymethod;
        }

        public String getInfo() {
            return info;
        }
    }
}
