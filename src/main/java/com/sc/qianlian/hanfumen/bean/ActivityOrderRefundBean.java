/*
 * Holds what the refund form of an activity order needs: the goods line, its ticket codes, the
 * offered cause strings, the refund amount and mode, and a reason list. goods, code and
 * refund_cause are read-only. The reason list, each code's checked flag, the reason picks and the
 * refund amount can all be changed after loading, so they may drift from what was received.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

/**
 * Refund form of an activity order; reason is built by the screen from refund_cause.
 */
public class ActivityOrderRefundBean {
    private GoodsBean goods;
    private List<CodeBean> code;
    private List<String> refund_cause;
    private RefundMoneyBean refund_money;
    /**
     * setReason replaces the whole list reference, and nothing here keeps it the same length as
     * refund_cause.
     */
    private List<ReasonBean> reason;

    public GoodsBean getGoods() {
        return goods;
    }

    public List<CodeBean> getCode() {
        return code;
    }

    public List<String> getRefund_cause() {
        return refund_cause;
    }

    public RefundMoneyBean getRefund_money() {
        return refund_money;
    }

    public List<ReasonBean> getReason() {
        return reason;
    }

    public void setReason(List<ReasonBean> reason) {
        this.reason = reason;
    }

    public static class GoodsBean {
        private int goods_id;
        private String goods_cover;
        private String goods_name;
        private int goods_num;
        private String goods_price;

        public int getGoods_id() {
            return goods_id;
        }

        public String getGoods_cover() {
            return goods_cover;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public int getGoods_num() {
            return goods_num;
        }

        public String getGoods_price() {
            return goods_price;
        }
    }

    /**
     * One ticket code; checked is set by the screen.
     */
    public static class CodeBean {
        private int qid;
        private String q_code;
        private int status;
        /**
         * is_refunds is tracked per code, so one order's codes may differ. checked can be set
         * whatever is_refunds holds, since nothing here blocks it.
         */
        private int is_refunds;
        /**
         * Each code carries its own price as text, so a sum over the checked codes needs parsing:
         * "30.00" plus "20.00" gives 50.00.
         */
        private String price;
        private boolean checked;

        public int getQid() {
            return qid;
        }

        public String getQ_code() {
            return q_code;
        }

        public int getStatus() {
            return status;
        }

        public int getIs_refunds() {
            return is_refunds;
        }

        public String getPrice() {
            return price;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    public static class RefundMoneyBean {
        private String refund_amount_of_money;
        private String refund_mode;

        public String getRefund_amount_of_money() {
            return refund_amount_of_money;
        }

        /**
         * This is the only setter on RefundMoneyBean. Once it is used, refund_amount_of_money no
         * longer shows the received figure.
         */
        public void setRefund_amount_of_money(String refund_amount_of_money) {
            this.refund_amount_of_money = refund_amount_of_money;
        }

        public String getRefund_mode() {
            return refund_mode;
        }
    }

    /**
     * One offered refund reason and whether it is picked (local only).
     */
    public static class ReasonBean {
        private String reason;
        private boolean checked;

        public String getReason() {
            return reason;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        /**
         * This is the only constructor, so every ReasonBean is made with its text and its starting
         * pick. The text cannot change afterwards.
         */
        public ReasonBean(String reason, boolean checked) {
            this.reason = reason;
            this.checked = checked;
        }
    }
}
