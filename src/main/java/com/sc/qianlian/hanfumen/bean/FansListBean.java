/*
 * Holds one page of users as a list of ListBean entries, each with an id, avatar, name, signature,
 * follow flag and a type code. The page list has a setter as well as a getter, so a caller may
 * replace it.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

/**
 * One page of followed users or fans; is_follow 1 means the user follows them.
 */
public class FansListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Every field of an entry is read-only, so a follow or unfollow cannot be written back into
     * the entry once it is read.
     */
    public static class ListBean {
        private int userid;
        private String head;
        private String nickname;
        private String sign;
        private int is_follow;
        private int type;

        public int getUserid() {
            return userid;
        }

        public String getHead() {
            return head;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSign() {
            return sign;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public int getType() {
            return type;
        }
    }
}
