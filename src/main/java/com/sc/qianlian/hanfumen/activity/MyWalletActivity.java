/*
 * Shows the account screen: a head fragment above two navigation pages, all hosted in one
 * container. createView assembles this as a MultistageTandemFragment and places it in frame. It
 * runs once from initView and again each time the retry text is tapped. An EventBus subscription
 * stays open from onActivityCreate until onDestroy. During that time, two event codes show or hide
 * the error overlay. The submit text opens WithdrawalActivity.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.base.multistage.bean.FragmentAndNavigationBean;
import com.sc.qianlian.hanfumen.base.multistage.bean.HeadTitleFragmentAndListenerBean;
import com.sc.qianlian.hanfumen.base.multistage.bean.MultistageTandemBean;
import com.sc.qianlian.hanfumen.base.multistage.fragment.MultistageTandemFragment;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.fragment.MyWalletHeadFragment;
import com.sc.qianlian.hanfumen.fragment.TransactionRecordFragment;
import com.sc.qianlian.hanfumen.fragment.WithdrawalRecordFragment;
import com.sc.qianlian.hanfumen.util.EventBusUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyWalletActivity extends BaseActivity {
    @Bind(R.id.tv_refresh)
    TextView tvRefresh;
    @Bind(R.id.ll_erro)
    LinearLayout llErro;
    @Bind(R.id.load_erro_view)
    RelativeLayout loadErroView;
    @Bind(R.id.frame)
    FrameLayout frame;
    @Bind(R.id.tv_sumbit)
    TextView tvSumbit;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mywallet);
        // Registering here and unregistering in onDestroy keeps receiveEvent active for the
        // activity's whole life and stops events after it is destroyed.
        EventBusUtil.register(this);
    }

    @Override
    protected void initView() {
        setTitle("我的账户");
        setBack();
        // bar_line comes from the base activity and is hidden only on this screen.
        bar_line.setVisibility(View.GONE);
        // Setting any click listener makes the overlay clickable, so taps on it are consumed by
        // the overlay and do not reach the views behind it.
        loadErroView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        tvRefresh.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Retry builds a fresh fragment tree. The replace call below swaps out whatever
                // was in frame before.
                createView();
            }
        });
        createView();
        tvSumbit.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                Intent intent = new Intent(MyWalletActivity.this, WithdrawalActivity.class);
                startActivity(intent);
            }
        });
    }

    private void createView() {
        // Clears any views already in the container before the new fragment is committed into it.
        frame.removeAllViews();
        //处理list
        ArrayList<FragmentAndNavigationBean> navigationBeans = new ArrayList<>();
        // Each bean pairs a navigation label with the fragment it shows. List order sets the order
        // of the two pages.
        navigationBeans.add(FragmentAndNavigationBean.create("交易流水", TransactionRecordFragment.create()));
        navigationBeans.add(FragmentAndNavigationBean.create("提现记录", WithdrawalRecordFragment.create()));

        //创建tapBean
        MultistageTandemBean tandemBean = new MultistageTandemBean()
                .setTitleBean(HeadTitleFragmentAndListenerBean.create(MyWalletHeadFragment.create()))//头部
                .setNavigationBeans(navigationBeans);

        //将tapBean，传到fragment
        MultistageTandemFragment multistageTandemFragment = MultistageTandemFragment.create(tandemBean);
        // The tag is the Class toString, which is "class " followed by the full class name.
        // commit() runs the replace later, not before this method returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, multistageTandemFragment, MultistageTandemFragment.class.toString()).commit();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers events on the main thread, which allows this method to change view
     * visibility directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        // A null event is ignored. Any other event is acted on only if its code matches one of the
        // two cases below.
        if (entity != null) {
            try {
                int code = entity.getCode();
                // Codes other than the two cases fall through with no effect, so the overlay keeps
                // its current visibility.
                switch (code) {
                    case 17895701://请求失败，重试
                        loadErroView.setVisibility(View.VISIBLE);
                        break;

                    case 17895702://请求成功，清除重试
                        loadErroView.setVisibility(View.GONE);
                        break;
                }
            } catch (Exception e) {
            }
        }
    }

}
