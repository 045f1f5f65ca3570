package com.sc.qianlian.hanfumen.bean;

import java.util.List;

/**
 * Districts of a city (elements are the greenDAO entity InfoBean).
 */
public class AreaBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }
}
