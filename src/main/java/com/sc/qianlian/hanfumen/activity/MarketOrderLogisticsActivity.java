/*
 * Logistics screen for one order, showing one MarketOrderLogisticsFragment per package in a pager.
 * The order id and the package list come from the intent, and a missing order id (-1) closes the
 * screen with a toast. Tabs labelled with 1-based package numbers appear only when there are two
 * or more packages.
 */
package com.sc.qianlian.hanfumen.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.bean.MarketOrderListBean;
import com.sc.qianlian.hanfumen.fragment.MarketOrderLogisticsFragment;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.weiget.MyViewPager;
import com.sc.qianlian.hanfumen.weiget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 物流信息
 */

public class MarketOrderLogisticsActivity extends BaseActivity {
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.pager)
    MyViewPager pager;
    /**
     * Order id from the intent, -1 when the extra is absent, in which case the screen finishes.
     */
    public int order_id;
    private List<String> titlelist;
    private List<Fragment> mFragmentList;
    private int mpostion;
    private List<MarketOrderListBean.ListBean.GoodsListBean> list;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_market_order_logistics);
    }

    @Override
    protected void initView() {
        order_id = getIntent().getIntExtra("order_id", -1);
        if (order_id == -1) {
            finish();
            // finish does not return from the method, so the toast is still shown as the screen
            // closes.
            NToast.show("订单信息获取失败，请刷新重试！");
        } else {
            setTitle("物流信息");
            setBack();
            // Each entry of this parcelable list is one package; its size sets the number of pages
            // and tabs.
            list = getIntent().getParcelableArrayListExtra("list");
            titlelist = new ArrayList<>();
            // For example, 3 packages give the titles 包裹1, 包裹2 and 包裹3 and a visible tab bar,
            // while a single package leaves titlelist empty and hides the tab bar.
            if (list.size() > 1) {
                tablayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < list.size(); i++) {
                    titlelist.add("包裹" + (i + 1));
                }
            } else {
                tablayout.setVisibility(View.GONE);
            }
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    mpostion = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The call below clears and refills the same list, so mFragmentList ends up holding
            // the one fragment per package that is passed to the adapter.
            getFragment();
            pager.setAdapter(new PagerAdapter(getSupportFragmentManager(),
                    getFragment()));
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
            // Tabs are linked and styled only when there are several packages, which is the same
            // condition under which titlelist was filled, so initTab never runs with an empty
            // title list.
            if (list.size() > 1) {
                tablayout.setupWithViewPager(pager);
                pager.setCurrentItem(0);
                initTab();
            }
        }
    }

    private List<Fragment> getFragment() {
        if (mFragmentList != null)
            mFragmentList.clear();
        else
            mFragmentList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Each fragment receives its package index and that package's getBaoguostatus value.
            mFragmentList.add(MarketOrderLogisticsFragment.create(i, list.get(i).getBaoguostatus()));
        }
        return mFragmentList;
    }

    private void initTab() {
        for (int i = 0; i < titlelist.size(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            tab.setCustomView(R.layout.item_tab_tv);
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            textView.setText(titlelist.get(i));
            textView.setTextSize(15);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
