/*
 * Drives the market, course and activity order screens under Robolectric against the in-process
 * server's Store, mixing UI clicks with direct ApiManager calls through await. Server-side actions
 * by the shop or platform, such as shipping, agreeing to or refusing a refund, receiving a return
 * or marking codes used, are triggered with standin, and the affected screen is then opened again
 * so it reloads. Each test creates a buyer, builds orders with OrderSteps helpers, and asserts on
 * visible texts, toasts, started intents and the balances kept in server.store. The balance
 * asserts assume a buyer starts at 5000, so every payment or refund is checked as an exact
 * difference. waitStarted lets a test skip activities a screen launches before the one it is
 * waiting for.
 */
package com.sc.qianlian.hanfumen.jobs;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.hedgehog.ratingbar.RatingBar;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.activity.ActivityOrderBackDetailsActivity;
import com.sc.qianlian.hanfumen.activity.ActivityOrderDetailsActivity;
import com.sc.qianlian.hanfumen.activity.ActivityOrderListActivity;
import com.sc.qianlian.hanfumen.activity.ActivityRefundActivity;
import com.sc.qianlian.hanfumen.activity.ApplyForRefundActivity;
import com.sc.qianlian.hanfumen.activity.ChooseRefundTypeActivity;
import com.sc.qianlian.hanfumen.activity.ClassDetailsActivity;
import com.sc.qianlian.hanfumen.activity.ClassOrderBackDetailsActivity;
import com.sc.qianlian.hanfumen.activity.ClassRefundActivity;
import com.sc.qianlian.hanfumen.activity.HanLiCodeDetailsActivity;
import com.sc.qianlian.hanfumen.activity.HanLiOrderListActivity;
import com.sc.qianlian.hanfumen.activity.HanliOrderDetailsActivity;
import com.sc.qianlian.hanfumen.activity.InputLogisticsActivity;
import com.sc.qianlian.hanfumen.activity.MarketOrderDetailsActivity;
import com.sc.qianlian.hanfumen.activity.MarketOrderListActivity;
import com.sc.qianlian.hanfumen.activity.MarketOrderLogisticsActivity;
import com.sc.qianlian.hanfumen.activity.MarketRefundDetailsActivity;
import com.sc.qianlian.hanfumen.activity.NegotiationHistoryActivity;
import com.sc.qianlian.hanfumen.activity.PayResultActivity;
import com.sc.qianlian.hanfumen.activity.PostActivityEvaluationActivity;
import com.sc.qianlian.hanfumen.activity.PostClassEvaluationActivity;
import com.sc.qianlian.hanfumen.activity.PostMarketEvaluationActivity;
import com.sc.qianlian.hanfumen.activity.ShopDetailsActivity;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.bean.OrderBuyNowSubmitBean;
import com.sc.qianlian.hanfumen.bean.OrderSn;
import com.sc.qianlian.hanfumen.util.Md5Util;
import com.sc.qianlian.hanfumen.weiget.dialog.LoadDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import apistandin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Market, course and activity orders, their refunds and evaluations. */
public class OrderJobsTest extends OrderSteps {

    /**
     * Short alias for latestToast, the text of the most recent toast, used by every toast assert
     * below.
     */
    private static String toast() {
        return latestToast();
    }

    @Test
    public void marketOrderMovesThroughPayRemindConfirmReceipt() {
        Store.User u = buyer("13911110058");
        OrderBuyNowSubmitBean o = goodsOrder(u, 103, 1031, 2);
        MarketOrderListActivity list = open(MarketOrderListActivity.class, fromMine(R.id.rl_shop));

        RecyclerView all = tab(list, 0, "待付款");
        assertTrue(texts(all).contains("银步摇发簪"));
        click(rowShowing(all, "银步摇发簪"));
        assertEquals(o.getId(), started(list, MarketOrderDetailsActivity.class).getIntExtra("order_id", -1));
        click(button(all, "去付款"));
        payInCashier(latestDialog());
        started(list, PayResultActivity.class);
        // Paying from the cashier dialog debits the two-item order total of 99.8 from the buyer's
        // starting 5000.
        assertEquals(5000 - 99.8, u.balance, 0.001);

        // the user pulls the list: the row that showed 去付款 and 取消订单 is bound again
        ((SmartRefreshLayout) all.getParent()).autoRefresh();
        // After the refresh the same row must now offer "提醒发货" and no longer "取消订单", which shows
        // the recycled row was rebound for the paid state.
        assertTrue(texts(tab(list, 0, "待发货")).contains("提醒发货"));
        assertFalse(texts(all).contains("取消订单"));
        click(button(all, "提醒发货"));
        // The reminder request is asynchronous, so the test polls until the laid-out list drops
        // the button before it checks the toast.
        waitUntil(() -> !texts(laidOut(all)).contains("提醒发货"));
        assertEquals("操作成功", toast());
        // The reminder is checked on the server side: user 501 (the shop owner) must have a stored
        // message that quotes this order's code.
        assertTrue(server.store.messages.stream().anyMatch(m -> m.userid == 501 && m.fields.toString().contains(o.getOrder_code() + "的买家提醒您尽快发货")));

        // Ships the order as the shop would, which moves it to the "待收货" tab (index 3) with a
        // "确认收货" button.
        standin("ship_order", "id=" + o.getId());
        // The shop balance is read before the receipt so the later assert measures only the 99.8
        // credited when the buyer confirms.
        double shopBalance = server.store.users.get(501).balance;
        RecyclerView toReceive = tab(list, 3, "待收货");
        click(button(toReceive, "确认收货"));
        // Confirming receipt asks for the pay password; typePwd enters it in the dialog and settle
        // lets the request finish.
        typePwd(latestDialog());
        settle();
        assertEquals(shopBalance + 99.8, server.store.users.get(501).balance, 0.001);
        assertTrue(texts(tab(list, 4, "待评价")).contains("去评价"));
    }

    @Test
    public void marketOrderCancelDeleteExtendAndAWrongPayPassword() {
        Store.User u = buyer("13911120058");
        // The shipped order exists before the list opens and the unpaid order is added after it,
        // so the unpaid one shows up only after a later tab reload.
        shippedGoodsOrder(u, 101, 1011);
        MarketOrderListActivity list = open(MarketOrderListActivity.class, new Intent());
        goodsOrder(u, 103, 1031, 1);

        RecyclerView all = tab(list, 0, "延长收货");
        click(button(all, "延长收货"));
        settle();
        assertEquals("操作成功", toast());
        // After one extension the order no longer offers "延长收货".
        assertFalse(texts(tab(list, 0, "待收货")).contains("延长收货"));

        RecyclerView unpaid = tab(list, 1, "待付款");
        click(button(unpaid, "取消订单"));
        // Cancelling and deleting each go through a confirmation dialog, which confirm() accepts.
        confirm();
        all = tab(list, 0, "交易关闭");
        click(button(all, "删除订单"));
        confirm();
        // Deletion is asynchronous, so the test polls until the closed order's row is gone from
        // tab 0.
        waitUntil(() -> !texts(tab(list, 0, "待收货")).contains("交易关闭"));

        // the list's shop name opens the shop page with the id it reads
        click(button(all, "汉韵坊"));
        // The shop id 501 in the started intent is the id of the shop that sold these goods.
        assertEquals(501, started(list, ShopDetailsActivity.class).getIntExtra("id", -1));

        click(rowShowing(all, "待收货"));
        MarketOrderDetailsActivity details = open(MarketOrderDetailsActivity.class, started(list, MarketOrderDetailsActivity.class));
        waitFor(details, "确认收货");
        click(details.findViewById(R.id.tv_btn1));
        Dialog pwd = latestDialog();
        ((EditText) ((android.view.ViewGroup) pwd.findViewById(R.id.pswView)).getChildAt(0)).setText("000000");
        settle();
        assertEquals("支付密码错误", toast());
        assertTrue(texts(laidOut(details)).contains("确认收货"));
    }

    @Test
    public void marketOrderLogisticsShowsTheParcel() {
        Store.User u = buyer("13911110059");
        shippedGoodsOrder(u, 103, 1031);
        MarketOrderListActivity list = open(MarketOrderListActivity.class, new Intent());
        RecyclerView toReceive = tab(list, 3, "待收货");
        click(button(toReceive, "查看物流"));
        server.store.sessions.remove(u.id); // the first load fails, then the retry row loads the parcel
        MarketOrderLogisticsActivity logistics = open(MarketOrderLogisticsActivity.class, started(list, MarketOrderLogisticsActivity.class));
        View failed = waitFor(logistics, "加载失败，点击重试");
        // Puts the session back with the same "t" + id token form the buyer had, so the retry
        // succeeds where the first load failed.
        server.store.sessions.put(u.id, "t" + u.id);
        click(failed.findViewById(R.id.tv_refresh));
        View shown = waitFor(logistics, "顺丰速运：YT");
        settle();
        // Once the retry has loaded, no LoadDialog may still be showing.
        assertNull(shownDialog(LoadDialog.class));
        assertTrue(texts(shown).contains("运输中"));
        assertTrue(texts(shown).contains("卖家已发货"));
    }

    @Test
    public void marketRefundApplyWithReasonAndPhotoThenCancel() {
        Store.User u = buyer("13911110060");
        MarketOrderListActivity list = open(MarketOrderListActivity.class, new Intent());
        OrderBuyNowSubmitBean o = goodsOrder(u, 103, 1031, 1);
        payWithBalance(list, o.getOrder_code(), 2);
        Intent toDetails = new Intent(list, MarketOrderDetailsActivity.class).putExtra("order_id", o.getId());
        MarketOrderDetailsActivity details = open(MarketOrderDetailsActivity.class, toDetails);
        click(button(waitFor(details, "退款"), "退款"));
        ChooseRefundTypeActivity type = open(ChooseRefundTypeActivity.class, started(details, ChooseRefundTypeActivity.class));
        click(type.findViewById(R.id.rl_olny_price));
        ApplyForRefundActivity apply = open(ApplyForRefundActivity.class, started(type, ApplyForRefundActivity.class));
        waitFor(apply, "银步摇发簪");

        // Submitting before a reason is chosen only shows a toast and sends nothing.
        click(apply.findViewById(R.id.tv_right));
        assertEquals("请先选择退款原因哦~", toast());
        click(apply.findViewById(R.id.rl_refund_reason));
        PopupWindow reasons = latestPopup();
        View contentView = reasons.getContentView();
        RecyclerView rv = contentView.findViewById(R.id.recycle);
        // Nothing lays out the popup in a test, so its list is measured and laid out by hand at
        // 1080 x 2000 to create the rows that rowOf searches.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 2000);
        click(rowOf(contentView, "买错了"));
        assertTrue(texts(apply).contains("买错了"));
        ((EditText) apply.findViewById(R.id.ed_replay)).setText("发错颜色");
        RecyclerView photos = apply.findViewById(R.id.recycle);
        // The first cell of the photo grid opens the picker, and pickPhoto feeds it an image
        // before the form is submitted.
        click(photos.getChildAt(0).findViewById(R.id.iv_img));
        pickPhoto(apply);
        click(apply.findViewById(R.id.tv_right));
        // The apply screen finishes itself only after the refund request succeeds, so finishing is
        // the completion signal.
        waitUntil(() -> apply.isFinishing());

        MarketRefundDetailsActivity refund = open(MarketRefundDetailsActivity.class, started(apply, MarketRefundDetailsActivity.class));
        View shown = waitFor(refund, "待商家处理");
        assertTrue(texts(shown).contains("买错了"));
        assertTrue(texts(shown).contains("撤销退款"));
        // The bottom bar holds "撤销退款"; after the confirmation the refund is withdrawn and the bar
        // is hidden.
        click(refund.findViewById(R.id.rl_bottom));
        confirm();
        waitFor(refund, "退款已撤销");
        assertEquals(View.GONE, refund.findViewById(R.id.rl_bottom).getVisibility());
    }

    @Test
    public void marketReturnGoodsLogisticsAndNegotiationHistory() {
        Store.User u = buyer("13911110061");
        OrderBuyNowSubmitBean o = shippedGoodsOrder(u, 101, 1011);
        MarketOrderListActivity list = open(MarketOrderListActivity.class, new Intent());
        MarketOrderDetailsActivity details = open(MarketOrderDetailsActivity.class,
                new Intent(list, MarketOrderDetailsActivity.class).putExtra("order_id", o.getId()));
        click(button(waitFor(details, "退款"), "退款"));
        ChooseRefundTypeActivity type = open(ChooseRefundTypeActivity.class, started(details, ChooseRefundTypeActivity.class));
        // The refund id (cid) is read from the "bean" extra the type screen received, so the
        // refund can be filed by API without the form.
        int cid = type.getIntent().<com.sc.qianlian.hanfumen.bean.MarketOrderDetailsBean.GoodsBean>getParcelableExtra("bean").getCid();
        // Files the refund directly with type 2 and the reason "与描述不符", skipping the form this
        // test does not cover.
        await(c -> ApiManager.postMarketRefund(cid, 2, "与描述不符", "", "", c));

        Intent toRefund = new Intent(details, MarketRefundDetailsActivity.class).putExtra("cid", cid);
        MarketRefundDetailsActivity refund = open(MarketRefundDetailsActivity.class, toRefund);
        waitFor(refund, "待商家处理");
        // The shop agrees on the server side; the details screen is opened again because the open
        // one does not reload by itself.
        standin("agree_refund", "id=" + cid);
        refund = open(MarketRefundDetailsActivity.class, toRefund);
        waitFor(refund, "待买家退货");
        click(refund.findViewById(R.id.rl_bottom));
        InputLogisticsActivity input = open(InputLogisticsActivity.class, started(refund, InputLogisticsActivity.class));
        click(input.findViewById(R.id.tv_right));
        // Submitting with no courier and no tracking number is refused with a toast.
        assertEquals("请先将信息填写完整再提交哦~", toast());
        click(input.findViewById(R.id.rl_refund_reason));
        View companies = latestPopup().getContentView();
        RecyclerView rv = companies.findViewById(R.id.recycle);
        // Same manual layout as the reason popup, so the courier rows exist before rowOf looks for
        // one.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 2000);
        click(rowOf(companies, "中通快递"));
        ((EditText) input.findViewById(R.id.ed_sn)).setText("ZT2024001");
        click(input.findViewById(R.id.tv_right));
        waitUntil(() -> input.isFinishing());

        refund = open(MarketRefundDetailsActivity.class, toRefund);
        click(rowOf(waitFor(refund, "待商家收货"), "协商历史"));
        NegotiationHistoryActivity history = open(NegotiationHistoryActivity.class, started(refund, NegotiationHistoryActivity.class));
        View shown = waitFor(history, "买家已退货");
        assertTrue(texts(shown).contains("运单号：ZT2024001"));
        assertTrue(texts(shown).contains("买家发起了退款申请"));
        // While the returned goods await the shop, the money has not yet gone back to the buyer.
        assertTrue(u.balance < 5000);
        standin("receive_return", "id=" + cid);
        waitFor(open(MarketRefundDetailsActivity.class, toRefund), "退款成功");
        // Only after the shop receives the return is the buyer back at exactly 5000, i.e. the
        // whole payment refunded.
        assertEquals(5000, u.balance, 0.001);
    }

    @Test
    public void aRefundTheShopRefusesOffersArbitrationThatTheServerTakesUp() throws Exception {
        Store.User u = buyer("13911110069");
        MarketOrderListActivity list = open(MarketOrderListActivity.class, new Intent());
        OrderBuyNowSubmitBean o = goodsOrder(u, 103, 1031, 1);
        payWithBalance(list, o.getOrder_code(), 2);
        MarketOrderDetailsActivity details = open(MarketOrderDetailsActivity.class,
                new Intent(list, MarketOrderDetailsActivity.class).putExtra("order_id", o.getId()));
        click(button(waitFor(details, "退款"), "退款"));
        ChooseRefundTypeActivity type = open(ChooseRefundTypeActivity.class, started(details, ChooseRefundTypeActivity.class));
        int cid = type.getIntent().<com.sc.qianlian.hanfumen.bean.MarketOrderDetailsBean.GoodsBean>getParcelableExtra("bean").getCid();
        await(c -> ApiManager.postMarketRefund(cid, 1, "买错了", "", "", c));
        // The refusal reason is URL-encoded as UTF-8 because it travels in a query string; it must
        // come back decoded in the history as "拒绝原因：商品已发出".
        standin("refuse_refund", "id=" + cid + "&reason=" + java.net.URLEncoder.encode("商品已发出", "UTF-8"));

        MarketRefundDetailsActivity refund = open(MarketRefundDetailsActivity.class,
                new Intent(details, MarketRefundDetailsActivity.class).putExtra("cid", cid));
        assertTrue(texts(waitFor(refund, "商家拒绝退款")).contains("发起仲裁"));
        click(refund.findViewById(R.id.rl_bottom));
        waitFor(refund, "平台介入中");
        assertEquals("操作成功", toast());
        assertEquals(View.GONE, refund.findViewById(R.id.rl_bottom).getVisibility());
        // Searches the whole window for the "协商历史" row rather than one container.
        click(rowOf(refund.getWindow().getDecorView(), "协商历史"));
        NegotiationHistoryActivity history = open(NegotiationHistoryActivity.class, started(refund, NegotiationHistoryActivity.class));
        View shown = waitFor(history, "买家申请平台介入");
        assertTrue(texts(shown).contains("商家拒绝了退款申请"));
        assertTrue(texts(shown).contains("拒绝原因：商品已发出"));
    }

    @Test
    public void marketEvaluationNeedsTextThenFinishesTheOrder() {
        Store.User u = buyer("13911110062");
        OrderBuyNowSubmitBean o = shippedGoodsOrder(u, 103, 1031);
        // Confirms receipt through the API, with the pay password MD5-hashed as this call takes
        // it, so the order starts in "待评价".
        await(c -> ApiManager.sureShouHuo(o.getId(), Md5Util.stringToMd5(PAY_PWD), c));
        MarketOrderListActivity list = open(MarketOrderListActivity.class, new Intent());

        click(button(tab(list, 4, "待评价"), "去评价"));
        PostMarketEvaluationActivity post = open(PostMarketEvaluationActivity.class, started(list, PostMarketEvaluationActivity.class));
        View root = waitFor(post, "商品评分");
        click(post.findViewById(R.id.tv_right));
        assertEquals("评价内容不能为空哦~", toast());
        RatingBar stars = root.findViewById(R.id.ratingbar);
        // Clicking the fourth child of the rating bar sets a rating before the text is filled.
        click(stars.getChildAt(3));
        ((EditText) root.findViewById(R.id.ed_replay)).setText("做工精细");
        click(post.findViewById(R.id.tv_right));
        waitUntil(() -> post.isFinishing());
        // Posting the evaluation finishes the order: tab 0 then shows "交易成功" with a delete button.
        assertTrue(texts(tab(list, 0, "交易成功")).contains("删除订单"));
    }

    @Test
    public void courseOrderPayCodesRefundAndProgress() {
        Store.User u = buyer("13911110063");
        OrderSn o = courseOrder(203, 2);
        HanLiOrderListActivity list = open(HanLiOrderListActivity.class, fromMine(R.id.rl_hanli));
        click(button(tab(list, 1, "待付款"), "去付款"));
        payInCashier(latestDialog());
        // Two course codes cost 298 in total, which is debited from 5000.
        assertEquals(5000 - 298, u.balance, 0.001);

        click(button(tab(list, 2, "待使用"), "查看券码"));
        HanLiCodeDetailsActivity codes = open(HanLiCodeDetailsActivity.class, started(list, HanLiCodeDetailsActivity.class));
        View shown = waitFor(codes, "付款日期：");
        assertTrue(texts(shown).contains("古典舞形体课"));
        // Tapping the course header opens the class page with the ordered course id, 203.
        click(laidOut(codes).findViewById(R.id.rl_top));
        assertEquals(203, started(codes, ClassDetailsActivity.class).getIntExtra("class_id", -1));

        click(rowShowing(tab(list, 2, "待使用"), "待使用"));
        HanliOrderDetailsActivity details = open(HanliOrderDetailsActivity.class, started(list, HanliOrderDetailsActivity.class));
        click(waitFor(details, "券码2：").findViewById(R.id.tv_back_order));
        ClassRefundActivity refund = open(ClassRefundActivity.class, started(details, ClassRefundActivity.class));
        waitFor(refund, "密码1：");
        click(refund.findViewById(R.id.tv_btn));
        assertEquals("请选择需要退款的券或选择退款理由再次尝试哦~", toast());
        click(rowOf(laidOut(refund), "密码1："));
        click(rowOf(laidOut(refund), "计划有变"));
        // Picking one of the two codes shows ￥149.00, half of the 298 paid.
        assertTrue(texts(laidOut(refund)).contains("￥149.00"));
        click(refund.findViewById(R.id.tv_btn));
        // waitStarted is used because the refund screen may launch other activities before the
        // progress screen.
        ClassOrderBackDetailsActivity progress = open(ClassOrderBackDetailsActivity.class, waitStarted(refund, ClassOrderBackDetailsActivity.class));
        waitFor(progress, "提交退款申请，退款原因：计划有变");
        // Reopening with the same intent reloads the progress from the server, still at the
        // submitted step.
        waitFor(open(ClassOrderBackDetailsActivity.class, progress.getIntent()), "提交退款申请");
        // Nothing is refunded until the shop agrees.
        assertEquals(5000 - 298, u.balance, 0.001);
        standin("agree_code_refund", "id=" + o.getId());
        waitFor(open(ClassOrderBackDetailsActivity.class, progress.getIntent()), "退款成功");
        // After agreement the single refunded code returns 149: 5000 - 298 + 149.
        assertEquals(5000 - 298 + 149, u.balance, 0.001);
    }

    @Test
    public void courseEvaluationAfterTheCodesAreUsed() {
        buyer("13911110065");
        HanLiOrderListActivity list = open(HanLiOrderListActivity.class, new Intent());
        OrderSn o = courseOrder(202, 1);
        payWithBalance(list, o.getSn(), 0);
        // Marking the codes used moves the order to the "待评价" tab (index 3).
        standin("use_code", "id=" + o.getId());
        click(button(tab(list, 3, "待评价"), "去评价"));
        PostClassEvaluationActivity post = open(PostClassEvaluationActivity.class, started(list, PostClassEvaluationActivity.class));
        click(post.findViewById(R.id.tv_right));
        assertEquals("评价内容不能为空哦~", toast());
        ((EditText) post.findViewById(R.id.ed_replay)).setText("老师讲得很细");
        click(post.findViewById(R.id.tv_right));
        waitUntil(() -> post.isFinishing());
        assertTrue(texts(tab(list, 0, "交易完成")).contains("删除订单"));
    }

    @Test
    public void activityOrderPayTicketsRefundAndProgress() {
        Store.User u = buyer("13911110066");
        OrderSn o = activityOrder(3021, 2);
        ActivityOrderListActivity list = open(ActivityOrderListActivity.class, fromMine(R.id.rl_activity));
        click(button(tab(list, 1, "待付款"), "去付款"));
        payInCashier(latestDialog());
        // Two tickets cost 60, debited from 5000.
        assertEquals(5000 - 60, u.balance, 0.001);

        click(rowShowing(tab(list, 2, "待使用"), "待使用"));
        ActivityOrderDetailsActivity details = open(ActivityOrderDetailsActivity.class, started(list, ActivityOrderDetailsActivity.class));
        click(waitFor(details, "券码2：").findViewById(R.id.tv_back_order));
        ActivityRefundActivity refund = open(ActivityRefundActivity.class, started(details, ActivityRefundActivity.class));
        waitFor(refund, "密码1：");
        click(refund.findViewById(R.id.tv_btn));
        // This toast text has no trailing "~", unlike the course refund toast.
        assertEquals("请选择需要退款的券或选择退款理由再次尝试哦", toast());
        click(rowOf(laidOut(refund), "密码2："));
        click(rowOf(laidOut(refund), "其他原因"));
        click(refund.findViewById(R.id.tv_btn));
        ActivityOrderBackDetailsActivity progress = open(ActivityOrderBackDetailsActivity.class, waitStarted(refund, ActivityOrderBackDetailsActivity.class));
        waitFor(progress, "提交退款申请，退款原因：其他原因");
        waitFor(open(ActivityOrderBackDetailsActivity.class, progress.getIntent()), "提交退款申请");
        assertEquals(5000 - 60, u.balance, 0.001);
        standin("agree_code_refund", "id=" + o.getId());
        waitFor(open(ActivityOrderBackDetailsActivity.class, progress.getIntent()), "退款成功");
        // Refunding one of the two tickets returns 30, half of 60.
        assertEquals(5000 - 30, u.balance, 0.001);
    }

    @Test
    public void activityEvaluationAfterTheTicketsAreUsed() {
        buyer("13911110068");
        ActivityOrderListActivity list = open(ActivityOrderListActivity.class, new Intent());
        OrderSn o = activityOrder(3031, 1);
        payWithBalance(list, o.getSn(), 5);
        standin("use_code", "id=" + o.getId());
        click(button(tab(list, 3, "待评价"), "去评价"));
        PostActivityEvaluationActivity post = open(PostActivityEvaluationActivity.class, started(list, PostActivityEvaluationActivity.class));
        click(post.findViewById(R.id.tv_right));
        assertEquals("评价内容不能为空哦~", toast());
        ((EditText) post.findViewById(R.id.ed_replay)).setText("花朝节很热闹");
        click(post.findViewById(R.id.tv_right));
        waitUntil(() -> post.isFinishing());
        assertTrue(texts(tab(list, 0, "交易完成")).contains("删除订单"));
    }

    /**
     * Polls the activities started from from and returns the first intent for cls, discarding
     * earlier intents for other classes; an intent with no component is returned as it is.
     */
    private static Intent waitStarted(android.app.Activity from, Class<?> cls) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            if (next != null && next.getComponent() != null && !next.getComponent().getClassName().equals(cls.getName())) {
                // getNextStartedActivity removes that unwanted intent from the queue, so the next
                // poll looks at the one after it.
                shadowOf(from).getNextStartedActivity();
                return false;
            }
            // While nothing has been started yet, found stays null and the lambda returns false,
            // so waitUntil keeps polling.
            found[0] = next;
            return next != null;
        });
        return found[0];
    }
}
