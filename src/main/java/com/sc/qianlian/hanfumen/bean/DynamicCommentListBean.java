/*
 * Model of a dynamic's first-level comments, each with an optional latest reply in two_level, plus
 * the helper row type OverTwoBean. CommentBean holds two field sets side by side, so a reader must
 * pick the getters that match where the data came from; fields that were not filled stay null or
 * 0. Only fabulous, if_fabulous, reply_num and two_level have setters, so a comment can be changed
 * in place after a local action. TwoLevelBean can be built field by field through its setters.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

/**
 * First-level comments of a dynamic. Each carries both the list field set and the detail-page field set.
 */
public class DynamicCommentListBean {
    private List<CommentBean> comment;

    public List<CommentBean> getComment() {
        return comment;
    }

    public static class CommentBean {
        /**
         * cid and id are both int ids; which one is filled depends on the field set in use, and
         * the other reads 0.
         */
        private int cid;
        private int id;
        private int user_id;
        private int follow_id;
        private int user_type;
        private String head;
        private String facephoto;
        private String nickname;
        private String content;
        private String create_ti;
        private String create_time;
        private String reply_reply;
        private int fabulous_num;
        /**
         * fabulous and if_fabulous have setters but is_fabulous does not, so local changes can
         * reach only the first two.
         */
        private int fabulous;
        private int is_fabulous;
        private int if_fabulous;
        /**
         * Can be rewritten, e.g. set to 4 after a reply is added to a comment that showed 3;
         * nothing here updates it automatically.
         */
        private int reply_num;
        private int evaluate_num;
        /**
         * Stays null when not filled; setTwo_level replaces it whole with the object passed in.
         */
        private TwoLevelBean two_level;

        public int getCid() {
            return cid;
        }

        public int getId() {
            return id;
        }

        public int getUser_id() {
            return user_id;
        }

        public int getFollow_id() {
            return follow_id;
        }

        public int getUser_type() {
            return user_type;
        }

        public String getHead() {
            return head;
        }

        public String getFacephoto() {
            return facephoto;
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

        public String getCreate_time() {
            return create_time;
        }

        public String getReply_reply() {
            return reply_reply;
        }

        public int getFabulous_num() {
            return fabulous_num;
        }

        public int getFabulous() {
            return fabulous;
        }

        public void setFabulous(int fabulous) {
            this.fabulous = fabulous;
        }

        public int getIs_fabulous() {
            return is_fabulous;
        }

        public int getIf_fabulous() {
            return if_fabulous;
        }

        public void setIf_fabulous(int if_fabulous) {
            this.if_fabulous = if_fabulous;
        }

        public int getReply_num() {
            return reply_num;
        }

        public void setReply_num(int reply_num) {
            this.reply_num = reply_num;
        }

        public int getEvaluate_num() {
            return evaluate_num;
        }

        public TwoLevelBean getTwo_level() {
            return two_level;
        }

        public void setTwo_level(TwoLevelBean two_level) {
            this.two_level = two_level;
        }
    }

    /**
     * Latest reply of a comment; reply_id holds the nickname replied to ("" when none).
     */
    public static class TwoLevelBean {
        private int cid;
        /**
         * Can be set but has no getter, so it cannot be read back through this class.
         */
        private int user_id;
        private String nickname;
        /**
         * Has only a getter, unlike reply_id, which also holds a nickname and can be set.
         */
        private String reply_nickname;
        private String reply_id;
        private String content;

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getReply_nickname() {
            return reply_nickname;
        }

        public String getReply_id() {
            return reply_id;
        }

        public void setReply_id(String reply_id) {
            this.reply_id = reply_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Row that opens the whole reply list of a comment; message is its text.
     */
    public static class OverTwoBean {
        /**
         * Public and assigned directly, while c_id and dynamic_id have only getters.
         */
        public String message;
        /**
         * With no setter or constructor, c_id and dynamic_id keep 0 unless they are filled
         * reflectively.
         */
        private int c_id;
        private int dynamic_id;

        public int getC_id() {
            return c_id;
        }

        public int getDynamic_id() {
            return dynamic_id;
        }
    }
}
