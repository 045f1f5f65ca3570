/*
 * Shows the paged list of users who liked one dynamic post, whose id comes from the "dynamic_id"
 * intent extra. initView reads the id, connects pull-to-refresh and load-more to getData, builds
 * the row delegates and the adapter, and then asks for page 1. getData resets or advances the page
 * number p and calls ApiManager.getDynamicZanList. On success it either replaces or appends the
 * head_list rows in itemDel, or shows one placeholder row through nullDel. Load-more stays off
 * until a non-empty page arrives and goes off again once a page comes back empty.
 */
package com.sc.qianlian.hanfumen.activity;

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
import com.sc.qianlian.hanfumen.bean.NewDynamicListBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.NullDataDel;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.RefreshLayoutUtil;
import com.sc.qianlian.hanfumen.weiget.dialog.LoadDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 动态详情页 点赞全部显示页面
 */
public class DynamicZanListActivity extends BaseActivity {
    /**
     * Holds the response from the last successful refresh; each later page's head list is appended
     * to its list, so it gathers every row loaded since then.
     */
    private NewDynamicListBean bean;
    private BaseAdapter baseAdapter;

    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;


    private int id;
    /**
     * p is the 1-based page currently requested and rows is the page size sent with each request.
     */
    private int p = 1;
    private int rows = 20;


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_general);
    }

    @Override
    protected void initView() {
        setTitle("全部点赞");
        setBack();
        // -1 is the fallback when the extra is absent, and that value closes the page with a toast
        // instead of loading.
        id = getIntent().getIntExtra("dynamic_id", -1);
        if (id != -1) {
            RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
            // Load-more starts disabled, so no page beyond 1 can be requested before a non-empty
            // first page has arrived.
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    getData(true);
                    // The refresh indicator is closed right after getData returns, not from the
                    // request callbacks.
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
            // initDel must run before the first getData, because onSuccess uses nullDel, itemDel
            // and baseAdapter.
            initDel();
            getData(true);
        } else {
            finish();
            NToast.show("动态信息获取失败，请刷新重试！");
        }
    }

    /**
     * nullDel carries the single empty-list placeholder row and itemDel carries one row per liking
     * user.
     */
    CreateHolderDelegate<String> nullDel;
    CreateHolderDelegate<NewDynamicListBean.HeadListBean> itemDel;

    private void initDel() {
        nullDel = NullDataDel.crate(1);
        itemDel = new CreateHolderDelegate<NewDynamicListBean.HeadListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_fans_list_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<NewDynamicListBean.HeadListBean>(itemView) {
                    @Override
                    protected void bindView(NewDynamicListBean.HeadListBean bean) {
                        ImageView ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
                        TextView tvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
                        TextView tvSentiment = (TextView) itemView.findViewById(R.id.tv_sentiment);
                        TextView tvCare = (TextView) itemView.findViewById(R.id.tv_care);
                        LinearLayout llBtn = (LinearLayout) itemView.findViewById(R.id.ll_btn);

                        // The row layout's button container is hidden, so each row shows only the
                        // avatar, name and signature.
                        llBtn.setVisibility(View.GONE);

                        GlideLoad.GlideLoadCircleHead(bean.getHead(), ivHead);
                        // Appending "" turns a null nickname into the text "null" rather than
                        // passing null to setText; the signature line below behaves the same way.
                        tvUserName.setText(bean.getNickname() + "");
                        tvSentiment.setText(bean.getAutograph() + "");

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                //不做任何操作
                            }
                        });
                    }
                };
            }

            @Override
            protected int onSpanSize() {
                return 1;
            }
        };

        // creatAdapter also assigns baseAdapter itself; the result is then set on the
        // RecyclerView.
        baseAdapter = creatAdapter();
        recycle.setAdapter(baseAdapter);
    }


    private BaseAdapter creatAdapter() {
        baseAdapter = BaseAdapter.createBaseAdapter();
        // The placeholder delegate is injected first and the user-row delegate after it.
        baseAdapter.injectHolderDelegate(nullDel);

        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);

        return baseAdapter;
    }


    /**
     * A refresh resets p to 1 and a load-more adds one. For example, after a refresh and two
     * load-mores p is 3; if page 3 fails, onError puts p back to 2, so the next load-more asks for
     * page 3 again.
     */
    private void getData(final boolean isRefresh) {
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }

        ApiManager.getDynamicZanList(
                id,
                p,
                rows,
                new OnRequestSubscribe<BaseBean<NewDynamicListBean>>() {

                    @Override
                    public void onSuccess(BaseBean<NewDynamicListBean> data) {
                        // A page counts as data only when the response, its body and its head list
                        // are all non-null and the list has at least one entry.
                        if (data != null && data.getData() != null && data.getData().getHead_list() != null && data.getData().getHead_list().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);

                            // Any placeholder row from an earlier empty result is removed before
                            // real rows are shown.
                            nullDel.clearAll();

                            if (isRefresh) {
                                bean = data.getData();
                                itemDel.cleanAfterAddAllData(bean.getHead_list());
                            } else {
                                // The new page is appended to the accumulated list, and the whole
                                // list is set on itemDel again; two full pages give 20 + 20 = 40
                                // rows.
                                bean.getHead_list().addAll(data.getData().getHead_list());
                                itemDel.cleanAfterAddAllData(bean.getHead_list());
                            }
                        } else {
                            // With no data, a refresh swaps all rows for one placeholder, and both
                            // a refresh and a load-more turn off further paging. p then keeps the
                            // empty page's number until the next refresh.
                            if (isRefresh) {
                                refreshLayout.setEnableLoadMore(false);
                                itemDel.clearAll();
                                nullDel.cleanAfterAddData("");
                            } else {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }
                        // The adapter is redrawn after every successful response, whether or not
                        // it held data.
                        baseAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Exception ex) {
                        // A failed refresh leaves p at 1, because it was already reset; only a
                        // failed load-more undoes its increment.
                        if (!isRefresh) {
                            p--;
                        }
                        NToast.parsingException(ex);
                    }

                    @Override
                    public void onFinished() {
                        // LoadDialog.checkDialog is called when the request finishes.
                        LoadDialog.checkDialog();
                    }
                });
    }
}
