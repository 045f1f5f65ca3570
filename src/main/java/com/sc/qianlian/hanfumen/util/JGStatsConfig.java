package com.sc.qianlian.hanfumen.util;

import java.util.Map;

import android.content.Context;

/**
 * Analytics hook. The statistics service is not part of this build: events are only logged.
 */
public class JGStatsConfig {

    private static final JGStatsConfig INSTANCE = new JGStatsConfig();

    public static JGStatsConfig getInstance() {
        return INSTANCE;
    }

    public void onLoginEvent(Context context, Map<String, String> extra) {
        NToast.log("login event " + extra);
    }
}
