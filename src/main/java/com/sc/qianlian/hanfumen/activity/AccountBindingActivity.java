/*
 * Shows whether the account has a phone number and WeChat bound, and lets the user bind or unbind
 * WeChat with a switch. onActivityCreate opens a progress dialog and initView hides both panels.
 * isBind then asks the server for the state; its onFinished closes the dialog, and refresh paints
 * the result. Checking the switch runs thrAuth, which reads WeChat user info through
 * JShareInterface and posts the unionid to bindWx. Unchecking a bound switch calls unbind. A
 * successful bind or unbind calls isBind again, so the screen is redrawn from the server's answer.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jiguang.share.android.model.UserInfo;
import cn.jiguang.share.wechat.Wechat;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.bean.IsBindWxBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.NToast;
import com.suke.widget.SwitchButton;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountBindingActivity extends BaseActivity {
    @Bind(R.id.tv_phone_sta)
    TextView tvPhoneSta;
    @Bind(R.id.qq1)
    ImageView qq1;
    @Bind(R.id.rv1)
    RelativeLayout rv1;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.tv_refresh)
    TextView tvRefresh;
    @Bind(R.id.ll_erro)
    LinearLayout llErro;
    @Bind(R.id.tv_weixin_sta)
    SwitchButton tvWeixinSta;
    @Bind(R.id.rv2)
    RelativeLayout rv2;
    /**
     * Holds the last bind state from isBind. It is null before the first reply, or when a reply
     * carries no data. The switch listener reads it to decide whether to unbind, and a successful
     * bindWx sets its iswx to 1.
     */
    private IsBindWxBean bean;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_account_binding);
        // Closed by dismissProgress in isBind's onFinished.
        showProgress();
    }

    @Override
    protected void initView() {
        // Both panels stay hidden until isBind's reply picks one, so only the progress dialog
        // shows in the meantime.
        llErro.setVisibility(View.GONE);
        llContent.setVisibility(View.GONE);
        setTitle("账号绑定");
        setBack();
        isBind();

        rv1.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                Intent intent = new Intent(AccountBindingActivity.this, UpBindingPhoneActivity.class);
                startActivity(intent);
            }
        });

        tvWeixinSta.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Checking the switch starts WeChat authorization, and unchecking it sends unbind
                // type 1 when the account is bound.
                if (isChecked)
                    thrAuth(Wechat.Name);
                else if (bean != null && bean.getIswx() == 1) //解绑
                    unbind(1);
            }
        });
    }

    /**
     * Requests the bind state and chooses between the content panel and the error panel. A reply
     * whose data is null shows the error panel. A failed request only shows a toast and leaves the
     * panels as they were, which on first load means both stay hidden.
     */
    private void isBind() {

        ApiManager.isBindWx(new OnRequestSubscribe<BaseBean<IsBindWxBean>>() {
            @Override
            public void onSuccess(BaseBean<IsBindWxBean> data) {
                bean = data.getData();
                if (bean != null) {
                    llErro.setVisibility(View.GONE);
                    llContent.setVisibility(View.VISIBLE);
                    refresh(bean);
                } else {
                    llErro.setVisibility(View.VISIBLE);
                    llContent.setVisibility(View.GONE);
                }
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

    /**
     * Paints one IsBindWxBean, where a value of 1 means bound. For example, getIsmobile() of 0
     * gives black text 未绑定 with no icon. A value of 1 gives green 已绑定 with the green icon on the
     * left.
     */
    private void refresh(IsBindWxBean bean) {
        //手机绑定
        tvPhoneSta.setTextColor(bean.getIsmobile() == 1 ? getResources().getColor(R.color.green) :
                getResources().getColor(R.color.black_333));
        tvPhoneSta.setText(bean.getIsmobile() == 1 ? "已绑定" : "未绑定");
        if (bean.getIsmobile() == 1) {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_bingding_yes_green);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are
            // first set to its minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvPhoneSta.setCompoundDrawables(drawable, null, null, null);
        } else
            tvPhoneSta.setCompoundDrawables(null, null, null, null);
        //微信绑定
        tvWeixinSta.setChecked(bean.getIswx() == 1);

    }

    /**
     * Reads the WeChat user info and sends its unionid to the server. Failure, cancel and a missing
     * unionid turn the switch back off with a message.
     */
    private void thrAuth(String plat) {
        JShareInterface.getUserInfo(plat, new AuthListener() {
            @Override
            public void onComplete(Platform platform, int action, BaseResponseInfo baseResponseInfo) {
                // Only action 8 is handled. Any other action, or a response that is not a
                // UserInfo, neither binds nor turns the switch back off.
                switch (action) {
                    // 获取用户信息
                    case 8:
                        if (baseResponseInfo instanceof UserInfo) {
                            String originData = (baseResponseInfo).getOriginData();
                            try {
                                // getString throws if "unionid" is absent. The catch below then
                                // logs it and turns the switch back off, and no bind request is sent.
                                String openid = new JSONObject(originData).getString("unionid");
                                if (openid != null && !openid.equals("")) {
                                    final String finalOpenid = openid;
                                    // The dialog and the bind request are posted with
                                    // runOnUiThread, so they run on the main thread whatever
                                    // thread delivers this callback.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showProgress();
                                            // The server receives the unionid as the WeChat
                                            // account to bind to this user.
                                            ApiManager.bindWx(finalOpenid, new OnRequestSubscribe<BaseBean>() {
                                                @Override
                                                public void onSuccess(BaseBean data) {
                                                    // Marked bound at once; the reload then makes the switch match the server.
                                                    bean.setIswx(1);
                                                    isBind();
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

                                        }
                                    });
                                } else {
                                    authFailed();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                authFailed();
                            }

                        }
                        break;
                }
            }

            @Override
            public void onError(Platform platform, int i, int i1, Throwable throwable) {
                authFailed();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                authFailed();
            }
        });
    }

    /**
     * Turns the switch back off and tells the user that WeChat authorization did not bind.
     */
    private void authFailed() {
        // Posted to the main thread because it is called from the share SDK callbacks, including
        // the JSON path inside them.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvWeixinSta.setChecked(false);
                NToast.show("微信授权失败");
            }
        });
    }

    /**
     * Sends an unbind request for the given type; the switch passes 1. On success it reloads the
     * state. No progress dialog is opened here, so onFinished has nothing to close. On error only
     * a toast appears, and the switch stays off.
     */
    private void unbind(int type) {

        ApiManager.unbindAccount(type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                isBind();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {

            }
        });

    }
}
