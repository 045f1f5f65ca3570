/*
 * Shows the user's own videos and viewing history as two tabs, each backed by one fragment. The
 * screen hides the base activity's title_bar and uses its own header instead. That header contains
 * llBar2, which is sized with the status bar height, and ivBack2, which finishes the activity.
 * After that, the pager and tabs are set up in the same order as the other tabbed screens:
 * adapter, then tab linking, then page 0, then per-tab styling from titlelist.
 */
package com.sc.qianlian.hanfumen.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.fragment.MyVideoFragment;
import com.sc.qianlian.hanfumen.fragment.MyWatchHistoryFragment;
import com.sc.qianlian.hanfumen.util.ScreenUtil;
import com.sc.qianlian.hanfumen.util.WindowUtil;
import com.sc.qianlian.hanfumen.weiget.MyViewPager;
import com.sc.qianlian.hanfumen.weiget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyVideoActivity extends BaseActivity {
    @Bind(R.id.ll_bar2)
    LinearLayout llBar2;
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.iv_back2)
    ImageView ivBack2;
    @Bind(R.id.pager)
    MyViewPager pager;


    private String[] titlelist = {"我的视频", "观看历史"};

    private List<Fragment> mFragmentList;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_video);
    }

    @Override
    protected void initView() {
        // Since title_bar is hidden a few lines below, this icon is the screen's only on-screen
        // back control.
        ivBack2.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                finish();
            }
        });

        WindowUtil.addStatusBarHeight(MyVideoActivity.this, llBar2);
        title_bar.setVisibility(View.GONE);
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager(), getFragment()));
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The tabs are built from the adapter set above. initTab must run after this line, or it
        // finds no tabs to style.
        tablayout.setupWithViewPager(pager);
        pager.setCurrentItem(0);
        initTab();
    }


    /**
     * Reusing and clearing the list keeps it at exactly two fragments: one from MyVideoFragment
     * and one from MyWatchHistoryFragment.
     */
    private List<Fragment> getFragment() {
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<>();
        }
        mFragmentList.add(MyVideoFragment.create());
        mFragmentList.add(MyWatchHistoryFragment.create());
        return mFragmentList;
    }

    private void initTab() {
        for (int i = 0; i < titlelist.length; i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            if (tab != null) {
                // This screen inflates item_tab_tv, not the item_tab_tv2 used by the collects and
                // evaluations screens. Its tab_text view must still have a LinearLayout parent for
                // the cast below to work.
                tab.setCustomView(R.layout.item_tab_tv);
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                textView.setText(titlelist[i]);
                textView.setTextSize(17);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.setMargins(ScreenUtil.dp2px(MyVideoActivity.this, 10), 0, ScreenUtil.dp2px(MyVideoActivity.this, 10), 0);
                textView.setLayoutParams(layoutParams);
                // With ellipsizing off, a long title like either entry in titlelist is never cut
                // short with dots.
                textView.setEllipsize(null);
            }
        }
    }

}
