package com.sc.qianlian.hanfumen.bean;

/**
 * Share request posted by a web page through the JavaScript bridge.
 */
public class H5ShareBean {
    private String code;
    private int id;
    private int type;

    public String getCode() {
        return code;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
