/*
 * Shows a shop's courses in a paged list with pull-to-refresh. initView reads shop_id and type
 * from the arguments that create stores. It wires refresh and load-more to getData, builds three
 * holder delegates into one adapter, then fetches page 1. getData moves the page counter p before
 * calling ApiManager.getHome. Its callback then replaces or extends recommenedlist and toggles an
 * error row (noData) and an empty row (noData2). p and the list persist across calls, and a
 * response that arrives after the views are unbound is dropped.
 */
package com.sc.qianlian.hanfumen.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.activity.ClassDetailsActivity;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.LazyLoadFragment;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.HomeBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.LoadErroDel;
import com.sc.qianlian.hanfumen.del.NullDataDel;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.RefreshLayoutUtil;
import com.sc.qianlian.hanfumen.util.ViewUtil;
import com.sc.qianlian.hanfumen.weiget.dialog.LoadDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ShopHanLiFragment extends LazyLoadFragment {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Error row, filled only when a request fails before any success; clicking it shows the load
     * dialog and starts a refresh.
     */
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<HomeBean.CurriculumBean> recommendedItemDel;
    /**
     * Empty-data row, shown when a refresh returns no courses.
     */
    private CreateHolderDelegate<String> noData2;
    private BaseAdapter baseAdapter;
    //课程数据集合
    private List<HomeBean.CurriculumBean> recommenedlist;

    private int shop_id;
    /**
     * Current page, starting at 1; it is advanced before each request and rolled back when a
     * load-more fails or comes back empty.
     */
    private int p = 1;
    private int rows = 20;
    /**
     * Stays true until the first successful response, so only failures before that show the error
     * row.
     */
    private boolean isFirstLoad;
    private int type;
    /**
     * The fragment must be built here, because initView reads both values from getArguments() and
     * a fragment without arguments has none.
     */
    public static Fragment create(int shop_id, int type){
        ShopHanLiFragment fragment = new ShopHanLiFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("shop_id", shop_id);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadData() {}

    @Override
    protected int initLayoutRes() {
        return R.layout.activity_general;
    }

    @Override
    protected void initData() {}

    @Override
    protected void initView() {
        isFirstLoad = true;
        shop_id = getArguments().getInt("shop_id");
        type = getArguments().getInt("type");
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh runs as soon as the request is issued, not when it answers, so the
                // header closes before the data arrives.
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
        // initdel must come before getData, since the callback uses the delegates, the list and
        // the adapter it creates.
        initdel();
        getData(true);
    }

    private void initdel() {
        recommenedlist = new ArrayList<>();
        // The click calls autoRefresh, which reaches onRefresh and getData(true); onFinished later
        // closes the dialog opened here.
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        recommendedItemDel = new CreateHolderDelegate<HomeBean.CurriculumBean>() {
            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_recommended_item;
            }


            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<HomeBean.CurriculumBean>(view) {
                    // Holders are reused, so these fields hold the values of the item last bound,
                    // and the click listener reads them instead of the bound item.
                    int class_id;
                    String transitionName;

                    @Override
                    protected void bindView(HomeBean.CurriculumBean item) {
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        TextView tv_title = itemView.findViewById(R.id.tv_title);
                        TextView tv_lable = itemView.findViewById(R.id.tv_lable);
                        TextView tv_like_count = itemView.findViewById(R.id.tv_like_count);
                        TextView tv_price = itemView.findViewById(R.id.tv_price);
                        ViewUtil.setNumOfScreenWidth(itemView.getContext(), iv_img, 2);
                        ViewUtil.setWidthIsHeight(iv_img);
                        transitionName = item.getImg_one();
                        // setTransitionName exists only from API 21; the image URL is the name,
                        // and the same string is passed to the detail screen.
                        if (Build.VERSION.SDK_INT >= 21) {
                            iv_img.setTransitionName(transitionName);
                        }
                        class_id = item.getId();
                        GlideLoad.GlideLoadImgCenterCrop(item.getImg_one(), iv_img);
                        tv_lable.setText("[" + item.getNickname() + "]");
                        tv_price.setText("￥" + item.getCourse_price());
                        tv_like_count.setText(item.getCollection_num() + "人收藏");
                        // Concatenation with "" gives a String, and a null title shows as the text
                        // null.
                        tv_title.setText("" + item.getTitle());
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(itemView.getContext(), ClassDetailsActivity.class);
                                intent.putExtra("class_id", class_id);
                                intent.putExtra("transitionName", transitionName);
                                itemView.getContext().startActivity(intent);
                            }
                        });
                    }
                };
            }
        };
        noData2 = NullDataDel.crate(2);
        // The adapter is built only after every delegate exists, because createAdapter injects all
        // three.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = new BaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(recommendedItemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * 获取数据
     */
    private void getData(boolean isRefresh) {
        // lastP lets a failed refresh restore the page that was current before p was reset to 1.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
        } else {
            // For example, with p at 3 a load-more asks for page 4; if that page is empty, p drops
            // back to 3 and load-more is switched off.
            p++;
        }
        ApiManager.getHome(shop_id, p, rows, type, new OnRequestSubscribe<BaseBean<HomeBean>>() {
            @Override
            public void onSuccess(BaseBean<HomeBean> responses) {
                // After onDestroyView the bound fields are null, so a late response is ignored
                // here.
                if (refreshLayout == null) {
                    return;
                }
                isFirstLoad = false;
                HomeBean activityListBean = responses.getData();
                if (activityListBean != null) {
                    // Any non-null response clears both placeholders before deciding what to show.
                    noData.clearAll();
                    noData2.clearAll();
                    if (activityListBean.getCurriculum() != null) {
                        for (int i = 0; i < activityListBean.getCurriculum().size(); i++) {
                            // Copies the shop's nickname from info onto each course, so each row
                            // can show it in brackets.
                            activityListBean.getCurriculum().get(i).setNickname(activityListBean.getInfo().getNickname());
                        }
                    }
                    if (isRefresh) {
                        if (activityListBean.getCurriculum() != null && activityListBean.getCurriculum().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // A refresh replaces the list with the returned one, and later
                            // load-more pages are appended to that same list.
                            recommenedlist = activityListBean.getCurriculum();
                            noData2.clearAll();
                        } else {
                            // recommenedlist is never null here, because initdel creates it before
                            // the first request.
                            recommenedlist.clear();
                            noData2.cleanAfterAddData("");
                            refreshLayout.setEnableLoadMore(false);
                        }
                    } else {
                        if (activityListBean.getCurriculum() != null && activityListBean.getCurriculum().size() > 0) {
                            recommenedlist.addAll(activityListBean.getCurriculum());
                        } else {
                            // Undoing the increment keeps p on the last page that had data.
                            p--;
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                    // The delegate always receives the whole list, so a refresh and an appended
                    // page both re-render every row.
                    recommendedItemDel.cleanAfterAddAllData(recommenedlist);
                } else {
                    // With null data, only a refresh changes the list; on a load-more nothing is
                    // shown differently and p keeps its increment.
                    if (isRefresh) {
                        // With no data, the rows are cleared and only the empty-data placeholder shows.
                        noData.clearAll();
                        recommenedlist.clear();
                        recommendedItemDel.cleanAfterAddAllData(recommenedlist);
                        noData2.cleanAfterAddData("");
                    }
                }
                // One full notify covers every change made above, including the placeholder rows.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // Once anything has loaded, a failure leaves the shown rows in place and only
                // shows a toast.
                if (isFirstLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                NToast.parsingException(e);
                // Reverses the page change made before the request: a load-more steps back one
                // page, and a refresh restores the saved page.
                if (!isRefresh) {
                    p--;
                } else {
                    p = lastP;
                }
            }

            @Override
            public void onFinished() {
                // Closes any load dialog that is open, such as the one opened by the error row's
                // click.
                LoadDialog.checkDialog();
            }
        });
    }


    /**
     * 刷新界面
     */
    public void refreshData() {
        // Goes through the refresh listener, so it behaves like a pull-down and needs the views to
        // still be bound.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls refreshLayout, which the check in onSuccess relies on to drop late
        // responses.
        ButterKnife.unbind(this);
    }
}
