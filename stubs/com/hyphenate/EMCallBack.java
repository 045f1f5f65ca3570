// Stand-in for the Hyphenate chat SDK's EMCallBack: the outcome of a login or logout.
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    default void onProgress(int progress, String status) {
    }
}
