/*
 * Click callback passing the clicked view and two int indexes, named one and two.
 */
package com.sc.qianlian.hanfumen.callback;

import android.view.View;

public interface OnSearchPopItemClickListener {
    void onItemClick(View view, int one, int two);
}
