/*
 * Response envelope in which a single Data object holds the fields of many different endpoints at
 * once; each call fills only its own subset and leaves the rest at null or 0. Version notes nest
 * one level deeper as Info inside Data. No field has a setter, so every value comes from building
 * the object out of the response.
 */
package com.bin.fzh.bean;

import java.util.List;

/**
 * HttpRequest 接口的返回：codeState 为 1 表示成功，message 为提示，total 为总条数，data 为各接口的数据
 */
public class ReturnBean {

    private int codeState;
    private String message;
    private int total;
    private Data data;

    public int getCodeState() {
        return codeState;
    }

    public String getMessage() {
        return message;
    }

    public int getTotal() {
        return total;
    }

    public Data getData() {
        return data;
    }

    /**
     * Union of all endpoint payloads; read only the fields that belong to the request just made,
     * since unrelated ones stay null for objects and 0 for ints.
     */
    public static class Data {

        /** 资讯类型、轮播图、资讯列表 */
        private List<Datalist> datalist;
        /** 收藏列表 */
        private List<Return_datum> return_data;
        /** 分享所得积分 */
        private String gain_score;
        /** 版本说明 */
        private Info info;
        /**
         * hasnew and is_collection are primitive ints, so a value missing from the response reads
         * as 0 and cannot be told apart from an explicit 0.
         */
        private int hasnew;
        /** 资讯详情 */
        private String title;
        private String content;
        private String pubtime;
        private String source;
        private int is_collection;
        /** 登录用户 */
        private String id;
        private String name;
        private String telphone;
        private String icon;
        private String qq;
        private String city_id;

        public List<Datalist> getDatalist() {
            return datalist;
        }

        public List<Return_datum> getReturn_data() {
            return return_data;
        }

        public String getGain_score() {
            return gain_score;
        }

        public Info getInfo() {
            return info;
        }

        public int getHasnew() {
            return hasnew;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPubtime() {
            return pubtime;
        }

        public String getSource() {
            return source;
        }

        public int getIs_collection() {
            return is_collection;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTelphone() {
            return telphone;
        }

        public String getIcon() {
            return icon;
        }

        public String getQq() {
            return qq;
        }

        public String getCity_id() {
            return city_id;
        }
    }

    /**
     * Version description nested under Data.info: version text, notes and a url, all read-only.
     */
    public static class Info {

        private String version;
        private String content;
        private String url;

        public String getVersion() {
            return version;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
