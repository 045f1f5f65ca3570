package com.sc.qianlian.hanfumen.util;

/**
 * Local logout; the caller logs out of the chat client itself.
 */
public class LogoutHelper {

    public static void logout() {
        LoginUtil.loginOut();
    }
}
