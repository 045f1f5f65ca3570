/*
 * Read-only model of a refund progress response: one summary object plus a list of steps. Each
 * step also carries three booleans that the screen writes after loading, so a step can be styled
 * by its place in the time line. Only those three flags have setters; everything else is fixed
 * once the object is filled.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

/**
 * Refund progress of a course order: the refund and its steps, newest first.
 */
public class ClassOrderBackBean {
    private RefundInfoBean refund_info;
    private List<ListBean> list;

    public RefundInfoBean getRefund_info() {
        return refund_info;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * status 2 means the refund failed.
     */
    public static class RefundInfoBean {
        /**
         * A plain int whose only value with a stated meaning is 2; an unset status reads 0.
         */
        private int status;
        private String refund_amount;
        private String refund_account;
        private String payment_date;

        public int getStatus() {
            return status;
        }

        public String getRefund_amount() {
            return refund_amount;
        }

        public String getRefund_account() {
            return refund_account;
        }

        public String getPayment_date() {
            return payment_date;
        }
    }

    /**
     * One step; frist, center and end are set by the screen to draw the time line.
     */
    public static class ListBean {
        private String cont;
        private String happen_time;
        /**
         * The three flags default to false, so a list drawn before the screen sets them marks no
         * step as first, middle or last.
         */
        private boolean frist;
        private boolean center;
        private boolean end;

        public String getCont() {
            return cont;
        }

        public String getHappen_time() {
            return happen_time;
        }

        public boolean isFrist() {
            return frist;
        }

        public void setFrist(boolean frist) {
            this.frist = frist;
        }

        public boolean isCenter() {
            return center;
        }

        public void setCenter(boolean center) {
            this.center = center;
        }

        public boolean isEnd() {
            return end;
        }

        public void setEnd(boolean end) {
            this.end = end;
        }
    }
}
