/*
 * Wraps one EveryDliogEntity inside EveryDayEntity, which is the type argument of BaseObjectBean,
 * so reading a value takes two steps: getEveryDliog, then the field getter. Both nested classes
 * are static, so they can be built without an outer instance. All fifteen fields of the inner
 * entity are Strings with plain getters and setters and no checks.
 */
package com.bin.fzh.bean;

public class EveryDayBean extends BaseObjectBean<EveryDayBean.EveryDayEntity> {
    public static class EveryDayEntity {
        /**
         * Null until setEveryDliog runs, so getEveryDliog().getCommstr() throws
         * NullPointerException if the nested entity was never set.
         */
        private EveryDliogEntity everyDliog;

        public void setEveryDliog(EveryDliogEntity everyDliog) {
            this.everyDliog = everyDliog;
        }

        public EveryDliogEntity getEveryDliog() {
            return everyDliog;
        }

        /**
         * The sample lists eight of the fifteen keys; the rest, such as pinyin, f_pinyin and the
         * url fields, have no example there.
         */
        public static class EveryDliogEntity {

            /**
             * commstr : 世上无难事只怕有心人。—拿破仑。希尔
             * cratettime : 1419864964
             * id : 45
             * showtime : 2014-08-20
             * transliter : 世上无难事只怕有心人。—拿破仑。希尔
             * etranhanyu : 古德风险和机遇，事在人为。—德阿沃尔
             * etranriyu : 風[ ]と機［・]勇拡充選[ ]小規模的行指自由放任受協計画減消費薬[ ]郵公司賞引進石約当庁内[ ]、部削減[ ]、国道路整備函館直流望遠鏡国次寛許準満身創痍
             * etranyinyu : 风[contributed・]、和ji（充满・尔[contributed]屋
             */
            private String pinyin;

            private String commstr;
            /**
             * cratettime holds a number as text, e.g. 1419864964 in the sample, while showtime
             * holds a year-month-day date; neither is parsed here.
             */
            private String cratettime;
            private String id;
            private String pronurl;
            private String showtime;
            private String transliter;
            /**
             * The url fields ehanyuurl, pthurl, eriyurl, eyinyuurl and pronurl are stored as
             * given, with no format check.
             */
            private String ehanyuurl;
            private String pthurl;

            public String getF_pinyin() {
                return f_pinyin;
            }

            public void setF_pinyin(String f_pinyin) {
                this.f_pinyin = f_pinyin;
            }

            /**
             * f_pinyin is a separate field from pinyin, each with its own getter and setter;
             * setting one never changes the other.
             */
            private String f_pinyin;
            private String etranhanyu;
            private String etranriyu;
            private String etranyinyu;
            private String eriyurl;
            private String eyinyuurl;

            public String getEtranhanyu() {
                return etranhanyu;
            }

            public void setEtranhanyu(String etranhanyu) {
                this.etranhanyu = etranhanyu;
            }

            public String getEtranriyu() {
                return etranriyu;
            }

            public void setEtranriyu(String etranriyu) {
                this.etranriyu = etranriyu;
            }

            public String getEtranyinyu() {
                return etranyinyu;
            }

            public void setEtranyinyu(String etranyinyu) {
                this.etranyinyu = etranyinyu;
            }

            public String getEhanyuurl() {
                return ehanyuurl;
            }

            public void setEhanyuurl(String ehanyuurl) {
                this.ehanyuurl = ehanyuurl;
            }

            public String getEriyurl() {
                return eriyurl;
            }

            public void setEriyurl(String eriyurl) {
                this.eriyurl = eriyurl;
            }

            public String getEyinyuurl() {
                return eyinyuurl;
            }

            public void setEyinyuurl(String eyinyuurl) {
                this.eyinyuurl = eyinyuurl;
            }

            public void setCommstr(String commstr) {
                this.commstr = commstr;
            }

            public void setCratettime(String cratettime) {
                this.cratettime = cratettime;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setPronurl(String pronurl) {
                this.pronurl = pronurl;
            }

            public void setShowtime(String showtime) {
                this.showtime = showtime;
            }

            public void setTransliter(String transliter) {
                this.transliter = transliter;
            }


            public String getCommstr() {
                return commstr;
            }

            public String getCratettime() {
                return cratettime;
            }

            public String getId() {
                return id;
            }

            public String getPronurl() {
                return pronurl;
            }

            public String getShowtime() {
                return showtime;
            }

            public String getTransliter() {
                return transliter;
            }


            /**
             * Returns the pinyin field declared at the top of the class, not f_pinyin.
             */
            public String getPinyin() {
                return pinyin;
            }

            public void setPinyin(String pinyin) {
                this.pinyin = pinyin;
            }

            public String getPthurl() {
                return pthurl;
            }

            public void setPthurl(String pthurl) {
                this.pthurl = pthurl;
            }
        }
    }
}
