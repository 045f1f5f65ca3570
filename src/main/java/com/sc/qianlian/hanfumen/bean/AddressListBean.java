/*
 * Holds one page of shipping address summaries, each of them read-only.
 */
package com.sc.qianlian.hanfumen.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the user's shipping addresses; defaultX 1 marks the default one.
 */
public class AddressListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String name;
        /**
         * This list uses the key mobile, while the edit bean uses mobiles, so the two are not
         * interchangeable.
         */
        private String mobile;
        private String address;
        /**
         * The key default is mapped here through SerializedName, because default cannot be a field
         * name.
         */
        @SerializedName("default")
        private int defaultX;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public int getDefaultX() {
            return defaultX;
        }
    }
}
