package com.sc.qianlian.hanfumen.util;

public class RegularUtil {

    /**
     * A nickname fit to show: a phone number gets its middle four digits masked, and with
     * maxLength > 0 a longer name is cut to that many characters plus "…". null gives "".
     */
    public static String getNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (nickname.matches("1\\d{10}")) {
            return nickname.substring(0, 3) + "****" + nickname.substring(7);
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "…";
        }
        return nickname;
    }
}
