package com.sc.qianlian.hanfumen.bean;

/**
 * Alipay order: price 0 means already settled, else info is the order string for the SDK.
 */
public class ThrPayBean {
    private int price;
    private String info;

    public int getPrice() {
        return price;
    }

    public String getInfo() {
        return info;
    }
}
