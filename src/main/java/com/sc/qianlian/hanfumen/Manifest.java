/*
 * Holds one permission name string for JPush messages, nested under permission.
 */
package com.sc.qianlian.hanfumen;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.sc.qianlian.tumi.permission.JPUSH_MESSAGE";
    }
}
