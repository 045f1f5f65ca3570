/*
 * Drives the app's video, share, square, feed and post-detail screens under Robolectric against
 * the in-process server store, checking screen text, started intents, toasts and the store's
 * follow, message, purchase and report records. tab() rebuilds MainActivity, switches
 * IndexFragment's pager and keeps the activity in the static main. fragment(), next() and the
 * intent checks read from that activity afterwards, so tab() must run before them in each test.
 * Rows are found by scrolling each adapter position into view with findRow. Comments go through
 * the CommentDialog that send() fills in and submits. click() moves the main looper forward before
 * every tap, and the tests poll for server answers with waitUntil.
 */
package com.sc.qianlian.hanfumen.jobs;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sc.qianlian.hanfumen.AppTest;
import com.sc.qianlian.hanfumen.MainActivity;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.activity.CircleActivity;
import com.sc.qianlian.hanfumen.activity.ClassVideoZanListActivity;
import com.sc.qianlian.hanfumen.activity.DynamicZanListActivity;
import com.sc.qianlian.hanfumen.activity.JuBaoActivity;
import com.sc.qianlian.hanfumen.activity.LoginActivity;
import com.sc.qianlian.hanfumen.activity.NewMineHomePageActivity;
import com.sc.qianlian.hanfumen.activity.NewSecDynamicDetailsActivity;
import com.sc.qianlian.hanfumen.activity.VideoDetailsActivity;
import com.sc.qianlian.hanfumen.activity.VideoMoreCommentListActivity;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.fragment.CareFragment;
import com.sc.qianlian.hanfumen.fragment.GuangChangFragment;
import com.sc.qianlian.hanfumen.fragment.IndexFragment;
import com.sc.qianlian.hanfumen.fragment.TuiJianDynamicFragment;
import com.sc.qianlian.hanfumen.fragment.VideoFragment;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.Md5Util;
import com.sc.qianlian.hanfumen.util.SPUtil;
import com.sc.qianlian.hanfumen.weiget.CommentDialog;
import com.sc.qianlian.hanfumen.weiget.MyVideoPlayer;
import com.sc.qianlian.hanfumen.weiget.pop.CashierPop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.HashSet;
import java.util.List;

import apistandin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Videos, sharing, the square and the feeds, posts and their details. */
public class FeedJobsTest extends AppTest {

    // ------------------------------------------------------------------ watch videos

    @Test
    public void videoListShowsPricesAndAFreeVideoStartsPlaying() {
        // Each test logs in with its own number, so the records it checks in the store belong to
        // it alone.
        loginAs("13900000321");
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active, connected Wi-Fi network is reported before the video screen opens, and the
        // free video's playback is checked under that state.
        shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Index tab 6 is the video list.
        RecyclerView list = tab(6, VideoFragment.class);
        assertTrue(texts(row(list, "汉服礼仪精讲")).contains("￥19.90"));
        View free = row(list, "古琴入门第一课");
        assertTrue(texts(free).contains("免费"));
        click(free);
        // The free row opens the details screen for video 1.
        VideoDetailsActivity details = next(main, VideoDetailsActivity.class);
        assertEquals(1, details.getIntent().getIntExtra("video_id", -1));
        MyVideoPlayer player = details.findViewById(R.id.video_view);
        waitUntil(() -> texts(details).contains("认识古琴与基本指法"));
        // The player has been given the seeded file for video 1.
        assertTrue(player.getCurrentUrl().toString(), player.getCurrentUrl().toString().endsWith("seed/video1.mp4"));
        // Any state other than CURRENT_STATE_NORMAL means the player has started moving towards
        // playback.
        assertTrue("state " + player.currentState, player.currentState != MyVideoPlayer.CURRENT_STATE_NORMAL);
    }

    @Test
    public void paidVideoStaysLockedUntilBoughtAndAMissingIdIsRefused() {
        Store.User me = loginAs("13900000322");
        // Video 2 is paid and not yet bought: the cover shows the price button, there is no URL,
        // and the player stays idle.
        VideoDetailsActivity locked = video(2);
        MyVideoPlayer player = locked.findViewById(R.id.video_view);
        assertTrue(texts(player).contains("¥19.90 购买观看"));
        assertEquals("", player.getCurrentUrl().toString());
        assertEquals(MyVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);

        // Marking the video bought directly in the store is enough for a freshly opened details
        // screen to unlock it.
        server.store.boughtVideos.computeIfAbsent(me.id, k -> new HashSet<>()).add(2);
        MyVideoPlayer bought = video(2).findViewById(R.id.video_view);
        assertFalse(texts(bought).contains("¥19.90 购买观看"));
        assertTrue(bought.getCurrentUrl().toString().endsWith("seed/video2.mp4"));

        // Logged out, the buy button leads to the login screen.
        logout();
        VideoDetailsActivity guest = video(2);
        View cover = textView(guest.findViewById(R.id.video_view), "¥19.90 购买观看");
        click(cover);
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        // An intent without video_id makes the screen finish at once with an error toast.
        Intent noId = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class);
        VideoDetailsActivity wrong = Robolectric.buildActivity(VideoDetailsActivity.class, noId).setup().get();
        assertTrue(wrong.isFinishing());
        assertEquals("抱歉，获取视频信息出错！", latestToast());
    }

    @Test
    public void buyingAPaidVideoWithTheBalanceUnlocksItAndAWrongPasswordLeavesItLocked() {
        Store.User me = loginAs("13900000323");
        // The password hash and balance are changed under the store lock, which the server side
        // shares.
        synchronized (server.store) {
            me.payPwdMd5 = Md5Util.stringToMd5("135790");
            me.balance = 50;
        }
        // is_payword 1 makes the app treat the user as having a payment password.
        SPUtil.put("is_payword", 1);
        VideoDetailsActivity v = video(2);
        MyVideoPlayer player = v.findViewById(R.id.video_view);
        click(textView(player, "¥19.90 购买观看"));
        CashierPop pop = (CashierPop) ShadowDialog.getLatestDialog();
        assertTrue(pop.isShowing());
        assertTrue(texts(pop.getWindow().getDecorView()).contains("确认支付 ￥19.90"));
        // Selects balance payment, and the pay button then opens the password entry.
        click(pop.findViewById(R.id.rv_blance));
        click(pop.findViewById(R.id.tv_pay_btn));
        // The password view's first child is the EditText it reads.
        EditText pwd = (EditText) ((android.view.ViewGroup) pop.findViewById(R.id.pswView)).getChildAt(0);

        // A wrong six-digit password leaves the balance and the lock unchanged.
        pwd.setText("000000");
        waitUntil(() -> "支付密码错误".equals(latestToast()));
        assertEquals(50, me.balance, 0.001);
        assertTrue(texts(player).contains("¥19.90 购买观看"));

        pwd.setText("135790");
        waitUntil(() -> !pop.isShowing());
        waitUntil(() -> player.getCurrentUrl().toString().endsWith("seed/video2.mp4"));
        // 50 - 19.90 = 30.10, and the store records video 2 as bought.
        assertEquals(30.10, me.balance, 0.001);
        assertTrue(server.store.boughtVideos.get(me.id).contains(2));
        assertFalse(texts(player).contains("¥19.90 购买观看"));
    }

    // ------------------------------------------------------------------ like, comment, reply on a video

    @Test
    public void likeCommentAndReplyOnAVideoThenSeeRepliesAndLikers() {
        Store.User me = loginAs("13900000331");
        VideoDetailsActivity v = video(3);
        RecyclerView list = v.findViewById(R.id.recycle);
        String likesBefore = ((TextView) row(list, "点赞").findViewById(R.id.tv_zan_num)).getText().toString();
        // The like label reads "点赞N"; substring(2) drops the two-character label and leaves the
        // count.
        int n = Integer.parseInt(likesBefore.substring(2));
        click(v.findViewById(R.id.iv_zan));
        waitUntil(() -> texts(row(list, "点赞")).contains("点赞" + (n + 1)));
        // The video's owner, user 51, receives a zan message whose actor is this user.
        assertTrue(message(51, "zan", me.id));

        // tv_replay opens the comment dialog for the video itself.
        click(v.findViewById(R.id.tv_replay));
        send(v.getSupportFragmentManager(), "茶席真雅");
        waitUntil(() -> hasRow(list, "茶席真雅"));
        assertTrue(message(51, "comment", me.id));

        View comment = row(list, "茶席真雅");
        // iv_comment on a comment row opens a reply to that comment.
        click(comment.findViewById(R.id.iv_comment));
        send(v.getSupportFragmentManager(), "同感一");
        // Replies show as "nickname：text" under the comment.
        waitUntil(() -> hasRow(list, me.nickname + "：同感一"));
        click(row(list, "茶席真雅").findViewById(R.id.iv_comment));
        send(v.getSupportFragmentManager(), "同感二");
        // After two replies the row offers a link to all of them, giving their count.
        waitUntil(() -> hasRow(list, "查看共2条评论 >"));

        View more = textView(row(list, "查看共2条评论 >"), "查看共2条评论 >");
        click(more);
        VideoMoreCommentListActivity replies = next(v, VideoMoreCommentListActivity.class);
        RecyclerView replyList = replies.findViewById(R.id.recycle);
        // Replies load asynchronously on the new screen, so the test waits for any item before
        // searching.
        waitUntil(() -> replyList.getAdapter().getItemCount() > 0);
        assertTrue(texts(replies).toString(), hasRow(replyList, "同感一") && hasRow(replyList, "同感二"));

        // Tapping the like count opens the list of users who liked the video.
        click(row(list, "点赞").findViewById(R.id.tv_zan_num));
        ClassVideoZanListActivity likers = next(v, ClassVideoZanListActivity.class);
        waitUntil(() -> texts(likers).contains(me.nickname));
    }

    @Test
    public void videoActionsNeedLoginAndAnEmptyCommentIsRefused() {
        // Logged out, both like and comment send the user to the login screen instead of acting.
        logout();
        VideoDetailsActivity guest = video(1);
        click(guest.findViewById(R.id.iv_zan));
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        click(guest.findViewById(R.id.tv_replay));
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        loginAs("13900000332");
        VideoDetailsActivity v = video(1);
        click(v.findViewById(R.id.tv_replay));
        // A whitespace-only comment is refused and the dialog stays open.
        CommentDialog dialog = send(v.getSupportFragmentManager(), "  ");
        assertEquals("请输入评论内容", latestToast());
        assertTrue(dialog.isAdded());
    }

    // ------------------------------------------------------------------ share

    @Test
    public void shareSendsTheServersLinkToTheShareSheetAndCopiesIt() {
        loginAs("13900000341");
        VideoDetailsActivity v = video(1);
        click(v.findViewById(R.id.iv_share));
        View sheet = waitForPopup().getContentView();
        // The image-share entry is hidden for videos.
        assertEquals(View.GONE, sheet.findViewById(R.id.ll_share_img).getVisibility());
        // Sharing to friends starts a system chooser that wraps a send intent.
        click(sheet.findViewById(R.id.ll_share_fri));
        Intent chooser = shadowOf(v).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String link = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared link comes from the server: it starts with its host and names the type and
        // the video id.
        assertTrue(link, link.startsWith(server.host()) && link.contains("type=1070") && link.contains("id=1"));

        // Copy-link puts the same link on the clipboard.
        click(sheet.findViewById(R.id.ll_share_url));
        assertEquals("复制成功", latestToast());
        assertEquals(link, clipboard().getText().toString());
    }

    // ------------------------------------------------------------------ square

    @Test
    public void squareShowsBannerHotCirclesAndPostsAndItsLinksOpenTheirScreens() {
        loginAs("13900000351");
        // Index tab 3 is the square.
        RecyclerView list = tab(3, GuangChangFragment.class);
        // The list is scrolled back to the top so the holder for the banner row is bound.
        list.scrollToPosition(0);
        settle();
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.banner).getVisibility());
        List<String> hot = texts(row(list, "热门圈子"));
        assertTrue(hot.toString(), hot.contains("汉服日常") && hot.contains("古琴"));
        assertTrue(hasRow(list, "今天穿新做的襦裙去了西湖"));

        View all = textView(row(list, "热门圈子"), "查看全部");
        // "View all" on the hot circles opens CircleActivity with type 2.
        click(all);
        Intent circles = shadowOf(main).getNextStartedActivity();
        assertEquals(CircleActivity.class.getName(), circles.getComponent().getClassName());
        assertEquals(2, circles.getIntExtra("type", 0));

        View link = row(list, "新课上线，欢迎来听");
        // A post carrying an rl_url link opens the linked video.
        click(link.findViewById(R.id.rl_url));
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(1, video.getIntExtra("video_id", -1));

        View post = row(list, "今天穿新做的襦裙去了西湖");
        // A poster's avatar opens their home page.
        click(post.findViewById(R.id.iv_head));
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(NewMineHomePageActivity.class.getName(), home.getComponent().getClassName());
    }

    // ------------------------------------------------------------------ recommended and followed feeds

    @Test
    public void recommendedFeedShowsAllPostsAndTheFollowedFeedNeedsLoginAndShowsOnlyFollowed() {
        logout();
        // Index tab 5 is the followed feed, which a guest sees only as a login prompt.
        RecyclerView guest = tab(5, CareFragment.class);
        assertTrue(hasRow(guest, "登陆后才能查看所关注的动态"));

        Store.User me = loginAs("13900000361");
        // Following user 12 directly in the store decides which posts the followed feed returns.
        server.store.following(me.id).add(12);
        // Index tab 4 is the recommended feed, which shows posts from everyone.
        RecyclerView recommended = tab(4, TuiJianDynamicFragment.class);
        assertTrue(hasRow(recommended, "今天穿新做的襦裙去了西湖"));
        assertTrue(hasRow(recommended, "求推荐明制袄裙的店"));
        RecyclerView followed = tab(5, CareFragment.class);
        assertTrue(hasRow(followed, "求推荐明制袄裙的店"));
        // The followed feed leaves out the post by the user who is not followed.
        assertFalse(hasRow(followed, "今天穿新做的襦裙去了西湖"));
    }

    // ------------------------------------------------------------------ like, comment, copy in a feed

    @Test
    public void likeCommentAndCopyAPostInTheSquare() {
        logout();
        RecyclerView list = tab(3, GuangChangFragment.class);
        // A guest's like leaves the button label as it was.
        click(row(list, "求推荐明制袄裙的店").findViewById(R.id.tv_zan));
        settle();
        assertEquals("点赞", ((TextView) row(list, "求推荐明制袄裙的店").findViewById(R.id.tv_zan)).getText().toString());

        Store.User me = loginAs("13900000371");
        View post = row(list, "求推荐明制袄裙的店");
        click(post.findViewById(R.id.tv_zan));
        // Logged in, the like reaches the store as a message to the poster, user 12, and the label
        // changes.
        waitUntil(() -> message(12, "zan", me.id));
        waitUntil(() -> !"点赞".equals(((TextView) row(list, "求推荐明制袄裙的店").findViewById(R.id.tv_zan)).getText().toString()));

        click(row(list, "求推荐明制袄裙的店").findViewById(R.id.iv_comment));
        GuangChangFragment square = fragment(GuangChangFragment.class);
        // In the square, the comment dialog belongs to the square fragment's child fragment
        // manager.
        send(square.getChildFragmentManager(), "推荐一家");
        waitUntil(() -> message(12, "comment", me.id));

        // A long press on the post text copies it.
        row(list, "求推荐明制袄裙的店").findViewById(R.id.tv_content).performLongClick();
        assertEquals("复制成功", latestToast());
        assertTrue(clipboard().getText().toString().startsWith("求推荐明制袄裙的店"));

        View again = row(list, "求推荐明制袄裙的店");
        // Tapping the row opens details with the post id and the poster's id.
        click(again);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(NewSecDynamicDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(3, details.getIntExtra("id", -1));
        assertEquals(12, details.getIntExtra("user_id", -1));
    }

    // ------------------------------------------------------------------ follow, unfollow

    @Test
    public void followAUserFromTheFeedAndUnfollowFromTheMoreMenu() {
        Store.User me = loginAs("13900000381");
        RecyclerView list = tab(3, GuangChangFragment.class);
        View follow = row(list, "今天穿新做的襦裙去了西湖").findViewById(R.id.tv_out_care);
        // The follow button shows on posts by users not yet followed.
        assertEquals(View.VISIBLE, follow.getVisibility());
        click(follow);
        waitUntil(() -> "关注成功".equals(latestToast()));
        assertTrue(server.store.following(me.id).contains(11));
        settle();
        // Once followed, the button is hidden after the list refreshes.
        assertEquals(View.GONE, row(list, "今天穿新做的襦裙去了西湖").findViewById(R.id.tv_out_care).getVisibility());

        // The more menu offers unfollowing a followed user.
        click(row(list, "今天穿新做的襦裙去了西湖").findViewById(R.id.iv_more));
        TextView care = waitForPopup().getContentView().findViewById(R.id.tv_care);
        assertEquals("取消关注", care.getText().toString());
        click(care);
        waitUntil(() -> "已取消关注".equals(latestToast()));
        assertFalse(server.store.following(me.id).contains(11));
    }

    // ------------------------------------------------------------------ delete one's own post

    @Test
    public void deleteOnesOwnPostAfterConfirming() {
        loginAs("13900000391");
        // The post is created through the app's own API before the square loads.
        post("我的第一条动态");
        RecyclerView list = tab(3, GuangChangFragment.class);
        // Delete is hidden on others' posts, and follow is hidden on one's own.
        assertEquals(View.GONE, row(list, "今天穿新做的襦裙去了西湖").findViewById(R.id.tv_del).getVisibility());
        View mine = row(list, "我的第一条动态");
        assertEquals(View.GONE, mine.findViewById(R.id.tv_out_care).getVisibility());
        // Delete asks for confirmation in a dialog.
        click(mine.findViewById(R.id.tv_del));
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("确认删除动态？"));
        click(ask.findViewById(R.id.tv_widgets_sure));
        waitUntil(() -> "删除成功".equals(latestToast()));
        settle();
        // After deletion the post is gone from the list.
        assertFalse(hasRow(list, "我的第一条动态"));
    }

    // ------------------------------------------------------------------ post details

    @Test
    public void postDetailsCommentReplyLikeAndLikers() {
        Store.User me = loginAs("13900000401");
        NewSecDynamicDetailsActivity d = details(1);
        RecyclerView list = d.findViewById(R.id.recycle);
        // The post row appears once details have loaded.
        waitUntil(() -> hasRow(list, "今天穿新做的襦裙去了西湖"));

        // iv_comment on the details screen comments on the post itself, and the poster, user 11,
        // gets a comment message.
        click(d.findViewById(R.id.iv_comment));
        send(d.getSupportFragmentManager(), "好看");
        waitUntil(() -> hasRow(list, "好看"));
        assertTrue(message(11, "comment", me.id));
        // tv_comment on a comment row replies to that comment.
        click(row(list, "好看").findViewById(R.id.tv_comment));
        send(d.getSupportFragmentManager(), "谢谢夸奖");
        waitUntil(() -> hasRow(list, "谢谢夸奖"));

        String zan = ((TextView) row(list, "点赞").findViewById(R.id.tv_zan_num)).getText().toString();
        click(d.findViewById(R.id.iv_zan));
        // The like count in the label grows by one after a like.
        waitUntil(() -> texts(row(list, "点赞")).contains("点赞" + (Integer.parseInt(zan.substring(2)) + 1)));
        // Tapping the count opens the post's likers.
        click(row(list, "点赞").findViewById(R.id.tv_zan_num));
        DynamicZanListActivity likers = next(d, DynamicZanListActivity.class);
        waitUntil(() -> texts(likers).contains(me.nickname));
    }

    @Test
    public void postDetailsCommentCountGrowsWithANewComment() {
        loginAs("13900000403");
        NewSecDynamicDetailsActivity d = details(1);
        RecyclerView list = d.findViewById(R.id.recycle);
        waitUntil(() -> hasRow(list, "今天穿新做的襦裙去了西湖"));
        // The label reads "评论N", so substring(2) gives the comment count.
        String before = ((TextView) row(list, "点赞").findViewById(R.id.tv_comment_num)).getText().toString();

        click(d.findViewById(R.id.iv_comment));
        send(d.getSupportFragmentManager(), "针脚很细");
        waitUntil(() -> hasRow(list, "针脚很细"));
        // The shown count grows by exactly one after a new comment.
        assertEquals("评论" + (Integer.parseInt(before.substring(2)) + 1),
                ((TextView) row(list, "点赞").findViewById(R.id.tv_comment_num)).getText().toString());
    }

    @Test
    public void detailsMoreMenuFollowsReportsAndDeletes() {
        Store.User me = loginAs("13900000402");
        NewSecDynamicDetailsActivity d = details(3);
        RecyclerView list = d.findViewById(R.id.recycle);
        waitUntil(() -> hasRow(list, "求推荐明制袄裙的店"));
        // The details card hides iv_more (first-commit code) yet gives it the menu: the menu is tapped as bound.
        click(row(list, "求推荐明制袄裙的店").findViewById(R.id.iv_more));
        TextView care = waitForPopup().getContentView().findViewById(R.id.tv_care);
        // For a user not yet followed, the menu entry reads 加关注 (follow).
        assertEquals("加关注", care.getText().toString());
        click(care);
        waitUntil(() -> server.store.following(me.id).contains(12));
        waitUntil(() -> "关注成功".equals(latestToast())); // the answer reaches the app after the store holds it

        click(row(list, "求推荐明制袄裙的店").findViewById(R.id.iv_more));
        PopupWindow pop = waitForPopup();
        // Once following, the same entry reads 取消关注 (unfollow).
        assertEquals("取消关注", ((TextView) pop.getContentView().findViewById(R.id.tv_care)).getText().toString());
        // Report opens JuBaoActivity for post 3.
        click(pop.getContentView().findViewById(R.id.tv_jubao));
        JuBaoActivity report = next(d, JuBaoActivity.class);
        assertEquals(3, report.getIntent().getIntExtra("id", -1));
        // Submitting without a reason is refused.
        click(report.findViewById(R.id.tv_widgets_submit));
        assertEquals("请选择举报原因", latestToast());
        ((RadioButton) report.findViewById(R.id.rb_widgets_reason_1)).setChecked(true);
        ((EditText) report.findViewById(R.id.ed_widgets_note)).setText("反复发广告链接");
        // Reason 1 is stored as 垃圾广告 together with the note, and the report screen closes.
        click(report.findViewById(R.id.tv_widgets_submit));
        waitUntil(report::isFinishing);
        assertEquals("举报成功，我们会尽快处理", latestToast());
        List<?> reports = server.store.reports;
        // The newest report's map text is compared as a whole, keys in this order.
        assertEquals("{userid=" + me.id + ", id=3, reason=垃圾广告, note=反复发广告链接}",
                String.valueOf(reports.get(reports.size() - 1)));

        // A post of one's own, opened from the square, gets a delete entry in the menu's tv_care
        // slot.
        post("要删掉的动态");
        View mine = row(tab(3, GuangChangFragment.class), "要删掉的动态");
        click(mine);
        NewSecDynamicDetailsActivity own = next(main, NewSecDynamicDetailsActivity.class);
        RecyclerView ownList = own.findViewById(R.id.recycle);
        waitUntil(() -> hasRow(ownList, "要删掉的动态"));
        click(row(ownList, "要删掉的动态").findViewById(R.id.iv_more));
        TextView del = waitForPopup().getContentView().findViewById(R.id.tv_care);
        assertEquals("删除", del.getText().toString());
        click(del);
        // Deleting closes the details screen.
        waitUntil(own::isFinishing);
        // Reopening the deleted post's id gives a toast and no post row.
        NewSecDynamicDetailsActivity gone = details(own.getIntent().getIntExtra("id", -1));
        waitUntil(() -> "动态不存在".equals(latestToast()));
        assertFalse(hasRow(gone.findViewById(R.id.recycle), "要删掉的动态"));
    }

    // ------------------------------------------------------------------ steps

    private static MainActivity main;

    /** A tap, half a second after the last one (the app drops faster taps). */
    private static void click(View v) {
        // Moving the main looper forward also runs any tasks that fall due in that time before the
        // tap.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        v.performClick();
    }

    private static void logout() {
        // Clears the stored session; the tests then expect login-gated actions to lead to
        // LoginActivity.
        SPUtil.put("userid", 0);
        SPUtil.put("token", "");
    }

    /** Home (MainActivity, first page), the index tab i shown; the list of its fragment. */
    private static RecyclerView tab(int i, Class<? extends Fragment> cls) {
        // A new MainActivity is built on every call and replaces main, which the other helpers
        // read.
        SPUtil.put("isNeedZC", true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The last IndexFragment among the top-level fragments is kept.
        IndexFragment index = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexFragment) {
                index = (IndexFragment) f;
            }
        }
        ((ViewPager) index.getView().findViewById(R.id.pager)).setCurrentItem(i);
        // Settling lets the chosen page's fragment create its view.
        settle();
        RecyclerView list = fragment(cls).getView().findViewById(R.id.recycle);
        // Waits until the list has at least one item, so later row searches have content.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        settle();
        // Drains every started activity queued so far, so later getNextStartedActivity calls
        // return only what a test's own tap started.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission request the home screen starts
        }
        return list;
    }

    /**
     * Searches the children of IndexFragment only, since the feed fragments live in its pager;
     * having none fails the test.
     */
    private static <T extends Fragment> T fragment(Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (cls.isInstance(c)) {
                        return cls.cast(c);
                    }
                }
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The row of the list whose texts hold text (scrolled into view). */
    private static View row(RecyclerView list, String text) {
        View v = findRow(list, text);
        if (v == null) {
            throw new AssertionError("no row with " + text);
        }
        return v;
    }

    private static boolean hasRow(RecyclerView list, String text) {
        return findRow(list, text) != null;
    }

    private static View findRow(RecyclerView list, String text) {
        // Each adapter position is scrolled into view and the looper idled so its holder is bound
        // before its texts are read.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            // The row's texts are joined with "|", so text may be part of a single text; the first
            // matching row wins.
            if (h != null && String.join("|", texts(h.itemView)).contains(text)) {
                return h.itemView;
            }
        }
        // Null after checking every position; the list is then left scrolled to the end.
        return null;
    }

    /** The activity the last click on a started, set up with the intent the app built. */
    private static <T extends Activity> T next(Activity a, Class<T> cls) {
        // Takes the next queued started intent, so earlier ones must already have been consumed.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // The activity is built from the app's own intent, so the extras it set are what the
        // screen reads.
        T t = Robolectric.buildActivity(cls, i).setup().get();
        settle();
        return t;
    }

    private static VideoDetailsActivity video(int id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class).putExtra("video_id", id);
        VideoDetailsActivity v = Robolectric.buildActivity(VideoDetailsActivity.class, i).setup().get();
        RecyclerView list = v.findViewById(R.id.recycle);
        // Waits for more than two items, so the rows the tests read, such as the like row, are
        // present.
        waitUntil(() -> list.getAdapter().getItemCount() > 2);
        settle();
        return v;
    }

    /** Post details opened the way a feed row opens them. */
    private static NewSecDynamicDetailsActivity details(int id) {
        // user_id is 0 here; the tests read the poster from the loaded post instead.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NewSecDynamicDetailsActivity.class)
                .putExtra("id", id).putExtra("user_id", 0);
        NewSecDynamicDetailsActivity d = Robolectric.buildActivity(NewSecDynamicDetailsActivity.class, i).setup().get();
        settle();
        return d;
    }

    /** Types text into the comment dialog that was just opened and sends it. */
    private static CommentDialog send(FragmentManager fm, String text) {
        settle();
        // The last CommentDialog in fm is used; none found fails the test.
        CommentDialog dialog = null;
        for (Fragment f : fm.getFragments()) {
            if (f instanceof CommentDialog) {
                dialog = (CommentDialog) f;
            }
        }
        assertNotNull("no comment dialog", dialog);
        ((EditText) dialog.getView().findViewById(R.id.ed_widgets_comment)).setText(text);
        click(dialog.getView().findViewById(R.id.tv_widgets_send));
        settle();
        // The dialog is returned so a caller can check it is still added after a refused send.
        return dialog;
    }

    private static PopupWindow waitForPopup() {
        settle();
        // The most recent popup must exist and be showing.
        PopupWindow p = latestPopup();
        assertNotNull(p);
        assertTrue(p.isShowing());
        return p;
    }

    private static ClipboardManager clipboard() {
        return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /** Whether the stand-in holds a message of kind for userid whose actor is actor. */
    private static boolean message(int userid, String kind, int actor) {
        // The message list is read under the store lock shared with the server side.
        synchronized (server.store) {
            for (Store.Message m : server.store.messages) {
                // The actor is matched through the message's z_reply_userid field. The boxed
                // Integer equals check needs that field to hold an Integer.
                if (m.userid == userid && m.kind.equals(kind) && Integer.valueOf(actor).equals(m.fields.get("z_reply_userid"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Posts text as the logged-in user through the app's API. */
    private static void post(String text) {
        // A one-element array lets the callback set the flag from inside the anonymous class.
        final boolean[] done = {false};
        ApiManager.postDynamic(-1, text, null, null, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                done[0] = true;
            }

            @Override
            public void onError(Exception ex) {
                // Any request error fails the test from within the callback.
                throw new AssertionError(ex);
            }

            @Override
            public void onFinished() {
            }
        });
        // Blocks until onSuccess has run, so the post exists before the caller opens a feed.
        waitUntil(() -> done[0]);
    }
}
