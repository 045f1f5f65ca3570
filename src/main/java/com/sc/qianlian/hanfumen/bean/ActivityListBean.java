/*
 * Holds one page of activity summaries as a list that stays null when the response lacks it; the
 * entries are read-only.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

/**
 * Activity list page (also the element type of getActivityListByType).
 */
public class ActivityListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String title;
        private String img_one;
        /**
         * activity_time is a string, so its format is whatever the response sent.
         */
        private String activity_time;
        private String site;
        /**
         * price is text, unlike the int id, so no currency or decimal handling happens here.
         */
        private String price;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg_one() {
            return img_one;
        }

        public String getActivity_time() {
            return activity_time;
        }

        public String getSite() {
            return site;
        }

        public String getPrice() {
            return price;
        }
    }
}
