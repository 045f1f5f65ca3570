package com.sc.qianlian.hanfumen.bean;

/**
 * Version and download address of the region tree file.
 */
public class CheckCityData {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private int edition;
        private String urls;

        public int getEdition() {
            return edition;
        }

        public String getUrls() {
            return urls;
        }
    }
}
