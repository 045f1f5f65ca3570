/*
 * Contract for selectable entries exposing an int id, a display name and an untyped extra
 * argument.
 */
package com.sc.qianlian.hanfumen.callback;

public interface ISelectAble {
    int getId();

    String getName();

    Object getArg();
}
