package com.sc.qianlian.hanfumen.util;

import android.os.SystemClock;

public class NoFastClickUtils {

    private static final long MIN_GAP_MS = 500;
    private static long lastClickTime = -MIN_GAP_MS;

    /**
     * True for a tap less than half a second after the last accepted one (it should be dropped).
     */
    public static boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        if (now - lastClickTime < MIN_GAP_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
