/*
 * Describes one order as an OrderDetailEntity, passed to BaseObjectBean as its type argument. The
 * entity holds the order's own fields plus two lists: goods_list of Goods_listEntity, each of
 * which may carry one ReplyEntity, and track_info of Track_infoEntity. All four are non-static
 * inner classes of OrderDetailBean, so each instance needs an enclosing OrderDetailBean. There is
 * no logic beyond setters and getters, so no value is derived or checked here.
 */
package com.bin.fzh.bean;

import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailBean extends BaseObjectBean<OrderDetailBean.OrderDetailEntity> {
    /**
     * Every field except goods_count is a reference that starts null; goods_count is an int and
     * reads 0 when never set, which cannot be told apart from a set value of 0.
     */
    public class OrderDetailEntity {

        /**
         * The coin and coin_money fields are two separate strings with no link enforced here, so
         * changing one does not update the other.
         */
        private String coin;//平台币
        private String decreption;//备注
        /**
         * Because the flag is a String, test it with "1".equals(getComment_status()), which also
         * handles null without throwing.
         */
        private String comment_status;//0 代表是否评论 1 是 0 否
        /**
         * The only numeric field of the entity; nothing here sets it from goods_list.size(), so
         * the two can differ.
         */
        private int goods_count;
        private String refund_status;//是否可以申请退款状态

        private String customer_id;
        /**
         * Money values such as coin_money, total_fee and total_post_fee are text; nothing here
         * adds them, so a payable total must be computed by the caller after parsing each one.
         */
        private String coin_money;//可强抵扣平台币
        /**
         * The status, pre_status and close_type fields are opaque strings here; this class defines
         * no allowed values or transitions between them.
         */
        private String status;
        private String id;
        private String intime;
        private String close_type;
        private String logistic_sn;
        private String logistic_company;
        private String pre_status;
        /**
         * The spelling reciever is shared by the field, the setter and the getter, so a rename has
         * to change all three.
         */
        private String reciever;//联系人
        private String total_post_fee;
        private String close_time;
        private String pay_type;
        private String receive_address;
        private String total_fee;
        private String sn;
        private String pay_time;
        private String receive_mobile;
        /**
         * Null until setGoods_list runs; the setter stores the caller's list reference, so later
         * edits to that list are visible through getGoods_list.
         */
        private List<Goods_listEntity> goods_list;
        private String receive_address_detail;//详细地址
        /**
         * Used like goods_list: null until set, and kept in the order it was received.
         */
        private List<Track_infoEntity> track_info;

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getComment_status() {
            return comment_status;
        }

        public void setComment_status(String comment_status) {
            this.comment_status = comment_status;
        }

        public void setReceive_mobile(String receive_mobile) {
            this.receive_mobile = receive_mobile;
        }

        public String getReceive_address_detail() {
            return receive_address_detail;
        }

        public void setReceive_address_detail(String receive_address_detail) {
            this.receive_address_detail = receive_address_detail;
        }

        public String getCoin_money() {
            return coin_money;
        }

        public void setCoin_money(String coin_money) {
            this.coin_money = coin_money;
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

        public List<Track_infoEntity> getTrack_info() {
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

        /**
         * The refund_status field is declared near the top but its accessors sit last; like the
         * other status fields, it is plain text with no values defined in this class.
         */
        public String getRefund_status() {
            return refund_status;
        }

        public void setRefund_status(String refund_status) {
            this.refund_status = refund_status;
        }
    }

    /**
     * One product line of the order; every field is a string or a reference and starts null.
     */
    public class Goods_listEntity {
        private String image;//图片
        /**
         * The amount, unit_fee and total_fee fields are independent strings; no method here checks
         * that total_fee equals unit_fee times amount, so "2" and "5.00" with a total of "9.00"
         * would be held unchanged.
         */
        private String amount;//数量
        private String post_fee;//此物流单总邮费
        /**
         * Stored as text, so the 0 value described above must be matched as the string "0", not as
         * a number.
         */
        private String attribute_id;//0为所有
        private String total_fee;
        private String unit_fee;
        private String name;//产品名称
        private String goods_id;//产品id
        private String attribute_name;//集合属性名称
        /**
         * This id differs from goods_id and order_id; the three are independent strings, with no
         * check that order_id matches the id of the enclosing OrderDetailEntity.
         */
        private String id;//该订单里的产品id
        private String decreption;
        private String order_id;//订单关联字段
        /**
         * A String like comment_status above, so compare it with "1".equals(getIs_comment()); this
         * per-line flag and the order-level one are stored separately and not kept in step.
         */
        private String is_comment;//0 代表是否评论 1 是 0 否
        /**
         * Null until setReply runs, so the result of getReply() must be checked before reading its
         * fields.
         */
        private ReplyEntity reply;//回复

        public ReplyEntity getReply() {
            return reply;
        }

        public void setReply(ReplyEntity reply) {
            this.reply = reply;
        }

        public String getIs_comment() {
            return is_comment;
        }

        public void setIs_comment(String is_comment) {
            this.is_comment = is_comment;
        }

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
     * Separate from LogisticsBean.Track_infoEntity although it shares the name; it keeps only time
     * and content, so code handling both must not assume ftime or location here.
     */
    public class Track_infoEntity {
        private String time;
        private String content;//详情

        public void setTime(String time) {
            this.time = time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }
    }

    /**
     * Holds the three texts of one reply entry; its intime is its own field and unrelated to
     * OrderDetailEntity.intime.
     */
    public class ReplyEntity {
        private String recontent;//回复内容
        private String intime;//回复时间
        private String content;//评论内容

        public void setRecontent(String recontent) {
            this.recontent = recontent;
        }

        public void setIntime(String intime) {
            this.intime = intime;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getRecontent() {
            return recontent;
        }

        public String getIntime() {
            return intime;
        }

        public String getContent() {
            return content;
        }
    }

}
