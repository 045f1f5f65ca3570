/*
 * Presents the settings menu: most rows open another screen, the verification row first asks the
 * server for the user's real-name status, and the logout text signs the user out. getTureNameInfo
 * sends that request behind a progress indicator and routes by the returned type, sending type 0
 * to the entry form and types 1 to 3 to RzInfoActivity with the same bean. Logout clears local
 * state through LogoutHelper before the chat client signs out, and only a successful chat logout
 * moves on to the login screen.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.bean.TureNameInfoBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.util.LogoutHelper;
import com.sc.qianlian.hanfumen.util.NToast;

public class SettingActivity extends BaseActivity {
    @Bind(R.id.rl_address)
    RelativeLayout rlAddress;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.rl_data)
    RelativeLayout rlData;
    @Bind(R.id.rl_rz)
    RelativeLayout rlRz;
    @Bind(R.id.rl_bind)
    RelativeLayout rlBind;
    @Bind(R.id.rl_setting)
    RelativeLayout rlSetting;
    @Bind(R.id.rl_about)
    RelativeLayout rlAbout;
    @Bind(R.id.tv_out)
    TextView tvOut;
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void initView() {
        setTitle("设置");
        setBack();
        rlAddress.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                Intent intent = new Intent(SettingActivity.this, AddressActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
            }
        });
        rlData.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                startActivity(new Intent(SettingActivity.this,PersonalDataActivity.class));
            }
        });
        rlAbout.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                Intent intent = new Intent(SettingActivity.this,AboutUsActivity.class);
                startActivity(intent);
            }
        });
        rlRz.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // The row does not open a screen directly; which one opens depends on the server's
                // answer in getTureNameInfo.
                getTureNameInfo();
            }
        });
        rlBind.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                Intent intent = new Intent(SettingActivity.this,AccountBindingActivity.class);
                startActivity(intent);
            }
        });
        rlSetting.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                Intent intent = new Intent(SettingActivity.this,SecuritySettingsActivity.class);
                startActivity(intent);
            }
        });

        tvOut.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(final View v) {
                // Built before logging out and declared final so the chat callback can start it
                // later.
                final Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                // Local logout runs first, before the chat logout is even started, so it has
                // already happened whatever result the chat client reports.
                LogoutHelper.logout();
                EMClient.getInstance().logout(false, new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        // Posts an Event with a fixed code through EventBusUtil before the login
                        // screen opens and this one finishes.
                        EventBusUtil.sendEvent(new Event<>(17895717));
                        startActivity(intent);
                        finish();

                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }

                    @Override
                    public void onError(int code, String message) {
                        // On failure only a log line is written: the user stays on this screen,
                        // though LogoutHelper has already run.
                        NToast.log("logout error " + code + " - " + message);
                    }
                });
            }
        });
    }
    /**
     * 实名认证详情
     */
    private void getTureNameInfo() {
        showProgress();
        ApiManager.tureNameInfo(new OnRequestSubscribe<BaseBean<TureNameInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<TureNameInfoBean> data) {
                // Type 0 opens InputTrueNameActivity with type extra 1 for a first submission,
                // whereas RzInfoActivity reopens the same form with type extra 2.
                if (data.getData().getType()==0){
                    Intent intent = new Intent(SettingActivity.this, InputTrueNameActivity.class);
                    intent.putExtra("type",1);
                    intent.putExtra("bean",data.getData());
                    startActivity(intent);
                }else if (data.getData().getType()==1) {
                    Intent intent = new Intent(SettingActivity.this, RzInfoActivity.class);
                    intent.putExtra("bean",data.getData());
                    startActivity(intent);
                }else if (data.getData().getType()==2) {
                    Intent intent = new Intent(SettingActivity.this, RzInfoActivity.class);
                    intent.putExtra("bean",data.getData());
                    startActivity(intent);
                }else if (data.getData().getType()==3) {
                    Intent intent = new Intent(SettingActivity.this, RzInfoActivity.class);
                    intent.putExtra("bean",data.getData());
                    startActivity(intent);
                }
            }

            @Override
            public void onError(Exception ex) {
                // Request failures go to NToast.parsingException and no screen is opened.
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // Hides the progress indicator shown at the start of getTureNameInfo.
                dismissProgress();
            }
        });
    }
}
