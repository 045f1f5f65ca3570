// Stand-in for JShare's JShareInterface: no sign-in service here, so a user-info request reports that it is unavailable.
package cn.jiguang.share.android.api;

import android.os.Handler;
import android.os.Looper;

public class JShareInterface {

    /** The action code of a user-info request. */
    public static final int ACTION_USER_INFO = 8;
    /** The error code for "this platform's service is not available". */
    public static final int ERROR_UNAVAILABLE = 40009;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Reports onError on the main thread: no account is signed in. */
    public static void getUserInfo(final String platformName, final AuthListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new Platform(platformName), ACTION_USER_INFO, ERROR_UNAVAILABLE,
                        new UnsupportedOperationException(platformName + " sign-in is not available"));
            }
        });
    }
}
