package com.sc.qianlian.hanfumen.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.sc.qianlian.hanfumen.AppTest;
import com.sc.qianlian.hanfumen.MainActivity;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.util.SPUtil;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Set;

import apistandin.ApiServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the browse jobs: the home screen, its tabs, rows and the stand-in's catalog. */
abstract class BrowseJobsSteps extends AppTest {

    /** A returning install in the given city: MainActivity with Home shown. */
    static MainActivity home(int cityid, String city) {
        SPUtil.put("isFristInstall", true);
        SPUtil.put("isFristLocation", true);
        SPUtil.put("isNeedZC", true);
        SPUtil.put("cityid", cityid);
        SPUtil.put("city", city);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // the location permission request MainActivity starts
        while (shadowOf(main).getNextStartedActivity() != null) {
            continue;
        }
        return main;
    }

    /** Selects a Home tab (0 活动, 1 汉礼, 2 商城) and returns its fragment once its list shows rows. */
    static Fragment tab(MainActivity main, int index) {
        // answers of the first tab land first: a tab two pages away loses its view and cannot take them
        settle();
        Fragment indexFragment = main.getSupportFragmentManager().getFragments().get(0);
        ViewPager pager = indexFragment.getView().findViewById(R.id.pager);
        pager.setCurrentItem(index, false);
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        waitUntil(() -> f.getView() != null && list(f.getView()).getChildCount() > 1);
        return f;
    }

    static RecyclerView list(View root) {
        return root.findViewById(R.id.recycle);
    }

    static Intent next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    /** Opens a screen; what it asks the server comes later, so callers wait for what they read. */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    // ---------------------------------------------------------------- the stand-in's catalog (seeding, reading)

    private static Object shopSide(ApiServer server) throws Exception {
        Field f = server.store.getClass().getDeclaredField("shop");
        f.setAccessible(true);
        return f.get(server.store);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    /**
     * Seeds n more items like the seeded item `likeId` into the list `listName` ("activities", "courses", "goods"),
     * titled prefix + number, in the city; the stand-in answers them like its own.
     */
    static void seedLike(ApiServer server, String listName, int likeId, int n, String prefix, int city) throws Exception {
        synchronized (server.store) {
            Object shop = shopSide(server);
            Map<Integer, Object> items = field(shop, "items");
            List<Object> list = field(shop, listName);
            Object like = items.get(likeId);
            Gson gson = new Gson();
            for (int i = 1; i <= n; i++) {
                Object copy = gson.fromJson(gson.toJson(like), like.getClass());
                int id = server.store.newId();
                Field idField = copy.getClass().getDeclaredField("id");
                idField.setAccessible(true);
                idField.setInt(copy, id);
                Field title = copy.getClass().getDeclaredField("title");
                title.setAccessible(true);
                title.set(copy, prefix + i);
                Field kind = copy.getClass().getDeclaredField("kind");
                kind.setAccessible(true);
                kind.setInt(copy, kind.getInt(like));
                Field sold = copy.getClass().getDeclaredField("sold");
                sold.setAccessible(true);
                sold.setInt(copy, 1000 - i);
                Field cityField = copy.getClass().getDeclaredField("city");
                cityField.setAccessible(true);
                cityField.setInt(copy, city);
                items.put(id, copy);
                list.add(copy);
            }
        }
    }

    /** True when the stand-in holds item id in the user's collection. */
    static boolean collected(ApiServer server, int userid, int itemId) {
        synchronized (server.store) {
            try {
                Map<Integer, Set<Integer>> c = field(shopSide(server), "collections");
                return c.containsKey(userid) && c.get(userid).contains(itemId);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
