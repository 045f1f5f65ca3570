// Stand-in for JShare's JShareInterface: no sign-in service here; a user-info request completes with a plain UserInfo
// whose origin data carries a device-local id (made once, kept in SharedPreferences) as the unionid and a plain nickname.
package cn.jiguang.share.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

import cn.jiguang.share.android.model.UserInfo;

public class JShareInterface {

    /** The action code of a user-info request. */
    public static final int ACTION_USER_INFO = 8;
    /** The error code for "this platform's service is not available". */
    public static final int ERROR_UNAVAILABLE = 40009;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Reports onComplete on the main thread with this device's plain user info. */
    public static void getUserInfo(final String platformName, final AuthListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(new Platform(platformName), ACTION_USER_INFO, new UserInfo("{\"unionid\":\""
                        + deviceId() + "\",\"nickname\":\"微信用户\",\"headimgurl\":\"\",\"sex\":0}"));
            }
        });
    }

    private static synchronized String deviceId() {
        SharedPreferences prefs;
        try {
            prefs = ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null))
                    .getSharedPreferences("jshare_standin", Context.MODE_PRIVATE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        String id = prefs.getString("unionid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("unionid", id).apply();
        }
        return id;
    }
}
