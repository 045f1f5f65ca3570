/*
 * Gathers one course order for its detail page: order numbers and money fields in OrderInfoBean,
 * the bought item in GoodsBean, a list of ticket codes each with its own status, and the seller in
 * ShopBean. Money values are strings, while counts and states are ints. Nothing here has a setter,
 * so every value stays as read.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

/**
 * Course order detail page: the order, the goods line, its ticket codes and the shop.
 */
public class HanLiOrderDetailsBean {
    private OrderInfoBean order_info;
    private GoodsBean goods;
    /**
     * Each code carries its own status, so one order may hold codes in different states at the
     * same time.
     */
    private List<CodeBean> code;
    private ShopBean shop;

    public OrderInfoBean getOrder_info() {
        return order_info;
    }

    public GoodsBean getGoods() {
        return goods;
    }

    public List<CodeBean> getCode() {
        return code;
    }

    public ShopBean getShop() {
        return shop;
    }

    /**
     * status and is_refunds are plain ints whose meanings are left to the screen. order_price,
     * preferential_amount, amount_payable and order_pay_money are separate strings, so no amount
     * is computed from the others here.
     */
    public static class OrderInfoBean {
        private int order_id;
        private String order_sn;
        private int status;
        private int is_refunds;
        private String order_purchase_time;
        private String order_pay_timt;
        private int order_pay_num;
        private String order_price;
        private String preferential_amount;
        private String amount_payable;
        private String order_pay_money;

        public int getOrder_id() {
            return order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public int getStatus() {
            return status;
        }

        public int getIs_refunds() {
            return is_refunds;
        }

        public String getOrder_purchase_time() {
            return order_purchase_time;
        }

        public String getOrder_pay_timt() {
            return order_pay_timt;
        }

        public int getOrder_pay_num() {
            return order_pay_num;
        }

        public String getOrder_price() {
            return order_price;
        }

        public String getPreferential_amount() {
            return preferential_amount;
        }

        public String getAmount_payable() {
            return amount_payable;
        }

        public String getOrder_pay_money() {
            return order_pay_money;
        }
    }

    /**
     * goods_num is an int count and goods_price is text. is_commodity_Invalid is a plain int flag
     * read as received.
     */
    public static class GoodsBean {
        private int goods_id;
        private String goods_cover;
        private String goods_name;
        private int goods_num;
        private String goods_price;
        private int is_commodity_Invalid;
        /**
         * service_title is an array rather than a List like the other collections here, so it must
         * arrive as a JSON array; when it is left out it stays null.
         */
        private String[] service_title;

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

        public int getIs_commodity_Invalid() {
            return is_commodity_Invalid;
        }

        public String[] getService_title() {
            return service_title;
        }
    }

    /**
     * One ticket code; q_code is the reversed Base64 text of the code.
     */
    public static class CodeBean {
        /**
         * q_code is kept exactly as received; any turning of it into a readable code happens
         * outside this class.
         */
        private int qid;
        private String q_code;
        private int status;

        public int getQid() {
            return qid;
        }

        public String getQ_code() {
            return q_code;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * The shop fields carry a shop_ prefix, unlike GoodsDetailsBean.MarketInfoBean, and icon holds
     * this class's own IconBean type.
     */
    public static class ShopBean {
        private int shop_id;
        private String shop_head;
        private String shop_nickname;
        private String shop_im;
        private String shop_mobile;
        private List<IconBean> icon;

        public int getShop_id() {
            return shop_id;
        }

        public String getShop_head() {
            return shop_head;
        }

        public String getShop_nickname() {
            return shop_nickname;
        }

        public String getShop_im() {
            return shop_im;
        }

        public String getShop_mobile() {
            return shop_mobile;
        }

        public List<IconBean> getIcon() {
            return icon;
        }
    }

    /**
     * Credit badge of the shop.
     */
    public static class IconBean {
        /**
         * These fields match GoodsDetailsBean.IconBean, but the type is distinct, so badge
         * handling written for one does not accept the other.
         */
        private int type;
        private String title;
        private String details;
        private String wimg2;
        private String wimg3;
        private String limg2;
        private String limg3;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getDetails() {
            return details;
        }

        public String getWimg2() {
            return wimg2;
        }

        public String getWimg3() {
            return wimg3;
        }

        public String getLimg2() {
            return limg2;
        }

        public String getLimg3() {
            return limg3;
        }
    }
}
