package com.sc.qianlian.hanfumen.bean;

import android.graphics.Rect;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * An image for the image preview: its URL and the on-screen bounds of its thumbnail. The URL is
 * read and written both as url and as photourl.
 */
public class PhotourlBean implements IThumbViewInfo {
    private String url;
    private Rect bounds;

    public PhotourlBean(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public String getPhotourl() {
        return url;
    }

    public void setPhotourl(String photourl) {
        this.url = photourl;
    }

    @Override
    public Rect getBounds() {
        return bounds;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }
}
