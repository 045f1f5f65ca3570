/*
 * Holds one comment message as prefixed field groups (z_, one_, two_, three_) that are read
 * independently. It has the same fields as MsgZanListBean plus cid. s_mold decides which groups a
 * row shows. All fields are only read through getters, and a String field the data lacks stays
 * null.
 */
package com.sc.qianlian.hanfumen.bean;

/**
 * A comment message. s_mold 1 = comment on the item itself, other = reply to a comment;
 * cid is the comment to answer.
 */
public class MsgCommentListBean {
    private int type;
    private int vid;
    private int userid;
    private int z_reply_userid;
    private String z_head;
    private String z_nickname;
    private String create_ti;
    /**
     * An absent value reads as 0, which is not 1, so it falls in the reply case rather than the
     * item case.
     */
    private int s_mold;
    private String one_img;
    private String one_title;
    private String one_content_s;
    /**
     * The two_ group has a third field, two_cover_reply_nickname, next to content and nickname.
     * The three_ group here also has three_reply_nickname, which MsgZanListBean lacks.
     */
    private String two_reply_content;
    private String two_reply_nickname;
    private String two_cover_reply_nickname;
    private String three_reply_content;
    /**
     * Reads as 0 when absent, so code that answers a comment from this bean gets id 0 unless the
     * data provides one.
     */
    private int cid;
    private String three_reply_nickname;

    public int getType() {
        return type;
    }

    public int getVid() {
        return vid;
    }

    public int getUserid() {
        return userid;
    }

    public int getZ_reply_userid() {
        return z_reply_userid;
    }

    public String getZ_head() {
        return z_head;
    }

    public String getZ_nickname() {
        return z_nickname;
    }

    public String getCreate_ti() {
        return create_ti;
    }

    public int getS_mold() {
        return s_mold;
    }

    public String getOne_img() {
        return one_img;
    }

    public String getOne_title() {
        return one_title;
    }

    public String getOne_content_s() {
        return one_content_s;
    }

    public String getTwo_reply_content() {
        return two_reply_content;
    }

    public String getTwo_reply_nickname() {
        return two_reply_nickname;
    }

    public String getTwo_cover_reply_nickname() {
        return two_cover_reply_nickname;
    }

    public String getThree_reply_content() {
        return three_reply_content;
    }

    public int getCid() {
        return cid;
    }

    public String getThree_reply_nickname() {
        return three_reply_nickname;
    }
}
