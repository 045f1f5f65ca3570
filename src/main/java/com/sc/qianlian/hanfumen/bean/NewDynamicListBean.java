/*
 * Holds the users who liked a post as one list of rows. Each row has head, nickname and autograph
 * strings read through getters.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

/**
 * Users who liked a post (getDynamicZanList).
 */
public class NewDynamicListBean {
    /**
     * Null rather than empty when the data has no likers.
     */
    private List<HeadListBean> head_list;

    public List<HeadListBean> getHead_list() {
        return head_list;
    }

    /**
     * A user who liked.
     */
    public static class HeadListBean {
        private String head;
        private String nickname;
        private String autograph;

        public String getHead() {
            return head;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAutograph() {
            return autograph;
        }
    }
}
