/*
 * Drives the app's start-up screens under Robolectric: the splash guide pager, the city list with
 * its search and letter bar, the main screen's agreement dialog, the stored welcome ad with its
 * countdown, the version-update dialog and changing the city from home. Each test presets flags
 * through SPUtil, builds an activity, then takes the intent it started and builds that activity in
 * turn, so the flow is checked screen by screen. Helpers read list rows after forcing a layout,
 * pick showing dialogs out of ShadowDialog's record, and reach the server store's seed object by
 * reflection to make one start's update forced.
 */
package com.sc.qianlian.hanfumen.jobs;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sc.qianlian.hanfumen.AppTest;
import com.sc.qianlian.hanfumen.HanFuMenApplication;
import com.sc.qianlian.hanfumen.MainActivity;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.activity.CityListActivity;
import com.sc.qianlian.hanfumen.activity.SplashActivity;
import com.sc.qianlian.hanfumen.activity.WelcomeActivity;
import com.sc.qianlian.hanfumen.bean.WelComeAdBean;
import com.sc.qianlian.hanfumen.manager.DbManager;
import com.sc.qianlian.hanfumen.update.ApkDownLoad;
import com.sc.qianlian.hanfumen.update.PreferencesUtils;
import com.sc.qianlian.hanfumen.util.SPUtil;
import com.sc.qianlian.hanfumen.weiget.dialog.UpDateDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import apistandin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start. */
@Config(shadows = AccountSteps.TargetSdk28LocationManager.class)
public class StartJobsTest extends AppTest {

    /**
     * The guide pager holds five pages and index 4 is the last; its iv_btn button must start
     * CityListActivity with type 1, the same type openCityList passes for a first launch.
     */
    @Test
    public void firstLaunchShowsFiveGuidePagesAndTheLastOpensTheCityList() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager pager = splash.findViewById(R.id.viewPager);
        assertEquals(5, pager.getAdapter().getCount());
        pager.setCurrentItem(4);
        // settle runs before the lookup so that the page at index 4 exists inside the pager when
        // iv_btn is searched for.
        settle();
        TextView go = pager.findViewById(R.id.iv_btn);
        go.performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(CityListActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 means a missing type extra fails the check instead of passing by
        // accident.
        assertEquals(1, next.getIntExtra("type", 0));
    }

    /** The city list (hot cities, search, letter bar), then main with the agreement. */
    @Test
    public void firstLaunchPicksAHotCityAndLandsOnMainWithTheAgreement() {
        CityListActivity list = openCityList(1);
        // The install flag must already read true once the list is open.
        assertTrue(SPUtil.get("isFristInstall", SPUtil.Type.BOOL) == Boolean.TRUE);
        ListView lv = list.findViewById(R.id.main_lv);

        // search: substring of the name or pinyin, and a "no more data" row
        EditText search = list.findViewById(R.id.ed_search);
        // A Chinese character matches by name, and the single result is followed by the
        // no-more-data row, which rowNames also counts because it uses the same tv_widgets_city
        // label.
        search.setText("杭");
        settle();
        assertEquals("[杭州市, 没有更多相关数据]", rowNames(lv).toString());
        // A query that matches nothing still leaves the no-more-data row, so the list is never
        // fully empty.
        search.setText("xyz");
        settle();
        assertEquals("[没有更多相关数据]", rowNames(lv).toString());
        // pinyin also matches the letter row before the city: it stays a letter, not a city to choose
        search.setText("ning");
        settle();
        assertEquals("[宁波市, 没有更多相关数据]", rowNames(lv).toString());
        // The query is cleared so the letter jump below works on the full list, not on search
        // results.
        search.setText("");
        settle();

        // letter bar: "S" jumps to the S header (header view + rows before it)
        View bar = list.findViewById(R.id.side_bar);
        // The bar was never laid out, so it is given a 280-pixel height by hand; the touch y below
        // is computed from that same height.
        bar.layout(0, 0, 20, 280);
        int s = java.util.Arrays.asList(com.sc.qianlian.hanfumen.weiget.SideBar.LETTERS).indexOf("S");
        // The touch lands in the middle of S's band: each letter owns 280 / LETTERS.length pixels,
        // so for index s the y is (s + 0.5) bands; for example with 28 letters and S at index 19
        // that is 19.5 * 10 = 195.
        float y = (s + 0.5f) * 280f / com.sc.qianlian.hanfumen.weiget.SideBar.LETTERS.length;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        // The dialog label echoing S proves the computed y fell in S's band.
        assertEquals("S", ((TextView) list.findViewById(R.id.dialog)).getText().toString());
        settle();
        // With no selection the position is -1, so 0 is used instead; the check is only that some
        // item sits at that position.
        Object first = lv.getItemAtPosition(lv.getSelectedItemPosition() < 0 ? 0 : lv.getSelectedItemPosition());
        assertNotNull(first);

        // Back is swallowed until a city is chosen
        list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(list.isFinishing());

        // The hot-city grid lives inside the list's header, which is why it is found through the
        // ListView.
        GridView hot = lv.findViewById(R.id.gv_hot_city);
        TextView shanghai = null;
        // If no cell reads 上海市, shanghai stays null and the click below throws.
        for (int i = 0; i < hot.getChildCount(); i++) {
            TextView t = hot.getChildAt(i).findViewById(R.id.tv_hot_city);
            if (t.getText().toString().equals("上海市")) {
                shanghai = t;
            }
        }
        shanghai.performClick();
        // Picking 上海市 must store its id 5, its name and isFristLocation true, finish the list and
        // start MainActivity.
        assertEquals(5, SPUtil.get("cityid", SPUtil.Type.INT));
        assertEquals("上海市", SPUtil.get("city", SPUtil.Type.STR));
        assertTrue((Boolean) SPUtil.get("isFristLocation", SPUtil.Type.BOOL));
        assertTrue(list.isFinishing());
        Intent main = AccountSteps.next(list);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // MainActivity is built from the exact intent the list started, so its extras carry
        // through.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        settle();
        assertEquals(4, ((ViewPager) home.findViewById(R.id.pager)).getAdapter().getCount());
        TabLayout tabs = home.findViewById(R.id.tl_navigation);
        assertEquals(7, tabs.getTabCount());
        assertEquals("上海市", ((TextView) home.findViewById(R.id.tv_city)).getText().toString());
        // shownDialogWith throws if no showing dialog contains the agreement title.
        Dialog agreement = shownDialogWith("用户协议与隐私政策");
        // Cancel leaves isNeedZC false, which is what brings the dialog back on the next start
        // checked below.
        agreement.findViewById(R.id.tv_widgets_cancel).performClick();
        assertFalse((Boolean) SPUtil.get("isNeedZC", SPUtil.Type.BOOL));
        // shown again on the next start until agreed
        MainActivity again = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Dialog second = shownDialogWith("用户协议与隐私政策");
        // Agreeing stores isNeedZC true and must dismiss the dialog.
        second.findViewById(R.id.tv_widgets_sure).performClick();
        assertTrue((Boolean) SPUtil.get("isNeedZC", SPUtil.Type.BOOL));
        assertFalse(second.isShowing());
        again.finish();
    }

    /** Main stores the welcome ad; the next start shows it with its countdown and skip. */
    @Test
    public void laterLaunchShowsTheStoredAdWithCountdownAndSkip() {
        // The flags are preset so start-up behaves as a later launch: 杭州市 (id 1) chosen and the
        // agreement accepted.
        SPUtil.put("isFristInstall", true);
        SPUtil.put("isFristLocation", true);
        SPUtil.put("isNeedZC", true);
        SPUtil.put("cityid", 1);
        SPUtil.put("city", "杭州市");
        Robolectric.buildActivity(MainActivity.class).setup();
        HanFuMenApplication app = (HanFuMenApplication) RuntimeEnvironment.getApplication();
        // The ad is saved after main starts, so the test polls until exactly one WelComeAdBean row
        // exists.
        waitUntil(() -> app.getDaoSession().getWelComeAdBeanDao().loadAll().size() == 1);
        WelComeAdBean ad = app.getDaoSession().getWelComeAdBeanDao().loadAll().get(0);
        assertEquals(5, ad.getAdtype());
        // ad_img holds a local path; a non-empty file there shows the image has been written to
        // disk.
        assertTrue(new File(ad.getAd_img()).length() > 0);

        // With an ad stored, the splash must go to WelcomeActivity instead of the guide pager.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent welcomeIntent = AccountSteps.next(splash);
        assertEquals(WelcomeActivity.class.getName(), welcomeIntent.getComponent().getClassName());
        // The controller is kept so this welcome screen can be paused, stopped and destroyed
        // before the second one is built.
        org.robolectric.android.controller.ActivityController<WelcomeActivity> shown =
                Robolectric.buildActivity(WelcomeActivity.class, welcomeIntent).setup();
        WelcomeActivity welcome = shown.get();
        // 3 跳过 is the countdown label with three left, proving the countdown is running.
        waitUntil(() -> texts(welcome).contains("3 跳过"));
        // Whatever was started before the tap is taken off first, so the intent read after the
        // skip tap belongs to it.
        AccountSteps.next(welcome);
        AccountSteps.click(welcome.findViewById(R.id.iv_daojishi));
        assertEquals(MainActivity.class.getName(), AccountSteps.next(welcome).getComponent().getClassName());
        shown.pause().stop().destroy();

        // no city chosen yet: the countdown reaching 0 goes to the city list (type 1)
        SPUtil.put("isFristLocation", false);
        // The same welcome intent is reused with no skip tap, so the only start must come from the
        // countdown reaching zero.
        WelcomeActivity second = Robolectric.buildActivity(WelcomeActivity.class, welcomeIntent).setup().get();
        waitUntil(() -> shadowOf(second).peekNextStartedActivity() != null);
        Intent next = AccountSteps.next(second);
        assertEquals(CityListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
    }

    /** A newer version shows the update dialog; its button starts the download; forced hides close. */
    @Test
    public void newerVersionShowsUpdateDialogAndDownloads() throws Exception {
        // startedMain presets a later launch; the seed's app_version must be newer than the app,
        // giving version 2.0.0.
        startedMain();
        UpDateDialog dialog = (UpDateDialog) waitForDialog(UpDateDialog.class);
        List<String> shown = texts(dialog.getWindow().getDecorView());
        // The shown texts are the failure message, so a mismatch prints everything the dialog
        // displayed.
        assertTrue(shown.toString(), shown.contains("2.0.0更新内容"));
        assertTrue(shown.contains("1. 新增圈子\n2. 修复已知问题"));
        // A non-forced update keeps the close button visible.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_close).getVisibility());
        // The button must hide itself, toast the download message and enqueue a DownloadManager
        // request.
        dialog.findViewById(R.id.tv_btn).performClick();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_btn).getVisibility());
        assertTrue(ShadowToast.showedToast("新版本正在下载中..."));
        // The request id is read back from preferences under ApkDownLoad.DOWNLOAD_ID, and the
        // shadow DownloadManager returns that request so its uri can be checked against the seed's
        // apk path on the test server.
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(server.host() + "/files/seed/app-2.0.0.apk",
                shadowOf(shadowOf(dm).getRequest(PreferencesUtils.getLong(RuntimeEnvironment.getApplication(), ApkDownLoad.DOWNLOAD_ID))).getUri().toString());
        dialog.dismiss();

        // The seed object is edited in place so the next version answer reports a forced update;
        // the finally block sets forced_update back to 0 so other tests see the normal seed.
        JsonObject seed = seedObject();
        JsonObject version = seed.getAsJsonObject("app_version");
        version.addProperty("forced_update", 1);
        try {
            // Clearing ShadowDialog's record keeps the first dialog from being matched again.
            ShadowDialog.reset();
            startedMain();
            UpDateDialog forced = (UpDateDialog) waitForDialog(UpDateDialog.class);
            assertEquals(View.GONE, forced.findViewById(R.id.iv_close).getVisibility());
            // A forced update hides the close button and makes the dialog non-cancelable.
            assertFalse(shadowOf(forced).isCancelable());
        } finally {
            version.addProperty("forced_update", 0);
        }
    }

    /** Home's city label opens the city list; a new city reloads the areas and the activity tab. */
    @Config(qualifiers = "w400dp-h3000dp")
    @Test
    public void changingTheCityReloadsAreasAndTabs() {
        // 上巳雅集 is expected under the preset 杭州市 and must vanish after the switch.
        MainActivity home = startedMain();
        waitUntil(() -> texts(home).contains("上巳雅集"));
        // Starts made during launch are taken off so the next intent read is the one the city
        // label starts.
        AccountSteps.next(home);
        AccountSteps.click(home.findViewById(R.id.tv_city));
        Intent cityIntent = AccountSteps.next(home);
        assertEquals(CityListActivity.class.getName(), cityIntent.getComponent().getClassName());
        CityListActivity list = Robolectric.buildActivity(CityListActivity.class, cityIntent).setup().get();
        waitUntil(() -> rowNames(list.findViewById(R.id.main_lv)).contains("上海市"));
        ListView lv = list.findViewById(R.id.main_lv);
        // Only children the list has created are scanned; the whole row is clicked, not its label.
        for (int i = 0; i < lv.getChildCount(); i++) {
            TextView t = lv.getChildAt(i).findViewById(R.id.tv_widgets_city);
            if (t != null && t.getVisibility() == View.VISIBLE && t.getText().toString().equals("上海市")) {
                lv.getChildAt(i).performClick();
            }
        }
        // Opened from home, the list finishes without starting anything; home reloads on its own.
        assertTrue(list.isFinishing());
        assertNull(AccountSteps.next(list));
        waitUntil(() -> texts(home).contains("豫园花朝节"));
        assertFalse(texts(home).contains("上巳雅集"));
        assertEquals("上海市", ((TextView) home.findViewById(R.id.tv_city)).getText().toString());
        // The reloaded areas are stored as InfoBean rows; more than one must exist and the first
        // is 附近.
        waitUntil(() -> DbManager.getDaoSession(home).getInfoBeanDao().loadAll().size() > 1);
        assertEquals("附近", DbManager.getDaoSession(home).getInfoBeanDao().loadAll().get(0).getName());
    }

    /**
     * Presets a later launch with 杭州市 (id 1) and the agreement accepted, builds MainActivity and
     * lets pending work run once before returning it.
     */
    private static MainActivity startedMain() {
        SPUtil.put("isFristInstall", true);
        SPUtil.put("isFristLocation", true);
        SPUtil.put("isNeedZC", true);
        SPUtil.put("cityid", 1);
        SPUtil.put("city", "杭州市");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return home;
    }

    /**
     * Builds CityListActivity with the given type extra and returns only once a row reads 杭州市, so
     * callers see a loaded list.
     */
    private static CityListActivity openCityList(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityListActivity.class);
        intent.putExtra("type", type);
        CityListActivity list = Robolectric.buildActivity(CityListActivity.class, intent).setup().get();
        waitUntil(() -> rowNames(list.findViewById(R.id.main_lv)).contains("杭州市"));
        return list;
    }

    /** The city names of the list's rows, headers and letters left out. */
    private static List<String> rowNames(ListView lv) {
        List<String> out = new java.util.ArrayList<>();
        // The list is measured and laid out by hand at 480 by 4000 pixels so it creates child
        // views; rows that fall below 4000 pixels are never created and so are left out.
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 4000);
        for (int i = 0; i < lv.getChildCount(); i++) {
            // Header and letter rows have no visible tv_widgets_city, so only visible labels are
            // collected.
            TextView t = lv.getChildAt(i).findViewById(R.id.tv_widgets_city);
            if (t != null && t.getVisibility() == View.VISIBLE) {
                out.add(t.getText().toString());
            }
        }
        return out;
    }

    private static Dialog shownDialogWith(String text) {
        // Every dialog in ShadowDialog's record is scanned, including earlier ones, and the first
        // one still showing the text is returned.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) {
                return d;
            }
        }
        throw new AssertionError("no dialog shows " + text);
    }

    private static Dialog waitForDialog(Class<?> cls) {
        // The one-element array lets the lambda keep its find; when several match, the last
        // showing one in the record wins.
        Dialog[] found = new Dialog[1];
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (cls.isInstance(d) && d.isShowing()) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static JsonObject seedObject() throws Exception {
        // Field.get returns the very object the store holds, not a copy, so edits to it are seen
        // by the store.
        Field f = Store.class.getDeclaredField("seed");
        f.setAccessible(true);
        return (JsonObject) f.get(server.store);
    }
}
