/*
 * Holds an express company's int id and its name text; if never filled, they stay 0 and null.
 */
package com.sc.qianlian.hanfumen.bean;

/**
 * An express company.
 */
public class WuLiuBean {
    private int id;
    private String uname;

    public int getId() {
        return id;
    }

    public String getUname() {
        return uname;
    }
}
