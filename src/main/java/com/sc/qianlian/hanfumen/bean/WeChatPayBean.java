package com.sc.qianlian.hanfumen.bean;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat Pay order: price 0 means already settled, else info holds the fields of the SDK's
 * payment request.
 */
public class WeChatPayBean {
    private int price;
    private InfoBean info;

    public int getPrice() {
        return price;
    }

    public InfoBean getInfo() {
        return info;
    }

    /**
     * The payment request fields; the JSON key "package" is a Java keyword, so its field is
     * packageX.
     */
    public static class InfoBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
