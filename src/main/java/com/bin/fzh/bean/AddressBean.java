/*
 * Maps an address record onto AddressEntity, a plain holder of eight String fields with a getter
 * and setter each, and binds it as the type argument of BaseBean. Both the outer bean and the
 * entity implement Serializable, so an AddressBean can be written out as a whole as long as
 * everything else it holds is serializable too.
 */
package com.bin.fzh.bean;

import java.io.Serializable;

public class AddressBean extends BaseBean<AddressBean.AddressEntity> implements Serializable {

    /**
     * Static nested, so it can be built without an AddressBean instance, and serializing it never
     * pulls in an outer object; every field stays null until its setter runs.
     */
    public static  class AddressEntity implements Serializable{

        private String region;
        private String id;
        private String reciever;
        private String details;
        private String zipcode;
        /**
         * Kept as a String, not a boolean, so callers compare its text rather than test it as a
         * flag.
         */
        private String is_default;
        private String customer_id;
        private String telphone;

        public void setRegion(String region) {
            this.region = region;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setReciever(String reciever) {
            this.reciever = reciever;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public void setZipcode(String zipcode) {
            this.zipcode = zipcode;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }

        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }

        public void setTelphone(String telphone) {
            this.telphone = telphone;
        }

        public String getRegion() {
            return region;
        }

        public String getId() {
            return id;
        }

        public String getReciever() {
            return reciever;
        }

        public String getDetails() {
            return details;
        }

        public String getZipcode() {
            return zipcode;
        }

        public String getIs_default() {
            return is_default;
        }

        public String getCustomer_id() {
            return customer_id;
        }

        public String getTelphone() {
            return telphone;
        }

        @Override
        public String toString() {
            // Prints every field in declaration order, each wrapped in single quotes; a null field
            // shows as the text null, e.g. region='null'.
            return "AddressEntity{" +
                    "region='" + region + '\'' +
                    ", id='" + id + '\'' +
                    ", reciever='" + reciever + '\'' +
                    ", details='" + details + '\'' +
                    ", zipcode='" + zipcode + '\'' +
                    ", is_default='" + is_default + '\'' +
                    ", customer_id='" + customer_id + '\'' +
                    ", telphone='" + telphone + '\'' +
                    '}';
        }
    }
}
