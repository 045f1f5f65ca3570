/*
 * Shows a paged list of users returned by getVideoZanList for the video_id passed in the intent.
 * Each row shows an avatar, a nickname and a signature. initView validates the id, wires
 * pull-to-refresh and load-more, then calls initDel to build two delegates: nullDel for the empty
 * placeholder and itemDel for the user rows. It then requests page 1. getData keeps the page
 * counter p and the accumulated bean list, replacing them on refresh and appending to them on
 * load-more. It also toggles load-more according to whether the last page returned rows.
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
import com.sc.qianlian.hanfumen.bean.VideoListBean;
import com.sc.qianlian.hanfumen.bean.VideoListBean.HeadListBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.NullDataDel;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.RefreshLayoutUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

//点赞列表
public class ClassVideoZanListActivity extends BaseActivity {

    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.show_view)
    View showView;

    CreateHolderDelegate<String> nullDel;
    CreateHolderDelegate<HeadListBean> itemDel;
    private BaseAdapter baseAdapter;

    private VideoListBean bean;//数据源
    private int video_id;
    /**
     * p is a 1-based page number. getData resets it to 1 on refresh and increments it before a
     * load-more, and onError steps it back.
     */
    private int p = 1;
    private int rows = 20;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_general);
        showProgress();
    }

    @Override
    protected void initView() {
        //页面控件初始化
        setTitle("全部点赞");
        setBack();
        // When the extra is missing, the default -1 comes back. The activity then finishes and
        // returns before any listener is set or request is sent.
        video_id = getIntent().getIntExtra("video_id", -1);
        if (video_id == -1) {
            finish();
            NToast.show("视频信息获取失败，请刷新重试！");
            return;
        }
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more starts disabled and only onSuccess enables it, after a page with rows arrives.
        // This way page 2 cannot be asked for before page 1 has data.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // finishRefresh runs right after the request is started, not in its callback, so
                // the header closes before the data arrives.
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
        // initDel must run before getData, because onSuccess uses nullDel, itemDel and
        // baseAdapter.
        initDel();
        getData(true);
    }

    private void initDel() {
        // nullDel holds the empty-state row. onSuccess adds one empty string to it when a refresh
        // returns no rows.
        nullDel = NullDataDel.crate(1);
        itemDel = new CreateHolderDelegate<HeadListBean>() {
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
                return new BaseViewHolder<HeadListBean>(itemView) {


                    @Override
                    protected void bindView(HeadListBean bean) {
                        ImageView ivHead = itemView.findViewById(R.id.iv_head);
                        TextView tvUserName = itemView.findViewById(R.id.tv_user_name);
                        TextView tvSentiment = itemView.findViewById(R.id.tv_sentiment);
                        TextView tvCare = itemView.findViewById(R.id.tv_care);
                        LinearLayout llBtn = itemView.findViewById(R.id.ll_btn);
                        // The button area of the shared row layout is hidden, so rows here show
                        // only the avatar and text.
                        llBtn.setVisibility(View.GONE);

                        GlideLoad.GlideLoadCircleHead(bean.getHead(), ivHead);
                        tvUserName.setText(bean.getNickname() + "");
                        tvSentiment.setText(bean.getAutograph() + "");

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                            }
                        });
                    }
                };
            }
        };
        baseAdapter = creatAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter creatAdapter() {
        // Assigns the field as well as returning it. Both delegates must be injected before items
        // are set on them.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(nullDel);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    //获取数据
    private void getData(final boolean isRefresh) {
        if (isRefresh)
            p = 1;
        else
            p++;
        ApiManager.getVideoZanList(video_id, p, rows, new OnRequestSubscribe<BaseBean<VideoListBean>>() {
            @Override
            public void onSuccess(BaseBean<VideoListBean> data) {
                // A non-empty page enables load-more and removes the placeholder row before the
                // user rows are shown.
                if (data != null && data.getData() != null && data.getData().getHead_list() != null && data.getData().getHead_list().size() > 0) {
                    refreshLayout.setEnableLoadMore(true);
                    nullDel.clearAll();
                    if (isRefresh) {
                        bean = data.getData();
                        itemDel.cleanAfterAddAllData(bean.getHead_list());
                    } else {
                        // Load-more appends to the list held in bean and then rebuilds itemDel
                        // from the whole list. For example, a page 1 of 20 plus a page 2 of 5
                        // gives 25 rows.
                        bean.getHead_list().addAll(data.getData().getHead_list());
                        itemDel.cleanAfterAddAllData(bean.getHead_list());
                    }
                } else {
                    // An empty refresh clears the rows and shows the placeholder. An empty
                    // load-more keeps the existing rows and only disables further loading.
                    if (isRefresh) {
                        itemDel.clearAll();
                        nullDel.cleanAfterAddData("");
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // Rolling back p after a failed load-more means the next pull asks for the same
                // page again.
                if (!isRefresh)
                    p--;
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // Dismisses the progress shown in onActivityCreate.
                dismissProgress();
            }
        });
    }
}
