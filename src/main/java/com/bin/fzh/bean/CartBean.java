/*
 * Binds CartEntity, one cart line, as the type argument of BaseBean. Counts are ints and the two
 * price values are floats, while ids and attribute text stay Strings; isChecked is a local
 * selection flag with no counterpart among the sample keys. Both classes implement Serializable.
 */
package com.bin.fzh.bean;

import java.io.Serializable;

public class CartBean extends BaseBean<CartBean.CartEntity> implements Serializable {

    /**
     * Non-static inner class: each instance holds a hidden reference to its CartBean, and Java
     * serialization writes that outer bean along with the entity, which works here because
     * CartBean is itself Serializable.
     */
    public class CartEntity implements Serializable{

        /**
         * amount : 2
         * not_enough : 0
         * post_fee : 3
         * attribute_id : 23 26 32
         * goods_price : 35
         * goods_quantity : 3
         * name : 商品1
         * goods_id : 1
         * attribute_name : 衣服颜色/红色 面料/棉 尺码/S
         * id : 1
         * customer_id : 372
         */
        private String image;
        private int amount;
        /**
         * not_enough is an int, 0 in the sample, kept apart from goods_quantity with its own
         * setter.
         */
        private int not_enough;
        private float post_fee;
        /**
         * attribute_id holds several ids in one String, separated by spaces in the sample, e.g.
         * "23 26 32"; split on whitespace to get each one.
         */
        private String attribute_id;
        /**
         * goods_price is float while goods_quantity is int, so multiplying them promotes to float,
         * e.g. 35f * 3 = 105.0f.
         */
        private float goods_price;
        private int goods_quantity;
        private String name;
        private String goods_id;
        private String attribute_name;
        private String id;
        private String customer_id;

        /**
         * Starts false for every new entity and changes only through setIsChecked.
         */
        private boolean isChecked = false;
        
        public boolean isChecked() {
			return isChecked;
		}

		public void setIsChecked(boolean isChecked) {
			this.isChecked = isChecked;
		}

		public void setImage(String image) {
            this.image = image;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setNot_enough(int not_enough) {
            this.not_enough = not_enough;
        }

        public void setPost_fee(float post_fee) {
            this.post_fee = post_fee;
        }

        public void setAttribute_id(String attribute_id) {
            this.attribute_id = attribute_id;
        }

        public void setGoods_price(float goods_price) {
            this.goods_price = goods_price;
        }

        public void setGoods_quantity(int goods_quantity) {
            this.goods_quantity = goods_quantity;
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

        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }

        public String getImage() {
            return image;
        }

        public int getAmount() {
            return amount;
        }

        public int getNot_enough() {
            return not_enough;
        }

        public float getPost_fee() {
            return post_fee;
        }

        public String getAttribute_id() {
            return attribute_id;
        }

        public float getGoods_price() {
            return goods_price;
        }

        public int getGoods_quantity() {
            return goods_quantity;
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

        public String getCustomer_id() {
            return customer_id;
        }
    }
}
