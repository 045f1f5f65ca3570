package com.sc.qianlian.hanfumen.jpush;

public class JPushUtil {

    /**
     * True for null, an empty or blank string.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
