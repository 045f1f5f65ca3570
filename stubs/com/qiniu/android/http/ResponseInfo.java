// Stand-in for Qiniu's http.ResponseInfo: the HTTP status of an upload and its error, if any.
package com.qiniu.android.http;

public final class ResponseInfo {

    /** Status for a failure before any HTTP answer (no host, no file, network error). */
    public static final int NETWORK_ERROR = -1;
    /** Status for an upload cancelled before it was sent. */
    public static final int CANCELLED = -2;

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{ResponseInfo status:" + statusCode + ", error:" + error + "}";
    }
}
