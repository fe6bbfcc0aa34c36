/*
 * Holds one grouped result as a four-level tree: FzhEntity owns a list of FzhdylistEntity, each
 * FzhdylistEntity owns a list of PyhdyListEntity, and each PyhdyListEntity owns a list of
 * DetialListEntity. FzhInfoBean passes FzhEntity to BaseObjectBean as its type argument, so the
 * top of the tree is a single object rather than a list. Every level is a plain holder of setters
 * and getters with no logic, so nothing checks that the levels agree or that an id is unique. A
 * reader walks down with getFzhdylist, getPyhdyList and getDetialList, and each of these returns
 * null until its setter has been called.
 */
package com.bin.fzh.bean;

import java.util.List;

/**
 * 分组获取分众号文章
 */
public class FzhInfoBean extends BaseObjectBean<FzhInfoBean.FzhEntity> {


    /**
     * Static nested, so it can be created without a FzhInfoBean instance. Six of its string fields
     * start as the empty string, so their getters return "" rather than null when the source never
     * set them; id and fzhdylist start as null.
     */
    public static class FzhEntity {

        private String f_fbh = "";
        private String f_fbs = "";
        private String f_fcount = "";
        private String f_fstate = "";
        private String f_fti = "";
        private String f_fzhname = "";
        /**
         * Unlike the fields above, id has no initial value, so getId returns null until setId
         * runs.
         */
        private String id;

        public void setF_fbh(String f_fbh) {
            this.f_fbh = f_fbh;
        }

        public void setF_fbs(String f_fbs) {
            this.f_fbs = f_fbs;
        }

        public void setF_fcount(String f_fcount) {
            this.f_fcount = f_fcount;
        }

        public void setF_fstate(String f_fstate) {
            this.f_fstate = f_fstate;
        }

        public void setF_fti(String f_fti) {
            this.f_fti = f_fti;
        }

        public void setF_fzhname(String f_fzhname) {
            this.f_fzhname = f_fzhname;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Declared among the setters but behaves like any other field; it stays null when never
         * set, so callers must check it before iterating.
         */
        private List<FzhdylistEntity> fzhdylist;

        /**
         * Stores the list reference it is given, so later changes to that list show through
         * getFzhdylist.
         */
        public void setFzhdylist(List<FzhdylistEntity> fzhdylist) {
            this.fzhdylist = fzhdylist;
        }

        public String getF_fbh() {
            return f_fbh;
        }

        public String getF_fbs() {
            return f_fbs;
        }

        public String getF_fcount() {
            return f_fcount;
        }

        public String getF_fstate() {
            return f_fstate;
        }

        public String getF_fti() {
            return f_fti;
        }

        public String getF_fzhname() {
            return f_fzhname;
        }

        public String getId() {
            return id;
        }

        public List<FzhdylistEntity> getFzhdylist() {
            return fzhdylist;
        }

        /**
         * Second level of the tree; all eight string fields and pyhdyList start as null, unlike
         * the empty-string defaults one level up.
         */
        public static class FzhdylistEntity {
            private String f_fid;
            private String f_fzhfyurl;
            private String f_fzhpystr;
            private String f_fzhyd;
            private String f_gjybstr;
            private String f_gjybyd;
            private String f_no;
            private String id;

            /**
             * Link to the third level; null until setPyhdyList is called.
             */
            private List<PyhdyListEntity> pyhdyList;

            public void setF_fid(String f_fid) {
                this.f_fid = f_fid;
            }

            public void setF_fzhfyurl(String f_fzhfyurl) {
                this.f_fzhfyurl = f_fzhfyurl;
            }

            public void setF_fzhpystr(String f_fzhpystr) {
                this.f_fzhpystr = f_fzhpystr;
            }

            public void setF_fzhyd(String f_fzhyd) {
                this.f_fzhyd = f_fzhyd;
            }

            public void setF_gjybstr(String f_gjybstr) {
                this.f_gjybstr = f_gjybstr;
            }

            public void setF_gjybyd(String f_gjybyd) {
                this.f_gjybyd = f_gjybyd;
            }

            public void setF_no(String f_no) {
                this.f_no = f_no;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setPyhdyList(List<PyhdyListEntity> pyhdyList) {
                this.pyhdyList = pyhdyList;
            }

            public String getF_fid() {
                return f_fid;
            }

            public String getF_fzhfyurl() {
                return f_fzhfyurl;
            }

            public String getF_fzhpystr() {
                return f_fzhpystr;
            }

            public String getF_fzhyd() {
                return f_fzhyd;
            }

            public String getF_gjybstr() {
                return f_gjybstr;
            }

            public String getF_gjybyd() {
                return f_gjybyd;
            }

            public String getF_no() {
                return f_no;
            }

            public String getId() {
                return id;
            }

            public List<PyhdyListEntity> getPyhdyList() {
                return pyhdyList;
            }

            /**
             * Third level; each instance owns its own detialList, and its id field is separate
             * from the ids of the levels above, so equal id strings at different levels are not
             * tied together by this code.
             */
            public static class PyhdyListEntity {
                private String f_fdyid;
                private String f_ptpystr;
                private String fp_no;
                private String id;

                /**
                 * The spelling detialList is shared by the field, the setter and the getter, so a
                 * rename has to change all three.
                 */
                private List<DetialListEntity> detialList;

                public void setF_fdyid(String f_fdyid) {
                    this.f_fdyid = f_fdyid;
                }

                public void setF_ptpystr(String f_ptpystr) {
                    this.f_ptpystr = f_ptpystr;
                }

                public void setFp_no(String fp_no) {
                    this.fp_no = fp_no;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setDetialList(List<DetialListEntity> detialList) {
                    this.detialList = detialList;
                }

                public String getF_fdyid() {
                    return f_fdyid;
                }

                public String getF_ptpystr() {
                    return f_ptpystr;
                }

                public String getFp_no() {
                    return fp_no;
                }

                public String getId() {
                    return id;
                }

                public List<DetialListEntity> getDetialList() {
                    return detialList;
                }

                /**
                 * Leaf of the tree: five string fields and no further list, so a walk down from
                 * FzhEntity ends here.
                 */
                public static class DetialListEntity {
                    private String f_dno;
                    private String f_ljfyurl;
                    private String f_ljstr;
                    private String f_ptdid;
                    private String id;

                    public void setF_dno(String f_dno) {
                        this.f_dno = f_dno;
                    }

                    public void setF_ljfyurl(String f_ljfyurl) {
                        this.f_ljfyurl = f_ljfyurl;
                    }

                    public void setF_ljstr(String f_ljstr) {
                        this.f_ljstr = f_ljstr;
                    }

                    public void setF_ptdid(String f_ptdid) {
                        this.f_ptdid = f_ptdid;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getF_dno() {
                        return f_dno;
                    }

                    public String getF_ljfyurl() {
                        return f_ljfyurl;
                    }

                    public String getF_ljstr() {
                        return f_ljstr;
                    }

                    public String getF_ptdid() {
                        return f_ptdid;
                    }

                    public String getId() {
                        return id;
                    }
                }
            }
        }
    }

}
