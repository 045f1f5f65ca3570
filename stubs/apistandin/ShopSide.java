/*
 * Part of the API server stand-in (see ApiServer): the shop side. Catalog (goods, courses, events,
 * seeded from seed-shop.json), collections and guess-you-like live here; orders, cart, refunds,
 * evaluations, payment and wallet live in ShopSideTickets, ShopSideMarket and ShopSideMoney.
 * Its state hangs on Store.shop so other modules can read the catalog.
 */
package apistandin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class ShopSide {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final int GOODS = 1, COURSE = 2, ACTIVITY = 3;

    /** A goods, course or event as seeded. */
    static class Item {
        int id;
        int shop;
        String title = "";
        List<String> img = new ArrayList<>();
        double price;
        int sold;
        int classify;
        int city = 1;
        int area;
        /** is_commodity_Invalid of detail pages: 1 on sale, 2/3 off shelf, 4 gone, 5 ended. */
        int state = 1;
        String place = "";
        String site = "";
        String time = "";
        String notes = "";
        String service_title = "";
        List<String> service = new ArrayList<>();
        JsonArray service_content = new JsonArray();
        JsonArray details = new JsonArray();
        double lat, lng;
        int exclusive;
        List<Sku> sku = new ArrayList<>();
        transient int kind;

        String cover() {
            return img.isEmpty() ? "" : url(img.get(0));
        }
    }

    /** A goods sku (specifications) or an event ticket (title). */
    static class Sku {
        int sku_id;
        String name = "";
        double price;
        int number;
        int limit;
        transient Item item;
    }

    /** A review of an order (course/activity) or an order line (goods). */
    static class Eval {
        int id, userid, itemId, orderId, cid, anonymous;
        int kind;
        float score, score_1, score_2;
        String content = "";
        List<String> img = new ArrayList<>();
        String time = now();
        double price;
        int num;
    }

    final Store store;
    final Map<Integer, Item> items = new LinkedHashMap<>();
    final Map<Integer, Sku> skus = new HashMap<>();
    final List<Item> goods = new ArrayList<>();
    final List<Item> courses = new ArrayList<>();
    final List<Item> activities = new ArrayList<>();
    /** category id -> parent category id (second-level ids only), for goods and courses. */
    final Map<Integer, Integer> parents = new HashMap<>();
    /** userid -> collected course/goods ids, oldest first. */
    final Map<Integer, Set<Integer>> collections = new HashMap<>();
    final List<Eval> evals = new ArrayList<>();
    ShopSideTickets tickets;
    ShopSideMarket market;
    ShopSideMoney money;

    private ShopSide(Store store) {
        this.store = store;
        load("goods", GOODS, goods);
        load("courses", COURSE, courses);
        load("activities", ACTIVITY, activities);
        for (String key : new String[]{"market_classes", "course_classes"}) {
            for (JsonElement c : arr(key)) {
                for (JsonElement s : arr(c.getAsJsonObject(), "second_level")) {
                    parents.put(s.getAsJsonObject().get("id").getAsInt(), c.getAsJsonObject().get("id").getAsInt());
                }
            }
        }
        for (JsonElement s : arr("shops")) {
            Store.User u = GSON.fromJson(s, Store.User.class);
            if (!store.users.containsKey(u.id)) {
                store.users.put(u.id, u);
            }
        }
    }

    private void load(String key, int kind, List<Item> into) {
        for (JsonElement e : arr(key)) {
            Item it = GSON.fromJson(e, Item.class);
            it.kind = kind;
            for (Sku s : it.sku) {
                s.item = it;
                skus.put(s.sku_id, s);
            }
            items.put(it.id, it);
            into.add(it);
        }
    }

    static void register(ApiServer server) {
        ShopSide s = new ShopSide(server.store);
        server.store.shop = s;
        s.tickets = new ShopSideTickets(s);
        s.market = new ShopSideMarket(s);
        s.money = new ShopSideMoney(s);
        s.catalog(server);
        s.tickets.register(server);
        s.market.register(server);
        s.money.register(server);
    }

    // ---------------------------------------------------------------- helpers

    JsonArray arr(String seedKey) {
        JsonElement e = store.seed(seedKey);
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }

    /** An object from key, value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    static JsonArray ja(List<? extends JsonElement> list) {
        JsonArray a = new JsonArray();
        for (JsonElement e : list) {
            a.add(e);
        }
        return a;
    }

    /** A stored file key (seed image or upload) as a URL on this server (as the user side serves them); URLs stay. */
    static String url(String key) {
        if (key == null || key.isEmpty() || key.contains("://")) {
            return key == null ? "" : key;
        }
        String host = System.getProperty(ApiServer.HOST_PROPERTY);
        ApiServer server = ApiServer.get();
        if ((host == null || !host.startsWith("http")) && server != null) {
            host = server.host();
        }
        return host + "/files/" + key;
    }

    static List<String> urls(List<String> paths) {
        List<String> out = new ArrayList<>();
        for (String p : paths) {
            out.add(url(p));
        }
        return out;
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(ms));
    }

    static String m(double yuan) {
        return Store.money(yuan);
    }

    Item item(int id, int kind) {
        Item it = items.get(id);
        if (it == null || it.kind != kind) {
            throw new ApiServer.ApiError(404, "商品不存在");
        }
        return it;
    }

    Store.User shopOf(Item it) {
        Store.User u = store.users.get(it.shop);
        if (u == null) {
            u = new Store.User();
            u.id = it.shop;
        }
        return u;
    }

    String shopName(Item it) {
        return shopOf(it).nickname;
    }

    static List<Item> filter(List<Item> all, Predicate<Item> keep) {
        List<Item> out = new ArrayList<>();
        for (Item it : all) {
            if (it.state == 1 && keep.test(it)) {
                out.add(it);
            }
        }
        return out;
    }

    boolean inClass(Item it, int classify) {
        return it.classify == classify || Integer.valueOf(classify).equals(parents.get(it.classify));
    }

    static boolean matches(Item it, String keyword) {
        return keyword == null || keyword.isEmpty() || it.title.contains(keyword) || it.site.contains(keyword);
    }

    /** Sorts by the list screens' options: price 1 high→low, 2 low→high; sales_priority 1; lat/lng nearest. */
    static void sort(List<Item> list, Req req) {
        if (req.has("latitude") && req.has("longitude")) {
            final double la = req.d("latitude"), lo = req.d("longitude");
            list.sort(Comparator.comparingDouble(it -> (it.lat - la) * (it.lat - la) + (it.lng - lo) * (it.lng - lo)));
        } else if (req.i("price", 0) == 1) {
            list.sort(Comparator.comparingDouble((Item it) -> it.price).reversed());
        } else if (req.i("price", 0) == 2) {
            list.sort(Comparator.comparingDouble(it -> it.price));
        } else if (req.i("sales_priority", 0) == 1) {
            list.sort(Comparator.comparingInt((Item it) -> it.sold).reversed());
        }
        if (req.has("price_section_min") || req.has("price_section_max")) {
            double min = req.has("price_section_min") ? req.d("price_section_min") : 0;
            double max = req.has("price_section_max") ? req.d("price_section_max") : Double.MAX_VALUE;
            list.removeIf(it -> it.price < min || it.price > max);
        }
    }

    int collectionNum(int itemId) {
        int n = 0;
        for (Set<Integer> set : collections.values()) {
            n += set.contains(itemId) ? 1 : 0;
        }
        return n;
    }

    boolean collected(Integer uid, int itemId) {
        return uid != null && collections.containsKey(uid) && collections.get(uid).contains(itemId);
    }

    JsonObject goodsCard(Item g) {
        return o("id", g.id, "title", g.title, "img_one", g.cover(), "nickname", shopName(g),
                "commodity_price", m(g.price), "place_of_delivery", g.place, "jid", 0);
    }

    JsonObject courseCard(Item c) {
        return o("id", c.id, "title", c.title, "img_one", c.cover(), "nickname", shopName(c),
                "course_price", m(c.price), "collection_num", collectionNum(c.id), "jid", 0);
    }

    JsonObject activityCard(Item a) {
        return o("id", a.id, "title", a.title, "img_one", a.cover(), "activity_time", a.time, "site", a.site, "price", m(a.price));
    }

    JsonArray cards(List<Item> list) {
        JsonArray a = new JsonArray();
        for (Item it : list) {
            a.add(it.kind == GOODS ? goodsCard(it) : it.kind == COURSE ? courseCard(it) : activityCard(it));
        }
        return a;
    }

    /** Ads of one place from the seed, image paths made URLs. */
    JsonArray ads(String place) {
        JsonArray out = new JsonArray();
        JsonElement all = store.seed("ads");
        if (all != null && all.getAsJsonObject().has(place)) {
            for (JsonElement e : all.getAsJsonObject().getAsJsonArray(place)) {
                JsonObject ad = e.getAsJsonObject();
                ad.addProperty("ad_img", url(ad.get("ad_img").getAsString()));
                out.add(ad);
            }
        }
        return out;
    }

    /** A category as the icon beans read it; with its second level when asked. */
    JsonObject category(JsonObject c, boolean withSecond) {
        String img = url(c.has("img") ? c.get("img").getAsString() : "");
        JsonObject o = o("id", c.get("id").getAsInt(), "title", c.get("title").getAsString(),
                "aos_img", img, "ios_img_2", img, "ios_img_3", img);
        if (withSecond) {
            JsonArray second = new JsonArray();
            for (JsonElement s : arr(c, "second_level")) {
                second.add(category(s.getAsJsonObject(), false));
            }
            o.add("second_level", second);
        }
        return o;
    }

    JsonArray categories(String seedKey, boolean withSecond, boolean withLv) {
        JsonArray out = new JsonArray();
        for (JsonElement c : arr(seedKey)) {
            JsonObject o = category(c.getAsJsonObject(), withSecond);
            if (withLv) {
                o.addProperty("lv", 1);
            }
            out.add(o);
        }
        return out;
    }

    /** A home menu of n icons: the first n-1 top categories, then "全部" (the app opens all categories from the n-th). */
    JsonArray menu(String seedKey, int n, boolean withLv) {
        JsonArray all = categories(seedKey, false, withLv);
        JsonArray out = new JsonArray();
        for (int i = 0; i < all.size() && i < n - 1; i++) {
            out.add(all.get(i));
        }
        out.add(category(o("id", 0, "title", "全部", "img", "seed/class_all.png"), false));
        return out;
    }

    /** The latest review of an item with the keys of the details pages, or null. */
    JsonObject latestEval(int itemId, String countKey) {
        Eval last = null;
        int n = 0;
        for (Eval e : evals) {
            if (e.itemId == itemId) {
                last = e;
                n++;
            }
        }
        if (last == null) {
            return null;
        }
        Store.User u = store.users.get(last.userid);
        boolean anon = last.anonymous == 1 || u == null;
        String name = anon ? "匿名用户" : u.nickname;
        String head = anon ? "" : url(u.head);
        JsonObject o = o("userid", last.userid, "head", head, "nickname", name, "buy_img", head, "buy_name", name,
                "score", last.score, "score_time", last.time, "content", last.content, "img", urls(last.img));
        if (countKey != null) {
            o.addProperty(countKey, n);
        }
        return o;
    }

    /** A transaction message; type 1 course order, 2 market order, 3 activity order. */
    void txMessage(int uid, String title, String content, String img, String sn, int orderId, int type) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("title", title);
        f.put("img", img);
        f.put("content_s", content);
        f.put("create_ti", now());
        f.put("order_sn", sn);
        f.put("order_id", orderId);
        f.put("type", type);
        store.addMessage(uid, "transaction", f);
    }

    static JsonArray icons() {
        return new JsonArray();
    }

    // ---------------------------------------------------------------- catalog routes

    private void catalog(ApiServer server) {
        // §7 events
        server.on("/activity/new_activity_list.go", req -> {
            int city = req.i("cityid", 1);
            List<Item> inCity = filter(activities, a -> a.city == city);
            List<Item> hot = new ArrayList<>(inCity);
            hot.sort(Comparator.comparingInt((Item a) -> a.sold).reversed());
            JsonArray strong = new JsonArray();
            for (Item a : filter(inCity, a -> a.exclusive == 1)) {
                strong.add(o("id", a.id, "img_one", a.cover(), "title", a.title, "activity_time", a.time, "site", a.site));
            }
            return o("banner_ad", ads("activity"), "strong_recommendation", strong, "topic_selection", ads("topic"),
                    "hot_events", cards(req.page(hot)));
        });
        server.on("/activity/p_activity_list.go", req -> {
            int type = req.i("type", 1);
            int city = req.i("cityid", -1);
            List<Item> list = filter(activities, a -> type == 4 || city < 0 || a.city == city);
            if (type == 3) {
                list.removeIf(a -> a.exclusive != 1);
            }
            if (type == 1 || type == 4) {
                list.sort(Comparator.comparingInt((Item a) -> a.sold).reversed());
            } else if (type == 2) {
                sort(list, req);
            }
            return cards(req.page(list));
        });
        server.on("/activity/list_activity.go", req -> {
            String kw = req.str("keyword", "");
            int classify = req.i("classify", -1);
            Integer uid = req.uidOrNull();
            if (uid != null && !kw.isEmpty()) {
                store.addSearch(uid, 3, kw);
            }
            List<Item> list = filter(activities, a -> matches(a, kw) && (classify < 0 || a.classify == classify));
            sort(list, req);
            return o("list", cards(req.page(list)));
        });
        server.on("/screening/activity.go", req -> {
            JsonArray cont = new JsonArray();
            for (JsonElement c : arr("activity_classes")) {
                cont.add(o("id", c.getAsJsonObject().get("id").getAsInt(), "name", c.getAsJsonObject().get("title").getAsString(), "checked", false));
            }
            JsonArray groups = new JsonArray();
            groups.add(o("title", "活动类型", "cont", cont));
            return groups;
        });
        server.on("/activity/guess_you_like.go", req -> {
            int city = req.i("city", -1);
            List<Item> list = filter(activities, a -> city < 0 || a.city == city);
            list.sort(Comparator.comparingInt((Item a) -> a.sold).reversed());
            return o("list", cards(req.page(list)));
        });
        server.on("/activity/activity_details.go", req -> {
            Item a = item(req.i("id"), ACTIVITY);
            Store.User shop = shopOf(a);
            JsonArray sku = new JsonArray();
            for (Sku s : a.sku) {
                sku.add(o("sku_id", s.sku_id, "title_sku", s.name, "price", m(s.price), "number", s.number));
            }
            JsonObject info = o("id", a.id, "title", a.title, "img_one", a.cover(), "prices", m(a.price), "sold_num", a.sold,
                    "site", a.site, "time_section", a.time, "latitude", a.lat, "longitude", a.lng,
                    "reservation_notes_an", a.notes, "details", details(a), "is_commodity_Invalid", a.state);
            return o("info", info, "user_info", o("userid", shop.id, "nickname", shop.nickname, "head", url(shop.head),
                    "im_username", shop.im, "icon", icons()), "commodity_comment", latestEval(a.id, null), "sku", sku);
        });

        // §8 courses
        server.on("/apphome/index.go", req -> {
            JsonArray banner = ads("course");
            JsonArray bannerh = ads("course_h");
            return o("banner", banner, "bannerh", bannerh.size() > 0 ? bannerh.get(0) : null,
                    "class_tutor_v", menu("course_classes", 5, false), "ico", icoList(),
                    "tutor_curriculum", hanliCards(req));
        });
        server.on("/apphome/recommend.go", req -> o("banner", new JsonArray(), "bannerh", null,
                "class_tutor_v", new JsonArray(), "ico", new JsonArray(), "tutor_curriculum", hanliCards(req)));
        server.on("/apphome/class_tutor_ad.go", req -> o("banner", ads("course"), "class_tutor", categories("course_classes", true, false)));
        server.on("/apphome/curriculum_list.go", req -> {
            int city = req.i("cityid", -1);
            int classify = req.i("classify", -1);
            long area = req.has("area_id") && !req.has("latitude") ? (long) req.d("area_id") : -1;
            List<Item> list = filter(courses, c -> (city < 0 || c.city == city) && (classify < 0 || inClass(c, classify))
                    && (area < 0 || c.area == area));
            sort(list, req);
            return o("list", cards(req.page(list)));
        });
        server.on("/apptutor/curriculum_details.go", req -> {
            Item c = item(req.i("id"), COURSE);
            Store.User t = shopOf(c);
            List<Item> like = filter(courses, x -> x.id != c.id && x.city == c.city);
            JsonObject info = o("id", c.id, "title", c.title, "course_price", m(c.price), "sold_num", c.sold,
                    "img", urls(c.img), "details", details(c), "is_commodity_Invalid", c.state);
            return o("curriculum_info", info,
                    "tutor_info", o("id", t.id, "head", url(t.head), "nickname", t.nickname, "tutor_im", t.im, "icon", icons()),
                    "curriculum_comment", latestEval(c.id, "curriculum_comment_num"),
                    "you_like", cards(like.subList(0, Math.min(4, like.size()))),
                    "is_collection_curriculum", collected(req.uidOrNull(), c.id) ? 1 : 0);
        });
        server.on("/apptutor/follow_curriculum.go", req -> toggleCollect(req, COURSE));

        // §9 goods
        server.on("/appmarket/index.go", req -> {
            int city = req.i("cityid", -1);
            JsonArray commodity = new JsonArray();
            for (Item g : req.page(filter(goods, g -> city < 0 || g.city == city))) {
                JsonObject card = goodsCard(g);
                card.addProperty("is_second_kill", 0);
                commodity.add(card);
            }
            return o("banner", ads("market"), "class_market_v", menu("market_classes", 10, true), "commodity", commodity);
        });
        server.on("/appmarket/market_class.go", req -> o("class_market", categories("market_classes", true, false)));
        server.on("/appmarket/commodity_list.go", req -> {
            int classify = req.i("classify", -1);
            List<Item> list = filter(goods, g -> classify < 0 || inClass(g, classify));
            sort(list, req);
            return o("list", cards(req.page(list)));
        });
        server.on("/appmarket/commodity_details.go", req -> {
            Item g = item(req.i("id"), GOODS);
            Store.User shop = shopOf(g);
            JsonArray sku = new JsonArray();
            for (Sku s : g.sku) {
                sku.add(o("sku_id", s.sku_id, "specifications", s.name, "price", m(s.price), "number", s.number));
            }
            JsonArray service = new JsonArray();
            for (JsonElement e : g.service_content) {
                JsonObject sc = e.getAsJsonObject().deepCopy();
                sc.addProperty("img", url(sc.has("img") ? sc.get("img").getAsString() : ""));
                service.add(sc);
            }
            JsonObject info = o("id", g.id, "title", g.title, "commodity_price", m(g.price), "sold_num", g.sold,
                    "img", urls(g.img), "describe", details(g), "service_title", g.service_title,
                    "service_content", service, "is_commodity_Invalid", g.state);
            List<Item> like = filter(goods, x -> x.id != g.id);
            return o("commodity_info", info,
                    "market_info", o("id", shop.id, "title", shop.nickname, "head", url(shop.head), "fans", store.fansCount(shop.id), "tutor_im", shop.im, "icon", icons()),
                    "sku", sku, "commodity_comment", latestEval(g.id, "commodity_comment_num"),
                    "you_like", cards(like.subList(0, Math.min(4, like.size()))),
                    "is_collection_commodity", collected(req.uidOrNull(), g.id) ? 1 : 0);
        });
        server.on("/appmarket/collection_commodity.go", req -> toggleCollect(req, GOODS));

        // §11 guess-you-like
        server.on("/apppayment/guess_you_like.go", req -> {
            boolean course = req.i("type", 1) == 1;
            JsonArray out = new JsonArray();
            for (Item it : req.page(filter(course ? courses : goods, x -> true))) {
                out.add(o("id", it.id, "title", it.title, "img_one", it.cover(), "nickname", shopName(it), "price", m(it.price),
                        "collection_num", collectionNum(it.id), "commodity_price", m(it.price), "place_of_delivery", it.place, "jid", 0));
            }
            return o("you_like", out);
        });
        server.on("/apporderlist/market_details_like.go", req -> {
            int city = req.i("cityid", -1);
            return o("you_like", cards(req.page(filter(goods, g -> city < 0 || g.city == city))));
        });

        // §15 collections
        server.on("/appmyhome/collection.go", req -> {
            int uid = req.uid();
            boolean course = req.i("type", 1) == 1;
            List<Integer> ids = new ArrayList<>(collections.getOrDefault(uid, Collections.emptySet()));
            Collections.reverse(ids);
            List<JsonObject> rows = new ArrayList<>();
            for (int id : ids) {
                Item it = items.get(id);
                if (it == null || (it.kind == COURSE) != course) {
                    continue;
                }
                rows.add(o("follow_id", it.id, "gid", it.id, "title", it.title, "img_one", it.cover(), "price", m(it.price),
                        "nickname", shopName(it), "collection_num", collectionNum(it.id), "deliver_goods_region", it.place,
                        "fans", store.fansCount(it.shop), "is_commodity_Invalid", it.state == 1 ? 1 : 4));
            }
            return o("list", ja(req.page(rows)));
        });
    }

    private JsonArray hanliCards(Req req) {
        int city = req.i("cityid", -1);
        JsonArray out = new JsonArray();
        for (Item c : req.page(filter(courses, c -> city < 0 || c.city == city))) {
            JsonObject card = courseCard(c);
            card.addProperty("collection_num", String.valueOf(collectionNum(c.id)));
            out.add(card);
        }
        return out;
    }

    private JsonArray icoList() {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr("course_ico")) {
            JsonObject ico = e.getAsJsonObject();
            String img = url(ico.get("ico").getAsString());
            ico.addProperty("ico", img);
            ico.addProperty("ios_img_2", img);
            ico.addProperty("ios_img_3", img);
            out.add(ico);
        }
        return out;
    }

    /** Detail blocks {type, value}: text as it is, image paths made URLs. */
    private static JsonArray details(Item it) {
        JsonArray out = new JsonArray();
        for (JsonElement e : it.details) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            if (d.get("type").getAsInt() != 1) {
                d.addProperty("value", url(d.get("value").getAsString()));
            }
            out.add(d);
        }
        return out;
    }

    private Object toggleCollect(Req req, int kind) {
        int uid = req.uid();
        Item it = item(req.i("id"), kind);
        Set<Integer> set = collections.computeIfAbsent(uid, k -> new LinkedHashSet<>());
        if (req.i("type", 1) == 1) {
            set.remove(it.id);
            set.add(it.id);
        } else {
            set.remove(it.id);
        }
        return null;
    }
}
