/*
 * Holds one set of fabulous data in three forms, a String, an int count and a list of Strings,
 * each set on its own with no check that they agree.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

public class DynamicZanBean {
    private String dynamic_fabulous_str;
    private int fabulous_num;
    /**
     * Stored as the caller's list reference; null until set.
     */
    private List<String> dynamic_fabulous_arr;

    public String getDynamic_fabulous_str() {
        return dynamic_fabulous_str;
    }

    public void setDynamic_fabulous_str(String dynamic_fabulous_str) {
        this.dynamic_fabulous_str = dynamic_fabulous_str;
    }

    public int getFabulous_num() {
        return fabulous_num;
    }

    public void setFabulous_num(int fabulous_num) {
        this.fabulous_num = fabulous_num;
    }

    public List<String> getDynamic_fabulous_arr() {
        return dynamic_fabulous_arr;
    }

    public void setDynamic_fabulous_arr(List<String> dynamic_fabulous_arr) {
        this.dynamic_fabulous_arr = dynamic_fabulous_arr;
    }
}
