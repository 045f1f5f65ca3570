/*
 * Part of the API server stand-in (see ApiServer): the user side of the API (account and login, addresses, cities
 * and regions, app update and welcome ad, share content, upload token) plus the upload protocol (/upload, /files/)
 * and the small web pages the app opens (/h5/). Posts, circles, videos, home pages, messages and search are in
 * UserSideFeed.
 */
package apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

final class UserSide {

    static final String SECRET = "YOUR_APP_SECRET";

    final ApiServer server;
    final Store store;
    private final Random random = new Random();
    /** Region tree (province -> city -> county) and lookups by id. */
    private final JsonArray regions;
    private final Map<Integer, String> regionName = new HashMap<>();
    private final Map<Integer, Integer> regionLevel = new HashMap<>();
    private final Map<Integer, Integer> regionParent = new HashMap<>();
    /** userids that passed step one of setting a pay password / changing the phone. */
    private final Set<Integer> payPwdAllowed = new HashSet<>();
    private final Set<Integer> phoneChangeAllowed = new HashSet<>();
    private final Map<Integer, String> registrationIds = new HashMap<>();
    /** Upload tokens issued by getQiNiuToken; uploaded files by key, and the host each came through. */
    private final Set<String> uploadTokens = new HashSet<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileHosts = new HashMap<>();
    /** The Host a raw JSON route's request came to, e.g. "http://127.0.0.1:40123". */
    private String requestHost;
    /** What people sent through the web pages, by page name. */
    private final Map<String, List<String>> pageForms = new HashMap<>();

    private UserSide(ApiServer server) {
        this.server = server;
        this.store = server.store;
        JsonElement tree = store.seed("regions");
        regions = tree == null ? new JsonArray() : tree.getAsJsonArray();
        indexRegions(regions, 1, 0);
        JsonElement users = store.seed("users");
        if (users != null) {
            for (JsonElement e : users.getAsJsonArray()) {
                Store.User u = server.gson.fromJson(e, Store.User.class);
                fillIds(u);
                if (!store.users.containsKey(u.id)) {
                    store.users.put(u.id, u);
                }
            }
        }
    }

    static void register(ApiServer server) {
        UserSide side = new UserSide(server);
        side.registerAccount();
        side.registerPlaces();
        side.registerOther();
        side.registerRaw();
        new UserSideFeed(side).register();
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    static ApiServer.ApiError fail(String message) {
        return new ApiServer.ApiError(400, message);
    }

    /** The base URL of this server as the app reaches it. */
    String base() {
        String host = System.getProperty(ApiServer.HOST_PROPERTY);
        return host != null && host.startsWith("http") ? host : server.host();
    }

    /** A stored file key (upload or seed) as a URL on this server; URLs stay as they are. */
    String url(String key) {
        if (key == null || key.isEmpty()) {
            return "";
        }
        if (key.contains("://")) {
            return key;
        }
        String host = fileHosts.get(key);
        return (host != null ? host : base()) + "/files/" + key;
    }

    List<String> urls(JsonElement keys) {
        List<String> list = new ArrayList<>();
        if (keys != null) {
            for (JsonElement e : keys.getAsJsonArray()) {
                list.add(url(e.getAsString()));
            }
        }
        return list;
    }

    static String str(JsonObject o, String key, String def) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : def;
    }

    static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    void fillIds(Store.User u) {
        if (u.im == null || u.im.isEmpty()) {
            u.im = "u" + u.id;
            u.imPwd = md5("im" + u.id).substring(0, 12);
        }
        if (u.usercode == null || u.usercode.isEmpty()) {
            u.usercode = "HF" + (100000 + u.id);
        }
    }

    /** Checks the sign of sendYzm / getQiNiuToken: md5(t + middle + md5((t - 1000) + secret)). */
    private void checkSign(Req req, String middle) {
        String t = req.str("timestamp");
        long seconds;
        try {
            seconds = Long.parseLong(t);
        } catch (NumberFormatException e) {
            throw fail("时间戳错误");
        }
        String want = md5(t + middle + md5((seconds - 1000) + SECRET));
        if (!want.equalsIgnoreCase(req.str("sign"))) {
            throw fail("签名错误");
        }
        if (Math.abs(System.currentTimeMillis() / 1000 - seconds) > 3600) {
            throw fail("请求已过期，请检查手机时间");
        }
    }

    /** Checks an SMS code (one use) sent to mobile. */
    private void useSms(Req req, String mobile) {
        String codeToken = req.has("code_token") ? req.str("code_token") : req.str("token");
        if (!store.checkSms(codeToken, mobile, req.str("code"))) {
            throw fail("验证码错误");
        }
        store.smsCodes.remove(codeToken);
    }

    Store.User byMobile(String mobile) {
        for (Store.User u : store.users.values()) {
            if (mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    private void indexRegions(JsonArray list, int level, int parent) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            int id = o.get("id").getAsInt();
            regionName.put(id, o.get("name").getAsString());
            regionLevel.put(id, level);
            regionParent.put(id, parent);
            if (o.has("children")) {
                indexRegions(o.getAsJsonArray("children"), level + 1, id);
            }
        }
    }

    /** "省-市-区" from region ids; unknown ids are left out. */
    String regionText(int... ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            String name = regionName.get(id);
            if (name != null) {
                sb.append(sb.length() > 0 ? "-" : "").append(name);
            }
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- §1 user / auth / account

    private void registerAccount() {
        onRawJson("/smssendapi", req -> {
            String mobile = req.str("mobile", "").trim();
            checkSign(req, mobile);
            if (!mobile.matches("1\\d{10}")) {
                throw fail("您的手机号不正确，请检查一下再尝试~");
            }
            if (req.i("type_r", 0) == 1) {
                Store.User owner = byMobile(mobile);
                if (owner != null && !Integer.valueOf(owner.id).equals(req.uidOrNull())) {
                    throw fail("该手机号已绑定其他账号");
                }
            }
            String code = String.format("%06d", random.nextInt(1000000));
            String codeToken = UUID.randomUUID().toString().replace("-", "");
            store.smsCodes.put(codeToken, new String[]{mobile, code});
            ApiServer.log("SMS code for " + mobile + ": " + code);
            throw new Ok("验证码已发送：" + code, codeToken);
        });
        server.on("/applogin.go", req -> {
            Store.User u;
            if (req.i("type") == 2) {
                String unionid = req.str("thirdSystemId");
                u = null;
                for (Store.User each : store.users.values()) {
                    if (unionid.equals(each.wxUnionid)) {
                        u = each;
                    }
                }
                if (u == null) {
                    u = newUser("");
                    u.wxUnionid = unionid;
                    u.head = req.str("head", "");
                    u.nickname = req.str("nickname", u.nickname);
                    u.sex = req.i("sex", 0);
                }
            } else {
                String mobile = req.str("mobile");
                useSms(req, mobile);
                u = byMobile(mobile);
                if (u == null) {
                    u = newUser(mobile);
                }
            }
            if (req.has("registrationid")) {
                registrationIds.put(u.id, req.str("registrationid"));
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            store.sessions.put(u.id, token);
            return m("userinfo", m("userid", u.id, "nickname", u.nickname, "head", url(u.head),
                    "ismobile", u.mobile.isEmpty() ? 0 : 1, "is_payword", u.payPwdMd5 == null ? 0 : 1,
                    "im_username", u.im, "im_password", u.imPwd),
                    "token", m("token", token, "userid", u.id));
        });
        server.on("/appsetcenter/personal_data.go", req -> {
            Store.User u = req.user();
            return m("info", m("head", url(u.head), "nickname", u.nickname, "sex", sexText(u.sex),
                    "birthday", u.birthday, "autograph", u.autograph, "city", regionText(u.province, u.city, u.county)));
        });
        server.on("/appsetcenter/edit_personal_data.go", req -> {
            Store.User u = req.user();
            u.autograph = req.str("autograph", u.autograph);
            u.birthday = req.str("birthday", u.birthday);
            u.head = req.str("head", u.head);
            u.nickname = req.str("nickname", u.nickname);
            if (req.has("sex")) {
                u.sex = "男".equals(req.str("sex")) ? 1 : "女".equals(req.str("sex")) ? 2 : 0;
            }
            u.province = req.i("provinceid", u.province);
            u.city = req.i("cityid", u.city);
            u.county = req.i("countyid", u.county);
            return m("head", url(u.head));
        });
        server.on("/appsetcenter/real_name_authentication.go", req -> {
            Store.User u = req.user();
            if (u.realName == null) {
                return m("type", 0, "info", null);
            }
            if (((Number) u.realName.get("type")).intValue() == 3) {
                int len = String.valueOf(u.realName.get("identity_num")).length();
                boolean ok = len == 15 || len == 18;
                u.realName.put("type", ok ? 1 : 2);
                u.realName.put("examine_details", ok ? "" : "身份证号码格式不正确");
            }
            return realNameBean(u);
        });
        server.on("/appsetcenter/submission_of_authentication.go", req -> {
            Store.User u = req.user();
            if (req.str("identity_name", "").trim().isEmpty() || req.str("identity_num", "").trim().isEmpty()
                    || !req.has("identity_a") || !req.has("identity_b")) {
                throw fail("请将以上信息填写完整在提交哦~！");
            }
            int id = u.realName == null ? store.newId() : ((Number) u.realName.get("id")).intValue();
            u.realName = m("id", id, "identity_name", req.str("identity_name").trim(),
                    "identity_num", req.str("identity_num").trim(), "identity_a", url(req.str("identity_a")),
                    "identity_b", url(req.str("identity_b")), "examine_details", "", "type", 3);
            return realNameBean(u);
        });
        server.on("/appmyhome/is_bind_wx.go", req -> {
            Store.User u = req.user();
            return m("ismobile", u.mobile.isEmpty() ? 0 : 1, "iswx", u.wxUnionid == null ? 0 : 1, "isqq", 0,
                    "userid", u.id, "money", Store.money(u.balance), "foraging_money", 0);
        });
        server.on("/appsetcenter/binding_wx.go", req -> {
            Store.User u = req.user();
            String unionid = req.str("openid");
            for (Store.User each : store.users.values()) {
                if (each != u && unionid.equals(each.wxUnionid)) {
                    throw fail("该微信已绑定其他账号");
                }
            }
            u.wxUnionid = unionid;
            throw new Ok("绑定成功", null);
        });
        server.on("/appmyhome/t_unbind.go", req -> {
            Store.User u = req.user();
            if (req.i("type") == 1) {
                if (u.mobile.isEmpty()) {
                    throw fail("请先绑定手机号再解绑微信");
                }
                u.wxUnionid = null;
            }
            throw new Ok("解绑成功", null);
        });
        server.on("/appsetcenter/set_payment_password_one.go", req -> {
            Store.User u = req.user();
            useSms(req, u.mobile);
            payPwdAllowed.add(u.id);
            return null;
        });
        server.on("/appsetcenter/set_payment_password_two.go", req -> {
            Store.User u = req.user();
            if (!payPwdAllowed.contains(u.id)) {
                throw fail("请先验证手机号");
            }
            String password = req.str("password");
            if (!password.equalsIgnoreCase(req.str("repassword"))) {
                throw fail("两次输入的密码不一致");
            }
            u.payPwdMd5 = password.toLowerCase();
            payPwdAllowed.remove(u.id);
            throw new Ok("支付密码设置成功", null);
        });
        server.on("/appsetcenter/replace_phone_number_one.go", req -> {
            Store.User u = req.user();
            useSms(req, u.mobile);
            phoneChangeAllowed.add(u.id);
            return null;
        });
        server.on("/appsetcenter/replace_phone_number_two.go", req -> {
            Store.User u = req.user();
            if (!phoneChangeAllowed.contains(u.id)) {
                throw fail("请先验证原手机号");
            }
            bindMobile(req, u);
            phoneChangeAllowed.remove(u.id);
            throw new Ok("绑定成功", null);
        });
        server.on("/applogins/three_party_binding_m.go", req -> {
            bindMobile(req, req.user());
            throw new Ok("绑定成功", null);
        });
        server.on("/appmyhome/replace_bg.go", req -> {
            Store.User u = req.user();
            u.bg = req.i("type") == 1 ? req.str("bg") : "";
            return m("background", background(u));
        });
        server.on("/appmyhome/hx_get_user_info.go", req -> {
            String im = req.str("im_id");
            for (Store.User u : store.users.values()) {
                if (im.equals(u.im)) {
                    return m("userid", u.id, "nickname", u.nickname, "head", url(u.head), "im_username", u.im,
                            "user_type", u.user_type);
                }
            }
            throw new ApiServer.ApiError(404, "用户不存在");
        });
    }

    private Store.User newUser(String mobile) {
        Store.User u = new Store.User();
        u.id = store.newId();
        u.mobile = mobile;
        u.nickname = mobile.length() >= 4 ? "汉服用户" + mobile.substring(mobile.length() - 4) : "汉服用户" + u.id;
        fillIds(u);
        store.users.put(u.id, u);
        return u;
    }

    private void bindMobile(Req req, Store.User u) {
        String mobile = req.str("mobile").trim();
        useSms(req, mobile);
        Store.User owner = byMobile(mobile);
        if (owner != null && owner != u) {
            throw fail("该手机号已绑定其他账号");
        }
        u.mobile = mobile;
    }

    static String sexText(int sex) {
        return sex == 1 ? "男" : sex == 2 ? "女" : "";
    }

    String background(Store.User u) {
        JsonElement def = store.seed("default_bg");
        return url(u.bg.isEmpty() && def != null ? def.getAsString() : u.bg);
    }

    private static Map<String, Object> realNameBean(Store.User u) {
        Map<String, Object> info = new LinkedHashMap<>(u.realName);
        Object type = info.remove("type");
        return m("type", type, "info", info);
    }

    /** Success whose message is not the default one: answered as code 200 with this message and data. */
    static final class Ok extends ApiServer.ApiError {
        final Object data;

        Ok(String message, Object data) {
            super(200, message);
            this.data = data;
        }
    }

    // ---------------------------------------------------------------- §2 addresses, cities, areas

    private void registerPlaces() {
        server.on("/appsetcenter/receiving_address.go", req -> {
            List<Store.Address> sorted = new ArrayList<>();
            for (Store.Address a : store.addressesOf(req.uid())) {
                sorted.add(a.isDefault == 1 ? 0 : sorted.size(), a);
            }
            List<Object> list = new ArrayList<>();
            for (Store.Address a : req.page(sorted)) {
                list.add(m("id", a.id, "name", a.name, "mobile", a.mobile, "address", a.fullText(), "default", a.isDefault));
            }
            return m("list", list);
        });
        server.on("/appsetcenter/del_address.go", req -> {
            List<Store.Address> list = store.addressesOf(req.uid());
            Store.Address a = address(req);
            list.remove(a);
            if (a.isDefault == 1 && !list.isEmpty()) {
                list.get(list.size() - 1).isDefault = 1;
            }
            throw new Ok("删除成功", null);
        });
        server.on("/appsetcenter/set_default_address.go", req -> {
            Store.Address a = address(req);
            if (req.i("type") == 1) {
                for (Store.Address other : store.addressesOf(req.uid())) {
                    other.isDefault = 0;
                }
            }
            a.isDefault = req.i("type") == 1 ? 1 : 0;
            throw new Ok("设置成功", null);
        });
        server.on("/appsetcenter/get_one_address.go", req -> {
            Store.Address a = address(req);
            return m("info", m("name", a.name, "mobiles", a.mobile, "address", a.address, "provinceid", a.provinceid,
                    "cityid", a.cityid, "countyid", a.countyid, "region", a.region, "default", a.isDefault));
        });
        server.on("/appsetcenter/add_address.go", req -> {
            Store.Address a = new Store.Address();
            a.id = store.newId();
            fillAddress(req, a);
            List<Store.Address> list = store.addressesOf(req.uid());
            if (list.isEmpty()) {
                a.isDefault = 1;
            }
            list.add(a);
            throw new Ok("添加成功", null);
        });
        server.on("/appsetcenter/edit_address.go", req -> {
            fillAddress(req, address(req));
            throw new Ok("修改成功", null);
        });
        onRawJson("/appsys/get_city_json_change.go", req -> {
            JsonElement edition = store.seed("region_edition");
            return m("info", m("edition", edition == null ? 1 : edition.getAsInt(), "urls", requestHost + "/h5/address.json"));
        });
        server.on("/appsys/get_address_id.go", req -> {
            String name = req.str("cityname").trim();
            String bare = name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
            for (JsonElement e : seedList("cities")) {
                JsonObject c = e.getAsJsonObject();
                String cn = c.get("name").getAsString();
                if (cn.equals(name) || cn.equals(bare) || cn.equals(bare + "市")) {
                    return m("id", c.get("id").getAsInt(), "name", cn);
                }
            }
            return null;
        });
        server.on("/appsys/sitelist.go", req -> {
            List<Object> hot = new ArrayList<>();
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : seedList("cities")) {
                JsonObject c = e.getAsJsonObject();
                all.add(c);
                if (num(c, "hot") == 1) {
                    hot.add(city(c));
                }
            }
            all.sort((a, b) -> (str(a, "initial", "") + str(a, "pinyin", "")).compareTo(str(b, "initial", "") + str(b, "pinyin", "")));
            List<Object> cities = new ArrayList<>();
            for (JsonObject c : all) {
                cities.add(city(c));
            }
            return m("hotcity", hot, "city", cities);
        });
        server.on("/appsys/get_county.go", req -> {
            int cityid = req.i("cityid");
            int region = cityid;
            for (JsonElement e : seedList("cities")) {
                if (e.getAsJsonObject().get("id").getAsInt() == cityid) {
                    region = num(e.getAsJsonObject(), "region");
                }
            }
            List<Object> info = new ArrayList<>();
            info.add(m("id", (long) cityid, "lv", 0, "name", "附近"));
            for (Map.Entry<Integer, Integer> e : regionParent.entrySet()) {
                if (e.getValue() == region) {
                    info.add(m("id", (long) e.getKey(), "lv", regionLevel.get(e.getKey()), "name", regionName.get(e.getKey())));
                }
            }
            return m("info", info);
        });
    }

    private static Map<String, Object> city(JsonObject c) {
        return m("id", c.get("id").getAsInt(), "name", str(c, "name", ""), "pinyin", str(c, "pinyin", ""),
                "initial", str(c, "initial", ""));
    }

    JsonArray seedList(String key) {
        JsonElement e = store.seed(key);
        return e == null ? new JsonArray() : e.getAsJsonArray();
    }

    private Store.Address address(Req req) {
        int id = req.i("id");
        for (Store.Address a : store.addressesOf(req.uid())) {
            if (a.id == id) {
                return a;
            }
        }
        throw new ApiServer.ApiError(404, "地址不存在");
    }

    private void fillAddress(Req req, Store.Address a) {
        String name = req.str("name", "").trim();
        String mobile = req.str("mobile", "").trim();
        String detail = req.str("address", "").trim();
        int province = req.i("provinceid", 0);
        int city = req.i("cityid", 0);
        int county = req.i("countyid", 0);
        if (name.isEmpty() || mobile.isEmpty() || detail.isEmpty() || !regionName.containsKey(county)) {
            throw fail("请将以上信息填写完整后再添加哦");
        }
        a.name = name;
        a.mobile = mobile;
        a.address = detail;
        a.provinceid = province;
        a.cityid = city;
        a.countyid = county;
        a.region = regionText(province, city, county);
        if (req.i("default", 0) == 1) {
            for (Store.Address other : store.addressesOf(req.uid())) {
                other.isDefault = 0;
            }
            a.isDefault = 1;
        }
    }

    // ---------------------------------------------------------------- §16 share, §17 update and ad, §18 upload token

    private void registerOther() {
        server.on("/share/index.go", req -> {
            int type = req.i("type");
            String link = base() + "/h5/share?type=" + type + (req.has("id") ? "&id=" + req.str("id") : "")
                    + (req.has("code") ? "&code=" + req.str("code") : "");
            if (type == 1210 && req.has("url")) {
                link = req.str("url");
            }
            return m("url", link, "img_share_url", "", "title", "汉服门", "content", "来汉服门看看吧", "img", "");
        });
        server.on("/appsys/version_update.go", req -> {
            JsonElement e = store.seed("app_version");
            if (e == null || req.i("code", 0) >= num(e.getAsJsonObject(), "version_code")) {
                return null;
            }
            JsonObject v = e.getAsJsonObject();
            return m("version", str(v, "version", ""), "update_content", str(v, "update_content", ""),
                    "download_url", url(str(v, "download_url", "")), "forced_update", num(v, "forced_update"));
        });
        server.on("/appsys/bootp_ad.go", req -> {
            JsonElement e = store.seed("welcome_ad");
            if (e == null) {
                return null;
            }
            Map<String, Object> ad = ad(e.getAsJsonObject());
            ad.remove("sitetype");
            ad.put("title", ad.remove("titile"));
            return ad;
        });
        // A Qiniu upload token is a signed string built from an access key and a put policy. Here
        // the token is "up-", the type and a random UUID, and it counts only because it was added
        // to uploadTokens, so only this server's /upload accepts it.
        server.on("/appsys/qiniutoken.go", req -> {
            checkSign(req, "");
            String token = "up-" + req.i("type", 1) + "-" + UUID.randomUUID();
            uploadTokens.add(token);
            return m("uptoken", token);
        });
    }

    /** An ad as the API sends it, from the seed, its image as a URL (and for adtype 5 the page too). */
    Map<String, Object> ad(JsonObject o) {
        return m("adid", num(o, "adid"), "titile", str(o, "titile", ""), "sitetype", num(o, "sitetype"),
                "adtype", num(o, "adtype"), "object", link(num(o, "adtype") == 5, str(o, "object", "")),
                "ad_img", url(str(o, "ad_img", "")));
    }

    /** A user's credit badges in the API's ICON shape, images as URLs. */
    List<Object> icons(Store.User user) {
        List<Object> out = new ArrayList<>();
        for (Object o : user.icon) {
            JsonObject i = server.gson.toJsonTree(o).getAsJsonObject();
            out.add(m("type", num(i, "type"), "title", str(i, "title", ""), "details", str(i, "details", ""),
                    "wimg2", url(str(i, "wimg2", "")), "wimg3", url(str(i, "wimg3", "")),
                    "limg2", url(str(i, "limg2", "")), "limg3", url(str(i, "limg3", ""))));
        }
        return out;
    }

    /** A seed page path ("h5/share") as a URL on this server when isUrl; anything else as it is. */
    String link(boolean isUrl, String object) {
        return isUrl && !object.contains("://") ? base() + "/" + object : object;
    }

    // ---------------------------------------------------------------- raw routes: pages, upload, files

    private void registerRaw() {
        onRawJson("/other/policy.go", req -> pageBean(req.i("type", 1) == 2 ? "privacy" : "agreement", ""));
        onRawJson("/other/contact_customer_service.go", req -> {
            JsonElement mobile = store.seed("service_mobile");
            return pageBean("feedback", mobile == null ? "" : mobile.getAsString());
        });
        // as MineFragment titles them: partnership.go opens 商家入驻, merchant_entry.go opens 代理加盟
        onRawJson("/other/partnership.go", req -> pageBean("merchant", ""));
        onRawJson("/other/merchant_entry.go", req -> pageBean("agent", ""));
        server.onRaw("/h5/", this::page);
        server.onRaw("/upload", (ex, body) -> {
            // Qiniu's form upload sends token, key and file as multipart form fields. This route
            // reads token and key only from the query string and stores the whole raw request body
            // as the file.
            Map<String, String> q = rawParams(ex, new byte[0]);
            String key = q.get("key");
            synchronized (store) {
                if (!"POST".equals(ex.getRequestMethod()) || key == null || key.isEmpty()
                        || !uploadTokens.contains(q.get("token"))) {
                    ApiServer.reply(ex, 401, "application/json", "{\"error\":\"bad token\"}".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                files.put(key, body);
                fileHosts.put(key, hostOf(ex));
            }
            ApiServer.log("upload " + key + " (" + body.length + " bytes)");
            // Qiniu answers an upload with key and hash, where hash is Qiniu's own SHA-1-based
            // etag of the content. Here hash is the MD5 hex of the body, so it will not equal the
            // hash Qiniu gives for the same file.
            rawReply(ex, 200, m("key", key, "hash", md5(body)));
        });
        server.onRaw("/files/", (ex, body) -> {
            String key = ex.getRequestURI().getPath().substring("/files/".length());
            byte[] bytes;
            synchronized (store) {
                bytes = files.get(key);
            }
            // A Qiniu bucket answers 404 for a key it does not hold. Here a missing key ending in
            // .png, .jpg or .jpeg still gets a generated 120 by 120 image with status 200, and
            // only other missing keys get 404.
            if (bytes == null && key.matches(".*\\.(png|jpg|jpeg)")) {
                bytes = placeholder(key);
            }
            if (bytes == null) {
                ApiServer.reply(ex, 404, "text/plain; charset=UTF-8", "no file".getBytes(StandardCharsets.UTF_8));
                return;
            }
            ApiServer.reply(ex, 200, contentType(key), bytes);
        });
    }

    private static String hostOf(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : ex.getLocalAddress().getHostString() + ":" + ex.getLocalAddress().getPort());
    }

    /** ZiShuBean: a page of this server, at the host the request came to. */
    private Map<String, Object> pageBean(String page, String mobile) {
        return m("url", requestHost + "/h5/" + page, "sell_mobile", mobile);
    }

    /**
     * A JSON route answered here rather than by ApiServer: for the routes that need the request's Host
     * (requestHost, set while the route runs) or a success message of their own (Ok with data).
     */
    private void onRawJson(String path, ApiServer.Route route) {
        server.onRaw(path, (ex, body) -> {
            Map<String, Object> envelope;
            try {
                Req req = new Req(store, rawParams(ex, body));
                Object data;
                synchronized (store) {
                    requestHost = hostOf(ex);
                    data = route.handle(req);
                }
                envelope = m("code", 200, "message", "操作成功", "data", data);
            } catch (Ok ok) {
                envelope = m("code", 200, "message", ok.getMessage(), "data", ok.data);
            } catch (ApiServer.ApiError e) {
                envelope = m("code", e.code, "message", e.getMessage(), "data", null);
            } catch (Exception e) {
                e.printStackTrace();
                envelope = m("code", 500, "message", "服务器错误", "data", null);
            }
            ApiServer.log(path + " -> " + envelope.get("code"));
            rawReply(ex, 200, envelope);
        });
    }

    private void rawReply(HttpExchange ex, int status, Object json) throws IOException {
        ApiServer.reply(ex, status, "application/json; charset=UTF-8", server.gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    /** Query and body parameters (form or JSON object), as ApiServer reads them. */
    private static Map<String, String> rawParams(HttpExchange ex, byte[] body) throws IOException {
        Map<String, String> params = new HashMap<>();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
            text = "";
        }
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : ((query == null ? "" : query) + "&" + text).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static String contentType(String key) {
        String k = key.toLowerCase();
        return k.endsWith(".png") ? "image/png" : k.endsWith(".jpg") || k.endsWith(".jpeg") ? "image/jpeg"
                : k.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
    }

    /** A solid square of a colour taken from the key: the picture behind seed image keys. */
    private static byte[] placeholder(String key) throws IOException {
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((key.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 120; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, key.endsWith(".png") ? "png" : "jpg", out);
        return out.toByteArray();
    }

    private static final String[][] PAGES = {
            {"agreement", "用户协议", "使用本应用即表示您同意遵守本协议：请文明发言，尊重他人，遵守法律法规。", ""},
            {"privacy", "隐私政策", "我们只收集提供服务所需的信息（手机号、收货地址、订单），不会向第三方出售您的个人信息。", ""},
            {"feedback", "用户反馈", "请写下您遇到的问题或建议，我们会尽快处理。", "content"},
            {"merchant", "商家入驻", "欢迎商家入驻，留下联系方式，我们会与您联系。", "name,mobile"},
            {"agent", "代理加盟", "诚邀各地代理加盟，留下联系方式，我们会与您联系。", "name,mobile"},
            {"share", "汉服门", "来汉服门看看吧：活动、汉礼课程、汉服商城与同袍动态。", ""},
    };

    /** The small web pages (GET shows one, POST stores what its form sent) and the region file. */
    private void page(HttpExchange ex, byte[] body) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/h5/".length());
        if (name.equals("address.json")) {
            ApiServer.reply(ex, 200, "application/json; charset=UTF-8", server.gson.toJson(regions).getBytes(StandardCharsets.UTF_8));
            return;
        }
        for (String[] p : PAGES) {
            if (!p[0].equals(name)) {
                continue;
            }
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + p[1] + "</title></head><body><h2>"
                    + p[1] + "</h2><p>" + p[2] + "</p>");
            if (!p[3].isEmpty()) {
                List<String> sent;
                synchronized (store) {
                    sent = pageForms.computeIfAbsent(name, k -> new ArrayList<>());
                    if ("POST".equals(ex.getRequestMethod())) {
                        Map<String, String> form = rawParams(ex, body);
                        StringBuilder line = new StringBuilder();
                        for (String field : p[3].split(",")) {
                            line.append(line.length() > 0 ? " " : "").append(form.getOrDefault(field, "").trim());
                        }
                        if (!line.toString().trim().isEmpty()) {
                            sent.add(line.toString());
                            html.append("<p><b>已提交，谢谢！</b></p>");
                        }
                    }
                }
                html.append("<form method=\"post\">");
                for (String field : p[3].split(",")) {
                    html.append(field.equals("content") ? "<textarea name=\"content\" rows=\"5\"></textarea><br>"
                            : "<input name=\"" + field + "\" placeholder=\"" + (field.equals("name") ? "姓名" : "手机号") + "\"><br>");
                }
                html.append("<button type=\"submit\">提交</button></form><p>已收到 ").append(sent.size()).append(" 条</p>");
            }
            html.append("</body></html>");
            ApiServer.reply(ex, 200, "text/html; charset=UTF-8", html.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        ApiServer.reply(ex, 404, "text/plain; charset=UTF-8", "no page".getBytes(StandardCharsets.UTF_8));
    }
}
