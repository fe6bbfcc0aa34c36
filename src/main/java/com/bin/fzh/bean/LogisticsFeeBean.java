/*
 * Passes FeeInfoEntity to BaseBean as its type argument; FeeInfoEntity is a non-static inner
 * class, so each instance needs an enclosing LogisticsFeeBean.
 */
package com.bin.fzh.bean;

/**
 * 物流费用
 */
public class LogisticsFeeBean extends BaseBean<LogisticsFeeBean.FeeInfoEntity> {
    public class FeeInfoEntity {
        private String logistics_name;
        /**
         * Prices are held as text, so arithmetic on bass_price or add_price needs parsing first; a
         * null or non-numeric value makes Double.parseDouble throw.
         */
        private String bass_price;
        private String add_price;
        private String to_address;
        private String id;
        private String type;
        /**
         * 默认选择
         */
        private String defalult;

        public void setLogistics_name(String logistics_name) {
            this.logistics_name = logistics_name;
        }

        public void setBass_price(String bass_price) {
            this.bass_price = bass_price;
        }

        public void setAdd_price(String add_price) {
            this.add_price = add_price;
        }

        public void setTo_address(String to_address) {
            this.to_address = to_address;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * The misspelled name is shared by the field, the setter and the getter.
         */
        public void setDefalult(String defalult) {
            this.defalult = defalult;
        }

        public String getLogistics_name() {
            return logistics_name;
        }

        public String getBass_price() {
            return bass_price;
        }

        public String getAdd_price() {
            return add_price;
        }

        public String getTo_address() {
            return to_address;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getDefalult() {
            return defalult;
        }
    }

}
