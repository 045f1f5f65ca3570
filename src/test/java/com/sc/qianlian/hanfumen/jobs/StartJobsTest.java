package com.sc.qianlian.hanfumen.jobs;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.sc.qianlian.hanfumen.AppTest;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.activity.CityListActivity;
import com.sc.qianlian.hanfumen.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-4: the start. */
public class StartJobsTest extends AppTest {

    @Test
    public void firstLaunchShowsFiveGuidePagesAndTheLastOpensTheCityList() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager pager = splash.findViewById(R.id.viewPager);
        assertEquals(5, pager.getAdapter().getCount());
        pager.setCurrentItem(4);
        settle();
        TextView go = pager.findViewById(R.id.iv_btn);
        go.performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(CityListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
    }
}
