/*
 * Immutable holder of one fragment, which MultistageTandemFragment puts into its head container
 * with a replace transaction.
 */
package com.sc.qianlian.hanfumen.base.multistage.bean;

import android.support.v4.app.Fragment;

/**
 * The head of a MultistageTandemFragment: the fragment shown above the tabs.
 */
public class HeadTitleFragmentAndListenerBean {
    private final Fragment headFragment;

    /**
     * Reachable only through create; a null fragment is stored as it is.
     */
    private HeadTitleFragmentAndListenerBean(Fragment headFragment) {
        this.headFragment = headFragment;
    }

    public static HeadTitleFragmentAndListenerBean create(Fragment headFragment) {
        return new HeadTitleFragmentAndListenerBean(headFragment);
    }

    public Fragment getHeadFragment() {
        return headFragment;
    }
}
