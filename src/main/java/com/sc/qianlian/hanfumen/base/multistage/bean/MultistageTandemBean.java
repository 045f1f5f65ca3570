/*
 * Mutable holder whose setters return this for chaining; MultistageTandemFragment shows nothing
 * unless both values are set and the list is non-empty.
 */
package com.sc.qianlian.hanfumen.base.multistage.bean;

import java.util.ArrayList;

/**
 * What a MultistageTandemFragment shows: a head and its tabs, in list order.
 */
public class MultistageTandemBean {
    private HeadTitleFragmentAndListenerBean titleBean;
    private ArrayList<FragmentAndNavigationBean> navigationBeans;

    public MultistageTandemBean setTitleBean(HeadTitleFragmentAndListenerBean titleBean) {
        this.titleBean = titleBean;
        return this;
    }

    /**
     * Stores the caller's list itself, so changes made to it before the fragment's view is created
     * are shown.
     */
    public MultistageTandemBean setNavigationBeans(ArrayList<FragmentAndNavigationBean> navigationBeans) {
        this.navigationBeans = navigationBeans;
        return this;
    }

    public HeadTitleFragmentAndListenerBean getTitleBean() {
        return titleBean;
    }

    public ArrayList<FragmentAndNavigationBean> getNavigationBeans() {
        return navigationBeans;
    }
}
