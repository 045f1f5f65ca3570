/*
 * Robolectric tests of buying through the app's own screens: a details page, the ticket or SKU
 * sheet, SubmitOrderActivity, the CashierPop dialog and the payment result. Taps go through
 * BuySteps.click, which moves the clock past the app's fast-click guard. Outcomes are read back
 * from the server's store by reflection: order status, quantity, SKU, cart lines and the buyer's
 * balance. buyer logs in an account with PAY_PWD, a set balance and a default address. The static
 * sub links courseCashier to the tests, which check what the order screen started after payment.
 */
package com.sc.qianlian.hanfumen.jobs;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.activity.ActivityDetailsActivity;
import com.sc.qianlian.hanfumen.activity.ActivityOrderDetailsActivity;
import com.sc.qianlian.hanfumen.activity.ClassDetailsActivity;
import com.sc.qianlian.hanfumen.activity.HanliOrderDetailsActivity;
import com.sc.qianlian.hanfumen.activity.LoginActivity;
import com.sc.qianlian.hanfumen.activity.PayResultActivity;
import com.sc.qianlian.hanfumen.activity.SubmitOrderActivity;
import com.sc.qianlian.hanfumen.activity.UpBindingPhoneActivity;
import com.sc.qianlian.hanfumen.util.SPUtil;
import com.sc.qianlian.hanfumen.weiget.pop.CashierPop;

import org.junit.Test;


import apistandin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying, the cashier, the payment result and search. */
public class BuyJobsTest extends BuySteps {

    /**
     * The intent needs no component: open hands it to Robolectric.buildActivity together with the
     * class, which fills it in.
     */
    private static Intent activityDetails(int id) {
        Intent in = new Intent();
        in.putExtra("activity_id", id);
        return in;
    }

    /** Activity details -> buy -> pick a ticket row -> 完成: the order screen as the app starts it. */
    private static SubmitOrderActivity ticketOrderScreen(int activityId, int row) {
        ActivityDetailsActivity det = open(ActivityDetailsActivity.class, activityDetails(activityId));
        // 立即报名 appears once the details have loaded and the buy button works.
        waitUntil(() -> texts(det).contains("立即报名"));
        click(det.findViewById(R.id.tv_buy));
        PopupWindow pop = popup(det);
        View sheet = pop.getContentView();
        // 完成 is pressed once with no ticket picked, and the assertion checks that this starts
        // nothing.
        click(sheet.findViewById(R.id.tv_finish));
        assertNull("完成 does nothing before a ticket is picked", shadowOf(det).getNextStartedActivity());
        // laidOut makes the sheet's rows exist as children, so row indexes the ticket rows from
        // the top.
        RecyclerView rv = laidOut(sheet.findViewById(R.id.recycle));
        click(rv.getChildAt(row));
        click(sheet.findViewById(R.id.tv_finish));
        assertFalse(pop.isShowing());
        // Picking a row and pressing 完成 closes the sheet and starts SubmitOrderActivity, which is
        // opened from that intent.
        return open(SubmitOrderActivity.class, started(det, SubmitOrderActivity.class));
    }

    @Test
    public void signUpForAnActivityWithTwoTicketsAndAlipayLeavesTheOrderUnpaid() {
        Store.User u = buyer("13900001701", 0);
        // Row 1 of activity 301's ticket sheet is 亲子票. The buyer's balance of 0 does not matter,
        // since this payment goes through Alipay.
        SubmitOrderActivity sub = ticketOrderScreen(301, 1);
        assertTrue(texts(sub).contains("亲子票"));
        // The quantity starts at 1, the lowest allowed, so the minus button only toasts.
        click(sub.findViewById(R.id.iv_sub));
        assertEquals("数量不能再减少了哦", latestToast());
        click(sub.findViewById(R.id.iv_add));
        // One plus makes the quantity 2, and ￥196.00 is 2 × ￥98.00.
        assertEquals("￥196.00", ((android.widget.TextView) sub.findViewById(R.id.tv_final_price)).getText().toString());
        click(sub.findViewById(R.id.tv_sumbit));
        CashierPop pop = cashier();
        assertTrue(texts(pop.getWindow().getDecorView()).contains("确认支付 ￥196.00"));
        // The submit creates the order before any payment, with num 2 and SKU 3012 for the picked
        // ticket.
        Object order = ticketOrderOf(u);
        assertEquals(2, intField(order, "num"));
        assertEquals(3012, intField(field(order, "sku"), "sku_id"));

        click(pop.findViewById(R.id.tv_pay_btn)); // Alipay is preselected
        waitUntil(() -> !pop.isShowing());
        // The app toasts the raw Alipay result text (status 6001 with a cancel memo). It still
        // opens the order's details, and the order keeps status 0.
        assertEquals("resultStatus={6001};memo={支付宝不可用，支付已取消};result={}", latestToast());
        Intent details = started(sub, ActivityOrderDetailsActivity.class);
        assertEquals(intField(order, "id"), details.getIntExtra("order_id", -1));
        assertEquals(0, intField(order, "status"));
    }

    @Test
    public void signUpNeedsLoginAndIsRefusedToThePublisher() {
        ActivityDetailsActivity det = open(ActivityDetailsActivity.class, activityDetails(302));
        waitUntil(() -> texts(det).contains("立即报名"));
        click(det.findViewById(R.id.tv_buy));
        // Without a login, 立即报名 starts LoginActivity.
        started(det, LoginActivity.class);

        // Storing userid 503 with a token logs in as the owner of activity 302. Signing up is
        // refused with a toast and nothing starts.
        SPUtil.put("userid", 503);
        SPUtil.put("token", "t503");
        click(det.findViewById(R.id.tv_buy));
        assertEquals("不能购买自己的商品哦~", latestToast());
        assertNull(shadowOf(det).getNextStartedActivity());
    }

    /**
     * Each courseCashier call sets this to the order screen it opened, so tests can see what that
     * screen started after payment. The next call replaces it.
     */
    private static SubmitOrderActivity sub;

    /** Course details -> 立即购买 -> the order screen (sub) -> submit: the cashier. */
    private static CashierPop courseCashier(int cid) {
        Intent in = new Intent();
        in.putExtra("class_id", cid);
        ClassDetailsActivity det = open(ClassDetailsActivity.class, in);
        waitUntil(() -> texts(det).contains("立即购买"));
        // On a course, 立即购买 starts SubmitOrderActivity directly, with no ticket sheet.
        click(det.findViewById(R.id.tv_buy));
        sub = open(SubmitOrderActivity.class, started(det, SubmitOrderActivity.class));
        click(sub.findViewById(R.id.tv_sumbit));
        return cashier();
    }

    @Test
    public void buyACourseWithTheBalanceOpensThePaymentResultAndItsOrder() {
        // Course 202 costs 99 from a balance of 500, leaving 401. The paid order gets status 1.
        Store.User u = buyer("13900002101", 500);
        CashierPop pop = courseCashier(202);
        payWithBalance(pop, PAY_PWD);
        waitUntil(() -> !pop.isShowing());
        Object order = ticketOrderOf(u);
        assertEquals(1, intField(order, "status"));
        assertEquals(401.0, u.balance, 0.001);

        Intent result = started(sub, PayResultActivity.class);
        // PayResultActivity gets type 1 for a course. The goods order in the last test gets type
        // 2.
        assertEquals(1, result.getIntExtra("type", -1));
        PayResultActivity res = open(PayResultActivity.class, result);
        waitUntil(() -> texts(res).contains("汉礼基础入门"));
        // 查看订单 opens HanliOrderDetailsActivity for the same order and finishes the result screen.
        click(button(res.getWindow().getDecorView(), "查看订单"));
        Intent details = started(res, HanliOrderDetailsActivity.class);
        assertEquals(intField(order, "id"), details.getIntExtra("order_id", -1));
        assertTrue(res.isFinishing());
    }

    @Test
    public void balancePaymentIsRefusedWithoutMoneyOrWithAWrongPasswordAndNeedsAPayPassword() {
        Store.User u = buyer("13900002901", 10);
        CashierPop pop = courseCashier(203);
        payWithBalance(pop, PAY_PWD);
        // 10 is less than the course price, so paying from the balance is refused with 余额不足.
        assertEquals("余额不足", latestToast());
        // The balance is raised on the user object itself. Each courseCashier call submits a new
        // order, so this buyer now has several.
        u.balance = 1000;
        CashierPop again = courseCashier(203);
        // 111111 is not PAY_PWD, so the payment is refused and the cashier stays open.
        payWithBalance(again, "111111");
        assertEquals("支付密码错误", latestToast());
        assertTrue(again.isShowing());
        // The loop checks every order of this buyer, not ticketOrderOf, which asserts there is
        // exactly one. None got paid and the balance is untouched.
        for (Object o : shopList("tickets", "orders")) {
            if (intField(o, "buyer") == u.id) {
                assertEquals(0, intField(o, "status"));
            }
        }
        assertEquals(1000, u.balance, 0.001);

        // With is_payword 0, choosing the balance and confirming starts UpBindingPhoneActivity
        // with type 1 instead of asking for a password.
        SPUtil.put("is_payword", 0);
        CashierPop noPwd = courseCashier(203);
        click(noPwd.findViewById(R.id.rv_blance));
        click(noPwd.findViewById(R.id.tv_pay_btn));
        Intent set = started(sub, UpBindingPhoneActivity.class);
        assertEquals(1, set.getIntExtra("type", -1));
    }

    @Test
    public void weChatPayGetsNoAnswerHereAndTheOrderStaysUnpaid() {
        Store.User u = buyer("13900002902", 0);
        CashierPop pop = courseCashier(201);
        // rv_weixin selects WeChat Pay. Two settles give any answer time to arrive, and none does:
        // the cashier stays, nothing starts and the order remains at status 0.
        click(pop.findViewById(R.id.rv_weixin));
        click(pop.findViewById(R.id.tv_pay_btn));
        settle();
        settle();
        assertTrue(pop.isShowing());
        assertNull(shadowOf(sub).getNextStartedActivity());
        assertEquals(0, intField(ticketOrderOf(u), "status"));
    }

    /** Goods details, once its bottom bar is live. */
    private static com.sc.qianlian.hanfumen.activity.GoodsDetailsActivity goods(int id) {
        Intent in = new Intent();
        in.putExtra("class_id", id);
        com.sc.qianlian.hanfumen.activity.GoodsDetailsActivity det = open(com.sc.qianlian.hanfumen.activity.GoodsDetailsActivity.class, in);
        // The add button gets its listener only once the goods have loaded, so waiting on it marks
        // a usable page.
        waitUntil(() -> det.findViewById(R.id.tv_add).hasOnClickListeners());
        return det;
    }

    @Test
    public void addGoodsToTheCartWithSkuAndQuantityWithinStock() {
        Store.User u = buyer("13900002501", 0);
        com.sc.qianlian.hanfumen.activity.GoodsDetailsActivity det = goods(102);
        click(det.findViewById(R.id.tv_add));
        View sheet = popup(det).getContentView();
        click(sheet.findViewById(R.id.iv_sub));
        assertEquals("数量不能再减少了哦", latestToast());
        // Two plus taps make the quantity 3, and rb4 confirms the sheet.
        click(sheet.findViewById(R.id.iv_add));
        click(sheet.findViewById(R.id.iv_add));
        click(sheet.findViewById(R.id.rb4)); // 黛蓝 均码 has a purchase limit of 2: the server refuses 3
        settle();
        // The refused add leaves the cart empty.
        assertTrue(shopList("market", "cart").isEmpty());
        click(det.findViewById(R.id.tv_add));
        sheet = popup(det).getContentView();
        // 1 + 1 + 1 − 1 = 2, within the limit, so the cart gets one line with num 2 and SKU 1021.
        click(sheet.findViewById(R.id.iv_add));
        click(sheet.findViewById(R.id.iv_add));
        click(sheet.findViewById(R.id.iv_sub));
        click(sheet.findViewById(R.id.rb4));
        waitUntil(() -> !shopList("market", "cart").isEmpty());
        Object line = shopList("market", "cart").get(0);
        assertEquals(u.id, intField(line, "uid"));
        assertEquals(2, intField(line, "num"));
        assertEquals(1021, intField(field(line, "sku"), "sku_id"));

        com.sc.qianlian.hanfumen.activity.GoodsDetailsActivity sold = goods(101);
        click(sold.findViewById(R.id.tv_add));
        View sheet2 = popup(sold).getContentView();
        click(button(sheet2, "桃红 L")); // stock 0
        click(sheet2.findViewById(R.id.rb4));
        // Confirming a sold-out SKU toasts 库存不足 and adds nothing, so the cart keeps its one line.
        assertEquals("库存不足", latestToast());
        assertEquals(1, shopList("market", "cart").size());
    }

    @Test
    public void theSellerCannotBuyOwnGoods() {
        // Logged in as 501, the seller of goods 103, both adding to the cart and buying now are
        // refused with the same toast.
        SPUtil.put("userid", 501);
        SPUtil.put("token", "t501");
        com.sc.qianlian.hanfumen.activity.GoodsDetailsActivity det = goods(103);
        click(det.findViewById(R.id.tv_add));
        assertEquals("不能购买自己的商品哦~", latestToast());
        click(det.findViewById(R.id.tv_buy));
        assertEquals("不能购买自己的商品哦~", latestToast());
        assertNull(shadowOf(det).getNextStartedActivity());
    }

    @Test
    public void buyGoodsNowToTheDefaultAddressAndPayWithTheBalance() {
        Store.User u = buyer("13900002601", 1000);
        com.sc.qianlian.hanfumen.activity.GoodsDetailsActivity det = goods(103);
        click(det.findViewById(R.id.tv_buy));
        View sheet = popup(det).getContentView();
        // Quantity 1 + 1 = 2. Confirming goes straight to SubmitOrderActivity with intentType 1.
        click(sheet.findViewById(R.id.iv_add));
        click(sheet.findViewById(R.id.rb4));
        Intent in = started(det, SubmitOrderActivity.class);
        assertEquals(1, in.getIntExtra("intentType", -1));
        SubmitOrderActivity order = open(SubmitOrderActivity.class, in);
        // The order screen fills the consignee row from the default address that buyer created.
        waitUntil(() -> texts(laidOut(order.findViewById(R.id.recycle))).contains("收货人：李四"));
        click(order.findViewById(R.id.tv_sumbit));
        CashierPop pop = cashier();
        payWithBalance(pop, PAY_PWD);
        waitUntil(() -> !pop.isShowing());
        Object placed = marketOrderOf(u);
        // The paid goods order has status 601, while the paid course order above has status 1.
        assertEquals(601, intField(placed, "status"));
        // The greedy ".*区" removes everything through the last 区, so only the street part of the
        // default address is compared.
        assertEquals("南京路2号", ((String) field(placed, "mailAddress")).replaceAll(".*区", ""));
        // 1000 − 2 × 49.9 = 900.2 left after paying for two items.
        assertEquals(1000 - 2 * 49.9, u.balance, 0.001);
        Intent result = started(order, PayResultActivity.class);
        assertEquals(2, result.getIntExtra("type", -1));
    }
}
