package com.sc.qianlian.hanfumen.util;

public class SafeUtil {

    /**
     * True for a non-null, non-empty string.
     */
    public static boolean isStrSafe(String s) {
        return s != null && !s.isEmpty();
    }
}
