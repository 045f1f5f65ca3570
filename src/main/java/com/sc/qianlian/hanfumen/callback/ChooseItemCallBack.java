/*
 * Callback contract that passes one int index when an item is clicked.
 */
package com.sc.qianlian.hanfumen.callback;

public interface ChooseItemCallBack {
    void onItemClick(int i);
}
