/*
 * Read-only model of a city list response, holding two lists: hot cities and all cities. Both
 * nested types carry the same four fields (id, name, pinyin and initial) but stay separate
 * classes. Neither list has a setter or constructor, so each stays null unless it is filled
 * reflectively.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

/**
 * Hot cities and all cities (sorted by initial, then pinyin).
 */
public class CityListBean {
    private List<HotcityBean> hotcity;
    private List<CityBean> city;

    public List<HotcityBean> getHotcity() {
        return hotcity;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public static class HotcityBean {
        private int id;
        private String name;
        private String pinyin;
        private String initial;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPinyin() {
            return pinyin;
        }

        public String getInitial() {
            return initial;
        }
    }

    /**
     * Shadows the top-level CityBean in this package, which has only id and name; inside this
     * class, CityBean, as on the city field, means this nested type.
     */
    public static class CityBean {
        private int id;
        private String name;
        private String pinyin;
        private String initial;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPinyin() {
            return pinyin;
        }

        public String getInitial() {
            return initial;
        }
    }
}
