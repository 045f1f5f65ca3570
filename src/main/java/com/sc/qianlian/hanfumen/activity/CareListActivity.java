/*
 * Shows a paged list of followed accounts with pull-to-refresh, load-more, a follow toggle on each
 * row, and an empty or error placeholder. initView sets up the refresh layout, builds the row and
 * placeholder delegates in initDel, then asks for page one through getData. getData keeps the page
 * counter p, and its callback decides which delegate holds data before notifying the adapter. A
 * row's toggle calls isCare, which on success reloads from page one so every row's follow state
 * comes from the server again.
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

public class CareListActivity extends BaseActivity {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private BaseAdapter baseAdapter;
    /**
     * True until the first successful response; while it stays true, a failed request shows the
     * retry placeholder instead of only a toast.
     */
    private boolean isFristLoad;
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<String> noData2;
    /**
     * Latest response; after a load-more its list is replaced by the accumulated itemList.
     */
    private FansListBean bean;
    private List<FansListBean.ListBean> itemList;
    private CreateHolderDelegate<FansListBean.ListBean> itemDel;
    /**
     * One-based page number sent with rows as the page size: refresh resets it to 1 and load-more
     * advances it, so page 2 covers rows 21 to 40.
     */
    private int p = 1;
    private int rows = 20;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_general);
        // The progress indicator is dismissed in the onFinished callback of the request made in
        // getData.
        showProgress();
    }

    @Override
    protected void initView() {
        itemList = new ArrayList<>();
        isFristLoad = true;
        setTitle("全部关注");
        setBack();
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more stays off until a refresh returns a non-empty page, so an empty list cannot
        // start asking for page 2.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // finishRefresh runs as soon as the request starts, not when it returns; the rows
                // change later in the callback.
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
        initDel();
        getData(true);
    }

    private void initDel() {
        // Error placeholder; tapping it shows progress and retries from page one.
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                showProgress();
                getData(true);
            }
        });
        // Empty-state placeholder, filled when a refresh or a null payload leaves nothing to show.
        noData2 = CustomNullDataDel.crate(1, R.mipmap.icon_null_data, "暂无关注的人");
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
                    protected void bindView(FansListBean.ListBean bean) {
                        ImageView ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
                        TextView tvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
                        TextView tvSentiment = (TextView) itemView.findViewById(R.id.tv_sentiment);
                        TextView tvCare = (TextView) itemView.findViewById(R.id.tv_care);
                        LinearLayout llBtn = (LinearLayout) itemView.findViewById(R.id.ll_btn);
                        GlideLoad.GlideLoadCircleHeadWithBorder(bean.getHead(), ivHead);
                        tvUserName.setText(bean.getNickname() + "");
                        tvSentiment.setText(bean.getSign() + "");
                        // type is captured by the click listener below, so the button acts on the
                        // state shown when this row was bound; 1 means already followed.
                        int type = bean.getIs_follow();
                        if (type == 1) { //已关注
                            tvCare.setText("取消关注");
                            // Clearing the drawable matters if the row view is reused, since a row
                            // last bound as not followed would keep the add icon.
                            tvCare.setCompoundDrawables(null, null, null, null);

                        } else { //未关注
                            tvCare.setText("关注");
                            // setCompoundDrawables draws nothing without bounds, so they are set
                            // to the drawable's minimum size before it goes left of the text.
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_add_orange);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tvCare.setCompoundDrawables(drawable, null, null, null);
                        }
                        llBtn.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Passes 0 to unfollow a followed entry and 1 to follow otherwise,
                                // with the entry's type as the third argument.
                                if (type == 1) { //已关注
                                    isCare(0, bean.getUserid(), bean.getType());
                                } else { //未关注
                                    isCare(1, bean.getUserid(), bean.getType());
                                }
                            }
                        });
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // Entry type 1 opens the user's home page under the key user_id;
                                // any other type opens shop details, passing the same userid under
                                // id.
                                if (bean.getType() == 1) {
                                    Intent intent = new Intent(itemView.getContext(), NewMineHomePageActivity.class);
                                    intent.putExtra("user_id", bean.getUserid());
                                    itemView.getContext().startActivity(intent);
                                } else {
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
        // All three delegates feed one adapter; getData empties the ones that should not show.
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * isRefresh chooses between replacing the list from page 1 and appending the next page.
     */
    private void getData(final boolean isRefresh) {
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        ApiManager.getCareList(p, rows, new OnRequestSubscribe<BaseBean<FansListBean>>() {
            @Override
            public void onSuccess(BaseBean<FansListBean> data) {
                isFristLoad = false;
                // Both placeholders are cleared on every success so an earlier error or empty
                // state does not stay visible beside the rows.
                noData2.clearAll();
                noData.clearAll();
                FansListBean fansListBean = data.getData();
                if (fansListBean != null) {
                    bean = fansListBean;
                    if (isRefresh) {
                        if (fansListBean.getList() != null&&fansListBean.getList().size()>0) {
                            refreshLayout.setEnableLoadMore(true);
                            // itemList becomes the returned list object itself, so later load-more
                            // pages are appended into it.
                            itemList = fansListBean.getList();
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                            // An empty refresh removes old rows and shows the empty placeholder.
                            itemDel.clearAll();
                            noData2.cleanAfterAddData("");
                        }
                    } else {
                        if (fansListBean.getList() != null&&fansListBean.getList().size()>0) {
                            refreshLayout.setEnableLoadMore(true);
                            // Appends the page and re-sets the whole accumulated list; a first
                            // page of 20 plus a second page of 5 leaves 25 rows.
                            itemList.addAll(fansListBean.getList());
                            itemDel.cleanAfterAddAllData(itemList);
                            bean.setList(itemList);
                        } else {
                            // An empty page ends paging: p keeps that empty page's number and no
                            // rows change.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A null payload shows the empty placeholder without clearing itemDel.
                    noData2.cleanAfterAddData("");
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // Undoes the increment so the next load-more asks for the same page again; a
                // failed page 2 sets p back to 1.
                if (!isRefresh)
                    p--;
                // After any success, errors only toast and the current rows stay.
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
    /**
     * type 1 follows and 0 unfollows the account id of kind s_type; progress stays up until
     * onFinished.
     */
    final void isCare(final int type,int id,int s_type){
        showProgress();
        ApiManager.careFans( id,s_type,type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                // Reloads from page one, which resets paging and drops pages loaded beyond the
                // first.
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
