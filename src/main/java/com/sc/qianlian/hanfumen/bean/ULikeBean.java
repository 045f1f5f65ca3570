/*
 * Holds the guess-you-like list. A single YouLikeBean row type serves both course and goods items,
 * so each row carries both sets of price fields, and the fields of the other kind read null or 0.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

/**
 * Guess-you-like items; a course reads collection_num and price, a goods card commodity_price
 * and place_of_delivery.
 */
public class ULikeBean {
    private List<YouLikeBean> you_like;

    public List<YouLikeBean> getYou_like() {
        return you_like;
    }

    public static class YouLikeBean {
        private int id;
        private String title;
        private String img_one;
        private String nickname;
        /**
         * Course price text. Goods prices are read from commodity_price instead.
         */
        private String price;
        private int collection_num;
        private String commodity_price;
        private String place_of_delivery;
        /**
         * A separate int from id. A row without it reads 0.
         */
        private int jid;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg_one() {
            return img_one;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPrice() {
            return price;
        }

        public int getCollection_num() {
            return collection_num;
        }

        public String getCommodity_price() {
            return commodity_price;
        }

        public String getPlace_of_delivery() {
            return place_of_delivery;
        }

        public int getJid() {
            return jid;
        }
    }
}
