/*
 * Wraps a single list of Strings, srcList, as the entity type of BaseObjectBean.
 */
package com.bin.fzh.bean;

import java.util.List;

public class AppStartBean extends BaseObjectBean<AppStartBean.AppStartEntity> {
    public static class AppStartEntity {
        private List<String> srcList;

        /**
         * Stores the caller's list reference itself, so later changes to that list show through
         * getSrcList.
         */
        public void setSrcList(List<String> srcList) {
            this.srcList = srcList;
        }

        public List<String> getSrcList() {
            return srcList;
        }
    }
}
