/*
 * Keeps the bean in a plain field set by create, then checks it in onViewCreated. It puts the head
 * fragment into the head container with a child transaction and feeds the page fragments to a
 * ViewPager through PagerAdapter, which the TabLayout mirrors as tabs. Tab titles come from the
 * bean in the same order as the pages.
 */
package com.sc.qianlian.hanfumen.base.multistage.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sc.qianlian.hanfumen.EventCode;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.multistage.bean.FragmentAndNavigationBean;
import com.sc.qianlian.hanfumen.base.multistage.bean.MultistageTandemBean;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.weiget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the bean's head fragment above a tab bar whose pages are the bean's fragments. The host
 * learns through events whether this worked: SHOW_LOAD_ERRO (17895701) when there is nothing to
 * show (e.g. the fragment was re-created by the system without its bean), UN_SHOW_LOAD_ERRO
 * (17895702) once head and tabs are in place.
 */
public class MultistageTandemFragment extends Fragment {

    /**
     * Set only by create; the no-argument constructor leaves it null.
     */
    private MultistageTandemBean bean;

    public static MultistageTandemFragment create(MultistageTandemBean bean) {
        MultistageTandemFragment fragment = new MultistageTandemFragment();
        fragment.bean = bean;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.base_multistage_tandem, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any of the four checks sends the error event, so a head without tabs, or tabs without a
        // head, shows nothing at all.
        if (bean == null || bean.getTitleBean() == null || bean.getNavigationBeans() == null
                || bean.getNavigationBeans().isEmpty()) {
            EventBusUtil.sendEvent(new Event<>(EventCode.SHOW_LOAD_ERRO));
            return;
        }
        // The child fragment manager ties the head and the pages to this fragment's lifecycle, and
        // replace swaps out any earlier head in the container.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.multistage_head, bean.getTitleBean().getHeadFragment()).commit();

        List<Fragment> fragments = new ArrayList<>();
        for (FragmentAndNavigationBean nav : bean.getNavigationBeans()) {
            fragments.add(nav.getFragment());
        }
        ViewPager pager = view.findViewById(R.id.multistage_pager);
        pager.setAdapter(new PagerAdapter(getChildFragmentManager(), fragments));
        TabLayout tabs = view.findViewById(R.id.multistage_tabs);
        tabs.setupWithViewPager(pager);
        // Titles are set after setupWithViewPager, which creates one tab per page; index i matches
        // the i-th bean because the fragment list was built in the same order.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).setText(bean.getNavigationBeans().get(i).getTitle());
        }
        EventBusUtil.sendEvent(new Event<>(EventCode.UN_SHOW_LOAD_ERRO));
    }
}
