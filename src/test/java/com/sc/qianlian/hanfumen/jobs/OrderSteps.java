/*
 * Shared order steps for tests: buyer() sets up a logged-in user in server.store with a hashed pay
 * password, a balance and a default address. goodsOrder, courseOrder and activityOrder place
 * orders through ApiManager and block until the callback fills an AtomicReference. payWithBalance
 * then drives the app's CashierPop through payInCashier and typePwd. The view helpers (rowOf,
 * laidOut, waitFor, tab, confirm) search visible view trees after laying them out. click advances
 * the shadow clock 600 ms before every performClick so taps are spaced apart. A @Before hook
 * clears LoadDialog's static field so a test never reuses a dialog bound to an earlier test's
 * window.
 */
package com.sc.qianlian.hanfumen.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.sc.qianlian.hanfumen.AppTest;
import com.sc.qianlian.hanfumen.MainActivity;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.bean.OrderBuyNowSubmitBean;
import com.sc.qianlian.hanfumen.bean.OrderSn;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.Md5Util;
import com.sc.qianlian.hanfumen.util.SPUtil;
import com.sc.qianlian.hanfumen.weiget.pop.CashierPop;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import apistandin.Store;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Order set-up and screen steps for OrderJobsTest: orders made through the app's own ApiManager calls. */
abstract class OrderSteps extends AppTest {

    /**
     * typePwd types this text into the cashier, and buyer() stores its MD5 for the user, so both
     * sides use the same password.
     */
    static final String PAY_PWD = "135790";

    /** The loading dialog is a static that may still hold a window of an earlier test. */
    @org.junit.Before
    public void forgetLoadDialog() throws Exception {
        // The field is reached by name through reflection, so renaming LoadDialog.loadDialog makes
        // getDeclaredField throw and fails every test in a subclass before it starts.
        java.lang.reflect.Field load = com.sc.qianlian.hanfumen.weiget.dialog.LoadDialog.class.getDeclaredField("loadDialog");
        load.setAccessible(true);
        // A null receiver addresses the static field, and null clears it.
        load.set(null, null);
    }

    /** A logged-in buyer with a pay password, a balance and a default address. */
    static Store.User buyer(String mobile) {
        Store.User u = loginAs(mobile);
        // The user and its new address are changed while holding the store's monitor, as the other
        // helpers here that write to server.store also do.
        synchronized (server.store) {
            // Only the MD5 form is stored, computed with the app's own Md5Util so it matches what
            // the app sends for the typed password.
            u.payPwdMd5 = Md5Util.stringToMd5(PAY_PWD);
            u.balance = 5000;
            Store.Address a = new Store.Address();
            a.id = server.store.newId();
            a.name = "张三";
            a.mobile = mobile;
            a.address = "长安街1号";
            a.region = "北京市-北京市-东城区";
            // Marked as the default so goodsOrder can find it through defaultAddress(u.id).
            a.isDefault = 1;
            server.store.addressesOf(u.id).add(a);
        }
        // The local is_payword preference is set to 1 alongside the password on the server.
        SPUtil.put("is_payword", 1);
        return u;
    }

    /** Buys goods now (ApiManager.submitGoodsOrderBuyNow): the unpaid order. */
    static OrderBuyNowSubmitBean goodsOrder(Store.User u, int goodsId, int skuId, int num) {
        // Depends on a default address for this user, such as the one buyer() adds, so call
        // buyer() first.
        int aid = server.store.defaultAddress(u.id).id;
        AtomicReference<OrderBuyNowSubmitBean> out = new AtomicReference<>();
        // The arguments -1, "" and 1 are passed as they stand. call(out) stores the response data
        // in out on success and throws on error.
        ApiManager.submitGoodsOrderBuyNow(aid, -1, goodsId, num, "", skuId, 1, call(out));
        // Polls until onSuccess has stored a non-null payload. A response whose data is null
        // leaves waitUntil polling.
        waitUntil(() -> out.get() != null);
        return out.get();
    }

    /**
     * Places a course order with ApiManager.sumbitClassOrder and returns its OrderSn once the
     * callback has set it.
     */
    static OrderSn courseOrder(int cid, int num) {
        AtomicReference<OrderSn> out = new AtomicReference<>();
        ApiManager.sumbitClassOrder(cid, num, call(out));
        waitUntil(() -> out.get() != null);
        return out.get();
    }

    /**
     * Places an activity order for the given sku and quantity and returns its OrderSn, waiting the
     * same way as courseOrder.
     */
    static OrderSn activityOrder(int skuId, int num) {
        AtomicReference<OrderSn> out = new AtomicReference<>();
        ApiManager.submitActivityOrderInfo(skuId, num, call(out));
        waitUntil(() -> out.get() != null);
        return out.get();
    }

    /**
     * Callback shared by the order helpers. onSuccess unwraps BaseBean.getData into out, onError
     * becomes an AssertionError, and onFinished does nothing. Callers therefore see completion
     * only as out turning non-null.
     */
    private static <T> OnRequestSubscribe<BaseBean<T>> call(AtomicReference<T> out) {
        return new OnRequestSubscribe<BaseBean<T>>() {
            @Override
            public void onSuccess(BaseBean<T> data) {
                out.set(data.getData());
            }

            @Override
            public void onError(Exception ex) {
                throw new AssertionError(ex);
            }

            @Override
            public void onFinished() {
            }
        };
    }

    /** Runs one ApiManager call and waits for it to finish (for set-up steps). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static void await(java.util.function.Consumer<OnRequestSubscribe> request) {
        // The flag is set in onFinished rather than onSuccess, so the wait ends even when the
        // payload is ignored or null.
        AtomicReference<Boolean> done = new AtomicReference<>(false);
        request.accept(new OnRequestSubscribe() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(Exception ex) {
                throw new AssertionError(ex);
            }

            @Override
            public void onFinished() {
                done.set(true);
            }
        });
        // Polls the flag through a method reference until onFinished has run.
        waitUntil(done::get);
    }

    /** A paid goods order the shop has shipped (602) through the stand-in's merchant route. */
    static OrderBuyNowSubmitBean shippedGoodsOrder(Store.User u, int goodsId, int skuId) {
        // The quantity is always 1.
        OrderBuyNowSubmitBean o = goodsOrder(u, goodsId, skuId, 1);
        // A bare Activity only hosts the cashier popup for this payment. The md5 index 2 is passed
        // as the order callers do.
        payWithBalance(Robolectric.buildActivity(Activity.class).setup().get(), o.getOrder_code(), 2);
        // The order's numeric id is sent, not its order code. standin fails the test unless the
        // reply starts with code 200.
        standin("ship_order", "id=" + o.getId());
        return o;
    }

    /** The row (parent view) of the first shown TextView whose text starts with prefix. */
    static View rowOf(View root, String prefix) {
        // Returns the first visible TextView with this prefix in depth-first order. If none is
        // found, the failure lists every text under root.
        TextView t = findPrefix(root, prefix);
        if (t == null) {
            fail("no \"" + prefix + "\" in " + texts(root));
        }
        // The row is the TextView's direct parent, so a label nested deeper yields only its own
        // container.
        return (View) t.getParent();
    }

    private static TextView findPrefix(View v, String prefix) {
        // An invisible or gone view cuts off its whole subtree, so a matching text under a hidden
        // parent is never found.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Children are searched in index order and the first match wins, so with duplicate
        // prefixes the earlier view in the tree is returned.
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findPrefix(((ViewGroup) v).getChildAt(i), prefix);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Picks one photo in the picker the screen opened (a small PNG file). */
    static void pickPhoto(Activity screen) {
        // Fails when the screen started nothing for a result. The next activity started for a
        // result is treated as the picker.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull(pick);
        try {
            java.io.File f = java.io.File.createTempFile("pick", ".png");
            // An 8x8 bitmap filled with one colour gives a small, genuine PNG file for the app to
            // read.
            android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
            bmp.eraseColor(0xFF3366CC);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
                bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            // Answers the pick request with RESULT_OK and a file Uri, the way a gallery returns
            // one chosen image.
            shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(f)));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        settle();
    }

    /** Lays out a screen's list so its rows are bound. */
    static View laidOut(Activity a) {
        View root = a.getWindow().getDecorView();
        // Two measure and layout passes with a main-looper idle after each. The first lets lists
        // bind rows and post their work, and the second lays out what that work added. The
        // 1080x8000 exact size leaves room for many rows.
        for (int i = 0; i < 2; i++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 8000);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return root;
    }

    /** Waits until a screen shows a text starting with prefix. */
    static View waitFor(Activity a, String prefix) {
        // Each poll lays out the whole decor view again before searching, so rows bound after data
        // arrives become visible to findPrefix.
        waitUntil(() -> findPrefix(laidOut(a), prefix) != null);
        return a.getWindow().getDecorView();
    }

    /** Pays an order with the balance through the app's cashier (md5 index as its callers use). */
    static void payWithBalance(Activity host, String sn, int md5Index) {
        // The class sn and the md5 index are set on the popup before show() is called.
        CashierPop pop = new CashierPop(host);
        pop.setClass_sn(sn);
        pop.useMd5str(md5Index);
        pop.show();
        payInCashier(pop);
    }

    /** In an open cashier: balance, confirm, type the pay password. */
    static void payInCashier(Dialog pop) {
        // Order of steps: pick balance, press pay, then type the password.
        click(pop.findViewById(R.id.rv_blance));
        click(pop.findViewById(R.id.tv_pay_btn));
        typePwd(pop);
        // The payment counts as finished only when the cashier dismisses itself, so the wait
        // continues while it stays open.
        waitUntil(() -> !pop.isShowing());
    }

    /** Types the pay password into a dialog's GridPasswordView. */
    static void typePwd(Dialog dialog) {
        // The text is set straight on the grid's first child EditText instead of typing keys, so
        // this depends on that EditText sitting at index 0.
        GridPasswordView grid = dialog.findViewById(R.id.pswView);
        ((EditText) grid.getChildAt(0)).setText(PAY_PWD);
    }

    /** The shop's hand: posts form to the stand-in's merchant route /standin/{route}.go, which must take it. */
    static void standin(String route, String form) {
        try {
            // For example, route ship_order posts to server.host() + "/standin/ship_order.go".
            HttpURLConnection c = (HttpURLConnection) new URL(server.host() + "/standin/" + route + ".go").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                // The form is written as raw UTF-8 bytes, with no content type set explicitly.
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            String reply = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            // Only the start of the reply is checked: any body that does not begin with
            // {"code":200, fails with the reply as the message. An HTTP error makes getInputStream
            // throw an IOException, which is rethrown as an AssertionError.
            assertTrue(reply, reply.startsWith("{\"code\":200,"));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Mine tab -> one of its order rows: the intent the app starts. */
    static Intent fromMine(int rowId) {
        // A fresh MainActivity; settle runs its start-up work before the mine tab is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        click(main.findViewById(R.id.rb_mine));
        // Waits until the row exists and has a click listener, because clicking a view with no
        // listener does nothing.
        waitUntil(() -> main.findViewById(rowId) != null && main.findViewById(rowId).hasOnClickListeners());
        click(main.findViewById(rowId));
        Intent next;
        // Drains the started intents and keeps the first whose class name contains "Order". Other
        // intents are discarded. If none matches, next ends up null and assertNotNull fails.
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (next != null && !next.getComponent().getClassName().contains("Order"));
        assertNotNull(next);
        return next;
    }

    /**
     * Builds the activity through its full setup, then settles so requests made at start-up can
     * finish.
     */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return a;
    }

    /** Shows a tab of an order list screen and waits for its rows to contain text. */
    static RecyclerView tab(Activity list, int index, String text) {
        settle();
        ViewPager pager = list.findViewById(R.id.pager);
        // Passing false jumps straight to the page, so no scroll animation is left pending.
        pager.setCurrentItem(index, false);
        settle();
        // A one-slot array lets the lambda pass the last list it found to the error message below.
        RecyclerView[] rv = new RecyclerView[1];
        try {
            waitUntil(() -> {
                rv[0] = shownRecycler((android.support.v4.app.FragmentActivity) list);
                return rv[0] != null && texts(rv[0]).contains(text);
            });
        } catch (AssertionError e) {
            throw new AssertionError("tab " + index + " shows no \"" + text + "\": " + (rv[0] == null ? null : texts(rv[0])));
        }
        return rv[0];
    }

    private static RecyclerView shownRecycler(android.support.v4.app.FragmentActivity list) {
        for (android.support.v4.app.Fragment f : list.getSupportFragmentManager().getFragments()) {
            // The first fragment with a true user-visible hint and a created view is treated as
            // the current tab. Pages kept alive but hidden are skipped by the hint.
            if (f.getUserVisibleHint() && f.getView() != null) {
                return laidOut((RecyclerView) f.getView().findViewById(R.id.recycle));
            }
        }
        return null;
    }

    /** A user's tap: later than the app's double-tap guard allows, then the click. */
    static void click(View v) {
        // Moving the clock 600 ms before each click keeps consecutive taps from landing inside the
        // app's double-tap window.
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        v.performClick();
        // Runs whatever the click posted, such as requests or dialogs, before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog latestDialog() {
        // Idles first so a dialog whose show() was posted is registered before the latest one is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Confirms the shown AskDialog. */
    static void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches newest first, because getShownDialogs also keeps earlier dialogs. Only one that
        // is still showing and contains the 确认 text is clicked.
        for (int i = shown.size() - 1; i >= 0; i--) {
            View root = shown.get(i).getWindow().getDecorView();
            if (shown.get(i).isShowing() && texts(root).contains("确认")) {
                click(button(root, "确认"));
                settle();
                return;
            }
        }
        // Reached only when no showing dialog had the 确认 text.
        fail("no confirm dialog");
    }
}
