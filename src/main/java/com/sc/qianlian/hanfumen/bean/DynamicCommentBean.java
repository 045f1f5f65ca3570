/*
 * Read-only result of posting a comment on a dynamic. It has the same fields as
 * ClassVideoCommentResultBean plus evaluate_num. Carrying that count here lets the caller update
 * the dynamic's counter from this one response.
 */
package com.sc.qianlian.hanfumen.bean;

/**
 * The dynamic comment just posted; evaluate_num is the dynamic's new comment count.
 */
public class DynamicCommentBean {
    private int cid;
    private String content;
    private String nickname;
    private int user_id;
    private String reply_id;
    private int evaluate_num;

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

    public int getEvaluate_num() {
        return evaluate_num;
    }
}
