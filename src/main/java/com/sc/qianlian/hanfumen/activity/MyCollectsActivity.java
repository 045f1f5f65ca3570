/*
 * Shows a screen with two tabs, each showing one fragment: a ClassCollectFragment and a
 * GoodsCollectFragment. initView relies on the bound fields already being set. It gives the pager
 * an adapter built by getFragment, links the tab bar to the pager, selects page 0 and then
 * restyles each tab with initTab. titlelist and the fragment list are matched by index, so both
 * must keep the same order and length.
 */
package com.sc.qianlian.hanfumen.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.fragment.ClassCollectFragment;
import com.sc.qianlian.hanfumen.fragment.GoodsCollectFragment;
import com.sc.qianlian.hanfumen.util.ScreenUtil;
import com.sc.qianlian.hanfumen.weiget.MyViewPager;
import com.sc.qianlian.hanfumen.weiget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyCollectsActivity extends BaseActivity {

    @Bind(R.id.tv_refresh)
    TextView tvRefresh;
    @Bind(R.id.ll_erro)
    LinearLayout llErro;
    @Bind(R.id.load_erro_view)
    RelativeLayout loadErroView;
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.pager)
    MyViewPager pager;

    private String[] titlelist = {"汉礼","商品"};
    private List<Fragment> mFragmentList;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_collect);
    }

    @Override
    protected void initView() {
        setTitle("我的收藏");
        setBack();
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
        // setupWithViewPager creates the tabs from the pager's adapter. It must come after
        // setAdapter and before initTab, or initTab finds no tabs to style.
        tablayout.setupWithViewPager(pager);
        pager.setCurrentItem(0);
        initTab();
    }



    /**
     * Clears and refills the one cached list instead of appending to it, so a repeated call still
     * returns exactly two fragments, not four.
     */
    private List<Fragment> getFragment() {
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<>();
        }
        mFragmentList.add(ClassCollectFragment.create(1));
        mFragmentList.add(GoodsCollectFragment.create(4));
        return mFragmentList;
    }

    private void initTab() {
        for (int i = 0; i < titlelist.length; i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            // getTabAt returns null for an index past the tab count, so a title with no matching
            // page is skipped.
            if (tab != null) {
                tab.setCustomView(R.layout.item_tab_tv2);
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                textView.setText(titlelist[i]);
                textView.setTextSize(17);
                // The cast only works if tab_text in item_tab_tv2 has a LinearLayout parent; any
                // other parent throws ClassCastException. Each side margin is 10 dp, converted to
                // pixels for this device.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.setMargins(ScreenUtil.dp2px(MyCollectsActivity.this, 10), 0, ScreenUtil.dp2px(MyCollectsActivity.this, 10), 0);
                textView.setLayoutParams(layoutParams);
                // Turns off ellipsizing, so a long label is not shortened with dots.
                textView.setEllipsize(null);
            }
        }
    }



}
