package com.sc.qianlian.hanfumen.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.sc.qianlian.hanfumen.net.ApiException;

import java.io.IOException;

/**
 * Toasts and log lines. init runs once from the Application.
 */
public class NToast {

    private static final String TAG = "hanfumen";
    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static void show(String text) {
        if (text != null && context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void log(String text) {
        Log.d(TAG, "" + text);
    }

    public static boolean isNetException(Exception ex) {
        return ex instanceof IOException;
    }

    /**
     * A request failed: network failures get the network text, server refusals their own
     * message, anything else (e.g. an answer that could not be read) a general text.
     */
    public static void parsingException(Exception ex) {
        log("request failed: " + ex);
        if (isNetException(ex)) {
            show("网络连接失败，请检查网络后重试");
        } else if (ex instanceof ApiException) {
            show(ex.getMessage());
        } else {
            show("数据异常，请稍后重试");
        }
    }
}
