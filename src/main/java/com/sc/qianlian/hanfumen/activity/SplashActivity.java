/*
 * Launch screen that picks the next screen from stored flags, or shows a five-page swipe guide on
 * first install. onCreate checks SPUtil flags in order. If the app was never installed before, the
 * guide pager is shown. If the ad flag is set, the welcome screen opens through IntentManage. If
 * the user has never been located, the city list opens with type 1. Otherwise WelcomeActivity
 * opens when local welcome ad rows exist, and MainActivity when they do not. Every route finishes
 * this activity, so pressing back never returns to it.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.HanFuMenApplication;
import com.sc.qianlian.hanfumen.MainActivity;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.manager.IntentManage;
import com.sc.qianlian.hanfumen.util.SPUtil;
import com.sc.qianlian.hanfumen.util.WindowUtil;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity {

    /**
     * Used only on the first-install path, where initView gives it an adapter.
     */
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    private List<View> mViewList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.setWindow(this,R.color.white,R.color.white);
        setContentView(R.layout.activity_splash);
        // Must follow setContentView, because binding looks up viewPager in the layout that was
        // just set.
        ButterKnife.bind(this);

        // The casts unbox whatever SPUtil.get returns, so a null value here would throw.
        if ((Boolean) SPUtil.get("isFristInstall", SPUtil.Type.BOOL)) {//已安装
            boolean hasAd = (boolean) SPUtil.get("hasAd", SPUtil.Type.BOOL);//是否有广告
            if (hasAd) {//有广告显示广告页面
                IntentManage.startWelcomeActivity(this);
                finish();
            } else {//没有广告
                boolean isFristLocation = (boolean) SPUtil.get("isFristLocation", SPUtil.Type.BOOL);
                if (!isFristLocation) {//未定位过跳入城市选择页面
                    Intent intent = new Intent(SplashActivity.this, CityListActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    finish();
                    // Called after startActivity and finish so that the enter and exit animations
                    // replace the default transition.
                    overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
                } else {
                    // Queries the welcome ad DAO twice. The WelcomeActivity branch runs only when
                    // the list is non-null and holds at least one row.
                    if (((HanFuMenApplication) getApplication()).getDaoSession()
                            .getWelComeAdBeanDao().loadAll()!=null&&((HanFuMenApplication) getApplication()).getDaoSession()
                            .getWelComeAdBeanDao().loadAll().size() > 0) {//本地有广告数据跳入欢迎页面
                        startActivity(new Intent(SplashActivity.this, WelcomeActivity.class));
                        finish();
                        overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
                    } else {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        finish();
                        overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
                    }
                }
            }
        } else {//首次安装跳入引导页
            initView();
        }
    }

    /**
     * Builds five guide pages from inflated layouts. Pages one to four share item_splash and
     * differ only in background image. The fifth uses item_splash_last, whose button leads to the
     * same city list route as a user who has not been located.
     */
    private void initView() {
        mViewList = new ArrayList<>();
        getLayoutInflater();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent, because the adapter adds each page to the ViewPager itself.
        View item1 = inflater.inflate(R.layout.item_splash, null);
        ImageView iv_item1 = (ImageView) item1.findViewById(R.id.iv_img);
        iv_item1.setBackgroundResource(R.mipmap.splash1);
        View item2 = inflater.inflate(R.layout.item_splash, null);
        ImageView iv_item2 = (ImageView) item2.findViewById(R.id.iv_img);
        iv_item2.setBackgroundResource(R.mipmap.splash2);
        View item3 = inflater.inflate(R.layout.item_splash, null);
        ImageView iv_item3 = (ImageView) item3.findViewById(R.id.iv_img);
        iv_item3.setBackgroundResource(R.mipmap.splash3);
        View item4 = inflater.inflate(R.layout.item_splash, null);
        ImageView iv_item4 = (ImageView) item4.findViewById(R.id.iv_img);
        iv_item4.setBackgroundResource(R.mipmap.splash4);
        View item5 = inflater.inflate(R.layout.item_splash_last, null);
        ImageView iv_item5 = (ImageView) item5.findViewById(R.id.iv_img);
        TextView iv_btn = (TextView) item5.findViewById(R.id.iv_btn);
        iv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SplashActivity.this, CityListActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
            }
        });
        iv_item5.setBackgroundResource(R.mipmap.splash5);
        mViewList.add(item1);
        mViewList.add(item2);
        mViewList.add(item3);
        mViewList.add(item4);
        mViewList.add(item5);
        // The adapter keeps every page in mViewList for the activity's lifetime instead of
        // inflating pages on demand.
        viewPager.setAdapter(new ViewPageAdapter(mViewList));
    }


    /**
     * Pages the prebuilt views. Each page's key object is its view, which lets isViewFromObject
     * compare by identity.
     */
    class ViewPageAdapter extends PagerAdapter {

        private List<View> mViewList;

        public ViewPageAdapter(List<View> mViewList) {
            this.mViewList = mViewList;
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same view instance is added each time. This works only because destroyItem
            // removes it first, so it never already has a parent when added again.
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view from the container but keeps it in the list so it can be shown
            // again.
            container.removeView(mViewList.get(position));
        }
    }


}
