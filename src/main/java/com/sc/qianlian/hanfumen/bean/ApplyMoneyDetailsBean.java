/*
 * Holds the read-only detail of one withdrawal inside an InfoBean wrapper.
 */
package com.sc.qianlian.hanfumen.bean;

/**
 * Detail of one withdrawal.
 */
public class ApplyMoneyDetailsBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String code;
        private String subject;
        private String create_ti;
        /**
         * card_name and card_num are plain strings, and nothing here masks or formats them.
         */
        private String card_name;
        private String card_num;
        /**
         * price and create_ti stay text, so any sum or date comparison needs parsing first.
         */
        private String price;

        public String getCode() {
            return code;
        }

        public String getSubject() {
            return subject;
        }

        public String getCreate_ti() {
            return create_ti;
        }

        public String getCard_name() {
            return card_name;
        }

        public String getCard_num() {
            return card_num;
        }

        public String getPrice() {
            return price;
        }
    }
}
