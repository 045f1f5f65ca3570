/*
 * Base click listener that drops any click NoFastClickUtils.isFastClick reports as fast and passes
 * the rest to singleClick.
 */
package com.sc.qianlian.hanfumen.callback;

import android.view.View;

import com.sc.qianlian.hanfumen.util.NoFastClickUtils;

public abstract class OnMyClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (!NoFastClickUtils.isFastClick()) {
            singleClick(v);
        }
    }
    public abstract void singleClick(View v);
}
