package com.sc.qianlian.hanfumen.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.sc.qianlian.hanfumen.net.base.BaseBean;

/**
 * Parses a response body with Gson into T (a BaseBean) and hands the result to the subscriber
 * on the main thread: onSuccess for code 200, onError otherwise, then onFinished.
 */
public class BaseCallBack<T> {
    private static final Gson GSON = new Gson();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final TypeToken<T> typeToken;
    private final OnRequestSubscribe<T> call;

    public BaseCallBack(TypeToken<T> typeToken, OnRequestSubscribe<T> call) {
        this.typeToken = typeToken;
        this.call = call;
    }

    /** Called off the main thread with the body, or with the network error (body null). */
    void complete(String body, Exception error) {
        T bean = null;
        Exception ex = error;
        if (ex == null) {
            try {
                bean = GSON.fromJson(body, typeToken.getType());
                if (bean == null) {
                    ex = new JsonParseException("empty response");
                } else if (bean instanceof BaseBean && ((BaseBean<?>) bean).getCode() != 200) {
                    BaseBean<?> base = (BaseBean<?>) bean;
                    ex = new ApiException(base.getCode(), base.getMessage());
                }
            } catch (RuntimeException e) {
                ex = e;
            }
        }
        final T result = bean;
        final Exception failure = ex;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (call == null) {
                    return;
                }
                if (failure != null) {
                    call.onError(failure);
                } else {
                    call.onSuccess(result);
                }
                call.onFinished();
            }
        });
    }
}
