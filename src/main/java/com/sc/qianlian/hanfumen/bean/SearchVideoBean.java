/*
 * Wraps video search results as a list of ListBean rows, each with id, title, cover image, price
 * text and browse count. No setter exists, so every field keeps its default of null or 0 unless
 * filled.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

/**
 * Video search results.
 */
public class SearchVideoBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String title;
        private String video_cover;
        private String video_price;
        /**
         * An int counter; a row without it reads 0.
         */
        private int browse_num;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getVideo_cover() {
            return video_cover;
        }

        public String getVideo_price() {
            return video_price;
        }

        public int getBrowse_num() {
            return browse_num;
        }
    }
}
