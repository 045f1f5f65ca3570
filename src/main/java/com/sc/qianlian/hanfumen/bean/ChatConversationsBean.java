package com.sc.qianlian.hanfumen.bean;

/**
 * Profile of a chat user (getChatUserInfo): the conversation list opens the chat with it.
 */
public class ChatConversationsBean {
    private int userid;
    private String nickname;
    private String head;

    public int getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead() {
        return head;
    }
}
