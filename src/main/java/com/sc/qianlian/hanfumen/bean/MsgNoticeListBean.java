/*
 * Holds one system notice as four display strings (title, image, short content and creation time).
 * They are read only through getters, and any of them is null when the data lacks it.
 */
package com.sc.qianlian.hanfumen.bean;

/**
 * A system notice.
 */
public class MsgNoticeListBean {
    private String title;
    private String img;
    private String content_s;
    private String create_ti;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getContent_s() {
        return content_s;
    }

    public String getCreate_ti() {
        return create_ti;
    }
}
