/*
 * Holds one refund request's details: a pair of countdown ints, a price string, the refund record
 * with its goods item, the seller's contact fields and a bottom_button int. Each class is a plain
 * holder whose getters return what its setters last stored, with no checks, parsing or copying;
 * unset ints read as 0 and unset strings and objects as null. None of these classes implements
 * Parcelable, so unlike the order goods classes these objects cannot be written into a Parcel as
 * they stand.
 */
package com.sc.qianlian.hanfumen.bean;

public class MarketRefundDetailsBean {

    private CountDownBean count_down;
    /**
     * A top-level price string kept apart from info's refund_price. Neither is derived from the
     * other here, so each must be set on its own.
     */
    private String price;
    private InfoBean info;
    private ShopInfoBean shop_info;
    /**
     * A plain int that reads as 0 when never set, with no range check on what is stored.
     */
    private int bottom_button;

    public CountDownBean getCount_down() {
        return count_down;
    }

    public void setCount_down(CountDownBean count_down) {
        this.count_down = count_down;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public ShopInfoBean getShop_info() {
        return shop_info;
    }

    public void setShop_info(ShopInfoBean shop_info) {
        this.shop_info = shop_info;
    }

    public int getBottom_button() {
        return bottom_button;
    }

    public void setBottom_button(int bottom_button) {
        this.bottom_button = bottom_button;
    }

    /**
     * Two independent ints. Setting one leaves the other unchanged, and neither is computed from
     * the other in this class.
     */
    public static class CountDownBean {

        private int time;
        private int time_s;

        public int getTime_s() {
            return time_s;
        }

        public void setTime_s(int time_s) {
            this.time_s = time_s;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }

    /**
     * The refund record. status and status_title are stored separately, so updating one does not
     * change the other, and refund_price is kept as text like the other prices.
     */
    public static class InfoBean {

        private int rid;
        private int status;
        private String status_title;
        private String code;
        private String refund_time;
        private String refund_price;
        private String refund_content;
        private int refund_number;
        private int refund_goods_type;
        /**
         * Null until set, so callers reaching into the nested goods item need a null check.
         */
        private GoodsInfoBean goods_info;

        public String getStatus_title() {
            return status_title;
        }

        public void setStatus_title(String status_title) {
            this.status_title = status_title;
        }

        public int getRefund_goods_type() {
            return refund_goods_type;
        }

        public void setRefund_goods_type(int refund_goods_type) {
            this.refund_goods_type = refund_goods_type;
        }

        public int getRid() {
            return rid;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getRefund_time() {
            return refund_time;
        }

        public void setRefund_time(String refund_time) {
            this.refund_time = refund_time;
        }

        public String getRefund_price() {
            return refund_price;
        }

        public void setRefund_price(String refund_price) {
            this.refund_price = refund_price;
        }

        public String getRefund_content() {
            return refund_content;
        }

        public void setRefund_content(String refund_content) {
            this.refund_content = refund_content;
        }

        public GoodsInfoBean getGoods_info() {
            return goods_info;
        }

        public void setGoods_info(GoodsInfoBean goods_info) {
            this.goods_info = goods_info;
        }

        public int getRefund_number() {
            return refund_number;
        }

        public void setRefund_number(int refund_number) {
            this.refund_number = refund_number;
        }

        /**
         * Carries six of the s_ fields used by the order goods classes, with no cid or s_type, and
         * is not Parcelable.
         */
        public static class GoodsInfoBean {

            private String s_name;
            private String s_cover;
            private String s_specifications;
            private String s_price;
            private int s_number;
            private int s_id;

            public String getS_name() {
                return s_name;
            }

            public void setS_name(String s_name) {
                this.s_name = s_name;
            }

            public String getS_cover() {
                return s_cover;
            }

            public void setS_cover(String s_cover) {
                this.s_cover = s_cover;
            }

            public String getS_specifications() {
                return s_specifications;
            }

            public void setS_specifications(String s_specifications) {
                this.s_specifications = s_specifications;
            }

            public String getS_price() {
                return s_price;
            }

            public void setS_price(String s_price) {
                this.s_price = s_price;
            }

            public int getS_number() {
                return s_number;
            }

            public void setS_number(int s_number) {
                this.s_number = s_number;
            }

            public int getS_id() {
                return s_id;
            }

            public void setS_id(int s_id) {
                this.s_id = s_id;
            }
        }
    }

    /**
     * The same five seller fields that MarketOrderDetailsBean.OrderBean holds inline, grouped here
     * into their own object, which is null until setShop_info is called.
     */
    public static class ShopInfoBean {

        private String sell_head;
        private int sellid;
        private String sell_name;
        private String sell_mobile;
        private String sell_im;

        public String getSell_head() {
            return sell_head;
        }

        public void setSell_head(String sell_head) {
            this.sell_head = sell_head;
        }

        public int getSellid() {
            return sellid;
        }

        public void setSellid(int sellid) {
            this.sellid = sellid;
        }

        public String getSell_name() {
            return sell_name;
        }

        public void setSell_name(String sell_name) {
            this.sell_name = sell_name;
        }

        public String getSell_mobile() {
            return sell_mobile;
        }

        public void setSell_mobile(String sell_mobile) {
            this.sell_mobile = sell_mobile;
        }

        public String getSell_im() {
            return sell_im;
        }

        public void setSell_im(String sell_im) {
            this.sell_im = sell_im;
        }
    }
}
