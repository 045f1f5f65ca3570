package com.sc.qianlian.hanfumen.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class QiNiUtils {

    /**
     * A new, unique object name for an upload ("hanfumen/yyyyMMdd/<random>"); callers add the
     * extension.
     */
    public static String getKey() {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        return "hanfumen/" + day + "/" + UUID.randomUUID().toString().replace("-", "");
    }
}
