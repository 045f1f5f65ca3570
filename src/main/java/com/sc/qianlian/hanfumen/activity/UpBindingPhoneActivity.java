/*
 * Verifies the account's stored phone number with an SMS code before one of two follow-up flows. A
 * type extra of 1 leads to setting a payment password; any other value, including -1 when the
 * extra is absent, leads to changing the bound phone. getYZM asks the server to send a code to the
 * stored mobile and saves the returned data under login_token. The next button then sends the
 * typed code together with that saved token through setPayPwdOne or change. On success, both flows
 * open UpBindingPhoneNextActivity with the same type and close this screen.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.SMSCodeUtil;
import com.sc.qianlian.hanfumen.util.SPUtil;

public class UpBindingPhoneActivity extends BaseActivity {


    @Bind(R.id.ed_phone)
    TextView edPhone;
    @Bind(R.id.ed_phone_yzm)
    EditText edPhoneYzm;
    @Bind(R.id.tv_send)
    TextView tvSend;
    @Bind(R.id.ll_yzm)
    LinearLayout llYzm;
    @Bind(R.id.tv_next)
    TextView tvNext;
    /**
     * Full number read from SPUtil under mobile; only a masked copy is displayed, but requests use
     * this unmasked value.
     */
    private String mobile;
    private int type;//1 类型，表示设置支付密码

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_up_binding_phone);
    }

    @Override
    protected void initView() {
        // 1 类型，表示设置支付密码
        type = getIntent().getIntExtra("type", -1);
        mobile = (String) SPUtil.get("mobile", SPUtil.Type.STR);
        // Masks the middle four digits of each 3+4+4 digit run; for example, 13812345678 becomes
        // 138****5678. A value without such a run is shown unchanged.
        edPhone.setText(mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        if (type == 1) {
            setTitle("设置支付密码");
        } else {
            setTitle("改绑手机号");
        }
        setBack();
        tvSend.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                getYZM();
            }
        });
        edPhoneYzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only recolors the next button; the click handler re-checks for an empty code, so
                // the gray state does not by itself block a submit.
                if (!TextUtils.isEmpty(edPhoneYzm.getText().toString()))
                    tvNext.setBackgroundResource(R.drawable.bg_green_radius20);
                else
                    tvNext.setBackgroundResource(R.drawable.bg_gray_radius20);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvNext.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // An empty code stops here with a toast; any non-empty text is sent as typed, with
                // no length or digit check.
                if (!TextUtils.isEmpty(edPhoneYzm.getText().toString())) {
                    if (type == 1) {
                        setPayPwdOne(edPhoneYzm.getText().toString());
                    } else {
                        change(edPhoneYzm.getText().toString());
                    }
                } else {
                    NToast.show("验证码不能为空");
                }
            }
        });
    }

    private void getYZM() {
        // An empty stored number skips the request and only shows a toast.
        if (!TextUtils.isEmpty(mobile)) {
            showProgress();
            ApiManager.sendYzm(mobile, 2, -1, new OnRequestSubscribe<BaseBean>() {
                @Override
                public void onSuccess(BaseBean data) {
                    if (type == 1) {
                        // The first argument to SMSCodeUtil.check differs by flow: 2 for the
                        // payment-password flow and 3 for the phone change.
                        SMSCodeUtil.check(2, false);
                    } else {
                        SMSCodeUtil.check(3, false);
                    }
                    SMSCodeUtil.startCountdown(tvSend, 0);
                    // The response data becomes the token that setPayPwdOne and change later read
                    // back from SPUtil, replacing any earlier value.
                    SPUtil.put("login_token", data.getData());
                    NToast.show(data.getMessage());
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
        } else {
            NToast.show("您的手机号不正确，请检查一下再尝试~");
        }
    }

    private void setPayPwdOne(String code) {
        showProgress();
        // The token is read when next is clicked, so it is whatever the last successful send
        // stored.
        ApiManager.setPayPwdOne(code, (String) SPUtil.get("login_token", SPUtil.Type.STR),
                new OnRequestSubscribe<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean data) {
                        Intent intent = new Intent(UpBindingPhoneActivity.this, UpBindingPhoneNextActivity.class);
                        intent.putExtra("type", type);
                        startActivity(intent);
                        // Finishing removes this screen, so going back from the next step does not
                        // return to verification.
                        finish();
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

    private void change(String code) {
        showProgress();
        // Same flow as setPayPwdOne but through changePhoneOne; the type passed on is the original
        // extra, which is never 1 on this path.
        ApiManager.changePhoneOne(code, (String) SPUtil.get("login_token", SPUtil.Type.STR),
                new OnRequestSubscribe<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean data) {
                        Intent intent = new Intent(UpBindingPhoneActivity.this, UpBindingPhoneNextActivity.class);
                        intent.putExtra("type", type);
                        startActivity(intent);
                        finish();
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
}
