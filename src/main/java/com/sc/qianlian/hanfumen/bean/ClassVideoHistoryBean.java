/*
 * Read-only model of video watch history grouped by day. Each group has one time label and that
 * day's entries. Each entry holds a video's title, cover, price and describe text, plus a nickname
 * and head. With no setters, every field keeps null or 0 unless it is filled reflectively.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

/**
 * One day of the video watch history.
 */
public class ClassVideoHistoryBean {
    private String time;
    private List<DataBean> data;

    public String getTime() {
        return time;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int vid;
        private String title;
        /**
         * nature is an int with no values fixed in this class; unset it reads 0.
         */
        private int nature;
        /**
         * The price is kept as a String and shown as given.
         */
        private String video_price;
        private String video_cover;
        private String nickname;
        private String head;
        /**
         * shijian stays a String and is never parsed to a time here.
         */
        private String shijian;
        private String video_describe;

        public int getId() {
            return id;
        }

        public int getVid() {
            return vid;
        }

        public String getTitle() {
            return title;
        }

        public int getNature() {
            return nature;
        }

        public String getVideo_price() {
            return video_price;
        }

        public String getVideo_cover() {
            return video_cover;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead() {
            return head;
        }

        public String getShijian() {
            return shijian;
        }

        public String getVideo_describe() {
            return video_describe;
        }
    }
}
