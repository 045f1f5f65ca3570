/*
 * Shows an order list split into five tabs, each backed by a HanLiOrderFragment created with its
 * index 0 to 4. initView builds the titles and fragments, hands the fragments to a PagerAdapter,
 * links the TabLayout to the pager and then gives each tab a custom text view. The selected page
 * index is tracked so that the page's fragment is refreshed both when the page is selected and
 * when certain EventBus events arrive. Registration in onActivityCreate is matched by
 * unregistration in onDestroy.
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
import com.sc.qianlian.hanfumen.fragment.HanLiOrderFragment;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.weiget.MyViewPager;
import com.sc.qianlian.hanfumen.weiget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HanLiOrderListActivity extends BaseActivity {
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.pager)
    MyViewPager pager;
    private List<String> titlelist;
    private List<Fragment> mFragmentList;
    /**
     * Index of the selected page. It starts at 0 and is updated by the first page listener, and
     * receiveEvent uses it to choose which fragment to refresh.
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
        titlelist=new ArrayList<>();
        titlelist.add("全部");
        titlelist.add("待付款");
        titlelist.add("待使用");
        titlelist.add("待评价");
        titlelist.add("退款售后");
        setTitle("汉礼订单");
        setBack();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mpostion=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        getFragment();
        // getFragment clears and refills the same list, so mFragmentList holds the five fragments
        // passed to this adapter.
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager(), getFragment()));
        // Refreshes a page's fragment each time that page is selected, in addition to the listener
        // above that records the index.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mFragmentList.get(position) != null) {
                    ((HanLiOrderFragment) mFragmentList.get(position)).refresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // setupWithViewPager creates one tab per adapter page. initTab depends on this: titles and
        // fragments both number five, so getTabAt(i) finds a tab for every title.
        tablayout.setupWithViewPager(pager);
        pager.setCurrentItem(0);
        initTab();
    }
    private List<Fragment> getFragment() {
        if (mFragmentList != null)
            mFragmentList.clear();
        else
            mFragmentList = new ArrayList<>();
        // The count of 5 must match titlelist, or initTab would get a null tab or leave tabs
        // without custom text.
        for (int x = 0; x < 5; x++) {
            mFragmentList.add(HanLiOrderFragment.create(x));
        }
        return mFragmentList;
    }
    private void initTab() {
        for (int i = 0; i < titlelist.size(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            tab.setCustomView(R.layout.item_tab_tv2);
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text); // 必须在setCustomView语句后面
            textView.setText(titlelist.get(i));
            textView.setTextSize(15f);
        }
    }
    /**
     * Unregisters from EventBus so receiveEvent is no longer called on a destroyed activity, then
     * clears the bound views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        ButterKnife.unbind(this);
    }
    /**
     * Each of the three codes refreshes only the fragment on the current page. Null events and
     * other codes do nothing, and any exception from the lookup, cast or refresh is caught and
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        if (entity != null) {
            try {
                switch (entity.getCode()) {
                    case 17895704:
                        if (mFragmentList.get(mpostion) != null) {
                            ((HanLiOrderFragment) mFragmentList.get(mpostion)).refresh();
                        }
                        break;
                    case 17899520:
                        if (mFragmentList.get(mpostion) != null) {
                            ((HanLiOrderFragment) mFragmentList.get(mpostion)).refresh();
                        }
                        break;
                    case 17899521:
                        if (mFragmentList.get(mpostion) != null) {
                            ((HanLiOrderFragment) mFragmentList.get(mpostion)).refresh();
                        }
                        break;
                }
            } catch (Exception e) {

            }
        }
    }
}
