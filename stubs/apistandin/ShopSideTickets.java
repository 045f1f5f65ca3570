/*
 * Part of the API server stand-in (see ApiServer, ShopSide): course and event orders, their ticket
 * codes and code refunds. Status 0 待付款, 1 待使用, 2 待评价, 3 交易完成, 4 交易关闭, 5 退款中, 6 已退款.
 * Nothing in the app consumes a code or agrees to a refund (that is the merchant's side): /standin/use_code.go
 * and /standin/agree_code_refund.go do it.
 */
package apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import static apistandin.ShopSide.ACTIVITY;
import static apistandin.ShopSide.COURSE;
import static apistandin.ShopSide.m;
import static apistandin.ShopSide.now;
import static apistandin.ShopSide.o;

final class ShopSideTickets {

    /** Unpaid orders close after this long. */
    static final long PAY_WINDOW_MS = 30 * 60 * 1000L;

    static class Code {
        int qid;
        String code;
        /** 0 未使用, 1 已消费, 2 退款中, 3 已退款, 4 已过期. */
        int status;
        double price;
    }

    static class Refund {
        int id;
        Order order;
        List<Code> codes = new ArrayList<>();
        String cause;
        double amount;
        /** 0 in progress, 1 done, 2 failed, 3 cancelled. */
        int status;
        String time = now();
        String doneTime = "";
        List<JsonObject> steps = new ArrayList<>();
    }

    static class Order {
        int id;
        String sn;
        int buyer;
        ShopSide.Item item;
        ShopSide.Sku sku;
        int num;
        double unit;
        int status;
        long created = System.currentTimeMillis();
        long paid;
        boolean deleted;
        boolean evaluated;
        List<Code> codes = new ArrayList<>();
        List<Refund> refunds = new ArrayList<>();

        double total() {
            return unit * num;
        }

        /** Message / payment kind: 1 course order, 3 activity order. */
        int msgType() {
            return item.kind == COURSE ? 1 : 3;
        }
    }

    private final ShopSide s;
    private final Random random = new Random();
    final List<Order> orders = new ArrayList<>();

    ShopSideTickets(ShopSide s) {
        this.s = s;
    }

    void register(ApiServer server) {
        server.on("/activity/purchase_immediately.go", req -> {
            ShopSide.Sku sku = sku(req.i("sku_id"));
            int num = Math.max(1, req.i("num", 1));
            return o("d_title", sku.item.title, "title", sku.name, "img", sku.item.cover(), "d_price", m(sku.price),
                    "z_price", m(sku.price * num), "nickname", s.shopName(sku.item));
        });
        server.on("/activity/place_order.go", req -> {
            ShopSide.Sku sku = sku(req.i("sku_id"));
            return submit(req, sku.item, sku, sku.price);
        });
        server.on("/apptutor/purchase_immediately.go", req -> {
            ShopSide.Item c = s.item(req.i("cid"), COURSE);
            return o("title", c.title, "img", c.cover(), "d_price", m(c.price), "z_price", m(c.price));
        });
        server.on("/apptutor/place_order.go", req -> {
            ShopSide.Item c = s.item(req.i("cid"), COURSE);
            return submit(req, c, null, c.price);
        });
        routes(server, ACTIVITY, "/apporderlist/activity.go", "/apporderlist/activity_details.go", "/apporderlist/del_activity.go",
                "/apporderlist/cancel_activity_refund.go", "/apporderlist/activity_view_code.go", "/apprefund/apply_activity_refund.go",
                "/apprefund/submit_activity_refund.go", "/apprefund/activity_refund_progress.go");
        routes(server, COURSE, "/apporderlist/curriculum.go", "/apporderlist/course_details.go", "/apporderlist/del_curriculum.go",
                "/apporderlist/cancel_curriculum_refund.go", "/apporderlist/view_code.go", "/apprefund/apply_course_refund.go",
                "/apprefund/submit_course_refund.go", "/apprefund/course_refund_progress.go");
        // Merchant side, not part of the app's API: the shop consumes a code (qid) or all unused codes of an order (id).
        server.on("/standin/use_code.go", req -> {
            Order o = find(req.i("id"));
            for (Code c : o.codes) {
                if (c.status == 0 && (!req.has("qid") || c.qid == req.i("qid"))) {
                    c.status = 1;
                }
            }
            settle(o);
            return null;
        });
        // Merchant side: the shop agrees to an order's (id) open code refund, the one holding code qid if given, and pays back.
        server.on("/standin/agree_code_refund.go", req -> {
            Refund r = null;
            for (Refund x : find(req.i("id")).refunds) {
                for (Code c : x.codes) {
                    r = x.status == 0 && (!req.has("qid") || c.qid == req.i("qid")) ? x : r;
                }
            }
            if (r == null) {
                throw new ApiServer.ApiError(400, "没有进行中的退款");
            }
            complete(r);
            return null;
        });
    }

    private ShopSide.Sku sku(int id) {
        ShopSide.Sku sku = s.skus.get(id);
        if (sku == null || sku.item.kind != ACTIVITY) {
            throw new ApiServer.ApiError(404, "票种不存在");
        }
        return sku;
    }

    private Object submit(Req req, ShopSide.Item item, ShopSide.Sku sku, double unit) {
        int uid = req.uid();
        int num = req.i("num", 1);
        if (num < 1) {
            throw new ApiServer.ApiError(400, "购买数量错误");
        }
        if (item.state != 1) {
            throw new ApiServer.ApiError(400, "已下架");
        }
        if (item.shop == uid) {
            throw new ApiServer.ApiError(400, "不能购买自己发布的");
        }
        if (sku != null && sku.number < num) {
            throw new ApiServer.ApiError(400, "票数不足");
        }
        Order o = new Order();
        o.id = s.store.newId();
        o.sn = (item.kind == COURSE ? "C" : "A") + System.currentTimeMillis() + o.id;
        o.buyer = uid;
        o.item = item;
        o.sku = sku;
        o.num = num;
        o.unit = unit;
        for (int i = 0; i < num; i++) {
            Code c = new Code();
            c.qid = s.store.newId();
            c.code = String.format("%04d%04d%04d", random.nextInt(10000), random.nextInt(10000), c.qid % 10000);
            c.price = unit;
            o.codes.add(c);
        }
        if (sku != null) {
            sku.number -= num;
        }
        orders.add(o);
        return o("id", o.id, "sn", o.sn, "pay_money", m(o.total()));
    }

    /** Closes unpaid orders whose time ran out, giving the tickets back. */
    void expire() {
        long now = System.currentTimeMillis();
        for (Order o : orders) {
            if (o.status == 0 && now - o.created > PAY_WINDOW_MS) {
                o.status = 4;
                if (o.sku != null) {
                    o.sku.number += o.num;
                }
            }
        }
    }

    /** A paid order's status follows its codes. */
    void settle(Order o) {
        if (o.status == 0 || o.status == 4) {
            return;
        }
        boolean unused = false, refunding = false, used = false;
        for (Code c : o.codes) {
            unused |= c.status == 0;
            refunding |= c.status == 2;
            used |= c.status == 1;
        }
        o.status = unused ? 1 : refunding ? 5 : used ? (o.evaluated ? 3 : 2) : 6;
    }

    Order find(int id) {
        for (Order o : orders) {
            if (o.id == id && !o.deleted) {
                return o;
            }
        }
        throw new ApiServer.ApiError(404, "订单不存在");
    }

    Order own(Req req, int kind) {
        int uid = req.uid();
        expire();
        Order o = find(req.i("id"));
        if (o.buyer != uid || (kind != 0 && o.item.kind != kind)) {
            throw new ApiServer.ApiError(404, "订单不存在");
        }
        return o;
    }

    /** Marks an unpaid order paid (any pay route). */
    void paid(Order o, String how) {
        o.status = 1;
        o.paid = System.currentTimeMillis();
        o.item.sold += o.num;
        s.txMessage(o.buyer, "支付成功", "您的订单已通过" + how + "支付成功", o.item.cover(), o.sn, o.id, o.msgType());
    }

    static String qcode(String code) {
        String b64 = Base64.getEncoder().encodeToString(code.getBytes(StandardCharsets.UTF_8));
        return new StringBuilder(b64).reverse().toString();
    }

    private String goodsName(Order o) {
        return o.sku == null ? o.item.title : o.item.title + " " + o.sku.name;
    }

    private JsonArray codes(Order o, boolean unusedOnly) {
        JsonArray a = new JsonArray();
        for (Code c : o.codes) {
            if (!unusedOnly || c.status == 0) {
                a.add(o("qid", c.qid, "q_code", qcode(c.code), "status", c.status, "is_refunds", 1, "price", m(c.price)));
            }
        }
        return a;
    }

    private JsonObject goods(Order o, boolean withState) {
        JsonObject g = o("goods_id", o.item.id, "goods_cover", o.item.cover(), "goods_name", goodsName(o),
                "goods_num", o.num, "goods_price", m(o.unit));
        if (withState) {
            g.addProperty("is_commodity_Invalid", o.item.state == 1 ? 1 : 4);
            g.addProperty("refund_end_time", o.paid == 0 ? "" : ShopSide.time(o.paid + 30L * 86400000));
        }
        if (o.item.kind == COURSE) {
            g.add("service_title", ShopSide.GSON.toJsonTree(o.item.service));
        }
        return g;
    }

    private void routes(ApiServer server, int kind, String list, String details, String del, String cancel, String view,
                        String refundForm, String refundSubmit, String progress) {
        server.on(list, req -> {
            int uid = req.uid();
            expire();
            int f = req.i("status", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (int i = orders.size() - 1; i >= 0; i--) {
                Order o = orders.get(i);
                boolean keep = f == 0 || (f == 8 ? o.status >= 5 : o.status == f - 1);
                if (o.buyer == uid && o.item.kind == kind && !o.deleted && keep) {
                    rows.add(o("id", o.id, "order_sn", o.sn, "status", o.status, "sell_name", s.shopName(o.item),
                            "goods_name", goodsName(o), "goods_cover", o.item.cover(), "num", o.num, "price", m(o.total())));
                }
            }
            return o("list", ShopSide.ja(req.page(rows)));
        });
        server.on(details, req -> {
            Order o = own(req, kind);
            Store.User shop = s.shopOf(o.item);
            JsonObject info = o("order_id", o.id, "order_sn", o.sn, "status", o.status, "is_refunds", 1,
                    "order_purchase_time", ShopSide.time(o.created), "order_pay_num", o.num, "order_price", m(o.total()),
                    "preferential_amount", m(0), "amount_payable", m(o.total()), "order_pay_money", m(o.paid == 0 ? 0 : o.total()));
            if (kind == COURSE) {
                info.addProperty("order_pay_timt", o.paid == 0 ? "" : ShopSide.time(o.paid));
            }
            return o("order_info", info, "goods", goods(o, true), "code", codes(o, false),
                    "shop", o("shop_id", shop.id, "shop_head", ShopSide.url(shop.head), "shop_nickname", shop.nickname, "shop_im", shop.im,
                            "shop_mobile", shop.mobile, "icon", ShopSide.icons()));
        });
        server.on(del, req -> {
            Order o = own(req, kind);
            if (o.status != 3 && o.status != 4) {
                throw new ApiServer.ApiError(400, "该订单不能删除");
            }
            o.deleted = true;
            return null;
        });
        server.on(cancel, req -> {
            Order o = own(req, kind);
            Refund r = null;
            for (Refund x : o.refunds) {
                r = x.status == 0 ? x : r;
            }
            if (r == null) {
                throw new ApiServer.ApiError(400, "没有进行中的退款");
            }
            r.status = 3;
            for (Code c : r.codes) {
                c.status = 0;
            }
            r.steps.add(0, o("cont", "买家撤销了退款申请", "happen_time", now()));
            settle(o);
            return null;
        });
        server.on(view, req -> {
            Order o = own(req, kind);
            String payDay = o.paid == 0 ? "" : ShopSide.time(o.paid).substring(0, 10);
            JsonArray rows = new JsonArray();
            for (Code c : o.codes) {
                if (!req.has("code_id") || c.qid == req.i("code_id")) {
                    rows.add(o("goods_id", o.item.id, "goods_name", goodsName(o), "goods_cover", o.item.cover(),
                            "order_pay_timt_d", payDay, "q_code", qcode(c.code), "qr_code", "", "status", c.status));
                }
            }
            return o("list", rows);
        });
        server.on(refundForm, req -> {
            Order o = own(req, kind);
            return o("goods", goods(o, false), "code", codes(o, true), "refund_cause", s.arr("refund_causes"),
                    "refund_money", o("refund_amount_of_money", m(0), "refund_mode", "原路退回"));
        });
        server.on(refundSubmit, req -> {
            Order o = own(req, kind);
            if (o.status != 1) {
                throw new ApiServer.ApiError(400, "该订单不能退款");
            }
            String cause = req.str("refund_cause");
            Set<Integer> ids = new HashSet<>();
            for (String q : req.str("qid").split(",")) {
                if (!q.trim().isEmpty()) {
                    ids.add(Integer.parseInt(q.trim()));
                }
            }
            Refund r = new Refund();
            for (Code c : o.codes) {
                if (ids.remove(c.qid)) {
                    if (c.status != 0) {
                        throw new ApiServer.ApiError(400, "该券不能退款");
                    }
                    r.codes.add(c);
                }
            }
            if (r.codes.isEmpty() || !ids.isEmpty()) {
                throw new ApiServer.ApiError(400, "请选择需要退款的券");
            }
            r.id = s.store.newId();
            r.order = o;
            r.cause = cause;
            for (Code c : r.codes) {
                c.status = 2;
                r.amount += c.price;
            }
            r.steps.add(o("cont", "提交退款申请，退款原因：" + cause, "happen_time", r.time));
            o.refunds.add(r);
            settle(o);
            s.txMessage(o.buyer, "退款申请已提交", "退款金额" + m(r.amount) + "元", o.item.cover(), o.sn, o.id, o.msgType());
            return String.valueOf(r.codes.get(0).qid);
        });
        server.on(progress, req -> {
            Order o = own(req, kind);
            int qid = req.i("qid");
            Refund r = null;
            for (Refund x : o.refunds) {
                for (Code c : x.codes) {
                    r = c.qid == qid ? x : r;
                }
            }
            if (r == null) {
                throw new ApiServer.ApiError(404, "退款不存在");
            }
            return o("refund_info", o("status", r.status, "refund_amount", m(r.amount), "refund_account", "账户余额",
                    "payment_date", r.doneTime), "list", ShopSide.ja(r.steps));
        });
    }

    /** The shop's side of a refund (/standin/agree_code_refund.go): money back to the buyer's balance. */
    private void complete(Refund r) {
        Order o = r.order;
        r.status = 1;
        r.doneTime = now();
        for (Code c : r.codes) {
            c.status = 3;
        }
        r.steps.add(0, o("cont", "商家同意退款", "happen_time", r.doneTime));
        r.steps.add(0, o("cont", "退款成功，" + m(r.amount) + "元已退回账户余额", "happen_time", r.doneTime));
        s.money.credit(o.buyer, r.amount, "退款-" + o.item.title, s.shopOf(o.item), o.item.cover(), o.sn, "退款");
        s.txMessage(o.buyer, "退款成功", m(r.amount) + "元已退回账户余额", o.item.cover(), o.sn, o.id, o.msgType());
        settle(o);
    }
}
