package com.sc.qianlian.hanfumen.bean;

/**
 * Order confirmation of a course; z_price is recomputed by the screen when the count changes.
 */
public class ClassOrderInfoBean {
    private String title;
    private String img;
    private String d_price;
    private String z_price;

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
}
