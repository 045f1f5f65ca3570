/* Part of the API server stand-in (see ApiServer): one request's parameters and session. */
package apistandin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Req {

    public final Map<String, String> params;
    private final Store store;

    Req(Store store, Map<String, String> params) {
        this.store = store;
        this.params = params;
    }

    public boolean has(String name) {
        String v = params.get(name);
        return v != null && !v.isEmpty();
    }

    /** A required parameter: a missing one is a 400 error. */
    public String str(String name) {
        if (!has(name)) {
            throw new ApiServer.ApiError(400, "缺少参数" + name);
        }
        return params.get(name);
    }

    public String str(String name, String def) {
        return has(name) ? params.get(name) : def;
    }

    public int i(String name) {
        try {
            return (int) Double.parseDouble(str(name));
        } catch (NumberFormatException e) {
            throw new ApiServer.ApiError(400, "参数错误" + name);
        }
    }

    public int i(String name, int def) {
        return has(name) ? i(name) : def;
    }

    public double d(String name) {
        try {
            return Double.parseDouble(str(name));
        } catch (NumberFormatException e) {
            throw new ApiServer.ApiError(400, "参数错误" + name);
        }
    }

    /** The logged-in user's id: a missing or wrong userid/token pair is a 401 error. */
    public int uid() {
        Integer uid = uidOrNull();
        if (uid == null) {
            throw new ApiServer.ApiError(401, "请先登录");
        }
        return uid;
    }

    /** The logged-in user's id, or null when the request carries no valid session. */
    public Integer uidOrNull() {
        if (!has("userid") || !has("token")) {
            return null;
        }
        int uid;
        try {
            uid = Integer.parseInt(params.get("userid"));
        } catch (NumberFormatException e) {
            return null;
        }
        return params.get("token").equals(store.sessions.get(uid)) ? uid : null;
    }

    public Store.User user() {
        return store.users.get(uid());
    }

    /** The page p (1-based) of rows items; a page past the end is empty. */
    public <T> List<T> page(List<T> all) {
        int p = Math.max(1, i("p", 1));
        int rows = Math.max(1, i("rows", 20));
        int from = (p - 1) * rows;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + rows)));
    }
}
