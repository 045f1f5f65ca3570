/*
 * Shows the details of one account record in one of two panels, chosen by the name extra, which
 * also becomes the screen title. When name equals the literal checked in initView, the record is a
 * withdrawal: llTixian is shown, first filled from the WithdrawalRecordBean passed in the intent
 * and then updated by getApplyMoneyData. Any other name shows llLiushui and fills it through
 * getData. Both requests are keyed by the id extra, and their onFinished callbacks hide the
 * progress shown before them. A failed or empty response shows llErro, whose tvRefresh button
 * repeats the same request.
 */
package com.sc.qianlian.hanfumen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.bean.ApplyMoneyDetailsBean;
import com.sc.qianlian.hanfumen.bean.TransactionRecordDetailsBean;
import com.sc.qianlian.hanfumen.bean.WithdrawalRecordBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.NToast;

public class TransactionRecordDetailsActivity extends BaseActivity {


    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_way)
    TextView tvWay;
    @Bind(R.id.tv_sub_price)
    TextView tvSubPrice;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_order_sn)
    TextView tvOrderSn;
    @Bind(R.id.tv_refresh)
    TextView tvRefresh;
    @Bind(R.id.ll_erro)
    LinearLayout llErro;
    @Bind(R.id.qq)
    TextView qq;
    @Bind(R.id.ll_liushui)
    LinearLayout llLiushui;
    @Bind(R.id.tv_sn)
    TextView tvSn;
    @Bind(R.id.tv_tixian_time)
    TextView tvTixianTime;
    @Bind(R.id.tv_bank)
    TextView tvBank;
    @Bind(R.id.tv_bank_card)
    TextView tvBankCard;
    @Bind(R.id.tv_blance)
    TextView tvBlance;
    @Bind(R.id.ll_tixian)
    LinearLayout llTixian;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.tv_reason)
    TextView tvReason;
    @Bind(R.id.rl_reason)
    RelativeLayout rlReason;
    /**
     * Record id from the intent extra, where -1 means the extra was absent; it is kept as a field
     * so the refresh button can repeat the request with it.
     */
    private int id;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_transaction_record_details);
        // Progress shown here is dismissed by the onFinished callback of whichever request
        // initView starts.
        showProgress();
    }

    @Override
    protected void initView() {
        // Hidden up front so the error panel appears only after a request has failed or returned
        // no info.
        llErro.setVisibility(View.GONE);
        id = getIntent().getIntExtra("id", -1);
        // Without an id no request can be made, so the screen closes and shows an error toast
        // instead.
        if (id == -1) {
            finish();
            NToast.show("参数错误，请刷新重试！");
        } else {
            String name = getIntent().getStringExtra("name");
            setTitle(name);
            if (name.equals("提现详情")) {
                WithdrawalRecordBean.InfoBean bean = getIntent().getParcelableExtra("bean");
                // Values from the passed bean appear at once; tvTime, tvBank and tvBlance are
                // overwritten when getApplyMoneyData succeeds, and tvBank stays empty until then.
                tvSn.setText(bean.getId() + "");
                tvTime.setText(bean.getCreate_ti() + "");
                tvBank.setText("");
                tvBlance.setText("￥" + bean.getPrice());
                tvStatus.setText(bean.getStatus() + "");
                // The reason row is made visible only for a non-null, non-empty reason; otherwise
                // it keeps the visibility the layout gives it.
                if (bean.getFail_Reason() != null && !bean.getFail_Reason().equals("")) {
                    rlReason.setVisibility(View.VISIBLE);
                    tvReason.setText(bean.getFail_Reason() + "");
                }
                llTixian.setVisibility(View.VISIBLE);
                llLiushui.setVisibility(View.GONE);
                getApplyMoneyData();
            } else {
                llTixian.setVisibility(View.GONE);
                llLiushui.setVisibility(View.VISIBLE);
                getData();
            }
            setBack();
            // The empty listener still makes the error panel clickable, so taps on it are consumed
            // there instead of reaching the views beneath.
            llErro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            tvRefresh.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View v) {
                    showProgress();
                    // Re-reads the name extra rather than storing it, so a refresh picks the same
                    // request as the initial load.
                    if (getIntent().getStringExtra("name").equals("提现详情")) {
                        getApplyMoneyData();
                    } else {
                        getData();
                    }
                }
            });
        }
    }

    private void getData() {
        ApiManager.getTransactionRecordDetails(id, new OnRequestSubscribe<BaseBean<TransactionRecordDetailsBean>>() {
            @Override
            public void onSuccess(BaseBean<TransactionRecordDetailsBean> data) {
                // Hides an error panel left by an earlier failure, then shows it again if data or
                // its info is null. In that case the other fields keep their previous values.
                llErro.setVisibility(View.GONE);
                TransactionRecordDetailsBean bean = data.getData();
                if (bean == null || bean.getInfo() == null) {
                    llErro.setVisibility(View.VISIBLE);
                    return;
                }
                GlideLoad.GlideLoadCircleHead(bean.getInfo().getImg(), ivHead);
                // Concatenating with an empty string turns each value into text; a null value
                // shows as the word null.
                tvName.setText(bean.getInfo().getU_name() + "");
                tvOrderSn.setText(bean.getInfo().getOrdersn() + "");
                tvPrice.setText(bean.getInfo().getMoney() + "");
                tvSubPrice.setText(bean.getInfo().getSubject() + "");
                tvTixianTime.setText(bean.getInfo().getCreated_at() + "");
                tvWay.setText(bean.getInfo().getPaytype());
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                // Shows the error panel so the user can retry through tvRefresh.
                llErro.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });

    }

    private void getApplyMoneyData() {

        ApiManager.getApplyMoneyDetails(id, new OnRequestSubscribe<BaseBean<ApplyMoneyDetailsBean>>() {
            @Override
            public void onSuccess(BaseBean<ApplyMoneyDetailsBean> data) {
                llErro.setVisibility(View.GONE);
                ApplyMoneyDetailsBean bean = data.getData();
                if (bean == null || bean.getInfo() == null) {
                    llErro.setVisibility(View.VISIBLE);
                    return;
                }
                // Unlike getData, no avatar or name is loaded; tvTime and tvTixianTime both
                // receive the same creation time.
                tvOrderSn.setText(bean.getInfo().getCode() + "");
                tvSubPrice.setText(bean.getInfo().getSubject() + "");
                tvTime.setText(bean.getInfo().getCreate_ti() + "");
                tvBank.setText(bean.getInfo().getCard_name() + "");
                tvBankCard.setText(bean.getInfo().getCard_num() + "");
                tvTixianTime.setText(bean.getInfo().getCreate_ti() + "");
                // Uses the same currency-sign prefix that initView applies to the bean's price, so
                // the value keeps its format when it is replaced.
                tvBlance.setText("￥" + bean.getInfo().getPrice());
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                llErro.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }
}
