/*
 * Shows activity orders in five tabs, each page an ActivityOrderFragment created with its tab
 * index. initView builds the titles, the fragments and the pager, links the tabs to the pager,
 * then gives each tab a custom text view. The selected page index is tracked so that EventBus
 * events can refresh the visible fragment; the bus is registered in onActivityCreate and
 * unregistered in onDestroy. Selecting a page also refreshes that page's fragment.
 */
package com.sc.qianlian.hanfumen.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.fragment.ActivityOrderFragment;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.weiget.MyViewPager;
import com.sc.qianlian.hanfumen.weiget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityOrderListActivity extends BaseActivity {


    @Bind(R.id.tablayout)
    TabLayout tablayout;

    @Bind(R.id.pager)
    MyViewPager pager;
    private List<Fragment> mFragmentList;
    private List<String> titlelist;
    /**
     * Index of the selected page, updated by the first page listener; starts at 0 to match
     * setCurrentItem(0).
     */
    private int mpostion = 0;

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
        titlelist.add("待使用");
        titlelist.add("待评价");
        titlelist.add("退款售后");
        setTitle("活动订单");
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
        getFragment();
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager(), getFragment()));
        // Refreshes a fragment whenever its page is selected, so each tab switch reloads that
        // list; it is a separate listener from the one added above that records the position.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mFragmentList.get(position) != null) {
                    ((ActivityOrderFragment) mFragmentList.get(position)).refresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tabs exist only after the link with the pager, so initTab must run after this call,
        // since it fetches them by index.
        tablayout.setupWithViewPager(pager);
        pager.setCurrentItem(0);
        initTab();
    }

    /**
     * Clears and refills the same list object, so the adapter, the page listener and receiveEvent
     * all read the fragments from the most recent call.
     */
    private List<Fragment> getFragment() {
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<>();
        }
        // Indexes 0 to 4 follow the order of the five titles added in initView.
        for (int i = 0; i < 5; i++) {
            mFragmentList.add(ActivityOrderFragment.create(i));
        }
        return mFragmentList;
    }

    private void initTab() {
        // Expects one tab per title; each tab gets the item_tab_tv2 layout with its title at 15sp.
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
        EventBusUtil.unregister(this);
        ButterKnife.unbind(this);
    }


    /**
     * Runs on the main thread. Each of the three listed codes refreshes the fragment on the
     * selected page, other codes are ignored, and any exception thrown while doing so is caught
     * and dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        try {
            if (entity != null) {
                switch (entity.getCode()) {
                    case 17895704:
                        if (mFragmentList.get(mpostion) != null) {
                            ((ActivityOrderFragment) mFragmentList.get(mpostion)).refresh();
                        }
                        break;
                    case 17895737:
                        if (mFragmentList.get(mpostion) != null) {
                            ((ActivityOrderFragment) mFragmentList.get(mpostion)).refresh();
                        }
                        break;
                    case 17895744:
                        if (mFragmentList.get(mpostion) != null) {
                            ((ActivityOrderFragment) mFragmentList.get(mpostion)).refresh();
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {

        }
    }
}
