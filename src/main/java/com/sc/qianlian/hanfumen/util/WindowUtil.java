package com.sc.qianlian.hanfumen.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class WindowUtil {

    /**
     * Lays the screen out under the status bar (which gets statusColorRes) and colours the
     * navigation bar with navigationColorRes. Bars that sit at the top then need
     * addStatusBarHeight.
     */
    public static void setWindow(Activity activity, int statusColorRes, int navigationColorRes) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtil.setStatusBarColor(activity, statusColorRes);
        StatusBarUtil.setNavigationBarColor(activity, navigationColorRes);
    }

    /**
     * Pads the bar by the status bar's height, so its content starts below the status bar.
     */
    public static void addStatusBarHeight(Activity activity, LinearLayout bar) {
        if (bar == null) {
            return;
        }
        bar.setPadding(bar.getPaddingLeft(), bar.getPaddingTop() + StatusBarUtil.getStatusBarHeight(activity),
                bar.getPaddingRight(), bar.getPaddingBottom());
    }
}
