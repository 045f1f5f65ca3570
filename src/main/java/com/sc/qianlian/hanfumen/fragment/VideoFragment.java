/*
 * Shows a paged list of videos in a pull-to-refresh RecyclerView, with a retry placeholder for
 * failures and a separate placeholder for an empty result. initView connects the refresh and
 * load-more gestures to getData and builds three delegates that feed one BaseAdapter. getData
 * calls ApiManager.getFindVideo and, when the reply arrives, either replaces or extends itemList
 * and decides which delegate has content. The page counter p is changed before each request and
 * restored when the request fails. EventBus registration happens in initLayoutRes and is undone in
 * onDestroyView, and matching events trigger a reload from page 1.
 */
package com.sc.qianlian.hanfumen.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.activity.VideoDetailsActivity;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.LazyLoadFragment;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.bean.FindVideoBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.LoadErroDel;
import com.sc.qianlian.hanfumen.del.NullDataDel;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.RefreshLayoutUtil;
import com.sc.qianlian.hanfumen.util.ScreenUtil;
import com.sc.qianlian.hanfumen.weiget.dialog.LoadDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoFragment extends LazyLoadFragment {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * True until the first successful reply; while true, a failed request shows the retry
     * placeholder rather than only a toast.
     */
    private boolean isFirstLoad;
    /**
     * Page number for the next request: reset to 1 on refresh, incremented on load-more and rolled
     * back by onError.
     */
    private int p = 1;
    private int rows = 20;
    private BaseAdapter baseAdapter;
    private List<FindVideoBean.ListBean> itemList;
    private CreateHolderDelegate<FindVideoBean.ListBean> itemDel;
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<String> noData2;

    @Override
    protected int initLayoutRes() {
        // Registering here pairs with the unregister in onDestroyView.
        EventBusUtil.register(this);
        return R.layout.activity_general;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        itemList = new ArrayList<>();
        isFirstLoad = true;
        // Load-more stays off until a reply returns at least one video, so an empty or failed
        // first page cannot be paged past.
        refreshLayout.setEnableLoadMore(false);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // finishRefresh runs right after getData returns, not from the reply callbacks.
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
    }

    private void initDel() {
        // noData2 is the empty-list placeholder and noData is the load-failure placeholder whose
        // click retries.
        noData2 = NullDataDel.crate(OrientationHelper.VERTICAL);
        noData = LoadErroDel.crate(OrientationHelper.VERTICAL, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // The dialog shown here is closed by LoadDialog.checkDialog in onFinished;
                // autoRefresh re-enters onRefresh, which calls getData(true).
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();

            }
        });
        itemDel = new CreateHolderDelegate<FindVideoBean.ListBean>() {
            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_find_video_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<FindVideoBean.ListBean>(itemView) {
                    @Override
                    protected void bindView(FindVideoBean.ListBean bean) {
                        ImageView ivImg = itemView.findViewById(R.id.iv_img);
                        TextView tvTitle = itemView.findViewById(R.id.tv_title);
                        TextView tvContent = itemView.findViewById(R.id.tv_content);
                        TextView tv_people_num = itemView.findViewById(R.id.tv_people_num);

                        // The cover spans the screen width minus 16dp and is 224dp tall; for
                        // example, a 1080px-wide screen converted at 3px per dp gives 1032 by 672
                        // pixels.
                        int w = ScreenUtil.getScreenWidth(itemView.getContext()) - ScreenUtil.dp2px(itemView.getContext(), 16);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivImg.getLayoutParams();
                        layoutParams.width = w;
                        layoutParams.height = ScreenUtil.dp2px(itemView.getContext(), 224);
                        ivImg.setLayoutParams(layoutParams);

                        GlideLoad.GlideLoadImgCenterCrop(bean.getVideo_cover(), ivImg);
                        // Only the exact strings "0" and "0.00" count as free; any other price,
                        // such as "12.5", is shown as "￥12.5".
                        if (bean.getVideo_price().equals("0") || bean.getVideo_price().equals("0.00")) {
                            tv_people_num.setText("免费");
                        } else {
                            tv_people_num.setText("￥" + bean.getVideo_price());
                        }
                        // Appending "" turns a null title or description into the text "null"
                        // instead of passing null to setText.
                        tvTitle.setText(bean.getTitle() + "");
                        tvContent.setText(bean.getDescribe() + "");
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
                                // VideoDetailsActivity receives only the video's id, under the key
                                // "video_id".
                                intent.putExtra("video_id", bean.getId());
                                startActivity(intent);
                            }
                        });
                    }
                };
            }
        };
        // createAdapter injects noData, itemDel and noData2, so it must run after all three are
        // assigned above.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    private void getData(boolean isRefresh) {
        // lastP lets a failed refresh restore the page it replaced: with p at 3, a refresh sets p
        // to 1, a failure puts it back to 3, and the next load-more asks for page 4.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        ApiManager.getFindVideo(p, rows, new OnRequestSubscribe<BaseBean<FindVideoBean>>() {
            @Override
            public void onSuccess(BaseBean<FindVideoBean> data) {
                // Cleared before the view check, so even a reply that arrives after the view is
                // gone ends first-load mode.
                isFirstLoad = false;
                // refreshLayout is null once onDestroyView has unbound the views, and the reply is
                // then dropped without touching the delegates or adapter.
                if (refreshLayout == null) {
                    return;
                }
                FindVideoBean findVideoBean = data.getData();
                // A reply with no data body leaves the list, placeholders and paging unchanged and
                // does not notify the adapter.
                if (findVideoBean != null) {
                    // A non-empty page hides both placeholders and enables load-more.
                    if (findVideoBean.getList() != null && findVideoBean.getList().size() > 0) {
                        noData.clearAll();
                        noData2.clearAll();
                        refreshLayout.setEnableLoadMore(true);
                        if (isRefresh) {
                            // After a refresh, itemList is the response's own list object, so
                            // later pages are appended into that object.
                            itemList = findVideoBean.getList();
                        } else {
                            itemList.addAll(findVideoBean.getList());
                        }
                        // cleanAfterAddAllData receives the whole accumulated list, not only the
                        // new page.
                        itemDel.cleanAfterAddAllData(itemList);
                    } else {
                        // An empty page ends paging; on load-more the items already shown are
                        // kept, while on refresh they are replaced by the empty placeholder.
                        refreshLayout.setEnableLoadMore(false);
                        if (isRefresh) {
                            itemDel.clearAll();
                            noData.clearAll();
                            noData2.cleanAfterAddData("");
                        }
                    }
                    // One notification covers every delegate change made above.
                    baseAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Exception ex) {
                // Undoes the page change: a failed load-more from page 4 returns p to 3.
                if (!isRefresh) {
                    p--;
                } else {
                    p = lastP;
                }
                // The retry placeholder appears only if no request has succeeded yet; later
                // failures show only the toast from NToast.parsingException.
                if (isFirstLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // Closes the loading dialog that the retry click opened.
                LoadDialog.checkDialog();
            }
        });
    }


    /**
     * Reloads from page 1; the event handler below also uses it.
     */
    public void refresh(){
        getData(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null, which is what onSuccess checks for.
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }

    @Override
    protected void loadData() {
        // Requests page 1 through the same path as a pull-to-refresh.
        getData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        // Three event codes trigger a reload from page 1; other codes, and any exception thrown
        // while handling one, are ignored.
        if (entity != null) {
            try {
                int code = entity.getCode();
                switch (code) {
                    case 17895705:
                        refresh();
                        break;
                    case 17895714:
                        refresh();
                        break;
                    case 17895717:
                        refresh();
                        break;
                }
            } catch (Exception e) {
            }
        }
    }

}
