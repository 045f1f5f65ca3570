/*
 * Read-only pair of a city's numeric id and its name.
 */
package com.sc.qianlian.hanfumen.bean;

/**
 * A service city.
 */
public class CityBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
