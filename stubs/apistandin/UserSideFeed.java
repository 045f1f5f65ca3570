/*
 * Part of the API server stand-in (see ApiServer and UserSide): posts (dynamics) with their comments and likes,
 * circles, videos with comments, likes and watch history, user and shop home pages, follows, messages and search.
 */
package apistandin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static apistandin.UserSide.fail;
import static apistandin.UserSide.m;
import static apistandin.UserSide.time;

final class UserSideFeed {

    /** A post. Image and video fields hold file keys (or URLs). */
    static final class Dyn {
        int id, userid, circleId, isType = 1, type, typeid;
        String content = "", video = "", cover = "", typeTitle = "", tag = "", town = "";
        List<String> pictures = new ArrayList<>();
        Set<Integer> likes = new LinkedHashSet<>();
        long created;
    }

    /** A comment on a post or a video; parent 0 = first level; replyTo = user answered inside a thread (0 = none). */
    static final class Cmt {
        int cid, item, parent, userid, replyTo;
        boolean video;
        String content = "";
        Set<Integer> likes = new LinkedHashSet<>();
        long created;
    }

    static final class Video {
        int id, owner, nature, browse;
        String title = "", describe = "", cover = "", url = "", price = "0.00";
        Set<Integer> likes = new LinkedHashSet<>();
    }

    static final class Circle {
        int id, cat;
        String title = "", img = "", synopsis = "";
    }

    static final class History {
        int id, userid, vid;
        long time;
    }

    private final UserSide u;
    private final ApiServer server;
    private final Store store;
    private final List<Dyn> dyns = new ArrayList<>();
    private final List<Cmt> cmts = new ArrayList<>();
    private final Map<Integer, Video> videos = new LinkedHashMap<>();
    private final Map<Integer, String> circleClasses = new LinkedHashMap<>();
    private final Map<Integer, Circle> circles = new LinkedHashMap<>();
    private final List<History> history = new ArrayList<>();
    /** userid -> messages that user has read. */
    private final Map<Integer, Set<Store.Message>> read = new HashMap<>();

    private static final String[] MSG_KINDS = {"notice", "transaction", "discount", "comment", "zan"};

    UserSideFeed(UserSide u) {
        this.u = u;
        this.server = u.server;
        this.store = u.store;
        long now = System.currentTimeMillis();
        for (JsonElement e : u.seedList("circle_classes")) {
            JsonObject c = e.getAsJsonObject();
            circleClasses.put(c.get("id").getAsInt(), c.get("title").getAsString());
            for (JsonElement ce : c.getAsJsonArray("circles")) {
                Circle circle = server.gson.fromJson(ce, Circle.class);
                circle.cat = c.get("id").getAsInt();
                circles.put(circle.id, circle);
            }
        }
        for (JsonElement e : u.seedList("videos")) {
            Video v = server.gson.fromJson(e, Video.class);
            videos.put(v.id, v);
        }
        JsonElement seedDyns = store.seed("dynamics");
        if (seedDyns != null) {
            int i = 0;
            for (JsonElement e : seedDyns.getAsJsonArray()) {
                Dyn d = server.gson.fromJson(e, Dyn.class);
                d.created = now - (++i) * 3 * 3600 * 1000L;
                dyns.add(d);
            }
        }
        for (JsonElement e : u.seedList("messages")) {
            JsonObject o = e.getAsJsonObject();
            Map<String, Object> fields = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> f : o.getAsJsonObject("fields").entrySet()) {
                JsonElement v = f.getValue();
                fields.put(f.getKey(), f.getKey().equals("img") ? u.url(v.getAsString())
                        : v.getAsJsonPrimitive().isNumber() ? (Object) v.getAsInt() : v.getAsString());
            }
            if (fields.containsKey("object")) {
                fields.put("object", u.link(Integer.valueOf(1).equals(fields.get("type")), (String) fields.get("object")));
            }
            fields.put("create_ti", time(now - 86400000L));
            store.addMessage(0, o.get("kind").getAsString(), fields);
        }
    }

    void register() {
        registerDynamics();
        registerCircles();
        registerVideos();
        registerPeople();
        registerMessages();
        registerSearch();
    }

    // ---------------------------------------------------------------- shapes

    private Store.User user(int id) {
        Store.User user = store.users.get(id);
        if (user == null) {
            user = new Store.User();
            user.id = id;
        }
        u.fillIds(user);
        return user;
    }

    private boolean follows(Integer who, int whom) {
        return who != null && store.following(who).contains(whom);
    }

    private int commentCount(boolean video, int item) {
        int n = 0;
        for (Cmt c : cmts) {
            n += c.video == video && c.item == item ? 1 : 0;
        }
        return n;
    }

    /** A post as the API sends it, plus the details extras when details is set. */
    private Map<String, Object> dyn(Dyn d, Integer me, boolean details) {
        Store.User a = user(d.userid);
        Circle circle = circles.get(d.circleId);
        List<String> pictures = new ArrayList<>();
        for (String key : d.pictures) {
            pictures.add(u.url(key));
        }
        List<Object> info = new ArrayList<>();
        if (d.isType == 2) {
            info.add(m("url", u.url(d.cover), "width", 720, "height", 1280));
        }
        Map<String, Object> o = m("id", d.id, "userid", d.userid, "user_type", a.user_type, "s_type", a.user_type,
                "head", u.url(a.head), "nickname", a.nickname, "autograph", a.autograph, "create_ti", time(d.created),
                "circle_id", d.circleId, "circle_titie", circle == null ? "" : circle.title, "content", d.content,
                "show_all_text", "", "current_user_fabulous", me != null && d.likes.contains(me) ? 1 : 0,
                "fabulous_num", d.likes.size(), "evaluate_num", commentCount(false, d.id),
                "is_follow_tutor", follows(me, d.userid) ? 1 : 0, "is_type", d.isType, "picture", pictures,
                "picture_info", info, "video_url", u.url(d.video), "type_title", d.typeTitle, "type", d.type,
                "typeid", d.typeid);
        if (details) {
            o.put("facephoto", u.url(a.head));
            o.put("create_time", time(d.created));
            o.put("follow_time", "");
            o.put("tag", d.tag);
            o.put("town", d.town);
            o.put("img", m("resource", pictures));
            o.put("form", "");
            o.put("cat_id", 0);
        }
        return o;
    }

    private List<Object> dynList(Req req, Predicate<Dyn> keep, boolean hottest) {
        List<Dyn> list = new ArrayList<>();
        for (int i = dyns.size() - 1; i >= 0; i--) {
            if (keep.test(dyns.get(i))) {
                list.add(dyns.get(i));
            }
        }
        list.sort((a, b) -> hottest ? Integer.compare(b.likes.size() + commentCount(false, b.id), a.likes.size() + commentCount(false, a.id))
                : Long.compare(b.created, a.created));
        List<Object> out = new ArrayList<>();
        Integer me = req.uidOrNull();
        for (Dyn d : req.page(list)) {
            out.add(dyn(d, me, false));
        }
        return out;
    }

    private Dyn dynamic(int id) {
        for (Dyn d : dyns) {
            if (d.id == id) {
                return d;
            }
        }
        throw new ApiServer.ApiError(404, "动态不存在");
    }

    private Cmt comment(int cid, boolean video) {
        for (Cmt c : cmts) {
            if (c.cid == cid && c.video == video) {
                return c;
            }
        }
        throw new ApiServer.ApiError(404, "评论不存在");
    }

    private List<Cmt> replies(Cmt parent) {
        List<Cmt> list = new ArrayList<>();
        for (Cmt c : cmts) {
            if (c.video == parent.video && c.parent == parent.cid) {
                list.add(c);
            }
        }
        return list;
    }

    private String nick(int userid) {
        return userid == 0 ? "" : user(userid).nickname;
    }

    /** A first-level comment as the API sends it: both the list field set and the details screen's one. */
    private Map<String, Object> cmt1(Cmt c, Integer me) {
        Store.User a = user(c.userid);
        List<Cmt> replies = replies(c);
        Map<String, Object> two = null;
        if (!replies.isEmpty()) {
            Cmt r = replies.get(replies.size() - 1);
            two = m("cid", r.cid, "user_id", r.userid, "nickname", nick(r.userid), "reply_id", nick(r.replyTo),
                    "content", r.content, "reply_nickname", nick(r.replyTo != 0 ? r.replyTo : c.userid));
        }
        int liked = me != null && c.likes.contains(me) ? 1 : 0;
        return m("cid", c.cid, "head", u.url(a.head), "nickname", a.nickname, "content", c.content,
                "create_ti", time(c.created), "fabulous_num", c.likes.size(), "is_fabulous", liked,
                "reply_num", replies.size(), "two_level", two, "facephoto", u.url(a.head), "create_time", time(c.created),
                "fabulous", c.likes.size(), "if_fabulous", liked, "evaluate_num", replies.size(), "reply_reply", "",
                "id", c.cid, "follow_id", c.item, "user_id", c.userid, "user_type", a.user_type);
    }

    private Map<String, Object> cmtPlain(Cmt c, Integer me) {
        Store.User a = user(c.userid);
        return m("cid", c.cid, "head", u.url(a.head), "nickname", a.nickname, "content", c.content,
                "create_ti", time(c.created), "fabulous_num", c.likes.size(),
                "is_fabulous", me != null && c.likes.contains(me) ? 1 : 0);
    }

    private Object firstLevel(Req req, boolean video, int item) {
        List<Cmt> list = new ArrayList<>();
        for (int i = cmts.size() - 1; i >= 0; i--) {
            Cmt c = cmts.get(i);
            if (c.video == video && c.item == item && c.parent == 0) {
                list.add(c);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Cmt c : req.page(list)) {
            out.add(cmt1(c, req.uidOrNull()));
        }
        return m("comment", out);
    }

    /** Second-level comments: the parent comment and a page of its replies, oldest first. */
    private Object secondLevel(Req req, boolean video) {
        Cmt parent = comment(req.i("cid"), video);
        Integer me = req.uidOrNull();
        Map<String, Object> o = cmtPlain(parent, me);
        List<Object> two = new ArrayList<>();
        for (Cmt r : req.page(replies(parent))) {
            Map<String, Object> row = cmtPlain(r, me);
            row.put("reply_id", nick(r.replyTo));
            two.add(row);
        }
        o.put("two_level", two);
        return o;
    }

    /** Stores a comment (cid = comment answered, or absent) and tells the owner and the one answered. */
    private Cmt addComment(Req req, boolean video, int item, int owner, String content) {
        int me = req.uid();
        if (content == null || content.trim().isEmpty()) {
            throw fail("评论内容不能为空");
        }
        Cmt c = new Cmt();
        c.cid = store.newId();
        c.video = video;
        c.item = item;
        c.userid = me;
        c.content = content.trim();
        c.created = System.currentTimeMillis();
        Cmt answered = null;
        if (req.has("cid")) {
            answered = comment(req.i("cid"), video);
            c.parent = answered.parent == 0 ? answered.cid : answered.parent;
            c.replyTo = answered.parent == 0 ? 0 : answered.userid;
        }
        cmts.add(c);
        Map<String, Object> msg = itemMessage(video, item, owner, me, answered);
        msg.put("cid", c.cid);
        msg.put(answered == null ? "two_reply_content" : "three_reply_content", c.content);
        // The comment row of the app shows "three_reply_nickname回复two_cover_reply_nickname:three_reply_content"
        // for a comment on the item itself (s_mold 1).
        msg.put("three_reply_nickname", nick(me));
        if (answered == null) {
            msg.put("three_reply_content", c.content);
            msg.put("two_cover_reply_nickname", nick(owner));
        }
        if (owner != me) {
            store.addMessage(owner, "comment", msg);
        }
        if (answered != null && answered.userid != me && answered.userid != owner) {
            store.addMessage(answered.userid, "comment", new LinkedHashMap<>(msg));
        }
        return c;
    }

    /** The fields shared by comment and zan messages; about = the comment acted on (null = the item itself). */
    private Map<String, Object> itemMessage(boolean video, int item, int owner, int actor, Cmt about) {
        Store.User a = user(actor);
        String img;
        String title;
        String content;
        if (video) {
            Video v = videos.get(item);
            img = u.url(v.cover);
            title = v.title;
            content = v.describe;
        } else {
            Dyn d = dynamic(item);
            img = d.isType == 2 ? u.url(d.cover) : d.pictures.isEmpty() ? u.url(a.head) : u.url(d.pictures.get(0));
            title = user(d.userid).nickname;
            content = d.content;
        }
        return m("type", video ? 1 : 2, "vid", item, "userid", owner, "z_reply_userid", actor, "z_head", u.url(a.head),
                "z_nickname", a.nickname, "create_ti", time(System.currentTimeMillis()), "s_mold", about == null ? 1 : 2,
                "one_img", img, "one_title", title, "one_content_s", content,
                "two_reply_content", about == null ? "" : about.content,
                "two_reply_nickname", about == null ? a.nickname : nick(about.userid),
                "two_cover_reply_nickname", about == null ? "" : nick(about.replyTo != 0 ? about.replyTo : owner),
                "three_reply_content", "");
    }

    private static boolean toggle(Set<Integer> set, int who, int type) {
        return type == 1 ? set.add(who) : set.remove(who);
    }

    private Object likers(Req req, Set<Integer> likes) {
        List<Integer> ids = new ArrayList<>(likes);
        Collections.reverse(ids);
        List<Object> out = new ArrayList<>();
        for (int id : req.page(ids)) {
            Store.User a = user(id);
            out.add(m("userid", id, "head", u.url(a.head), "nickname", a.nickname, "autograph", a.autograph));
        }
        return m("head_list", out);
    }

    // ---------------------------------------------------------------- §3 dynamics

    private void registerDynamics() {
        server.on("/appfind/dynamic_list.go", req -> {
            if (req.i("type", 2) == 1) {
                Set<Integer> mine = store.following(req.uid());
                return m("list", dynList(req, d -> mine.contains(d.userid), false));
            }
            return m("list", dynList(req, d -> true, false));
        });
        server.on("/appfind/publish_dynamic.go", req -> {
            Dyn d = new Dyn();
            d.userid = req.uid();
            d.content = req.str("content", "").trim();
            for (String key : req.str("picture", "").split(",")) {
                if (!key.trim().isEmpty()) {
                    d.pictures.add(key.trim());
                }
            }
            if (req.has("video_url")) {
                d.isType = 2;
                d.video = req.str("video_url");
                JsonElement cover = store.seed("video_cover");
                d.cover = cover == null ? "" : cover.getAsString();
            }
            if (d.content.isEmpty() && d.pictures.isEmpty() && d.video.isEmpty()) {
                throw fail("说点什么吧");
            }
            if (req.has("circle_id")) {
                if (!circles.containsKey(req.i("circle_id"))) {
                    throw new ApiServer.ApiError(404, "圈子不存在");
                }
                d.circleId = req.i("circle_id");
            }
            d.id = store.newId();
            d.created = System.currentTimeMillis();
            dyns.add(d);
            throw new UserSide.Ok("发布成功", null);
        });
        server.on("/appfind/del_dynamic.go", req -> {
            Dyn d = dynamic(req.i("did"));
            if (d.userid != req.uid()) {
                throw fail("只能删除自己的动态");
            }
            dyns.remove(d);
            cmts.removeIf(c -> !c.video && c.item == d.id);
            throw new UserSide.Ok("删除成功", null);
        });
        server.on("/appfind/report_dynamic.go", req -> {
            Dyn d = dynamic(req.i("id"));
            store.reports.add(m("userid", req.uid(), "id", d.id, "reason", req.str("reason"), "note", req.str("note", "")));
            throw new UserSide.Ok("举报成功，我们会尽快处理", null);
        });
        server.on("/appfind/fabulous_dynamic.go", req -> {
            int me = req.uid();
            Dyn d = dynamic(req.i("id"));
            if (toggle(d.likes, me, req.i("type")) && req.i("type") == 1 && d.userid != me) {
                store.addMessage(d.userid, "zan", itemMessage(false, d.id, d.userid, me, null));
            }
            List<String> names = new ArrayList<>();
            for (int id : d.likes) {
                names.add(user(id).nickname);
            }
            return m("fabulous_num", d.likes.size(), "dynamic_fabulous_str", String.join("，", names),
                    "dynamic_fabulous_arr", names);
        });
        server.on("/appfind/dynamic_comment.go", req -> {
            Dyn d = dynamic(req.i("id"));
            Cmt c = addComment(req, false, d.id, d.userid, req.str("content", ""));
            return m("cid", c.cid, "content", c.content, "nickname", nick(c.userid), "user_id", c.userid,
                    "reply_id", nick(c.replyTo), "evaluate_num", commentCount(false, d.id));
        });
        server.on("/appfind/dynamic_de.go", req -> m("dynamic", dyn(dynamic(req.i("id")), req.uidOrNull(), true)));
        server.on("/appfind/dynamic_comment_page.go", req -> firstLevel(req, false, dynamic(req.i("id")).id));
        server.on("/appfind/fabulous_comment.go", req -> likeComment(req, false));
        server.on("/appfind/comment_two_level.go", req -> secondLevel(req, false));
        server.on("/appfind/fabulous_head_list.go", req -> likers(req, dynamic(req.i("id")).likes));
    }

    private Object likeComment(Req req, boolean video) {
        int me = req.uid();
        Cmt c = comment(req.i("cid"), video);
        if (toggle(c.likes, me, req.i("type")) && req.i("type") == 1 && c.userid != me) {
            int owner = video ? videos.get(c.item).owner : dynamic(c.item).userid;
            store.addMessage(c.userid, "zan", itemMessage(video, c.item, owner, me, c));
        }
        return null;
    }

    // ---------------------------------------------------------------- §4 circles

    private Map<String, Object> circle(Circle c) {
        return m("id", c.id, "title", c.title, "one_img", u.url(c.img), "synopsis", c.synopsis);
    }

    private int circlePosts(int id) {
        int n = 0;
        for (Dyn d : dyns) {
            n += d.circleId == id ? 1 : 0;
        }
        return n;
    }

    private void registerCircles() {
        server.on("/appfind/circle_index.go", req -> {
            List<Object> banner = new ArrayList<>();
            for (JsonElement e : u.seedList("circle_banner")) {
                banner.add(u.ad(e.getAsJsonObject()));
            }
            List<Circle> hot = new ArrayList<>(circles.values());
            hot.sort((a, b) -> Integer.compare(circlePosts(b.id), circlePosts(a.id)));
            List<Object> hotList = new ArrayList<>();
            for (Circle c : hot.subList(0, Math.min(6, hot.size()))) {
                hotList.add(circle(c));
            }
            return m("banner", banner, "hot_circle_list", hotList, "dynamic_list", dynList(req, d -> true, false));
        });
        server.on("/appfind/all_circle.go", req -> {
            int me = req.uid();
            Set<Integer> mine = new LinkedHashSet<>();
            for (int i = dyns.size() - 1; i >= 0; i--) {
                if (dyns.get(i).userid == me && circles.containsKey(dyns.get(i).circleId)) {
                    mine.add(dyns.get(i).circleId);
                }
            }
            List<Object> out = new ArrayList<>();
            for (int id : req.page(new ArrayList<>(mine))) {
                out.add(circle(circles.get(id)));
            }
            return out;
        });
        server.on("/appfind/circle_class.go", req -> {
            int wanted = req.has("id") ? req.i("id") : circleClasses.isEmpty() ? 0 : circleClasses.keySet().iterator().next();
            List<Object> out = new ArrayList<>();
            for (Map.Entry<Integer, String> cat : circleClasses.entrySet()) {
                List<Object> lv2 = new ArrayList<>();
                if (cat.getKey() == wanted) {
                    List<Circle> list = new ArrayList<>();
                    for (Circle c : circles.values()) {
                        if (c.cat == wanted) {
                            list.add(c);
                        }
                    }
                    for (Circle c : req.page(list)) {
                        lv2.add(circle(c));
                    }
                }
                out.add(m("id", cat.getKey(), "title", cat.getValue(), "lv2", lv2));
            }
            return out;
        });
        server.on("/appfind/circle_homepage.go", req -> {
            Circle c = circles.get(req.i("id"));
            if (c == null) {
                throw new ApiServer.ApiError(404, "圈子不存在");
            }
            return m("circle_info", m("title", c.title, "one_img", u.url(c.img), "synopsis", c.synopsis,
                    "data_num", circlePosts(c.id)), "dynamic_list", dynList(req, d -> d.circleId == c.id, req.i("type", 1) == 2));
        });
    }

    // ---------------------------------------------------------------- §5 videos

    private Video video(int id) {
        Video v = videos.get(id);
        if (v == null) {
            throw new ApiServer.ApiError(404, "视频不存在");
        }
        return v;
    }

    private Map<String, Object> videoCard(Video v) {
        return m("id", v.id, "title", v.title, "describe", v.describe, "video_cover", u.url(v.cover), "video_price", v.price);
    }

    private boolean bought(Integer me, Video v) {
        return me != null && (v.owner == me || store.boughtVideos.containsKey(me) && store.boughtVideos.get(me).contains(v.id));
    }

    private void registerVideos() {
        server.on("/appfind/find_video_list.go", req -> {
            List<Object> list = new ArrayList<>();
            for (Video v : req.page(new ArrayList<>(videos.values()))) {
                list.add(videoCard(v));
            }
            return m("list", list);
        });
        server.on("/appvideo/video_details.go", req -> {
            Video v = video(req.i("id"));
            Integer me = req.uidOrNull();
            v.browse++;
            if (me != null) {
                history.removeIf(h -> h.userid == me && h.vid == v.id);
                History h = new History();
                h.id = store.newId();
                h.userid = me;
                h.vid = v.id;
                h.time = System.currentTimeMillis();
                history.add(h);
            }
            Store.User owner = user(v.owner);
            return m("is_fabulous", me != null && v.likes.contains(me) ? 1 : 0,
                    "video", m("id", v.id, "title", v.title, "describe", v.describe, "video_cover", u.url(v.cover),
                            "video_url", u.url(v.url), "video_price", v.price, "nature", v.nature,
                            "is_purchase", bought(me, v) ? 1 : 0, "evaluate_num", commentCount(true, v.id),
                            "fabulous_num", v.likes.size()),
                    "tutor_info", m("id", owner.id, "head", u.url(owner.head), "nickname", owner.nickname, "icon", u.icons(owner)));
        });
        server.on("/appvideo/video_comment_page.go", req -> firstLevel(req, true, video(req.i("id")).id));
        server.on("/appvideo/review_video.go", req -> {
            Video v = video(req.i("vid"));
            Cmt c = addComment(req, true, v.id, v.owner, req.str("content", ""));
            return m("cid", c.cid, "content", c.content, "nickname", nick(c.userid), "user_id", c.userid,
                    "reply_id", nick(c.replyTo));
        });
        server.on("/appvideo/fabulous_video.go", req -> {
            int me = req.uid();
            Video v = video(req.i("vid"));
            if (toggle(v.likes, me, req.i("type")) && req.i("type") == 1 && v.owner != me) {
                store.addMessage(v.owner, "zan", itemMessage(true, v.id, v.owner, me, null));
            }
            return null;
        });
        server.on("/appvideo/fabulous_comment.go", req -> likeComment(req, true));
        server.on("/appvideo/comment_two_level.go", req -> secondLevel(req, true));
        server.on("/appvideo/fabulous_head_list.go", req -> likers(req, video(req.i("id")).likes));
        server.on("/appmyvideo/my_video_list.go", req -> {
            int me = req.uid();
            List<Video> mine = new ArrayList<>();
            for (Video v : videos.values()) {
                if (bought(me, v)) {
                    mine.add(v);
                }
            }
            List<Object> list = new ArrayList<>();
            for (Video v : req.page(mine)) {
                Store.User owner = user(v.owner);
                list.add(m("id", v.id, "title", v.title, "describe", v.describe, "video_cover", u.url(v.cover),
                        "head", u.url(owner.head), "nickname", owner.nickname));
            }
            return m("list", list);
        });
        server.on("/appmyvideo/video_browse_record.go", req -> {
            int me = req.uid();
            List<History> mine = new ArrayList<>();
            for (int i = history.size() - 1; i >= 0; i--) {
                if (history.get(i).userid == me && videos.containsKey(history.get(i).vid)) {
                    mine.add(history.get(i));
                }
            }
            Map<String, List<Object>> days = new LinkedHashMap<>();
            for (History h : req.page(mine)) {
                Video v = videos.get(h.vid);
                Store.User owner = user(v.owner);
                days.computeIfAbsent(new SimpleDateFormat("yyyy-MM-dd").format(new Date(h.time)), k -> new ArrayList<>())
                        .add(m("id", h.id, "vid", v.id, "title", v.title, "nature", v.nature, "video_price", v.price,
                                "video_cover", u.url(v.cover), "nickname", owner.nickname, "head", u.url(owner.head),
                                "shijian", new SimpleDateFormat("HH:mm").format(new Date(h.time)), "video_describe", v.describe));
            }
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, List<Object>> day : days.entrySet()) {
                out.add(m("time", day.getKey(), "data", day.getValue()));
            }
            return out;
        });
        server.on("/appmyvideo/del_video_browse_record.go", req -> {
            int me = req.uid();
            int id = req.i("id");
            if (!history.removeIf(h -> h.id == id && h.userid == me)) {
                throw new ApiServer.ApiError(404, "记录不存在");
            }
            throw new UserSide.Ok("删除成功", null);
        });
    }

    // ---------------------------------------------------------------- §1 mine, §6 home pages, follows, fans

    private List<ShopSide.Item> shopItems(List<ShopSide.Item> all, Integer owner, String keyword, Integer city) {
        List<ShopSide.Item> out = new ArrayList<>();
        for (ShopSide.Item it : all) {
            if (it.state == 1 && (owner == null || it.shop == owner) && ShopSide.matches(it, keyword)
                    && (city == null || it.city == city)) {
                out.add(it);
            }
        }
        return out;
    }

    private Map<String, Object> homeInfo(Store.User a, Integer me) {
        int following = store.following(a.id).size();
        return m("id", a.id, "nickname", a.nickname, "head", u.url(a.head), "background", u.background(a),
                "mobile", a.user_type == 1 ? "" : a.mobile, "tutor_im", a.im, "user_type", a.user_type,
                "follow", a.user_type == 1 ? following : follows(me, a.id) ? 1 : 0, "fans", store.fansCount(a.id),
                "major", a.major);
    }

    private Object careToggle(Req req) {
        int me = req.uid();
        int id = req.i("id");
        if (id == me) {
            throw fail("不能关注自己");
        }
        Store.User target = store.user(id);
        if (req.i("type") == 1) {
            if (store.following(me).add(id)) {
                Store.User a = store.user(me);
                store.addMessage(target.id, "notice", m("title", "新的关注", "img", u.url(a.head),
                        "content_s", a.nickname + " 关注了你", "create_ti", time(System.currentTimeMillis())));
            }
            throw new UserSide.Ok("关注成功", null);
        }
        store.following(me).remove(id);
        throw new UserSide.Ok("已取消关注", null);
    }

    private Object people(Req req, List<Integer> ids, Integer me) {
        List<Object> list = new ArrayList<>();
        for (int id : req.page(ids)) {
            Store.User a = user(id);
            list.add(m("userid", id, "head", u.url(a.head), "nickname", a.nickname, "sign", a.autograph,
                    "is_follow", follows(me, id) ? 1 : 0, "type", a.user_type));
        }
        return m("list", list);
    }

    private void registerPeople() {
        server.on("/appmyhome/myhome.go", req -> {
            Store.User me = req.user();
            int dynamicNum = 0;
            for (Dyn d : dyns) {
                dynamicNum += d.userid == me.id ? 1 : 0;
            }
            ShopSide shop = store.shop;
            int collection = shop != null && shop.collections.containsKey(me.id) ? shop.collections.get(me.id).size() : 0;
            return m("uinfo", m("userid", me.id, "nickname", me.nickname, "head", u.url(me.head), "mobile", me.mobile,
                    "usercode", me.usercode, "autograph", me.autograph, "fans", store.fansCount(me.id),
                    "follow", store.following(me.id).size(), "dynamicNum", dynamicNum, "collection", collection));
        });
        server.on("/apphome/home_index.go", req -> {
            Store.User a = store.user(req.i("id"));
            Integer me = req.uidOrNull();
            int type = req.i("type", 5);
            ShopSide shop = store.shop;
            List<Object> acts = new ArrayList<>();
            List<Object> courses = new ArrayList<>();
            List<Object> goods = new ArrayList<>();
            List<Object> vids = new ArrayList<>();
            List<Object> posts = new ArrayList<>();
            if (type == 1 && shop != null) {
                for (ShopSide.Item it : req.page(shopItems(shop.activities, a.id, null, null))) {
                    acts.add(m("id", it.id, "img_one", it.cover(), "title", it.title, "start_time", it.time,
                            "site", it.site, "price", Store.money(it.price)));
                }
            } else if (type == 2 && shop != null) {
                for (ShopSide.Item it : req.page(shopItems(shop.courses, a.id, null, null))) {
                    courses.add(m("id", it.id, "img_one", it.cover(), "title", it.title, "nickname", a.nickname,
                            "course_price", Store.money(it.price), "collection_num", shop.collectionNum(it.id)));
                }
            } else if (type == 3 && shop != null) {
                for (ShopSide.Item it : req.page(shopItems(shop.goods, a.id, null, null))) {
                    goods.add(shop.goodsCard(it));
                }
            } else if (type == 4) {
                List<Video> own = new ArrayList<>();
                for (Video v : videos.values()) {
                    if (v.owner == a.id) {
                        own.add(v);
                    }
                }
                for (Video v : req.page(own)) {
                    vids.add(videoCard(v));
                }
            } else if (type == 5) {
                posts = dynList(req, d -> d.userid == a.id, false);
            }
            return m("info", homeInfo(a, me), "is_follow_tutor", follows(me, a.id) ? 1 : 0, "other_activity_data", acts,
                    "curriculum", courses, "market_commodity_data", goods, "video", vids, "dynamic", posts);
        });
        server.on("/appmyhome/follow.go", this::careToggle);
        server.on("/apptutor/follow_tutor.go", this::careToggle);
        server.on("/appmyhome/follow_list.go", req -> {
            int me = req.uid();
            List<Integer> ids = new ArrayList<>(store.following(me));
            Collections.reverse(ids);
            return people(req, ids, me);
        });
        server.on("/appmyhome/fans_list.go", req -> {
            int me = req.uid();
            List<Integer> ids = new ArrayList<>();
            for (Map.Entry<Integer, Set<Integer>> e : store.follows.entrySet()) {
                if (e.getValue().contains(me)) {
                    ids.add(0, e.getKey());
                }
            }
            return people(req, ids, me);
        });
        server.on("/apptutor/nindex.go", req -> {
            Store.User a = store.user(req.i("id"));
            Integer me = req.uidOrNull();
            return m("info", homeInfo(a, me), "is_follow_tutor", follows(me, a.id) ? 1 : 0);
        });
    }

    // ---------------------------------------------------------------- §13 messages

    private List<Store.Message> messagesOf(int me, String kind) {
        List<Store.Message> list = new ArrayList<>();
        for (int i = store.messages.size() - 1; i >= 0; i--) {
            Store.Message msg = store.messages.get(i);
            if (msg.kind.equals(kind) && (msg.userid == me || msg.userid == 0)) {
                list.add(msg);
            }
        }
        return list;
    }

    private void registerMessages() {
        String[] paths = {"/apppush/notice_list.go", "/apppush/transaction_list.go", "/apppush/discount_list.go",
                "/apppush/comment_list.go", "/apppush/fabulous_list.go"};
        for (int i = 0; i < paths.length; i++) {
            String kind = MSG_KINDS[i];
            server.on(paths[i], req -> {
                int me = req.uid();
                List<Object> out = new ArrayList<>();
                for (Store.Message msg : req.page(messagesOf(me, kind))) {
                    read.computeIfAbsent(me, k -> new HashSet<>()).add(msg);
                    Map<String, Object> fields = new LinkedHashMap<>(msg.fields);
                    if (kind.equals("zan")) {
                        fields.remove("cid");
                    }
                    out.add(fields);
                }
                return out;
            });
        }
        server.on("/apppush/message_corner.go", req -> {
            int me = req.uid();
            Map<String, Object> counts = new LinkedHashMap<>();
            for (String kind : MSG_KINDS) {
                int n = 0;
                for (Store.Message msg : messagesOf(me, kind)) {
                    n += read.containsKey(me) && read.get(me).contains(msg) ? 0 : 1;
                }
                counts.put(kind, n);
            }
            return counts;
        });
        server.on("/apppush/corner_number.go", req -> {
            int me = req.uid();
            int type = req.i("type");
            if (type < 1 || type > MSG_KINDS.length) {
                throw fail("参数错误type");
            }
            read.computeIfAbsent(me, k -> new HashSet<>()).addAll(messagesOf(me, MSG_KINDS[type - 1]));
            return null;
        });
    }

    // ---------------------------------------------------------------- §14 search

    private void registerSearch() {
        server.on("/appsearch/search_record.go", req -> {
            Integer me = req.uidOrNull();
            int who = me == null ? 0 : me;
            int type = req.i("type");
            Set<String> seen = new LinkedHashSet<>();
            for (int i = store.searches.size() - 1; i >= 0 && seen.size() < 10; i--) {
                Store.Search s = store.searches.get(i);
                if (s.userid == who && s.type == type) {
                    seen.add(s.keyword);
                }
            }
            List<Object> record = new ArrayList<>();
            for (String k : seen) {
                record.add(m("title", k));
            }
            return m("record", record);
        });
        server.on("/appsearch/curriculum_search.go", req -> {
            String keyword = search(req, 1, req.str("title", ""));
            List<Object> list = new ArrayList<>();
            ShopSide shop = store.shop;
            if (shop != null) {
                for (ShopSide.Item it : req.page(shopItems(shop.courses, null, keyword, req.i("cityid", 0) > 0 ? req.i("cityid") : null))) {
                    list.add(m("id", it.id, "title", it.title, "img_one", it.cover(), "nickname", shop.shopName(it),
                            "course_price", Store.money(it.price), "collection_num", shop.collectionNum(it.id)));
                }
            }
            return m("list", list);
        });
        server.on("/appsearch/shop_search.go", req -> {
            String keyword = search(req, 5, req.str("title", ""));
            List<Object> list = new ArrayList<>();
            ShopSide shop = store.shop;
            if (shop != null) {
                for (ShopSide.Item it : req.page(shopItems(shop.goods, null, keyword, null))) {
                    list.add(shop.goodsCard(it));
                }
            }
            return m("list", list);
        });
        server.on("/appsearch/video_search.go", req -> {
            String keyword = search(req, 4, req.str("cont", ""));
            List<Video> found = new ArrayList<>();
            for (Video v : videos.values()) {
                if (v.title.contains(keyword) || v.describe.contains(keyword)) {
                    found.add(v);
                }
            }
            List<Object> list = new ArrayList<>();
            for (Video v : req.page(found)) {
                list.add(m("id", v.id, "title", v.title, "video_cover", u.url(v.cover), "video_price", v.price,
                        "browse_num", v.browse));
            }
            return m("list", list);
        });
    }

    /** Records the search (on the first page) and gives the trimmed keyword. */
    private String search(Req req, int type, String keyword) {
        keyword = keyword.trim();
        if (!keyword.isEmpty() && req.i("p", 1) == 1) {
            Integer me = req.uidOrNull();
            store.addSearch(me == null ? 0 : me, type, keyword);
        }
        return keyword;
    }
}
