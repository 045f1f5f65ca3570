/*
 * Holds two balance values with plain getters and setters: foraging_money as an int and money as a
 * String, neither checked nor converted.
 */
package com.sc.qianlian.hanfumen.bean;

public class BalanceCodeBean {
    private int foraging_money;
    private String money;

    public int getForaging_money() {
        return foraging_money;
    }

    public void setForaging_money(int foraging_money) {
        this.foraging_money = foraging_money;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
