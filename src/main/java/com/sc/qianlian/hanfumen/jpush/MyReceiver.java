/*
 * Turns push broadcasts into app behaviour. onReceive posts an event for every broadcast and logs
 * its extras through printBundle; only a custom message goes on to processCustomMessage. That
 * method parses the JSON extra and picks a target screen from its type field, with checkLogin able
 * to send the user to the login screen instead. It then shows a high-importance notification whose
 * tap opens that screen with the push extras attached. Other actions are only logged, and no state
 * is kept between broadcasts.
 */
package com.sc.qianlian.hanfumen.jpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.activity.ActivityDetailsActivity;
import com.sc.qianlian.hanfumen.activity.ActivityOrderDetailsActivity;
import com.sc.qianlian.hanfumen.activity.ClassDetailsActivity;
import com.sc.qianlian.hanfumen.activity.GoodsDetailsActivity;
import com.sc.qianlian.hanfumen.activity.H5Activity;
import com.sc.qianlian.hanfumen.activity.HanliOrderDetailsActivity;
import com.sc.qianlian.hanfumen.activity.LoginActivity;
import com.sc.qianlian.hanfumen.activity.MarketOrderDetailsActivity;
import com.sc.qianlian.hanfumen.activity.MsgListActivity;
import com.sc.qianlian.hanfumen.activity.ShopDetailsActivity;
import com.sc.qianlian.hanfumen.activity.VideoDetailsActivity;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.util.LoginUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    /**
     * Every broadcast posts this event first, whatever its action, before any extras are read.
     * Only a custom message leads to a notification; the other actions are only logged. Any
     * exception thrown below ends handling of this broadcast; it is logged, not rethrown.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // 添加极光推送消息事件
        EventBusUtil.sendEvent(new Event<>(17895760));
        try {
            Bundle bundle = intent.getExtras();
            // The extras are dumped before the action is checked, so every broadcast logs its full
            // bundle, including the expanded JSON extra.
            Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                // The registration id is only logged here; this class does not store or forward
                // it.
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                // Only this branch acts on the payload; the title, content and target all come
                // from the JSON extra, not from the plain message text.
                processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // This is read from the intent itself with a default of false, so a broadcast
                // without the flag logs as disconnected.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            Log.e(TAG, "[MyReceiver] onReceive error", e);
        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Each key gets one line, and the value is read with the getter that fits the key: int for
        // the notification id, boolean for the connection flag, JSON for the extra, and generic
        // get otherwise.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // A missing or empty extra writes no line for that key; the loop moves on to the
                // remaining keys.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Each top-level JSON key becomes its own line labelled with the extra key,
                    // e.g. {"type":1,"title":"A"} gives two lines, "[type - 1]" and "[title - A]".
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed JSON keeps the lines already written and drops only this key's
                    // output.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    /**
     * Builds and posts one notification per custom message. A JSONException from parsing or from a
     * missing field is caught below, and then nothing is shown.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        try {
            // Every call uses the same channel id, so all these notifications share one channel
            // and its settings.
            String channelID = "1";                                                         // Channel ID
            String channelName = "channel_name";                                            // Channel name

            // Missing or non-JSON extra text, or a missing type, is_login or title, throws
            // JSONException before any notification work starts.
            JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
            Intent intent = new Intent();
            int type = json.getInt("type");
            int is_login = json.getInt("is_login");
            String title = json.getString("title");

            // Each case fills the same intent. A true result from checkLogin means the intent
            // already targets LoginActivity, so the case stops before setting the detail screen
            // and its id.
            switch (type) {
                case 1:
                    if (checkLogin(intent, is_login, context)) break;
                    intent.setClass(context, H5Activity.class);
                    intent.putExtra("url", json.getString("src"));
                    intent.putExtra("title", title);
                    break;
                case 2:
                    if (checkLogin(intent, is_login, context)) break;
                    break;
                case 3:
                    if (checkLogin(intent, is_login, context)) break;
                    intent.setClass(context, ClassDetailsActivity.class);
                    // src is parsed as an int. A non-numeric value throws NumberFormatException,
                    // which is not caught here and ends in onReceive's catch with no notification.
                    intent.putExtra("class_id", Integer.parseInt(json.getString("src")));
                    break;
                case 4:
                    if (checkLogin(intent, is_login, context)) break;
                    intent.setClass(context, VideoDetailsActivity.class);
                    intent.putExtra("video_id", Integer.parseInt(json.getString("src")));
                    break;
                case 5:
                    if (checkLogin(intent, is_login, context)) break;
                    intent.setClass(context, ShopDetailsActivity.class);
                    intent.putExtra("id", Integer.parseInt(json.getString("src")));
                    break;
                case 6:
                    if (checkLogin(intent, is_login, context)) break;
                    intent.setClass(context, GoodsDetailsActivity.class);
                    intent.putExtra("class_id", Integer.parseInt(json.getString("src")));
                    break;
                case 7:
                    if (checkLogin(intent, is_login, context)) break;
                    intent.setClass(context, ActivityDetailsActivity.class);
                    intent.putExtra("activity_id", Integer.parseInt(json.getString("src")));
                    break;
                case 9:
                    if (checkLogin(intent, is_login, context)) break;
                    intent.setClass(context, HanliOrderDetailsActivity.class);
                    intent.putExtra("order_id", Integer.parseInt(json.getString("src")));
                    break;
                case 10:
                    if (checkLogin(intent, is_login, context)) break;
                    intent.setClass(context, MarketOrderDetailsActivity.class);
                    intent.putExtra("order_id", Integer.parseInt(json.getString("src")));
                    break;
                case 11:
                    if (checkLogin(intent, is_login, context)) break;
                    intent.setClass(context, ActivityOrderDetailsActivity.class);
                    intent.putExtra("order_id", Integer.parseInt(json.getString("src")));
                    break;
                case 14:
                    if (checkLogin(intent, is_login, context)) break;
                    break;

                // Only this case skips the login check; it always opens the message list with type
                // 1.
                case 1000:
                    intent.setClass(context, MsgListActivity.class);
                    intent.putExtra("type", 1);
                    break;
            }
            // Copies all push extras onto the launch intent, so the opened screen also receives
            // the raw push keys next to the ones set above.
            intent.putExtras(bundle);

            // The id is in whole seconds, e.g. 12345678 ms gives 12345. Two messages in the same
            // second share an id, so the later one replaces the earlier notification.
            int notifyId = (int) (System.currentTimeMillis() / 1000);
            // The request code equals the notification id, and FLAG_UPDATE_CURRENT makes a
            // matching pending intent take the newest extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from Android 8.0. Creating one that already exists leaves its
            // importance unchanged, so repeating this on each message has no effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 适配8.0加入渠道
                NotificationChannel channel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }
            NotificationCompat.Builder notification = new NotificationCompat.Builder(context, channelID);
            // content is read only here. If it is missing, the JSONException comes after the
            // channel is created but before notify, so nothing is posted.
            notification.setAutoCancel(true).setContentText(json.getString("content")).setContentTitle(title)
                    .setSmallIcon(R.mipmap.icon_logo).setDefaults(Notification.DEFAULT_ALL).
                    setContentIntent(pendingIntent);
            notificationManager.notify(notifyId, notification.build());
        } catch (JSONException e) {
            Log.e(TAG, "Get message extra JSON error!");
        }


    }

    /**
     * Returns true only when is_login is 1 and no user is logged in, having pointed the intent at
     * LoginActivity. Example: is_login 1 while logged out gives true and the login screen;
     * is_login 0 gives false and leaves the intent untouched.
     */
    private boolean checkLogin(Intent intent, int islogin, Context context) {
        if (islogin == 1) {
            if (!LoginUtil.isLogin()) {
                intent.setClass(context, LoginActivity.class);
            } else {
                return false;
            }
            return true;
        }
        return false;
    }


}
