/*
 * Holds a video's first-level comments. Each CommentBean can hold a single nested TwoLevelBean for
 * the latest reply. Unlike most beans here, reply_num and two_level have setters, and every
 * TwoLevelBean field has one, so the list can be changed in place rather than fetched again.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

/**
 * First-level comments of a video.
 */
public class VideoCommentListBean {
    private List<CommentBean> comment;

    public List<CommentBean> getComment() {
        return comment;
    }

    /**
     * two_level is the latest reply or null; the screen also builds it from a posted reply.
     */
    public static class CommentBean {
        private int cid;
        private String head;
        private String nickname;
        private String content;
        private String create_ti;
        private int fabulous_num;
        /**
         * An int flag, not a boolean; a comment without it reads 0.
         */
        private int is_fabulous;
        private int reply_num;
        private TwoLevelBean two_level;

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

        public int getReply_num() {
            return reply_num;
        }

        /**
         * Lets the reply count be changed locally. For example, one posted reply changes 3 to 4
         * without a reload.
         */
        public void setReply_num(int reply_num) {
            this.reply_num = reply_num;
        }

        public TwoLevelBean getTwo_level() {
            return two_level;
        }

        /**
         * Replaces the one shown reply. A null value clears it.
         */
        public void setTwo_level(TwoLevelBean two_level) {
            this.two_level = two_level;
        }

        /**
         * reply_id is the nickname of the user replied to, "" for a reply to the comment itself.
         */
        public static class TwoLevelBean {
            private int cid;
            /**
             * The replying user's int id. A reply built without setUser_id keeps 0.
             */
            private int user_id;
            private String nickname;
            private String reply_id;
            private String content;

            public int getCid() {
                return cid;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            public int getUser_id() {
                return user_id;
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
    }
}
