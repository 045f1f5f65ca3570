/*
 * Shows a web page inside an AgentWeb view, with share, refresh and contact actions around it. The
 * launching intent supplies the url, an optional title, user_code, a ZiShuBean and an
 * isContactService flag; without a url the screen closes at once. initUrl builds the web view into
 * parent and registers a JavaScript object whose callbacks let the page ask for sharing or for
 * opening other screens. The lifecycle overrides pass pause, resume and destroy on to the web view
 * once it exists.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.bean.H5ShareBean;
import com.sc.qianlian.hanfumen.bean.InteractionBean;
import com.sc.qianlian.hanfumen.bean.ZiShuBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.util.AdUtil;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.ShareUtils;
import com.sc.qianlian.hanfumen.weiget.AndroidInterfaceWeb;

public class H5Activity extends BaseActivity {

    @Bind(R.id.parent)
    LinearLayout parent;
    @Bind(R.id.tv_refresh)
    TextView tvRefresh;
    @Bind(R.id.ll_erro)
    LinearLayout llErro;
    @Bind(R.id.rl_msg)
    RelativeLayout rlMsg;
    @Bind(R.id.rl_call)
    RelativeLayout rlCall;
    @Bind(R.id.ll_contact)
    LinearLayout llContact;

    private AgentWeb mAgentWeb;
    private String url;
    private String user_code;
    private ZiShuBean bean;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_read_me);
        // Views are bound before initView runs because it touches llErro, llContact and parent
        // straight away.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        llErro.setVisibility(View.GONE);
        url = getIntent().getStringExtra("url");
        user_code = getIntent().getStringExtra("user_code");
        bean = getIntent().getParcelableExtra("bean");

        // The contact bar is hidden unless the intent sets isContactService to true.
        llContact.setVisibility(getIntent().getBooleanExtra("isContactService", false) ? View.VISIBLE : View.GONE);
        // A null or empty url closes the activity and shows a toast; finish does not return early,
        // so the toast still runs, and no web view or click handler is set up.
        if (url == null || url.equals("")) {
            finish();
            NToast.show("抱歉，获取信息出错！");
        } else {
            iv_right.setImageResource(R.mipmap.icon_w_share);
            iv_right.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    ShareUtils.getShareContent(parent, H5Activity.this, null, -1, 1210, url);
                }
            });

            // A view keeps only one click listener, so when user_code is present this one replaces
            // the url-based share set above.
            if (user_code != null && !user_code.equals("")) {
                iv_right.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View view) {
                        ShareUtils.getShareContent(parent, H5Activity.this, user_code, -1, 1120, null);
                    }
                });
            }

            setBack();
            setTitle(getIntent().getStringExtra("title"));
            initUrl();

            setClick();
        }
    }

    private void setClick() {
        rlCall.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                callUser();
            }
        });
        tvRefresh.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                initUrl();
            }
        });
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the seller number comes from
     * the ZiShuBean passed in the intent, and a missing or empty number gives a toast instead.
     */
    private void callUser() {
        if (bean != null && bean.getSell_mobile() != null && !bean.getSell_mobile().equals("")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getSell_mobile()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            NToast.show("未公开联系方式");
        }
    }

    /**
     * Each call, including each tap on tvRefresh, builds a new AgentWeb in parent, loads url and
     * replaces mAgentWeb, so the lifecycle methods act on the latest instance.
     */
    private void initUrl() {
        llErro.setVisibility(View.GONE);

        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(parent, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(url);

        // The page reaches the registered object under the name android; the callbacks receive
        // JSON text that Gson parses into H5ShareBean or InteractionBean.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterfaceWeb(mAgentWeb, this, new AndroidInterfaceWeb.WebJsInterfaceCallback() {
            @Override
            public void doShare(String json) {
                H5ShareBean h5ShareBean = new Gson().fromJson(json, H5ShareBean.class);
                ShareUtils.getShareContent(parent, H5Activity.this, h5ShareBean.getCode(), h5ShareBean.getId(), h5ShareBean
                        .getType(), null);
            }

            @Override
            public void doOpen(String json) {
                InteractionBean bean = new Gson().fromJson(json, InteractionBean.class);

                // An is_commodity_Invalid value of 4 opens NotAliveActivity with the intenttype;
                // any other value hands the id and type to AdUtil.dealAd for routing.
                if (bean.getIs_commodity_Invalid() == 4) {
                    Intent intent = new Intent(H5Activity.this, NotAliveActivity.class);
                    intent.putExtra("intenttype", bean.getIntenttype());
                    startActivity(intent);
                } else {
                    AdUtil.IntentBean intentBean = new AdUtil.IntentBean();
                    intentBean.setId(bean.getId());
                    AdUtil.dealAd(H5Activity.this, bean.getType(), intentBean);
                }
            }

            @Override
            public void doCare(int type) {

            }
        }));
    }

    /**
     * mAgentWeb stays null when the url was missing, hence the checks in these three callbacks.
     */
    @Override
    protected void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }
}
