/*
 * Shows a shop's videos as a paged list inside a pull-to-refresh layout, with the same structure
 * as the market list but different item data. create stores shop_id and type as arguments, and
 * initView reads them back. initView then wires the listeners, builds an adapter from a load-error
 * row, the video cells and an empty-data row, and loads page 1. getData moves the page counter p
 * and fills the delegates from the response's video list. The load-more footer closes in
 * onFinished, while the refresh header closes as soon as the request is sent.
 */
package com.sc.qianlian.hanfumen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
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
import com.sc.qianlian.hanfumen.bean.HomeBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.LoadErroDel;
import com.sc.qianlian.hanfumen.del.NullDataDel;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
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

public class ShopVideoFragment extends LazyLoadFragment {
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private BaseAdapter baseAdapter;
    /**
     * Set to true in initView and to false on the first successful response; only while it is true
     * does an error show the load-error row.
     */
    private boolean isFirstLoad;
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<HomeBean.VideoBean> recommendedItemDel;
    private CreateHolderDelegate<String> noData2;
    /**
     * Backs the video delegate. A non-empty refresh replaces it with the response's list object,
     * and load-mores append into that object.
     */
    private List<HomeBean.VideoBean> recommenedlist;
    /**
     * The page last requested, counting from 1. getData changes it before the request and moves it
     * back on errors and on empty load-more pages.
     */
    private int p = 1;
    private int rows = 20;
    private int shop_id;
    private int type;
    @Bind(R.id.show_view)
    View showView;

    /**
     * The ids travel in the arguments Bundle, which Android keeps when it recreates the fragment,
     * so initView can always read them back from there.
     */
    public static Fragment create(int shop_id, int type) {
        ShopVideoFragment shopNewsFragment = new ShopVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("shop_id", shop_id);
        bundle.putInt("type", type);
        shopNewsFragment.setArguments(bundle);
        return shopNewsFragment;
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
        // isFirstLoad and the delegates must be ready before the first getData, because its
        // callbacks use them.
        isFirstLoad = true;
        shop_id = getArguments().getInt("shop_id");
        type = getArguments().getInt("type");

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The header closes right after the request is sent.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Unlike refresh, the footer is closed only in onFinished, so it stays visible
                // until the request ends.
                getData(false);
            }
        });

        initdel();

        getData(true);
    }

    /**
     * @Description 数据适配操作
     */
    private void initdel() {
        //用于存放栏目集合数据
        recommenedlist = new ArrayList<>();

        // Clicking the error row shows the loading dialog and calls autoRefresh, which goes
        // through onRefresh into getData(true).
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        recommendedItemDel = new CreateHolderDelegate<HomeBean.VideoBean>() {

            @Override
            protected int onSpanSize() {
                // A video cell reports a span size of 2, where market goods cells report 1.
                return 2;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_find_video_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<HomeBean.VideoBean>(itemView) {
                    @Override
                    protected void bindView(final HomeBean.VideoBean bean) {
                        ImageView ivImg = (ImageView) this.itemView.findViewById(R.id.iv_img);
                        TextView tvTitle = (TextView) this.itemView.findViewById(R.id.tv_title);
                        TextView tvContent = (TextView) this.itemView.findViewById(R.id.tv_content);
                        TextView tv_people_num = (TextView) this.itemView.findViewById(R.id.tv_people_num);

                        // The image width is the screen width minus 16 dp, and the height is a
                        // fixed 224 dp. For example, if dp2px turns 16 into 48 on a 1080 px wide
                        // screen, the image is 1032 px wide.
                        int w = ScreenUtil.getScreenWidth(itemView.getContext()) - ScreenUtil.dp2px(itemView.getContext(), 16);
                        // The cast requires iv_img's parent in del_find_video_item to be a
                        // RelativeLayout; any other parent throws ClassCastException.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivImg.getLayoutParams();
                        layoutParams.width = w;
                        layoutParams.height = ScreenUtil.dp2px(itemView.getContext(), 224);
                        ivImg.setLayoutParams(layoutParams);

                        GlideLoad.GlideLoadImgCenterCrop(bean.getVideo_cover(), ivImg);
                        // Only the exact strings "0" and "0.00" show as free (免费); a value such as
                        // "0.0" is shown with the ￥ prefix.
                        if (bean.getVideo_price().equals("0") || bean.getVideo_price().equals("0.00")) {
                            tv_people_num.setText("免费");
                        } else {
                            tv_people_num.setText("￥" + bean.getVideo_price());
                        }
                        // Concatenating with "" shows null values as the text "null".
                        tvTitle.setText("" + bean.getTitle());
                        tvContent.setText("" + bean.getDescribe());

                        this.itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // Starts the details screen from the fragment and passes only the
                                // video id, under the key "video_id".
                                Intent intent = new Intent(ShopVideoFragment.this.getActivity(), VideoDetailsActivity.class);
                                intent.putExtra("video_id", bean.getId());
                                startActivity(intent);
                            }
                        });
                    }
                };
            }
        };

        //Del为点击数据为空时显示的条目
        noData2 = NullDataDel.crate(2);

        //创建适配器
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        //创建适配器
        BaseAdapter baseAdapter = new BaseAdapter();
        // Injects the delegates in order: error row, video cells, empty row. It then gives the
        // adapter the RecyclerView so it can set up the layout manager.
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(recommendedItemDel);
        //用于数据为0的情况显示
        baseAdapter.injectHolderDelegate(noData2);
        //创建布局管理器
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * @Description 网络请求加载数据
     */
    private void getData(final boolean isRefresh) {
        // Saved so that a failed refresh can put back the page that was shown before p was reset
        // to 1.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        ApiManager.getHome(shop_id, p, rows, type, new OnRequestSubscribe<BaseBean<HomeBean>>() {
            @Override
            public void onSuccess(BaseBean<HomeBean> data) {
                // refreshLayout is null once onDestroyView has unbound the views, so a late
                // response is dropped.
                if (refreshLayout == null) {
                    return;
                }
                isFirstLoad = false;
                HomeBean activityListBean = data.getData();
                if (activityListBean != null) {
                    // Both placeholder rows are cleared first; the branches below add back the
                    // empty row only when there is nothing to show.
                    noData.clearAll();
                    noData2.clearAll();
                    if (isRefresh) {
                        if (activityListBean.getVideo() != null && activityListBean.getVideo().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // A non-empty first page turns load-more back on.
                            recommenedlist = activityListBean.getVideo();
                            noData2.clearAll();
                        } else {
                            // An empty refresh clears the list, shows only the empty row and stops
                            // load-more.
                            recommenedlist.clear();
                            noData2.cleanAfterAddData("");
                            refreshLayout.setEnableLoadMore(false);
                        }
                    } else {
                        if (activityListBean.getVideo() != null && activityListBean.getVideo().size() > 0) {
                            recommenedlist.addAll(activityListBean.getVideo());
                        } else {
                            // An empty page undoes the increment. Example: p goes from 2 to 3,
                            // page 3 is empty, p returns to 2 and load-more turns off.
                            p--;
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                    //重新添加列表数据
                    recommendedItemDel.cleanAfterAddAllData(recommenedlist);
                } else {
                    // Only a refresh with a null body changes the rows: the list and the video
                    // rows are cleared and the empty row is shown.
                    if (isRefresh) {
                        recommenedlist.clear();
                        recommendedItemDel.clearAll();
                        noData.clearAll();
                        noData2.cleanAfterAddData("");
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // The error row appears only before any success. Later errors keep the current
                // rows and only show the toast.
                if (isFirstLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                NToast.parsingException(ex);
                // A failed load-more moves p back one page, and a failed refresh restores the page
                // saved in lastP.
                if (!isRefresh) {
                    p--;
                } else {
                    p = lastP;
                }
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
                // Only load-more needs closing here, because onRefresh already closed the header;
                // the null check covers views that were unbound while the request was in flight.
                if (!isRefresh && refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Lets the host reload through the refresh listener. It must only be called while the views
     * are bound.
     */
    public void refreshData() {
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; pending callbacks check refreshLayout to detect this.
        ButterKnife.unbind(this);
    }
}
