/*
 * Shows the current user's own videos as a paged list with pull-to-refresh and load-more. initView
 * sets up the refresh layout and its listeners, builds three holder delegates (a retry row for
 * errors, an empty-data row and the video rows) and an adapter over them, then requests page one.
 * getData moves the page counter before each request and puts it back on failure. On success it
 * swaps the delegates' data and turns load-more on only when a page came back non-empty. p,
 * itemList and isFristLoad are shared between the listeners and the request callbacks.
 */
package com.sc.qianlian.hanfumen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.activity.VideoDetailsActivity;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.LazyLoadFragment;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.MyVideoListBean;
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

/*我的视频*/
public class MyVideoFragment extends LazyLoadFragment {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * p is the page number sent with each request, starting at 1; rows is the fixed page size of
     * 20 items.
     */
    private int p = 1, rows = 20;
    private CreateHolderDelegate<String> noData, noData2;
    private CreateHolderDelegate<MyVideoListBean.ListBean> itemDel;
    private BaseAdapter baseAdapter;
    /**
     * True until the first successful response; only while it holds does a failed request show the
     * retry row instead of just a toast.
     */
    private boolean isFristLoad;
    /**
     * Accumulates every loaded page: a refresh replaces it with the server's list, and load-more
     * appends to that list.
     */
    private List<MyVideoListBean.ListBean> itemList;

    public static Fragment create() {
        MyVideoFragment fragment = new MyVideoFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected int initLayoutRes() {
        return R.layout.activity_general;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        itemList = new ArrayList<>();
        isFristLoad = true;
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more stays off until a refresh returns at least one item, so an empty first page
        // cannot lead to a request for page 2.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The indicator is finished as soon as getData returns, without waiting for the
                // request's result.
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
        // Clicking the error row retries from page one.
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                getData(true);
            }
        });
        noData2 = CustomNullDataDel.crate(1, R.mipmap.icon_null_data, "暂无视频");
        itemDel = new CreateHolderDelegate<MyVideoListBean.ListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_my_video_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                // Each bind looks its views up again from itemView and fills them from the bean.
                return new BaseViewHolder<MyVideoListBean.ListBean>(itemView) {
                    @Override
                    protected void bindView(MyVideoListBean.ListBean bean) {
                        ImageView iv_img = ((ImageView) itemView.findViewById(R.id.iv_img));
                        ImageView iv_head = ((ImageView) itemView.findViewById(R.id.iv_head));
                        TextView tv_name = ((TextView) itemView.findViewById(R.id.tv_name));
                        TextView tv_type = ((TextView) itemView.findViewById(R.id.tv_type));
                        TextView tv_user_name = ((TextView) itemView.findViewById(R.id.tv_user_name));
                        TextView tvTag = ((TextView) itemView.findViewById(R.id.tv_tag));
                        GlideLoad.GlideLoadImgRadius(bean.getVideo_cover(), iv_img);
                        GlideLoad.GlideLoadCircleHeadWithBorder(bean.getHead(), iv_head);
                        tv_name.setText("" + bean.getTitle());
                        tv_user_name.setText("" + bean.getNickname());
                        tv_type.setText(bean.getDescribe() + "");
                        // Tapping a row opens VideoDetailsActivity with the bean's id under the
                        // extra key video_id.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
                                intent.putExtra("video_id", bean.getId());
                                startActivity(intent);
                            }
                        });
                    }
                };
            }
        };
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Registers the three delegates with a new adapter and has it set the layout manager on
     * recycle, so recycle must already be bound when this runs.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }


    /**
     * 我的视频列表
     *
     * @param isRefresh 是否刷新
     */
    private void getData(final boolean isRefresh) {
        // lastP saves the page before it is moved, so a failed refresh can restore it. Example: on
        // page 3 a refresh sets p to 1; if that request fails, p goes back to 3.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        ApiManager.getMyVideoList(p, rows, new OnRequestSubscribe<BaseBean<MyVideoListBean>>() {
            @Override
            public void onSuccess(BaseBean<MyVideoListBean> data) {
                isFristLoad = false;
                // Both placeholder rows are cleared first, so that only the outcome of this
                // response is shown.
                noData2.clearAll();
                noData.clearAll();
                MyVideoListBean myVideoListBean = data.getData();
                if (myVideoListBean != null) {
                    if (isRefresh) {
                        if (myVideoListBean.getList() != null && myVideoListBean.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // A refresh replaces itemList with the returned list object, and later
                            // pages are appended to that object.
                            itemList = myVideoListBean.getList();
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                            // An empty refresh removes the old video rows and shows the empty-data
                            // row instead.
                            itemDel.clearAll();
                            noData2.cleanAfterAddData("");
                        }
                    } else {
                        if (myVideoListBean.getList() != null && myVideoListBean.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(myVideoListBean.getList());
                            // The whole accumulated list is handed over, not only the new page.
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty later page just turns load-more off; the rows already shown
                            // stay.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // With no data object at all, the empty-data row is added, but any existing
                    // video rows are left in place.
                    noData2.cleanAfterAddData("");
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // After any earlier success, errors leave the list as it is and only show the
                // toast.
                if (isFristLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // Undo the page move: load-more drops back one page (4 to 3), and refresh restores
                // lastP.
                if (!isRefresh) {
                    p--;
                } else {
                    p = lastP;
                }
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
