package com.sc.qianlian.hanfumen.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class APPUtils {

    /**
     * The installed app's versionCode, or 0 when it cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * True when user_id is the logged-in user.
     */
    public static boolean isUser(int user_id) {
        return LoginUtil.isLogin() && user_id == (int) SPUtil.get("userid", SPUtil.Type.INT);
    }
}
