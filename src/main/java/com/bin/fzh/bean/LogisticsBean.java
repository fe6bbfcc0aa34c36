/*
 * Describes one result as a DetailEntity, passed to BaseObjectBean as its type argument.
 * DetailEntity links one InfoEntity with a list of Track_infoEntity; those two are declared beside
 * it as inner classes of LogisticsBean, not inside DetailEntity.
 */
package com.bin.fzh.bean;

import java.util.List;

/**
 * 物流
 */
public class LogisticsBean extends BaseObjectBean<LogisticsBean.DetailEntity> {
    /**
     * Non-static inner class, so every instance needs an enclosing LogisticsBean; the same holds
     * for the two classes below.
     */
    public class DetailEntity {

        /**
         * Both fields start null, so the results of getInfo and getTrack_info need checks before
         * use.
         */
        private InfoEntity info;
        private List<Track_infoEntity> track_info;

        public void setTrack_info(List<Track_infoEntity> track_info) {
            this.track_info = track_info;
        }

        public void setInfo(InfoEntity info) {
            this.info = info;
        }

        public List<Track_infoEntity> getTrack_info() {
            return track_info;
        }

        public InfoEntity getInfo() {
            return info;
        }
    }

    public class InfoEntity {

        private String logistic_sn;
        private String logistic_company;
        private String status;

        public void setLogistic_sn(String logistic_sn) {
            this.logistic_sn = logistic_sn;
        }

        public void setLogistic_company(String logistic_company) {
            this.logistic_company = logistic_company;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getLogistic_sn() {
            return logistic_sn;
        }

        public String getLogistic_company() {
            return logistic_company;
        }

        public String getStatus() {
            return status;
        }
    }

    /**
     * Keeps ftime and time as two independent strings; nothing here relates one to the other or
     * sorts entries by them, so the list order is whatever setTrack_info received.
     */
    public class Track_infoEntity {

        private String ftime;
        private String content;
        private String location;
        private String time;

        public void setFtime(String ftime) {
            this.ftime = ftime;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getFtime() {
            return ftime;
        }

        public String getContent() {
            return content;
        }

        public String getLocation() {
            return location;
        }

        public String getTime() {
            return time;
        }
    }

}
