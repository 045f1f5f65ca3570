package com.sc.qianlian.hanfumen.bean;

/**
 * Unread message counts per category (getMsgRedPoint): the conversation list header shows them.
 */
public class MsgRedPointBean {
    private int notice;
    private int transaction;
    private int discount;
    private int comment;
    private int zan;

    public int getNotice() {
        return notice;
    }

    public int getTransaction() {
        return transaction;
    }

    public int getDiscount() {
        return discount;
    }

    public int getComment() {
        return comment;
    }

    public int getZan() {
        return zan;
    }
}
