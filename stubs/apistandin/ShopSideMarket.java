/*
 * Part of the API server stand-in (see ApiServer, ShopSide): the mall's cart, market orders,
 * shipping and line refunds. Order status 600 待付款 → 601 待发货 → 602 待收货 → 603 待评价 → 604
 * 交易成功; 605 交易关闭. The app has no seller side; merchant routes outside the app's API stand for the
 * shop's hand: /standin/ship_order.go ships a paid order, /standin/agree_refund.go agrees to a refund,
 * /standin/receive_return.go takes the returned goods back and pays back, /standin/refuse_refund.go refuses.
 */
package apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static apistandin.ShopSide.GOODS;
import static apistandin.ShopSide.m;
import static apistandin.ShopSide.now;
import static apistandin.ShopSide.o;
import static apistandin.ShopSide.time;
import static apistandin.ShopSide.url;

final class ShopSideMarket {

    static final long PAY_WINDOW_MS = 30 * 60 * 1000L;
    static final long CONFIRM_MS = 10L * 86400000;
    static final long EXTEND_MS = 3L * 86400000;
    static final long REFUND_STEP_MS = 7L * 86400000;
    static final String[] STATUS = {"待付款", "待发货", "待收货", "待评价", "交易成功", "交易关闭"};
    static final String[] REFUND_STATUS = {"", "待商家处理", "待买家退货", "商家拒绝退款", "待商家收货", "退款成功", "退款已撤销", "平台介入中"};

    static class CartLine {
        int cid;
        int uid;
        ShopSide.Sku sku;
        int num;
    }

    static class Line {
        int cid;
        Order order;
        ShopSide.Sku sku;
        double price;
        int number;
        Refund refund;
        boolean evaluated;
        int cancels;

        double total() {
            return price * number;
        }

        boolean refunded() {
            return refund != null && refund.status == 5;
        }

        boolean refunding() {
            return refund != null && refund.status != 5 && refund.status != 6;
        }

        String refundLabel() {
            return refund == null || refund.status == 6 ? "" : refund.status == 5 ? "退款成功" : "退款中";
        }
    }

    static class Order {
        int id;
        String sn;
        String payCode;
        int buyer;
        int shop;
        String mailName = "", mailMobile = "", mailAddress = "";
        String remark = "";
        List<Line> lines = new ArrayList<>();
        int status = 600;
        long created = System.currentTimeMillis();
        long paid, shipped, received, evaluated, confirmBy;
        int reminded;
        int extendable = 1;
        boolean deleted;
        String expName = "", expPhone = "", waybill = "";

        double total() {
            double t = 0;
            for (Line l : lines) {
                t += l.total();
            }
            return t;
        }

        int count() {
            int n = 0;
            for (Line l : lines) {
                n += l.number;
            }
            return n;
        }

        boolean hasRefund() {
            for (Line l : lines) {
                if (l.refund != null) {
                    return true;
                }
            }
            return false;
        }
    }

    static class Refund {
        int rid;
        Line line;
        int style;
        String cause = "", explain = "";
        List<String> imgs = new ArrayList<>();
        double amount;
        /** See REFUND_STATUS. */
        int status = 1;
        String code;
        String time = now();
        long stepSince = System.currentTimeMillis();
        List<JsonObject> history = new ArrayList<>();
        String retExpName = "", retExpPhone = "", retNumber = "", retExplain = "", retTime = "";
    }

    private final ShopSide s;
    final List<CartLine> cart = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();

    ShopSideMarket(ShopSide s) {
        this.s = s;
    }

    void register(ApiServer server) {
        server.on("/appcart/add_to_cart.go", req -> {
            int uid = req.uid();
            ShopSide.Sku sku = sku(req, uid);
            int num = req.i("num", 1);
            CartLine line = null;
            for (CartLine c : cart) {
                line = c.uid == uid && c.sku == sku ? c : line;
            }
            checkNum(sku, num + (line == null ? 0 : line.num));
            if (line == null) {
                line = new CartLine();
                line.cid = s.store.newId();
                line.uid = uid;
                line.sku = sku;
                cart.add(line);
            }
            line.num += num;
            return null;
        });
        server.on("/appcart/cart_list.go", req -> {
            int uid = req.uid();
            Map<Integer, List<JsonObject>> byShop = new LinkedHashMap<>();
            int valid = 0;
            for (int i = cart.size() - 1; i >= 0; i--) {
                CartLine c = cart.get(i);
                if (c.uid != uid) {
                    continue;
                }
                ShopSide.Item g = c.sku.item;
                valid += g.state == 1 ? 1 : 0;
                byShop.computeIfAbsent(g.shop, k -> new ArrayList<>()).add(o("cid", c.cid, "sid", g.id, "s_name", g.title,
                        "s_img", g.cover(), "s_specifications", c.sku.name, "s_price", m(c.sku.price), "s_number", c.num,
                        "kucun", c.sku.number, "xiangou", c.sku.limit, "is_commodity_Invalid", g.state == 1 ? 0 : 1));
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<Integer, List<JsonObject>> e : byShop.entrySet()) {
                list.add(o("title", shopName(e.getKey()), "cont", ShopSide.ja(e.getValue())));
            }
            return o("list_count", valid, "list", list);
        });
        server.on("/appcart/quantity_modification.go", req -> {
            CartLine c = cartLine(req.uid(), req.i("cid"));
            int num = req.i("num");
            if (num < 1) {
                throw new ApiServer.ApiError(400, "数量至少为1");
            }
            checkNum(c.sku, num);
            c.num = num;
            return null;
        });
        server.on("/appcart/delete_shopping_cart.go", req -> {
            cart.remove(cartLine(req.uid(), req.i("cid")));
            return null;
        });
        server.on("/appcart/purchase_immediately.go", req -> {
            int uid = req.uid();
            ShopSide.Sku sku = sku(req, uid);
            int num = Math.max(1, req.i("num", 1));
            double total = sku.price * num;
            JsonArray cont = new JsonArray();
            cont.add(o("s_img", sku.item.cover(), "s_name", sku.item.title, "s_number", num, "s_price", m(sku.price)));
            JsonArray cartData = new JsonArray();
            cartData.add(o("title", s.shopName(sku.item), "cont", cont));
            return o("address", address(uid), "cart_data", cartData,
                    "order_info", o("z_price", m(total), "z_postage", m(0), "z_number", num, "total", m(total)));
        });
        server.on("/appcart/i_place_order.go", req -> {
            int uid = req.uid();
            Store.Address a = ownAddress(uid, req.i("aid", 0));
            ShopSide.Sku sku = sku(req, uid);
            int num = req.i("num", 1);
            checkNum(sku, num);
            Order o = newOrder(uid, sku.item.shop, a, req.str("remark", ""), null);
            addLine(o, sku, num);
            return o("id", o.id, "order_code", o.payCode, "total", m(o.total()));
        });
        server.on("/appcart/confirmation_of_order.go", req -> {
            int uid = req.uid();
            Map<Integer, List<CartLine>> byShop = cartLines(uid, req.str("cid"));
            JsonArray data = new JsonArray();
            double total = 0;
            for (Map.Entry<Integer, List<CartLine>> e : byShop.entrySet()) {
                JsonArray cont = new JsonArray();
                double sub = 0;
                int n = 0;
                for (CartLine c : e.getValue()) {
                    cont.add(o("s_img", c.sku.item.cover(), "s_name", c.sku.item.title, "s_number", c.num, "s_price", m(c.sku.price)));
                    sub += c.sku.price * c.num;
                    n += c.num;
                }
                total += sub;
                data.add(o("title", shopName(e.getKey()), "price", m(sub), "postage", m(0), "number", n, "cont", cont));
            }
            return o("address", address(uid), "cart_data", data, "order_info", o("total", m(total)));
        });
        server.on("/appcart/place_order.go", req -> {
            int uid = req.uid();
            Store.Address a = ownAddress(uid, req.i("aid", 0));
            Map<Integer, List<CartLine>> byShop = cartLines(uid, req.str("cid"));
            for (List<CartLine> lines : byShop.values()) {
                for (CartLine c : lines) {
                    if (c.sku.item.state != 1) {
                        throw new ApiServer.ApiError(400, c.sku.item.title + "已下架");
                    }
                    checkNum(c.sku, c.num);
                }
            }
            String remark = "";
            for (String piece : req.str("remark", "").split("_\\*,#_")) {
                remark = piece.isEmpty() ? remark : piece;
            }
            String code = "P" + System.currentTimeMillis() + s.store.newId();
            Order first = null;
            double total = 0;
            for (Map.Entry<Integer, List<CartLine>> e : byShop.entrySet()) {
                Order o = newOrder(uid, e.getKey(), a, remark, code);
                for (CartLine c : e.getValue()) {
                    addLine(o, c.sku, c.num);
                    cart.remove(c);
                }
                first = first == null ? o : first;
                total += o.total();
            }
            return o("id", first.id, "order_code", code, "total", m(total));
        });

        server.on("/apporderlist/market.go", req -> {
            int uid = req.uid();
            int f = req.i("status", 0);
            advance();
            List<JsonObject> rows = new ArrayList<>();
            for (int i = orders.size() - 1; i >= 0; i--) {
                Order o = orders.get(i);
                boolean keep = f == 0 || (f == 5 ? o.hasRefund() : o.status == 599 + f);
                if (o.buyer != uid || o.deleted || !keep) {
                    continue;
                }
                JsonArray lines = new JsonArray();
                for (Line l : o.lines) {
                    lines.add(o("cid", l.cid, "s_id", l.sku.item.id, "s_type", 1, "s_name", l.sku.item.title,
                            "s_cover", l.sku.item.cover(), "s_specifications", l.sku.name, "s_price", m(l.price),
                            "s_number", l.number, "refund_status", l.refundLabel(), "refund_status_word_d", l.refundLabel(),
                            "logistics_type", 1, "unevaluable", unevaluable(l) ? 1 : 0));
                }
                rows.add(o("id", o.id, "buyid", o.buyer, "sellid", o.shop, "sell_name", shopName(o.shop), "order_sn", o.sn,
                        "status", o.status, "payment_countdown", (int) payLeft(o), "favorable_price", m(0), "express_price", m(0),
                        "z_price", m(o.total()), "reminding_the_shipments", o.reminded, "extended_collect_goods", o.extendable,
                        "z_number", o.count(), "goods_list", lines));
            }
            return o("list", ShopSide.ja(req.page(rows)));
        });
        server.on("/apporderlist/market_details.go", req -> {
            Order o = own(req);
            Store.User shop = s.store.users.get(o.shop);
            JsonArray goods = new JsonArray();
            for (Line l : o.lines) {
                int button = l.refund != null && l.refund.status != 6 ? 2
                        : o.status >= 601 && o.status <= 603 && !l.evaluated ? 1 : 0;
                goods.add(o("refund_button", button, "cid", l.cid, "s_id", l.sku.item.id, "s_type", 1, "s_name", l.sku.item.title,
                        "s_cover", l.sku.item.cover(), "s_specifications", l.sku.name, "s_price", m(l.price), "s_number", l.number,
                        "return_goods_status", l.refund == null ? 0 : l.refund.status, "refund_status", l.refundLabel(),
                        "logistics_type", 1, "unevaluable", unevaluable(l) ? 1 : 0, "is_commodity_Invalid", l.sku.item.state == 1 ? 1 : 4));
            }
            JsonObject order = o("order_id", o.id, "order_sn", o.sn, "order_status", o.status, "order_status_str", STATUS[o.status - 600],
                    "extended_collect_goods", o.extendable, "order_purchase_time", time(o.created), "order_payment_countdown", payLeft(o),
                    "order_pay_timt", t(o.paid), "order_send_out_goods_time", t(o.shipped), "order_evaluate_time", t(o.evaluated),
                    "order_original_price", m(o.total()), "order_favorable_price", m(0), "order_express_price", m(0),
                    "order_total_price", m(o.total()), "order_z_price", m(o.total()), "sellid", o.shop, "sell_name", shopName(o.shop),
                    "sell_mobile", shop == null ? "" : shop.mobile, "sell_im", shop == null ? "" : shop.im, "sell_head", shop == null ? "" : url(shop.head),
                    "confirm_countdown", o.status == 602 ? Math.max(0, (o.confirmBy - System.currentTimeMillis()) / 1000) : 0,
                    "reminding_the_shipments", o.reminded);
            return o("address", o("mail_name", o.mailName, "mail_mobile", o.mailMobile, "mail_address", o.mailAddress),
                    "order", order, "goods", goods);
        });
        server.on("/apporderlist/del_market.go", req -> {
            Order o = own(req);
            need(o.status == 604 || o.status == 605, "该订单不能删除");
            o.deleted = true;
            return null;
        });
        server.on("/apporderlist/cancel_market.go", req -> {
            Order o = own(req);
            need(o.status == 600, "该订单不能取消");
            close(o);
            return null;
        });
        server.on("/apporderlist/reminding_the_shipments.go", req -> {
            Order o = own(req);
            need(o.status == 601 && o.reminded == 0, "已提醒过卖家发货");
            o.reminded = 1;
            s.txMessage(o.shop, "买家提醒发货", "订单" + o.sn + "的买家提醒您尽快发货", cover(o), o.sn, o.id, 2);
            return null;
        });
        server.on("/apporderlist/extended_collect_goods.go", req -> {
            Order o = own(req);
            need(o.status == 602 && o.extendable == 1, "该订单不能延长收货");
            o.confirmBy += EXTEND_MS;
            o.extendable = 0;
            return null;
        });
        server.on("/apporderlist/confirm_order.go", req -> {
            Order o = own(req);
            s.money.checkPayPwd(req.user(), req.str("pwd"));
            need(o.status == 602, "该订单不能确认收货");
            o.status = 603;
            o.received = System.currentTimeMillis();
            double credit = 0;
            for (Line l : o.lines) {
                credit += l.refunded() ? 0 : l.total();
            }
            Store.User buyer = s.store.user(o.buyer);
            s.money.credit(o.shop, credit, "商品订单收入", buyer, cover(o), o.sn, "订单收入");
            s.txMessage(o.buyer, "确认收货", "订单" + o.sn + "已确认收货，快去评价吧", cover(o), o.sn, o.id, 2);
            evaluatedCheck(o);
            return null;
        });
        server.on("/apporderlist/see_logistics.go", req -> {
            int uid = req.uid();
            if (req.i("status", 1) == 2) {
                Refund r = refund(uid, req.i("id"));
                JsonArray steps = new JsonArray();
                if (!r.retNumber.isEmpty()) {
                    steps.add(o("time", r.retTime, "status", "买家已寄出退货" + (r.retExplain.isEmpty() ? "" : "：" + r.retExplain)));
                }
                return o("img", r.line.sku.item.cover(), "deliverystatus", r.status == 5 ? "3" : r.retNumber.isEmpty() ? "5" : "1",
                        "expName", r.retExpName, "number", r.retNumber, "expPhone", r.retExpPhone, "list", steps);
            }
            Order o = own(req);
            JsonArray steps = new JsonArray();
            if (o.received > 0) {
                steps.add(o("time", time(o.received), "status", "已签收，感谢使用" + o.expName));
            }
            if (o.shipped > 0) {
                steps.add(o("time", time(o.shipped), "status", "快件已被揽收，正发往" + o.mailAddress));
                steps.add(o("time", time(o.shipped), "status", "卖家已发货"));
            }
            return o("img", cover(o), "deliverystatus", o.received > 0 ? "3" : o.shipped > 0 ? "1" : "5",
                    "expName", o.expName, "number", o.waybill, "expPhone", o.expPhone, "list", steps);
        });

        server.on("/apprefund/apply_commodity_refund.go", req -> {
            Line l = line(req.uid(), req.i("cid"));
            return o("type", l.order.status == 601 ? 1 : 2, "info", o("s_cover", l.sku.item.cover(), "s_name", l.sku.item.title,
                    "s_specifications", l.sku.name, "s_number", l.number, "s_price", m(l.price)),
                    "refund_price", m(l.total()), "refund_cause", s.arr("refund_causes"));
        });
        server.on("/apprefund/submit_commodity_refund.go", req -> {
            int uid = req.uid();
            Line l = line(uid, req.i("cid"));
            int style = req.i("is_refund_style", 1);
            need(l.order.status >= 601 && l.order.status <= 603, "该订单不能退款");
            need(l.refund == null || l.refund.status == 6, "该商品已申请过退款");
            need(style == 1 || (style == 2 && l.order.status != 601), "未发货的商品只能仅退款");
            Refund r = new Refund();
            r.rid = s.store.newId();
            r.line = l;
            r.style = style;
            r.cause = req.str("refund_cause");
            r.explain = req.str("refund_explain", "");
            for (String key : req.str("refund_img", "").split(",")) {
                if (!key.trim().isEmpty()) {
                    r.imgs.add(url(key.trim()));
                }
            }
            r.amount = l.total();
            r.code = "R" + System.currentTimeMillis() + r.rid;
            l.refund = r;
            Store.User buyer = s.store.user(uid);
            List<JsonObject> arr = new ArrayList<>();
            arr.add(row("退款类型", style == 1 ? "仅退款" : "退货退款", ""));
            arr.add(row("退款原因", r.cause, ""));
            arr.add(row("退款金额", m(r.amount) + "元", "#FF5000"));
            arr.add(row("退款说明", r.explain, ""));
            if (!r.imgs.isEmpty()) {
                arr.add(o("type", 2, "title", "凭证", "content", "", "color", "", "img", r.imgs));
            }
            history(r, url(buyer.head), buyer.nickname, "买家发起了退款申请", arr);
            s.txMessage(uid, "退款申请已提交", "等待商家处理", l.sku.item.cover(), l.order.sn, l.order.id, 2);
            return null;
        });
        server.on("/apprefund/commodity_refund_details.go", req -> {
            Line l = line(req.uid(), req.i("cid"));
            Refund r = l.refund;
            if (r == null) {
                throw new ApiServer.ApiError(404, "退款不存在");
            }
            Store.User shop = s.store.users.get(l.order.shop);
            boolean waiting = r.status == 1 || r.status == 2 || r.status == 4;
            long left = waiting ? Math.max(0, (r.stepSince + REFUND_STEP_MS - System.currentTimeMillis()) / 1000) : 0;
            ShopSide.Item g = l.sku.item;
            JsonObject info = o("rid", r.rid, "status", r.status, "status_title", REFUND_STATUS[r.status], "code", r.code,
                    "refund_time", r.time, "refund_price", m(r.amount), "refund_content", r.cause, "refund_number", l.number,
                    "refund_goods_type", r.style, "goods_info", o("s_name", g.title, "s_cover", g.cover(), "s_specifications", l.sku.name,
                            "s_price", m(l.price), "s_number", l.number, "s_id", g.id));
            return o("count_down", o("time", (int) (REFUND_STEP_MS / 1000), "time_s", (int) left), "price", m(r.amount), "info", info,
                    "shop_info", o("sell_head", shop == null ? "" : url(shop.head), "sellid", l.order.shop, "sell_name", shopName(l.order.shop),
                            "sell_mobile", shop == null ? "" : shop.mobile, "sell_im", shop == null ? "" : shop.im),
                    "bottom_button", r.status <= 4 ? r.status : 0);
        });
        server.on("/apprefund/cancel_commodity_refund.go", req -> {
            int uid = req.uid();
            Refund r = refund(uid, req.i("rid"));
            need(r.status == 1 || r.status == 2 || r.status == 3, "该退款不能撤销");
            need(r.line.cancels == 0, "只有一次撤销退款的机会");
            r.status = 6;
            r.line.cancels++;
            Store.User buyer = s.store.user(uid);
            history(r, url(buyer.head), buyer.nickname, "买家撤销了退款申请", new ArrayList<>());
            return null;
        });
        server.on("/apprefund/apply_arbitration.go", req -> {
            int uid = req.uid();
            Refund r = refund(uid, req.i("rid"));
            need(r.status == 3, "商家拒绝后才能申请仲裁");
            r.status = 7;
            Store.User buyer = s.store.user(uid);
            history(r, url(buyer.head), buyer.nickname, "买家申请平台介入", new ArrayList<>());
            return null;
        });
        // Merchant side, not part of the app's API: the shop ships a paid order (id = order id).
        server.on("/standin/ship_order.go", req -> {
            Order o = find(req.i("id"));
            need(o.status == 601, "该订单不能发货");
            ship(o);
            return null;
        });
        // Merchant side: the shop agrees to the open refund of an order line (id = cid): asks for the goods, or pays back.
        server.on("/standin/agree_refund.go", req -> {
            Refund r = shopRefund(req.i("id"));
            need(r != null && r.status == 1, "没有待处理的退款");
            seller(r);
            return null;
        });
        // Merchant side: the shop receives the returned goods of an order line (id = cid) and pays back.
        server.on("/standin/receive_return.go", req -> {
            Refund r = shopRefund(req.i("id"));
            need(r != null && r.status == 4, "没有待收货的退货");
            seller(r);
            return null;
        });
        // Merchant side: the shop refuses the open refund of an order line (id = cid), with a reason.
        server.on("/standin/refuse_refund.go", req -> {
            Refund r = shopRefund(req.i("id"));
            need(r != null && (r.status == 1 || r.status == 4), "没有待处理的退款");
            step(r, 3);
            List<JsonObject> arr = new ArrayList<>();
            arr.add(row("拒绝原因", req.str("reason"), ""));
            Store.User shop = s.store.users.get(r.line.order.shop);
            history(r, shop == null ? "" : url(shop.head), shopName(r.line.order.shop), "商家拒绝了退款申请", arr);
            return null;
        });
        server.on("/apprefund/commodity_refund_consult_history.go", req -> ShopSide.ja(refund(req.uid(), req.i("rid")).history));
        server.on("/apprefund/logistics_company.go", req -> {
            JsonArray out = new JsonArray();
            for (com.google.gson.JsonElement e : s.arr("express")) {
                out.add(o("id", e.getAsJsonObject().get("id").getAsInt(), "uname", e.getAsJsonObject().get("uname").getAsString()));
            }
            return out;
        });
        server.on("/apprefund/fill_logistics.go", req -> {
            int uid = req.uid();
            Refund r = refund(uid, req.i("rid"));
            need(r.status == 2, "现在不能填写物流");
            JsonObject company = express(req.i("kid"));
            r.retExpName = company.get("uname").getAsString();
            r.retExpPhone = company.has("phone") ? company.get("phone").getAsString() : "";
            r.retNumber = req.str("number");
            r.retExplain = req.str("explain", "");
            r.retTime = now();
            step(r, 4);
            Store.User buyer = s.store.user(uid);
            List<JsonObject> arr = new ArrayList<>();
            arr.add(row("物流公司", r.retExpName, ""));
            arr.add(row("运单号", r.retNumber, ""));
            arr.add(row("说明", r.retExplain, ""));
            history(r, url(buyer.head), buyer.nickname, "买家已退货", arr);
            return null;
        });
    }

    // ---------------------------------------------------------------- helpers

    private static void need(boolean ok, String message) {
        if (!ok) {
            throw new ApiServer.ApiError(400, message);
        }
    }

    private static String t(long ms) {
        return ms == 0 ? "" : time(ms);
    }

    private String shopName(int shop) {
        Store.User u = s.store.users.get(shop);
        return u == null ? "" : u.nickname;
    }

    private static String cover(Order o) {
        return o.lines.isEmpty() ? "" : o.lines.get(0).sku.item.cover();
    }

    private ShopSide.Sku sku(Req req, int uid) {
        ShopSide.Item g = s.item(req.i("id"), GOODS);
        ShopSide.Sku sku = s.skus.get(req.i("sku_id"));
        if (sku == null || sku.item != g) {
            throw new ApiServer.ApiError(404, "规格不存在");
        }
        need(g.state == 1, "商品已下架");
        need(g.shop != uid, "不能购买自己的商品");
        return sku;
    }

    private static void checkNum(ShopSide.Sku sku, int num) {
        need(num >= 1, "数量至少为1");
        need(num <= sku.number, "库存不足");
        need(sku.limit == 0 || num <= sku.limit, "每人限购" + sku.limit + "件");
    }

    private CartLine cartLine(int uid, int cid) {
        for (CartLine c : cart) {
            if (c.cid == cid && c.uid == uid) {
                return c;
            }
        }
        throw new ApiServer.ApiError(404, "购物车商品不存在");
    }

    /** Checked cart lines ("12,15") grouped by shop. */
    private Map<Integer, List<CartLine>> cartLines(int uid, String cids) {
        Map<Integer, List<CartLine>> byShop = new LinkedHashMap<>();
        for (String id : cids.split(",")) {
            if (!id.trim().isEmpty()) {
                CartLine c = cartLine(uid, Integer.parseInt(id.trim()));
                byShop.computeIfAbsent(c.sku.item.shop, k -> new ArrayList<>()).add(c);
            }
        }
        need(!byShop.isEmpty(), "请选择商品");
        return byShop;
    }

    /** The user's default (else first) address as AddressBean, or null. */
    private JsonObject address(int uid) {
        Store.Address pick = null;
        for (Store.Address a : s.store.addresses.getOrDefault(uid, new ArrayList<>())) {
            pick = pick == null || (a.isDefault == 1 && pick.isDefault != 1) ? a : pick;
        }
        return pick == null ? null : o("id", pick.id, "name", pick.name, "mobile", pick.mobile, "address", pick.fullText());
    }

    private Store.Address ownAddress(int uid, int aid) {
        for (Store.Address a : s.store.addresses.getOrDefault(uid, new ArrayList<>())) {
            if (a.id == aid) {
                return a;
            }
        }
        throw new ApiServer.ApiError(400, "请选择收货地址");
    }

    private JsonObject express(int kid) {
        for (com.google.gson.JsonElement e : s.arr("express")) {
            if (e.getAsJsonObject().get("id").getAsInt() == kid) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiServer.ApiError(400, "请选择物流公司");
    }

    private Order newOrder(int uid, int shop, Store.Address a, String remark, String payCode) {
        Order o = new Order();
        o.id = s.store.newId();
        o.sn = "M" + System.currentTimeMillis() + o.id;
        o.payCode = payCode == null ? o.sn : payCode;
        o.buyer = uid;
        o.shop = shop;
        o.mailName = a.name;
        o.mailMobile = a.mobile;
        o.mailAddress = a.fullText();
        o.remark = remark;
        orders.add(o);
        return o;
    }

    private void addLine(Order o, ShopSide.Sku sku, int num) {
        Line l = new Line();
        l.cid = s.store.newId();
        l.order = o;
        l.sku = sku;
        l.price = sku.price;
        l.number = num;
        sku.number -= num;
        o.lines.add(l);
    }

    Order find(int id) {
        for (Order o : orders) {
            if (o.id == id && !o.deleted) {
                return o;
            }
        }
        throw new ApiServer.ApiError(404, "订单不存在");
    }

    Order own(Req req) {
        int uid = req.uid();
        advance();
        Order o = find(req.i("id"));
        if (o.buyer != uid) {
            throw new ApiServer.ApiError(404, "订单不存在");
        }
        return o;
    }

    private Line line(int uid, int cid) {
        for (Order o : orders) {
            for (Line l : o.lines) {
                if (l.cid == cid && o.buyer == uid) {
                    return l;
                }
            }
        }
        throw new ApiServer.ApiError(404, "订单商品不存在");
    }

    private Refund refund(int uid, int rid) {
        for (Order o : orders) {
            for (Line l : o.lines) {
                if (l.refund != null && l.refund.rid == rid && o.buyer == uid) {
                    return l.refund;
                }
            }
        }
        throw new ApiServer.ApiError(404, "退款不存在");
    }

    private long payLeft(Order o) {
        return o.status == 600 ? Math.max(0, (o.created + PAY_WINDOW_MS - System.currentTimeMillis()) / 1000) : 0;
    }

    boolean unevaluable(Line l) {
        return l.evaluated || l.refunded();
    }

    /** 603 → 604 when no line is left to evaluate (and something was evaluated); all lines refunded → 605. */
    void evaluatedCheck(Order o) {
        boolean allRefunded = true, open = false, any = false;
        for (Line l : o.lines) {
            allRefunded &= l.refunded();
            open |= !unevaluable(l);
            any |= l.evaluated;
        }
        if (allRefunded) {
            o.status = 605;
        } else if (o.status == 603 && !open && any) {
            o.status = 604;
            o.evaluated = System.currentTimeMillis();
        }
    }

    private void close(Order o) {
        o.status = 605;
        for (Line l : o.lines) {
            l.sku.number += l.number;
        }
    }

    /** Closes unpaid orders whose time ran out. */
    void advance() {
        long now = System.currentTimeMillis();
        for (Order o : orders) {
            if (o.status == 600 && now - o.created > PAY_WINDOW_MS) {
                close(o);
            }
        }
    }

    /** Seller side: a paid order ships. */
    private void ship(Order o) {
        JsonObject company = s.arr("express").size() > 0 ? s.arr("express").get(0).getAsJsonObject() : o("uname", "快递", "phone", "");
        o.expName = company.get("uname").getAsString();
        o.expPhone = company.has("phone") ? company.get("phone").getAsString() : "";
        o.waybill = "YT" + (100000000L + o.id);
        o.shipped = System.currentTimeMillis();
        o.confirmBy = o.shipped + CONFIRM_MS;
        o.status = 602;
        s.txMessage(o.buyer, "卖家已发货", "订单" + o.sn + "已发货，" + o.expName + " " + o.waybill, cover(o), o.sn, o.id, 2);
    }

    /** The refund of an order line (cid), as the shop finds it, or null. */
    private Refund shopRefund(int cid) {
        Refund r = null;
        for (Order o : orders) {
            for (Line l : o.lines) {
                r = l.cid == cid ? l.refund : r;
            }
        }
        return r;
    }

    /** Marks an unpaid order paid (any pay route). */
    void paid(Order o, String how) {
        o.status = 601;
        o.paid = System.currentTimeMillis();
        for (Line l : o.lines) {
            l.sku.item.sold += l.number;
        }
        s.txMessage(o.buyer, "支付成功", "您的订单已通过" + how + "支付成功，等待卖家发货", cover(o), o.sn, o.id, 2);
    }

    /** Seller side of a refund, one step per call: agree (style 1: pay back; style 2: ask for the goods); goods back: pay back. */
    private void seller(Refund r) {
        Store.User shop = s.store.users.get(r.line.order.shop);
        String head = shop == null ? "" : url(shop.head);
        if (r.status == 1 && r.style == 2) {
            step(r, 2);
            List<JsonObject> arr = new ArrayList<>();
            arr.add(row("退货地址", shop == null ? "" : shop.nickname + " " + shop.mobile, ""));
            history(r, head, shopName(r.line.order.shop), "商家同意了退货申请", arr);
        } else if (r.status == 1 || r.status == 4) {
            step(r, 5);
            history(r, head, shopName(r.line.order.shop), "商家同意退款", new ArrayList<>());
            Order o = r.line.order;
            s.money.credit(o.buyer, r.amount, "退款-" + r.line.sku.item.title, shop, r.line.sku.item.cover(), o.sn, "退款");
            s.txMessage(o.buyer, "退款成功", m(r.amount) + "元已退回账户余额", r.line.sku.item.cover(), o.sn, o.id, 2);
            evaluatedCheck(o);
        }
    }

    private static void step(Refund r, int status) {
        r.status = status;
        r.stepSince = System.currentTimeMillis();
    }

    private static JsonObject row(String title, String content, String color) {
        return o("type", 1, "title", title, "content", content, "color", color, "img", new JsonArray());
    }

    private static void history(Refund r, String head, String nickname, String headline, List<JsonObject> arr) {
        r.history.add(0, o("head_portrait", head, "nickname", nickname, "happen_time", now(), "head", headline, "arr", ShopSide.ja(arr)));
    }
}
