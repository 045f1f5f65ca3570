package com.sc.qianlian.hanfumen;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sc.qianlian.hanfumen.util.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the API stand-in, points the app at it, launches the launcher activity the way
 * Android does (MAIN/LAUNCHER from the manifest) and prints what each screen shows, following the screens it opens.
 * -Drunapp.city=ID starts as a returning install that has chosen that city.
 * Not a test: its name keeps it out of the plain test run.
 */
@Config(qualifiers = "w411dp-h891dp")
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
            // the city's name, as choosing it in the stand-in's city list stores it
            for (JsonElement c : JsonParser.parseString(new String(bytes(server.host() + "/appsys/sitelist.go"), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("city")) {
                if (c.getAsJsonObject().get("id").getAsInt() == Integer.parseInt(city)) {
                    SPUtil.put("city", c.getAsJsonObject().get("name").getAsString());
                }
            }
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
            settle();
            System.out.println("== " + cls.getSimpleName() + " shows:");
            print(onScreen(activity.getWindow().getDecorView(), new ArrayList<>()));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== and over it a dialog:");
                print(onScreen(dialog.getWindow().getDecorView(), new ArrayList<>()));
            }
            // the app's own next screen (the permission screens of the served AndPermission are passed by)
            Intent next;
            intent = null;
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                if (intent == null && next.getComponent() != null
                        && next.getComponent().getClassName().startsWith(context.getPackageName())) {
                    intent = next;
                    System.out.println("-> it opens " + next.getComponent().getShortClassName());
                }
            }
        }
    }

    /** The texts a person sees: shown views inside the screen (pages of a pager beside it are left out). */
    private static List<String> onScreen(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect())) {
            return out;
        }
        if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {
            out.add("(pages: " + (((ViewPager) v).getCurrentItem() + 1) + " of " + ((ViewPager) v).getAdapter().getCount() + ")");
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                onScreen(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    private static void print(List<String> texts) {
        for (String text : texts) {
            System.out.println("  " + text.replace('\n', ' '));
        }
    }
}
