package com.sc.qianlian.hanfumen.bean;

/**
 * The welcome ad (checkAdVersion), also kept in the greenDAO table of db.WelComeAdBeanDao.
 * adtype 5 carries a URL in object, every other type a numeric id.
 */
public class WelComeAdBean {
    private int adid;
    private String ad_img;
    private int adtype;
    private String object;
    private String title;

    public WelComeAdBean() {
    }

    public WelComeAdBean(int adid, String ad_img, int adtype, String object, String title) {
        this.adid = adid;
        this.ad_img = ad_img;
        this.adtype = adtype;
        this.object = object;
        this.title = title;
    }

    public int getAdid() {
        return adid;
    }

    public void setAdid(int adid) {
        this.adid = adid;
    }

    public String getAd_img() {
        return ad_img;
    }

    public void setAd_img(String ad_img) {
        this.ad_img = ad_img;
    }

    public int getAdtype() {
        return adtype;
    }

    public void setAdtype(int adtype) {
        this.adtype = adtype;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
