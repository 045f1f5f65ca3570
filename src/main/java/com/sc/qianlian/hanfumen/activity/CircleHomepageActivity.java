/*
 * Shows a circle's homepage: a collapsing header with a blurred cover, an image, a title, a
 * synopsis and a data_num count, above two tabs that page between a NewFragment and a HotFragment.
 * The circle id arrives as the int extra "id". initView checks it, enlarges the toolbar for the
 * status bar, wires the scroll listener and back button, and then requests the circle data. Only a
 * response that carries circle info builds the pager, tabs and header. The blur runs on a worker
 * thread and its result is posted back to the UI thread.
 */
package com.sc.qianlian.hanfumen.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.bean.CricleHomeBean;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.fragment.HotFragment;
import com.sc.qianlian.hanfumen.fragment.NewFragment;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.util.FastBlurUtil;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.ScreenUtil;
import com.sc.qianlian.hanfumen.util.StatusBarUtil;
import com.sc.qianlian.hanfumen.weiget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 圈子页面
 */
public class CircleHomepageActivity extends BaseActivity {

    @Bind(R.id.iv_bg)
    ImageView ivBg;
    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.tv_title2)
    TextView tvTitle2;
    @Bind(R.id.tv_dynamic_num)
    TextView tvDynamicNum;
    @Bind(R.id.ll_info)
    LinearLayout llInfo;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tl_navigation)
    TabLayout tlNavigation;
    @Bind(R.id.ctl_layout)
    CollapsingToolbarLayout ctlLayout;
    @Bind(R.id.abl_bar)
    AppBarLayout ablBar;
    @Bind(R.id.vp_fragment)
    ViewPager vpFragment;
    @Bind(R.id.iv_left2)
    ImageView ivLeft2;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private List<Fragment> mFragmentList;
    /**
     * Circle id taken from the launching intent, where -1 marks a missing extra. Both the request
     * and the two fragments receive this value.
     */
    private int id;
    /**
     * Tab labels in pager order: index 0 pairs with NewFragment and index 1 with HotFragment, in
     * the order getFragment adds them.
     */
    private String[] titlelist = {"最新", "热门"};
    @Bind(R.id.tv_name2)
    TextView tvName2;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The layout has to be inflated before ButterKnife.bind, which finds the annotated ids in
        // it and fails on any that are missing.
        setContentView(R.layout.activity_cricle_home_page);
        // This registration is paired with the unregister call in onDestroy, so events reach
        // receiveEvent only while the activity is alive.
        EventBusUtil.register(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        title_bar.setVisibility(View.GONE);
        id = getIntent().getIntExtra("id", -1);
        // Without a valid id the activity finishes and returns early, so no listeners are wired
        // and no request is sent.
        if (id == -1) {
            finish();
            NToast.show("参数错误，请刷新重试~");
            return;
        }
        bar_line.setVisibility(View.GONE);
        CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        // The toolbar grows by the status bar height and is padded at the top by the same amount,
        // so its content keeps its original height below the status bar area.
        layoutParams.height = layoutParams.height + StatusBarUtil.getStatusBarHeight(this);
        toolbar.setLayoutParams(layoutParams);
        toolbar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        ablBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // v is the collapsed fraction of the header. With a scroll range of 400 and an
                // offset of -300, v is 0.75, so the black back icon shows and the second title is
                // 75% opaque. At offset 0 the title is fully transparent and the white icon shows.
                float v = (float) Math.abs(i) / appBarLayout.getTotalScrollRange();
                if (v > 0.5) {
                    ivLeft2.setImageResource(R.mipmap.icon_black_back);
                } else {
                    ivLeft2.setImageResource(R.mipmap.icon_white_back);
                }
                tvName2.setAlpha(v);
            }
        });
        ivLeft2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        getData();
    }

    private void getData() {
        ApiManager.getCircleHome(id, 1, 1, 1, new OnRequestSubscribe<BaseBean<CricleHomeBean>>() {
            @Override
            public void onSuccess(final BaseBean<CricleHomeBean> data) {
                // Everything below reads circle_info, so a response lacking the payload or the
                // circle info leaves the header and pager untouched.
                if (data != null && data.getData() != null && data.getData().getCircle_info() != null) {
                    // getFragment supplies a fresh pair of fragments bound to this id.
                    vpFragment.setAdapter(new PagerAdapter(
                            getSupportFragmentManager(), getFragment()));
                    vpFragment.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int i, float v, int i1) {
                        }
                        @Override
                        public void onPageSelected(int i) {
                        }
                        @Override
                        public void onPageScrollStateChanged(int i) {
                        }
                    });
                    // Tabs are created from the adapter by this call, so initTab has to run after
                    // it or getTabAt would find no tabs.
                    tlNavigation.setupWithViewPager(vpFragment);
                    vpFragment.setCurrentItem(0);
                    initTab();
                    // The bitmap is built on a new thread to keep it off the main thread. Only the
                    // image assignment is posted back with runOnUiThread, since views may be
                    // touched only on the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final Bitmap blurBitmap = FastBlurUtil.GetUrlBitmap(data.getData().getCircle_info().getOne_img(), 5);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ivBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    ivBg.setImageBitmap(blurBitmap);
                                }
                            });
                        }
                    }).start();
                    GlideLoad.GlideLoadImgRadius(data.getData().getCircle_info().getOne_img(), ivImg);
                    tvContent.setText(data.getData().getCircle_info().getSynopsis());
                    // Concatenating with an empty string shows a null title as the text "null"
                    // instead of passing null to setText.
                    tvTitle2.setText("" + data.getData().getCircle_info().getTitle());
                    tvName2.setText(""+data.getData().getCircle_info().getTitle());
                    // The count is followed by the 条动态 suffix, so 12 is shown as "12条动态".
                    tvDynamicNum.setText(data.getData().getCircle_info().getData_num() + "条动态");
                }
            }

            @Override
            public void onError(Exception ex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 获取fragment
     */
    private List<Fragment> getFragment() {
        // Clearing and refilling keeps a single list instance, so each call returns exactly two
        // fragments, NewFragment first and HotFragment second.
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<Fragment>();
        }
        mFragmentList.add(NewFragment.create(id));
        mFragmentList.add(HotFragment.create(id));
        return mFragmentList;
    }

    private void initTab() {
        for (int i = 0; i < titlelist.length; i++) {
            // A null tab is skipped, which happens when there are fewer tabs than titles.
            TabLayout.Tab tab = tlNavigation.getTabAt(i);
            //设置自定义布局
            if (tab != null) {
                tab.setCustomView(R.layout.item_tab_tv2);
                //设置内容
                TextView tvTitle = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                tvTitle.setText(titlelist[i]);
                tvTitle.setTextSize(15);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
                // Adds 10dp of margin on the left and right, converted to pixels for the current
                // screen density.
                lp.setMargins(ScreenUtil.dp2px(this, 10), 0, ScreenUtil.dp2px(this, 10), 0);
                tvTitle.setLayoutParams(lp);
                // Passing null turns off ellipsizing, so long labels are not cut off with an
                // ellipsis.
                tvTitle.setEllipsize(null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, which balances the register call made in
        // onActivityCreate.
        EventBusUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        if (entity != null) {
            try {
                switch (entity.getCode()) {

                }
            } catch (Exception e) {
            }
        }
    }
}
