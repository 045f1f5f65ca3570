/*
 * Holds one page of activity order summaries. Only the list reference can be replaced; each
 * ListBean is read-only.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

/**
 * One page of the user's activity orders.
 */
public class ActivityOrderListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * setList swaps the whole reference, and getList returns that same object, so adding a next
     * page to it also grows this bean.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private int id;
        private String order_sn;
        private int status;
        private String sell_name;
        private String goods_name;
        private String goods_cover;
        private int num;
        /**
         * price is text while num is an int, so a total needs price parsed: "12.50" with num 2
         * gives 25.00.
         */
        private String price;

        public int getId() {
            return id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public int getStatus() {
            return status;
        }

        public String getSell_name() {
            return sell_name;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_cover() {
            return goods_cover;
        }

        public int getNum() {
            return num;
        }

        public String getPrice() {
            return price;
        }
    }
}
