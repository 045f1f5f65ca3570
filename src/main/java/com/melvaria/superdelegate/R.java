package com.melvaria.superdelegate;

/**
 * 类是程序中所有资源的索引。
 */
public final class R {

    public static final class string {
        
        /**
         * 应用程序名称
         */
        public static final int app_name = 0x7f0e00a7;
    }
}
