package com.sc.qianlian.hanfumen.bean;

/**
 * A submitted market order: its id, the payment code and the total.
 */
public class OrderBuyNowSubmitBean {
    private int id;
    private String order_code;
    private String total;

    public int getId() {
        return id;
    }

    public String getOrder_code() {
        return order_code;
    }

    public String getTotal() {
        return total;
    }
}
