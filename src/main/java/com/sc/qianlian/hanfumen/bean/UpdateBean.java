package com.sc.qianlian.hanfumen.bean;

/**
 * A newer app version; forced_update is handed to the update dialog as its type.
 */
public class UpdateBean {
    private String version;
    private String update_content;
    private String download_url;
    private int forced_update;

    public String getVersion() {
        return version;
    }

    public String getUpdate_content() {
        return update_content;
    }

    public String getDownload_url() {
        return download_url;
    }

    public int getForced_update() {
        return forced_update;
    }
}
