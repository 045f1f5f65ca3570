/*
 * Callback contract that hands back a list of goods strings when it finishes.
 */
package com.sc.qianlian.hanfumen.callback;

import java.util.List;

public interface GetGoodsServerCallBack {
    void onFinish(List<String>goods);
}
