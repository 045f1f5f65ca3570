package com.sc.qianlian.hanfumen;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.sc.qianlian.hanfumen.util.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the API stand-in, points the app at it, launches the launcher activity the way
 * Android does (MAIN/LAUNCHER from the manifest) and prints what each screen shows, following the screens it opens.
 * -Drunapp.city=ID starts as a returning install that has chosen that city.
 * Not a test: its name keeps it out of the plain test run.
 */
public class RunApp extends AppTest {

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String city = System.getProperty("runapp.city");
        if (city != null) {
            SPUtil.put("isFristInstall", true);
            SPUtil.put("isFristLocation", true);
            SPUtil.put("isNeedZC", true);
            SPUtil.put("cityid", Integer.parseInt(city));
        }
        System.out.println("API stand-in: " + server.host());
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(intent, 0);
        System.out.println("Launcher activity: " + found.get(0).activityInfo.name + " (" + found.size() + " resolved)");
        intent.setComponent(new ComponentName(context, found.get(0).activityInfo.name));
        for (int hop = 0; hop < 3 && intent != null; hop++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            settle();
            System.out.println("== " + cls.getSimpleName() + " shows:");
            for (String text : texts(activity)) {
                System.out.println("  " + text.replace('\n', ' '));
            }
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                System.out.println("-> it opens " + intent.getComponent().getShortClassName());
            }
        }
    }
}
