package com.sc.qianlian.hanfumen.bean;

/**
 * Unread message counts (getMsgRedPoint). Nothing reads them yet, so no field is declared.
 */
public class MsgRedPointBean {
}
