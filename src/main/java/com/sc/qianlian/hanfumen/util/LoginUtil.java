package com.sc.qianlian.hanfumen.util;

/**
 * Login state: a user is logged in while a session token is stored.
 */
public class LoginUtil {

    private static final String[] LOGIN_KEYS = {"userid", "token", "username", "userhead", "mobile",
            "userim", "userimpwd", "is_payword", "usercode", "login_token", "imSuccess"};

    public static boolean isLogin() {
        return !"".equals(SPUtil.get("token", SPUtil.Type.STR));
    }

    public static boolean isTourist() {
        return !isLogin();
    }

    /**
     * Clears the stored login on this device.
     */
    public static void loginOut() {
        for (String key : LOGIN_KEYS) {
            SPUtil.remove(key);
        }
    }
}
