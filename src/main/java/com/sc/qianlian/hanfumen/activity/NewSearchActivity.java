/*
 * Shows results for one query across four tabbed pages: activities, Han ceremonies, shop and
 * videos. initView reads "type" and "search_str" from the intent, and finishes with a toast when
 * "type" is missing. Otherwise the search bar shows the query, and tapping it reopens
 * MainSearchActivity with the same query and type before closing this screen. The pager gets one
 * fragment per tab, each built from the query. The TabLayout mirrors the pager, initTab restyles
 * each tab, and type picks the starting page.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.fragment.ActivitySearchFragment;
import com.sc.qianlian.hanfumen.fragment.GoodsSearchFragment;
import com.sc.qianlian.hanfumen.fragment.VedioSearchFragment;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.ScreenUtil;
import com.sc.qianlian.hanfumen.weiget.MyViewPager;
import com.sc.qianlian.hanfumen.weiget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局新搜索
 */

public class NewSearchActivity extends BaseActivity {


    @Bind(R.id.tv_refresh)
    TextView tvRefresh;
    @Bind(R.id.ll_erro)
    LinearLayout llErro;
    @Bind(R.id.load_erro_view)
    RelativeLayout loadErroView;
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    /**
     * Order must match the fragment order in getFragment, since initTab labels tab i with entry i.
     */
    private String[] titlelist = {"活动", "汉礼", "商城", "视频"};
    @Bind(R.id.pager)
    MyViewPager pager;
    private List<Fragment> mFragmentList;
    private int position = 0;
    private int type;
    private String search_str;


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The views bound above must exist in this layout.
        setContentView(R.layout.activity_my_collect);
    }

    @Override
    protected void initView() {
        tablayout.setBackgroundColor(getResources().getColor(R.color.black_main));
        bar_line.setVisibility(View.GONE);
        type = getIntent().getIntExtra("type", -1);
        search_str = getIntent().getStringExtra("search_str");
        // finish() does not end the method, so the toast below still shows.
        if (type == -1) {
            finish();
            NToast.show("参数错误！");
        } else {
            tv_serach.setVisibility(View.VISIBLE);
            setBack();
            tv_serach.setText(search_str);
            tv_serach.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View v) {
                    Intent intent = new Intent(NewSearchActivity.this, MainSearchActivity.class);
                    intent.putExtra("search_str", search_str);
                    intent.putExtra("type", type);
                    startActivity(intent);
                    finish();
                }
            });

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
            // Creates one tab per adapter page, so this must come before initTab, which looks the
            // tabs up by index.
            tablayout.setupWithViewPager(pager);

            initTab();
            //确定Tab位置
            if (type == 3) {
                pager.setCurrentItem(0);
            } else if (type == 1) {
                pager.setCurrentItem(1);
            } else if (type == 5) {
                pager.setCurrentItem(2);
            } else if (type == 4) {
                pager.setCurrentItem(3);
            }
        }
    }

    private List<Fragment> getFragment() {
        // Clearing a list that already exists keeps a repeated call from appending a second set of
        // four fragments.
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<>();
        }
        mFragmentList.add(ActivitySearchFragment.create(search_str));
        mFragmentList.add(HanLiSearchFragment.create(search_str));
        mFragmentList.add(GoodsSearchFragment.create(search_str));
        mFragmentList.add(VedioSearchFragment.create(search_str));
        return mFragmentList;

    }

    private void initTab() {
        for (int i = 0; i < titlelist.length; i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            // A null tab is skipped, for instance when the pager has fewer pages than titles.
            if (tab != null) {
                tab.setCustomView(R.layout.item_tab_tv);
                TextView tv_title = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                tv_title.setText(titlelist[i]);
                tv_title.setTextSize(17);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_title.getLayoutParams();
                // Adds 10dp of horizontal margin, converted to pixels, on each side of the tab
                // text.
                layoutParams.setMargins(ScreenUtil.dp2px(this,10), 0, ScreenUtil.dp2px(this,10), 0);
                tv_title.setLayoutParams(layoutParams);
                // Without ellipsizing, a long title is not cut off with an ellipsis.
                tv_title.setEllipsize(null);
            }
        }

    }
}
