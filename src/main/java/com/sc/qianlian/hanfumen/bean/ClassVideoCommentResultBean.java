/*
 * Read-only result of posting a video comment: its id, its text, and the author's nickname and id.
 * It also has reply_id, which is a String while the other ids are ints.
 */
package com.sc.qianlian.hanfumen.bean;

/**
 * The video comment just posted.
 */
public class ClassVideoCommentResultBean {
    private int cid;
    private String content;
    private String nickname;
    private int user_id;
    private String reply_id;

    public int getCid() {
        return cid;
    }

    public String getContent() {
        return content;
    }

    public String getNickname() {
        return nickname;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getReply_id() {
        return reply_id;
    }
}
