/*
 * One screen serves three flows, chosen by the int extra "type": 1 sets a payment password, 2
 * binds a phone number, and any other value changes the bound phone. initView shows or hides
 * fields for the chosen flow and adds text watchers. The watchers keep four non-empty flags and
 * tint the next button green or gray. Clicking next calls setPayPwd, thrBinding or change. In the
 * phone flows getYZM should run first, because its success stores the returned data under
 * "login_token" in SPUtil, and thrBinding and change read that value back and send it with the
 * code.
 */
package com.sc.qianlian.hanfumen.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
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
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.util.LoginUtil;
import com.sc.qianlian.hanfumen.util.Md5Util;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.SMSCodeUtil;
import com.sc.qianlian.hanfumen.util.SPUtil;
import com.sc.qianlian.hanfumen.weiget.dialog.WaringDialog;

public class UpBindingPhoneNextActivity extends BaseActivity {
    /**
     * Flow selector read from the intent; -1 when the extra is missing.
     */
    private int type;
    @Bind(R.id.ed_phone)
    EditText edPhone;
    @Bind(R.id.ed_phone_yzm)
    EditText edPhoneYzm;
    @Bind(R.id.tv_send)
    TextView tvSend;
    @Bind(R.id.ll_yzm)
    LinearLayout llYzm;
    @Bind(R.id.tv_next)
    TextView tvNext;
    @Bind(R.id.ed_repwd)
    EditText edRepwd;
    @Bind(R.id.ed_pwd)
    EditText edPwd;
    /**
     * When true, leaving with the back button clears the "isthrlogin" preference and logs out
     * instead of only closing.
     */
    private boolean isLogin;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_up_binding_phone_next);
    }

    @Override
    protected void initView() {
        // A missing "type" extra gives -1, which falls into the last branch and shows the
        // change-phone layout.
        type = getIntent().getIntExtra("type", -1);
        isLogin = getIntent().getBooleanExtra("isLogin", false);
        // The pay-password flow hides the phone field and the code row, so only the boo3/boo4
        // watchers can change the button tint there.
        if (type == 1) {
            setTitle("设置支付密码");
            edRepwd.setVisibility(View.VISIBLE);
            edPwd.setVisibility(View.VISIBLE);
            llYzm.setVisibility(View.GONE);
            edPhone.setVisibility(View.GONE);
            tvNext.setText("完成");
        } else if (type == 2) {
            setTitle("绑定手机号");
            edPhone.setInputType(InputType.TYPE_CLASS_PHONE);
            llYzm.setVisibility(View.VISIBLE);
            edRepwd.setVisibility(View.GONE);
            edPwd.setVisibility(View.GONE);
            tvNext.setText("立即绑定");
        } else {
            setTitle("改绑手机号");
            edPhone.setInputType(InputType.TYPE_CLASS_PHONE);
            llYzm.setVisibility(View.VISIBLE);
            edRepwd.setVisibility(View.GONE);
            edPwd.setVisibility(View.GONE);
            tvNext.setText("立即改绑");
        }
        // Back handler: if the screen was opened with isLogin, a half-finished binding ends the
        // session before the screen closes.
        iv_back.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                if (isLogin) {
                    SPUtil.put("isthrlogin", false);
                    LoginUtil.loginOut();
                }
                finish();
            }
        });
        tvSend.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                getYZM();
            }
        });
        edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // boo1 tracks whether the phone field has text; the button turns green only when
                // the code flag boo2 is also set, e.g. phone "138..." with an empty code stays
                // gray.
                if (!TextUtils.isEmpty(edPhone.getText().toString())) {
                    boo1 = true;
                } else {
                    boo1 = false;
                }
                if (boo1 && boo2) {
                    tvNext.setBackgroundResource(R.drawable.bg_green_radius20);
                } else {
                    tvNext.setBackgroundResource(R.drawable.bg_gray_radius20);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edPhoneYzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the phone watcher for the code field, so typing in either field
                // re-evaluates the same boo1 && boo2 pair.
                if (!TextUtils.isEmpty(edPhoneYzm.getText().toString())) {
                    boo2 = true;
                } else {
                    boo2 = false;
                }
                if (boo1 && boo2) {
                    tvNext.setBackgroundResource(R.drawable.bg_green_radius20);
                } else {
                    tvNext.setBackgroundResource(R.drawable.bg_gray_radius20);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The password watchers use their own pair, boo4 for the password and boo3 for the
                // repeat, independent of the phone flags.
                if (!TextUtils.isEmpty(edPwd.getText().toString())) {
                    boo4 = true;
                } else {
                    boo4 = false;
                }
                if (boo4 && boo3) {
                    tvNext.setBackgroundResource(R.drawable.bg_green_radius20);
                } else {
                    tvNext.setBackgroundResource(R.drawable.bg_gray_radius20);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edRepwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(edRepwd.getText().toString())) {
                    boo3 = true;
                } else {
                    boo3 = false;
                }
                if (boo4 && boo3) {
                    tvNext.setBackgroundResource(R.drawable.bg_green_radius20);
                } else {
                    tvNext.setBackgroundResource(R.drawable.bg_gray_radius20);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvNext.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // The flags checked here match the fields visible in the chosen flow, so the
                // "cannot be empty" toast only covers inputs the user can see.
                if (type == 1) {
                    if (boo4 && boo3) {
                        // Both entries must be exactly 6 characters: 5 or 7 characters in either
                        // field shows the length toast and sends nothing.
                        if (edPwd.getText().length() == 6 && edRepwd.getText().length() == 6) {
                            setPayPwd(edPwd.getText().toString(), edRepwd.getText().toString());
                        } else {
                            NToast.show("密码不能少于6位");
                        }
                    } else {
                        NToast.show("以上选项都不能为空哦");
                    }
                } else if (type == 2) {
                    if (boo1 && boo2) {
                        thrBinding(edPhoneYzm.getText().toString());
                    } else {
                        NToast.show("以上选项都不能为空哦");
                    }
                } else {
                    if (boo1 && boo2) {
                        change(edPhoneYzm.getText().toString(), edPhone.getText().toString());
                    } else {
                        NToast.show("以上选项都不能为空哦");
                    }
                }
            }
        });
    }

    private void setPayPwd(String pwd1, String pwd2) {
        showProgress();
        // Both passwords are MD5-hashed by Md5Util before they are sent. On success the
        // "is_payword" preference is set to 1 and the screen closes; progress is dismissed in
        // onFinished whether the call succeeds or fails.
        ApiManager.setPayPwdTow(Md5Util.stringToMd5(pwd1), Md5Util.stringToMd5(pwd2), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                SPUtil.put("is_payword", 1);
                NToast.show(data.getMessage());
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

    private void change(String code, final String mobile) {
        showProgress();
        // The token comes from the SPUtil "login_token" value that getYZM saved when the code was
        // sent. mobile is passed in final, so the success dialog shows the number as it was when
        // the request started.
        ApiManager.changePhoneTow(code, (String) SPUtil.get("login_token", SPUtil.Type.STR), mobile, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                // The screen stays open behind the success dialog and closes only when the user
                // confirms it.
                final WaringDialog waringDialog = new WaringDialog(UpBindingPhoneNextActivity.this);
                waringDialog.setSubmitListener("我知道了", new OnMyClickListener() {
                    @Override
                    public void singleClick(View v) {
                        if (type == 2) {
                            EventBusUtil.sendEvent(new Event<>(17895747));
                        }
                        waringDialog.dismiss();
                        finish();
                    }
                });
                waringDialog.setTitle("绑定成功！");
                waringDialog.setMessage(mobile + "已成功绑定您的账号。该手机号可用于登录，接收交易信息和订阅短信。祝您购物愉快~");
                waringDialog.show();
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

    private void getYZM() {
        // The only check before requesting a code is that the phone field is non-empty; the format
        // is not validated here.
        if (!TextUtils.isEmpty(edPhone.getText().toString())) {
            showProgress();
            ApiManager.sendYzm(edPhone.getText().toString(), 2, 1, new OnRequestSubscribe<BaseBean>() {
                @Override
                public void onSuccess(BaseBean data) {
                    // On success the countdown runs on tvSend, and the response data replaces
                    // "login_token" for the binding call that follows.
                    SMSCodeUtil.check(4, false);
                    SMSCodeUtil.startCountdown(tvSend, 0);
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

    /**
     * All four flags start false and are only updated by the text watchers: boo1 phone, boo2 code,
     * boo3 repeat password, boo4 password.
     */
    private boolean boo1, boo2, boo3, boo4;

    private void thrBinding(String code) {
        showProgress();
        // Sends the code, the stored token and the current phone text. Unlike change, the dialog
        // message reads edPhone again when the response arrives, so an edit made during the
        // request shows the edited number.
        ApiManager.ThrBinding(code, (String) SPUtil.get("login_token", SPUtil.Type.STR), edPhone.getText().toString(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                final WaringDialog waringDialog = new WaringDialog(UpBindingPhoneNextActivity.this);
                waringDialog.setSubmitListener("我知道了", new OnMyClickListener() {
                    @Override
                    public void singleClick(View v) {
                        // For type 2, confirming the dialog posts an event with id 17895747
                        // through EventBusUtil, clears "isthrlogin" and closes the screen.
                        if (type == 2) {
                            EventBusUtil.sendEvent(new Event<>(17895747));
                        }
                        waringDialog.dismiss();
                        SPUtil.put("isthrlogin", false);
                        finish();
                    }
                });
                waringDialog.setTitle("绑定成功！");
                waringDialog.setMessage(edPhone.getText().toString() + "已成功绑定您的账号。该手机号可用于登录，接收交易信息和订阅短信。祝您购物愉快~");
                waringDialog.show();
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
