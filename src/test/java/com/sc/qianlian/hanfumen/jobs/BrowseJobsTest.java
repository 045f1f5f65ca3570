/*
 * Robolectric tests that walk the browse screens as a user would: open the main screen for a city,
 * read the texts a tab shows, tap a row or a button, then check the Intent the app started next
 * and open that screen to go on. Lists fill asynchronously from the test server, so each check on
 * freshly loaded content sits behind waitUntil, and settle is used where a request must finish
 * before the next step. State carried between steps lives in SPUtil preferences (cityid, city, the
 * login) and in the server's data, which seedLike and the collect taps change. The class-level
 * config gives every test a 360dp by 4000dp screen, so long lists have room to lay out many rows
 * at once.
 */
package com.sc.qianlian.hanfumen.jobs;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sc.qianlian.hanfumen.EventCode;
import com.sc.qianlian.hanfumen.MainActivity;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.activity.ActivityByTypeActivity;
import com.sc.qianlian.hanfumen.activity.ActivityDetailsActivity;
import com.sc.qianlian.hanfumen.activity.AllMarketMenuActivity;
import com.sc.qianlian.hanfumen.activity.AllMenuActivity;
import com.sc.qianlian.hanfumen.activity.ClassDetailsActivity;
import com.sc.qianlian.hanfumen.activity.GoodsDetailsActivity;
import com.sc.qianlian.hanfumen.activity.LoginActivity;
import com.sc.qianlian.hanfumen.activity.MapActivity;
import com.sc.qianlian.hanfumen.activity.MenuByIndexActivity;
import com.sc.qianlian.hanfumen.activity.NewAllMenuByMarketActivity;
import com.sc.qianlian.hanfumen.activity.NewChatActivity;
import com.sc.qianlian.hanfumen.activity.ShopDetailsActivity;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.util.SPUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import apistandin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing the Home tabs, the category lists and the detail pages. */
@Config(qualifiers = "w360dp-h4000dp")
public class BrowseJobsTest extends BrowseJobsSteps {

    /**
     * Finds which drawable resource a collect button currently shows. Index 1 of
     * getCompoundDrawables is the top drawable (the order is left, top, right, bottom), and the
     * Robolectric shadow reports the resource id it was created from, so tests can compare it with
     * R.mipmap ids.
     */
    private static int resOf(TextView iconText) {
        Drawable top = iconText.getCompoundDrawables()[1];
        return shadowOf(top).getCreatedFromResId();
    }

    // ---------------------------------------------------------------- activities and their categories

    @Test
    public void activityTabShowsTheCityAndItsEntriesOpenCategoriesAndDetails() {
        // home gets both a city id and its display name. The event list follows that city, so
        // 豫园花朝节 must be absent here; it is shown later once cityid is switched to 5 (上海市).
        MainActivity main = home(1, "杭州市");
        Fragment tab = tab(main, 0);
        List<String> shown = texts(tab.getView());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("强力推荐", "专题精选", "热门活动", "中秋游园会", "河坊街")));
        assertFalse(shown.contains("豫园花朝节"));

        // The popularity entry starts ActivityByTypeActivity with type 1, and the list opened from
        // that intent carries the 人气榜 title.
        tap(tab.getView().findViewById(R.id.rl_renqi));
        Intent byType = next(main);
        assertEquals(1, byType.getIntExtra("type", 0));
        ActivityByTypeActivity list = open(ActivityByTypeActivity.class, byType);
        assertTrue(texts(list).contains("人气榜"));
        RecyclerView rows = list.findViewById(R.id.recycle);
        // Rows arrive after the screen opens, so the test waits for the second-ranked event before
        // it compares positions.
        waitUntil(() -> texts(rows).contains("上巳雅集"));
        // most popular first
        assertTrue(texts(rows).indexOf("中秋游园会") < texts(rows).indexOf("上巳雅集"));

        // 上巳雅集 is activity 301, the id that the details test below opens directly.
        tap(rowShowing(rows, "上巳雅集"));
        Intent details = next(list);
        assertEquals(ActivityDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(301, details.getIntExtra("activity_id", 0));
    }

    @Test
    public void activityListsLoadTheNextPageAndAnEmptyPageEndsPaging() throws Exception {
        // Adds 25 activities modelled on activity 302; the last argument matches the cityid stored
        // below. With pages of 20 rows, the list then goes 20, then 25, then gets an empty page.
        seedLike(server, "activities", 302, 25, "夜游", 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityByTypeActivity.class).putExtra("type", 1);
        // cityid is stored before the screen opens, because its first load already runs during
        // open.
        SPUtil.put("cityid", 3);
        ActivityByTypeActivity list = open(ActivityByTypeActivity.class, intent);
        RecyclerView rows = list.findViewById(R.id.recycle);
        SmartRefreshLayout refresh = list.findViewById(R.id.refresh_layout);
        waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        // The first page holds 20 rows, which leaves 5 of the 25 for the next request.
        assertEquals(20, rows.getAdapter().getItemCount());
        // autoLoadMore returns true when SmartRefreshLayout actually starts a load; that load
        // brings the count to 20 + 5 = 25.
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> rows.getAdapter().getItemCount() == 25);
        assertTrue(refresh.autoLoadMore());
        // The third request answers with no rows. settle lets it finish, the count stays at 25,
        // and autoLoadMore now returns false because the layout no longer loads more.
        settle();
        assertEquals(25, rows.getAdapter().getItemCount());
        assertFalse("an empty page ends paging", refresh.autoLoadMore());

        // the Home 活动 tab pages its hot events the same way
        MainActivity main = home(3, "成都市");
        Fragment tab = tab(main, 0);
        RecyclerView hot = list(tab.getView());
        SmartRefreshLayout tabRefresh = tab.getView().findViewById(R.id.refresh_layout);
        // The count is taken after the tab has loaded, whatever header rows it also holds, so the
        // check below only needs the 5 rows of the second page: firstPage + 5.
        int firstPage = hot.getAdapter().getItemCount();
        assertTrue(tabRefresh.autoLoadMore());
        waitUntil(() -> hot.getAdapter().getItemCount() == firstPage + 5);
        assertTrue(tabRefresh.autoLoadMore());
        settle();
        assertFalse(tabRefresh.autoLoadMore());
    }

    @Test
    public void choosingAnotherCityReloadsTheHomeListsForIt() {
        MainActivity main = home(1, "杭州市");
        Fragment activities = tab(main, 0);
        Fragment hanli = tab(main, 1);
        assertTrue(texts(activities.getView()).contains("中秋游园会"));
        assertTrue(texts(hanli.getView()).contains("汉礼基础入门"));

        // what CityListActivity does on a choice
        SPUtil.put("cityid", 5);
        SPUtil.put("city", "上海市");
        // The city-change event makes both home tabs reload with the new cityid. No new screen is
        // opened; the existing fragments change their content.
        EventBusUtil.sendEvent(new Event(EventCode.USER_UPTATE_CITY));
        waitUntil(() -> texts(activities.getView()).contains("豫园花朝节"));
        assertFalse(texts(activities.getView()).contains("中秋游园会"));
        // The 汉礼 tab reloads on the same event, so the Hangzhou course leaves it too.
        waitUntil(() -> !texts(hanli.getView()).contains("汉礼基础入门"));
        // The main screen also shows the newly stored city name.
        assertTrue(texts(main).contains("上海市"));
    }

    // ---------------------------------------------------------------- an activity's details

    @Test
    public void activityDetailsShowTheEventAndLeadToMapShopAndChat() {
        loginAs("13900001601");
        ActivityDetailsActivity details = open(ActivityDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityDetailsActivity.class).putExtra("activity_id", 301));
        // The address belongs to the loaded event data, so waiting on it makes sure the page is
        // filled before any tap.
        waitUntil(() -> texts(details).contains("西湖曲院风荷"));
        assertTrue(texts(details).toString(), texts(details).contains("上巳雅集"));

        // Tapping the address starts MapActivity. The map screen then shows the place name and its
        // coordinates as text.
        tap(textView(details.getWindow().getDecorView(), "西湖曲院风荷"));
        Intent map = next(details);
        MapActivity mapScreen = open(MapActivity.class, map);
        assertTrue(texts(mapScreen).contains("西湖曲院风荷"));
        assertTrue(texts(mapScreen).toString(), texts(mapScreen).contains("纬度 30.25，经度 120.14"));

        tap(details.findViewById(R.id.ll_shop));
        Intent shop = next(details);
        assertEquals(ShopDetailsActivity.class.getName(), shop.getComponent().getClassName());
        // The shop page and the chat both get id 503: the shop and the chat partner are the same
        // account.
        assertEquals(503, shop.getIntExtra("id", 0));

        tap(details.findViewById(R.id.ll_send_msg));
        Intent chat = next(details);
        assertEquals(NewChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(503, chat.getIntExtra("userid", 0));
    }

    @Test
    public void detailPagesWithoutAnIdSayTheyAreWrong() {
        // Each details screen opened without its id extra toasts an error. Every assertion follows
        // its own open, so it reads the toast of that screen only.
        open(ActivityDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), ActivityDetailsActivity.class));
        assertEquals("当前活动信息有误，请重试", latestToast());
        open(ClassDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), ClassDetailsActivity.class));
        assertEquals("当前课程参数有误，请重试", latestToast());
        open(GoodsDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class));
        assertEquals("当前商品参数有误，请重试", latestToast());
        open(AllMarketMenuActivity.class, new Intent(RuntimeEnvironment.getApplication(), AllMarketMenuActivity.class));
        assertEquals("参数错误！", latestToast());
    }

    // ---------------------------------------------------------------- the 汉礼 tab and courses by category

    @Test
    public void hanliTabShowsMenuAndCoursesAndPagesThroughMoreCourses() throws Exception {
        MainActivity main = home(1, "杭州市");
        Fragment tab = tab(main, 1);
        // The 汉礼 tab keeps everything in one RecyclerView: the category menu, the 猜你喜欢 header and
        // the city's courses. 古典舞形体课 is taught elsewhere, so it is missing.
        RecyclerView rows = list(tab.getView());
        List<String> shown = texts(rows);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("礼仪", "舞蹈", "全部", "猜你喜欢", "汉礼基础入门", "茶礼体验课")));
        assertFalse(shown.contains("古典舞形体课"));

        // Tapping the course row starts ClassDetailsActivity with class_id 202.
        tap(rowShowing(rows, "茶礼体验课"));
        Intent course = next(main);
        assertEquals(ClassDetailsActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(202, course.getIntExtra("class_id", 0));

        // 22 courses in 宁波: a page of 20, then 2, then an empty page
        seedLike(server, "courses", 202, 22, "茶课", 4);
        Fragment ningbo = tab(home(4, "宁波市"), 1);
        RecyclerView courses = list(ningbo.getView());
        // Waiting on 茶课1 makes sure the seeded courses have loaded before the first page is
        // counted.
        waitUntil(() -> texts(courses).contains("茶课1"));
        SmartRefreshLayout refresh = ningbo.getView().findViewById(R.id.refresh_layout);
        int firstPage = courses.getAdapter().getItemCount();
        assertTrue(refresh.autoLoadMore());
        // firstPage + 2: the second page holds the 2 courses left after the first 20 of the 22.
        waitUntil(() -> courses.getAdapter().getItemCount() == firstPage + 2);
        assertTrue(refresh.autoLoadMore());
        settle();
        assertEquals(firstPage + 2, courses.getAdapter().getItemCount());
        // The third request is the empty page, so the count stays unchanged and autoLoadMore
        // returns false.
        assertFalse("an empty page ends paging", refresh.autoLoadMore());
    }

    @Test
    public void coursesByCategorySortByPriceAndFilterByArea() {
        MainActivity main = home(1, "杭州市");
        RecyclerView menu = list(tab(main, 1).getView());
        tap(rowShowing(menu, "礼仪"));
        Intent byMenu = next(main);
        // The 礼仪 entry sends classify 21. The list opened with it shows both etiquette courses and
        // leaves out the dance course.
        assertEquals(21, byMenu.getIntExtra("classify", 0));
        MenuByIndexActivity list = open(MenuByIndexActivity.class, byMenu);
        RecyclerView rows = list.findViewById(R.id.recycle);
        waitUntil(() -> texts(rows).contains("茶礼体验课"));
        assertTrue(texts(rows).contains("汉礼基础入门"));
        assertFalse(texts(rows).contains("古典舞形体课"));

        // Each tap on ll_choose2 reverses the price order. The first tap puts 茶礼体验课 ahead, the
        // second puts 汉礼基础入门 ahead. The >= 0 check keeps a row that is missing during a reload
        // (indexOf -1) from passing the comparison.
        tap(list.findViewById(R.id.ll_choose2));
        waitUntil(() -> texts(rows).indexOf("茶礼体验课") >= 0 && texts(rows).indexOf("茶礼体验课") < texts(rows).indexOf("汉礼基础入门"));
        tap(list.findViewById(R.id.ll_choose2));
        waitUntil(() -> texts(rows).indexOf("汉礼基础入门") >= 0 && texts(rows).indexOf("汉礼基础入门") < texts(rows).indexOf("茶礼体验课"));

        // the first tap fetches the city's areas, the next one shows them
        tap(list.findViewById(R.id.ll_choose3));
        // settle lets the area request finish, so the second tap has areas to show.
        settle();
        tap(list.findViewById(R.id.ll_choose3));
        waitUntil(() -> latestPopup() != null && latestPopup().isShowing());
        PopupWindow pop = latestPopup();
        RecyclerView areas = pop.getContentView().findViewById(R.id.recycle);
        // The popup's area list fills asynchronously, so its rows are awaited separately.
        waitUntil(() -> texts(areas).contains("西湖区"));
        // Choosing 西湖区 reloads the courses for that area only and puts the area name on the
        // screen.
        tap(rowShowing(areas, "西湖区"));
        waitUntil(() -> !texts(rows).contains("茶礼体验课"));
        assertTrue(texts(rows).contains("汉礼基础入门"));
        assertTrue(texts(list).contains("西湖区"));
    }

    @Test
    public void allCategoriesOpenFromTheFifthMenuEntry() {
        MainActivity main = home(1, "杭州市");
        // The 全部 entry opens AllMenuActivity instead of a category list.
        tap(rowShowing(list(tab(main, 1).getView()), "全部"));
        Intent all = next(main);
        assertEquals(AllMenuActivity.class.getName(), all.getComponent().getClassName());
        AllMenuActivity menu = open(AllMenuActivity.class, all);
        RecyclerView rows = menu.findViewById(R.id.recycle);
        waitUntil(() -> texts(rows).contains("舞蹈"));
        tap(rowShowing(rows, "舞蹈"));
        Intent byMenu = next(menu);
        assertEquals(22, byMenu.getIntExtra("classify", 0));
        MenuByIndexActivity list = open(MenuByIndexActivity.class, byMenu);
        // 古典舞 is taught in 北京 only: the answer here is the empty page
        RecyclerView courses = list.findViewById(R.id.recycle);
        // A NullDataDel.Holder as the last laid-out row means the request answered with no
        // courses. Waiting on that row, not on texts, tells an empty answer apart from one still
        // loading.
        waitUntil(() -> courses.getChildCount() > 0 && laidOut(courses).getChildViewHolder(courses.getChildAt(courses.getChildCount() - 1))
                instanceof com.sc.qianlian.hanfumen.del.NullDataDel.Holder);
        assertFalse(texts(list).contains("古典舞形体课"));
        // With cityid switched to 2 and a refresh, the same category list brings in 古典舞形体课.
        SPUtil.put("cityid", 2);
        ((SmartRefreshLayout) list.findViewById(R.id.refresh_layout)).autoRefresh();
        waitUntil(() -> texts(list).contains("古典舞形体课"));
    }

    // ---------------------------------------------------------------- a course's details and collecting it

    @Test
    public void courseCollectNeedsLoginThenTogglesInTheStandIn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassDetailsActivity.class).putExtra("class_id", 201);
        ClassDetailsActivity anon = open(ClassDetailsActivity.class, intent);
        waitUntil(() -> texts(anon).contains("汉礼基础入门"));
        tap(anon.findViewById(R.id.ll_collection));
        // Without a login, the collect button starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), next(anon).getComponent().getClassName());

        Store.User u = loginAs("13900002001");
        ClassDetailsActivity details = open(ClassDetailsActivity.class, intent);
        waitUntil(() -> texts(details).contains("汉礼基础入门"));
        // The top icon reads icon_collection while the course is not collected and
        // icon_uncollection once it is. collected checks the server's record, so the screen and
        // the data are checked together.
        TextView icon = details.findViewById(R.id.iv_collection);
        assertEquals(R.mipmap.icon_collection, resOf(icon));
        tap(details.findViewById(R.id.ll_collection));
        waitUntil(() -> resOf(icon) == R.mipmap.icon_uncollection);
        assertTrue(collected(server, u.id, 201));

        // A fresh details screen takes the collected state from the server, so it starts on
        // icon_uncollection, and the next tap removes the record.
        ClassDetailsActivity again = open(ClassDetailsActivity.class, intent);
        waitUntil(() -> texts(again).contains("汉礼基础入门"));
        TextView icon2 = again.findViewById(R.id.iv_collection);
        assertEquals(R.mipmap.icon_uncollection, resOf(icon2));
        tap(again.findViewById(R.id.ll_collection));
        waitUntil(() -> resOf(icon2) == R.mipmap.icon_collection);
        assertFalse(collected(server, u.id, 201));
    }

    // ---------------------------------------------------------------- the mall home and goods by category

    @Test
    public void mallTabShowsMenuAndGoodsOfTheCity() {
        MainActivity main = home(1, "杭州市");
        // Tab 2 is the mall. Its list holds the menu, the 热门推荐 header and goods filtered by city
        // and by shelf state.
        RecyclerView rows = list(tab(main, 2).getView());
        List<String> shown = texts(rows);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("汉服", "配饰", "全部", "热门推荐", "齐胸襦裙 桃夭", "织金马面裙")));
        assertFalse("another city's goods", shown.contains("银步摇发簪"));
        assertFalse("off the shelf", shown.contains("旧款褙子"));
        tap(rowShowing(rows, "织金马面裙"));
        Intent goods = next(main);
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        // Goods details also take their id under the class_id key, the same extra name the course
        // screens use.
        assertEquals(102, goods.getIntExtra("class_id", 0));
    }

    @Test
    public void goodsByCategorySortByPriceAndSales() {
        MainActivity main = home(1, "杭州市");
        tap(rowShowing(list(tab(main, 2).getView()), "汉服"));
        Intent byMenu = next(main);
        // The 汉服 entry sends classify 11 to the goods list.
        assertEquals(11, byMenu.getIntExtra("classify", 0));
        AllMarketMenuActivity list = open(AllMarketMenuActivity.class, byMenu);
        RecyclerView rows = list.findViewById(R.id.recycle);
        waitUntil(() -> texts(rows).contains("织金马面裙"));
        assertTrue(texts(rows).contains("齐胸襦裙 桃夭"));
        assertFalse(texts(rows).contains("银步摇发簪"));

        // As in the course list, each ll_choose2 tap flips the price order, and the >= 0 checks
        // keep a missing row from passing.
        tap(list.findViewById(R.id.ll_choose2));
        waitUntil(() -> texts(rows).indexOf("齐胸襦裙 桃夭") >= 0 && texts(rows).indexOf("齐胸襦裙 桃夭") < texts(rows).indexOf("织金马面裙"));
        tap(list.findViewById(R.id.ll_choose2));
        waitUntil(() -> texts(rows).indexOf("织金马面裙") >= 0 && texts(rows).indexOf("织金马面裙") < texts(rows).indexOf("齐胸襦裙 桃夭"));
        tap(list.findViewById(R.id.ll_choose1));
        tap(list.findViewById(R.id.ll_choose3));
        // 销量优先: 30 sold before 12 sold
        waitUntil(() -> texts(rows).indexOf("织金马面裙") >= 0 && texts(rows).indexOf("织金马面裙") < texts(rows).indexOf("齐胸襦裙 桃夭"));
    }

    @Test
    public void allGoodsCategoriesOpenFromTheTenthMenuEntry() {
        MainActivity main = home(1, "杭州市");
        tap(rowShowing(list(tab(main, 2).getView()), "全部"));
        Intent all = next(main);
        assertEquals(NewAllMenuByMarketActivity.class.getName(), all.getComponent().getClassName());
        NewAllMenuByMarketActivity menu = open(NewAllMenuByMarketActivity.class, all);
        // The screen has two lists: lv_menu holds the top categories, lv_home the entries shown
        // beside them. Tapping 配饰 there opens the goods list with classify 12.
        android.widget.ListView right = menu.findViewById(R.id.lv_home);
        waitUntil(() -> texts(right).contains("配饰"));
        assertTrue(texts(menu.findViewById(R.id.lv_menu)).containsAll(java.util.Arrays.asList("汉服", "配饰", "童装")));
        tap(rowShowing(right, "配饰"));
        Intent goods = next(menu);
        assertEquals(AllMarketMenuActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(12, goods.getIntExtra("classify", 0));
    }

    // ---------------------------------------------------------------- a goods page, collecting it and its services

    @Test
    public void goodsPageShowsServicesAndTogglesTheCollection() throws Exception {
        Store.User u = loginAs("13900002401");
        GoodsDetailsActivity details = open(GoodsDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("class_id", 101));
        waitUntil(() -> texts(details).contains("齐胸襦裙 桃夭"));
        // 七天无理由退换 is one of the goods' services and shows on the page itself.
        assertTrue(texts(details).toString(), texts(details).contains("七天无理由退换"));

        // ll_server shows a popup that lists each service with its description.
        tap(details.findViewById(R.id.ll_server));
        PopupWindow pop = latestPopup();
        assertTrue(pop.isShowing());
        assertTrue(texts(pop.getContentView()).containsAll(java.util.Arrays.asList("七天无理由", "签收后七天内可退换")));

        TextView icon = details.findViewById(R.id.iv_collection);
        tap(details.findViewById(R.id.ll_collection));
        // The first tap collects. The wait needs both the server record and the icon switch, as
        // either may lag the other. The second tap undoes both.
        waitUntil(() -> collected(server, u.id, 101) && resOf(icon) == R.mipmap.icon_uncollection);
        tap(details.findViewById(R.id.ll_collection));
        waitUntil(() -> resOf(icon) == R.mipmap.icon_collection);
        assertFalse(collected(server, u.id, 101));

        tap(details.findViewById(R.id.ll_shop));
        // ll_shop starts the shop page with id 501 for goods 101.
        assertEquals(501, next(details).getIntExtra("id", 0));
    }
}
