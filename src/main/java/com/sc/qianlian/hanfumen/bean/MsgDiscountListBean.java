package com.sc.qianlian.hanfumen.bean;

/**
 * A promotion message. type 1: object is a URL; 2 to 7: object is a numeric id.
 */
public class MsgDiscountListBean {
    private String title;
    private String img;
    private String content;
    private String create_ti;
    private int type;
    private String object;
    private int is_login;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_ti() {
        return create_ti;
    }

    public int getType() {
        return type;
    }

    public String getObject() {
        return object;
    }

    public int getIs_login() {
        return is_login;
    }
}
