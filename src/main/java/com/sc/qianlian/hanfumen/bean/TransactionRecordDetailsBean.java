/*
 * Wraps one wallet record in detail: image, u_name, order number, amount, subject, time and
 * paytype, all as text. Nothing assigns these fields, so any value that is never filled reads
 * null.
 */
package com.sc.qianlian.hanfumen.bean;

/**
 * One wallet record in detail.
 */
public class TransactionRecordDetailsBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String img;
        private String u_name;
        private String ordersn;
        /**
         * Amount as text, so it keeps whatever sign and decimals it arrives with.
         */
        private String money;
        private String subject;
        private String created_at;
        private String paytype;

        public String getImg() {
            return img;
        }

        public String getU_name() {
            return u_name;
        }

        public String getOrdersn() {
            return ordersn;
        }

        public String getMoney() {
            return money;
        }

        public String getSubject() {
            return subject;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getPaytype() {
            return paytype;
        }
    }
}
