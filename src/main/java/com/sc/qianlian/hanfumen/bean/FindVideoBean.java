/*
 * Wraps one page of video cards: id, title, description, cover and price. Nothing can be set, so
 * the page is used exactly as received.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

/**
 * One page of the video tab.
 */
public class FindVideoBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String title;
        private String describe;
        private String video_cover;
        /**
         * The price is text, so a caller must parse it before comparing or adding prices.
         */
        private String video_price;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescribe() {
            return describe;
        }

        public String getVideo_cover() {
            return video_cover;
        }

        public String getVideo_price() {
            return video_price;
        }
    }
}
