/*
 * Holds the refund form of a market order line: the type flag, the goods line in InfoBean, the
 * refund price and the cause strings, all read-only.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

/**
 * Refund form of a market order line; type 1 offers "refund only".
 */
public class ApplyRefundInfoBean {
    private int type;
    private InfoBean info;
    /**
     * refund_price is taken as given, not computed. s_price "10.00" with s_number 3 need not yield
     * "30.00" here.
     */
    private String refund_price;
    private List<String> refund_cause;

    public int getType() {
        return type;
    }

    public InfoBean getInfo() {
        return info;
    }

    public String getRefund_price() {
        return refund_price;
    }

    public List<String> getRefund_cause() {
        return refund_cause;
    }

    public static class InfoBean {
        private String s_cover;
        private String s_name;
        private String s_specifications;
        /**
         * s_number is an int while s_price is text.
         */
        private int s_number;
        private String s_price;

        public String getS_cover() {
            return s_cover;
        }

        public String getS_name() {
            return s_name;
        }

        public String getS_specifications() {
            return s_specifications;
        }

        public int getS_number() {
            return s_number;
        }

        public String getS_price() {
            return s_price;
        }
    }
}
