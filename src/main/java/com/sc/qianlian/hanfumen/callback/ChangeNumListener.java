/*
 * Callback contract reporting a new integer count for the item identified by a string id.
 */
package com.sc.qianlian.hanfumen.callback;

public interface ChangeNumListener {
    void onNumChange(String id,int newNum);
}
