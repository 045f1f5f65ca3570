/*
 * Callback contract delivering three strings, uid, color_id and kc_usize, together as one result.
 */
package com.sc.qianlian.hanfumen.callback;

public interface ChooseResultCallBack {
    void onResult(String uid, String color_id, String kc_usize);
}
