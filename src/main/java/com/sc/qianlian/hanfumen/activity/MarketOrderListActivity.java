/*
 * Market order list screen with six tabs: all orders, pending payment, pending shipment, pending
 * receipt, pending review, and refunds. Each tab is backed by a MarketOrderFragment created with
 * its tab index, 0 to 5. One page listener records the selected index and another refreshes the
 * fragment on the newly selected page. The screen is registered on the event bus from creation
 * until destruction, and matching events refresh the fragment on the current page.
 */
package com.sc.qianlian.hanfumen.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.fragment.MarketOrderFragment;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.weiget.MyViewPager;
import com.sc.qianlian.hanfumen.weiget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 集市订单列表
 */

public class MarketOrderListActivity extends BaseActivity {
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.pager)
    MyViewPager pager;
    /**
     * Tab titles in page order; the title at index i labels the fragment created with index i.
     */
    private List<String> titlelist;
    private List<Fragment> mFragmentList;
    /**
     * Index of the selected page, updated by the first page listener. It starts at 0, matching
     * setCurrentItem(0), and selects the fragment that receiveEvent refreshes.
     */
    private int mpostion;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_list);
        EventBusUtil.register(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        titlelist = new ArrayList<>();
        titlelist.add("全部");
        titlelist.add("待付款");
        titlelist.add("待发货");
        titlelist.add("待收货");
        titlelist.add("待评价");
        titlelist.add("退款售后");
        setTitle("市集订单");
        setBack();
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
        // getFragment is called again as the adapter argument. That second call clears and refills
        // the same list, so mFragmentList holds exactly the six fragments given to the adapter and
        // the first batch is discarded.
        getFragment();
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager(),
                getFragment()));
        // setOnPageChangeListener uses a separate slot from the listener added above, so both run
        // on each page change.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mFragmentList.get(position) != null) {
                    ((MarketOrderFragment) mFragmentList.get(position)).refresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tabs are created from the adapter here, so initTab must run after this call or getTabAt
        // would return null.
        tablayout.setupWithViewPager(pager);
        pager.setCurrentItem(0);
        initTab();
    }

    private List<Fragment> getFragment() {
        if (mFragmentList != null)
            mFragmentList.clear();
        else
            mFragmentList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            mFragmentList.add(MarketOrderFragment.create(i));
        }
        return mFragmentList;
    }

    private void initTab() {
        // Relies on the tab count matching the six titles; each tab gets a custom view whose
        // tab_text shows its title at 15sp.
        for (int i = 0; i < titlelist.size(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            tab.setCustomView(R.layout.item_tab_tv2);
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            textView.setText(titlelist.get(i));
            textView.setTextSize(15);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the event bus, matching the register call in onActivityCreate.
        EventBusUtil.unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * The three event codes all refresh the page currently shown. Other codes are ignored, and any
     * exception is logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        if (entity != null) {
            try {
                switch (entity.getCode()) {
                    case 17895704:
                        if (mFragmentList.get(mpostion) != null) {
                            ((MarketOrderFragment) mFragmentList.get(mpostion)).refresh();
                        }
                        break;
                    case 17895720:
                        if (mFragmentList.get(mpostion) != null) {
                            ((MarketOrderFragment) mFragmentList.get(mpostion)).refresh();
                        }
                        break;
                    case 17895721:
                        if (mFragmentList.get(mpostion) != null) {
                            ((MarketOrderFragment) mFragmentList.get(mpostion)).refresh();
                        }
                        break;
                }
            } catch (Exception e) {
                Log.e("MarketOrderListActivity", "refresh on event failed", e);
            }
        }
    }
}
