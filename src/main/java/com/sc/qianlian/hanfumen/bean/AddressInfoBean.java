/*
 * Holds one shipping address for the edit screen inside an InfoBean wrapper, and every field is
 * read-only.
 */
package com.sc.qianlian.hanfumen.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One shipping address for editing (note the key "mobiles").
 */
public class AddressInfoBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String name;
        private String mobiles;
        private String address;
        /**
         * The region ids are ints and region is the text form. Nothing here checks that they
         * agree.
         */
        private int provinceid;
        private int cityid;
        private int countyid;
        private String region;
        /**
         * default is a Java keyword, so Gson's SerializedName maps that key onto defaultX. Without
         * the annotation, Gson would look for a defaultX key and leave the field at 0.
         */
        @SerializedName("default")
        private int defaultX;

        public String getName() {
            return name;
        }

        public String getMobiles() {
            return mobiles;
        }

        public String getAddress() {
            return address;
        }

        public int getProvinceid() {
            return provinceid;
        }

        public int getCityid() {
            return cityid;
        }

        public int getCountyid() {
            return countyid;
        }

        public String getRegion() {
            return region;
        }

        public int getDefaultX() {
            return defaultX;
        }
    }
}
