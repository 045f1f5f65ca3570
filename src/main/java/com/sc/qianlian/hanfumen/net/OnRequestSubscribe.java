package com.sc.qianlian.hanfumen.net;

/**
 * Result of one request, delivered on the main thread: onSuccess or onError, then always onFinished.
 */
public interface OnRequestSubscribe<T> {
    void onSuccess(T data);

    void onError(Exception ex);

    void onFinished();
}
