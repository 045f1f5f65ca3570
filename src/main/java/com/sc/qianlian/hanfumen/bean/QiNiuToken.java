/*
 * Carries a single upload token string; if never filled, getUptoken returns null.
 */
package com.sc.qianlian.hanfumen.bean;

/**
 * An upload token.
 */
public class QiNiuToken {
    private String uptoken;

    public String getUptoken() {
        return uptoken;
    }
}
