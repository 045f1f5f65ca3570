/*
 * Gives a centred TextView with equal padding, gray text and a fixed refreshing message. It serves
 * as a SmartRefreshLayout header through the RefreshHeader interface, and the text does not change
 * with the refresh state in this code.
 */
package com.sc.qianlian.hanfumen.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.sc.qianlian.hanfumen.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Pull-down header of the Mine page: a line of text shown while refreshing.
 */
public class MyTopRefreshHeader extends TextView implements RefreshHeader {

    public MyTopRefreshHeader(Context context) {
        // Delegates so that both constructors share the styling in the two-argument one.
        this(context, null);
    }

    public MyTopRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = getResources().getDimensionPixelSize(R.dimen.widgets_refresh_padding);
        setPadding(pad, pad, pad, pad);
        setTextColor(getResources().getColor(R.color.widgets_text_gray));
        setText("正在刷新...");
    }
}
