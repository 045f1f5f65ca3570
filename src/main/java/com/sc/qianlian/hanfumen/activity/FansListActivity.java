/*
 * Shows a paged fan list in a pull-to-refresh RecyclerView whose rows can follow or unfollow an
 * account or open its personal or shop page. initView sets up the refresh layout, then initDel
 * builds three holder delegates (rows, a load-error placeholder and an empty placeholder) and the
 * adapter that holds them, and only then is page one loaded. getData tracks the page in p, and its
 * callbacks decide which delegate gets data and whether load-more stays enabled. A follow change
 * made through isCare reloads from page one.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.FansListBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.CustomNullDataDel;
import com.sc.qianlian.hanfumen.del.LoadErroDel;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.RefreshLayoutUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝列表
 */

public class FansListActivity extends BaseActivity {

    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private CreateHolderDelegate<FansListBean.ListBean> itemDel;
    private CreateHolderDelegate<String> noData; //加载错误
    private CreateHolderDelegate<String> noData2;//无数据

    private BaseAdapter baseAdapter;

    /**
     * Stays true until the first successful response; only while it is true does a failed request
     * show the load-error placeholder.
     */
    private boolean isFristLoad;
    private FansListBean bean;
    /**
     * Rows loaded so far; a refresh replaces it with the response list and each load-more appends
     * to it.
     */
    private List<FansListBean.ListBean> itemList;

    /**
     * Page requested last and page size sent to getFansList; p restarts at 1 on every refresh.
     */
    private int p = 1;
    private int rows = 20;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_general);
        // The progress shown here is dismissed in getData's onFinished.
        showProgress();
    }

    @Override
    protected void initView() {
        itemList = new ArrayList<>();
        isFristLoad = true;

        setTitle("全部粉丝");
        setBack();

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        //默认才去第一页加载
        refreshLayout.setEnableLoadMore(false);
        // Load-more is switched on only after a response brings rows. Both listeners end the
        // header or footer animation right after starting the request, not in its callback.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
                refreshLayout.finishLoadMore();
            }
        });

        // initDel must run before the first getData, since the response callbacks use the
        // delegates and baseAdapter it creates.
        initDel();
        getData(true);
    }

    private void initDel() {
        //加载错误
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                //加载出错后点击界面重新请求
                showProgress();
                getData(true);
            }
        });
        noData2 = CustomNullDataDel.crate(1, R.mipmap.icon_null_data, "暂无粉丝");

        itemDel = new CreateHolderDelegate<FansListBean.ListBean>() {
            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_fans_list_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<FansListBean.ListBean>(itemView) {
                    @Override
                    protected void bindView(final FansListBean.ListBean bean) {
                        ImageView ivHead = itemView.findViewById(R.id.iv_head);
                        TextView tvUserName = itemView.findViewById(R.id.tv_user_name);
                        TextView tvSentiment = itemView.findViewById(R.id.tv_sentiment);
                        TextView tvCare = itemView.findViewById(R.id.tv_care);
                        LinearLayout llBtn = itemView.findViewById(R.id.ll_btn);

                        GlideLoad.GlideLoadCircleHeadWithBorder(bean.getHead(), ivHead);
                        tvUserName.setText("" + bean.getNickname());
                        tvSentiment.setText("" + bean.getSign());
                        // The follow state is read once at bind time and captured for the button
                        // click below: 1 shows the unfollow text with no icon, any other value
                        // shows the follow text with the orange plus icon.
                        final int type = bean.getIs_follow();
                        if (type == 1) {
                            tvCare.setText("取消关注");
                            tvCare.setCompoundDrawables(null, null, null, null);
                        } else {
                            tvCare.setText("关注");
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_add_orange);
                            // setCompoundDrawables draws with the drawable's own bounds, so they
                            // are set to its minimum size first; with empty bounds the icon would
                            // not be drawn.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tvCare.setCompoundDrawables(drawable, null, null, null);
                        }

                        llBtn.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // The request sends the opposite of the current state: a row with
                                // is_follow 1 calls isCare(0, userid, type), any other value calls
                                // isCare(1, userid, type).
                                if (type == 1) {
                                    isCare(0, bean.getUserid(), bean.getType());
                                } else {
                                    isCare(1, bean.getUserid(), bean.getType());
                                }
                            }
                        });

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // Type 1 opens the personal page with the id under user_id; every
                                // other type opens the shop page with the same id under id.
                                if (bean.getType() == 1) {
                                    //个人主页
                                    Intent intent = new Intent(itemView.getContext(), NewMineHomePageActivity.class);
                                    intent.putExtra("user_id", bean.getUserid());
                                    itemView.getContext().startActivity(intent);
                                } else {
                                    //店铺主页
                                    Intent intent = new Intent(itemView.getContext(), ShopDetailsActivity.class);
                                    intent.putExtra("id", bean.getUserid());
                                    itemView.getContext().startActivity(intent);
                                }
                            }
                        });
                    }
                };
            }
        };

        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        // Each delegate keeps its own data, and onSuccess fills or clears them separately before a
        // single notifyDataSetChanged.
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    //请求数据    true：刷新    false：加载更多
    private void getData(final boolean isRefresh) {
        // p is moved before the request so it names the page being asked for; e.g. with p = 2 a
        // load-more asks for page 3.
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }

        ApiManager.getFansList(p, rows, new OnRequestSubscribe<BaseBean<FansListBean>>() {
            @Override
            public void onSuccess(BaseBean<FansListBean> data) {
                // Both placeholders are cleared first so an earlier error or empty row disappears
                // whatever branch follows.
                isFristLoad = false;
                noData2.clearAll();
                noData.clearAll();
                FansListBean fansListBean = data.getData();
                if (fansListBean != null) {
                    bean = fansListBean;
                    // On refresh, a non-empty list replaces all rows; an empty or missing list
                    // disables load-more, shows the empty placeholder and removes the rows.
                    if (isRefresh) {
                        if (fansListBean.getList() != null && fansListBean.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList = fansListBean.getList();
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                            noData2.cleanAfterAddData("");
                            itemDel.clearAll();
                        }
                    } else {
                        // On load-more, new rows are appended and itemDel is reloaded with the
                        // whole list, which bean also takes; an empty page only turns load-more
                        // off and keeps the rows already shown.
                        if (fansListBean.getList() != null && fansListBean.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(fansListBean.getList());
                            itemDel.cleanAfterAddAllData(itemList);
                            bean.setList(itemList);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // When the response has no data object, a refresh shows the empty placeholder
                    // and a load-more stops further paging.
                    if (isRefresh) {
                        itemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // A failed load-more steps p back so the same page is asked for again; e.g. from p
                // = 3 the load-more asks for 4, fails, p returns to 3, and the next attempt asks
                // for 4 again.
                if (!isRefresh) {
                    p--;
                }
                // After any success the current rows stay on screen and only the toast reports the
                // error.
                if (isFristLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();

                }
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    //关注与取消关注
    final void isCare(final int type, int id, int s_type) {
        showProgress();
        // type is the state to send, 1 or 0 as chosen by the row click; id and s_type are the
        // row's userid and type, passed to careFans in a different order than they arrive.
        ApiManager.careFans(id, s_type, type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                // A successful change reloads from page one so the row shows its new follow state;
                // pages loaded beyond the first are dropped.
                getData(true);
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
