package com.sc.qianlian.hanfumen.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money arithmetic on decimal strings ("12.50"); results have two decimals.
 */
public class NumberUtil {

    public static String add(String a, String b) {
        return money(num(a).add(num(b)));
    }

    public static String AmultiplyB(String a, String b) {
        return money(num(a).multiply(num(b)));
    }

    /**
     * Negative, 0 or positive as a is less than, equal to or greater than b.
     */
    public static int A_compare_B(String a, String b) {
        return num(a).compareTo(num(b));
    }

    /** An empty or missing amount (a cleared field, a balance not loaded yet) counts as 0. */
    private static BigDecimal num(String s) {
        return s == null || s.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(s.trim());
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
