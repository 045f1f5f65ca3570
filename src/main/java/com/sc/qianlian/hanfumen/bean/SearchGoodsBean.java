/*
 * Wraps goods search results as a list of ListBean rows, each a goods card with id, title, image,
 * nickname, price text and delivery place. No constructor or setter assigns these fields, so a
 * missing list is null and a missing id is 0.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

/**
 * Goods search results.
 */
public class SearchGoodsBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String title;
        private String img_one;
        private String nickname;
        /**
         * Kept as text, so a value such as "12.00" must be parsed before any arithmetic.
         */
        private String commodity_price;
        private String place_of_delivery;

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

        public String getCommodity_price() {
            return commodity_price;
        }

        public String getPlace_of_delivery() {
            return place_of_delivery;
        }
    }
}
