/*
 * Shows a paged, pull-to-refresh list of activities filtered by an integer type passed in the
 * intent, with a retry row and an empty-state row. initView reads the type, sets the title, wires
 * refresh and load-more to getData, and builds the adapter in initdel before the first load.
 * getData keeps the page counter p in step with the list: a refresh restarts at page 1, load-more
 * advances it, and empty pages or errors roll it back. For type 2 each refresh first asks the AMap
 * client for a location fix and only then requests data with those coordinates. Other types send
 * empty coordinates; the city id comes from SPUtil except for type 4.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.ActivityListBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.LoadErroDel;
import com.sc.qianlian.hanfumen.del.NullDataDel;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.RefreshLayoutUtil;
import com.sc.qianlian.hanfumen.util.SPUtil;
import com.sc.qianlian.hanfumen.weiget.dialog.LoadDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ActivityByTypeActivity extends BaseActivity {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * noData holds the retry row built by LoadErroDel and noData2 the empty-state row from
     * NullDataDel; both are String delegates fed a single "" as a placeholder item.
     */
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<String> noData2;
    private CreateHolderDelegate<ActivityListBean.ListBean> recommendedItemDel;
    private BaseAdapter baseAdapter;
    /**
     * p is the page currently loaded, starting at 1; rows is the page size sent with every
     * request.
     */
    private int p = 1;
    private int rows = 20;
    /**
     * Collects all pages loaded since the last refresh; this is what the item delegate displays.
     */
    private List<ActivityListBean.ListBean> recommenedlist;
    /**
     * True until the first successful response; while it is true, a failed request or location
     * error fills the screen with the retry row.
     */
    private boolean isFirstLoad;
    private int type;
    /**
     * Stays empty until a location fix arrives, so types other than 2 always send empty
     * coordinates.
     */
    private String latitude = "";
    private String longitude = "";
    /**
     * Kept at -1 and sent as is when the type is 4, because the saved city is not read then.
     */
    private int cityid = -1;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_general);
    }


    @Override
    protected void initView() {
        // A missing "type" extra yields -1, which closes the screen below; any other value,
        // including unknown ones, keeps it open, and values outside 1 to 4 get no title.
        type = getIntent().getIntExtra("type", -1);
        if (type != 4) {
            cityid = (int) SPUtil.get("cityid", SPUtil.Type.INT);
        }
        if (type == -1) {
            NToast.show("参数错误");
            finish();
            return;
        }
        if (type == 1) {
            setTitle("人气榜");
        } else if (type == 2) {
            setTitle("附近活动");
        } else if (type == 3) {
            setTitle("独家活动");
        } else if (type == 4) {
            setTitle("全国");
        }
        setBack();
        isFirstLoad = true;
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // finishRefresh runs right away, so the header closes before the request returns; the list
        // itself is updated later in onSuccess.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (type != 2) {
                    getData(true);
                } else {
                    // For type 2 a refresh fetches a new location first, and getData(true) is then
                    // called from the location listener.
                    initMapLocation();
                }
                refreshLayout.finishRefresh();
            }
        });
        // Load-more never fetches a new location, so later pages for type 2 reuse the coordinates
        // from the last fix.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
                refreshLayout.finishLoadMore();
            }
        });
        // The delegates and adapter must exist before the first load, because the request
        // callbacks write into them.
        initdel();
        if (type != 2) {
            getData(true);
        } else {
            initMapLocation();
        }

    }

    // 初始化
    private void initdel() {
        recommenedlist = new ArrayList<>();
        // Tapping the retry row shows progress and calls autoRefresh, which runs the refresh
        // listener above and so takes the same location path for type 2.
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                showProgress();
                refreshLayout.autoRefresh();
            }
        });
        // Renders one activity per row; tapping a row opens ActivityDetailsActivity with the
        // bean's id as "activity_id".
        recommendedItemDel = new CreateHolderDelegate<ActivityListBean.ListBean>() {
            @Override
            protected int onSpanSize() {
                return 2;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_activity_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<ActivityListBean.ListBean>(itemView) {
                    @Override
                    protected void bindView(ActivityListBean.ListBean bean) {
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        TextView tv_address = itemView.findViewById(R.id.tv_address);
                        TextView tv_price = itemView.findViewById(R.id.tv_price);

                        GlideLoad.GlideLoadImgRadius(bean.getImg_one(), iv_img);
                        // Concatenating with "" makes a null field show as the text "null" instead
                        // of throwing.
                        tv_name.setText("" + bean.getTitle());
                        tv_time.setText("" + bean.getActivity_time());
                        tv_address.setText("" + bean.getSite());
                        tv_price.setText("" + bean.getPrice());
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ActivityByTypeActivity.this, ActivityDetailsActivity.class);
                                intent.putExtra("activity_id", bean.getId());
                                startActivity(intent);
                            }
                        });
                    }
                };
            }
        };
        noData2 = NullDataDel.crate(2);
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    //将各个代理类加到适配器
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = new BaseAdapter();
        // Delegates are injected in this order: retry row, activity items, empty row.
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(recommendedItemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * 网络请求
     */
    private void getData(final boolean isRefresh) {
        // Example: with p at 3, load-more asks for page 4; if page 4 comes back empty or fails, p
        // drops back to 3, so the next load-more asks for page 4 again.
        if (isRefresh) {
            p = 1;
        } else {
            p += 1;
        }
        ApiManager.getActivityListByType(cityid, latitude, longitude, p, rows, type, new OnRequestSubscribe<BaseBean<List<ActivityListBean.ListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<ActivityListBean.ListBean>> data) {
                isFirstLoad = false;
                List<ActivityListBean.ListBean> activityListBean = data.getData();
                // A null list and an empty list are handled differently: only an empty list
                // stops load-more.
                if (activityListBean != null) {
                    // Any non-null list clears both placeholder rows before the results are
                    // placed.
                    noData.clearAll();
                    noData2.clearAll();

                    if (isRefresh) {
                        if (activityListBean != null && activityListBean.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // The response list itself becomes the collected list, so later pages
                            // are appended to that same object.
                            recommenedlist = activityListBean;
                            noData2.clearAll();
                        } else {
                            // An empty first page clears the old results, shows the empty row and
                            // turns off load-more until a refresh returns data again.
                            recommenedlist.clear();
                            noData2.cleanAfterAddData("");
                            refreshLayout.setEnableLoadMore(false);
                        }
                    } else {
                        if (activityListBean != null && activityListBean.size() > 0) {//列表有数据
                            recommenedlist.addAll(activityListBean);
                        } else {
                            p -= 1;
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                    // The item delegate always gets the whole collected list, not just the new
                    // page.
                    recommendedItemDel.cleanAfterAddAllData(recommenedlist);
                } else {
                    if (isRefresh) {
                        // After this only the empty-state row is shown.
                        recommenedlist.clear();
                        recommendedItemDel.clearAll();
                        noData.clearAll();
                        noData2.cleanAfterAddData("");
                    } else {
                        // A null list on load-more leaves the shown items and the load-more
                        // setting unchanged; only the page counter is rolled back.
                        p -= 1;
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // After any success, errors only show a toast and keep the current rows.
                if (isFirstLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                NToast.parsingException(ex);
                if (!isRefresh) {
                    p -= 1;
                }
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }


    /**
     * Runs the same refresh listener as a pull gesture, including the location step for type 2.
     */
    public void refreshData() {
        refreshLayout.autoRefresh();
    }

    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption = null;

    /**
     * Each call builds a new client set to report a single fix; on success the listener stores the
     * coordinates and requests page 1. On failure it hides the loading dialog, shows the retry row
     * if nothing has loaded yet, and picks a toast by error code.
     */
    private void initMapLocation() {
        mlocationClient = new AMapLocationClient(getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // Error code 0 is a successful fix; code 4 gets its own message below and
                    // every other code gets the general one.
                    if (aMapLocation.getErrorCode() == 0) {
                        // 定位成功，记录经纬度后请求数据
                        latitude = "" + aMapLocation.getLatitude();
                        longitude = "" + aMapLocation.getLongitude();
                        getData(true);
                    } else {
                        NToast.log("location Error" + aMapLocation.getErrorCode() + "----" + aMapLocation.getErrorInfo());
                        LoadDialog.checkDialog();
                        if (isFirstLoad) {
                            noData.cleanAfterAddData("");
                            baseAdapter.notifyDataSetChanged();
                        }
                        switch (aMapLocation.getErrorCode()) {
                            case 4:
                                NToast.show("发现你的网络开小差了，快去找回来啊");
                                break;
                            default:
                                NToast.show("糟糕，定位失败了");
                                break;
                        }
                    }
                }
            }
        });
        mLocationOption.setOnceLocation(true);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();

    }

    @Override
    protected void onDestroy() {
        // The client exists only after a location request has started, so for types other than 2
        // it is null here.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        super.onDestroy();
    }


}
