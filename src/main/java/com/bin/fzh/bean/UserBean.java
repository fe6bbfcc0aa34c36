/*
 * Single-object response whose data is a UserEntity carrying the user's id, nike_name and icon,
 * all read-only.
 */
package com.bin.fzh.bean;

/**
 * 第三方登录后注册的用户
 */
public class UserBean extends BaseObjectBean<UserBean.UserEntity> {

    public static class UserEntity {

        private String id;
        private String nike_name;
        private String icon;

        public String getId() {
            return id;
        }

        public String getNike_name() {
            return nike_name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
