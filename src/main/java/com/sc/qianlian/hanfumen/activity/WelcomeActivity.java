/*
 * Shows a splash screen with an ad image taken from the first stored welcome-ad record, then
 * counts down and opens either the city list or the main screen. onCreate binds the views, loads
 * the image, writes preference flags and posts createTimer so the countdown starts after onCreate
 * returns. The timer ticks once a second on the UI thread, updating the skip label and navigating
 * when time reaches zero. The skip label and the ad image each cancel the shared timer before
 * leaving, and onDestroy cancels it as well.
 */
package com.sc.qianlian.hanfumen.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.HanFuMenApplication;
import com.sc.qianlian.hanfumen.MainActivity;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.bean.WelComeAdBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.util.AdUtil;
import com.sc.qianlian.hanfumen.util.LoginUtil;
import com.sc.qianlian.hanfumen.util.SPUtil;
import com.sc.qianlian.hanfumen.util.ScreenUtil;
import com.sc.qianlian.hanfumen.util.WindowUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends AppCompatActivity {
    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.logoView)
    RelativeLayout logoView;
    @Bind(R.id.iv_daojishi)
    TextView ivDaojishi;


    /**
     * Stays null until the posted createTimer runs; the skip handler and onDestroy check for null
     * before cancelling.
     */
    private Timer timer;
    /**
     * Seconds left. Each tick shows the value and then decrements it, so labels read 3, 2, 1 and
     * navigation happens on the fourth tick, about three seconds after the timer starts.
     */
    private int time = 3;

    /**
     * Read once in onCreate; false routes to CityListActivity with type 1, true routes to
     * MainActivity.
     */
    private boolean isFristLocation;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.setWindow(this, R.color.trans, R.color.white);
        setContentView(R.layout.activity_welcome_layout);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, because dealImg writes to ivImg and attaches its click
        // listener.
        dealImg();
        SPUtil.put("isFristInstall", true);
        // A stored true isthrlogin flag logs the user out on every launch.
        if ((boolean) SPUtil.get("isthrlogin", SPUtil.Type.BOOL)) {
            LoginUtil.loginOut();
        }
        isFristLocation = (boolean) SPUtil.get("isFristLocation", SPUtil.Type.BOOL);
        // Skip cancels the timer first so no further ticks are scheduled, then takes the same
        // route choice as the end of the countdown.
        ivDaojishi.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                if (timer != null) {
                    timer.cancel();
                }
                if (!isFristLocation) {
                    Intent intent = new Intent(WelcomeActivity.this, CityListActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    WelcomeActivity.this.finish();
                    WelcomeActivity.this.overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
                } else {
                    startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                    WelcomeActivity.this.finish();
                    WelcomeActivity.this.overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
                }
            }
        });
        // Posting to logoView defers creating the timer to a later pass of the main thread's
        // queue, after the view is attached.
        logoView.post(new Runnable() {
            @Override
            public void run() {
                createTimer();
            }
        });
    }

    /**
     * Makes the skip label visible and schedules a repeating task that drives the countdown
     * through the shared time field.
     */
    private void createTimer() {
        ivDaojishi.setVisibility(View.VISIBLE);
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread, so label updates and navigation
                // are moved to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (time == 0) {
                            if (!isFristLocation) {
                                Intent intent = new Intent(WelcomeActivity.this, CityListActivity.class);
                                intent.putExtra("type", 1);
                                startActivity(intent);
                                WelcomeActivity.this.finish();
                                WelcomeActivity.this.overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
                            } else {
                                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                                WelcomeActivity.this.finish();
                                WelcomeActivity.this.overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
                            }
                            // Cancel stops further ticks, but the setText and decrement below
                            // still run once more on this tick, showing "0" and leaving time at
                            // -1.
                            timer.cancel();
                        }
                        ivDaojishi.setText(time + " 跳过");
                        time--;
                    }
                });
            }
        };
        // A delay of 0 fires the first tick at once, then one every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Loads the first row of the welcome-ad table, so at least one row must exist or get(0)
     * throws. It decodes the file at ad_img into ivImg. A missing file is only printed, leaving
     * the image empty while the click handler is still attached.
     */
    private void dealImg() {
        final WelComeAdBean welComeAdBean = ((HanFuMenApplication) getApplication()).getDaoSession().getWelComeAdBeanDao().loadAll().get(0);
        try {
            FileInputStream fis = new FileInputStream(welComeAdBean.getAd_img());
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                ivImg.setImageBitmap(bitmap);
            } finally {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // An ad click starts MainActivity and then passes the ad to AdUtil.dealAd. Adtype 5 sends
        // object as a URL; every other type parses object as an integer id, so it must be numeric.
        ivImg.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                timer.cancel();
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                AdUtil.IntentBean bean = new AdUtil.IntentBean();
                bean.setTitle(welComeAdBean.getTitle());
                if (welComeAdBean.getAdtype() == 5) {
                    bean.setUrl(welComeAdBean.getObject());
                } else {
                    bean.setId(Integer.parseInt(welComeAdBean.getObject()));
                }
                AdUtil.dealAd(WelcomeActivity.this, welComeAdBean.getAdtype(), bean);
                finish();
            }
        });

    }

    /**
     * Covers exits that bypass skip or the countdown, so ticks stop once the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Slides logoView up from 50 dp below its place over 1000 ms while it fades in over 2500 ms;
     * the AnimatorSet starts both animators together.
     */
    private void startAnimation() {
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(logoView, "translationY", ScreenUtil.dp2px(this, 50), 0);
        objectAnimator1.setDuration(1000);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(logoView, "alpha", 0, 1);
        objectAnimator2.setDuration(2500);
        objectAnimator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator1).with(objectAnimator2);
        animatorSet.start();
    }

}
