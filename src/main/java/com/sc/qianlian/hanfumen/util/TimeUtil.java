package com.sc.qianlian.hanfumen.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.sc.qianlian.hanfumen.EventCode;
import com.sc.qianlian.hanfumen.bean.Event;

/**
 * Time helpers: the request timestamp and the order countdowns.
 */
public class TimeUtil {

    /**
     * Unix time in seconds, as decimal text.
     */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * Counts the given seconds down once a second in the TextView ("N天HH:MM:SS" past a day). When
     * it ticks down to 0 it posts DAOJISHIFINISH (17895728), so the order screen reloads. The
     * caller keeps the Handler to stop it (removeCallbacksAndMessages(null)).
     */
    public static Handler getReturnTime(long seconds, final TextView textView) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final long[] left = {Math.max(0, seconds)};
        handler.post(new Runnable() {
            @Override
            public void run() {
                long s = left[0];
                String hms = String.format("%02d:%02d:%02d", s % 86400 / 3600, s % 3600 / 60, s % 60);
                textView.setText(s >= 86400 ? s / 86400 + "天" + hms : hms);
                if (s > 0) {
                    left[0] = s - 1;
                    handler.postDelayed(this, 1000);
                    if (s == 1) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBusUtil.sendEvent(new Event<>(EventCode.DAOJISHIFINISH));
                            }
                        }, 1000);
                    }
                }
            }
        });
        return handler;
    }
}
