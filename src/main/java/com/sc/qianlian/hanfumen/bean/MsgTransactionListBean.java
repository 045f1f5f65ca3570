/*
 * Holds one order message: display strings, the order's code and id, and a type that says which
 * kind of order the id belongs to.
 */
package com.sc.qianlian.hanfumen.bean;

/**
 * An order message; type 1 course order, 2 market order, 3 activity order.
 */
public class MsgTransactionListBean {
    private String title;
    private String img;
    private String content_s;
    private String create_ti;
    private String order_sn;
    private int order_id;
    /**
     * An absent type reads as 0, which matches none of the three kinds listed above.
     */
    private int type;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getContent_s() {
        return content_s;
    }

    public String getCreate_ti() {
        return create_ti;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public int getOrder_id() {
        return order_id;
    }

    public int getType() {
        return type;
    }
}
