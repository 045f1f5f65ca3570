/*
 * Withdraws the available balance to a chosen account. Creation shows progress and registers for
 * events. initView wires up the amount field, the submit button and the account picker, then
 * getData fetches the balance and accounts into money, yid and the labels. Submitting needs an
 * account and an amount, asks for a password in InputPwdPop, and post sends all three; success
 * closes the screen and broadcasts event 17895703. The picker updates yid through
 * onActivityResult, and receiveEvent refetches on two event codes.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.bean.AliAccountBean;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.callback.GetPwdCallBack;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.NumberUtil;
import com.sc.qianlian.hanfumen.weiget.dialog.InputPwdPop;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithdrawalActivity extends BaseActivity {
    @Bind(R.id.iv_bank)
    ImageView ivBank;
    @Bind(R.id.tv_bank)
    TextView tvBank;
    @Bind(R.id.tv_bank_card)
    TextView tvBankCard;
    @Bind(R.id.ed_price)
    EditText edPrice;
    @Bind(R.id.tv_blance)
    TextView tvBlance;
    @Bind(R.id.tv_sumbit)
    TextView tvSumbit;
    @Bind(R.id.rl_choose)
    RelativeLayout rlChoose;
    @Bind(R.id.tv_null_bank)
    TextView tvNullBank;
    @Bind(R.id.ll_bank)
    LinearLayout llBank;

    /**
     * Set only in onActivityResult, from the account the picker returns.
     */
    private AliAccountBean.InfoBean bean;
    /**
     * Request code for the account picker; onActivityResult only acts on results carrying it.
     */
    private int REQUSECODE = 777;
    /**
     * Account to withdraw to. -1 means none is chosen, which blocks submit. It is set from the
     * list response's ids or from the picker.
     */
    private int yid = -1;


    /**
     * Balance string from the server, used as the upper bound for typed amounts; it stays null
     * until getData succeeds.
     */
    private String money;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_withdrawal);
        // The progress indicator is dismissed in getData's onFinished, whether the request
        // succeeds or fails.
        showProgress();
        EventBusUtil.register(this);
    }

    @Override
    protected void initView() {
        setTitle("提现");
        setBack();
        edPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Submit looks enabled and accepts clicks only while the field holds text.
                if (!TextUtils.isEmpty(edPrice.getText().toString())) {
                    tvSumbit.setBackground(getResources().getDrawable(R.drawable.bg_green_radius20));
                    tvSumbit.setClickable(true);
                } else {
                    tvSumbit.setBackground(getResources().getDrawable(R.drawable.bg_gray_radius20));
                    tvSumbit.setClickable(false);
                }
                // When A_compare_B reports the entry above money, the last typed character is
                // dropped and the cursor is moved to the end. Because setText fires this watcher
                // again, the shortened text is checked again.
                if (NumberUtil.A_compare_B(edPrice.getText().toString(), money) > 0) {
                    NToast.show("超过可提现最大值，请核对...");
                    edPrice.setText(edPrice.getText().toString().substring(0, edPrice.getText().toString().length() - 1));
                    edPrice.setSelection(edPrice.getText().toString().length());
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        tvSumbit.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // The account is checked before the amount, so with neither set the account
                // message appears.
                if (yid == -1) {
                    NToast.show("请选择要提现的支付宝");
                    return;
                }
                if (!TextUtils.isEmpty(edPrice.getText().toString())) {
                    // post runs only from the popup's callback, which supplies the entered
                    // password.
                    InputPwdPop inputPwdPop = new InputPwdPop(WithdrawalActivity.this, new GetPwdCallBack() {
                        @Override
                        public void onResult(String string) {
                            post(string);
                        }
                    });
                    inputPwdPop.show();
                } else {
                    NToast.show("请输入需要提现的金额");
                }
            }
        });
        rlChoose.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                Intent intent = new Intent(WithdrawalActivity.this, ChooseAliAccountActivity.class);
                intent.putExtra("yid", yid);
                // Sends the current yid to the picker; its choice returns through onActivityResult
                // under REQUSECODE.
                startActivityForResult(intent, REQUSECODE);
            }
        });
        getData();
    }

    private void getData() {
        ApiManager.getAliAccountList(-1, -1, -1, new OnRequestSubscribe<BaseBean<AliAccountBean>>() {
            @Override
            public void onSuccess(BaseBean<AliAccountBean> data) {
                // ButterKnife.unbind in onDestroy nulls the views, so a response that arrives
                // after destroy is dropped here.
                if (tvBlance == null) {
                    return;
                }
                money = data.getData().getMoney();
                tvBlance.setText("可用余额 " + data.getData().getMoney() + "元");
                tvSumbit.setText(data.getData().getButton() + "");
                // With at least one account, yid comes from the response's ids. The labels show
                // the item whose selection is 1, and if several match, the last one wins.
                if (data.getData().getInfo() != null && data.getData().getInfo().size() > 0) {
                    llBank.setVisibility(View.VISIBLE);
                    tvNullBank.setVisibility(View.GONE);
                    ivBank.setVisibility(View.VISIBLE);
                    yid = data.getData().getIds();
                    for (int i = 0; i < data.getData().getInfo().size(); i++) {
                        if (data.getData().getInfo().get(i).getSelection() == 1) {
                            tvBank.setText(data.getData().getInfo().get(i).getAli_name() + "");
                            tvBankCard.setText(data.getData().getInfo().get(i).getName() + "");
                        }
                    }
                } else {
                    ivBank.setVisibility(View.GONE);
                    llBank.setVisibility(View.GONE);
                    tvNullBank.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(Exception ex) {

            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    private void post(String pwd) {
        showProgress();
        // The field text is sent unchanged as the amount, together with the password and the
        // chosen yid.
        ApiManager.postApplyMoneyByAli(edPrice.getText().toString(), pwd, yid, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                finish();
                EventBusUtil.sendEvent(new Event<>(17895703));
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Otherwise the account area is shown and the id and labels
        // come from the returned bean parcel.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUSECODE) {
                llBank.setVisibility(View.VISIBLE);
                tvNullBank.setVisibility(View.GONE);
                ivBank.setVisibility(View.VISIBLE);
                bean = data.getParcelableExtra("bean");
                yid = bean.getId();
                tvBank.setText(bean.getAli_name() + "");
                tvBankCard.setText(bean.getName() + "");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        // Unbinding nulls the view fields, which getData's callback checks before touching them.
        ButterKnife.unbind(this);
    }

    /**
     * Delivered on the main thread. Codes 17895703 and 17895733 both reload the balance and
     * accounts; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        if (entity == null) {
            return;
        }
        try {
            int code = entity.getCode();
            switch (code) {
                case 17895703:
                    getData();
                    break;
                case 17895733:
                    getData();
                    break;
            }
        } catch (Exception ex) {

        }
    }
}
