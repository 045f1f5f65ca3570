/*
 * Signs a user in by phone number plus SMS code or through WeChat, then saves the returned session
 * and profile in shared preferences and signs in to the chat service. Both paths fill the same
 * fields (mobile, code, token, profile data, login_type) and then call login, which sends them to
 * the server. A WeChat account without a bound phone is sent to a binding screen instead. An event
 * with code 17895747 makes login run again, and a line of terms text holds two tappable spans that
 * fetch and open an agreement page.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jiguang.share.android.model.UserInfo;
import cn.jiguang.share.wechat.Wechat;
import cn.jpush.android.api.JPushInterface;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.bean.LoginBean;
import com.sc.qianlian.hanfumen.bean.ZiShuBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.manager.IntentManage;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.util.JGStatsConfig;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.SMSCodeUtil;
import com.sc.qianlian.hanfumen.util.SPUtil;
import com.sc.qianlian.hanfumen.weiget.AndroidAdjustResizeBugFix;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {


    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.ed_phone)
    EditText edPhone;
    @Bind(R.id.iv_del)
    ImageView ivDel;
    @Bind(R.id.ed_yzm)
    EditText edYzm;
    @Bind(R.id.tv_getcode)
    TextView tvGetcode;
    @Bind(R.id.bt_login)
    Button btLogin;
    @Bind(R.id.qq)
    TextView qq;
    @Bind(R.id.iv_weixin)
    ImageView ivWeixin;
    @Bind(R.id.tv_aguree)
    TextView tvAguree;

    /**
     * Passed unchanged to sendYzm together with type_r; this class never changes either value.
     */
    private int type = 1;
    private int type_r = -1;
    private String mobile;
    private String code;
    private String token;
    private int login_type = 1;//1手机号登录   2微信登录
    private int MSG_USERID_FOUND = 3666;
    /**
     * Stays -1 until a WeChat profile supplies it, and login sends it on both paths.
     */
    private int sex = -1;
    private String head;
    private String nickname;
    private String thirdSystemId;
    /**
     * True on the WeChat path; it decides whether login's success handler checks for a bound
     * phone.
     */
    private boolean isThrLogin;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);

        // Paired with the unregister in onDestroy; without it receiveEvent would never get event
        // code 17895747.
        EventBusUtil.register(this);
    }

    @Override
    protected void initView() {
        AndroidAdjustResizeBugFix.assistActivity(this);

        // The span ranges index this 20-character text: 7 to 13 covers 《用户协议》 (characters 7–12)
        // and 14 to 20 covers 《隐私政策》 (characters 14–19), so changing the wording means recounting
        // both ranges.
        SpannableString builder=new SpannableString("登录即表示同意《用户协议》和《隐私政策》");
        builder.setSpan(new Clickable(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentH5(1);
            }
        }),7,13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//setSpan如果是输入文本{Spanned.SPAN_EXCLUSIVE_EXCLUSIVE：前后不包括；Spanned.SPAN_EXCLUSIVE_INCLUSIVE：前不包括后包括；Spanned.SPAN_INCLUSIVE_EXCLUSIVE：前包括后不包括；Spanned.SPAN_INCLUSIVE_INCLUSIVE：前后都包括；}
        builder.setSpan(new Clickable(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentH5(2);
            }
        }),14,20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the colour that would otherwise flash on a tapped span,
        // and LinkMovementMethod below is what routes taps on the TextView to the spans' onClick.
        tvAguree.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tvAguree.setText(builder);
        tvAguree.setMovementMethod(LinkMovementMethod.getInstance());

        title_bar.setVisibility(View.GONE);
        // Alpha is only a visual hint; the button stays clickable whatever the inputs hold.
        btLogin.setAlpha(0.7f);
        ivClose.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                finish();
            }
        });
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edPhone.setText("");
            }
        });
        tvGetcode.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Focus moves to the code field as soon as a code is asked for, even when the
                // request is then skipped or fails.
                edYzm.requestFocus();
                edYzm.setFocusable(true);
                edYzm.setFocusableInTouchMode(true);
                getYZM();
            }
        });

        edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher reacts only to its own field: typing an 11-character phone gives
                // full opacity even if the code field is empty, and a later edit to the code field
                // can set it back to 0.7.
                if (edPhone.getText().toString().toCharArray().length == 11) {
                    btLogin.setAlpha(1f);
                } else {
                    btLogin.setAlpha(.7f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edYzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edYzm.getText().toString().toCharArray().length == 6) {
                    btLogin.setAlpha(1f);
                } else {
                    btLogin.setAlpha(.7f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ivWeixin.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Set before the request so that login's success handler takes the phone-binding
                // branch.
                isThrLogin = true;
                login_type = 2;
                thrLogoin();
            }
        });

    }
    private void thrLogoin() {
        // login is posted to the UI thread below because it shows a progress dialog and can start
        // an activity.
        JShareInterface.getUserInfo(Wechat.Name, new AuthListener() {
            @Override
            public void onComplete(Platform platform, int action, BaseResponseInfo data) {

                switch (action) {
                    case 8: // user info fetched
                        if (data instanceof UserInfo) {
                            String originData = data.getOriginData();
                            try {
                                // getString and getInt throw JSONException when a key is absent;
                                // the catch below only logs it, and no login happens.
                                JSONObject jsonObject = new JSONObject(originData);
                                thirdSystemId =  jsonObject.getString("unionid");
                                head = jsonObject.getString("headimgurl");
                                nickname=jsonObject.getString("nickname");
                                sex=jsonObject.getInt("sex");
                                // The WeChat path has no phone, code or SMS token, so these are
                                // set to empty strings and values from an earlier phone attempt
                                // stay out of the request.
                                token = "";
                                mobile = "";
                                code = "";
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        login();
                                    }
                                });

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    default:
                        break;

                }

            }

            @Override
            public void onError(Platform platform, int action, int errorCode, Throwable error) {

            }

            @Override
            public void onCancel(Platform platform, int action) {

            }
        });
    }

    private void getYZM() {
        // Only an empty field stops here; any other text, even text shorter than 11 characters, is
        // sent to the server as it is.
        mobile = edPhone.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            NToast.show("您的手机号不正确，请检查一下再尝试~");
            return;
        }
        showProgress();
        ApiManager.sendYzm(mobile, type, type_r, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                SMSCodeUtil.check(1, false);
                SMSCodeUtil.startCountdown(tvGetcode, -1);
                NToast.show(data.getMessage());
                // The token returned with the code is kept in the field and also saved under
                // login_token, where onViewClicked reads it back, so a code must be requested
                // before phone login can send a matching token.
                token = (String) data.getData();
                SPUtil.put("login_token", token);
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

    private void login() {
        // Every argument except registrationID comes from fields set earlier by onViewClicked,
        // thrLogoin or a previous run, so callers must fill those fields first.
        String registrationID = JPushInterface.getRegistrationID(getApplicationContext());
        showProgress();
        ApiManager.login(code, head, mobile, nickname, registrationID,sex,thirdSystemId,token, login_type, new OnRequestSubscribe<BaseBean<LoginBean>>() {

            @Override
            public void onSuccess(BaseBean<LoginBean> data) {
                // userid and token are saved before branching, so they are stored even when the
                // user is sent to bind a phone instead of finishing login.
                SPUtil.put("userid", data.getData().getUserinfo().getUserid());
                SPUtil.put("token", data.getData().getToken().getToken());
                if (!isThrLogin) {
                    loginSuccess(data.getData(), mobile);
                } else {
                    // A WeChat account whose ismobile is 1 finishes login here. Any other value
                    // sets the isthrlogin preference to true and opens the binding screen with
                    // type 2 and isLogin true.
                    if (data.getData().getUserinfo().getIsmobile() == 1) {
                        loginSuccess(data.getData(), mobile);
                    } else {//未绑定手机号 下一步操作
                        SPUtil.put("isthrlogin",true);
                        Intent intent = new Intent(LoginActivity.this, UpBindingPhoneNextActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("isLogin",true);
                        startActivityForResult(intent, 987);
                    }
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


    private void loginSuccess(LoginBean loginBean, String mobile) {
        SPUtil.put("isthrlogin",false);
        // Here userid comes from the token object and overwrites the value that login saved from
        // userinfo.
        SPUtil.put("userid", loginBean.getToken().getUserid());
        SPUtil.put("token", loginBean.getToken().getToken());
        SPUtil.put("username", loginBean.getUserinfo().getNickname());
        SPUtil.put("is_payword", loginBean.getUserinfo().getIs_payword());
        SPUtil.put("userhead", loginBean.getUserinfo().getHead());
        SPUtil.put("mobile", mobile);
        SPUtil.put("userim", loginBean.getUserinfo().getIm_username());
        SPUtil.put("userimpwd", loginBean.getUserinfo().getIm_password());

        // finish only schedules the activity to close, so the calls below still run, including the
        // chat sign-in whose callback uses this activity's runOnUiThread.
        finish();
        EventBusUtil.sendEvent(new Event< >(17895714));
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("login", "android user login");
        JGStatsConfig.getInstance().onLoginEvent(this, eventMap);
        // Chat sign-in uses the IM credentials just saved; conversations are loaded and event
        // 17895753 is posted only when it succeeds.
        EMClient.getInstance().login(loginBean.getUserinfo().getIm_username(), loginBean.getUserinfo().getIm_password(), new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EMClient.getInstance().chatManager().loadAllConversations();
                        EventBusUtil.sendEvent(new Event< >(17895753));
                    }
                });

            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    @OnClick(R.id.bt_login)
    public void onViewClicked(View view) {

        // Only the login button is handled: it switches to phone login and reads the number, the
        // code and the saved SMS token before calling login.
        switch (view.getId()) {
            case R.id.bt_login:
                login_type = 1;
                mobile = edPhone.getText().toString();
                code = edYzm.getText().toString();
                // Reads the value that getYZM saved under login_token.
                token = (String) SPUtil.get("login_token", SPUtil.Type.STR);
                isThrLogin = false;
                login();
                break;

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        // Only code 17895747 does anything: it clears isThrLogin and runs login again with the
        // fields as they stand, so a success goes straight to loginSuccess. Other codes and any
        // exception are ignored.
        if (entity != null) {
            try {
                int entityCode = entity.getCode();
                switch (entityCode) {
                    case 17895747:
                        isThrLogin = false;
                        login();

                        break;
                }
            } catch (Exception e) {

            }
        }
    }


    /**
     * Forwards taps to the given listener and draws its text green. Because updateDrawState does
     * not call the default drawing, no link underline is applied.
     */
    class Clickable extends ClickableSpan {

        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener listener) {
            mListener = listener;

        }

        @Override
        public void onClick(View widget) {

            mListener.onClick(widget);

        }

        @Override
        public void updateDrawState(TextPaint ds) {//改变颜色

            ds.setColor(getResources().getColor(R.color.green));

        }

    }
    /**
     * type 1 selects the user agreement title and 2 the privacy policy. The page URL comes from
     * the server response, and onFinished closes the progress dialog whether the request succeeds
     * or fails.
     */
    private void intentH5(int type){
        showProgress();
        ApiManager.aboutUsIntent(type, new OnRequestSubscribe<BaseBean<ZiShuBean>>() {
            @Override
            public void onSuccess(BaseBean<ZiShuBean> data) {
                IntentManage.startH5Activity(LoginActivity.this,data.getData().getUrl(),type==1?"用户协议":"隐私政策",false);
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
