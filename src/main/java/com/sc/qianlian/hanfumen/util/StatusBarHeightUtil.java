package com.sc.qianlian.hanfumen.util;

import android.view.View;
import android.widget.TextView;

/**
 * Helpers of the post header: whose post it is, and its time and follow mark.
 */
public class StatusBarHeightUtil {

    /**
     * True when the post's author (userid) is the logged-in user.
     */
    public static boolean isMe(int s_type, int userid) {
        return APPUtils.isUser(userid);
    }

    /**
     * Shows the post time; the follow mark shows only for a followed author, with the time the
     * author was followed when there is one.
     */
    public static void setDynamicTimeAndFollow(TextView tvTime, int is_follow, String follow_time, String create_time, TextView tvCare) {
        tvTime.setText(create_time == null ? "" : create_time);
        if (tvCare == null) {
            return;
        }
        if (is_follow == 1) {
            tvCare.setVisibility(View.VISIBLE);
            tvCare.setText(SafeUtil.isStrSafe(follow_time) ? "已关注 " + follow_time : "已关注");
        } else {
            tvCare.setVisibility(View.GONE);
        }
    }
}
