/*
 * List response whose entries are read-only VersionEntity records of version text, package url and
 * release notes; each field is exposed only through a getter.
 */
package com.bin.fzh.bean;

/**
 * 最新版本：data 中第一条为服务器上的最新版本
 */
public class VersionBean extends BaseBean<VersionBean.VersionEntity> {

    public static class VersionEntity {

        private String version;
        /** 安装包的相对路径 */
        private String url;
        private String content;

        public String getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }

        public String getContent() {
            return content;
        }
    }
}
