/*
 * Shows the app version and two rows that open web pages. initView fills the version label from
 * the package info, and wires the first two rows to intentH5 with types 1 and 2. intentH5 asks
 * ApiManager.aboutUsIntent for the page address of that type and opens it with
 * IntentManage.startH5Activity under a matching title. A progress dialog stays up while the
 * request runs.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.bean.ZiShuBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.manager.IntentManage;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.NToast;

public class AboutUsActivity extends BaseActivity {
    @Bind(R.id.iv_logo)
    ImageView ivLogo;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.rv_1)
    RelativeLayout rv1;
    @Bind(R.id.rv_2)
    RelativeLayout rv2;
    @Bind(R.id.rv_3)
    RelativeLayout rv3;
    @Bind(R.id.qq1)
    TextView qq1;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about_us);
    }

    @Override
    protected void initView() {
        setTitle("关于我们");
        setBack();
        // For example, versionName 1.2.0 shows as V1.2.0. If the package lookup fails,
        // getVersionName returns "" and the label reads just V.
        tvVersion.setText("V" + getVersionName(this));

        rv1.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                intentH5(1);
            }
        });
        rv2.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                intentH5(2);

            }
        });

    }


    /**
     * Reads versionName from this app's own package. A NameNotFoundException is logged, and the
     * method then returns the empty default.
     */
    private String getVersionName(Context ctx) {
        // 获取packagemanager的实例
        PackageManager packageManager = ctx.getPackageManager();
        // getPackageName()是你当前类的包名
        PackageInfo packInfo = null;
        String version = "";
        try {
            packInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;

    }

    /**
     * 打开用户协议(type 1)或隐私政策页面
     */
    private void intentH5(final int type) {
        // This dialog is closed by dismissProgress in the request's onFinished.
        showProgress();

        ApiManager.aboutUsIntent(type, new OnRequestSubscribe<BaseBean<ZiShuBean>>() {
            @Override
            public void onSuccess(BaseBean<ZiShuBean> data) {
                // Any type other than 1 gets the privacy policy title, so type 2 and every other
                // value are treated alike.
                IntentManage.startH5Activity(AboutUsActivity.this, data.getData().getUrl(), (type == 1 ? "用户协议" : "隐私政策"));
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
