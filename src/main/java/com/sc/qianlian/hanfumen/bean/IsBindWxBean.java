/*
 * Holds a user id, two balance values and three binding flags, all as plain fields with getters
 * and setters.
 */
package com.sc.qianlian.hanfumen.bean;

public class IsBindWxBean {
    private int foraging_money;
    /**
     * ismobile, isqq and iswx are ints, not booleans, so any int value is stored without checks;
     * unset ones read 0.
     */
    private int ismobile;
    private int isqq;
    private int userid;
    private int iswx;
    /**
     * money is a String while foraging_money is an int.
     */
    private String money;

    public int getForaging_money() {
        return foraging_money;
    }

    public void setForaging_money(int foraging_money) {
        this.foraging_money = foraging_money;
    }

    public int getIsmobile() {
        return ismobile;
    }

    public void setIsmobile(int ismobile) {
        this.ismobile = ismobile;
    }

    public int getIsqq() {
        return isqq;
    }

    public void setIsqq(int isqq) {
        this.isqq = isqq;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getIswx() {
        return iswx;
    }

    public void setIswx(int iswx) {
        this.iswx = iswx;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
