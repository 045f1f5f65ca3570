/*
 * Holds the activity tab's home-screen data as four separate lists: banner ads, strong
 * recommendations, topic selections and hot events. Nothing in the class sets a field, so all
 * values come from whatever fills the bean, and they are read only through the getters. A list
 * missing from the data stays null rather than empty, so a screen must check each getter before
 * iterating it.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

/**
 * Activity tab of the home screen (getNewIndexData); only hot_events is paged.
 */
public class IndexBean {
    /**
     * Null when absent. BannerAdBean and TopicSelectionBean have the same four fields and are read
     * the same way.
     */
    private List<BannerAdBean> banner_ad;
    private List<StrongRecommendationBean> strong_recommendation;
    private List<TopicSelectionBean> topic_selection;
    private List<HotEventsBean> hot_events;

    public List<BannerAdBean> getBanner_ad() {
        return banner_ad;
    }

    public List<StrongRecommendationBean> getStrong_recommendation() {
        return strong_recommendation;
    }

    public List<TopicSelectionBean> getTopic_selection() {
        return topic_selection;
    }

    public List<HotEventsBean> getHot_events() {
        return hot_events;
    }

    /**
     * An ad: adtype 5 carries a URL in object, every other type a numeric id.
     */
    public static class BannerAdBean {
        private String titile;
        /**
         * An absent adtype reads as 0, which is not 5, so it falls in the numeric-id case for
         * object.
         */
        private int adtype;
        /**
         * Kept as a String in both cases. Turning it into a number is left to the reader of the
         * bean, and that fails if a non-5 ad carries text here.
         */
        private String object;
        private String ad_img;

        public String getTitile() {
            return titile;
        }

        public int getAdtype() {
            return adtype;
        }

        public String getObject() {
            return object;
        }

        public String getAd_img() {
            return ad_img;
        }
    }

    /**
     * Same fields as HotEventsBean except price.
     */
    public static class StrongRecommendationBean {
        private int id;
        private String img_one;
        private String title;
        private String activity_time;
        private String site;

        public int getId() {
            return id;
        }

        public String getImg_one() {
            return img_one;
        }

        public String getTitle() {
            return title;
        }

        public String getActivity_time() {
            return activity_time;
        }

        public String getSite() {
            return site;
        }
    }

    /**
     * An ad, read like BannerAdBean.
     */
    public static class TopicSelectionBean {
        private String titile;
        private int adtype;
        private String object;
        private String ad_img;

        public String getTitile() {
            return titile;
        }

        public int getAdtype() {
            return adtype;
        }

        public String getObject() {
            return object;
        }

        public String getAd_img() {
            return ad_img;
        }
    }

    public static class HotEventsBean {
        private int id;
        private String img_one;
        private String title;
        private String activity_time;
        private String site;
        /**
         * A String, not a number, so it is shown as sent and is null when absent.
         */
        private String price;

        public int getId() {
            return id;
        }

        public String getImg_one() {
            return img_one;
        }

        public String getTitle() {
            return title;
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
