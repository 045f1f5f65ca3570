/*
 * Callback contract that returns a single string value as its result.
 */
package com.sc.qianlian.hanfumen.callback;

public interface GetPwdCallBack {
    void onResult(String value);
}
