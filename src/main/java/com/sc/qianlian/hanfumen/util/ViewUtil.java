package com.sc.qianlian.hanfumen.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtil {

    /** Gap in dp between grid cells and at the screen edges. */
    private static final int GAP_DP = 10;

    /**
     * Makes the view as wide as one of num cells across the screen, gaps between and around them
     * taken off.
     */
    public static void setNumOfScreenWidth(Context context, View view, int num) {
        int gaps = ScreenUtil.dp2px(context, GAP_DP) * (num + 1);
        setWidth(view, (ScreenUtil.getScreenWidth(context) - gaps) / num);
    }

    /**
     * Makes the view exactly a num-th of the screen width.
     */
    public static void setNumOfScreenWidthNoPadding(Context context, View view, int num) {
        setWidth(view, ScreenUtil.getScreenWidth(context) / num);
    }

    /**
     * Makes the view's height equal to the width set before.
     */
    public static void setWidthIsHeight(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = params.width;
        view.setLayoutParams(params);
    }

    private static void setWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.width = width;
        view.setLayoutParams(params);
    }
}
