/*
 * Holds one parcel's tracking: header strings (image, delivery status, expName, number and
 * expPhone) followed by a list of steps. The data fills only time and status on each step. The
 * three drawing flags start false and change only through their setters, so a screen must mark the
 * steps before it draws the time line.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

/**
 * One parcel's tracking (getMarketOrderLogistics); list is newest first.
 */
public class MarketOrderLogisticsBean {
    private String img;
    private String deliverystatus;
    private String expName;
    private String number;
    private String expPhone;
    /**
     * Because the list is newest first, index 0 is the latest step. The field is null when the
     * data carries no steps.
     */
    private List<ListBean> list;

    public String getImg() {
        return img;
    }

    public String getDeliverystatus() {
        return deliverystatus;
    }

    public String getExpName() {
        return expName;
    }

    public String getNumber() {
        return number;
    }

    public String getExpPhone() {
        return expPhone;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A tracking step. frist, center and end are set by the screen to draw the time line.
     */
    public static class ListBean {
        private String time;
        private String status;
        /**
         * Local flags that default to false. Nothing in the data sets them, only setFrist,
         * setCenter and setEnd, and a single step can have more than one of them set.
         */
        private boolean frist;
        private boolean center;
        private boolean end;

        public String getTime() {
            return time;
        }

        public String getStatus() {
            return status;
        }

        public boolean isFrist() {
            return frist;
        }

        public void setFrist(boolean frist) {
            this.frist = frist;
        }

        public boolean isCenter() {
            return center;
        }

        public void setCenter(boolean center) {
            this.center = center;
        }

        public boolean isEnd() {
            return end;
        }

        public void setEnd(boolean end) {
            this.end = end;
        }
    }
}
