/*
 * Robolectric tests that drive the Mine tab of MainActivity and the screens reached from it:
 * follows and fans, collections, evaluations, videos and watch history, posts, the wallet,
 * withdrawal and adding an Ali account. Each test logs in through AppTest, seeds server.store
 * either directly or through real ApiManager calls wrapped by api, then clicks views and builds
 * each started screen with launch. Tests then check texts, started intents, toasts and store
 * state. The helpers rely on the shared SPUtil preferences, the shared server.store, and the order
 * of each activity's started-intent queue, which nextStarted and getNextStartedActivity read one
 * entry at a time.
 */
package com.sc.qianlian.hanfumen.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.sc.qianlian.hanfumen.AppTest;
import com.sc.qianlian.hanfumen.EventCode;
import com.sc.qianlian.hanfumen.MainActivity;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.activity.AddAliAccountStepOneActivity;
import com.sc.qianlian.hanfumen.activity.AddAliAccountStepTowActivity;
import com.sc.qianlian.hanfumen.activity.ChooseAliAccountActivity;
import com.sc.qianlian.hanfumen.activity.ClassDetailsActivity;
import com.sc.qianlian.hanfumen.activity.GoodsDetailsActivity;
import com.sc.qianlian.hanfumen.activity.LoginActivity;
import com.sc.qianlian.hanfumen.activity.MyEvaluateActivity;
import com.sc.qianlian.hanfumen.activity.MyWalletActivity;
import com.sc.qianlian.hanfumen.activity.NewMineHomePageActivity;
import com.sc.qianlian.hanfumen.activity.NotAliveActivity;
import com.sc.qianlian.hanfumen.activity.ShopDetailsActivity;
import com.sc.qianlian.hanfumen.activity.TransactionRecordDetailsActivity;
import com.sc.qianlian.hanfumen.activity.VideoDetailsActivity;
import com.sc.qianlian.hanfumen.activity.WithdrawalActivity;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.bean.AliAccountBean;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.bean.MarketOrderDetailsBean;
import com.sc.qianlian.hanfumen.bean.OrderBuyNowSubmitBean;
import com.sc.qianlian.hanfumen.bean.VideoDetailsBean;
import com.sc.qianlian.hanfumen.fragment.MineFragment;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.util.Md5Util;
import com.sc.qianlian.hanfumen.util.SPUtil;
import com.sc.qianlian.hanfumen.weiget.dialog.LoadDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import apistandin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab, follows and fans, collections, evaluations, videos, posts, wallet and withdrawal. */
public class MineJobsTest extends AppTest {

    /**
     * Pay password used throughout: its MD5 is stored as a user's payPwdMd5 and sent as the w
     * argument of pay, receipt and withdrawal calls, so typing any other six digits is rejected.
     */
    private static final String PWD = "123456";

    // ---------------------------------------------------------------- the Mine tab and inviting friends

    @Test
    public void mineCardShowsTheCountsAndInvitesWithTheUserCode() {
        // Seeds one of each count: a fan who follows me, me following the shop, one goods plus one
        // course collected (hence the collection count of 2) and one post.
        Store.User me = loginAs("13900000049");
        me.usercode = "HF049";
        Store.User shop = otherUser(2);
        Store.User fan = otherUser(1);
        // Run under the fan's session, so this follow makes the fan a follower of me, while the
        // next call, under my session, makes me follow the shop.
        as(fan, () -> MineJobsTest.<BaseBean>api(c -> ApiManager.careFans(me.id, 1, 1, c)));
        MineJobsTest.<BaseBean>api(c -> ApiManager.careFans(shop.id, 1, 1, c));
        MineJobsTest.<BaseBean>api(c -> ApiManager.collectionGoods(1, 101, c));
        MineJobsTest.<BaseBean>api(c -> ApiManager.careClass(201, 1, c));
        MineJobsTest.<BaseBean>api(c -> ApiManager.postDynamic(-1, "今日着汉服", null, null, c));

        View card = openMine();
        // Waiting for the nickname means the user-info answer has reached the card, so the counts
        // read next are already filled in.
        waitUntil(() -> texts(card).contains(me.nickname));
        assertEquals("1", text(card, R.id.tv_dynamic_num));
        assertEquals("1", text(card, R.id.tv_care_num));
        assertEquals("1", text(card, R.id.tv_fans_num));
        assertEquals("2", text(card, R.id.tv_collage_num));
        assertEquals("HF049", SPUtil.get("usercode", SPUtil.Type.STR));

        // Opening the share popup and picking the friend entry starts a chooser, so the actual
        // send intent is read from the chooser's EXTRA_INTENT, and its text must carry the
        // usercode stored above.
        click(card.findViewById(R.id.ll_4));
        waitUntil(() -> latestPopup() != null);
        PopupWindow share = latestPopup();
        click(share.getContentView().findViewById(R.id.ll_share_fri));
        // The chooser is taken from the application's started-activity queue, not from the main
        // activity's.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("code=HF049"));

        // Logging out elsewhere resets the card.
        EventBusUtil.sendEvent(new Event<>(EventCode.LOGINOUT));
        // Lets the posted logout event reach the fragment before the name is read again.
        settle();
        assertEquals("请登录", text(card, R.id.tv_name));
    }

    /**
     * With no loginAs call there is no session, so the card keeps its default name and zero
     * counts, and tapping the head area starts the login screen.
     */
    @Test
    public void loggedOutMineCardAsksToLogIn() {
        View card = openMine();
        settle();
        assertEquals("请登录", text(card, R.id.tv_name));
        assertEquals("0", text(card, R.id.tv_fans_num));
        click(card.findViewById(R.id.rl_head));
        assertEquals(LoginActivity.class.getName(), nextStarted(card).getComponent().getClassName());
    }

    // ---------------------------------------------------------------- following and fans

    @Test
    public void followingAndFansListsOpenTheirPagesAndUnfollow() {
        // The shop is user_type 2 and the fan user_type 1, which decides which page a row opens
        // below.
        Store.User me = loginAs("13900000050");
        Store.User shop = otherUser(2);
        Store.User fan = otherUser(1);
        as(fan, () -> MineJobsTest.<BaseBean>api(c -> ApiManager.careFans(me.id, 1, 1, c)));
        MineJobsTest.<BaseBean>api(c -> ApiManager.careFans(shop.id, 1, 1, c));
        View card = openMine();
        waitUntil(() -> texts(card).contains(me.nickname));

        click(card.findViewById(R.id.ll_care));
        Activity care = launch(nextStarted(card));
        waitUntil(() -> texts(care).contains(shop.nickname));
        assertTrue(texts(care).contains("取消关注"));
        // Row 0 is the only followed user, the shop; its row opens ShopDetailsActivity with the
        // shop's id under the "id" extra.
        click(row(care, 0));
        Intent shopPage = shadowOf(care).getNextStartedActivity();
        assertEquals(ShopDetailsActivity.class.getName(), shopPage.getComponent().getClassName());
        assertEquals(shop.id, shopPage.getIntExtra("id", -1));
        // ll_btn inside the row unfollows; the empty placeholder proves the list reloaded, and the
        // store check proves the server dropped the follow.
        click(row(care, 0).findViewById(R.id.ll_btn));
        waitUntil(() -> texts(care).contains("暂无关注的人"));
        assertTrue(server.store.following(me.id).isEmpty());

        // The card still belongs to MainActivity, so this reads the next entry of the main
        // activity's queue.
        click(card.findViewById(R.id.ll_fans));
        Activity fans = launch(nextStarted(card));
        waitUntil(() -> texts(fans).contains(fan.nickname));
        // A user_type 1 row opens NewMineHomePageActivity with the id under "user_id", unlike the
        // shop row above.
        click(row(fans, 0));
        Intent home = shadowOf(fans).getNextStartedActivity();
        assertEquals(NewMineHomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(fan.id, home.getIntExtra("user_id", -1));
    }

    // ---------------------------------------------------------------- collections

    @Test
    public void collectionsShowCoursesAndGoodsAndOpenTheirDetails() {
        // One course (201) and two goods (101 and 104) are collected; page 0 of the pager lists
        // courses and page 1 lists goods.
        loginAs("13900000051");
        MineJobsTest.<BaseBean>api(c -> ApiManager.careClass(201, 1, c));
        MineJobsTest.<BaseBean>api(c -> ApiManager.collectionGoods(1, 101, c));
        MineJobsTest.<BaseBean>api(c -> ApiManager.collectionGoods(1, 104, c));
        View card = openMineLoaded();

        click(card.findViewById(R.id.ll_collage));
        FragmentActivity collects = launch(nextStarted(card));
        ViewPager pager = collects.findViewById(R.id.pager);
        waitUntil(() -> texts(pager.getChildAt(0)).contains("汉礼基础入门"));
        // pager.getChildAt(0) is the first attached page view, the course page while item 0 is
        // current.
        click(row(pager.getChildAt(0), 0));
        Intent course = shadowOf(collects).getNextStartedActivity();
        assertEquals(ClassDetailsActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(201, course.getIntExtra("class_id", -1));

        pager.setCurrentItem(1);
        View goods = page(collects, 1);
        waitUntil(() -> texts(goods).contains("齐胸襦裙 桃夭") && texts(goods).contains("旧款褙子"));
        // The goods row for 104 opens NotAliveActivity with intenttype 2 instead of the goods
        // details that row 101 opens.
        click(rowWithText(goods, "旧款褙子"));
        Intent dead = shadowOf(collects).getNextStartedActivity();
        assertEquals(NotAliveActivity.class.getName(), dead.getComponent().getClassName());
        assertEquals(2, dead.getIntExtra("intenttype", -1));
        click(rowWithText(goods, "齐胸襦裙 桃夭"));
        assertEquals(GoodsDetailsActivity.class.getName(), shadowOf(collects).getNextStartedActivity().getComponent().getClassName());
    }

    // ---------------------------------------------------------------- evaluations

    @Test
    public void myEvaluationsShowWhatWasWrittenOnAReceivedOrder() {
        // Builds a received order through the API in the order the server requires: buy now, pay
        // from balance, ship, confirm receipt, then evaluate; skipping a step leaves nothing to
        // evaluate.
        Store.User me = loginAs("13900000052");
        me.balance = 500;
        me.payPwdMd5 = Md5Util.stringToMd5(PWD);
        Store.Address a = new Store.Address();
        a.id = server.store.newId();
        a.name = "收件人";
        a.mobile = "13900000052";
        a.address = "文一路1号";
        a.isDefault = 1;
        server.store.addressesOf(me.id).add(a);
        // Places a buy-now order for one unit of goods 101 at address a; the returned bean gives
        // the order id and order code used below.
        OrderBuyNowSubmitBean order = MineJobsTest.<BaseBean<OrderBuyNowSubmitBean>>api(
                c -> ApiManager.submitGoodsOrderBuyNow(a.id, -1, 101, 1, "", 1011, 1, c)).getData();
        String time = "1111111111";
        String salt = "4LbXecdcU8d4qQaii+cGVg+95a+744CC5LiA5puy5LiA5Zy65Y+577yM5LiA55Sf5Li65LiA5Lq64!CC";
        String w = Md5Util.stringToMd5(PWD);
        // The pay sign is the MD5 of time, user id, session token ("t" + id), password MD5, salt
        // and order code concatenated in that order; changing the order or any part makes payPwd
        // checks fail.
        String sign = Md5Util.stringToMd5(time + me.id + "t" + me.id + w + salt + order.getOrder_code());
        MineJobsTest.<BaseBean>api(c -> ApiManager.payClassOrder(order.getOrder_code(), sign, time, 1, w, c));
        // Moves the order to shipped on the server side so that receipt can be confirmed.
        OrderSteps.standin("ship_order", "id=" + order.getId());
        MarketOrderDetailsBean details = MineJobsTest.<BaseBean<MarketOrderDetailsBean>>api(
                c -> ApiManager.getMarketOrderDetails(order.getId(), c)).getData();
        MineJobsTest.<BaseBean>api(c -> ApiManager.sureShouHuo(order.getId(), w, c));
        // A one-entry JSON array naming the order, its goods line, the text later looked for on
        // the page, and a score of 4.
        String evaluate = "[{\"id\":" + order.getId() + ",\"cid\":" + details.getGoods().get(0).getCid()
                + ",\"content\":\"做工很细，穿着舒服\",\"score\":4,\"anonymous\":2}]";
        MineJobsTest.<BaseBean>api(c -> ApiManager.postEvaluation(evaluate, 4, c));
        View card = openMineLoaded();

        click(card.findViewById(R.id.ll_3));
        // Removed after the click but before the screen is built, so the card already loaded while
        // the evaluation lists fail; restoring the token at 223 lets the retry row load them.
        server.store.sessions.remove(me.id); // the first load fails, then the retry row loads the list
        FragmentActivity mine = launch(nextStarted(card));
        ViewPager pager = mine.findViewById(R.id.pager);
        // Page 1 of the evaluation pager holds the goods evaluation written above.
        pager.setCurrentItem(1);
        View goods = page(mine, 1);
        waitUntil(() -> texts(goods).contains("加载失败，点击重试"));
        server.store.sessions.put(me.id, "t" + me.id);
        click(goods.findViewById(R.id.tv_refresh));
        waitUntil(() -> texts(goods).contains("做工很细，穿着舒服"));
        settle();
        // After the retry succeeds no LoadDialog may remain on screen.
        assertNull(shownDialog(LoadDialog.class));
        assertTrue(texts(goods).contains("齐胸襦裙 桃夭"));
        assertTrue(texts(goods).contains(me.nickname));
    }

    @Test
    public void leavingMyEvaluationsBeforeTheListsArriveDoesNotCrash() {
        loginAs("13900000058");
        View card = openMineLoaded();
        click(card.findViewById(R.id.ll_3));
        Intent evaluations = nextStarted(card);
        synchronized (server.store) { // a slow server: the user goes back while both lists load
            Robolectric.buildActivity(MyEvaluateActivity.class, evaluations).setup().pause().stop().destroy();
        }
        settle();
    }

    // ---------------------------------------------------------------- videos and watch history

    @Test
    public void myVideosAndWatchHistoryListAndDeleteARecord() {
        Store.User me = loginAs("13900000053");
        // Marks video 2 as bought so it appears under My videos; the two detail calls then leave
        // watch-history records, and the history page is expected to hold three rows before the
        // delete and two after.
        server.store.boughtVideos.computeIfAbsent(me.id, k -> new java.util.LinkedHashSet<>()).add(2);
        MineJobsTest.<BaseBean<VideoDetailsBean>>api(c -> ApiManager.getVideoDetails(1, c));
        MineJobsTest.<BaseBean<VideoDetailsBean>>api(c -> ApiManager.getVideoDetails(3, c));
        View card = openMineLoaded();

        click(card.findViewById(R.id.ll_2));
        FragmentActivity videos = launch(nextStarted(card));
        ViewPager pager = videos.findViewById(R.id.pager);
        View mine = page(videos, 0);
        // Page 0 lists bought videos; tapping one opens VideoDetailsActivity with the id under
        // "video_id".
        waitUntil(() -> texts(mine).contains("汉服礼仪精讲"));
        click(rowWithText(mine, "汉服礼仪精讲"));
        Intent play = shadowOf(videos).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(2, play.getIntExtra("video_id", -1));

        pager.setCurrentItem(1);
        View history = page(videos, 1);
        // The RecyclerView is captured once so its adapter count can be compared before and after
        // the delete.
        RecyclerView rows = firstList(history);
        waitUntil(() -> texts(history).contains("茶席布置") && rows.getAdapter().getItemCount() == 3);
        // tv_del asks through an AlertDialog; only the positive button sends the delete.
        click(rowWithText(history, "茶席布置").findViewById(R.id.tv_del));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for the other title as well ensures the list has been redrawn after the delete,
        // not merely emptied.
        waitUntil(() -> !texts(history).contains("茶席布置") && texts(history).contains("古琴入门第一课"));
        assertTrue(ShadowToast.showedToast("删除成功"));
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    public void deletingTheOnlyWatchHistoryRecordEmptiesTheList() {
        // Only video 3 is viewed, so history holds a single record; settle after the toast lets
        // the list update before checking that the row is gone.
        loginAs("13900000153");
        MineJobsTest.<BaseBean<VideoDetailsBean>>api(c -> ApiManager.getVideoDetails(3, c));
        View card = openMineLoaded();
        click(card.findViewById(R.id.ll_2));
        FragmentActivity videos = launch(nextStarted(card));
        ((ViewPager) videos.findViewById(R.id.pager)).setCurrentItem(1);
        View history = page(videos, 1);
        waitUntil(() -> texts(history).contains("茶席布置"));
        click(rowWithText(history, "茶席布置").findViewById(R.id.tv_del));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> ShadowToast.showedToast("删除成功"));
        settle();
        assertTrue(!texts(history).contains("茶席布置"));
    }

    // ---------------------------------------------------------------- posts

    @Test
    public void myPostsListTheUsersOwnPosts() {
        // Two posts are created under this user; the posts screen must list both under its title.
        loginAs("13900000054");
        MineJobsTest.<BaseBean>api(c -> ApiManager.postDynamic(-1, "第一次穿马面裙", null, null, c));
        MineJobsTest.<BaseBean>api(c -> ApiManager.postDynamic(-1, "花朝节游园", null, null, c));
        View card = openMineLoaded();

        click(card.findViewById(R.id.ll_dynamic));
        Activity posts = launch(nextStarted(card));
        waitUntil(() -> texts(posts).contains("第一次穿马面裙") && texts(posts).contains("花朝节游园"));
        assertTrue(texts(posts).contains("我的动态"));
    }

    // ---------------------------------------------------------------- wallet

    @Test
    public void walletShowsBalanceRecordsAndTheirDetails() {
        // A balance of 100 with a 30 withdrawal leaves 70.00 and a -30.00 record in the wallet.
        Store.User me = loginAs("13900000055");
        me.balance = 100;
        me.payPwdMd5 = Md5Util.stringToMd5(PWD);
        // addAccount returns the id passed as the account argument of the withdrawal call.
        int yid = addAccount("张三", "zhang@example.com");
        MineJobsTest.<BaseBean>api(c -> ApiManager.postApplyMoneyByAli("30", Md5Util.stringToMd5(PWD), yid, c));
        View card = openMineLoaded();

        click(card.findViewById(R.id.ll_1));
        FragmentActivity wallet = launch(nextStarted(card));
        waitUntil(() -> texts(wallet).contains("70.00") && texts(wallet).contains("-30.00"));
        assertTrue(texts(wallet).contains("交易流水"));
        assertTrue(texts(wallet).contains("提现记录"));
        // The error view staying GONE shows the wallet's own load succeeded.
        assertEquals(View.GONE, wallet.findViewById(R.id.load_erro_view).getVisibility());

        // The wallet pager has the id multistage_pager, so the three-argument page helper is used
        // here.
        ViewPager pager = wallet.findViewById(R.id.multistage_pager);
        click(rowWithText(page(wallet, pager, 0), "-30.00"));
        Activity detail = launch(shadowOf(wallet).getNextStartedActivity());
        waitUntil(() -> texts(detail).contains("提现"));
        assertTrue(texts(detail).contains("流水详情"));

        pager.setCurrentItem(1);
        View withdrawals = page(wallet, pager, 1);
        waitUntil(() -> texts(withdrawals).contains("提现到支付宝"));
        click(rowWithText(withdrawals, "提现到支付宝"));
        Activity wDetail = launch(shadowOf(wallet).getNextStartedActivity());
        waitUntil(() -> texts(wDetail).contains("zhang@example.com"));
        assertTrue(texts(wDetail).contains("提现详情"));
    }

    @Test
    public void recordDetailsWithoutAnIdClose() {
        loginAs("13900000155");
        Activity detail = Robolectric.buildActivity(TransactionRecordDetailsActivity.class,
                new Intent().putExtra("name", "流水详情")).setup().get();
        assertTrue(detail.isFinishing());
        assertTrue(ShadowToast.showedToast("参数错误，请刷新重试！"));
    }

    // ---------------------------------------------------------------- withdrawal to Alipay

    @Test
    public void withdrawalMovesTheBalanceToTheDefaultAccount() {
        // Covers each guard in turn: an amount over the balance is clamped to 100 with a toast, an
        // empty amount is refused, a wrong password leaves the balance at 100, and the right one
        // withdraws 40, leaving 60.
        Store.User me = loginAs("13900000056");
        me.balance = 100;
        me.payPwdMd5 = Md5Util.stringToMd5(PWD);
        addAccount("李四", "li@example.com");
        WithdrawalActivity w = openWithdrawal();
        waitUntil(() -> texts(w).contains("可用余额 100.00元"));
        assertTrue(texts(w).contains("li@example.com"));
        EditText price = w.findViewById(R.id.ed_price);

        // The field's text watcher runs synchronously inside setText, so the clamped value can be
        // read without settling.
        price.setText("1000");
        assertEquals("100", price.getText().toString());
        assertTrue(ShadowToast.showedToast("超过可提现最大值，请核对..."));
        price.setText("");
        click(w.findViewById(R.id.tv_sumbit));
        assertTrue(ShadowToast.showedToast("请输入需要提现的金额"));

        price.setText("40");
        click(w.findViewById(R.id.tv_sumbit));
        // The wrong password must not change the balance, which the store confirms directly.
        typePassword("654321");
        waitUntil(() -> ShadowToast.showedToast("支付密码错误"));
        assertEquals(100, me.balance, 0.001);

        // The field still holds 40, so the second submit withdraws the same amount.
        click(w.findViewById(R.id.tv_sumbit));
        typePassword(PWD);
        waitUntil(w::isFinishing);
        assertEquals(60, me.balance, 0.001);
    }

    @Test
    public void withdrawalWithoutAnAccountAsksForOne() {
        // No account is added and no pay password is set, since submit is refused before any
        // password dialog.
        Store.User me = loginAs("13900000156");
        me.balance = 100;
        WithdrawalActivity w = openWithdrawal();
        waitUntil(() -> texts(w).contains("可用余额 100.00元"));
        assertEquals(View.VISIBLE, w.findViewById(R.id.tv_null_bank).getVisibility());
        ((EditText) w.findViewById(R.id.ed_price)).setText("10");
        click(w.findViewById(R.id.tv_sumbit));
        assertTrue(ShadowToast.showedToast("请选择要提现的支付宝"));
    }

    // ---------------------------------------------------------------- adding an Alipay account

    @Test
    public void addAnAliAccountInTwoStepsAndChooseIt() {
        // Step one checks that name and account are filled; step two sends an SMS code to the
        // logged-in mobile and shows it masked.
        loginAs("13900000057");
        WithdrawalActivity w = openWithdrawal();
        settle();
        click(w.findViewById(R.id.rl_choose));
        Intent chooseIntent = shadowOf(w).getNextStartedActivity();
        ChooseAliAccountActivity choose = launch(chooseIntent);
        settle();
        click(choose.findViewById(R.id.iv_right_sec));
        AddAliAccountStepOneActivity one = launch(shadowOf(choose).getNextStartedActivity());

        click(one.findViewById(R.id.tv_next));
        assertTrue(ShadowToast.showedToast("请完善以上信息再提交下一步哦~"));
        ((EditText) one.findViewById(R.id.ed_pepole)).setText("王五");
        ((EditText) one.findViewById(R.id.ed_code)).setText("wang@example.com");
        click(one.findViewById(R.id.tv_next));
        AddAliAccountStepTowActivity two = launch(shadowOf(one).getNextStartedActivity());
        // Waits until the server has recorded the SMS code, which both the prompt check and the
        // later correct entry need.
        waitUntil(() -> server.store.lastSmsCode("13900000057") != null);
        settle();
        assertTrue(texts(two).contains("请输入139****0057收到的短信验证码"));

        // Clears toasts so the identical empty-field toast from step one cannot satisfy the
        // step-two check.
        ShadowToast.reset();
        click(two.findViewById(R.id.tv_next));
        assertTrue(ShadowToast.showedToast("请完善以上信息再提交下一步哦~"));
        ((EditText) two.findViewById(R.id.ed_phone_yzm)).setText("000000".equals(server.store.lastSmsCode("13900000057")) ? "111111" : "000000");
        click(two.findViewById(R.id.tv_next));
        waitUntil(() -> ShadowToast.showedToast("验证码错误"));
        ((EditText) two.findViewById(R.id.ed_phone_yzm)).setText(server.store.lastSmsCode("13900000057"));
        click(two.findViewById(R.id.tv_next));
        waitUntil(two::isFinishing);

        waitUntil(() -> texts(choose).contains("wang@example.com"));
        // Tapping rl_choose in the new account's row sets the result and finishes the chooser.
        click(rowWithText(choose.findViewById(R.id.recycle), "wang@example.com").findViewById(R.id.rl_choose));
        assertTrue(choose.isFinishing());
        // The result of a separately built activity is not delivered by itself, so it is handed to
        // the withdrawal screen with the same intent it started.
        shadowOf(w).receiveResult(chooseIntent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        settle();
        assertTrue(texts(w).contains("王五"));
        assertTrue(texts(w).contains("wang@example.com"));
        // The server must hold exactly one account, the one just added with its name.
        AliAccountBean list = MineJobsTest.<BaseBean<AliAccountBean>>api(c -> ApiManager.getAliAccountList(-1, -1, -1, c)).getData();
        assertEquals(1, list.getInfo().size());
        assertEquals("王五", list.getInfo().get(0).getAli_name());
    }

    // ------------------------------------------------------------------------------------ steps

    /** Mine tab of the main screen as a returning install shows it; returns the user card. */
    private static View openMine() {
        // These preferences are written before MainActivity is built so that its setup reads them.
        SPUtil.put("isFristInstall", true);
        SPUtil.put("isFristLocation", true);
        SPUtil.put("isNeedZC", true);
        SPUtil.put("cityid", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        click(main.findViewById(R.id.rb_mine));
        settle();
        View mine = null;
        // Keeps the view of the MineFragment found among attached fragments; if none is attached,
        // mine stays null and the assertion fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = f.getView();
            }
        }
        assertNotNull(mine);
        final View root = mine;
        // Waits until the card's name view exists before any caller reads or clicks it.
        waitUntil(() -> root.findViewById(R.id.tv_name) != null);
        return root;
    }

    private static View openMineLoaded() {
        View card = openMine();
        // username is stored at login; seeing it on the card means the user info has loaded, so
        // this helper suits logged-in tests only.
        String name = (String) SPUtil.get("username", SPUtil.Type.STR);
        waitUntil(() -> texts(card).contains(name));
        return card;
    }

    /** Mine -> wallet -> the withdraw button. */
    private static WithdrawalActivity openWithdrawal() {
        // The wallet's submit button starts WithdrawalActivity, which is built and returned.
        View card = openMineLoaded();
        click(card.findViewById(R.id.ll_1));
        MyWalletActivity wallet = launch(nextStarted(card));
        click(wallet.findViewById(R.id.tv_sumbit));
        return launch(shadowOf(wallet).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private static <A extends Activity> A launch(Intent intent) {
        // A null intent means the last click started no screen; the class is resolved from the
        // component name, and the unchecked cast makes a wrong expected type fail at the caller.
        assertNotNull("no screen was started", intent);
        try {
            Class<A> cls = (Class<A>) Class.forName(intent.getComponent().getClassName());
            A a = Robolectric.buildActivity(cls, intent).setup().get();
            settle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent nextStarted(View from) {
        // Needs the view's context to be its Activity, which holds for views inside these
        // activities and fragments.
        return shadowOf((Activity) from.getContext()).getNextStartedActivity();
    }

    private static void click(View v) {
        assertNotNull(v);
        // Advances the main looper's clock by 600 ms and runs what falls due before each click, so
        // posted tasks have run and clicks happen at distinct times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        v.performClick();
        settle();
    }

    private static String text(View root, int id) {
        // The id must name a TextView under root, or the cast or the null view throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void typePassword(String pwd) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The first child of the GridPasswordView is the EditText that takes the digits, so
        // setting its text enters the whole password at once.
        GridPasswordView psw = d.findViewById(R.id.pswView);
        ((EditText) psw.getChildAt(0)).setText(pwd);
        settle();
    }

    /** The shown page of a tabbed screen's pager (id pager). */
    private static View page(FragmentActivity a, int index) {
        // Uses the pager with the id pager; screens with another pager id call the three-argument
        // form.
        return page(a, (ViewPager) a.findViewById(R.id.pager), index);
    }

    private static View page(FragmentActivity a, ViewPager pager, int index) {
        settle();
        // Takes the fragment at index from the pager's adapter and waits until its view has been
        // created.
        Fragment f = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        waitUntil(() -> f.getView() != null);
        return f.getView();
    }

    /** Row i of the first RecyclerView under root. */
    private static View row(Object root, int i) {
        // An Activity is searched from its decor view; any other root must be a View.
        View v = root instanceof Activity ? ((Activity) root).getWindow().getDecorView() : (View) root;
        RecyclerView list = firstList(v);
        assertNotNull(list);
        // getChildAt counts attached rows only, so it returns null when i is past the rows laid
        // out.
        return list.getChildAt(i);
    }

    private static View rowWithText(View root, String text) {
        // Searches every visible RecyclerView depth-first and returns the first child row whose
        // texts contain text; otherwise it fails, printing all texts under root.
        List<RecyclerView> lists = new ArrayList<>();
        lists(root, lists);
        for (RecyclerView list : lists) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no row shows " + text + " in " + texts(root));
    }

    private static RecyclerView firstList(View v) {
        List<RecyclerView> lists = new ArrayList<>();
        lists(v, lists);
        return lists.isEmpty() ? null : lists.get(0);
    }

    private static void lists(View v, List<RecyclerView> out) {
        // A RecyclerView is collected even when hidden, but hidden or gone groups are not
        // descended into, so lists nested in them are skipped.
        if (v instanceof RecyclerView) {
            out.add((RecyclerView) v);
        }
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                lists(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Another user with a session in the stand-in (user_type 1 person, 2 shop). */
    private static Store.User otherUser(int type) {
        // Ids come from newId; the mobile is "137" followed by 10000000 + id, e.g. id 5 gives
        // 13710000005; nicknames are a type prefix plus the id.
        Store.User u = new Store.User();
        // Locked so the user and its session appear in the store together.
        synchronized (server.store) {
            u.id = server.store.newId();
            u.mobile = "137" + (10000000 + u.id);
            u.nickname = (type == 1 ? "友" : "店") + u.id;
            u.user_type = type;
            server.store.users.put(u.id, u);
            // The token "t" + id is the same form that as writes into preferences.
            server.store.sessions.put(u.id, "t" + u.id);
        }
        return u;
    }

    /** Runs the calls with another user's session on the device, then restores the current one. */
    private static void as(Store.User u, Runnable calls) {
        // The current id and token are saved first so they can be put back after the calls.
        int id = (int) SPUtil.get("userid", SPUtil.Type.INT);
        String token = (String) SPUtil.get("token", SPUtil.Type.STR);
        SPUtil.put("userid", u.id);
        SPUtil.put("token", "t" + u.id);
        calls.run();
        SPUtil.put("userid", id);
        SPUtil.put("token", token);
    }

    /** Adds an Alipay account through the stand-in's SMS and add endpoints; returns its id. */
    private static int addAccount(String name, String account) {
        // Sends an SMS code to the logged-in mobile, passes the returned data and the code the
        // server recorded to the add call, then returns getIds() of the account list read
        // afterwards.
        String mobile = (String) SPUtil.get("mobile", SPUtil.Type.STR);
        BaseBean sent = MineJobsTest.<BaseBean>api(c -> ApiManager.sendYzm(mobile, 1, -1, c));
        MineJobsTest.<BaseBean>api(c -> ApiManager.addAliAccouont(name, (String) sent.getData(),
                server.store.lastSmsCode(mobile), account, c));
        AliAccountBean list = MineJobsTest.<BaseBean<AliAccountBean>>api(c -> ApiManager.getAliAccountList(-1, -1, -1, c)).getData();
        return list.getIds();
    }

    /** Calls the API through the app's client and waits for the answer (test set-up only). */
    @SuppressWarnings("unchecked")
    private static <T> T api(Consumer<OnRequestSubscribe<T>> call) {
        // out[0] holds the data and out[1] the error; done is set only in onFinished, which
        // waitUntil polls, so the call is complete before either is read.
        final Object[] out = new Object[2];
        final boolean[] done = {false};
        call.accept(new OnRequestSubscribe<T>() {
            @Override
            public void onSuccess(T data) {
                out[0] = data;
            }

            @Override
            public void onError(Exception ex) {
                out[1] = ex;
            }

            @Override
            public void onFinished() {
                done[0] = true;
            }
        });
        waitUntil(() -> done[0]);
        // Any error becomes an AssertionError, so a failed setup call fails the test at its setup
        // line instead of a later assertion.
        if (out[1] != null) {
            throw new AssertionError("set-up call failed: " + out[1]);
        }
        return (T) out[0];
    }
}
