package com.sc.qianlian.hanfumen.bean;

/**
 * An EventBus message asking to reply to a comment: an action name, the followed item's id, the
 * comment id, the text so far, the nickname replied to and the comment's reply count.
 */
public class MessageEvent {
    private String message;
    private int follow_id;
    private String id;
    private String content;
    private String nickname;
    private int reply_num;

    public MessageEvent(String message, int follow_id, String id, String content, String nickname, int reply_num) {
        this.message = message;
        this.follow_id = follow_id;
        this.id = id;
        this.content = content;
        this.nickname = nickname;
        this.reply_num = reply_num;
    }

    public String getMessage() {
        return message;
    }

    public int getFollow_id() {
        return follow_id;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getNickname() {
        return nickname;
    }

    public int getReply_num() {
        return reply_num;
    }
}
