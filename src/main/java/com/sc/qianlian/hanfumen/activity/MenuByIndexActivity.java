/*
 * Shows a paged list of items filtered by category, sort order, price order and business area,
 * with pull-to-refresh and load-more. The three header filters change request fields and then call
 * autoRefresh, whose listener runs getData; getData sends every current filter field with the page
 * number and refills the adapter's delegate sections from the response. Business areas for the
 * third filter are read from a local database table, filled from the server when empty, and shown
 * in a popup. Choosing its "附近" entry starts a single AMap location, resolves the located city on
 * the server, stores the coordinates and reloads both the areas and the list. Fields such as p,
 * cityid, latitude and longitude carry state between these asynchronous callbacks.
 */
package com.sc.qianlian.hanfumen.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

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
import com.sc.qianlian.hanfumen.bean.AreaBean;
import com.sc.qianlian.hanfumen.bean.CityBean;
import com.sc.qianlian.hanfumen.bean.InfoBean;
import com.sc.qianlian.hanfumen.bean.SpecialSelectBean;
import com.sc.qianlian.hanfumen.callback.ChooseItemCallBack;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.db.InfoBeanDao;
import com.sc.qianlian.hanfumen.del.GrayLineDel;
import com.sc.qianlian.hanfumen.del.LoadErroDel;
import com.sc.qianlian.hanfumen.del.NullDataDel;
import com.sc.qianlian.hanfumen.manager.DbManager;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.RefreshLayoutUtil;
import com.sc.qianlian.hanfumen.util.SPUtil;
import com.sc.qianlian.hanfumen.util.ViewUtil;
import com.sc.qianlian.hanfumen.weiget.pop.ChooseItemPop;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MenuByIndexActivity extends BaseActivity {
    @Bind(R.id.tv_choose1)
    TextView tvChoose1;
    @Bind(R.id.iv_choose1)
    ImageView ivChoose1;
    @Bind(R.id.ll_choose1)
    LinearLayout llChoose1;
    @Bind(R.id.tv_choose2)
    TextView tvChoose2;
    @Bind(R.id.iv_choose2)
    ImageView ivChoose2;
    @Bind(R.id.ll_choose2)
    LinearLayout llChoose2;
    @Bind(R.id.tv_choose3)
    TextView tvChoose3;
    @Bind(R.id.iv_choose3)
    ImageView ivChoose3;
    @Bind(R.id.ll_choose3)
    LinearLayout llChoose3;
    @Bind(R.id.ll_serach_ll)
    LinearLayout llSerachLl;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Backs the area popup; initPop and getArea replace it with a new list instead of clearing it,
     * and the popup's click callback reads this field when tapped, so a position is looked up in
     * whichever list is current at that moment.
     */
    private List<InfoBean> areaList = new ArrayList<>();
    private AreaBean areaBean;
    private ChooseItemPop popupWindow;
    private BaseAdapter baseAdapter;

    /**
     * noData is the load-error row with a retry click, noData2 the empty-result row and
     * recommendedItemDel the item rows; recommenedlist holds all pages loaded so far and is handed
     * to recommendedItemDel after each response.
     */
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<String> noData2;
    private CreateHolderDelegate<SpecialSelectBean.ListBean> recommendedItemDel;
    private List<SpecialSelectBean.ListBean> recommenedlist;

    /**
     * isFirstLoad stays true until the first successful response; only while it is true does a
     * request error show the load-error row.
     */
    private boolean isFirstLoad, isLoadSearch;
    private String city, screening;

    @Bind(R.id.parent)
    LinearLayout parent;

    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    private int reLocation = 0;//定位尝试次数
    private int cityid = 0;//当前城市
    //分页参数
    private int p = 1;
    private int rows = 20;
    //请求参数
    private long area_id = -1;//商圈id
    private int area_lv = -1;//商圈类别
    private int classify = -1;//用户选择的分类Id
    private int comprehensive = 1;//是否综合排序,0：关闭 1：开启 默认1
    private int price = -1;//价格排序，默认-1
    private String price_section_max;//价格区间最大值
    private String price_section_min;
    /**
     * -1 stands for no location; choosing any area other than "附近" puts both back to -1.
     */
    private double latitude = -1, longitude = -1;//最后定位的经纬度，选择"附近"时传入


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_menu_by_index);
    }


    @Override
    protected void initView() {
        // The location client is created first because choosing "附近" in the area popup calls
        // startLocation on it.
        initMapLocation();//初始化高德地图定位
        city = (String) SPUtil.get("city", SPUtil.Type.STR);
        cityid = (int) SPUtil.get("cityid", SPUtil.Type.INT);
        // Falls back to -1 when the intent has no "classify" extra; the value is sent unchanged
        // with every request.
        classify = getIntent().getIntExtra("classify", -1);
        setTitle("汉礼");
        setBack();

        isFirstLoad = true;
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);

        // The refresh indicator is closed right after getData sends the request, without waiting
        // for the reply; the list changes later in onSuccess.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                refreshLayout.finishRefresh();
            }
        });

        // getData(false) advances p before requesting, so each pull asks for the next page; the
        // footer closes at once like the header above.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
                refreshLayout.finishLoadMore();
            }
        });

        // Header starts in its default state: comprehensive is 1, so the first label is green, and
        // price is -1, so the price arrow shows the neutral icon.
        tvChoose1.setTextColor(getResources().getColor(R.color.green));
        tvChoose2.setText("价格");
        ivChoose2.setBackgroundResource(R.mipmap.icon_search_uptodown_default);
        // This local reads the same stored value and hides the field for the rest of initView; the
        // label is "全国" for exactly that value, otherwise the city with "全" in front, e.g. a
        // stored "成都" shows "全成都".
        String city=(String) SPUtil.get("city", SPUtil.Type.STR);

        if(city.equals("全国")){
            tvChoose3.setText("全国");
        }else{
            tvChoose3.setText("全"+city);
        }

        ivChoose3.setBackgroundResource(R.mipmap.icon_search_down);

        // initdel must run before the first getData, because the response handler writes into the
        // delegates and baseAdapter it creates.
        initdel();

        //首次加载数据
        getData(true);
    }

    /**
     * Builds the row delegates and the adapter; each delegate is kept in a field so the request
     * callbacks can fill or clear each section on its own.
     */
    private void initdel() {
        recommenedlist = new ArrayList<>();

        // Retry shows the progress dialog and calls autoRefresh, which reaches getData(true)
        // through the refresh listener; onFinished of that request dismisses the dialog.
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                showProgress();
                refreshLayout.autoRefresh();//重新加载数据
            }
        });

        recommendedItemDel = new CreateHolderDelegate<SpecialSelectBean.ListBean>() {
            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_recommended_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                // Each holder keeps the id, jid and transition name of the bean it last bound, so
                // the click listener set in bindView opens the details screen for the current item
                // even after the holder is reused for another row.
                return new BaseViewHolder<SpecialSelectBean.ListBean>(itemView) {
                    int class_id;
                    int jid;
                    String transitionName;

                    @Override
                    protected void bindView(SpecialSelectBean.ListBean bean) {
                        ImageView ivImg = itemView.findViewById(R.id.iv_img);
                        TextView tvTitle = itemView.findViewById(R.id.tv_title);

                        TextView tvLable = itemView.findViewById(R.id.tv_lable);
                        TextView tvLikeCount = itemView.findViewById(R.id.tv_like_count);
                        TextView tvPrice = itemView.findViewById(R.id.tv_price);

                        // ViewUtil sizes the image width from the screen width and then sets the
                        // height equal to it, giving a square image.
                        ViewUtil.setNumOfScreenWidth(itemView.getContext(), ivImg, 2);
                        ViewUtil.setWidthIsHeight(ivImg);
                        transitionName = bean.getImg_one();
                        // setTransitionName exists only from API 21, so older devices skip it; the
                        // image URL serves as the name and is also passed to the details screen
                        // under "transitionName".
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                            ivImg.setTransitionName(transitionName);
                        }
                        class_id = bean.getId();
                        jid = bean.getJid();
                        GlideLoad.GlideLoadImgCenterCrop(bean.getImg_one(), ivImg);
                        tvLable.setText("[" + bean.getNickname() + "]");
                        tvPrice.setText("￥" + bean.getCourse_price());
                        tvLikeCount.setText(bean.getCollection_num() + "人收藏");//此处不是点赞是收藏
                        tvTitle.setText(""+bean.getTitle());
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                Intent intent=new Intent(itemView.getContext(),ClassDetailsActivity.class);
                                intent.putExtra("class_id",class_id);
                                intent.putExtra("jid",jid);
                                //单独传值进去
                                intent.putExtra("transitionName",transitionName);
                                itemView.getContext().startActivity(intent);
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

    /**
     * Registers the separator, error, item and empty-data delegates on one adapter and lets the
     * adapter configure the RecyclerView's layout.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = new BaseAdapter();
        baseAdapter.injectHolderDelegate(GrayLineDel.crate(2));
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(recommendedItemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    private void getData(boolean isRefresh) {
         // cityid is read again from stored preferences on every request, so the request uses the
         // stored city id rather than a value set earlier on the field.
         cityid = (int) SPUtil.get("cityid", SPUtil.Type.INT);

        // Example: after three pages p is 3; a load-more makes it 4, and if page 4 comes back
        // empty or fails, p returns to 3.
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }

        ApiManager.getClassListByMenu(
                area_id,//商圈id
                area_lv,//商圈类别
                cityid,
                classify,
                comprehensive,
                latitude,
                longitude,
                p,
                price,
                price_section_max,
                price_section_min,
                rows,
                screening,
                new OnRequestSubscribe<BaseBean<SpecialSelectBean>>() {
                    @Override
                    public void onSuccess(BaseBean<SpecialSelectBean> data) {
                        // Any successful reply, even an empty one, ends first-load mode, so later
                        // errors no longer show the error row.
                        isFirstLoad = false;
                        SpecialSelectBean specialSelectBean = data.getData();
                        // With a non-null body both the error and empty rows are cleared first,
                        // then the branches below decide whether the empty row comes back.
                        if (specialSelectBean != null) {
                            noData.clearAll();
                            noData2.clearAll();
                            if (isRefresh) {
                                //刷新
                                if (specialSelectBean.getList() != null && specialSelectBean.getList().size() > 0) {
                                    refreshLayout.setEnableLoadMore(true);
                                    recommenedlist = specialSelectBean.getList();
                                    noData2.clearAll();
                                } else {
                                    recommenedlist.clear();
                                    noData2.cleanAfterAddData("");
                                    refreshLayout.setEnableLoadMore(false);
                                }
                            } else {
                                //加载更多
                                if (specialSelectBean.getList() != null && specialSelectBean.getList().size() > 0) {
                                    recommenedlist.addAll(specialSelectBean.getList());
                                } else {
                                    p--;
                                    refreshLayout.setEnableLoadMore(false);
                                }
                            }

                            // The item section is always replaced by the whole accumulated list,
                            // not only the newly received page.
                            recommendedItemDel.cleanAfterAddAllData(recommenedlist);
                        } else {
                            //无数据
                            if (isRefresh) {
                                noData.clearAll();
                                recommenedlist.clear();
                                recommendedItemDel.cleanAfterAddAllData(recommenedlist);
                                noData2.cleanAfterAddData("");
                            } else {
                                p--;
                            }
                        }

                        // One notifyDataSetChanged redraws every section after the delegate
                        // changes above.
                        baseAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Exception ex) {
                        // After the first success an error only shows a toast and leaves the
                        // current rows untouched.
                        if (isFirstLoad) {
                            noData.cleanAfterAddData("");//加载失败
                            baseAdapter.notifyDataSetChanged();
                        }

                        NToast.parsingException(ex);

                        // A failed load-more gives the page number back so the next pull asks for
                        // the same page; a refresh has already set p to 1.
                        if (!isRefresh) {
                            p--;
                        }

                    }

                    @Override
                    public void onFinished() {
                        dismissProgress();//结束等待框
                    }
                });

    }


    /**
     * 获取城市商圈
     */
    private void getArea(final boolean isLocation) {
        // areaList is replaced before the request, so the location branch fills an empty list. In
        // that branch the server's areas go to the existing popup; an empty reply falls back to
        // the stored areas through initPop(false) with a toast. Otherwise the reply replaces all
        // rows of the InfoBean table and initPop(false) builds the popup from it, while an empty
        // reply just clears the table and builds no popup.
        areaList = new ArrayList<>();
        cityid = (int) SPUtil.get("cityid", SPUtil.Type.INT);
        ApiManager.getArea(cityid, new OnRequestSubscribe<BaseBean<AreaBean>>() {
            @Override
            public void onSuccess(BaseBean<AreaBean> data) {
                if (isLocation) {//高德地图定位获取当前商圈列表
                    if (data.getData() != null && data.getData().getInfo().size() > 0) {
                        areaBean = data.getData();
                        for (int i = 0; i < areaBean.getInfo().size(); i++) {
                            areaList.add(areaBean.getInfo().get(i));
                        }
                        // This branch expects popupWindow to have been built by an earlier
                        // initPop(false), since it only updates the popup's list.
                        popupWindow.upList(areaList);

                    } else {
                        initPop(false);//重新尝试加载一次，避免数据库未获取到数据
                        NToast.show("获取当前位置信息失败，请重试！");
                    }

                } else {//数据库保存商圈数据
                    InfoBeanDao infoBeanDao = DbManager.getDaoSession(MenuByIndexActivity.this).getInfoBeanDao();
                    if (data.getData() != null && data.getData().getInfo().size() > 0) {
                        // Deleting before inserting leaves the table with only the latest reply's
                        // areas, one row per entry.
                        infoBeanDao.deleteAll();//先将之前的商圈信息全部删除
                        areaBean = data.getData();
                        for (int i = 0; i < areaBean.getInfo().size(); i++) {
                            infoBeanDao.insert(areaBean.getInfo().get(i));
                        }

                        // isLocation is false here, so initPop reads the table just filled and
                        // builds the popup; the table is non-empty, so it does not call getArea
                        // again.
                        initPop(isLocation);

                    } else {
                        infoBeanDao.deleteAll();//先将之前的商圈信息全部删除
                    }

                }

            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * With isLocation true the areas are always fetched from the server; with false the stored
     * areas are used and the server is asked only when the table is empty, after which getArea
     * calls back into initPop(false).
     */
    private void initPop(boolean isLocation) {
        if (isLocation) {
            getArea(isLocation);//每次都请求后台获取商圈列表

        } else {
            cityid = (int) SPUtil.get("cityid", SPUtil.Type.INT);
            areaList = new ArrayList<>();
            InfoBeanDao infoBeanDao = DbManager.getDaoSession(this).getInfoBeanDao();
            if (infoBeanDao != null) {
                areaList = infoBeanDao.queryBuilder().list();//查询商圈
            }
            if (areaList != null && areaList.size() > 0) {
                // A new popup is created each time stored areas are found, replacing any earlier
                // one.
                popupWindow = new ChooseItemPop(this, areaList, new ChooseItemCallBack() {
                    @Override
                    public void onItemClick(int postion) {//选择
                        // A choice sets both area request fields; "附近" waits for the location
                        // callback to refresh the list, while any other entry clears the
                        // coordinates and refreshes at once.
                        tvChoose3.setText(areaList.get(postion).getName());
                        area_id = areaList.get(postion).getId();
                        area_lv = areaList.get(postion).getLv();
                        // The display name is compared exactly, so only an entry named "附近" starts
                        // location.
                        if (areaList.get(postion).getName().equals("附近")) {//如果当前选择的是“附近”
                            if (mlocationClient != null) {
                                mlocationClient.startLocation();//会回调接口获取数据
                            }

                        } else {//如果选择的是其它商圈
                            latitude = -1;
                            longitude = -1;
                            refreshLayout.autoRefresh();//手动刷新列表
                        }

                    }
                });
            } else {
                getArea(isLocation);
            }

        }


    }

    @OnClick({R.id.ll_choose1, R.id.ll_choose2, R.id.ll_choose3, R.id.ll_serach_ll})
    public void onViewClicked(View view) {
        // The binder forwards clicks from all four containers here; the switch tells them apart by
        // view id.
        switch (view.getId()) {
            case R.id.ll_choose1://综合
                // reset(true, false) sets price back to -1 and both headers to their unselected
                // look, then comprehensive flips: 1 becomes 0 with a gray label, and the next
                // click turns 0 into 1 with a green label.
                reset(true, false);
                if (comprehensive == 0) {
                    comprehensive = 1;//默认综合
                    tvChoose1.setTextColor(getResources().getColor(R.color.green));

                } else {
                    comprehensive = 0;//不是综合
                    tvChoose1.setTextColor(getResources().getColor(R.color.gray));

                }
                refreshLayout.autoRefresh();
                break;
            case R.id.ll_choose2://价格
                // reset(false, true) sets comprehensive to 0 and grays its label, then price
                // alternates: from -1 or 1 it becomes 2, from 2 it becomes 1, each with its own
                // arrow icon. After any header click at most one of the two sorts is on.
                reset(false, true);
                if (price == 2) {
                    ivChoose2.setBackgroundResource(R.mipmap.icon_search_uptodown);
                    price = 1;

                } else {
                    ivChoose2.setBackgroundResource(R.mipmap.icon_search_downtoup);
                    price = 2;

                }
                refreshLayout.autoRefresh();
                break;
            case R.id.ll_choose3:
                // When the table is empty the popup is only built after the server reply, so this
                // tap shows nothing and a later tap opens it.
                if (popupWindow == null) {
                    initPop(false);//重新初始化pop
                }
                dealPop(tvChoose3);
                break;

            case R.id.ll_serach_ll:
                break;
        }
    }

    /**
     * 将某些参数值恢复默认初始值
     */
    private void reset(boolean isComprehensive, boolean isPrice) {
        // Each flag switches off the other sort: isPrice turns comprehensive off and
        // isComprehensive turns price off. Both header visuals are reset either way, and the
        // caller then marks the active one.
        if (isPrice) {
            comprehensive = 0;
        }
        if (isComprehensive) {
            price = -1;
        }
        tvChoose1.setTextColor(getResources().getColor(R.color.gray));
        ivChoose2.setBackgroundResource(R.mipmap.icon_search_uptodown_default);

    }

    /**
     * Toggles the popup: a showing popup is dismissed, otherwise it opens anchored to the given
     * view; nothing happens while the popup is still null.
     */
    private void dealPop(View view) {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.setShowWithView(view);
            }
        }
    }

    /**
     * 初始化高德地图定位
     */
    private void initMapLocation() {
        //初始化定位
        mlocationClient = new AMapLocationClient(getApplicationContext());
//初始化定位参数
        mLocationOption = new AMapLocationClientOption();
//设置定位回调监听
        mlocationClient.setLocationListener(new AMapLocationListener() {
            // Called once per startLocation because the option below asks for a single fix; error
            // code 0 passes the fix to getCityId with type 0, so a changed city is confirmed by
            // the user before it is applied.
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        //可在其中解析amapLocation获取相应内容。
                        getCityId(aMapLocation, 0);

                    } else {
                        //定位失败
                        NToast.log("location Error" + aMapLocation.getErrorCode() + "----" + aMapLocation.getErrorInfo());
                        // Failures are logged with code and text, then code 4 gets its own toast
                        // and every other code the generic one.
                        switch (aMapLocation.getErrorCode()) {
                            case 4:
                                NToast.show("你的网络开小差了，快去找回来啊");
                                break;

                            default:
                                NToast.show("糟糕，定位失败了");
                                break;
                        }

                    }
                }
            }
        });

//设置是否单次定位
        mLocationOption.setOnceLocation(true);
//给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
    }

    @Override
    protected void onDestroy() {
        // stopLocation and onDestroy release the client; setting it to null makes the null checks
        // in the popup callback and getCityId skip startLocation if they run after the activity is
        // gone.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        super.onDestroy();
    }


    /**
     * 打开GPS设置的提示框
     */
    private void openGPS() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请注意")
                .setMessage("您的设备可能未开启定位服务或您未授权给小觅使用您的位置信息，是否前往设置开启定位服务？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                        startActivityForResult(intent, 887);
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }

    /**
     * Asks before switching city; confirming calls getCityId with type 1, which repeats the server
     * lookup and applies the result without comparing. Cancel leaves every field unchanged, so the
     * list is not refreshed for "附近".
     */
    private void changeCity(final AMapLocation aMapLocation) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请注意")
                .setMessage("小觅发现你的所在位置发生了变化，是否要切换到附近的数据呢？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getCityId(aMapLocation, 1);
                    }
                })
                .show();
    }

    /**
     * 比对定位到的城市id和当前所在城市的id是否相同
     */
    private void getCityId(final AMapLocation aMapLocation, final int type) {
        // Resolves the located city name to a server city id. Type 0 compares it with cityid and
        // shows the switch dialog on a mismatch; a match, or type 1, stores the id, name and
        // coordinates, reloads nearby areas with initPop(true) and refreshes the list.
        ApiManager.getCityId(aMapLocation.getCity(), new OnRequestSubscribe<BaseBean<CityBean>>() {
            @Override
            public void onSuccess(BaseBean<CityBean> data) {
                if (data != null && data.getData() != null) {
                    if (type == 0) {
                        // Example: with cityid 5, a reply id of 7 opens the dialog, while a reply
                        // id of 5 applies the location straight away.
                        if (cityid != data.getData().getId()) {
                            changeCity(aMapLocation);
                        } else {
                            cityid = data.getData().getId();//本地更新当前城市ID
                            city = data.getData().getName();
                            latitude = aMapLocation.getLatitude();//动态更新最后的经纬度
                            longitude = aMapLocation.getLongitude();
                            initPop(true);//请求附近的商圈
                            refreshLayout.autoRefresh();//手动刷新列表
                        }

                    } else {
                        cityid = data.getData().getId();//本地更新当前城市ID
                        city = data.getData().getName();
                        latitude = aMapLocation.getLatitude();//动态更新最后的经纬度
                        longitude = aMapLocation.getLongitude();
                        initPop(true);//请求附近的商圈
                        refreshLayout.autoRefresh();//手动刷新列表
                    }


                } else {
                    // A missing body counts as a failure just like onError: reLocation going from
                    // 0 to 1 restarts one location, from 1 to 2 shows the give-up toast. The
                    // counter is kept for the life of the activity, so any later failure goes
                    // straight to the toast.
                    reLocation++;
                    if (reLocation < 2) {
                        if (mlocationClient != null) {
                            mlocationClient.startLocation();//只要出错就尝试重新定位,到底尝试2次
                        }
                    } else {
                        NToast.show("多次尝试寻觅您的位置未果，请您检查设配配置是否设置正确哦。");
                    }
                }

            }

            @Override
            public void onError(Exception ex) {
                reLocation++;
                if (reLocation < 2) {
                    if (mlocationClient != null) {
                        mlocationClient.startLocation();//只要出错就尝试重新定位,到底尝试2次
                    }
                } else {
                    NToast.show("多次尝试寻觅您的位置未果，请您检查设配配置是否设置正确哦。");
                }
                // The exception toast follows the retry handling, so it appears on every failure,
                // retried or not.
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {

            }
        });
    }

}
