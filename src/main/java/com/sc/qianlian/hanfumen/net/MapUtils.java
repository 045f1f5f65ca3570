package com.sc.qianlian.hanfumen.net;

import com.sc.qianlian.hanfumen.util.SPUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters of one API call, sent as form fields.
 */
public class MapUtils {
    private final Map<String, String> body = new LinkedHashMap<>();

    private MapUtils() {
    }

    /** Empty parameter map. */
    public static MapUtils create() {
        return new MapUtils();
    }

    /** Parameter map holding the session (userid, token) when a user is logged in. */
    public static MapUtils createToken() {
        MapUtils map = new MapUtils();
        Object token = SPUtil.get("token", SPUtil.Type.STR);
        if (token != null && !"".equals(token)) {
            map.putBody("userid", SPUtil.get("userid", SPUtil.Type.INT));
            map.putBody("token", token);
        }
        return map;
    }

    public MapUtils putBody(String key, Object value) {
        if (value != null) {
            body.put(key, String.valueOf(value));
        }
        return this;
    }

    Map<String, String> getBody() {
        return body;
    }
}
