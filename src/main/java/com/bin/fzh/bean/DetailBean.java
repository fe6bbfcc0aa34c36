/*
 * Describes one product detail as DetailEntity, the type argument of BaseObjectBean, with four
 * nested row types for its lists: attributes, attribute records, images and banners. Scalars are
 * all Strings, including the numeric ones. Only AttributesRecordEntity has logic: getStrAttrs
 * splits goods_attribute_list into an array on first use, caches it, and records how many real
 * attributes it holds, logging both steps through android.util.Log. Every nested class is
 * non-static, so each instance carries a reference to an enclosing DetailBean.
 */
package com.bin.fzh.bean;

import android.util.Log;

import java.util.List;

public class DetailBean extends BaseObjectBean<DetailBean.DetailEntity> {

    /**
     * Holds the scalar fields plus four lists; each list getter returns the stored reference, or
     * null when it was never set, so callers must null-check before iterating.
     */
    public class DetailEntity {
        /**
         * id : 1
         * name : 产品1
         * mallnumber : 123567
         * manufacturers : 厂家
         * weight : 5公斤
         * uptime : 2015-08-12
         * sale_count : 12
         * url : http://www.baidu.com
         * post_fee : 邮费15，满45元免邮费
         * status : 1
         */
        private String id;
        private String name;
        private String mallnumber;
        private String manufacturers;
        private String weight;
        private String uptime;
        private String sale_count;
        private String url;
        private String image;
        /**
         * post_fee is display text here, as in the sample, not a number, so it cannot be summed
         * directly.
         */
        private String post_fee;
        private String status;
        private List<AttributesEntity> attributes;

        public List<GoodsImageEntity> getGoods_image() {
            return goods_image;
        }

        public void setGoods_image(List<GoodsImageEntity> goods_image) {
            this.goods_image = goods_image;
        }
        public List<GoodsBannerEntity> getGoods_banner() {
            return goods_banner;
        }

        public void setGoods_banner(List<GoodsBannerEntity> goods_banner) {
            this.goods_banner = goods_banner;
        }

        private List<GoodsImageEntity> goods_image;
        private List<GoodsBannerEntity> goods_banner;

        /**
         * Each record pairs a goods_attribute_list with its own price, quantity and image, as
         * shown in the AttributesRecordEntity sample.
         */
        private List<AttributesRecordEntity> attributes_record ;
        
        public void setImage(String image) {
            this.image = image;
        }
        public void setPost_fee(String post_fee) {
            this.post_fee = post_fee;
        }
        public void setManufacturers(String manufacturers) {
            this.manufacturers = manufacturers;
        }
        public void setWeight(String weight) {
            this.weight = weight;
        }
        public void setUrl(String url) {
            this.url = url;
        }
        public void setUptime(String uptime) {
            this.uptime = uptime;
        }
        public void setMallnumber(String mallnumber) {
            this.mallnumber = mallnumber;
        }
        public void setSale_count(String sale_count) {
            this.sale_count = sale_count;
        }
        public void setAttributes_record(List<AttributesRecordEntity> attributes_record) {
            this.attributes_record = attributes_record;
        }
        public void setName(String name) {
            this.name = name;
        }
        public void setAttributes(List<AttributesEntity> attributes) {
            this.attributes = attributes;
        }
        public void setId(String id) {
            this.id = id;
        }
        public void setStatus(String status) {
            this.status = status;
        }

        public String getImage() {
            return image;
        }

        public String getPost_fee() {
            return post_fee;
        }

        public String getManufacturers() {
            return manufacturers;
        }

        public String getWeight() {
            return weight;
        }

        public String getUrl() {
            return url;
        }

        public String getUptime() {
            return uptime;
        }

        public String getMallnumber() {
            return mallnumber;
        }

        public String getSale_count() {
            return sale_count;
        }

        public List<AttributesRecordEntity> getAttributes_record() {
            return attributes_record;
        }

        public String getName() {
            return name;
        }

        public List<AttributesEntity> getAttributes() {
            return attributes;
        }

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }


    }

    /**
     * One attribute with its allowed values in selected_values, a comma-separated String in the
     * sample such as three colors; split on a comma to list them.
     */
    public class AttributesEntity {

        /**
         * attribute_id : 21
         * selected_values : 红色,黄色,绿色
         * attribute_name : 颜色
         * id : 1
         */
        private String attribute_id;
        private String selected_values;
        private String attribute_name;
        private String id;

        public void setAttribute_id(String attribute_id) {
            this.attribute_id = attribute_id;
        }
        public void setSelected_values(String selected_values) {
            this.selected_values = selected_values;
        }
        public void setAttribute_name(String attribute_name) {
            this.attribute_name = attribute_name;
        }
        public void setId(String id) {
            this.id = id;
        }

        public String getAttribute_id() {
            return attribute_id;
        }

        public String getSelected_values() {
            return selected_values;
        }

        public String getAttribute_name() {
            return attribute_name;
        }

        public String getId() {
            return id;
        }

    }

    /**
     * One combination of attribute values with its own price, quantity and image, all held as
     * text.
     */
    public class AttributesRecordEntity {

        /**
         * goods_attribute_list : 22,25,27
         * goods_price : 45
         * goods_quantity : 15
         * goods_id : 1
         * goods_attribute_image : hl.jpg
         * id : 1
         */
        private String goods_attribute_list;
        /**
         * goods_price and goods_quantity are Strings, e.g. 45 and 15 in the sample, so parse them
         * before comparing or adding.
         */
        private String goods_price;
        private String goods_quantity;
        private String goods_id;
        private String goods_attribute_image;
        private String id;
        
        /**
         * strAttrs caches the split form of goods_attribute_list and strAttrsLen holds its
         * attribute count; they stay null and 0 until getStrAttrs first runs.
         */
        private String[] strAttrs;
		private int strAttrsLen;
		
        /**
         * Splits only on the first call; later calls return the cached array even if
         * setGoods_attribute_list has changed the source since, so set the list before the first
         * call, and it must be non-null then because split is called on it. Example: "22,25,27"
         * gives three elements, and since the last comma sits at index 5 and the last character at
         * 7, strAttrsLen stays 3.
         */
        public String[] getStrAttrs() {
			if(null == strAttrs){
				Log.i("attr", "goods_attribute_list: "+goods_attribute_list);
				// The limit -1 keeps a trailing empty string, so "22,25,27," gives four elements;
				// strAttrsLen leaves it out, and both lists count three attributes.
				strAttrs = goods_attribute_list.split(",", -1);
				strAttrsLen = strAttrs.length;
				// A list ending in a comma makes that comma the last character, which drops the
				// trailing empty element from the count; an empty list also matches, as
				// lastIndexOf and length()-1 are both -1, so it yields one empty element and a
				// count of 0.
				if(goods_attribute_list.lastIndexOf(",") == goods_attribute_list.length()-1){
					strAttrsLen--;
				}
				Log.i("attr", "strAttrs.length: "+strAttrs.length+", goods_attribute_list.lastIndexOf(,): "+goods_attribute_list.lastIndexOf(",")+", strAttrsLen: "+strAttrsLen);
			}
			return strAttrs;
		}
		/**
		 * Replaces the cached array directly and leaves strAttrsLen unchanged, so the count still
		 * describes the array getStrAttrs produced earlier, or is 0 if it never ran.
		 */
		public void setStrAttrs(String[] strAttrs) {
			this.strAttrs = strAttrs;
		}

		public void setGoods_attribute_list(String goods_attribute_list) {
            this.goods_attribute_list = goods_attribute_list;
        }
        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }
        public void setGoods_quantity(String goods_quantity) {
            this.goods_quantity = goods_quantity;
        }
        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }
        public void setGoods_attribute_image(String goods_attribute_image) {
            this.goods_attribute_image = goods_attribute_image;
        }
        public void setId(String id) {
            this.id = id;
        }

        public String getGoods_attribute_list() {
            return goods_attribute_list;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getGoods_quantity() {
            return goods_quantity;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_attribute_image() {
            return goods_attribute_image;
        }

        public String getId() {
            return id;
        }

		/**
		 * Reads the count set by getStrAttrs without triggering the split, so call getStrAttrs
		 * first or this returns 0.
		 */
		public int getStrAttrsLen() {
			return strAttrsLen;
		}
    }

    /**
     * One image with its text_content; both stay null until set.
     */
    public class GoodsImageEntity {
        private String image;
        private String text_content;

        public void setImage(String image) {
            this.image = image;
        }
        public void setText_content(String text_content) {
            this.text_content = text_content;
        }
        public String getImage() {
            return image;
        }

        public String getText_content() {
            return text_content;
        }

    }

    /**
     * One banner with image, names, goods_id and href, all text and null until set; goods_name and
     * name are separate fields with separate setters.
     */
    public class GoodsBannerEntity {
        private String image ;
        private String goods_name ;
        private String name ;
        private String goods_id;
        private String href ;

        public void setImage(String image) {
            this.image = image;
        }
        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }
        public void setName(String name) {
            this.name = name;
        }
        public void setGoods_id(String goods_id){
            this.goods_id = goods_id;
        }
        public void setHref(String href) {
            this.href = href;
        }


        public String getImage() {
            return image;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getName() {
            return name;
        }

        public String getGoods_id(){
            return goods_id;
        }

        public String getHref() {
            return href;
        }


    }
}
