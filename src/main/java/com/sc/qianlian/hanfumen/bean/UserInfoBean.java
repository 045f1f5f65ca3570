package com.sc.qianlian.hanfumen.bean;

/**
 * A chat user's profile as kept in the greenDAO table of db.UserInfoBeanDao: id (primary key,
 * the user id), im_username (chat id), nickname and head.
 */
public class UserInfoBean {
    private Long id;
    private String im_username;
    private String nickname;
    private String head;

    public UserInfoBean() {
    }

    public UserInfoBean(Long id, String im_username, String nickname, String head) {
        this.id = id;
        this.im_username = im_username;
        this.nickname = nickname;
        this.head = head;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIm_username() {
        return im_username;
    }

    public void setIm_username(String im_username) {
        this.im_username = im_username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }
}
