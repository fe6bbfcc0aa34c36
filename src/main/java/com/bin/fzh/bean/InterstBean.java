/*
 * Passes InterstEntity to BaseBean as its type argument; InterstEntity holds eight string fields,
 * each with a setter and a getter and no logic, so every value is kept exactly as set.
 */
package com.bin.fzh.bean;

/**
 * 有趣的
 * <p>
 * 1 为文章  2 为视频   imgurl 图片显示   decreption 介绍  title 标题   create_time 创建时间
 */
public class InterstBean extends BaseBean<InterstBean.InterstEntity> {

    public static class InterstEntity {

        /**
         * Kept as raw text; nothing here parses or validates it, so any date handling happens in
         * the caller.
         */
        private String create_time;
        private String decreption;
        private String htmlurl;
        private String id;
        private String imgurl;
        private String title;
        /**
         * Held as a String, so the codes listed above must be compared as text, for example
         * "2".equals(getType()); a null type matches neither.
         */
        private String type;
        /**
         * Starts null like every field here, so callers should check it before use.
         */
        private String video_url;

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setDecreption(String decreption) {
            this.decreption = decreption;
        }

        public void setHtmlurl(String htmlurl) {
            this.htmlurl = htmlurl;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getDecreption() {
            return decreption;
        }

        public String getHtmlurl() {
            return htmlurl;
        }

        public String getId() {
            return id;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getVideo_url() {
            return video_url;
        }
    }
}
