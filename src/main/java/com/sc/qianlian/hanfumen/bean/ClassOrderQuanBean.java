/*
 * Read-only model of a course order's ticket codes. It is a list in which each entry pairs the
 * goods (id, name and cover) with its code in two string forms and a status.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

/**
 * Ticket codes of a course order.
 */
public class ClassOrderQuanBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int goods_id;
        private String goods_name;
        private String goods_cover;
        private String order_pay_timt_d;
        /**
         * q_code and qr_code are separate strings; nothing here derives the second from the first.
         */
        private String q_code;
        private String qr_code;
        /**
         * An int status with no meaning fixed in this class; unset it reads 0.
         */
        private int status;

        public int getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_cover() {
            return goods_cover;
        }

        public String getOrder_pay_timt_d() {
            return order_pay_timt_d;
        }

        public String getQ_code() {
            return q_code;
        }

        public String getQr_code() {
            return qr_code;
        }

        public int getStatus() {
            return status;
        }
    }
}
