package com.sc.qianlian.hanfumen.bean;

/**
 * A submitted course or activity order: its id, the payment code (sn) and the amount.
 */
public class OrderSn {
    private int id;
    private String sn;
    private String pay_money;

    public int getId() {
        return id;
    }

    public String getSn() {
        return sn;
    }

    public String getPay_money() {
        return pay_money;
    }
}
