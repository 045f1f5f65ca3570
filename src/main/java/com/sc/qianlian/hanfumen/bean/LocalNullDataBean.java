package com.sc.qianlian.hanfumen.bean;

/**
 * The empty-list row: an image resource and a text.
 */
public class LocalNullDataBean {
    private int res;
    private String content;

    public LocalNullDataBean(int res, String content) {
        this.res = res;
        this.content = content;
    }

    public int getRes() {
        return res;
    }

    public String getContent() {
        return content;
    }
}
