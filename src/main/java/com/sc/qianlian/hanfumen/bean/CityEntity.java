/*
 * Mutable row model for a city list. Its setters let code build each row itself, header rows
 * included, rather than only read parsed data.
 */
package com.sc.qianlian.hanfumen.bean;

/**
 * One row of the city list: a city (myType 0) or a letter header (myType 1).
 */
public class CityEntity {
    private int id;
    private String name;
    private String pinyin;
    private String initial;
    /**
     * Plain int with no check, so any value other than 0 or 1 is kept as given; a new entity
     * defaults to 0.
     */
    private int myType;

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

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public int getMyType() {
        return myType;
    }

    public void setMyType(int myType) {
        this.myType = myType;
    }
}
