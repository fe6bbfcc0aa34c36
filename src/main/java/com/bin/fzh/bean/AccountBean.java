/*
 * Binds BaseBean's list envelope to AccountEntity, a single read-only field exposed through
 * getValide_code.
 */
package com.bin.fzh.bean;

/**
 * 图形验证码：data 中第一条的 valide_code 为要画出的验证码
 */
public class AccountBean extends BaseBean<AccountBean.AccountEntity> {

    public static class AccountEntity {

        private String valide_code;

        public String getValide_code() {
            return valide_code;
        }
    }
}
