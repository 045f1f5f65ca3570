/*
 * Lets the user pick a refund type for one order item passed in as the "bean" extra. initView
 * closes the screen when that extra is missing. Otherwise it wires the two choice rows and fetches
 * the item's refund info by its cid. The response fills the product views and decides whether the
 * second choice is offered. Either choice opens ApplyForRefundActivity with is_refund_style set to
 * 1 or 2 plus the same bean, then finishes this screen.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.bean.ApplyRefundInfoBean;
import com.sc.qianlian.hanfumen.bean.MarketOrderDetailsBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.NToast;

public class ChooseRefundTypeActivity extends BaseActivity {

    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_satisfaction)
    TextView tvSatisfaction;
    @Bind(R.id.tv_refund_stutas)
    TextView tvRefundStutas;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_number)
    TextView tvNumber;
    @Bind(R.id.rl_olny_price)
    RelativeLayout rlOlnyPrice;
    @Bind(R.id.rl_gooods_price)
    RelativeLayout rlGooodsPrice;
    private MarketOrderDetailsBean.GoodsBean bean;


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_refund_type);
        // The spinner is dismissed in getData's onFinished; when the bean is missing, no request
        // runs.
        showProgress();
    }

    @Override
    protected void initView() {
        bean = getIntent().getParcelableExtra("bean");
        // Without a bean there is no cid to query, so the screen closes before any view is wired.
        if (bean == null) {
            finish();
            NToast.show("获取商品信息失败，请重试");
            return;
        }
        setTitle("选择退款类型");
        setBack();
        rlOlnyPrice.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                Intent intent = new Intent(ChooseRefundTypeActivity.this, ApplyForRefundActivity.class);
                intent.putExtra("is_refund_style", 1);
                intent.putExtra("bean", bean);
                startActivity(intent);
                finish();
            }
        });
        rlGooodsPrice.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                Intent intent = new Intent(ChooseRefundTypeActivity.this, ApplyForRefundActivity.class);
                intent.putExtra("is_refund_style", 2);
                intent.putExtra("bean", bean);
                startActivity(intent);
                finish();
            }
        });

        getData();
    }

    private void getData() {
        // Runs only after the null check in initView, so bean.getCid() always has a bean here.
        ApiManager.getApplyRefundInfo(bean.getCid(), new OnRequestSubscribe<BaseBean<ApplyRefundInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<ApplyRefundInfoBean> data) {
                // Every displayed field comes from data.getData().getInfo(). Quantity is shown as
                // ×N and price with a ￥ prefix, for example ×2 and ￥99.
                GlideLoad.GlideLoadImgRadius(data.getData().getInfo().getS_cover(), ivImg);
                tvName.setText("" + data.getData().getInfo().getS_name());
                tvSatisfaction.setText("" + data.getData().getInfo().getS_specifications());
                tvNumber.setText("×" + data.getData().getInfo().getS_number());
                tvPrice.setText("￥" + data.getData().getInfo().getS_price());
                // Type 1 hides the second row, so only style 1 can be chosen; any other type shows
                // both rows.
                if (data.getData().getType() == 1) {
                    rlOlnyPrice.setVisibility(View.VISIBLE);
                    rlGooodsPrice.setVisibility(View.GONE);
                } else {
                    rlOlnyPrice.setVisibility(View.VISIBLE);
                    rlGooodsPrice.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Exception ex) {
                // A failed lookup toasts the exception message and closes the screen, leaving no
                // choice to make.
                NToast.show(ex.getMessage());
                finish();
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });

    }

}
