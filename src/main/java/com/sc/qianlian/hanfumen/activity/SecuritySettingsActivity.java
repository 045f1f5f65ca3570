/*
 * Wires four rows of the account-security layout to other screens. Two rows open
 * UpBindingPhoneActivity, plain for the phone and with type 1 for the pay password, and one row
 * opens AccountBindingActivity. The real-name row first asks the server for the current
 * verification state through ApiManager.tureNameInfo, then picks the screen from that state's
 * type. A progress indicator is shown while the request runs.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.bean.TureNameInfoBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.NToast;

/**
 * Account security: rows leading to changing the phone number, setting the pay password,
 * real-name verification and account binding.
 */
public class SecuritySettingsActivity extends BaseActivity {

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_widgets_security_settings);
    }

    @Override
    protected void initView() {
        setTitle("账户安全");
        setBack();
        ll_parent.findViewById(R.id.tv_widgets_change_phone).setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // No "type" extra is sent here, and that is what separates changing the phone from
                // the pay-password flow below.
                startActivity(new Intent(SecuritySettingsActivity.this, UpBindingPhoneActivity.class));
            }
        });
        ll_parent.findViewById(R.id.tv_widgets_pay_pwd).setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // type 1: the same two screens set the pay password
                Intent intent = new Intent(SecuritySettingsActivity.this, UpBindingPhoneActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        ll_parent.findViewById(R.id.tv_widgets_true_name).setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                trueName();
            }
        });
        ll_parent.findViewById(R.id.tv_widgets_binding).setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                startActivity(new Intent(SecuritySettingsActivity.this, AccountBindingActivity.class));
            }
        });
    }

    /**
     * As the settings screen's real-name row: nothing submitted yet (type 0) opens the input
     * screen, types 1 to 3 open the status screen.
     */
    private void trueName() {
        // Shown before the request and hidden only in onFinished, so it stays up until the server
        // answers or the request fails.
        showProgress();
        ApiManager.tureNameInfo(new OnRequestSubscribe<BaseBean<TureNameInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<TureNameInfoBean> data) {
                int type = data.getData().getType();
                // Example: type 0 opens InputTrueNameActivity with type 1 and the fetched bean;
                // type 2 opens RzInfoActivity; a type such as 4 or -1 opens nothing, and the user
                // only sees the progress indicator close.
                if (type == 0) {
                    Intent intent = new Intent(SecuritySettingsActivity.this, InputTrueNameActivity.class);
                    intent.putExtra("type", 1);
                    // The bean just fetched goes along as an extra, so the next screen gets the
                    // current state with it.
                    intent.putExtra("bean", data.getData());
                    startActivity(intent);
                } else if (type >= 1 && type <= 3) {
                    Intent intent = new Intent(SecuritySettingsActivity.this, RzInfoActivity.class);
                    intent.putExtra("bean", data.getData());
                    startActivity(intent);
                }
            }

            @Override
            public void onError(Exception ex) {
                // Failures go to NToast.parsingException and leave the user on this screen.
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }
}
