package com.sc.qianlian.hanfumen.net;

/**
 * The server answered with an error envelope (code != 200). getMessage() is the server's message.
 * Network failures are not of this kind: they reach onError as java.io.IOException.
 */
public class ApiException extends Exception {
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
