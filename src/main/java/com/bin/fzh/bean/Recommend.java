/*
 * Describes entries as plain string fields: Recommend fills its base bean's type parameter with
 * DataEntity. Each DataEntity carries descriptive, price, status and date strings plus an optional
 * list of further DataEntity objects. Because that list has the same element type as its owner,
 * entries can nest to any depth, and a caller walking it has to stop when getList returns null or
 * an empty list. No field is parsed or validated; a setter stores its argument as is and the
 * matching getter returns it.
 */
package com.bin.fzh.bean;

import java.util.List;

public class Recommend extends BaseBean<Recommend.DataEntity> {

    /**
     * Non-static inner class, so building one in code needs an enclosing Recommend instance; every
     * field, the list included, starts as null.
     */
    public class DataEntity {
        private String id;
        private String img;
        private String plan_time;
        private String description;
        /**
         * money, preferential_price, child_money and market_price are all text. Comparing or
         * adding them needs a parse by the caller, and nothing here checks their format.
         */
        private String money;
        private String update_time;
        private String service_standard;
        private String title;
        private String preferential_price;
        private String child_money;
        /**
         * days is text as well, so a caller that wants a number of days must parse it.
         */
        private String days;
        private String destination;

        /**
         * This setter sits above the has_people field it assigns; the placement of members within
         * the class does not change what it does.
         */
        public void setHas_people(String has_people) {
            this.has_people = has_people;
        }

        private String characteristic;
        private String has_people;
        private String insurance;
        public void setInsurance(String insurance) {
            this.insurance = insurance;
        }

        private String sort;
        private String phone;
        private String bulanka_type;
        private String recommend;
        private String type;
        /**
         * is_new, is_hot and recommend are held as strings, so any yes/no test on them is a text
         * comparison made by the caller.
         */
        private String is_new;
        private String addtime;
        private String is_hot;
        private String standard_type;
        private String status;
        private String route_no;
        private String route_type;
        private String personal_type;
        private String depart_city;
        private String supplier_qualification;
        private String market_price;
        private String divide_proportion;
        private String brief;
        private String meskill;
        private String warm_prompt;
        private String visa_infor;
        /**
         * Nested entries of the same type as the owner, each of which can carry its own list in
         * turn.
         */
        private List<DataEntity> list;

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setDivide_proportion(String divide_proportion) {
            this.divide_proportion = divide_proportion;
        }

        public void setBulanka_type(String bulanka_type) {
            this.bulanka_type = bulanka_type;
        }

        public void setDepart_city(String depart_city) {
            this.depart_city = depart_city;
        }

        public void setMeskill(String meskill) {
            this.meskill = meskill;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_new(String is_new) {
            this.is_new = is_new;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setIs_hot(String is_hot) {
            this.is_hot = is_hot;
        }

        public void setPlan_time(String plan_time) {
            this.plan_time = plan_time;
        }

        public void setService_standard(String service_standard) {
            this.service_standard = service_standard;
        }

        public void setStandard_type(String standard_type) {
            this.standard_type = standard_type;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setRoute_no(String route_no) {
            this.route_no = route_no;
        }

        public void setPreferential_price(String preferential_price) {
            this.preferential_price = preferential_price;
        }

        public void setSupplier_qualification(String supplier_qualification) {
            this.supplier_qualification = supplier_qualification;
        }

        public void setDestination(String destination) {
            this.destination = destination;
        }

        public void setWarm_prompt(String warm_prompt) {
            this.warm_prompt = warm_prompt;
        }

        public void setVisa_infor(String visa_infor) {
            this.visa_infor = visa_infor;
        }

        public void setMarket_price(String market_price) {
            this.market_price = market_price;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setRoute_type(String route_type) {
            this.route_type = route_type;
        }

        public void setChild_money(String child_money) {
            this.child_money = child_money;
        }

        public void setPersonal_type(String personal_type) {
            this.personal_type = personal_type;
        }

        public void setCharacteristic(String characteristic) {
            this.characteristic = characteristic;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        /**
         * The getters below are in a different order from the setters but pair one to one with the
         * fields, so renaming a field means changing both its getter and its setter.
         */
        public String getInsurance() {
            return insurance;
        }

        public String getHas_people() {
            return has_people;
        }

        public String getPhone() {
            return phone;
        }

        public String getSort() {
            return sort;
        }

        public String getDivide_proportion() {
            return divide_proportion;
        }

        public String getBulanka_type() {
            return bulanka_type;
        }

        public String getDepart_city() {
            return depart_city;
        }

        public String getMeskill() {
            return meskill;
        }

        public String getImg() {
            return img;
        }

        public String getType() {
            return type;
        }

        public String getRecommend() {
            return recommend;
        }

        public String getId() {
            return id;
        }

        public String getIs_new() {
            return is_new;
        }

        public String getTitle() {
            return title;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getDescription() {
            return description;
        }

        public String getMoney() {
            return money;
        }

        public String getIs_hot() {
            return is_hot;
        }

        public String getPlan_time() {
            return plan_time;
        }

        public String getService_standard() {
            return service_standard;
        }

        public String getStandard_type() {
            return standard_type;
        }

        public String getStatus() {
            return status;
        }

        public String getRoute_no() {
            return route_no;
        }

        public String getPreferential_price() {
            return preferential_price;
        }

        public String getSupplier_qualification() {
            return supplier_qualification;
        }

        public String getDestination() {
            return destination;
        }

        public String getWarm_prompt() {
            return warm_prompt;
        }

        public String getVisa_infor() {
            return visa_infor;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getDays() {
            return days;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getRoute_type() {
            return route_type;
        }

        public String getChild_money() {
            return child_money;
        }

        public String getPersonal_type() {
            return personal_type;
        }

        public String getCharacteristic() {
            return characteristic;
        }

        public String getBrief() {
            return brief;
        }

        /**
         * Returns null, not an empty list, when setList was never called.
         */
        public List<DataEntity> getList() {
            return list;
        }

        /**
         * Stores the caller's list reference itself, so later edits through that reference show up
         * in getList, and the reverse.
         */
        public void setList(List<DataEntity> list) {
            this.list = list;
        }


    }
}
