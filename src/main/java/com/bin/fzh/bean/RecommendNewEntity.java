/*
 * Holds one record as flat fields, with no base class and no nested types. The fields cover
 * identity and naming (id, name, mallnumber, url), pricing (price, min_price, discount_price,
 * post_fee, coin), time windows kept as begin and end string pairs, area restrictions and
 * counters. Every field except is_recommend is a String, and is_recommend is declared as Object,
 * so it can hold any value assigned to it. No method computes anything: a setter stores its
 * argument, the matching getter returns it, and a field is null until set.
 */
package com.bin.fzh.bean;

public class RecommendNewEntity {

    private String id;
    /**
     * Counts such as quantity, sale_count and select_count are text, so any arithmetic on them
     * needs a parse by the caller.
     */
    private String quantity;
    private String image;
    private String name;
    private String mallnumber;
    private String post_fee;
    /**
     * price, min_price and discount_price are separate strings. Nothing here keeps min_price at or
     * below price or decides which of them applies.
     */
    private String price;
    private String min_price;
    private String intime;
    private String uptime;
    private String up_goods_time;
    private String down_goods_time;
    private String weight;
    private String status;
    private String manufacturers;
    private String sort;
    private String discount_price;
    private String sale_count;
    private String url;
    private String decreption;
    /**
     * Begin and end times are two independent strings with no check that begin comes before end,
     * so deciding whether a discount window is current is left to the caller.
     */
    private String discount_begin_time;
    private String discount_end_time;
    private String discount_type;
    private String is_discount_price;
    private String coin;
    /**
     * The coin window works the same way as the discount window: two unchecked strings compared by
     * the caller if at all.
     */
    private String coin_begin_time;
    private String coin_end_time;
    /**
     * is_post_fee and is_discount_price are strings, so a yes/no test on them is a text
     * comparison.
     */
    private String is_post_fee;
    /**
     * not_show_area and not_show_area_name are kept side by side with no link between them;
     * province_id and city_id are plain text too.
     */
    private String not_show_area;
    private String province_id;
    private String city_id;
    private String not_show_area_name;
    /**
     * Declared as Object, so it accepts a string, number, boolean, map or null alike, and a caller
     * has to check its runtime type before casting.
     */
    private Object is_recommend;
    private String bass_number;
    private String select_count;

    public void setId(String id) {
        this.id = id;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMallnumber(String mallnumber) {
        this.mallnumber = mallnumber;
    }

    public void setPost_fee(String post_fee) {
        this.post_fee = post_fee;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }

    public void setUptime(String uptime) {
        this.uptime = uptime;
    }

    public void setUp_goods_time(String up_goods_time) {
        this.up_goods_time = up_goods_time;
    }

    public void setDown_goods_time(String down_goods_time) {
        this.down_goods_time = down_goods_time;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setManufacturers(String manufacturers) {
        this.manufacturers = manufacturers;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public void setSale_count(String sale_count) {
        this.sale_count = sale_count;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDecreption(String decreption) {
        this.decreption = decreption;
    }

    public void setDiscount_begin_time(String discount_begin_time) {
        this.discount_begin_time = discount_begin_time;
    }

    public void setDiscount_end_time(String discount_end_time) {
        this.discount_end_time = discount_end_time;
    }

    public void setDiscount_type(String discount_type) {
        this.discount_type = discount_type;
    }

    public void setIs_discount_price(String is_discount_price) {
        this.is_discount_price = is_discount_price;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setCoin_begin_time(String coin_begin_time) {
        this.coin_begin_time = coin_begin_time;
    }

    public void setCoin_end_time(String coin_end_time) {
        this.coin_end_time = coin_end_time;
    }

    public void setIs_post_fee(String is_post_fee) {
        this.is_post_fee = is_post_fee;
    }

    public void setNot_show_area(String not_show_area) {
        this.not_show_area = not_show_area;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setNot_show_area_name(String not_show_area_name) {
        this.not_show_area_name = not_show_area_name;
    }

    /**
     * Accepts any object without a type check, replacing whatever was stored before.
     */
    public void setIs_recommend(Object is_recommend) {
        this.is_recommend = is_recommend;
    }

    public void setBass_number(String bass_number) {
        this.bass_number = bass_number;
    }

    public void setSelect_count(String select_count) {
        this.select_count = select_count;
    }

    public String getId() {
        return id;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getMallnumber() {
        return mallnumber;
    }

    public String getPost_fee() {
        return post_fee;
    }

    public String getPrice() {
        return price;
    }

    public String getMin_price() {
        return min_price;
    }

    public String getIntime() {
        return intime;
    }

    public String getUptime() {
        return uptime;
    }

    public String getUp_goods_time() {
        return up_goods_time;
    }

    public String getDown_goods_time() {
        return down_goods_time;
    }

    public String getWeight() {
        return weight;
    }

    public String getStatus() {
        return status;
    }

    public String getManufacturers() {
        return manufacturers;
    }

    public String getSort() {
        return sort;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public String getSale_count() {
        return sale_count;
    }

    public String getUrl() {
        return url;
    }

    public String getDecreption() {
        return decreption;
    }

    public String getDiscount_begin_time() {
        return discount_begin_time;
    }

    public String getDiscount_end_time() {
        return discount_end_time;
    }

    public String getDiscount_type() {
        return discount_type;
    }

    public String getIs_discount_price() {
        return is_discount_price;
    }

    public String getCoin() {
        return coin;
    }

    public String getCoin_begin_time() {
        return coin_begin_time;
    }

    public String getCoin_end_time() {
        return coin_end_time;
    }

    public String getIs_post_fee() {
        return is_post_fee;
    }

    public String getNot_show_area() {
        return not_show_area;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getNot_show_area_name() {
        return not_show_area_name;
    }

    /**
     * Returns the value as Object. For example, if it was set to Boolean.TRUE, the caller must
     * cast to Boolean, and casting it to String would throw ClassCastException.
     */
    public Object getIs_recommend() {
        return is_recommend;
    }

    public String getBass_number() {
        return bass_number;
    }

    public String getSelect_count() {
        return select_count;
    }
}
