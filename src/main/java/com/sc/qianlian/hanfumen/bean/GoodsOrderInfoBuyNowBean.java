/*
 * Holds the confirm screen of one direct purchase: the delivery address, the shop groups of items
 * in cart_data with their lines in ContBean, and the order totals in OrderInfoBean. The address is
 * the only writable part, both as a whole through setAddress and field by field, so a screen can
 * put in a chosen or placeholder address. Totals are strings except the item count z_number.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

/**
 * Order confirmation of "buy now"; cart_data holds one shop entry.
 */
public class GoodsOrderInfoBuyNowBean {
    /**
     * Replacing the address changes only this field; cart_data and order_info are not worked out
     * again here.
     */
    private AddressBean address;
    private List<CartDataBean> cart_data;
    private OrderInfoBean order_info;

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public List<CartDataBean> getCart_data() {
        return cart_data;
    }

    public OrderInfoBean getOrder_info() {
        return order_info;
    }

    /**
     * isNull marks the placeholder the screen builds when no address is given.
     */
    public static class AddressBean {
        /**
         * isNull defaults to false, so an address read from data counts as real unless
         * setNull(true) is called. The getter is named isNull(), so bean-style tools see a
         * property called null.
         */
        private int id;
        private String name;
        private String mobile;
        private String address;
        private boolean isNull;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public boolean isNull() {
            return isNull;
        }

        public void setNull(boolean isNull) {
            this.isNull = isNull;
        }
    }

    /**
     * title names the group, and cont holds its item lines in list order.
     */
    public static class CartDataBean {
        private String title;
        private List<ContBean> cont;

        public String getTitle() {
            return title;
        }

        public List<ContBean> getCont() {
            return cont;
        }

        /**
         * s_number is an int quantity and s_price is text, so a line total needs s_price parsed
         * first; for example, a price of 12.50 and a quantity of 2 give 25.00.
         */
        public static class ContBean {
            private String s_img;
            private String s_name;
            private int s_number;
            private String s_price;

            public String getS_img() {
                return s_img;
            }

            public String getS_name() {
                return s_name;
            }

            public int getS_number() {
                return s_number;
            }

            public String getS_price() {
                return s_price;
            }
        }
    }

    /**
     * z_price, z_postage and total are separate strings, so total is not derived from the other
     * two here, and a screen should show the sent value rather than add them up.
     */
    public static class OrderInfoBean {
        private String z_price;
        private String z_postage;
        private int z_number;
        private String total;

        public String getZ_price() {
            return z_price;
        }

        public String getZ_postage() {
            return z_postage;
        }

        public int getZ_number() {
            return z_number;
        }

        public String getTotal() {
            return total;
        }
    }
}
