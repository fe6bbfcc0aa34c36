/*
 * Binds CategoryEntity, an id and f_cname pair per category, as the type argument of BaseBean.
 */
package com.bin.fzh.bean;

public class CategoryBean extends BaseBean<CategoryBean.CategoryEntity> {

    //返回数据{"status":1,"time":1439533899,"data":[{"id":"1","f_cname":"进口商品"},{"id":"2","f_cname":"正品保证"},{"id":"3","f_cname":"全球顶级品牌"},{"id":"4","f_cname":"中国丝绸"},{"id":"5","f_cname":"户外用品"},{"id":"6","f_cname":"电影电视"},{"id":"7","f_cname":"美容护理"}]}

    public static class CategoryEntity {
        /**
         * id : 1
         * f_cname : 进口商品
         */

        private String f_cname;
        private String id;
        /**
         * Selection state kept beside the two mapped values; it defaults to false and changes only
         * through setIsSelected, so a list of categories has none selected until a caller sets
         * one.
         */
        private boolean isSelected;

        public void setF_cname(String f_cname) {
            this.f_cname = f_cname;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getF_cname() {
            return f_cname;
        }

        public String getId() {
            return id;
        }

		public boolean isSelected() {
			return isSelected;
		}

		public void setIsSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}
    }
}
