/*
 * Builds the home screen: a city label, a search entry, an add button, and a seven-page pager with
 * a matching tab strip. initView reads the saved city and wires the click handlers. It then
 * creates the page fragments and their titles in the same order, attaches them to the pager and
 * tab layout, and gives each tab a custom text view. A page-change listener keeps the selected
 * index in position, and the search click reads it to choose the type it passes on.
 */
package com.sc.qianlian.hanfumen.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.activity.CityListActivity;
import com.sc.qianlian.hanfumen.activity.LoginActivity;
import com.sc.qianlian.hanfumen.activity.MainSearchActivity;
import com.sc.qianlian.hanfumen.activity.PostDynamicActivity;
import com.sc.qianlian.hanfumen.base.LazyLoadFragment;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.util.LoginUtil;
import com.sc.qianlian.hanfumen.util.SPUtil;
import com.sc.qianlian.hanfumen.util.WindowUtil;
import com.sc.qianlian.hanfumen.weiget.MyViewPager;
import com.sc.qianlian.hanfumen.weiget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class IndexFragment extends LazyLoadFragment {
    @Bind(R.id.ll_bar2)
    LinearLayout llBar2;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.tl_navigation)
    TabLayout tablayout;
    @Bind(R.id.pager)
    MyViewPager pager;
    @Bind(R.id.ll_search)
    LinearLayout llSearch;
    @Bind(R.id.iv_add)
    ImageView ivAdd;
    /**
     * Tab titles, in the same index order as the fragments from getFragment; initTab relies on
     * both lists having the same count and order.
     */
    private List<String> titlelist;
    private List<Fragment> mFragmentList;
    /**
     * Index of the selected page, updated by onPageSelected. It starts at 0 to match the pager's
     * first page before any swipe.
     */
    private int position = 0;

    @Override
    protected int initLayoutRes() {
        return R.layout.fragment_index;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        tvCity.setText((String) SPUtil.get("city", SPUtil.Type.STR));

        tvCity.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                startActivity(new Intent(getActivity(), CityListActivity.class));
            }
        });
        ivAdd.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Posting needs a logged-in user; otherwise the login screen opens instead of the
                // post screen.
                if (LoginUtil.isLogin()) {
                    startActivity(new Intent(getActivity(), PostDynamicActivity.class));
                } else {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        WindowUtil.addStatusBarHeight(getActivity(), llBar2);

        titlelist = new ArrayList<>();
        titlelist.add("活动");
        titlelist.add("汉礼");
        titlelist.add("商城");
        titlelist.add("广场");
        titlelist.add("推荐");
        titlelist.add("关注");
        titlelist.add("视频");
        // setupWithViewPager runs after setAdapter, so one tab per page already exists when
        // initTab customizes them.
        pager.setAdapter(new PagerAdapter(getChildFragmentManager(), getFragment()));
        tablayout.setupWithViewPager(pager);

        initTab();
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // search type depends on the currently selected tab
                Intent intent = new Intent(getActivity(), MainSearchActivity.class);
                // Maps the page index to the type extra: pages 0, 3, 4 and 5 send 3, page 1 sends
                // 1, page 2 sends 5 and page 6 sends 4. Any other index sends no extra.
                if (position == 0) {
                    intent.putExtra("type", 3);
                } else if (position == 1) {
                    intent.putExtra("type", 1);
                } else if (position == 2) {
                    intent.putExtra("type", 5);
                } else if (position == 3) {
                    intent.putExtra("type", 3);
                } else if (position == 4) {
                    intent.putExtra("type", 3);
                } else if (position == 5) {
                    intent.putExtra("type", 3);
                } else if (position == 6) {
                    intent.putExtra("type", 4);
                }
                getActivity().startActivity(intent);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The field is qualified with IndexFragment.this because the parameter shadows it.
                // Without the qualifier the field would never change, and search would always use
                // page 0's type.
                IndexFragment.this.position = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private List<Fragment> getFragment() {
        // Clears an earlier list instead of appending to it, so another call yields exactly seven
        // new fragments rather than duplicates.
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<>();
        }
        mFragmentList.add(new ActivityFragment());
        mFragmentList.add(new HanLiFragment());
        mFragmentList.add(new MallFragment());
        mFragmentList.add(new GuangChangFragment());
        mFragmentList.add(new TuiJianDynamicFragment());
        mFragmentList.add(new CareFragment());
        mFragmentList.add(new VideoFragment());
        return mFragmentList;
    }

    private void initTab() {
        // Replaces each tab's built-in title with the item_tab_tv layout, whose tab_text view
        // shows the matching title at 15sp.
        for (int i = 0; i < titlelist.size(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            tab.setCustomView(R.layout.item_tab_tv);
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            textView.setText(titlelist.get(i));
            textView.setTextSize(15);
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Overwrites the city label. This only works while the view is bound, since tvCity is null
     * after onDestroyView.
     */
    public void setTvLeft(String city) {
        tvCity.setText(city);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the view is destroyed nulls the injected fields, so the fragment does
        // not keep the old view hierarchy.
        ButterKnife.unbind(this);
    }
}
