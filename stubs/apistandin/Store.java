/* Part of the API server stand-in (see ApiServer): the in-memory state shared by its modules. */
package apistandin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {

    /** Seed data files on the class path, beside this class. */
    static final String[] SEED_FILES = {"seed-user.json", "seed-shop.json"};

    /** A user of the app (personal user or shop/teacher). */
    public static class User {
        public int id;
        public String mobile = "";
        public String nickname = "";
        public String head = "";
        public String autograph = "";
        public int sex;
        public String birthday = "";
        public int province, city, county;
        public String bg = "";
        public String usercode = "";
        public int user_type = 1;
        public String payPwdMd5;
        /** Balance in yuan; shown as a 2-decimal string. */
        public double balance;
        public String wxUnionid;
        public String im = "";
        public String imPwd = "";
        /** Real-name record as sent, or null. */
        public Map<String, Object> realName;
        /** Credit badges (ICON shape of the API) and tags shown on shop/teacher pages. */
        public List<Object> icon = new ArrayList<>();
        public List<String> major = new ArrayList<>();
    }

    /** A message of one category (notice, transaction, discount, comment, zan), as the list beans read it. */
    public static class Message {
        public final int userid;
        public final String kind;
        public final Map<String, Object> fields;

        Message(int userid, String kind, Map<String, Object> fields) {
            this.userid = userid;
            this.kind = kind;
            this.fields = fields;
        }
    }

    /** A shipping address. */
    public static class Address {
        public int id;
        public String name = "";
        public String mobile = "";
        /** The detail line; region = "province-city-county" names. */
        public String address = "";
        public String region = "";
        public int provinceid, cityid, countyid;
        /** 1 = the user's default address. */
        public int isDefault;

        /** The full text shown in lists and orders: region + detail. */
        public String fullText() {
            return region.replace("-", "") + address;
        }
    }

    /** One search a user made: type 1 course, 3 activity, 4 video, 5 goods. */
    public static class Search {
        public final int userid;
        public final int type;
        public final String keyword;

        Search(int userid, int type, String keyword) {
            this.userid = userid;
            this.type = type;
            this.keyword = keyword;
        }
    }

    public final Map<Integer, User> users = new LinkedHashMap<>();
    /** userid -> session token. */
    public final Map<Integer, String> sessions = new LinkedHashMap<>();
    public final List<Message> messages = new ArrayList<>();
    /** follower id -> ids of the users followed, oldest first. */
    public final Map<Integer, Set<Integer>> follows = new LinkedHashMap<>();
    /** user id -> ids of the videos the user bought. */
    public final Map<Integer, Set<Integer>> boughtVideos = new LinkedHashMap<>();
    /** userid -> that user's shipping addresses (the user side writes them, orders read them). */
    public final Map<Integer, List<Address>> addresses = new LinkedHashMap<>();
    /** SMS codes sent: code_token -> {mobile, code}. */
    public final Map<String, String[]> smsCodes = new LinkedHashMap<>();
    /** Search records, oldest first. */
    public final List<Search> searches = new ArrayList<>();
    /** Post reports, oldest first: userid, id (the post), reason, note. */
    public final List<Map<String, Object>> reports = new ArrayList<>();
    /** The shop side's state: catalog (goods, courses, activities), orders, wallet; set by ShopSide.register. */
    ShopSide shop;
    private final JsonObject seed = new JsonObject();
    private int nextId = 1000;

    Store() {
        for (String file : SEED_FILES) {
            InputStream in = Store.class.getResourceAsStream(file);
            if (in == null) {
                continue;
            }
            JsonObject part = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : part.entrySet()) {
                seed.add(e.getKey(), e.getValue());
            }
        }
    }

    /** A fresh copy of a top-level seed entry (e.g. "goods"), or null. */
    public JsonElement seed(String key) {
        JsonElement e = seed.get(key);
        return e == null ? null : e.deepCopy();
    }

    /** Ids for anything the server creates, unique across the store. */
    public synchronized int newId() {
        return nextId++;
    }

    public User user(int id) {
        User u = users.get(id);
        if (u == null) {
            throw new ApiServer.ApiError(404, "用户不存在");
        }
        return u;
    }

    /** The user's shipping addresses (a live list). */
    public List<Address> addressesOf(int userid) {
        List<Address> list = addresses.get(userid);
        if (list == null) {
            list = new ArrayList<>();
            addresses.put(userid, list);
        }
        return list;
    }

    public Address defaultAddress(int userid) {
        for (Address a : addressesOf(userid)) {
            if (a.isDefault == 1) {
                return a;
            }
        }
        return null;
    }

    public Set<Integer> following(int userid) {
        Set<Integer> set = follows.get(userid);
        if (set == null) {
            set = new LinkedHashSet<>();
            follows.put(userid, set);
        }
        return set;
    }

    public int fansCount(int userid) {
        int n = 0;
        for (Set<Integer> set : follows.values()) {
            n += set.contains(userid) ? 1 : 0;
        }
        return n;
    }

    /** The code most recently sent to a mobile number, or null (for tests and people: the log shows it too). */
    public String lastSmsCode(String mobile) {
        String code = null;
        for (String[] sent : smsCodes.values()) {
            if (sent[0].equals(mobile)) {
                code = sent[1];
            }
        }
        return code;
    }

    public void addMessage(int userid, String kind, Map<String, Object> fields) {
        messages.add(new Message(userid, kind, fields));
    }

    /** True when code_token was issued for this mobile with this code. */
    public boolean checkSms(String codeToken, String mobile, String code) {
        String[] sent = codeToken == null ? null : smsCodes.get(codeToken);
        return sent != null && sent[0].equals(mobile) && sent[1].equals(code);
    }

    public void addSearch(int userid, int type, String keyword) {
        searches.add(new Search(userid, type, keyword));
    }

    public static String money(double yuan) {
        return String.format(java.util.Locale.US, "%.2f", yuan);
    }
}
