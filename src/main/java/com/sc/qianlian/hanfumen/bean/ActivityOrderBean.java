package com.sc.qianlian.hanfumen.bean;

/**
 * Order confirmation of an activity ticket; z_price is recomputed by the screen when the count changes.
 */
public class ActivityOrderBean {
    private String d_title;
    private String title;
    private String img;
    private String d_price;
    private String z_price;
    private String nickname;

    public String getD_title() {
        return d_title;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getD_price() {
        return d_price;
    }

    public String getZ_price() {
        return z_price;
    }

    public void setZ_price(String z_price) {
        this.z_price = z_price;
    }

    public String getNickname() {
        return nickname;
    }
}
