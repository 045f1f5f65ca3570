package com.sc.qianlian.hanfumen.bean;

/**
 * An EventBus message: an event code (see EventCode and the int literals the screens use) and
 * an optional payload.
 */
public class Event<T> {
    private int code;
    private T data;

    public Event(int code) {
        this.code = code;
    }

    public Event(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
