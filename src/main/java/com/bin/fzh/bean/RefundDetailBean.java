/*
 * Holds one refund's detail: RefundDetailBean fills its base bean's type parameter with
 * RefundDetailEntity. That entity stores strings for the receiver, status, logistics, money and
 * timestamps, plus a list of OptLogEntity records, each with a time, an int type and an info
 * string. The bean, the entity and the log entry all implement Serializable. Both nested classes
 * are non-static, so an OptLogEntity is tied to a RefundDetailEntity, which is tied to a
 * RefundDetailBean. Serializing an inner object therefore also writes out the instance that
 * encloses it.
 */
package com.bin.fzh.bean;

import java.io.Serializable;
import java.util.List;

public class RefundDetailBean extends BaseObjectBean<RefundDetailBean.RefundDetailEntity> implements Serializable {

    /**
     * Every field is null until set. logistic_company is declared above toString and the rest
     * below it, which does not change behaviour.
     */
    public class RefundDetailEntity implements Serializable{
        private String logistic_company;

        public String getLogistic_company() {
            return logistic_company;
        }

        public void setLogistic_company(String logistic_company) {
            this.logistic_company = logistic_company;
        }

        /**
         * Joins the fields into one line in declaration order, from receiver to mobile, and leaves
         * out logistic_company. Each value is wrapped in single quotes except opt_log, which
         * prints through the list's own toString. Its elements fall back to Object's
         * class-name-and-hash text because OptLogEntity does not override toString. A field that
         * was never set prints as the word null, for example receiver='null'.
         */
        @Override
        public String toString() {
            return "RefundDetailEntity{" +
                    "receiver='" + receiver + '\'' +
                    ", status='" + status + '\'' +
                    ", reason='" + reason + '\'' +
                    ", pass_time='" + pass_time + '\'' +
                    ", opt_log=" + opt_log +
                    ", receiver_address='" + receiver_address + '\'' +
                    ", type='" + type + '\'' +
                    ", refuse_time='" + refuse_time + '\'' +
                    ", order_id='" + order_id + '\'' +
                    ", receiver_mobile='" + receiver_mobile + '\'' +
                    ", order_status='" + order_status + '\'' +
                    ", id='" + id + '\'' +
                    ", refuse='" + refuse + '\'' +
                    ", goods_status='" + goods_status + '\'' +
                    ", logistic_sn='" + logistic_sn + '\'' +
                    ", money='" + money + '\'' +
                    ", logistic_time='" + logistic_time + '\'' +
                    ", explain='" + explain + '\'' +
                    ", intime='" + intime + '\'' +
                    ", confirm_time='" + confirm_time + '\'' +
                    ", mobile='" + mobile + '\'' +
                    '}';
        }

        private String receiver;
        private String status;
        private String reason;
        private String pass_time;
        /**
         * Log records for this refund; the setter stores the caller's list and the getter returns
         * that same list.
         */
        private List<OptLogEntity> opt_log;
        private String receiver_address;
        private String type;
        private String refuse_time;
        private String order_id;
        private String receiver_mobile;
        private String order_status;
        private String id;
        private String refuse;
        private String goods_status;
        private String logistic_sn;
        /**
         * money is text, so a caller must parse it before any arithmetic, and nothing here checks
         * its format.
         */
        private String money;
        private String logistic_time;
        private String explain;
        private String intime;
        private String confirm_time;
        /**
         * mobile and receiver_mobile are two separate fields with no link between them.
         */
        private String mobile;

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setPass_time(String pass_time) {
            this.pass_time = pass_time;
        }

        public void setOpt_log(List<OptLogEntity> opt_log) {
            this.opt_log = opt_log;
        }

        public void setReceiver_address(String receiver_address) {
            this.receiver_address = receiver_address;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setRefuse_time(String refuse_time) {
            this.refuse_time = refuse_time;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setReceiver_mobile(String receiver_mobile) {
            this.receiver_mobile = receiver_mobile;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setRefuse(String refuse) {
            this.refuse = refuse;
        }

        public void setGoods_status(String goods_status) {
            this.goods_status = goods_status;
        }

        public void setLogistic_sn(String logistic_sn) {
            this.logistic_sn = logistic_sn;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setLogistic_time(String logistic_time) {
            this.logistic_time = logistic_time;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public void setIntime(String intime) {
            this.intime = intime;
        }

        public void setConfirm_time(String confirm_time) {
            this.confirm_time = confirm_time;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getReceiver() {
            return receiver;
        }

        public String getStatus() {
            return status;
        }

        public String getReason() {
            return reason;
        }

        public String getPass_time() {
            return pass_time;
        }

        public List<OptLogEntity> getOpt_log() {
            return opt_log;
        }

        public String getReceiver_address() {
            return receiver_address;
        }

        public String getType() {
            return type;
        }

        public String getRefuse_time() {
            return refuse_time;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getReceiver_mobile() {
            return receiver_mobile;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getId() {
            return id;
        }

        public String getRefuse() {
            return refuse;
        }

        public String getGoods_status() {
            return goods_status;
        }

        public String getLogistic_sn() {
            return logistic_sn;
        }

        public String getMoney() {
            return money;
        }

        public String getLogistic_time() {
            return logistic_time;
        }

        public String getExplain() {
            return explain;
        }

        public String getIntime() {
            return intime;
        }

        public String getConfirm_time() {
            return confirm_time;
        }

        public String getMobile() {
            return mobile;
        }

        /**
         * A log entry with a time string, an int type and an info string. As an inner class of
         * RefundDetailEntity, it needs an entity instance to be created in code, as in entity.new
         * OptLogEntity().
         */
        public class OptLogEntity implements Serializable{

            private String time;
            /**
             * type is an int here, while the entity's own type field is a String; the two are
             * unrelated.
             */
            private int type;
            private String info;

            public void setTime(String time) {
                this.time = time;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public String getTime() {
                return time;
            }

            /**
             * Returns 0 if setType was never called, which a caller cannot tell apart from an
             * explicit 0.
             */
            public int getType() {
                return type;
            }

            public String getInfo() {
                return info;
            }
        }
    }
}
