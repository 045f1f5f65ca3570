package com.sc.qianlian.hanfumen.net.base;

/**
 * Response envelope of every API call: {"code":200,"message":"...","data":...}. code 200 means
 * success; any other code is a failure whose message is meant for the user.
 */
public class BaseBean<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
