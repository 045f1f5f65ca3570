/*
 * Shows a shop's detail page: a header fragment above five tabbed fragments, all keyed by the shop
 * id from the launching intent, plus bottom actions to chat, follow or unfollow, and dial a
 * number. initView reads the id, builds the fragment stack through createView, and wires the click
 * handlers. The error overlay is shown or hidden by EventBus events that reach receiveEvent. The
 * public contact and follow fields are read only when the user taps, so they must already hold
 * values by then. The EventBus registration in onActivityCreate is paired with the unregistration
 * in onDestroy.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.base.multistage.bean.FragmentAndNavigationBean;
import com.sc.qianlian.hanfumen.base.multistage.bean.HeadTitleFragmentAndListenerBean;
import com.sc.qianlian.hanfumen.base.multistage.bean.MultistageTandemBean;
import com.sc.qianlian.hanfumen.base.multistage.fragment.MultistageTandemFragment;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.fragment.ShopActivityFragment;
import com.sc.qianlian.hanfumen.fragment.ShopDetailsHeadFragment;
import com.sc.qianlian.hanfumen.fragment.ShopDynamicFragment;
import com.sc.qianlian.hanfumen.fragment.ShopHanLiFragment;
import com.sc.qianlian.hanfumen.fragment.ShopMarketFragment;
import com.sc.qianlian.hanfumen.fragment.ShopVideoFragment;
import com.sc.qianlian.hanfumen.manager.IntentManage;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.util.LoginUtil;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.SafeUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopDetailsActivity extends BaseActivity {

    /**
     * Shop id from the intent extra "id", or -1 when the extra is absent; it goes unchanged to
     * every fragment and to the follow request.
     */
    private int id;
    @Bind(R.id.tv_refresh)
    TextView tvRefresh;
    @Bind(R.id.load_erro_view)
    RelativeLayout loadErroView;
    @Bind(R.id.frame)
    FrameLayout frame;
    @Bind(R.id.ll_erro)
    LinearLayout llErro;
    @Bind(R.id.tv_care)
    TextView tvCare;
    @Bind(R.id.ll_care)
    LinearLayout llCare;
    @Bind(R.id.ll_msg)
    LinearLayout llMsg;
    @Bind(R.id.line3)
    View line3;
    @Bind(R.id.ll_readme)
    LinearLayout llReadme;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * Contact data read by the chat and dial handlers; these fields start null and nothing in this
     * class assigns them.
     */
    public String mobile;
    public String nickname;
    public String tutor_im;
    public String head;
    public int userid;
    /**
     * Follow state: 1 means followed, 0 not followed, and -1 unknown, in which case the follow
     * button does nothing. careUser overwrites it after a successful request. user_type is passed
     * to careTutor as it stands, including -1.
     */
    public int isCare = -1;
    public int user_type = -1;

    @Override
    protected void initView() {
        // Must be read before createView, because each fragment takes the id when it is created.
        id = getIntent().getIntExtra("id", -1);
        title_bar.setVisibility(View.GONE);
        // The retry button rebuilds the whole fragment stack instead of reloading a single tab.
        tvRefresh.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                createView();
            }
        });
        // Starts hidden; only receiveEvent makes it visible again.
        loadErroView.setVisibility(View.GONE);
        createView();
        llMsg.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Logged-in users open a chat only when nickname, tutor_im and head all pass
                // SafeUtil.isStrSafe; otherwise a failure toast is shown. Logged-out users are
                // sent to login instead.
                if (LoginUtil.isLogin()) {
                    if (SafeUtil.isStrSafe(nickname) && SafeUtil.isStrSafe(tutor_im) &&
                            SafeUtil.isStrSafe(head)) {
                        IntentManage.startChatActivity(ShopDetailsActivity.this, nickname, userid,
                                head, tutor_im);
                    } else {
                        NToast.show("用户信息获取失败");
                    }
                } else {
                    IntentManage.startLoginActivity(ShopDetailsActivity.this);
                }
            }
        });
        llCare.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                if (LoginUtil.isLogin()) {
                    // With isCare at -1 the tap is silently ignored.
                    if (isCare != -1) {
                        // Requests the opposite of the current state: isCare 1 sends type 0, and
                        // isCare 0 sends type 1.
                        int type = isCare == 1 ? 0 : 1;//0:取消关注 1:关注
                        careUser(type, user_type);
                    }
                } else {
                    IntentManage.startLoginActivity(ShopDetailsActivity.this);
                }
            }
        });
        llReadme.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                if (LoginUtil.isLogin()) {
                    // Only the confirm action dials: it calls callUser and then dismisses
                    // askDialog.
                    showDialog("是否拨打电话？", "确认", "", new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            callUser();
                            askDialog.dismiss();
                        }
                    });
                } else {
                    IntentManage.startLoginActivity(ShopDetailsActivity.this);
                }
            }
        });

    }


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_classvideo_layout);
        EventBusUtil.register(this);

    }


    /**
     * Runs once from initView and again on every retry tap. Each run clears the frame and adds a
     * new MultistageTandemFragment built from a header fragment and five tab fragments.
     */
    private void createView() {
        // Clears the frame's child views before the new fragment is added.
        frame.removeAllViews();

        ArrayList<FragmentAndNavigationBean> navigationBeans = new ArrayList<>();
        // Each tab fragment receives the shop id and a fixed number from 1 to 5 in tab order.
        navigationBeans.add(FragmentAndNavigationBean.create("活动", ShopActivityFragment.create(id,
                1)));

        navigationBeans.add(FragmentAndNavigationBean.create("汉礼", ShopHanLiFragment.create(id, 2)));

        navigationBeans.add(FragmentAndNavigationBean.create("商品", ShopMarketFragment.create(id,
                3)));

        navigationBeans.add(FragmentAndNavigationBean.create("视频", ShopVideoFragment.create(id, 4)));

        navigationBeans.add(FragmentAndNavigationBean.create("说说", ShopDynamicFragment.create(id,
                5)));
        MultistageTandemBean tandemBean = new MultistageTandemBean().setTitleBean
                (HeadTitleFragmentAndListenerBean.create(ShopDetailsHeadFragment.create(id)))
                .setNavigationBeans(navigationBeans);

        MultistageTandemFragment multistageTandemFragment = MultistageTandemFragment.create
                (tandemBean);
        // The tag is the fragment class's toString. commit only schedules the transaction, so the
        // fragment attaches later on the main thread.
        getSupportFragmentManager().beginTransaction().add(R.id.frame,
                multistageTandemFragment, MultistageTandemFragment.class.toString()).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    /**
     * Delivered on the main thread because the handler changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        if (entity != null) {
            try {
                int code = entity.getCode();
                // Code 17895701 shows the error overlay and 17895702 hides it. Any other code, and
                // any exception thrown while handling, leaves the view unchanged.
                switch (code) {
                    case 17895701:
                        loadErroView.setVisibility(View.VISIBLE);
                        break;
                    case 17895702:
                        loadErroView.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sends the follow (type 1) or unfollow (type 0) request for this shop id. The button changes
     * only when the server succeeds; on error NToast reports it and isCare stays as it was.
     */
    private void careUser(final int type, int user_type) {
        ApiManager.careTutor(id, user_type, type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                // After following, the label switches to the unfollow text and the icon is
                // removed. After unfollowing, the follow text returns with the add-user icon on
                // the left.
                if (type == 1) {
                    isCare = 1;
                    tvCare.setText("取消关注");
                    tvCare.setCompoundDrawables(null, null, null, null);
                } else {
                    isCare = 0;
                    tvCare.setText("关注");
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_add_user);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());//必须设置图片大小，否则不显示
                    tvCare.setCompoundDrawables(drawable, null, null, null);
                }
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

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, for example "tel:12345"; the
     * user still has to place the call. A null or empty mobile shows a toast instead.
     */
    private void callUser() {
        if (mobile != null && !mobile.equals("")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            NToast.show("未公开联系方式");
        }
    }
}
