/*
 * Holds one evaluation the user wrote. It covers the goods involved (id, name, cover, price, count
 * and invalid flag), the buyer's name and image, the score with its time, the text with pictures,
 * and the shop's name and content. Every field is only read through getters.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

/**
 * One of the user's own evaluations (getMineEvaluation).
 */
public class MineEvaluationBean {
    private int goods_id;
    private String goods_name;
    private String goods_cover;
    /**
     * Kept as text exactly as sent, so no rounding or number parsing happens here.
     */
    private String goods_price;
    private int goods_num;
    /**
     * An int flag that reads as 0 when the data lacks it.
     */
    private int is_commodity_Invalid;
    private String buy_name;
    private String buy_img;
    /**
     * A float, so fractional scores such as 4.5 are kept. An absent score reads as 0.
     */
    private float score;
    private String score_time;
    private String content;
    /**
     * Picture URLs. The field is null rather than empty when none were sent.
     */
    private List<String> img;
    private String shop_name;
    private String shop_content;

    public int getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_cover() {
        return goods_cover;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public int getIs_commodity_Invalid() {
        return is_commodity_Invalid;
    }

    public String getBuy_name() {
        return buy_name;
    }

    public String getBuy_img() {
        return buy_img;
    }

    public float getScore() {
        return score;
    }

    public String getScore_time() {
        return score_time;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImg() {
        return img;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_content() {
        return shop_content;
    }
}
