/*
 * Part of the API server stand-in (see ApiServer, ShopSide): payment of orders and paid videos (balance, and the
 * Alipay/WeChat order strings, which leave the order unpaid), evaluations, and the wallet
 * (balance, records, withdrawals to Alipay accounts).
 */
package apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import static apistandin.ShopSide.m;
import static apistandin.ShopSide.now;
import static apistandin.ShopSide.o;

final class ShopSideMoney {

    /** The constants the cashier mixes into the balance-pay sign, one per order kind (api.md 0.9). */
    static final String[] SIGN_SALTS = {
            "3a00f7a6525eccb4+cGVg+95a+744CC5LiA8de65LiA5Zy65Y+577yM5LiA559t5Li65LPA5Lq64!CC",
            "7a3ba26c4496c9b0+cGVg+95a+744CC5LiA8de65LiA5Zy65Y+577yM5LiA55Sf5Li65LuA5Lq64!CC",
            "4LbXecdcU8d4qQaii+cGVg+95a+744CC5LiA5puy5LiA5Zy65Y+577yM5LiA55Sf5Li65LiA5Lq64!CC",
            "9a3ba26c4hg96c9b0+cGVg+93a+744CC5LiA8dedrLiA5Zy65Y+577yM5LiA55Sf5Li65LuA5Lq64!CC",
            "5a00f7a4dr5eccb4+cGVg+95a+744CC5LiA8de65LiA5Zy65Y+577yM5LiA559t5Li79TPA5Lq64!CC"};

    static class Record {
        int id, uid;
        String img = "", subject = "", money = "", time = now(), counterpart = "", sn = "", paytype = "";
    }

    static class Withdrawal {
        int id, uid;
        String code, time = now(), cardName, cardNum;
        double price;
    }

    static class AliAccount {
        int id, uid, selection;
        String aliName, name;
    }

    /** The unpaid orders one payment code stands for, or the paid video (payment type 2) it names. */
    private static class Bill {
        final List<ShopSideMarket.Order> market = new ArrayList<>();
        final List<ShopSideTickets.Order> tickets = new ArrayList<>();
        JsonObject video;
        double total;
        String title = "";
    }

    private final ShopSide s;
    final List<Record> records = new ArrayList<>();
    final List<Withdrawal> withdrawals = new ArrayList<>();
    final List<AliAccount> accounts = new ArrayList<>();

    ShopSideMoney(ShopSide s) {
        this.s = s;
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    void checkPayPwd(Store.User u, String md5) {
        if (u.payPwdMd5 == null || u.payPwdMd5.isEmpty()) {
            throw new ApiServer.ApiError(400, "请先设置支付密码");
        }
        if (!u.payPwdMd5.equalsIgnoreCase(md5)) {
            throw new ApiServer.ApiError(400, "支付密码错误");
        }
    }

    private static double round(double yuan) {
        return Math.round(yuan * 100) / 100.0;
    }

    /** Moves money into (amount > 0) or out of a balance, with a wallet record. */
    void credit(int uid, double amount, String subject, Store.User counterpart, String img, String sn, String paytype) {
        Store.User u = s.store.users.get(uid);
        if (u == null) {
            return;
        }
        u.balance = round(u.balance + amount);
        Record r = new Record();
        r.id = s.store.newId();
        r.uid = uid;
        r.img = img;
        r.subject = subject;
        r.money = (amount >= 0 ? "+" : "-") + m(Math.abs(amount));
        r.counterpart = counterpart == null ? "" : counterpart.nickname;
        r.sn = sn;
        r.paytype = paytype;
        records.add(r);
    }

    void register(ApiServer server) {
        server.on("/apppayment/balance_pay.go", req -> {
            Store.User u = req.user();
            String code = req.str("order_code");
            String w = req.str("w");
            String base = req.str("time", "") + req.str("userid") + req.str("token") + w;
            boolean signed = false;
            for (String salt : SIGN_SALTS) {
                signed |= md5(base + salt + code).equalsIgnoreCase(req.str("sign", ""));
            }
            if (!signed) {
                throw new ApiServer.ApiError(400, "签名错误");
            }
            checkPayPwd(u, w);
            Bill b = bill(req, u.id, code);
            if (u.balance + 1e-9 < b.total) {
                throw new ApiServer.ApiError(400, "余额不足");
            }
            if (b.video != null) {
                int vid = b.video.get("id").getAsInt();
                credit(u.id, -b.total, "购买" + b.title, s.store.users.get(b.video.get("owner").getAsInt()), cover(b), code, "余额支付");
                s.store.boughtVideos.computeIfAbsent(u.id, k -> new LinkedHashSet<>()).add(vid);
                // no transaction message: those name a course, market or activity order (types 1-3), and a video is none
                return null;
            }
            Store.User seller = b.market.isEmpty() ? s.shopOf(b.tickets.get(0).item) : s.store.users.get(b.market.get(0).shop);
            credit(u.id, -b.total, "购买" + b.title, seller, cover(b), code, "余额支付");
            for (ShopSideMarket.Order o : b.market) {
                s.market.paid(o, "余额");
            }
            for (ShopSideTickets.Order o : b.tickets) {
                s.tickets.paid(o, "余额");
            }
            return null;
        });
        server.on("/apppay/ali_app_pay.go", req -> {
            int uid = req.uid();
            String code = req.str("order_code");
            Bill b = bill(req, uid, code);
            String biz = ShopSide.GSON.toJson(o("out_trade_no", code, "total_amount", m(b.total), "subject", b.title,
                    "product_code", "QUICK_MSECURITY_PAY"));
            String content = "app_id=2016000000000000&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay"
                    + "&sign_type=RSA2&timestamp=" + now() + "&version=1.0";
            StringBuilder info = new StringBuilder();
            for (String pair : content.split("&")) {
                int eq = pair.indexOf('=');
                info.append(pair, 0, eq + 1).append(URLEncoder.encode(pair.substring(eq + 1), "UTF-8")).append('&');
            }
            // The sign is the MD5 hex digest of the unencoded content string. This differs from
            // Alipay, where sign_type RSA2 means an SHA-256 RSA signature made with the merchant's
            // private key and Base64-encoded. A string signed this way would not pass Alipay's own
            // verification.
            info.append("sign=").append(URLEncoder.encode(md5(content), "UTF-8"));
            return o("price", fen(b.total), "info", info.toString());
        });
        server.on("/apppay/wx_app_pay.go", req -> {
            int uid = req.uid();
            String code = req.str("order_code");
            Bill b = bill(req, uid, code);
            String nonce = md5(code + System.nanoTime()).substring(0, 16);
            String stamp = String.valueOf(System.currentTimeMillis() / 1000);
            String prepay = "wx" + code;
            // The sign is an MD5 over the sorted fields with no merchant API key appended, unlike
            // WeChat Pay, whose MD5 sign appends "&key=" and the merchant key before hashing. The
            // prepay id is also built from the order code here, whereas WeChat Pay issues it from
            // its unified order call.
            String sign = md5("appid=wx0000000000000000&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000000&prepayid="
                    + prepay + "&timestamp=" + stamp).toUpperCase();
            return o("price", fen(b.total), "info", o("appid", "wx0000000000000000", "partnerid", "1900000000", "prepayid", prepay,
                    "package", "Sign=WXPay", "noncestr", nonce, "timestamp", stamp, "sign", sign));
        });

        // §10 evaluations
        server.on("/apporderlist/evaluation_page.go", req -> {
            req.uid();
            boolean goods = req.i("type", 4) == 4;
            return o("score_title", o("a", goods ? "商品评分" : "综合评分", "b", goods ? "物流服务" : "环境", "c", goods ? "服务态度" : "服务"),
                    "score_setting", o("branch_setting_a", "非常差", "branch_setting_b", "差", "branch_setting_c", "一般",
                            "branch_setting_d", "好", "branch_setting_e", "非常好"));
        });
        server.on("/apporderlist/release_evaluation.go", req -> {
            int uid = req.uid();
            JsonElement json = new JsonParser().parse(req.str("evaluate"));
            List<JsonObject> parts = new ArrayList<>();
            if (json.isJsonArray()) {
                for (JsonElement e : json.getAsJsonArray()) {
                    parts.add(e.getAsJsonObject());
                }
            } else {
                parts.add(json.getAsJsonObject());
            }
            if (parts.isEmpty()) {
                throw new ApiServer.ApiError(400, "评价内容不能为空");
            }
            for (JsonObject p : parts) {
                if (!p.has("content") || p.get("content").getAsString().trim().isEmpty()) {
                    throw new ApiServer.ApiError(400, "评价内容不能为空");
                }
            }
            int orderId = parts.get(0).get("id").getAsInt();
            if (req.i("type") == 4) {
                req.params.put("id", String.valueOf(orderId));
                ShopSideMarket.Order o = s.market.own(req);
                if (o.status != 603) {
                    throw new ApiServer.ApiError(400, "该订单不能评价");
                }
                for (JsonObject p : parts) {
                    int cid = p.has("cid") ? p.get("cid").getAsInt() : -1;
                    for (ShopSideMarket.Line l : o.lines) {
                        if (l.cid == cid && !s.market.unevaluable(l)) {
                            l.evaluated = true;
                            addEval(uid, p, ShopSide.GOODS, l.sku.item, o.id, l.price, l.number);
                        }
                    }
                }
                s.market.evaluatedCheck(o);
            } else {
                req.params.put("id", String.valueOf(orderId));
                ShopSideTickets.Order o = s.tickets.own(req, 0);
                if (o.status != 2) {
                    throw new ApiServer.ApiError(400, "该订单不能评价");
                }
                addEval(uid, parts.get(0), o.item.kind, o.item, o.id, o.unit, o.num);
                o.evaluated = true;
                s.tickets.settle(o);
            }
            return null;
        });
        server.on("/appmyhome/my_evaluation.go", req -> {
            int uid = req.uid();
            int type = req.i("type", 1);
            int kind = type == 4 ? ShopSide.GOODS : type == 3 ? ShopSide.ACTIVITY : ShopSide.COURSE;
            Store.User me = req.user();
            List<JsonObject> rows = new ArrayList<>();
            for (int i = s.evals.size() - 1; i >= 0; i--) {
                ShopSide.Eval e = s.evals.get(i);
                if (e.userid != uid || e.kind != kind) {
                    continue;
                }
                ShopSide.Item it = s.items.get(e.itemId);
                rows.add(o("goods_id", it.id, "goods_name", it.title, "goods_cover", it.cover(), "goods_price", m(e.price),
                        "goods_num", e.num, "is_commodity_Invalid", it.state == 1 ? 1 : 4,
                        "buy_name", e.anonymous == 1 ? "匿名用户" : me.nickname, "buy_img", e.anonymous == 1 ? "" : ShopSide.url(me.head),
                        "score", e.score, "score_time", e.time, "content", e.content, "img", e.img,
                        "shop_name", s.shopName(it), "shop_content", ""));
            }
            return ShopSide.ja(req.page(rows));
        });

        // §12 wallet
        server.on("/appmyhome/get_balance.go", req -> o("money", m(req.user().balance), "foraging_money", 0));
        server.on("/appmyhome/wallet.go", req -> {
            int uid = req.uid();
            List<JsonObject> rows = new ArrayList<>();
            for (int i = records.size() - 1; i >= 0; i--) {
                Record r = records.get(i);
                if (r.uid == uid) {
                    rows.add(o("id", r.id, "img", r.img, "subject", r.subject, "money", r.money, "created_at", r.time));
                }
            }
            return o("info", ShopSide.ja(req.page(rows)));
        });
        server.on("/appmyhome/wallet_mx.go", req -> {
            int uid = req.uid();
            for (Record r : records) {
                if (r.uid == uid && r.id == req.i("id")) {
                    return o("info", o("img", r.img, "u_name", r.counterpart, "ordersn", r.sn, "money", r.money,
                            "subject", r.subject, "created_at", r.time, "paytype", r.paytype));
                }
            }
            throw new ApiServer.ApiError(404, "记录不存在");
        });
        server.on("/appmyhome/put_forward.go", req -> {
            int uid = req.uid();
            List<JsonObject> rows = new ArrayList<>();
            for (int i = withdrawals.size() - 1; i >= 0; i--) {
                Withdrawal w = withdrawals.get(i);
                if (w.uid == uid) {
                    rows.add(o("id", w.id, "subject", "提现到支付宝", "price", m(w.price), "status", "审核中", "status_n", 0,
                            "create_ti", w.time, "fail_Reason", ""));
                }
            }
            return o("info", ShopSide.ja(req.page(rows)));
        });
        server.on("/appmyhome/put_forward_mx.go", req -> {
            int uid = req.uid();
            for (Withdrawal w : withdrawals) {
                if (w.uid == uid && w.id == req.i("id")) {
                    return o("info", o("code", w.code, "subject", "提现到支付宝", "create_ti", w.time, "card_name", w.cardName,
                            "card_num", w.cardNum, "price", m(w.price)));
                }
            }
            throw new ApiServer.ApiError(404, "记录不存在");
        });
        server.on("/appmyhome/apply_put_forward_ali.go", req -> {
            Store.User u = req.user();
            double money;
            try {
                money = round(Double.parseDouble(req.str("money").trim()));
            } catch (NumberFormatException e) {
                throw new ApiServer.ApiError(400, "请输入正确的金额");
            }
            checkPayPwd(u, req.str("pwd"));
            AliAccount a = account(u.id, req.i("yid"));
            if (money <= 0) {
                throw new ApiServer.ApiError(400, "请输入正确的金额");
            }
            if (money > u.balance + 1e-9) {
                throw new ApiServer.ApiError(400, "提现金额不能大于可用余额");
            }
            Withdrawal w = new Withdrawal();
            w.id = s.store.newId();
            w.uid = u.id;
            w.code = "W" + System.currentTimeMillis() + w.id;
            w.cardName = a.aliName;
            w.cardNum = a.name;
            w.price = money;
            withdrawals.add(w);
            credit(u.id, -money, "提现到支付宝", null, "", w.code, "提现");
            return null;
        });
        server.on("/appmyhome/user_ali_list.go", req -> {
            Store.User u = req.user();
            List<JsonObject> rows = new ArrayList<>();
            int ids = 0;
            for (AliAccount a : accounts) {
                if (a.uid == u.id) {
                    rows.add(o("id", a.id, "ali_name", a.aliName, "name", a.name, "selection", a.selection));
                    ids = a.id == req.i("id", -1) || (a.selection == 1 && !req.has("id")) ? a.id : ids;
                }
            }
            return o("money", m(u.balance), "button", "确认提现", "ids", ids,
                    "info", ShopSide.ja(req.has("p") ? req.page(rows) : rows));
        });
        server.on("/appmyhome/add_user_ali.go", req -> {
            Store.User u = req.user();
            String aliName = req.str("ali_name");
            String name = req.str("name");
            if (!s.store.checkSms(req.str("code_token", null), u.mobile, req.str("d_code"))) {
                throw new ApiServer.ApiError(400, "验证码错误");
            }
            AliAccount a = new AliAccount();
            a.id = s.store.newId();
            a.uid = u.id;
            a.aliName = aliName;
            a.name = name;
            boolean first = true;
            for (AliAccount x : accounts) {
                first &= x.uid != u.id;
            }
            a.selection = first ? 1 : 0;
            accounts.add(a);
            return null;
        });
        server.on("/appmyhome/del_user_ali.go", req -> {
            int uid = req.uid();
            AliAccount a = account(uid, req.i("id"));
            accounts.remove(a);
            if (a.selection == 1) {
                for (AliAccount x : accounts) {
                    if (x.uid == uid) {
                        x.selection = 1;
                        break;
                    }
                }
            }
            return null;
        });
    }

    private AliAccount account(int uid, int id) {
        for (AliAccount a : accounts) {
            if (a.uid == uid && a.id == id) {
                return a;
            }
        }
        throw new ApiServer.ApiError(404, "账户不存在");
    }

    private static int fen(double yuan) {
        return (int) Math.round(yuan * 100);
    }

    private static String cover(Bill b) {
        if (b.video != null) {
            return ShopSide.url(b.video.get("cover").getAsString());
        }
        return b.market.isEmpty() ? b.tickets.get(0).item.cover() : b.market.get(0).lines.get(0).sku.item.cover();
    }

    private void addEval(int uid, JsonObject p, int kind, ShopSide.Item it, int orderId, double price, int num) {
        ShopSide.Eval e = new ShopSide.Eval();
        e.id = s.store.newId();
        e.userid = uid;
        e.kind = kind;
        e.itemId = it.id;
        e.orderId = orderId;
        e.cid = p.has("cid") ? p.get("cid").getAsInt() : 0;
        e.anonymous = p.has("anonymous") ? p.get("anonymous").getAsInt() : 2;
        e.score = p.has("score") ? p.get("score").getAsFloat() : 5;
        e.score_1 = p.has("score_1") ? p.get("score_1").getAsFloat() : 5;
        e.score_2 = p.has("score_2") ? p.get("score_2").getAsFloat() : 5;
        e.content = p.get("content").getAsString();
        e.price = price;
        e.num = num;
        for (JsonElement k : ShopSide.arr(p, "img")) {
            String key = k.getAsString();
            e.img.add(ShopSide.url(key));
        }
        s.evals.add(e);
    }

    /** Payment type 2 is a video (order_code = the video id, api.md 19); other types are orders. */
    private Bill bill(Req req, int uid, String code) {
        if (req.i("type", 0) != 2) {
            return unpaid(uid, code);
        }
        for (JsonElement e : s.arr("videos")) {
            JsonObject v = e.getAsJsonObject();
            if (code.equals(v.get("id").getAsString()) && v.get("nature").getAsInt() == 1) {
                int vid = v.get("id").getAsInt();
                if (v.get("owner").getAsInt() == uid || s.store.boughtVideos.containsKey(uid) && s.store.boughtVideos.get(uid).contains(vid)) {
                    throw new ApiServer.ApiError(400, "订单已支付");
                }
                Bill b = new Bill();
                b.video = v;
                b.total = round(v.get("price").getAsDouble());
                b.title = v.get("title").getAsString();
                return b;
            }
        }
        throw new ApiServer.ApiError(404, "订单不存在");
    }

    /** The caller's unpaid orders behind a payment code: a cart code, a market order_sn or a course/event sn. */
    private Bill unpaid(int uid, String code) {
        Bill b = new Bill();
        boolean any = false;
        s.tickets.expire();
        s.market.advance();
        for (ShopSideMarket.Order o : s.market.orders) {
            if (o.buyer == uid && !o.deleted && (code.equals(o.payCode) || code.equals(o.sn))) {
                any = true;
                if (o.status == 600) {
                    b.market.add(o);
                    b.total += o.total();
                    b.title = o.lines.get(0).sku.item.title;
                }
            }
        }
        for (ShopSideTickets.Order o : s.tickets.orders) {
            if (o.buyer == uid && !o.deleted && code.equals(o.sn)) {
                any = true;
                if (o.status == 0) {
                    b.tickets.add(o);
                    b.total += o.total();
                    b.title = o.item.title;
                }
            }
        }
        if (!any) {
            throw new ApiServer.ApiError(404, "订单不存在");
        }
        if (b.market.isEmpty() && b.tickets.isEmpty()) {
            throw new ApiServer.ApiError(400, "订单已支付或已关闭");
        }
        b.total = round(b.total);
        return b;
    }
}
