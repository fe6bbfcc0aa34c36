/*
 * Holds one order's detail as plain data: OredrDetailBean fills its base bean's type parameter
 * with OrderDetailEntity. That entity carries the order's scalar fields plus two lists, one of
 * Goods_listEntity line items and one of Track_infoEntity tracking steps. Nothing here parses,
 * checks or computes anything; a value goes in through a setter and the matching getter returns it
 * unchanged. All three entity classes are non-static inner classes, so creating one in code needs
 * an enclosing OredrDetailBean instance, as in bean.new OrderDetailEntity().
 */
package com.bin.fzh.bean;

import java.util.List;

public class OredrDetailBean extends BaseObjectBean<OredrDetailBean.OrderDetailEntity> {

    /**
     * Every field except goods_count is an object reference and stays null until its setter runs;
     * goods_count is an int and reads 0 when never set.
     */
    public class OrderDetailEntity {
        private String close_time;
        private String close_type;
        private String customer_id;
        private String decreption;
        /**
         * Kept as an int, unlike the money fields, so a caller can compare or add it directly. It
         * is not derived from goods_list, so its value and the list's size are whatever their
         * setters were given.
         */
        private int goods_count;
        private String pay_time;
        private String id;
        private String intime;
        private String logistic_company;
        private String logistic_sn;
        private String pre_status;
        private String reciever;
        private String receive_address;
        private String receive_mobile;
        private String status;
        /**
         * Amounts are held as text, so any sum or comparison needs the caller to parse them first,
         * and nothing here checks that the text is numeric.
         */
        private String total_fee;
        private String total_post_fee;
        private String sn;
        /**
         * Holds the very list reference passed to setGoods_list, and getGoods_list returns that
         * same object, so a change made through either reference is seen by both.
         */
        private List<Goods_listEntity> goods_list;
        /**
         * The element type is Track_infoEntity here, but getTrack_info exposes the list as
         * List<?>.
         */
        private List<Track_infoEntity> track_info;

        public void setReceive_mobile(String receive_mobile) {
            this.receive_mobile = receive_mobile;
        }

        public void setPre_status(String pre_status) {
            this.pre_status = pre_status;
        }

        public void setIntime(String intime) {
            this.intime = intime;
        }

        public void setClose_time(String close_time) {
            this.close_time = close_time;
        }

        public void setDecreption(String decreption) {
            this.decreption = decreption;
        }

        public void setGoods_count(int goods_count) {
            this.goods_count = goods_count;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public void setGoods_list(List<Goods_listEntity> goods_list) {
            this.goods_list = goods_list;
        }

        public void setReciever(String reciever) {
            this.reciever = reciever;
        }

        public void setLogistic_sn(String logistic_sn) {
            this.logistic_sn = logistic_sn;
        }

        public void setTotal_fee(String total_fee) {
            this.total_fee = total_fee;
        }

        public void setTotal_post_fee(String total_post_fee) {
            this.total_post_fee = total_post_fee;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }

        public void setTrack_info(List<Track_infoEntity> track_info) {
            this.track_info = track_info;
        }

        public void setReceive_address(String receive_address) {
            this.receive_address = receive_address;
        }

        public void setClose_type(String close_type) {
            this.close_type = close_type;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setLogistic_company(String logistic_company) {
            this.logistic_company = logistic_company;
        }

        public String getReceive_mobile() {
            return receive_mobile;
        }

        public String getPre_status() {
            return pre_status;
        }

        public String getIntime() {
            return intime;
        }

        public String getClose_time() {
            return close_time;
        }

        public String getDecreption() {
            return decreption;
        }

        /**
         * Returns 0 both when the count was set to 0 and when setGoods_count was never called; a
         * caller cannot tell the two apart.
         */
        public int getGoods_count() {
            return goods_count;
        }

        public String getPay_time() {
            return pay_time;
        }

        public List<Goods_listEntity> getGoods_list() {
            return goods_list;
        }

        public String getReciever() {
            return reciever;
        }

        public String getLogistic_sn() {
            return logistic_sn;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public String getTotal_post_fee() {
            return total_post_fee;
        }

        public String getId() {
            return id;
        }

        public String getSn() {
            return sn;
        }

        public String getCustomer_id() {
            return customer_id;
        }

        /**
         * Returns the stored list typed as List<?>, so elements come out as Object and must be
         * cast to Track_infoEntity before their getters can be used. The wildcard type also lets a
         * caller add nothing but null through this reference.
         */
        public List<?> getTrack_info() {
            return track_info;
        }

        public String getReceive_address() {
            return receive_address;
        }

        public String getClose_type() {
            return close_type;
        }

        public String getStatus() {
            return status;
        }

        public String getLogistic_company() {
            return logistic_company;
        }
    }

    /**
     * One line item of the order; every field is a string that is null until set. amount,
     * unit_fee, post_fee and total_fee are stored as given, with no check that total_fee equals
     * amount times unit_fee.
     */
    public class Goods_listEntity {
        private String amount;
        private String attribute_id;
        private String attribute_name;
        private String decreption;
        private String goods_id;
        private String id;
        private String image;
        private String name;
        private String post_fee;
        private String total_fee;
        private String unit_fee;
        /**
         * order_id is a separate field from OrderDetailEntity.id, and nothing here links the two
         * or checks that they match.
         */
        private String order_id;

        public void setImage(String image) {
            this.image = image;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setPost_fee(String post_fee) {
            this.post_fee = post_fee;
        }

        public void setAttribute_id(String attribute_id) {
            this.attribute_id = attribute_id;
        }

        public void setTotal_fee(String total_fee) {
            this.total_fee = total_fee;
        }

        public void setUnit_fee(String unit_fee) {
            this.unit_fee = unit_fee;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setAttribute_name(String attribute_name) {
            this.attribute_name = attribute_name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setDecreption(String decreption) {
            this.decreption = decreption;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getImage() {
            return image;
        }

        public String getAmount() {
            return amount;
        }

        public String getPost_fee() {
            return post_fee;
        }

        public String getAttribute_id() {
            return attribute_id;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public String getUnit_fee() {
            return unit_fee;
        }

        public String getName() {
            return name;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getAttribute_name() {
            return attribute_name;
        }

        public String getId() {
            return id;
        }

        public String getDecreption() {
            return decreption;
        }

        public String getOrder_id() {
            return order_id;
        }
    }

    /**
     * One tracking step. Its four string fields are declared after the accessors, which Java
     * allows for instance fields, and each is null until its setter runs. ftime and time are
     * independent strings with no conversion between them.
     */
    public class Track_infoEntity {
        public void setFtime(String ftime) {
            this.ftime = ftime;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getFtime() {
            return ftime;
        }

        public String getContext() {
            return context;
        }

        public String getLocation() {
            return location;
        }

        public String getTime() {
            return time;
        }
        /**
         * Declaring these below the methods that read them does not affect behaviour.
         */
        private String ftime;
        private String context;
        private String location;
        private String time;
    }
}
