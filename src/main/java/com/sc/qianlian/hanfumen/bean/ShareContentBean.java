package com.sc.qianlian.hanfumen.bean;

/**
 * What a share shows: the link and the poster image ("" hides the poster).
 */
public class ShareContentBean {
    private String url;
    private String img_share_url;

    public String getUrl() {
        return url;
    }

    public String getImg_share_url() {
        return img_share_url;
    }
}
