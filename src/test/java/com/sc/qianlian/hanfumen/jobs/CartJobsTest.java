/*
 * Exercises the app's cart, cart checkout and payment, and search screens under Robolectric,
 * checking both the text on screen and the records the in-process server store keeps. Each cart
 * test makes a buyer, writes cart lines straight into the store with inCart, opens MainActivity on
 * the cart tab through home() and cart(), then taps views and waits on asynchronous answers with
 * the shared click and waitUntil helpers. line() reads the store's cart list back, so quantity
 * edits and deletions are checked where they land and not only on screen. The search tests seed
 * the "search_history" preference and follow the intents passed between MainSearchActivity and
 * NewSearchActivity.
 */
package com.sc.qianlian.hanfumen.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.sc.qianlian.hanfumen.MainActivity;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.activity.ActivityDetailsActivity;
import com.sc.qianlian.hanfumen.activity.ClassDetailsActivity;
import com.sc.qianlian.hanfumen.activity.GoodsDetailsActivity;
import com.sc.qianlian.hanfumen.activity.MainSearchActivity;
import com.sc.qianlian.hanfumen.activity.NewSearchActivity;
import com.sc.qianlian.hanfumen.activity.PayResultActivity;
import com.sc.qianlian.hanfumen.activity.SubmitOrderActivity;
import com.sc.qianlian.hanfumen.activity.VideoDetailsActivity;
import com.sc.qianlian.hanfumen.fragment.CarFragment;
import com.sc.qianlian.hanfumen.fragment.IndexFragment;
import com.sc.qianlian.hanfumen.util.LoginUtil;
import com.sc.qianlian.hanfumen.util.SPUtil;
import com.sc.qianlian.hanfumen.weiget.pop.CashierPop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import apistandin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart, cart checkout and payment, and search. */
public class CartJobsTest extends BuySteps {

    // ---------------------------------------------------------------- the cart

    @Test
    public void selectItemsAShopOrEverythingAndEditQuantitiesWithinStockAndLimit() {
        // The second argument is the starting balance, as the checkout test below shows by
        // expecting 1000 minus the order total afterwards.
        Store.User u = buyer("13900002701", 0);
        // The stock is read from the SKU object itself at the start, so the quantities below stay
        // relative to whatever other tests have left.
        int stock = intField(sku(1031), "number"); // no limit; orders of other tests take from the stock
        // One below stock, so the first "+" in the edit step reaches the stock exactly and the
        // second is refused.
        int pin = inCart(u, 1031, stock - 1);
        // The assertions below depend on the order these lines are added, since they target each
        // row by its goods name.
        int skirt = inCart(u, 1021, 1); // purchase limit 2
        int dress = inCart(u, 1011, 1);
        View cart = cart(u);
        TextView total = cart.findViewById(R.id.tv_sumbit);
        // Nothing is selected when the cart opens, so the checkout button counts zero pieces.
        assertEquals("去结算(0)", total.getText().toString());

        click(item(cart, "织金马面裙").findViewById(R.id.rl_button));
        assertEquals("去结算(1)", total.getText().toString());
        // The bottom-bar price covers only the selected skirt line, at one piece.
        assertEquals("￥359.00", ((TextView) bottom(cart, R.id.tv_price)).getText().toString());
        // The shop row's button selects every line of that shop, and the button counts pieces, not
        // lines. With a stock of 10 that is 9 + 1 + 1 = 11, which is stock + 1.
        click(shopRow(cart).findViewById(R.id.rl_button));
        assertEquals("去结算(" + (stock + 1) + ")", total.getText().toString());
        // The bottom button toggles: it clears all when all are selected, and the next tap selects
        // all again.
        click(bottom(cart, R.id.rl_button)); // everything was selected: clears all
        assertEquals("去结算(0)", total.getText().toString());
        click(bottom(cart, R.id.rl_button));
        assertEquals("去结算(" + (stock + 1) + ")", total.getText().toString());

        View row = item(cart, "织金马面裙");
        // Entering edit mode on the skirt line; the first "+" raises it to the purchase limit of 2
        // and the second is refused with a toast.
        click(row.findViewById(R.id.iv_bianji));
        click(row.findViewById(R.id.iv_add));
        click(row.findViewById(R.id.iv_add));
        assertEquals("超出该商品限购数量", latestToast());
        // Finishing the edit sends the new quantity to the server, so the store's line and the
        // selected total (one more piece) both have to catch up.
        click(row.findViewById(R.id.tv_finish));
        waitUntil(() -> intField(line(skirt), "num") == 2);
        waitUntil(() -> total.getText().toString().equals("去结算(" + (stock + 2) + ")"));

        row = item(cart, "银步摇发簪");
        click(row.findViewById(R.id.iv_bianji)); // one tap opens the next edit
        // ll1 is hidden while the row is in edit mode.
        assertEquals(View.GONE, row.findViewById(R.id.ll1).getVisibility());
        click(row.findViewById(R.id.iv_add));
        click(row.findViewById(R.id.iv_add));
        // The line was already at the stock after the first "+", so the second tap is refused and
        // the shown count stays at the stock.
        assertEquals("库存不足", latestToast());
        assertEquals("" + stock, ((TextView) row.findViewById(R.id.tv_goods_num)).getText().toString());
        click(row.findViewById(R.id.tv_finish));
        // After finishing, the stored line holds the full stock, one more than it was added with.
        waitUntil(() -> intField(line(pin), "num") == stock);

        row = item(cart, "齐胸襦裙 桃夭");
        click(row.findViewById(R.id.iv_bianji));
        // Stepping a one-piece line down to zero only warns; the deletion happens when the edit is
        // finished.
        click(row.findViewById(R.id.iv_sub));
        assertEquals("请注意！该商品数量已为0，完成将删除该商品！", latestToast());
        click(row.findViewById(R.id.tv_finish));
        // The line has to disappear from both the store and the laid-out list.
        waitUntil(() -> line(dress) == null);
        waitUntil(() -> !texts(laidOut(cart.findViewById(R.id.recycle))).contains("齐胸襦裙 桃夭"));
    }

    @Test
    public void theCartLoadsOnlyLoggedInAndOffersInvalidGoodsForDeletionBeforeSelecting() {
        // Balance 0 is enough here; this test never pays.
        Store.User u = buyer("13900002702", 0);
        int gone = inCart(u, 1041, 1); // 旧款褙子 is off the shelf
        int pin = inCart(u, 1031, 1);
        // Logged out, cart(null) does not wait for a shop row, which an empty cart never shows.
        LoginUtil.loginOut();
        View empty = cart(null);
        settle();
        // Without a session the cart list stays empty.
        assertEquals(0, laidOut(empty.findViewById(R.id.recycle)).getChildCount());

        // The session is restored by writing userid and token into the preferences directly.
        SPUtil.put("userid", u.id);
        SPUtil.put("token", "t" + u.id);
        View cart = cart(u);
        // Select-all with an off-shelf line in the cart first asks whether to delete the invalid
        // goods, listing them by name.
        click(bottom(cart, R.id.rl_button));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(ask).getMessage().toString().contains("是否删除以下商品？\n\n旧款褙子\n"));
        // Declining leaves nothing selected at all, not even the valid line.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("去结算(0)", ((TextView) cart.findViewById(R.id.tv_sumbit)).getText().toString());

        // Tapping the invalid row on its own asks a single-item question, and confirming deletes
        // the line on the server.
        click(item(cart, "旧款褙子").findViewById(R.id.rl_button));
        AlertDialog one = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您选择的商品已失效或下架，是否删除该商品？", shadowOf(one).getMessage().toString());
        one.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> line(gone) == null);
        waitUntil(() -> !texts(laidOut(cart.findViewById(R.id.recycle))).contains("旧款褙子"));
        // With the invalid line gone, select-all picks up only the one pin piece.
        click(bottom(cart, R.id.rl_button));
        assertEquals("去结算(1)", ((TextView) cart.findViewById(R.id.tv_sumbit)).getText().toString());
        assertNotNull(line(pin));
    }

    // ---------------------------------------------------------------- cart checkout and payment

    @Test
    public void checkOutTheSelectedCartItemsWithARemarkAndPayWithTheBalance() {
        // The 1000 balance covers the order, and the end balance is checked against it.
        Store.User u = buyer("13900002801", 1000);
        int pin = inCart(u, 1031, 2);
        int dress = inCart(u, 1011, 1);
        int skirt = inCart(u, 1021, 1);
        View cart = cart(u);
        Activity main = (Activity) cart.getContext();
        // Checkout with nothing selected is refused before any screen opens.
        click(cart.findViewById(R.id.tv_sumbit));
        assertEquals("请先选择商品后再结算哦", latestToast());

        click(item(cart, "银步摇发簪").findViewById(R.id.rl_button));
        click(item(cart, "齐胸襦裙 桃夭").findViewById(R.id.rl_button));
        click(cart.findViewById(R.id.tv_sumbit));
        // The checkout intent carries the selected cart ids comma-joined. The asserted order is
        // dress before pin, which is not the order they were tapped in.
        Intent in = started(main, SubmitOrderActivity.class);
        assertEquals(2, in.getIntExtra("intentType", -1));
        assertEquals(dress + "," + pin, in.getStringExtra("cart_id"));

        // The order screen is built from the exact intent the cart started.
        SubmitOrderActivity order = open(SubmitOrderActivity.class, in);
        RecyclerView rows = order.findViewById(R.id.recycle);
        // The address row is shown once the order preview has loaded, so it serves as the wait
        // condition.
        waitUntil(() -> texts(laidOut(rows)).contains("收货人：李四"));
        // The total covers 3 pieces: two pins and one dress. The unselected skirt is left out.
        assertEquals("￥398.80", ((TextView) order.findViewById(R.id.tv_final_price)).getText().toString());
        assertTrue(texts(rows).contains("共3件商品"));
        remarkField(rows).setText("周末送达");
        click(order.findViewById(R.id.tv_sumbit));
        CashierPop pop = cashier();
        assertTrue(texts(pop.getWindow().getDecorView()).contains("确认支付 ￥398.80"));
        // Submitting the order already takes the checked-out lines off the cart page before any
        // payment, while the unselected skirt stays.
        waitUntil(() -> !texts(laidOut(cart.findViewById(R.id.recycle))).contains("银步摇发簪"));
        assertTrue(texts(cart).contains("织金马面裙"));

        // Pays from the balance with the buyer's payment password.
        payWithBalance(pop, PAY_PWD);
        waitUntil(() -> !pop.isShowing());
        Object placed = marketOrderOf(u);
        // A balance-paid order moves to status 601 and keeps the remark and both lines.
        assertEquals(601, intField(placed, "status"));
        assertEquals("周末送达", field(placed, "remark"));
        assertEquals(2, ((List<?>) field(placed, "lines")).size());
        // 1000 - 398.8 leaves 601.2, compared with a tolerance because the balance is a
        // floating-point value.
        assertEquals(1000 - 398.8, u.balance, 0.001);
        assertNull(line(pin));
        assertNotNull(line(skirt));
        // The result screen is told this was a cart purchase (type 2, isCart).
        Intent result = started(order, PayResultActivity.class);
        assertEquals(2, result.getIntExtra("type", -1));
        assertTrue(result.getBooleanExtra("isCart", false));
    }

    /** Alipay answering as paid: only a test can make it so. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        /**
         * orderInfo and showLoading are ignored; every call gets the same three keys:
         * resultStatus, memo and result.
         */
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            result.put("memo", "");
            result.put("result", "{}");
            return result;
        }
    }

    /**
     * The Config annotation installs PaidPayTask for this test only, so the Alipay button gets a
     * paid answer.
     */
    @Test
    @Config(shadows = PaidPayTask.class)
    public void anAlipayAnswerOfPaidOpensThePaymentResultWhileTheOrderAwaitsTheServer() {
        Store.User u = buyer("13900002802", 0);
        // The cart line's id is not needed; the test checks only the placed order.
        inCart(u, 1031, 1);
        View cart = cart(u);
        click(item(cart, "银步摇发簪").findViewById(R.id.rl_button));
        click(cart.findViewById(R.id.tv_sumbit));
        SubmitOrderActivity order = open(SubmitOrderActivity.class, started((Activity) cart.getContext(), SubmitOrderActivity.class));
        waitUntil(() -> texts(laidOut(order.findViewById(R.id.recycle))).contains("收货人：李四"));
        click(order.findViewById(R.id.tv_sumbit));
        CashierPop pop = cashier();
        // The cashier is paid with its default method, through the shadowed PayTask.
        click(pop.findViewById(R.id.tv_pay_btn)); // Alipay is preselected
        waitUntil(() -> !pop.isShowing());
        // The app toasts the result map, and its text starts with the resultStatus entry.
        assertTrue(latestToast().startsWith("resultStatus={9000}"));
        Intent result = started(order, PayResultActivity.class);
        assertEquals(2, result.getIntExtra("type", -1));
        assertTrue(result.getBooleanExtra("isCart", false));
        // Unlike the balance payment, which reaches 601, the order stays at 600 even though the
        // app shows a paid result.
        assertEquals(600, intField(marketOrderOf(u), "status")); // no payment notice reaches the stand-in
    }

    // ---------------------------------------------------------------- search

    @Test
    public void searchFromTheCourseTabShowsCourseVideoAndGoodsResultsAndTheServerHistory() {
        // Logged in, so the history list shown later comes from the server and not from the seeded
        // local preference.
        loginAs("13900003101");
        // The local history is seeded with a term that must not appear while logged in.
        SPUtil.put("search_history", "[\"旧词\"]");
        MainActivity main = home();
        IndexFragment index = fragment(main, IndexFragment.class);
        ((ViewPager) index.getView().findViewById(R.id.pager)).setCurrentItem(1, false);
        // The search bar on pager page 1 passes type 1 to the input screen.
        click(index.getView().findViewById(R.id.tv_search));
        Intent in = started(main, MainSearchActivity.class);
        assertEquals(1, in.getIntExtra("type", -1));

        MainSearchActivity input = open(MainSearchActivity.class, in);
        TextView right = input.findViewById(R.id.tv_right);
        // The right button reads 取消 while the field is empty and switches to 搜索 once text is
        // typed.
        assertEquals("取消", right.getText().toString());
        ((TextView) input.findViewById(R.id.tv_serach)).setText("礼");
        assertEquals("搜索", right.getText().toString());
        // Searching closes the input screen and starts the results screen.
        click(right);
        assertTrue(input.isFinishing());
        NewSearchActivity results = open(NewSearchActivity.class, started(input, NewSearchActivity.class));
        // The results open on the tab matching the type the input screen was started with.
        assertEquals(1, ((ViewPager) results.findViewById(R.id.pager)).getCurrentItem());
        View courses = page(results, 1);
        waitUntil(() -> texts(laidOut(courses.findViewById(R.id.recycle))).contains("茶礼体验课"));
        assertTrue(texts(courses).contains("汉礼基础入门"));
        click(rowOf(courses, "茶礼体验课"));
        // The course row opens ClassDetailsActivity with that course's id.
        assertEquals(202, started(results, ClassDetailsActivity.class).getIntExtra("class_id", -1));

        // Tab 3 holds the video results for the same term.
        View videos = page(results, 3);
        waitUntil(() -> texts(laidOut(videos.findViewById(R.id.recycle))).contains("汉服礼仪精讲"));
        click(rowOf(videos, "汉服礼仪精讲"));
        assertEquals(2, started(results, VideoDetailsActivity.class).getIntExtra("video_id", -1));

        // Tapping the search box on the results screen reopens the input screen with the current
        // term prefilled.
        click(results.findViewById(R.id.tv_serach));
        Intent back = started(results, MainSearchActivity.class);
        assertEquals("礼", back.getStringExtra("search_str"));
        MainSearchActivity again = open(MainSearchActivity.class, back);
        RecyclerView history = laidOut(again.findViewById(R.id.recycle));
        waitUntil(() -> texts(laidOut(history)).contains("礼"));
        // The history shows the server's terms, including the one just searched, and not the local
        // seed.
        assertFalse(texts(history).contains("旧词"));
        ((TextView) again.findViewById(R.id.tv_serach)).setText("裙");
        click(again.findViewById(R.id.tv_right));
        // A second search from the reopened input screen gives a fresh results screen.
        NewSearchActivity goodsResults = open(NewSearchActivity.class, started(again, NewSearchActivity.class));
        // Tab 2 holds goods results.
        View goods = page(goodsResults, 2);
        waitUntil(() -> texts(laidOut(goods.findViewById(R.id.recycle))).contains("织金马面裙"));
        click(rowOf(goods, "织金马面裙"));
        // Goods details also take their id under the "class_id" extra.
        assertEquals(102, started(goodsResults, GoodsDetailsActivity.class).getIntExtra("class_id", -1));
    }

    @Test
    public void theLocalHistoryShowsTheSixNewestTermsSearchesATappedTermAndCanBeCleared() {
        // Logged out, the history comes from the local preference.
        LoginUtil.loginOut();
        // Seven stored terms, oldest first; only six can be shown.
        SPUtil.put("search_history", "[\"t1\",\"t2\",\"t3\",\"t4\",\"t5\",\"t6\",\"园\"]");
        MainActivity main = home();
        click(fragment(main, IndexFragment.class).getView().findViewById(R.id.tv_search));
        Intent in = started(main, MainSearchActivity.class);
        // The search bar on the index's default page passes type 3.
        assertEquals(3, in.getIntExtra("type", -1));
        MainSearchActivity input = open(MainSearchActivity.class, in);
        RecyclerView history = input.findViewById(R.id.recycle);
        waitUntil(() -> texts(laidOut(history)).contains("清空搜索历史"));
        // A header, the six newest terms newest first (t1 is dropped), and a clear row.
        assertEquals("[历史搜索, 园, t6, t5, t4, t3, t2, 清空搜索历史]", texts(history).toString());

        // Tapping a history term searches it straight away.
        click(rowOf(history, "园"));
        NewSearchActivity results = open(NewSearchActivity.class, started(input, NewSearchActivity.class));
        // Tab 0 holds activity results.
        View events = page(results, 0);
        waitUntil(() -> texts(laidOut(events.findViewById(R.id.recycle))).contains("中秋游园会"));
        click(rowOf(events, "中秋游园会"));
        assertEquals(302, started(results, ActivityDetailsActivity.class).getIntExtra("activity_id", -1));

        // The same type-3 intent is reused to open a fresh input screen.
        MainSearchActivity again = open(MainSearchActivity.class, in);
        RecyclerView list = again.findViewById(R.id.recycle);
        waitUntil(() -> texts(laidOut(list)).contains("清空搜索历史"));
        // Clearing asks for confirmation in a dialog first.
        click(rowOf(list, "清空搜索历史"));
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(ask).contains("是否清空搜索历史？"));
        click(ask.findViewById(R.id.tv_widgets_sure));
        settle();
        // Confirming empties the stored history string and the shown list together.
        assertEquals("", SPUtil.get("search_history", SPUtil.Type.STR));
        assertEquals(0, laidOut(list).getChildCount());
        click(again.findViewById(R.id.tv_right)); // 取消 with no text closes the screen
        assertTrue(again.isFinishing());
    }

    @Test
    public void aNewSearchKeepsEveryStoredTermInItsOrder() {
        LoginUtil.loginOut();
        SPUtil.put("search_history", "[\"t1\",\"t2\",\"t3\",\"t4\",\"t5\",\"t6\",\"园\"]");
        // Opened directly with type 3, as the index's search bar starts it.
        MainSearchActivity input = open(MainSearchActivity.class, new Intent().putExtra("type", 3));
        waitUntil(() -> texts(laidOut(input.findViewById(R.id.recycle))).contains("清空搜索历史"));
        ((TextView) input.findViewById(R.id.tv_serach)).setText("裙");
        click(input.findViewById(R.id.tv_right));
        assertTrue(input.isFinishing());
        assertEquals("[\"t1\",\"t2\",\"t3\",\"t4\",\"t5\",\"t6\",\"园\",\"裙\"]",
                SPUtil.get("search_history", SPUtil.Type.STR));
    }

    // ---------------------------------------------------------------- steps

    /** A returning install on the main screen (Home shown). */
    private static MainActivity home() {
        // These preference flags and city 1 are set before MainActivity is built, so it starts as
        // a returning install.
        SPUtil.put("isFristInstall", true);
        SPUtil.put("isFristLocation", true);
        SPUtil.put("isNeedZC", true);
        SPUtil.put("cityid", 1);
        // setup() runs create, start and resume; settle() then lets the first loads finish.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /**
     * Only top-level fragments of MainActivity are searched, and the first instance of cls wins;
     * having none fails the test.
     */
    private static <T extends Fragment> T fragment(MainActivity main, Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The cart page (bottom button rb_market), loaded when the user has one. */
    private static View cart(Store.User u) {
        MainActivity main = home();
        // rb_market switches the main screen to the cart page.
        click(main.findViewById(R.id.rb_market));
        settle();
        View cart = fragment(main, CarFragment.class).getView();
        // A shop row appears only once the user's cart has loaded. Without a user there is nothing
        // to wait for.
        if (u != null) {
            waitUntil(() -> shopRow(cart) != null);
        }
        return cart;
    }

    /** A view of the cart's bottom bar (the rows reuse its ids). */
    private static View bottom(View cart, int id) {
        // Scoping the lookup to bottombar is needed because findViewById on the page root could
        // return a row's view with the same id first.
        return cart.findViewById(R.id.bottombar).findViewById(id);
    }

    private static View shopRow(View cart) {
        // The shop header row is the only kind of child that holds iv_text; the first one found is
        // returned, or null before the cart loads.
        RecyclerView rv = laidOut(cart.findViewById(R.id.recycle));
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (rv.getChildAt(i).findViewById(R.id.iv_text) != null) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /** The cart row of the goods with the given name. */
    private static View item(View cart, String name) {
        // The shop row holds its own nested list, and rowOf searches that list for the goods name.
        View shop = shopRow(cart);
        assertNotNull(shop);
        return rowOf(shop, name);
    }

    /** The row of a (laid out) list under root that shows the given text. */
    private static View rowOf(View root, String text) {
        // Either a list is passed directly or the root's recycle list is used.
        RecyclerView rv = root instanceof RecyclerView ? (RecyclerView) root : root.findViewById(R.id.recycle);
        laidOut(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // An element of the row's text list must equal text exactly; a partial match does not
            // count.
            if (texts(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row \"" + text + "\" in " + texts(rv));
    }

    /** The view of a results tab, once shown. */
    private static View page(NewSearchActivity results, int index) {
        ViewPager pager = results.findViewById(R.id.pager);
        // Switching without animation and then settling lets the tab's fragment build its view.
        pager.setCurrentItem(index, false);
        settle();
        // getItem is expected to hand back the fragment instance already shown for that index; a
        // null view fails the test.
        View v = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
        assertNotNull(v);
        return v;
    }

    private static EditText remarkField(RecyclerView rows) {
        // The first row holding ed_remark is taken; rows must already be laid out.
        for (int i = 0; i < rows.getChildCount(); i++) {
            EditText e = rows.getChildAt(i).findViewById(R.id.ed_remark);
            if (e != null) {
                return e;
            }
        }
        throw new AssertionError("no remark field");
    }

    /** Puts a line in the user's cart as adding it from the goods page leaves it; gives its cart id. */
    @SuppressWarnings("unchecked")
    private static int inCart(Store.User u, int skuId, int num) {
        try {
            // The real SKU object from the store is linked, so changes to its stock are visible
            // through the line.
            Object sku = sku(skuId);
            // CartLine's no-argument constructor is not public, so it is opened by reflection.
            Constructor<?> make = Class.forName("apistandin.ShopSideMarket$CartLine").getDeclaredConstructor();
            make.setAccessible(true);
            Object line = make.newInstance();
            // The cart id comes from the store's own id counter, so it cannot collide with lines
            // the app adds.
            int cid = server.store.newId();
            set(line, "cid", cid);
            set(line, "uid", u.id);
            set(line, "sku", sku);
            set(line, "num", num);
            // The list is appended under the store lock, which the server side shares when it
            // reads or changes the cart.
            synchronized (server.store) {
                ((List<Object>) shopList("market", "cart")).add(line);
            }
            return cid;
        } catch (ReflectiveOperationException e) {
            // Any reflection failure fails the test instead of being thrown as a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Object sku(int skuId) {
        // Reads the store's shop SKU map; an unknown id yields null.
        return ((Map<Integer, ?>) field(field(server.store, "shop"), "skus")).get(skuId);
    }

    private static void set(Object o, String name, Object value) throws ReflectiveOperationException {
        // getDeclaredField looks only at the object's own class, not its superclasses.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    /** The stand-in's cart line with the given id, or null. */
    private static Object line(int cid) {
        // A linear scan of the cart list; null means the line was deleted, and the tests wait on
        // that.
        for (Object l : shopList("market", "cart")) {
            if (intField(l, "cid") == cid) {
                return l;
            }
        }
        return null;
    }
}
