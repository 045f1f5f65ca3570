package com.sc.qianlian.hanfumen.bean;

/**
 * A district or business circle of a city (getArea), also kept in the greenDAO table of
 * db.InfoBeanDao. id is the primary key; lv and name are plain columns.
 */
public class InfoBean {
    private Long id;
    private int lv;
    private String name;

    public InfoBean() {
    }

    public InfoBean(Long id, int lv, String name) {
        this.id = id;
        this.lv = lv;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getLv() {
        return lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
