/*
 * Callback reporting a changed value at a list position along with its maximum and minimum bounds.
 */
package com.sc.qianlian.hanfumen.callback;

public interface OnChangeNumListener {
    void onNumChange(String value, int position, int maxNum, int minNum);
}
