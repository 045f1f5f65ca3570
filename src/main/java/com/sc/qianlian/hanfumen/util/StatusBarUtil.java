/*
 * Reads the status bar height from the system dimension and colours the status and navigation bars
 * from colour resources.
 */
package com.sc.qianlian.hanfumen.util;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

public class StatusBarUtil {

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimension, so the height falls
        // back to 0.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * colorRes is a colour resource id.
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        // The colour only shows once the window draws system bar backgrounds, which
        // WindowUtil.setWindow turns on.
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /**
     * colorRes is a colour resource id.
     */
    public static void setNavigationBarColor(Activity activity, int colorRes) {
        activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, colorRes));
    }
}
