/*
 * Robolectric tests that drive circles, posting, shop and user home pages, chat, message lists and
 * pushes through real activities against the server at server.host(). Most tests log in a user,
 * open screens with open() (setup, then settle) and poll with waitUntil until lists show the
 * expected text. They then check started intents, toasts or the server's store. The private
 * helpers lay views out at a fixed width of 1080 before reading texts, because lists only have
 * child rows after layout. get() and call() read server replies directly, with call() adding a
 * user's userid and token. Chat goes through EMClient, and pushes are simulated by a JPush
 * broadcast whose resulting notification is returned.
 */
package com.sc.qianlian.hanfumen.jobs;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.sc.qianlian.hanfumen.AppTest;
import com.sc.qianlian.hanfumen.MainActivity;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.activity.CircleActivity;
import com.sc.qianlian.hanfumen.activity.CircleHomepageActivity;
import com.sc.qianlian.hanfumen.activity.GoodsDetailsActivity;
import com.sc.qianlian.hanfumen.activity.LoginActivity;
import com.sc.qianlian.hanfumen.activity.MsgListActivity;
import com.sc.qianlian.hanfumen.activity.NewChatActivity;
import com.sc.qianlian.hanfumen.activity.NewMineHomePageActivity;
import com.sc.qianlian.hanfumen.activity.PostDynamicActivity;
import com.sc.qianlian.hanfumen.activity.ShopDetailsActivity;
import com.sc.qianlian.hanfumen.bean.OrderBuyNowSubmitBean;
import com.sc.qianlian.hanfumen.util.SPUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import apistandin.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Circles, posting, shop and user home pages, chat, messages and pushes. */
public class SocialJobsTest extends AppTest {

    @Test
    public void circlesListTheFirstClassAndACircleOpensItsHomePage() {
        loginAs("13800000041");
        // The type extra 2 is passed as the circle screen reads it for this list.
        CircleActivity circles = open(CircleActivity.class, new Intent().putExtra("type", 2));
        RecyclerView list = circles.findViewById(R.id.recycle);
        // Waits for the server's circles to appear, since rows exist only after the reply is bound
        // and the list is laid out.
        waitUntil(() -> shown(list).contains("汉服日常"));
        assertTrue(shown(list).contains("形制科普"));
        tap(rowWith(list, "汉服日常"));
        // The intent the row tap started is opened as the next screen, so the home page shown is
        // for the tapped circle.
        Intent next = shadowOf(circles).getNextStartedActivity();
        CircleHomepageActivity home = open(CircleHomepageActivity.class, next);
        waitUntil(() -> texts(home).contains("晒出你的日常穿搭"));
        assertTrue(texts(home).toString(), texts(home).contains("汉服日常"));
    }

    @Test
    public void aPostWithAPickedPhotoInAChosenCircleIsUploadedAndShowsInThatCircle() throws IOException {
        loginAs("13800000042");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.iv_add));
        // nextStarted skips the other intents the main screen starts until it finds the post
        // screen's.
        PostDynamicActivity post = open(PostDynamicActivity.class, nextStarted(main, PostDynamicActivity.class));

        tap(post.findViewById(R.id.rl_cricle));
        Intent pickCircle = shadowOf(post).getNextStartedActivity();
        CircleActivity circles = open(CircleActivity.class, pickCircle);
        RecyclerView list = circles.findViewById(R.id.recycle);
        waitUntil(() -> shown(list).contains("形制科普"));
        tap(rowWith(list, "形制科普"));
        // Separately built activities do not pass results to each other, so the circle screen's
        // result code and intent are handed to the post screen by hand.
        shadowOf(post).receiveResult(pickCircle, shadowOf(circles).getResultCode(), shadowOf(circles).getResultIntent());
        assertTrue(texts(post).contains("#形制科普"));

        // The last row of the photo grid is tapped as the add-photo cell, and the picker it starts
        // is answered with a file holding the bytes below.
        tap(lastRow(post.findViewById(R.id.recycle)));
        // Small fixed bytes that are compared byte for byte after the upload, so any re-encoding
        // by the app on the way would fail the check.
        byte[] photo = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3, 4};
        shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file("p1.png", photo))));
        ((TextView) post.findViewById(R.id.ed_replay)).setText("新衣到了");
        tap(post.tv_right);
        waitUntil(post::isFinishing);
        assertEquals("发布成功", latestToast());

        // Reads the newest post of circle 2 straight from the server with no session, independent
        // of the UI. The circle picked above is expected to have id 2.
        JsonObject shown = get("/appfind/circle_homepage.go?id=2&p=1&rows=5&type=1").getAsJsonObject("data")
                .getAsJsonArray("dynamic_list").get(0).getAsJsonObject();
        assertEquals("新衣到了", shown.get("content").getAsString());
        // Downloads the stored picture and checks that it holds exactly the picked bytes.
        assertArrayEquals(photo, bytes(shown.getAsJsonArray("picture").get(0).getAsString()));
        CircleHomepageActivity home = open(CircleHomepageActivity.class,
                new Intent().putExtra("id", 2));
        // The circle home page's pager must also show the new post once laid out.
        waitUntil(() -> shown(home.findViewById(R.id.vp_fragment)).contains("新衣到了"));
    }

    @Test
    public void anEmptyPostIsRefusedAndNothingIsSent() {
        loginAs("13800000043");
        PostDynamicActivity post = open(PostDynamicActivity.class, new Intent());
        // Tapping publish with no text or photo must be refused with a toast, and the screen stays
        // open.
        tap(post.tv_right);
        assertEquals("不能发布空信息的动态哦~！", latestToast());
        assertTrue(!post.isFinishing());
    }

    @Test
    public void aShopPageShowsItsTabsAndFollowsUnfollowsAndDials() {
        Store.User me = loginAs("13800000043");
        GoodsDetailsActivity goods = open(GoodsDetailsActivity.class, new Intent().putExtra("class_id", 101));
        waitUntil(() -> texts(goods).contains("汉韵坊"));
        tap(goods.findViewById(R.id.ll_shop));
        ShopDetailsActivity shop = open(ShopDetailsActivity.class, shadowOf(goods).getNextStartedActivity());
        // headerShown waits for the fan count, which appears only once the shop header has loaded.
        waitUntil(() -> headerShown(shop));
        assertTrue(texts(shop).containsAll(Arrays.asList("汉韵坊", "活动", "汉礼", "商品", "视频", "说说")));
        ViewPager tabs = shop.findViewById(R.id.multistage_pager);
        // Page index 2 is expected to hold the goods list.
        tabs.setCurrentItem(2);
        waitUntil(() -> shown(tabs).contains("齐胸襦裙 桃夭"));
        // Taps the matching row in every list the pager holds that shows it. Only the next started
        // intent is checked, which is the first tap's.
        for (RecyclerView list : all(tabs, RecyclerView.class)) {
            if (shown(list).contains("齐胸襦裙 桃夭")) {
                tap(rowWith(list, "齐胸襦裙 桃夭"));
            }
        }
        Intent item = shadowOf(shop).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), item.getComponent().getClassName());
        assertEquals(101, item.getIntExtra("class_id", 0));

        tap(shop.findViewById(R.id.ll_care));
        waitUntil(() -> texts(shop).contains("取消关注"));
        // Shop 501 is the shop this goods page links to. Following must add it to the store's
        // following list, and unfollowing must remove it.
        assertTrue(server.store.following(me.id).contains(501));
        tap(shop.findViewById(R.id.ll_care));
        waitUntil(() -> !texts(shop).contains("取消关注"));
        assertTrue(texts(shop).contains("关注"));
        assertTrue(!server.store.following(me.id).contains(501));

        tap(shop.findViewById(R.id.ll_readme));
        // The contact button opens askDialog, and only its confirm button starts the dial intent.
        tap(shop.askDialog.findViewById(R.id.tv_widgets_sure));
        Intent dial = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial Uri carries the shop's phone number, not the shop id.
        assertEquals("tel:13800000501", dial.getDataString());
    }

    @Test
    public void leavingAShopPageBeforeItsListsAnswerKeepsTheAppRunning() {
        // Holds the store's monitor through create, pause, stop and destroy, so a server that
        // locks the store to answer cannot reply before the page is gone. settle() then delivers
        // the replies. The test passes if nothing throws.
        synchronized (server.store) {
            Robolectric.buildActivity(ShopDetailsActivity.class, new Intent().putExtra("id", 501)).setup().pause().stop().destroy();
        }
        settle();
    }

    @Test
    public void ownHomePageChangesItsBackgroundThroughPickCropAndUpload() throws IOException {
        Store.User me = loginAs("13800000044");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // find lays out the lists first, because the view with R.id.qq exists only after its list
        // has bound its rows.
        tap(find(main, R.id.qq));
        NewMineHomePageActivity home = open(NewMineHomePageActivity.class, nextStarted(main, NewMineHomePageActivity.class));
        waitUntil(() -> texts(home).contains(me.nickname));

        tap(home.findViewById(R.id.iv_main_bg));
        PopupWindow pop = latestPopup();
        tap(pop.getContentView().findViewById(R.id.tv_text));
        byte[] picked = {(byte) 0xFF, (byte) 0xD8, 5, 6, 7, 8};
        // Answers the picker with a file. The app is then expected to start a crop, read from the
        // next started intent.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file("bg.jpg", picked))));
        Intent crop = shadowOf(home).getNextStartedActivity();
        // The crop request names the output Uri. No cropper runs, so the test writes the cropped
        // bytes itself with file() under that file name and then reports success.
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        byte[] result = {(byte) 0xFF, (byte) 0xD8, 9, 9};
        file(new File(cropped.getPath()).getName(), result);
        shadowOf(home).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        // Waits for the user's bg on the server to become non-empty. It then compares the stored
        // file with the cropped bytes, not the picked ones, which shows that the crop output is
        // what gets uploaded.
        waitUntil(() -> !server.store.user(me.id).bg.isEmpty());
        assertArrayEquals(result, bytes(server.host() + "/files/" + server.store.user(me.id).bg));
    }

    @Test
    public void anotherUsersHomePageOffersNoBackgroundChangeAndOneCannotChatWithOneself() {
        Store.User me = loginAs("13800000045");
        // User 11 is someone else, so tapping the background must open no popup.
        NewMineHomePageActivity other = open(NewMineHomePageActivity.class, new Intent().putExtra("user_id", 11));
        waitUntil(() -> texts(other).contains("青衫"));
        tap(other.findViewById(R.id.iv_main_bg));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        NewMineHomePageActivity mine = open(NewMineHomePageActivity.class, new Intent().putExtra("user_id", me.id));
        waitUntil(() -> texts(mine).contains(me.nickname));
        tap(mine.findViewById(R.id.ll_msg));
        assertEquals("自己不能与自己聊天哦~", latestToast());
        // Opening the home page with no user_id extra must show the error toast.
        open(NewMineHomePageActivity.class, new Intent());
        assertEquals("当前用户信息有误，请重试", latestToast());
    }

    @Test
    public void aChatWithASellerSendsAndReceivesMessages() {
        // Logs in to chat before the shop page opens, so the chat screen finds a signed-in client.
        imLogin(loginAs("13800000046"));
        ShopDetailsActivity shop = open(ShopDetailsActivity.class, new Intent().putExtra("id", 501));
        waitUntil(() -> headerShown(shop));
        tap(shop.findViewById(R.id.ll_msg));
        NewChatActivity chat = open(NewChatActivity.class, shadowOf(shop).getNextStartedActivity());
        assertTrue(texts(chat).contains("汉韵坊"));
        EditText box = firstOf(chat.getWindow().getDecorView(), EditText.class);
        box.setText("有M码吗");
        tap(firstButton(chat.getWindow().getDecorView(), "发送"));
        // Sent lines read as 我 plus the text, and received ones as the sender's chat name plus the
        // text.
        assertTrue(shown(chat.getWindow().getDecorView()).contains("我: 有M码吗"));
        // The conversation is keyed by the shop's chat name, u501, which is also the message's
        // recipient.
        assertEquals("u501", EMClient.getInstance().chatManager().getConversation("u501").getLastMessage().getTo());

        receive("u501", "有的");
        assertTrue(shown(chat.getWindow().getDecorView()).contains("u501: 有的"));
        // A message received while its chat is open must not count as unread.
        assertEquals(0, EMClient.getInstance().chatManager().getUnreadMessageCount());
    }

    @Test
    public void aChatNeedsALogin() {
        // Without a login the chat screen finishes at once and starts the login screen.
        NewChatActivity chat = Robolectric.buildActivity(NewChatActivity.class,
                new Intent().putExtra("user", "汉韵坊").putExtra("userId", "u501")).setup().get();
        assertTrue(chat.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anIncomingMessageRaisesTheBadgeAndItsConversationOpensTheChat() {
        imLogin(loginAs("13800000047"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        TextView badge = main.findViewById(R.id.tv_msg_num);
        // The badge starts hidden when there are no messages.
        assertEquals(View.GONE, badge.getVisibility());
        receive("u502", "课程还有名额");
        settle();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        tap(main.findViewById(R.id.rb_cart));
        // After rb_cart is tapped, the pager's child at index 1 is the messages page, and its
        // first ListView holds the conversations.
        ListView rows = firstOf(((ViewPager) main.findViewById(R.id.pager)).getChildAt(1), ListView.class);
        layout(rows);
        // A row reads the chat name with its unread count, then the last message on the next line.
        assertEquals("u502 (1)\n课程还有名额", ((TextView) rows.getChildAt(0)).getText().toString());
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent chat = nextStarted(main, NewChatActivity.class);
        assertEquals("礼乐学堂", chat.getStringExtra("user"));
        // The chat is opened with the sender's display name and numeric id, not the chat name.
        assertEquals(502, chat.getIntExtra("userid", 0));
    }

    @Test
    public void aMessageAfterTheMainScreenClosedIsStillReceived() {
        imLogin(loginAs("13800000052"));
        // The main screen is fully destroyed before the message arrives, and the conversation must
        // still count it as unread.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        settle();
        receive("u502", "课程还有名额");
        assertEquals(1, EMClient.getInstance().chatManager().getConversation("u502").getUnreadMsgCount());
    }

    @Test
    public void theMessageTabNeedsALogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rb_cart));
        // nextStarted fails unless the login screen is started.
        nextStarted(main, LoginActivity.class);
    }

    @Test
    public void messageCategoriesListCommentsLikesAndDiscountsAndRouteThem() throws IOException {
        // fan exists only on the server, with a session token, so its like and comment are made
        // through call() rather than the app.
        Store.User fan = someoneElse("13800000049");
        Store.User me = loginAs("13800000048");
        // Posts straight to the server as me, with the content URL-encoded.
        String post = call(me, "/appfind/publish_dynamic.go?content=" + enc("晒图")).get("message").getAsString();
        assertEquals("发布成功", post);
        // Reads the id of my newest post from the home index with type 5, so the like and comment
        // target it.
        int postId = get("/apphome/home_index.go?type=5&p=1&rows=1&id=" + me.id).getAsJsonObject("data")
                .getAsJsonArray("dynamic").get(0).getAsJsonObject().get("id").getAsInt();
        call(fan, "/appfind/fabulous_dynamic.go?type=1&id=" + postId);
        call(fan, "/appfind/dynamic_comment.go?content=" + enc("好看") + "&id=" + postId);
        addShopDiscount(me, "店铺上新", "汉韵坊上新了");

        // Type 4 lists comments, 5 likes and 3 discounts. An intent with no type must give the
        // parameter error toast.
        MsgListActivity comments = open(MsgListActivity.class, new Intent().putExtra("type", 4));
        // A comment row reads the commenter's nickname, 回复, my nickname, a colon and the comment
        // text.
        waitUntil(() -> shown(comments.findViewById(R.id.recycle)).contains(fan.nickname + "回复" + me.nickname + ":好看"));
        assertTrue(texts(comments).contains("所有评论"));
        MsgListActivity likes = open(MsgListActivity.class, new Intent().putExtra("type", 5));
        waitUntil(() -> shown(likes.findViewById(R.id.recycle)).contains(fan.nickname));
        MsgListActivity discounts = open(MsgListActivity.class, new Intent().putExtra("type", 3));
        RecyclerView list = discounts.findViewById(R.id.recycle);
        waitUntil(() -> shown(list).contains("店铺上新"));
        tap(rowWith(list, "店铺上新"));
        Intent shop = shadowOf(discounts).getNextStartedActivity();
        ShopDetailsActivity page = open(ShopDetailsActivity.class, shop);
        waitUntil(() -> texts(page).contains("汉韵坊"));

        open(MsgListActivity.class, new Intent());
        assertEquals("参数错误！", latestToast());
    }

    @Test
    public void aMessageListLoadsItsNextPage() {
        Store.User me = loginAs("13800000053");
        // Adds 21 discount messages, one more than the 20 the first page is expected to show, so
        // only a second page load can push the count above 20.
        for (int i = 1; i <= 21; i++) {
            addShopDiscount(me, "优惠" + i, "满减");
        }
        MsgListActivity discounts = open(MsgListActivity.class, new Intent().putExtra("type", 3));
        RecyclerView list = discounts.findViewById(R.id.recycle);
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        // autoLoadMore must report that it started loading, and the count must then grow past 20.
        assertTrue(((SmartRefreshLayout) discounts.findViewById(R.id.refresh_layout)).autoLoadMore());
        waitUntil(() -> list.getAdapter().getItemCount() > 20);
    }

    @Test
    public void theMessageTabsTransactionRowCountsAPaidOrderAndOpensItsMessages() throws IOException {
        // Reuses the OrderSteps helpers: a buyer pays goods 103, sku 1031 with its balance, which
        // should create one transaction message.
        Store.User me = OrderSteps.buyer("13800000051");
        OrderBuyNowSubmitBean order = OrderSteps.goodsOrder(me, 103, 1031, 1);
        OrderSteps.payWithBalance(Robolectric.buildActivity(Activity.class).setup().get(), order.getOrder_code(), 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rb_cart));
        View row = OrderSteps.rowOf(main.getWindow().getDecorView(), "交易消息");
        // Waits for the transaction row's counter to show 1.
        waitUntil(() -> texts(row).contains("1"));

        tap(row);
        MsgListActivity list = open(MsgListActivity.class, nextStarted(main, MsgListActivity.class));
        waitUntil(() -> shown(list.findViewById(R.id.recycle)).contains("支付成功"));
        assertTrue(texts(list).contains("交易消息"));
        // After the list has been viewed, the row's texts must shrink to the label alone, and the
        // server's corner count for transactions must be 0.
        waitUntil(() -> texts(row).equals(Collections.singletonList("交易消息")));
        assertEquals(0, call(me, "/apppush/message_corner.go").getAsJsonObject("data").get("transaction").getAsInt());
    }

    @Test
    public void aPushForAShopPostsANotificationThatOpensTheShop() {
        loginAs("13800000050");
        // A type 5 push with is_login 1 and src 501 must post a notification whose intent opens
        // shop 501.
        Notification n = push("{\"type\":5,\"is_login\":1,\"title\":\"关注的店铺\",\"content\":\"汉韵坊上新\",\"src\":\"501\"}");
        assertEquals("关注的店铺", shadowOf(n).getContentTitle().toString());
        // The notification's PendingIntent is unwrapped to the Intent it was saved with, and that
        // Intent is opened as a screen.
        Intent target = shadowOf(n.contentIntent).getSavedIntent();
        ShopDetailsActivity shop = open(ShopDetailsActivity.class, target);
        waitUntil(() -> texts(shop).contains("汉韵坊"));

        // A type 1000 push with is_login 0 must open the notice list, even though the content of
        // the notification differs from the listed message.
        Notification notices = push("{\"type\":1000,\"is_login\":0,\"title\":\"通知\",\"content\":\"有新通知\"}");
        MsgListActivity list = open(MsgListActivity.class, shadowOf(notices.contentIntent).getSavedIntent());
        waitUntil(() -> shown(list.findViewById(R.id.recycle)).contains("欢迎来到汉服门"));
        assertTrue(texts(list).contains("通知消息"));
    }

    @Test
    public void aPushThatNeedsALoginOpensTheLoginWhileLoggedOut() {
        // With no login, the same shop push must route to the login screen instead.
        Notification n = push("{\"type\":5,\"is_login\":1,\"title\":\"关注的店铺\",\"content\":\"汉韵坊上新\",\"src\":\"501\"}");
        assertEquals(LoginActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    // ------------------------------------------------------------------ steps

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Same as OrderSteps.open: full setup, then settle for start-up requests.
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return a;
    }

    /** What the stand-in answers to a GET of path (as a user with no session would read it). */
    private static JsonObject get(String path) throws IOException {
        // Fetches the body with bytes() and parses it as UTF-8 JSON. No userid or token is added.
        return JsonParser.parseString(new String(bytes(server.host() + path), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static View rowWith(RecyclerView list, String text) {
        // Only child views that are actually laid out are searched, so a row beyond the 4000 px
        // layout height is never matched.
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /**
     * On an empty list the index is -1, and getChildAt returns null.
     */
    private static View lastRow(RecyclerView list) {
        layout(list);
        return list.getChildAt(list.getChildCount() - 1);
    }

    private static void layout(View v) {
        // Exactly 1080 wide and at most 4000 high. Layout then uses the measured height, so a
        // short view is not stretched.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    /** A discount message to the user that opens shop 501. */
    private static void addShopDiscount(Store.User u, String title, String content) {
        // A LinkedHashMap keeps the fields in insertion order.
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("title", title);
        ad.put("content", content);
        // Type 5 with object 501 makes the message route to shop 501, as the discount test
        // expects.
        ad.put("type", 5);
        ad.put("object", "501");
        ad.put("is_login", 0);
        synchronized (server.store) {
            server.store.addMessage(u.id, "discount", ad);
        }
    }

    /** Logs in to chat as the login does: the user gets a chat name the stand-in knows. */
    private static void imLogin(Store.User u) {
        // The chat name is "im" plus the user id, so user 7 becomes im7. It is also saved under
        // userim, and both are set before the login.
        u.im = "im" + u.id;
        SPUtil.put("userim", u.im);
        EMClient.getInstance().login(u.im, "pw", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                // A failed chat login fails the test from inside the callback.
                throw new AssertionError(error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /** The next screen the activity started of the given class (the start also asks for permissions). */
    private static Intent nextStarted(Activity a, Class<? extends Activity> cls) {
        // A 10 second wall-clock deadline. Each pass idles the main looper and takes one started
        // intent, and intents of other classes, such as permission requests, are dropped.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent i = shadowOf(a).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                return i;
            }
            if (i == null) {
                // Settles only when nothing was started, so queued intents are drained without
                // delay.
                settle();
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " started");
    }

    /** The shop page's header has loaded (it shows the fan count). */
    private static boolean headerShown(ShopDetailsActivity shop) {
        // The header counts as loaded when any text starts with 粉丝 followed by a space.
        for (String t : texts(shop)) {
            if (t.startsWith("粉丝 ")) {
                return true;
            }
        }
        return false;
    }

    /** A text message from another chat user arrives. */
    private static void receive(String from, String text) {
        // The message is built on the device as received from the given chat name and handed to
        // the chat manager's listeners, then the looper runs their posted work.
        EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        m.setFrom(from);
        m.addBody(new EMTextMessageBody(text));
        EMClient.getInstance().chatManager().receiveMessages(Collections.singletonList(m));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** JPush hands the app a custom message; returns the notification the app posts for it. */
    private static Notification push(String extra) {
        // Clears earlier notifications so the single notification asserted below is the one this
        // push produced.
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
        // Sent to the app's own package with the JPush custom-message action. The message is "m"
        // and the JSON goes in the extra field.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", "m").putExtra("cn.jpush.android.EXTRA", extra));
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> all = shadowOf(nm).getAllNotifications();
        assertEquals(1, all.size());
        return all.get(0);
    }

    /** Another user with a session in the stand-in (not the one on this device). */
    private static Store.User someoneElse(String mobile) {
        // Created only on the server with a session token, never logged in on the device. The
        // nickname is "user" plus the last four digits, so 13800000049 becomes user0049.
        Store.User u = new Store.User();
        synchronized (server.store) {
            u.id = server.store.newId();
            u.mobile = mobile;
            u.nickname = "user" + mobile.substring(mobile.length() - 4);
            server.store.users.put(u.id, u);
            server.store.sessions.put(u.id, "t" + u.id);
        }
        return u;
    }

    /** What the stand-in answers to a user's request (path with its query). */
    private static JsonObject call(Store.User u, String path) {
        try {
            // Appends the session with & when the path already has a query, otherwise with ?. For
            // example, "/a.go?x=1" for user 7 becomes "/a.go?x=1&userid=7&token=t7".
            return get(path + (path.contains("?") ? "&" : "?") + "userid=" + u.id + "&token=t" + u.id);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String enc(String s) {
        try {
            // UTF-8 is always present, so the IOException branch is kept only to satisfy the
            // checked exception.
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A view of the activity by id, after laying out its lists. */
    private static View find(Activity a, int id) {
        View v = a.getWindow().getDecorView();
        // Lays out the decor view and then every list in it, so ids inside list rows can be found.
        layout(v);
        for (RecyclerView list : all(v, RecyclerView.class)) {
            layout(list);
        }
        View found = v.findViewById(id);
        assertNotNull(found);
        return found;
    }

    private static <T extends View> T firstOf(View root, Class<T> cls) {
        List<T> found = all(root, cls);
        // Fails with the class name when no view of that type is under root.
        assertTrue("no " + cls.getSimpleName(), !found.isEmpty());
        return found.get(0);
    }

    private static Button firstButton(View root, String text) {
        for (Button b : all(root, Button.class)) {
            // contentEquals needs an exact, whole-text match, so a button whose text only contains
            // the given text is skipped.
            if (text.contentEquals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * Pre-order walk: the root comes first, then each child subtree in index order, so firstOf
     * returns the outermost, earliest match.
     */
    private static <T extends View> List<T> all(View v, Class<T> cls) {
        List<T> out = new ArrayList<>();
        if (cls.isInstance(v)) {
            out.add(cls.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) v).getChildAt(i), cls));
            }
        }
        return out;
    }

    /** The texts under a view after laying it out (lists lay out their rows only then). */
    private static List<String> shown(View v) {
        // Lays the view out first, because lists hold no rows, and so no texts, until they are
        // laid out.
        layout(v);
        return texts(v);
    }
}
