/*
 * Hosts the conversation list on the message screen. initView pads the top bar by the status bar
 * height, then adds a MyConversationListFragment as a child in the container, commits it and asks
 * it for its red point. getRedNum forwards the red count from that child.
 */
package com.sc.qianlian.hanfumen.fragment;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.LazyLoadFragment;
import com.sc.qianlian.hanfumen.util.WindowUtil;

public class MsgFragment extends LazyLoadFragment {
    @Bind(R.id.ll_bar2)
    LinearLayout llBar2;
    @Bind(R.id.fr_container)
    FrameLayout frContainer;
    public MyConversationListFragment easeConversationListFragment;

    @Override
    protected void loadData() {

    }

    @Override
    protected int initLayoutRes() {
        return R.layout.fragment_msg;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        WindowUtil.addStatusBarHeight(getActivity(), llBar2);
        easeConversationListFragment = new MyConversationListFragment();
        getChildFragmentManager().beginTransaction().add(R.id.fr_container, easeConversationListFragment).show(easeConversationListFragment).commit();
        easeConversationListFragment.getRedPoint();
    }

    /**
     * Returns 0 until initView has created the child fragment, so callers may ask before the view
     * is set up.
     */
    public int getRedNum(){
      return  easeConversationListFragment!=null?easeConversationListFragment.getRedNum():0;
    }
}
