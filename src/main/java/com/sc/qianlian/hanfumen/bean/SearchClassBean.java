/*
 * Wraps course search results as a list of ListBean rows, each a course card with id, title,
 * image, nickname, price and collection count. No constructor or setter assigns these fields, so
 * anything left unfilled stays null or 0.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

/**
 * Course search results.
 */
public class SearchClassBean {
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
         * The price is text, not a number, so any sum or comparison must parse it first.
         */
        private String course_price;
        private int collection_num;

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

        public String getCourse_price() {
            return course_price;
        }

        public int getCollection_num() {
            return collection_num;
        }
    }
}
