package com.sc.qianlian.hanfumen.bean;

/**
 * Profile of a chat user (getChatUserInfo). No screen reads it yet.
 */
public class ChatConversationsBean {
}
