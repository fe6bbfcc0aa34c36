/*
 * Describes one result made of a single IndexEntity, passed to BaseObjectBean as its type
 * argument. IndexEntity groups two strings with five lists of element types declared outside this
 * file, and its only logic is toString.
 */
package com.bin.fzh.bean;

import java.util.List;

/**
 * 首页
 */
public class IndexBean extends BaseObjectBean<IndexBean.IndexEntity> {
    /**
     * Declared as a non-static inner class, so every instance is tied to an enclosing IndexBean
     * and cannot be constructed without one.
     */
    public class IndexEntity {

        private String limited_img;//限时特卖
        /**
         * All five lists start as null, and the setters store the reference they receive.
         */
        private List<BannerEntity> banner;
        private List<CircularEntity> circular;
        private List<LimitedSpecialEntity> limited_special;
        private List<SortBlockEntity> sort_block;
        private List<RecommendNewEntity> recommend_new;

        private String customservice;//在线客服电话

        public String getCustomservice() {
            return customservice;
        }

        public void setCustomservice(String customservice) {
            this.customservice = customservice;
        }

        public void setLimited_img(String limited_img) {
            this.limited_img = limited_img;
        }

        public void setBanner(List<BannerEntity> banner) {
            this.banner = banner;
        }

        public void setCircular(List<CircularEntity> circular) {
            this.circular = circular;
        }

        public void setLimited_special(List<LimitedSpecialEntity> limited_special) {
            this.limited_special = limited_special;
        }

        public void setSort_block(List<SortBlockEntity> sort_block) {
            this.sort_block = sort_block;
        }

        public void setRecommend_new(List<RecommendNewEntity> recommend_new) {
            this.recommend_new = recommend_new;
        }

        public String getLimited_img() {
            return limited_img;
        }

        public List<BannerEntity> getBanner() {
            return banner;
        }

        public List<CircularEntity> getCircular() {
            return circular;
        }

        public List<LimitedSpecialEntity> getLimited_special() {
            return limited_special;
        }

        public List<SortBlockEntity> getSort_block() {
            return sort_block;
        }

        public List<RecommendNewEntity> getRecommend_new() {
            return recommend_new;
        }

        /**
         * Builds a one-line text form, quoting the two strings and printing each list by its own
         * toString. An unset string shows as 'null' and an unset list as null; for example,
         * limited_img "a" with nothing else set gives IndexEntity{limited_img='a', banner=null, …
         * customservice='null'}.
         */
        @Override
        public String toString() {
            return "IndexEntity{" +
                    "limited_img='" + limited_img + '\'' +
                    ", banner=" + banner +
                    ", circular=" + circular +
                    ", limited_special=" + limited_special +
                    ", sort_block=" + sort_block +
                    ", recommend_new=" + recommend_new +
                    ", customservice='" + customservice + '\'' +
                    '}';
        }
    }

}
