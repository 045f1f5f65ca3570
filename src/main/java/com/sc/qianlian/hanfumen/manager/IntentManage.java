/*
 * Static helpers that build explicit intents, add the extras each target screen reads, and start
 * them from the caller's context. The chat helper checks login and blocks chatting with oneself
 * first, and the image helper opens the Matisse picker for a result instead of starting a screen.
 * No state is held, so calls need no particular order.
 */
package com.sc.qianlian.hanfumen.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.activity.ActivityDetailsActivity;
import com.sc.qianlian.hanfumen.activity.ClassDetailsActivity;
import com.sc.qianlian.hanfumen.activity.GoodsDetailsActivity;
import com.sc.qianlian.hanfumen.activity.H5Activity;
import com.sc.qianlian.hanfumen.activity.LoginActivity;
import com.sc.qianlian.hanfumen.activity.NewChatActivity;
import com.sc.qianlian.hanfumen.activity.NewMineHomePageActivity;
import com.sc.qianlian.hanfumen.activity.ShopDetailsActivity;
import com.sc.qianlian.hanfumen.activity.WelcomeActivity;
import com.sc.qianlian.hanfumen.bean.ZiShuBean;
import com.sc.qianlian.hanfumen.util.APPUtils;
import com.sc.qianlian.hanfumen.util.LoginUtil;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.weiget.MyGlideEngine;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

/**
 * 页面跳转 统一入口
 */
public class IntentManage {


    /**
     * 启动H5Activity
     */
    public static void startH5Activity(Context context, String url, String title) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * 启动H5Activity
     */
    public static void startH5ActivityByContactService(Context context, String url, String title, boolean isContactService, ZiShuBean ziShuBean) {
        // The contact-service flag and the bean go along as extras; the bean may be null when
        // called from the four-argument startH5Activity.
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isContactService", isContactService);
        intent.putExtra("bean", ziShuBean);
        context.startActivity(intent);
    }

    public static void startShopDetailsActivity(Context context, int id) {
        Intent intent = new Intent(context, ShopDetailsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * 跳转登陆页面
     */
    public static void startLoginActivity(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * 启动聊天界面
     */
    public static void startChatActivity(Context context, String user, int user_id, String user_head, String user_im) {
        // Logged-out users go straight to login, and no chat extras are built.
        if (LoginUtil.isLogin()) {//判断是否登录
            // The check runs only for logged-in users; chatting with one's own id shows a toast
            // and returns without starting anything.
            if (APPUtils.isUser(user_id)) {
                NToast.show("自己不能与自己聊天哦~");
                return;
            }
            //跳转到聊天界面
            Intent intent = new Intent(context, NewChatActivity.class);
            // The extras keys "userid" (int id) and "userId" (IM string) differ only in letter
            // case, so readers must use the exact key for each.
            intent.putExtra("user", user);
            intent.putExtra("userid", user_id);
            intent.putExtra("userhead", user_head);
            intent.putExtra("userId", user_im);
            context.startActivity(intent);
        } else {//未登录跳转登录
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }

    public static void startNewCourseDetailsActivity(Context context, int class_id, int jid) {
        Intent intent = new Intent(context, ClassDetailsActivity.class);
        intent.putExtra("class_id", class_id);
        intent.putExtra("jid", jid);
        context.startActivity(intent);
    }

    public static void startGoodsDetailsActivity(Context context, int class_id, int jid) {
        Intent intent = new Intent(context, GoodsDetailsActivity.class);
        intent.putExtra("class_id", class_id);
        intent.putExtra("jid", jid);
        context.startActivity(intent);
    }


    public static void startActivityDetailsActivity(Context context, int activity_id) {
        Intent intent = new Intent(context, ActivityDetailsActivity.class);
        intent.putExtra("activity_id", activity_id);
        context.startActivity(intent);
    }

    /**
     * Starts the picker for a result delivered to the activity's onActivityResult under
     * requsetCode. The picker shows images only, uses a camera option and a Glide-based engine,
     * and locks to portrait.
     */
    public static void startMatisseOfImage(Activity activity, int hasNum, int maxNum, int requsetCode) {
        Matisse.from(activity)
                .choose(MimeType.ofImage())//只显示照片
                .countable(false)//true:选中后显示数字;false:选中后显示对号
                .capture(true)//选择照片时,是否显示拍照
                .spanCount(4)//每行显示个数
                .captureStrategy(new CaptureStrategy(true, activity.getPackageName() + ".fileprovider"))
                .maxSelectable(maxNum - hasNum)//最大选择数量
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new MyGlideEngine())
                .theme(R.style.Matisse_White)
                .forResult(requsetCode);
    }

    public static void startNewMineHomePageActivity(Context context, int user_id, int jid) {
        Intent intent = new Intent(context, NewMineHomePageActivity.class);
        intent.putExtra("user_id", user_id);
        intent.putExtra("jid", jid);
        context.startActivity(intent);
    }

    public static void startH5Activity(Context context, String url, String title, boolean isContactService) {
        // Same as the contact-service variant with no bean attached.
        startH5ActivityByContactService(context, url, title, isContactService, null);
    }

    public static void startWelcomeActivity(Activity activity) {
        // Starts the welcome screen from the given activity; nothing is finished here, so the
        // caller stays on the back stack.
        activity.startActivity(new Intent(activity, WelcomeActivity.class));
    }
}
