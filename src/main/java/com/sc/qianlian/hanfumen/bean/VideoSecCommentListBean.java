/*
 * Holds one first-level comment with a page of its replies. Here two_level is a list of
 * TwoLevelBean, unlike VideoCommentListBean, which holds one reply, and each reply carries its own
 * like count and flag. No setters exist, so nothing changes after loading.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

/**
 * A first-level comment with its replies (two_level, paged).
 */
public class VideoSecCommentListBean {
    private int cid;
    private String head;
    private String nickname;
    private String content;
    private String create_ti;
    private int fabulous_num;
    /**
     * An int flag for the viewer's like on this comment. It reads 0 when absent.
     */
    private int is_fabulous;
    /**
     * Holds one page of replies. It is null when never filled, so page handling must allow for a
     * null list as well as an empty one.
     */
    private List<TwoLevelBean> two_level;

    public int getCid() {
        return cid;
    }

    public String getHead() {
        return head;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_ti() {
        return create_ti;
    }

    public int getFabulous_num() {
        return fabulous_num;
    }

    public int getIs_fabulous() {
        return is_fabulous;
    }

    public List<TwoLevelBean> getTwo_level() {
        return two_level;
    }

    /**
     * A reply; reply_id is the nickname replied to or "".
     */
    public static class TwoLevelBean {
        private int cid;
        private String head;
        private String nickname;
        private String content;
        private String create_ti;
        private int fabulous_num;
        /**
         * The viewer's like flag on this reply as an int, separate from the parent comment's flag.
         */
        private int is_fabulous;
        private String reply_id;

        public int getCid() {
            return cid;
        }

        public String getHead() {
            return head;
        }

        public String getNickname() {
            return nickname;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_ti() {
            return create_ti;
        }

        public int getFabulous_num() {
            return fabulous_num;
        }

        public int getIs_fabulous() {
            return is_fabulous;
        }

        public String getReply_id() {
            return reply_id;
        }
    }
}
