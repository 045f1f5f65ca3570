package com.sc.qianlian.hanfumen.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The 60-second wait after an SMS code was sent. check records for which purpose (1 login,
 * 2 pay password, 3 rebind, 4 bind) a code went out; startCountdown disables the send button and
 * counts down on it, then restores its text.
 */
public class SMSCodeUtil {

    private static final long WAIT_MS = 60 * 1000;
    private static int purpose;
    private static boolean finished = true;

    public static void check(int type, boolean isFinished) {
        purpose = type;
        finished = isFinished;
    }

    public static void startCountdown(final TextView button, int textColor) {
        final CharSequence text = button.getText();
        final int color = button.getCurrentTextColor();
        button.setEnabled(false);
        if (textColor != -1 && textColor != 0) {
            button.setTextColor(textColor);
        }
        new CountDownTimer(WAIT_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                finished = true;
                button.setEnabled(true);
                button.setTextColor(color);
                button.setText(text);
            }
        }.start();
    }
}
