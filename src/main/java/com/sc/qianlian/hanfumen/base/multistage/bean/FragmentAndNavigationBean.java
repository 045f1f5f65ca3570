/*
 * Immutable pair built only through create; MultistageTandemFragment reads it to fill one
 * ViewPager page and label that page's tab.
 */
package com.sc.qianlian.hanfumen.base.multistage.bean;

import android.support.v4.app.Fragment;

/**
 * One tab of a MultistageTandemFragment: its title and the fragment shown under it.
 */
public class FragmentAndNavigationBean {
    private final String title;
    private final Fragment fragment;

    /**
     * Private, so create is the only way to build one; neither value is checked for null.
     */
    private FragmentAndNavigationBean(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    public static FragmentAndNavigationBean create(String title, Fragment fragment) {
        return new FragmentAndNavigationBean(title, fragment);
    }

    public String getTitle() {
        return title;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
