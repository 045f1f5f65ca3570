package com.sc.qianlian.hanfumen.manager;

import android.app.Activity;

import com.sc.qianlian.hanfumen.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens, oldest first. Screens add themselves when created and remove themselves when
 * destroyed; adding one twice keeps a single entry.
 */
public class ActivityManagement {

    private static final ActivityManagement INSTANCE = new ActivityManagement();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManagement getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Closes every open screen but the main one, which the user is then back on.
     */
    public static void finishExceptMainActivity() {
        for (Activity activity : new ArrayList<>(INSTANCE.activities)) {
            if (!(activity instanceof MainActivity)) {
                activity.finish();
            }
        }
    }
}
