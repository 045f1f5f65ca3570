/*
 * Shows the user's evaluations as two tabs: a ClassEvaluteFragment and a MarketEvaluteFragment.
 * initView needs the bound fields and proceeds in this order: setAdapter, then setupWithViewPager,
 * then page 0, then initTab. That order matters because the tabs only exist once the tab bar is
 * linked to a pager that has an adapter. Tab labels come from titlelist by index, so they must
 * follow the order in which getFragment adds the fragments.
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
import com.sc.qianlian.hanfumen.fragment.ClassEvaluteFragment;
import com.sc.qianlian.hanfumen.fragment.MarketEvaluteFragment;
import com.sc.qianlian.hanfumen.util.ScreenUtil;
import com.sc.qianlian.hanfumen.weiget.MyViewPager;
import com.sc.qianlian.hanfumen.weiget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyEvaluateActivity extends BaseActivity {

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
        // Uses the same layout as the collects screen, so both activities depend on the same view
        // ids being present in it.
        setContentView(R.layout.activity_my_collect);
    }

    @Override
    protected void initView() {
        setTitle("我的评价");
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
        tablayout.setupWithViewPager(pager);
        pager.setCurrentItem(0);
        initTab();
    }



    /**
     * If the list already exists, it is emptied first. This keeps the adapter at exactly two
     * pages, even if the method runs again.
     */
    private List<Fragment> getFragment() {
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<>();
        }
        mFragmentList.add(ClassEvaluteFragment.create(1));
        mFragmentList.add(MarketEvaluteFragment.create(4));
        return mFragmentList;
    }

    private void initTab() {
        for (int i = 0; i < titlelist.length; i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            // Skips any index that has no tab, since getTabAt returns null past the last tab.
            if (tab != null) {
                tab.setCustomView(R.layout.item_tab_tv2);
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                textView.setText(titlelist[i]);
                textView.setTextSize(17);
                // The cast assumes tab_text's parent in item_tab_tv2 is a LinearLayout; any other
                // parent throws here. The 10 dp left and right margins are converted to pixels by
                // dp2px.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.setMargins(ScreenUtil.dp2px(MyEvaluateActivity.this, 10), 0, ScreenUtil.dp2px(MyEvaluateActivity.this, 10), 0);
                textView.setLayoutParams(layoutParams);
                // With ellipsizing off, a long label is never shortened to end in dots.
                textView.setEllipsize(null);
            }
        }
    }



}
