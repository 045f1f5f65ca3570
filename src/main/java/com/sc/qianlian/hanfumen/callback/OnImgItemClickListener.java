/*
 * Callback that reports a clicked image item by its url string.
 */
package com.sc.qianlian.hanfumen.callback;

public interface OnImgItemClickListener {
    void onItemClick(String url);
}
