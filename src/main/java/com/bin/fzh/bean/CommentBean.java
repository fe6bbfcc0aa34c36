/*
 * Binds CommentEntity, one comment record of eleven String fields, as the type argument of
 * BaseBean. Besides the keys in the sample, the entity also stores nike_name, recontent and icon,
 * each with its own getter and setter.
 */
package com.bin.fzh.bean;

public class CommentBean extends BaseBean<CommentBean.CommentEntity> {



    /**
     * Non-static inner class tied to an enclosing CommentBean; code outside creates it as bean.new
     * CommentEntity(), and every field is null until set.
     */
    public class CommentEntity {

        /**
         * id : 1
         * content : 宝贝和图片差不多，挺好，继续支持
         * order_id : 1
         * goods_id : 1
         * attribute_name : 衣服颜色/红色 面料/棉 尺码/S
         * order_goods_id : 1
         * customer_id : 1
         * intime : 2015-08-12
         */
        private String id;
        /**
         * Declared apart from the sample fields; these two plus icon have no entry in the sample
         * and stay null unless their setters run, so null-check them before display.
         */
        private String nike_name;
        private String recontent;

        public void setNike_name(String nike_name) {
            this.nike_name = nike_name;
        }
        public void setRecontent(String recontent){
            this.recontent = recontent;
        }
        private String icon;
        private String content;
        private String order_id;
        private String goods_id;
        /**
         * attribute_name packs several name/value pairs into one String, separated by spaces, as
         * in the sample.
         */
        private String attribute_name;
        private String order_goods_id;
        private String customer_id;
        /**
         * intime holds a date as text in the sample, so ordering comments by it compares strings,
         * which matches date order only while every value keeps the same zero-padded
         * year-month-day layout.
         */
        private String intime;

        public void setIntime(String intime) {
            this.intime = intime;
        }
        public void setIcon(String icon) {
            this.icon = icon;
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
        public void setOrder_goods_id(String order_goods_id) {
            this.order_goods_id = order_goods_id;
        }
        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }
        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }
        public void setContent(String content) {
            this.content = content;
        }

        public String getNike_name() {
            return nike_name;
        }

        public String getRecontent(){
            return recontent;
        }

        public String getIntime() {
            return intime;
        }

        public String getIcon() {
            return icon;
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

        public String getOrder_goods_id() {
            return order_goods_id;
        }

        public String getCustomer_id() {
            return customer_id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getContent() {
            return content;
        }
    }
}
