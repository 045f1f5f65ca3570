/*
 * Exercises the web page screen opened from the Mine tab: the URL it loads, the android JavaScript
 * interface it registers, and what that interface does when script calls invoke_native with doOpen
 * or doShare. Other tests follow an off-shelf collected item or an expired item into
 * NotAliveActivity and check its title, message and suggestions. Each test logs in, opens Mine
 * through mine(), and taps through a click helper that first waits out the app's fast-click guard.
 */
package com.sc.qianlian.hanfumen.jobs;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sc.qianlian.hanfumen.AppTest;
import com.sc.qianlian.hanfumen.MainActivity;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.activity.GoodsDetailsActivity;
import com.sc.qianlian.hanfumen.activity.H5Activity;
import com.sc.qianlian.hanfumen.activity.MyCollectsActivity;
import com.sc.qianlian.hanfumen.activity.NotAliveActivity;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.fragment.GoodsCollectFragment;
import com.sc.qianlian.hanfumen.fragment.MineFragment;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.NoFastClickUtils;
import com.sc.qianlian.hanfumen.util.SPUtil;
import com.sc.qianlian.hanfumen.weiget.AndroidInterfaceWeb;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web pages opened from Mine with their JavaScript bridge, and the expired-item page. */
public class WebJobsTest extends AppTest {

    /**
     * The rl_back row opens the feedback page: it must load the server's /h5/feedback, register an
     * AndroidInterfaceWeb as android and hide ll_contact.
     */
    @Test
    public void feedbackFromMineLoadsTheServersPageWithTheBridge() {
        loginAs("13800069001");
        H5Activity page = openFromMine(R.id.rl_back);
        assertTrue(texts(page).contains("用户反馈"));
        assertEquals(server.host() + "/h5/feedback", shadowOf(webView(page)).getLastLoadedUrl());
        assertTrue(shadowOf(webView(page)).getJavascriptInterface("android") instanceof AndroidInterfaceWeb);
        assertEquals(View.GONE, page.findViewById(R.id.ll_contact).getVisibility());
    }

    @Test
    public void partnerAndMerchantEntryOpenTheirOwnPages() throws IOException {
        loginAs("13800069002");
        // MineFragment names them: rl_in asks partnership.go for 商家入驻, rl_join asks merchant_entry.go for 代理加盟
        rowNamesItsPage(R.id.rl_in, R.id.lab_rl_in, "商家入驻");
        rowNamesItsPage(R.id.rl_join, R.id.lab_rl_join, "代理加盟");
    }

    @Test
    public void thePagesScriptOpensItemsAndSharesThroughTheBridge() {
        loginAs("13800069003");
        H5Activity page = openFromMine(R.id.rl_back);
        AndroidInterfaceWeb bridge = (AndroidInterfaceWeb) shadowOf(webView(page)).getJavascriptInterface("android");

        // Type 2 opens goods, and the id arrives in GoodsDetailsActivity as class_id.
        bridge.invoke_native("doOpen", "{\"type\":2,\"id\":101,\"is_commodity_Invalid\":1}");
        Intent goods = shadowOf(page).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(101, goods.getIntExtra("class_id", 0));

        // With is_commodity_Invalid 4 the item opens NotAliveActivity instead, carrying intenttype
        // through as an extra.
        bridge.invoke_native("doOpen", "{\"type\":4,\"id\":301,\"is_commodity_Invalid\":4,\"intenttype\":4}", "cb");
        Intent gone = shadowOf(page).getNextStartedActivity();
        assertEquals(NotAliveActivity.class.getName(), gone.getComponent().getClassName());
        assertEquals(4, gone.getIntExtra("intenttype", 0));

        // doShare shows a share sheet; its copy-link row must put a URL built from the type and id
        // on the clipboard.
        bridge.invoke_native("doShare", "{\"id\":101,\"type\":1050}");
        waitUntil(() -> latestPopup() != null);
        PopupWindow sheet = latestPopup();
        assertTrue(sheet.isShowing());
        click(sheet.getContentView().findViewById(R.id.ll_share_url));
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(server.host() + "/h5/share?type=1050&id=101", clip.getText().toString());
    }

    @Test
    public void aPageLinkWithoutUrlClosesWithAToast() {
        loginAs("13800069004");
        H5Activity page = openFromMine(R.id.rl_back);
        AndroidInterfaceWeb bridge = (AndroidInterfaceWeb) shadowOf(webView(page)).getJavascriptInterface("android");
        // Type 5 without a url still starts H5Activity; built from that intent, the page must
        // finish at once and toast an error.
        bridge.invoke_native("doOpen", "{\"type\":5,\"id\":7}");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        H5Activity empty = Robolectric.buildActivity(H5Activity.class, next).setup().get();
        assertTrue(empty.isFinishing());
        assertEquals("抱歉，获取信息出错！", latestToast());
    }

    @Test
    public void offShelfGoodsInCollectionsOpensTheExpiredPageWithSuggestions() {
        loginAs("13800070001");
        // the collection holds goods 104, which is off the shelf (seed state 2)
        AtomicBoolean collected = new AtomicBoolean();
        // The flag is set in onFinished, so waiting on it shows only that the call ended, not that
        // it succeeded.
        ApiManager.collectionGoods(1, 104, new OnRequestSubscribe<BaseBean>() {
            public void onSuccess(BaseBean data) {
            }

            public void onError(Exception ex) {
            }

            public void onFinished() {
                collected.set(true);
            }
        });
        waitUntil(collected::get);

        MainActivity main = mine();
        click(mineView(main).findViewById(R.id.ll_collage));
        Intent collects = shadowOf(main).getNextStartedActivity();
        assertEquals(MyCollectsActivity.class.getName(), collects.getComponent().getClassName());
        MyCollectsActivity list = Robolectric.buildActivity(MyCollectsActivity.class, collects).setup().get();
        ((ViewPager) list.findViewById(R.id.pager)).setCurrentItem(1);
        // Index 1 of the collects pager is the tab whose fragment holds the goods list; settle
        // lets it be created.
        settle();
        RecyclerView goods = null;
        // If no GoodsCollectFragment is found, goods stays null and the wait below fails.
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof GoodsCollectFragment) {
                goods = f.getView().findViewById(R.id.recycle);
            }
        }
        // goods is reassigned in the loop, so it is copied to a local the lambda can capture.
        RecyclerView rows = goods;
        waitUntil(() -> texts(rows).contains("旧款褙子"));
        click(rowShowing(rows, "旧款褙子"));
        Intent notAlive = shadowOf(list).getNextStartedActivity();
        assertEquals(NotAliveActivity.class.getName(), notAlive.getComponent().getClassName());

        NotAliveActivity page = Robolectric.buildActivity(NotAliveActivity.class, notAlive).setup().get();
        // The suggestions heading is loaded later, so the test polls for it before reading the
        // page.
        waitUntil(() -> texts(page).contains("你可能还想买"));
        List<String> shown = texts(page);
        assertTrue(shown.contains("商品详情"));
        assertTrue(shown.contains("商品过期不存在"));
        assertTrue(shown.contains("织金马面裙"));
    }

    @Test
    public void anExpiredEventFromAPageShowsEventSuggestionsOfTheCity() {
        loginAs("13800070002");
        // cityid 1 is the city whose events are expected among the suggestions.
        SPUtil.put("cityid", 1);
        NotAliveActivity page = expiredFromPage("{\"type\":4,\"id\":301,\"is_commodity_Invalid\":4,\"intenttype\":4}", "你可能还想参加");
        // The texts are joined so contains matches substrings across entries rather than whole
        // entries.
        String shown = String.join("|", texts(page));
        assertTrue(shown.contains("活动详情"));
        assertTrue(shown.contains("活动过期不存在"));
        assertTrue(shown.contains("中秋游园会"));
        // Only event suggestions may appear, not the goods heading.
        assertFalse(shown.contains("你可能还想买"));
    }

    @Test
    public void expiredGoodsOfTypeThreeFromAPageShowGoodsSuggestions() {
        loginAs("13800070003");
        // The same expired flags with goods type 2 and intenttype 3 must give goods suggestions.
        NotAliveActivity page = expiredFromPage("{\"type\":2,\"id\":104,\"is_commodity_Invalid\":4,\"intenttype\":3}", "你可能还想买");
        List<String> shown = texts(page);
        assertTrue(shown.contains("商品过期不存在"));
        assertTrue(shown.contains("织金马面裙"));
    }

    // ---------------------------------------------------------------- steps

    /** The page's script opens an expired item through the bridge; its screen shows the suggestions under the title. */
    private NotAliveActivity expiredFromPage(String item, String suggestions) {
        // The feedback page serves only as a host for the bridge.
        H5Activity h5 = openFromMine(R.id.rl_back);
        AndroidInterfaceWeb bridge = (AndroidInterfaceWeb) shadowOf(webView(h5)).getJavascriptInterface("android");
        bridge.invoke_native("doOpen", item);
        Intent next = shadowOf(h5).getNextStartedActivity();
        NotAliveActivity page = Robolectric.buildActivity(NotAliveActivity.class, next).setup().get();
        waitUntil(() -> texts(page).contains(suggestions));
        return page;
    }

    /** The main screen on its Mine tab, with the user's card loaded. */
    private static MainActivity mine() {
        // isNeedZC true is the value the agreement's accept button stores, so main starts past
        // that dialog.
        SPUtil.put("isNeedZC", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rb_mine));
        // The Mine card counts as loaded once it shows the stored username.
        waitUntil(() -> texts(mineView(main)).contains(String.valueOf(SPUtil.get("username", SPUtil.Type.STR))));
        // Every intent queued during start-up is drained so callers read only the one their own
        // tap starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the start's own screens (permission request)
        }
        return main;
    }

    private static View mineView(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return f.getView();
            }
        }
        // Fails the test when main holds no MineFragment.
        throw new AssertionError("no Mine page");
    }

    /** The row's label, the title bar of the page it opens and that page's heading all read name. */
    private static void rowNamesItsPage(int row, int label, String name) throws IOException {
        // The label, the opened page's title bar and the page's h2 heading must all read the same
        // name.
        MainActivity main = mine();
        assertEquals(name, ((TextView) mineView(main).findViewById(label)).getText().toString());
        H5Activity page = openFromMine(main, row);
        assertEquals(name, ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The bytes for the page's last loaded URL are decoded as UTF-8 and must contain the
        // heading.
        String html = new String(bytes(shadowOf(webView(page)).getLastLoadedUrl()), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("<h2>" + name + "</h2>"));
    }

    /** Taps a row of the Mine card and opens the page it starts once its URL has come. */
    private static H5Activity openFromMine(int row) {
        // Opens the row from a fresh Mine screen.
        return openFromMine(mine(), row);
    }

    private static H5Activity openFromMine(MainActivity main, int row) {
        click(mineView(main).findViewById(row));
        // The page URL comes from the server, so the start happens later; peek leaves the intent
        // queued for the read below.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(H5Activity.class, intent).setup().get();
    }

    private static WebView webView(Activity page) {
        // The WebView sits somewhere under R.id.parent, found by a depth-first search.
        WebView found = find(page.findViewById(R.id.parent));
        assertNotNull(found);
        return found;
    }

    /**
     * Depth-first: returns the first WebView in child order, or null when the subtree holds none.
     */
    private static WebView find(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = find(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /**
     * A tap well after the last one: the app drops taps within half a second of the last accepted one, whose time
     * outlives a test while the clock starts again with each.
     */
    private static void click(View v) {
        // The main looper's clock advances a second at a time until the guard answers false; that
        // answer counts as an accepted tap under the rule above, so one more second passes before
        // the real tap.
        while (NoFastClickUtils.isFastClick()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // performClick returns true only when a click listener ran, so tapping a view without one
        // fails here.
        assertTrue(v.performClick());
    }
}
