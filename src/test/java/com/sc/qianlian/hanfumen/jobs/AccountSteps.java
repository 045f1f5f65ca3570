package com.sc.qianlian.hanfumen.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.sc.qianlian.hanfumen.AppTest;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Test steps of the start and account jobs. */
public final class AccountSteps {

    private AccountSteps() {
    }

    /** A user's tap: half a second or more after the one before, as a hand taps (the app drops quicker ones). */
    static void click(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        v.performClick();
    }

    /** The next screen the activity started, skipping the permission screens the app asks for on the way. */
    static Intent next(Activity activity) {
        Intent i;
        do {
            i = shadowOf(activity).getNextStartedActivity();
        } while (i != null && i.getComponent().getClassName().startsWith("com.yanzhenjie"));
        return i;
    }

    static Dialog dialogWith(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && AppTest.texts(d.getWindow().getDecorView()).contains(text)) {
                return d;
            }
        }
        return null;
    }

    /**
     * The device's location service as an app targeting SDK 28 sees it: GpsStatus listeners are still accepted
     * (Robolectric refuses them above SDK 30 whatever the target, which stops AMap's location thread).
     */
    @Implements(LocationManager.class)
    public static class TargetSdk28LocationManager extends ShadowLocationManager {

        @Implementation
        protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
            return true;
        }

        @Implementation
        protected void removeGpsStatusListener(GpsStatus.Listener listener) {
        }
    }
}
