// Stand-in for EaseUI's model.EaseNotifier: vibrates for a new chat message and posts a notification for new ones.
package com.hyphenate.easeui.model;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseUI;

import java.util.List;

/** Needs EaseUI.init(context) first; without a context it does nothing. */
public class EaseNotifier {

    private static final String CHANNEL_ID = "chat";
    private static final int NOTIFY_ID = 341;
    private static final long QUIET_MS = 1000;

    private long lastVibrate;

    /** A short vibration, at most once a second. */
    public synchronized void vibrateAndPlayTone(EMMessage message) {
        Context context = EaseUI.getInstance().getContext();
        long now = System.currentTimeMillis();
        if (context == null || now - lastVibrate < QUIET_MS) return;
        lastVibrate = now;
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) vibrator.vibrate(new long[]{0, 180, 80, 120}, -1);
    }

    /** One notification (with sound) naming the newest message's sender and text; a tap opens the app. */
    public void notify(List<EMMessage> messages) {
        Context context = EaseUI.getInstance().getContext();
        if (context == null || messages == null || messages.isEmpty()) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Chat", NotificationManager.IMPORTANCE_DEFAULT));
        }
        EMMessage last = messages.get(messages.size() - 1);
        String text = last.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) last.getBody()).getMessage() : "";
        int icon = context.getApplicationInfo().icon;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(last.getFrom() + ": " + text)
                .setNumber(messages.size())
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                .setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(NOTIFY_ID, builder.build());
    }
}
