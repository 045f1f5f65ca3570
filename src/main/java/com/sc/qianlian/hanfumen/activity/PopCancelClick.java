/*
 * Closes the DynamicBottomToTopPop it was built with; MorePopClick passes in the popup it shows,
 * so cancel dismisses that instance.
 */
package com.sc.qianlian.hanfumen.activity;

import android.view.View;

import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.weiget.DynamicBottomToTopPop;

class PopCancelClick extends OnMyClickListener {

    private DynamicBottomToTopPop pop;

    public PopCancelClick(DynamicBottomToTopPop pop) {
        this.pop = pop;
    }

    @Override
    public void singleClick(View v) {
        pop.dismiss();
    }
}
