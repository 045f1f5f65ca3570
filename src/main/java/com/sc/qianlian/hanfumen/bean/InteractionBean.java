package com.sc.qianlian.hanfumen.bean;

/**
 * What an H5 page hands to the app to open an item; parsed from the page's JSON.
 */
public class InteractionBean {
    private int id;
    private int type;
    private int intenttype;
    private int is_commodity_Invalid;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getIntenttype() {
        return intenttype;
    }

    public int getIs_commodity_Invalid() {
        return is_commodity_Invalid;
    }
}
