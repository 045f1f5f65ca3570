/*
 * Holds the user's videos as one list of rows. Each row has an id, a title, a description, a cover
 * image, and the head and nickname strings shown with it.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

/**
 * The user's videos (getMyVideoList).
 */
public class MyVideoListBean {
    /**
     * Null when the data has no list, so a missing list and an empty one must both be handled by
     * the reader.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String title;
        private String describe;
        private String video_cover;
        private String head;
        private String nickname;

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

        public String getHead() {
            return head;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
