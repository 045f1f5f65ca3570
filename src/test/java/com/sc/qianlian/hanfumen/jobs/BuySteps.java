package com.sc.qianlian.hanfumen.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.jungly.gridpasswordview.GridPasswordView;
import com.sc.qianlian.hanfumen.AppTest;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.util.Md5Util;
import com.sc.qianlian.hanfumen.util.NoFastClickUtils;
import com.sc.qianlian.hanfumen.util.SPUtil;
import com.sc.qianlian.hanfumen.weiget.pop.CashierPop;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import apistandin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Screen steps for BuyJobsTest, and reads of the stand-in's order state. */
abstract class BuySteps extends AppTest {

    static final String PAY_PWD = "246810";

    /** A logged-in buyer with a pay password, the given balance and a default address. */
    static Store.User buyer(String mobile, double balance) {
        Store.User u = loginAs(mobile);
        synchronized (server.store) {
            u.payPwdMd5 = Md5Util.stringToMd5(PAY_PWD);
            u.balance = balance;
            Store.Address a = new Store.Address();
            a.id = server.store.newId();
            a.name = "李四";
            a.mobile = mobile;
            a.address = "南京路2号";
            a.region = "上海市-上海市-黄浦区";
            a.isDefault = 1;
            server.store.addressesOf(u.id).add(a);
        }
        SPUtil.put("is_payword", 1);
        return u;
    }

    /**
     * A tap, a second after the last accepted one (the app drops faster taps; its last tap time outlives a test
     * while the clock starts again, so the clock is moved past it).
     */
    static void click(View v) {
        long last = (Long) staticField(NoFastClickUtils.class, "lastClickTime");
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(1000, last + 1000 - SystemClock.uptimeMillis())));
        v.performClick();
    }

    static Object staticField(Class<?> c, String name) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return a;
    }

    static PopupWindow popup(Activity a) {
        PopupWindow p = latestPopup();
        assertNotNull(p);
        return p;
    }

    /** The showing cashier, once the submit has answered. */
    static CashierPop cashier() {
        waitUntil(() -> shownDialog(CashierPop.class) != null);
        return shownDialog(CashierPop.class);
    }

    /** In an open cashier: balance, confirm, type the pay password. */
    static void payWithBalance(CashierPop pop, String pwd) {
        click(pop.findViewById(R.id.rv_blance));
        click(pop.findViewById(R.id.tv_pay_btn));
        GridPasswordView grid = pop.findViewById(R.id.pswView);
        ((EditText) grid.getChildAt(0)).setText(pwd);
        settle();
    }

    // ---- the stand-in's order state (its fields are package-private: read by reflection)

    static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static int intField(Object o, String name) {
        return (Integer) field(o, name);
    }

    /** shop.tickets.orders, shop.market.orders or shop.market.cart. */
    static List<?> shopList(String part, String list) {
        return (List<?>) field(field(field(server.store, "shop"), part), list);
    }

    /** The user's only course/event order. */
    static Object ticketOrderOf(Store.User u) {
        Object found = null;
        for (Object o : shopList("tickets", "orders")) {
            if (intField(o, "buyer") == u.id) {
                assertEquals("one order", null, found);
                found = o;
            }
        }
        assertNotNull(found);
        return found;
    }

    static Object marketOrderOf(Store.User u) {
        Object found = null;
        for (Object o : shopList("market", "orders")) {
            if (intField(o, "buyer") == u.id) {
                assertEquals("one order", null, found);
                found = o;
            }
        }
        assertNotNull(found);
        return found;
    }
}
