/*
 * Shows the fragment_car layout as a standalone page, with the ll1 section hidden and a back
 * action set. The other bound views are only looked up here and not changed.
 */
package com.sc.qianlian.hanfumen.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ErroActivity extends BaseActivity {
    @Bind(R.id.ll1)
    LinearLayout ll1;
    @Bind(R.id.ll_bar2)
    LinearLayout llBar2;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.rb)
    ImageView rb;
    @Bind(R.id.rl_button)
    LinearLayout rlButton;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_sumbit)
    TextView tvSumbit;
    @Bind(R.id.bottombar)
    RelativeLayout bottombar;
    @Bind(R.id.ll_erro)
    LinearLayout llErro;
    @Bind(R.id.tv_refresh)
    TextView tvRefresh;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
    // This layout must supply all eleven ids that the binder requires, or binding fails.
    setContentView(R.layout.fragment_car);
    }

    @Override
    protected void initView() {
    // Only ll1 is hidden; every other part of the layout keeps its default visibility.
    ll1.setVisibility(View.GONE);
    setBack();
    }
}
