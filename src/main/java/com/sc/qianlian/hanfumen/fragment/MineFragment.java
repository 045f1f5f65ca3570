/*
 * Shows the user's profile page as a RecyclerView holding one delegate row. On startup and on
 * pull-to-refresh, getData fetches the profile, stores identity fields through SPUtil and rebinds
 * mineInfoDel with the result. The row's bindView fills in names and counts and wires click
 * listeners. Each of most of those listeners sends a signed-out user to LoginActivity and a
 * signed-in user to the matching screen. Event bus messages either fetch again or switch the row
 * back to its signed-out look. The three URL methods each show a loading dialog, fetch a web
 * address, open it in an H5 screen and check the dialog in onFinished.
 */
package com.sc.qianlian.hanfumen.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.activity.ActivityOrderListActivity;
import com.sc.qianlian.hanfumen.activity.CareListActivity;
import com.sc.qianlian.hanfumen.activity.FansListActivity;
import com.sc.qianlian.hanfumen.activity.HanLiOrderListActivity;
import com.sc.qianlian.hanfumen.activity.LoginActivity;
import com.sc.qianlian.hanfumen.activity.MarketOrderListActivity;
import com.sc.qianlian.hanfumen.activity.MyCollectsActivity;
import com.sc.qianlian.hanfumen.activity.MyDynamicActivity;
import com.sc.qianlian.hanfumen.activity.MyEvaluateActivity;
import com.sc.qianlian.hanfumen.activity.MyVideoActivity;
import com.sc.qianlian.hanfumen.activity.MyWalletActivity;
import com.sc.qianlian.hanfumen.activity.NewMineHomePageActivity;
import com.sc.qianlian.hanfumen.activity.PersonalDataActivity;
import com.sc.qianlian.hanfumen.activity.SettingActivity;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.LazyLoadFragment;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.bean.MineBean;
import com.sc.qianlian.hanfumen.bean.ZiShuBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.manager.IntentManage;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.LoginUtil;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.SPUtil;
import com.sc.qianlian.hanfumen.util.ShareUtils;
import com.sc.qianlian.hanfumen.util.WindowUtil;
import com.sc.qianlian.hanfumen.weiget.MyBottomRefreshFooter;
import com.sc.qianlian.hanfumen.weiget.MyTopRefreshHeader;
import com.sc.qianlian.hanfumen.weiget.dialog.LoadDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * State shared by the callbacks: baseAdapter and mineInfoDel are created once in initView and
 * reused by getData and receiveEvent, and bean holds the last successful profile.
 */
public class MineFragment extends LazyLoadFragment {

    @Bind(R.id.ll_bar2)
    LinearLayout llBar2;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Holds a single delegate, so the list always has exactly one row, the profile card.
     */
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<MineBean.UinfoBean> mineInfoDel;
    /**
     * Stays null until the first successful getData and keeps its last value when later calls fail
     * or return no data.
     */
    private MineBean bean;

    /**
     * The lazy-load hook does nothing here. Loading happens in initView and in the refresh
     * listener instead.
     */
    @Override
    protected void loadData() {

    }

    /**
     * Registering here means events can arrive as soon as the layout is requested. The matching
     * unregister is in onDestroyView.
     */
    @Override
    protected int initLayoutRes() {
        EventBusUtil.register(this);
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData() {

    }

    /**
     * Order matters here: initDel builds baseAdapter and mineInfoDel, and getData uses both, so it
     * must run before the first getData call.
     */
    @Override
    protected void initView() {
        // Pads the top bar by the status bar height so its content sits below the system bar.
        WindowUtil.addStatusBarHeight(getActivity(), llBar2);
        refreshLayout.setRefreshHeader(new MyTopRefreshHeader(getActivity()));
        refreshLayout.setRefreshFooter(new MyBottomRefreshFooter(getActivity()));
        // The refresh finishes at once instead of waiting for the request. The row updates later,
        // when getData's callback runs.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A signed-out pull only shows and closes the header, without any request.
                if (LoginUtil.isLogin()) {
                    getData();
                }
                refreshLayout.finishRefresh();
            }
        });
        // There is nothing to page, so load-more is closed immediately.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
            }
        });
        initDel();
        // When signed out, no request is made and the row keeps the empty UinfoBean injected by
        // createAdapter.
        if (LoginUtil.isLogin()) {
            getData();
        }
    }

    /**
     * Builds the delegate that inflates del_mine_user_info and fills it from a MineBean.UinfoBean.
     */
    private void initDel() {
        mineInfoDel = new CreateHolderDelegate<MineBean.UinfoBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_mine_user_info;
            }

            @Override
            protected BaseViewHolder onCreateHolder(final View view) {
                return new BaseViewHolder<MineBean.UinfoBean>(view) {
                    @Override
                    protected void bindView(final MineBean.UinfoBean bean) {
                        ImageView iv_head = view.findViewById(R.id.iv_head);
                        TextView tv_name = view.findViewById(R.id.tv_name);
                        TextView tv_tag = view.findViewById(R.id.tv_tag);
                        TextView tv_dynamic_num = view.findViewById(R.id.tv_dynamic_num);
                        TextView tv_care_num = view.findViewById(R.id.tv_care_num);
                        TextView tv_fans_num = view.findViewById(R.id.tv_fans_num);
                        TextView tv_collage_num = view.findViewById(R.id.tv_collage_num);
                        LinearLayout ll_1 = view.findViewById(R.id.ll_1);
                        LinearLayout ll_2 = view.findViewById(R.id.ll_2);
                        LinearLayout ll_3 = view.findViewById(R.id.ll_3);
                        LinearLayout ll_4 = view.findViewById(R.id.ll_4);
                        LinearLayout ll_dynamic = view.findViewById(R.id.ll_dynamic);
                        LinearLayout ll_care = view.findViewById(R.id.ll_care);
                        LinearLayout ll_fans = view.findViewById(R.id.ll_fans);
                        LinearLayout ll_collage = view.findViewById(R.id.ll_collage);
                        RelativeLayout rl_head = view.findViewById(R.id.rl_head);
                        RelativeLayout qq = view.findViewById(R.id.qq);
                        RelativeLayout rl_activity = view.findViewById(R.id.rl_activity);
                        RelativeLayout rl_hanli = view.findViewById(R.id.rl_hanli);
                        RelativeLayout rl_shop = view.findViewById(R.id.rl_shop);
                        RelativeLayout rl_in = view.findViewById(R.id.rl_in);
                        RelativeLayout rl_join = view.findViewById(R.id.rl_join);
                        RelativeLayout rl_back = view.findViewById(R.id.rl_back);
                        RelativeLayout rl_setting = view.findViewById(R.id.rl_setting);
                        // This listener is set outside the isNull branch, so the avatar area also
                        // responds in the placeholder state, where it leads to login.
                        rl_head.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (!LoginUtil.isLogin()) {
                                    view.getContext().startActivity(new Intent(view.getContext(), LoginActivity.class));
                                } else {
                                    view.getContext().startActivity(new Intent(view.getContext(), PersonalDataActivity.class));
                                }
                            }
                        });
                        // The flag is set to false by getData after a successful response and to
                        // true by the sign-out event in receiveEvent.
                        if (!bean.isNull()) {
                            // A null or empty nickname or signature leaves whatever text the view
                            // already holds.
                            if (bean.getNickname() != null && !bean.getNickname().equals("")) {
                                tv_name.setText(bean.getNickname() + "");
                            }
                            if (bean.getAutograph() != null && !bean.getAutograph().equals("")) {
                                tv_tag.setText(bean.getAutograph() + "");
                            }
                            // Concatenating with "" hands setText a String, whatever type the
                            // count getters return.
                            tv_fans_num.setText(bean.getFans() + "");
                            tv_care_num.setText(bean.getFollow() + "");
                            tv_dynamic_num.setText(bean.getDynamicNum() + "");
                            tv_collage_num.setText(bean.getCollection() + "");
                            // The avatar is loaded only for a non-empty head value. Otherwise the
                            // image already in the view stays.
                            if (bean.getHead() != null && !bean.getHead().equals("")) {
                                GlideLoad.GlideLoadCircleHead(bean.getHead(), iv_head);
                            }
                            // Listeners are attached only once data is present. Each one checks
                            // the login state again at click time, because that state can change
                            // after the bind.
                            qq.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    if (!LoginUtil.isLogin()) {
                                        view.getContext().startActivity(new Intent(view.getContext(), LoginActivity.class));
                                    } else {
                                        Intent intent = new Intent(view.getContext(), NewMineHomePageActivity.class);
                                        // The profile screen receives the bound user's id under
                                        // the extra key "user_id".
                                        intent.putExtra("user_id", bean.getUserid());
                                        view.getContext().startActivity(intent);
                                    }
                                }
                            });
                            ll_fans.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    if (!LoginUtil.isLogin()) {
                                        view.getContext().startActivity(new Intent(view.getContext(), LoginActivity.class));
                                    } else {
                                        view.getContext().startActivity(new Intent(view.getContext(), FansListActivity.class));
                                    }
                                }
                            });
                            ll_care.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    if (!LoginUtil.isLogin()) {
                                        view.getContext().startActivity(new Intent(view.getContext(), LoginActivity.class));
                                    } else {
                                        view.getContext().startActivity(new Intent(view.getContext(), CareListActivity.class));
                                    }
                                }
                            });
                            ll_collage.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    if (!LoginUtil.isLogin()) {
                                        view.getContext().startActivity(new Intent(view.getContext(), LoginActivity.class));
                                    } else {
                                        view.getContext().startActivity(new Intent(view.getContext(), MyCollectsActivity.class));
                                    }
                                }
                            });
                            ll_dynamic.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    if (!LoginUtil.isLogin()) {
                                        view.getContext().startActivity(new Intent(view.getContext(), LoginActivity.class));
                                    } else {
                                        view.getContext().startActivity(new Intent(view.getContext(), MyDynamicActivity.class));
                                    }
                                }
                            });
                            ll_1.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    if (!LoginUtil.isLogin()) {
                                        view.getContext().startActivity(new Intent(view.getContext(), LoginActivity.class));
                                    } else {
                                        view.getContext().startActivity(new Intent(view.getContext(), MyWalletActivity.class));
                                    }
                                }
                            });
                            ll_2.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    if (!LoginUtil.isLogin()) {
                                        view.getContext().startActivity(new Intent(view.getContext(), LoginActivity.class));
                                    } else {
                                        view.getContext().startActivity(new Intent(view.getContext(), MyVideoActivity.class));
                                    }
                                }
                            });
                            ll_3.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    if (!LoginUtil.isLogin()) {
                                        view.getContext().startActivity(new Intent(view.getContext(), LoginActivity.class));
                                    } else {
                                        view.getContext().startActivity(new Intent(view.getContext(), MyEvaluateActivity.class));
                                    }
                                }
                            });
                            // Sharing skips the login check. It reads usercode, which getData
                            // stored through SPUtil, and passes recycle as the anchor view.
                            ll_4.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    ShareUtils.getShareContent(recycle, getActivity(), (String) SPUtil.get("usercode", SPUtil.Type.STR), -1, 1200, null);
                                }
                            });
                            rl_activity.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    if (!LoginUtil.isLogin()) {
                                        view.getContext().startActivity(new Intent(view.getContext(), LoginActivity.class));
                                    } else {
                                        view.getContext().startActivity(new Intent(view.getContext(), ActivityOrderListActivity.class));
                                    }
                                }
                            });
                            rl_hanli.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    if (!LoginUtil.isLogin()) {
                                        view.getContext().startActivity(new Intent(view.getContext(), LoginActivity.class));
                                    } else {
                                        view.getContext().startActivity(new Intent(view.getContext(), HanLiOrderListActivity.class));
                                    }
                                }
                            });
                            rl_shop.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    if (!LoginUtil.isLogin()) {
                                        view.getContext().startActivity(new Intent(view.getContext(), LoginActivity.class));
                                    } else {
                                        view.getContext().startActivity(new Intent(view.getContext(), MarketOrderListActivity.class));
                                    }
                                }
                            });
                            // The two URL entries below have no login check and go straight to
                            // their network requests.
                            rl_in.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    getPartnerShipUrl();
                                }
                            });
                            rl_join.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    getMerChantEntryUrl();
                                }
                            });
                            // Feedback needs a signed-in user before the contact-service URL is
                            // requested.
                            rl_back.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    if (!LoginUtil.isLogin()) {
                                        view.getContext().startActivity(new Intent(view.getContext(), LoginActivity.class));
                                    } else {
                                        getContactServiceUrl();
                                    }
                                }
                            });
                            rl_setting.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    if (!LoginUtil.isLogin()) {
                                        view.getContext().startActivity(new Intent(view.getContext(), LoginActivity.class));
                                    } else {
                                        view.getContext().startActivity(new Intent(view.getContext(), SettingActivity.class));
                                    }
                                }
                            });
                        } else {
                            // Placeholder state: a placeholder avatar, a sign-in prompt, a fixed
                            // tag line and zero counts.
                            GlideLoad.GlideLoadCircleHead(R.mipmap.icon_circle_placeholder, iv_head);
                            tv_name.setText("请登录");
                            tv_tag.setText("汉府门");
                            tv_care_num.setText("0");
                            tv_collage_num.setText("0");
                            tv_dynamic_num.setText("0");
                            tv_fans_num.setText("0");
                        }
                    }
                };
            }
        };
        // The adapter is created after the delegate because createAdapter injects mineInfoDel.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Seeding the delegate with an empty UinfoBean gives the list its single row before any data
     * arrives. setLayoutManager then attaches a layout manager to recycle.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(mineInfoDel.cleanAfterAddData(new MineBean.UinfoBean()));
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * Requests the profile. On success it updates bean, the stored SPUtil values and the row. On
     * failure it only shows a toast, so the row keeps its previous data.
     */
    private void getData() {
        ApiManager.getMineInfo(new OnRequestSubscribe<BaseBean<MineBean>>() {
            @Override
            public void onSuccess(BaseBean<MineBean> data) {
                MineBean mineBean = data.getData();
                if (mineBean != null) {
                    bean = mineBean;
                    // Clearing the flag sends bindView down the filled branch. receiveEvent may
                    // have set it to true earlier.
                    bean.getUinfo().setNull(false);
                    // These keys persist the signed-in identity. The share button in bindView
                    // reads "usercode" back.
                    SPUtil.put("userid", bean.getUinfo().getUserid());
                    SPUtil.put("username", bean.getUinfo().getNickname());
                    SPUtil.put("userhead", bean.getUinfo().getHead());
                    SPUtil.put("mobile", bean.getUinfo().getMobile());
                    SPUtil.put("usercode", bean.getUinfo().getUsercode());
                    baseAdapter.clearAllDelegate();
                    baseAdapter.injectHolderDelegate(mineInfoDel.cleanAfterAddData(new MineBean.UinfoBean()));
                }
                // This runs even when the response carried no data. In that case it rebinds the
                // bean kept from the last successful call, if any. notifyDataSetChanged is what makes
                // bindView run again with the new data.
                if (bean != null) {
                    mineInfoDel.cleanAfterAddData(bean.getUinfo());
                }
                baseAdapter.notifyDataSetChanged();
            }

            // Errors are turned into a toast, and bean and the row are left unchanged.
            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            // getData shows no dialog itself, but it calls the same dialog check as the URL
            // requests when it finishes.
            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }

        });

    }

    /**
     * 用户反馈
     */
    final void getContactServiceUrl() {
        // The dialog is shown before the request and checked in onFinished. The success path
        // passes both the URL and the whole response object to the contact-service H5 launcher,
        // with a fixed title.
        LoadDialog.showDialog(getContext());
        ApiManager.contactService(new OnRequestSubscribe<BaseBean<ZiShuBean>>() {
            @Override
            public void onSuccess(BaseBean<ZiShuBean> data) {
                // This assumes the response carries data. The URL and the full object are read
                // from it.
                IntentManage.startH5ActivityByContactService(getContext(), data.getData().getUrl(), "用户反馈", false, data.getData());
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }

        });

    }

    /**
     * 商家入驻
     */
    final void getPartnerShipUrl() {
        // Same pattern as the feedback request: a dialog, then a request, then an H5 screen opened
        // with the returned URL and a fixed title.
        LoadDialog.showDialog(getContext());
        ApiManager.partnerShip(new OnRequestSubscribe<BaseBean<ZiShuBean>>() {
            @Override
            public void onSuccess(BaseBean<ZiShuBean> data) {
                IntentManage.startH5Activity(getContext(), data.getData().getUrl(), "商家入驻");
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * 代理加盟
     */
    final void getMerChantEntryUrl() {
        // Same dialog, request and H5 flow as getPartnerShipUrl, with a different endpoint and
        // title.
        LoadDialog.showDialog(getContext());
        ApiManager.merchantentry(new OnRequestSubscribe<BaseBean<ZiShuBean>>() {
            @Override
            public void onSuccess(BaseBean<ZiShuBean> data) {
                IntentManage.startH5Activity(getContext(), data.getData().getUrl(), "代理加盟");
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * Unbinding nulls the bound view fields, and unregistering pairs with the register in
     * initLayoutRes, so no events reach the fragment after its views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }

    /**
     * Events are delivered on the main thread, so the adapter can be touched directly. Three of
     * the codes simply fetch again, and one switches to the signed-out look without any request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        // A null event is ignored.
        if (entity != null) {
            try {
                // Codes not listed fall through with no effect. Any exception thrown while
                // handling an event is caught and dropped.
                switch (entity.getCode()) {
                    case 17895714:
                        getData();
                        break;
                    case 17895716:
                        getData();
                        break;
                    case 17895717:
                        // 恢复未登录状态显示
                        bean.getUinfo().setNull(true);
                        mineInfoDel.cleanAfterAddData(bean.getUinfo());
                        // A notify is still needed, because updating the delegate's data alone
                        // does not trigger bindView.
                        baseAdapter.notifyDataSetChanged();
                        break;
                    case 17895731:
                        getData();
                        break;
                }
            } catch (Exception e) {
            }
        }
    }
}
