package com.sc.qianlian.hanfumen.bean;

/**
 * The user's page background now in force.
 */
public class ChangBgBean {
    private String background;

    public String getBackground() {
        return background;
    }
}
