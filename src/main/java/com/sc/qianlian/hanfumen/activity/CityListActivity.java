/*
 * Shows a city picker made of a letter-grouped city list, a header view with hot cities and the
 * located city, a letter side bar and a search box. On create it shows a loading dialog, fetches
 * the city list and starts a one-shot AMap location, whose city name getCityId resolves to a
 * server city. The two asynchronous paths share isFrist, isLocation and cityEntities, and
 * whichever finishes second calls select() automatically on a first location. select stores the
 * chosen city's id and name in SPUtil and posts event 17895705. When type is 1 it also opens
 * MainActivity, and then it finishes.
 */
package com.sc.qianlian.hanfumen.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.sc.qianlian.hanfumen.MainActivity;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.bean.CityBean;
import com.sc.qianlian.hanfumen.bean.CityEntity;
import com.sc.qianlian.hanfumen.bean.CityListBean;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.SPUtil;
import com.sc.qianlian.hanfumen.weiget.CityHeaderView;
import com.sc.qianlian.hanfumen.weiget.SideBar;
import com.sc.qianlian.hanfumen.weiget.SortAdapter;
import com.sc.qianlian.hanfumen.weiget.dialog.LoadDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市
 */
public class CityListActivity extends BaseActivity {
    /**
     * These bound fields are package-private because the binder assigns them directly; they are
     * filled by ButterKnife.bind in onActivityCreate.
     */
    @Bind(R.id.ed_search)
    EditText edSearch;

    @Bind(R.id.main_lv)
    ListView mListview;

    @Bind(R.id.dialog)
    TextView txToast;

    @Bind(R.id.side_bar)
    SideBar mSideBar;

    /**
     * Holds the full display list that setData builds: letter header rows (myType 1) interleaved
     * with cities (myType 0). select and search both read from it.
     */
    private List<CityEntity> cityEntities = new ArrayList<>();
    /**
     * Rebuilt from cityEntities on every non-empty search.
     */
    private List<CityEntity> searchEntities = new ArrayList<>();

    /**
     * Sits at list position 0 and carries the location entry and hot cities.
     */
    private CityHeaderView mHeaderView;

    private SortAdapter sortAdapter;

    private AMapLocationClientOption mLocationOption = null;

    /**
     * Read from the intent extra, or -1 when the extra is absent, and passed to the header and the
     * adapter; the value 1 makes select open MainActivity.
     */
    private int type;

    /**
     * The type argument is stored as the "type" extra that onActivityCreate reads back.
     */
    public static void startAction(Context context, int type) {
        Intent intent = new Intent(context, CityListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * isLocation turns true once getCityId resolves a city; locationCity starts as a placeholder
     * title until then.
     */
    private boolean isLocation = false;
    private String locationCity = "定位中";
    /**
     * True when the "isFristLocation" preference is still false, meaning a city should be picked
     * automatically.
     */
    private boolean isFrist;
    /**
     * Counts failed city lookups; once it reaches 2, onLocationChanged stops before calling
     * getCityId.
     */
    private int reLocation = 0;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_citylist);
        // Binding must follow setContentView so the ids can be found in the inflated layout.
        ButterKnife.bind(this);
        LoadDialog.showDialog(this);
        SPUtil.put("isFristInstall", true);
        type = getIntent().getIntExtra("type", -1);
        // Both requests run concurrently; getCityList's onSuccess and getCityId's onSuccess each
        // check the other's result before auto-selecting.
        getCityList();
        initMapLocation();
    }

    @Override
    protected void initView() {
        bar_line.setVisibility(View.GONE);
        // On a first location no back button is set, so the user must pick a city; otherwise
        // setBack enables leaving.
        if (!(boolean) SPUtil.get("isFristLocation", SPUtil.Type.BOOL)) {
            isFrist = true;
        } else {
            setBack();
        }
        setTitle(locationCity);
        getPermission();
        //头部布局展示数据
        mHeaderView = new CityHeaderView(this, type);
        // The header becomes list position 0, which shifts every adapter position by one (see the
        // +1 in the side-bar listener).
        mListview.addHeaderView(mHeaderView);
        // The hot-city section stays hidden until getCityList succeeds.
        mHeaderView.setHotShow(false);
        sortAdapter = new SortAdapter(this, type);
        mListview.setAdapter(sortAdapter);
        // The side bar writes the letter being touched into txToast.
        mSideBar.setTextView(txToast);
        mHeaderView.setLocationOnclick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the header's location text: "定位失败" restarts location, while any other text
                // is treated as a city name for select.
                locationCity = ((TextView) v).getText().toString();
                if (locationCity.equals("定位失败")) {
                    if (mlocationClient != null) {
                        mlocationClient.startLocation();
                    }
                } else {
                    select();
                }
            }
        });
        event();
    }

    /**
     * 获取权限
     */
    private void getPermission() {
        // Request code 102 is matched in permissionlistener.onSucceed.
        AndPermission.with(this).requestCode(102).permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).callback(permissionlistener).start();
    }

    /**
     * 城市选择
     */
    private void select() {
        LoadDialog.showDialog(this);
        // Matches by exact name against the full list. If no name matches, nothing is stored or
        // posted, but the activity still finishes.
        for (CityEntity cityEntity : cityEntities) {
            if (cityEntity.getName().equals(locationCity)) {
                SPUtil.put("cityid", cityEntity.getId());
                SPUtil.put("city", cityEntity.getName());
                EventBusUtil.sendEvent(new Event<>(17895705, cityEntity));
                break;
            }
        }
        // Setting the preference here means later openings are no longer treated as a first
        // location.
        if (type == 1) {
            SPUtil.put("isFristLocation", true);
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }


    /**
     * 事件监听
     */
    private void event() {
        //右侧吐司
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s, int index) {
                txToast.setText("" + s);
                // Both the current-city and hot entries live in the header, so they scroll to
                // position 0.
                if (s.equals("当前") || s.equals("热门")) {
                    mListview.setSelection(0);
                } else {
                    // The adapter returns -1 when no section starts with that letter. Otherwise,
                    // for example, adapter position 5 becomes list position 6 because of the
                    // header.
                    int position = sortAdapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        mListview.setSelection(position + 1);
                    }
                }
            }
        });
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String conent = edSearch.getText().toString();
                if (!TextUtils.isEmpty(conent)) {
                    // The header is removed while filtering, so results start at the top.
                    mListview.removeHeaderView(mHeaderView);
                    search(conent);
                } else {
                    // Removing before adding keeps the header from being added twice when the text
                    // is cleared more than once.
                    mListview.removeHeaderView(mHeaderView);
                    mListview.addHeaderView(mHeaderView);
                    // Restores the unfiltered list.
                    sortAdapter.updateListView(cityEntities);
                }
            }
        });
    }

    /**
     * 搜索
     */
    private void search(String content) {
        searchEntities.clear();
        for (CityEntity entity : cityEntities) {
            // This is a case-sensitive substring test on name or pinyin. Header rows carry their
            // letter as name and their group's first pinyin, so they can match as well.
            if (entity.getName().contains(content)
                    || entity.getPinyin().contains(content)) {
                searchEntities.add(entity);
            }
        }

        //添加没有更多相关数据
        CityEntity entity = new CityEntity();
        // The sentinel row is appended even when nothing matched, so the adapter never receives an
        // empty result.
        entity.setId(-1);
        entity.setName("没有更多相关数据");
        entity.setInitial("#");
        searchEntities.add(entity);

        sortAdapter.updateListView(searchEntities, true,content);
    }

    /**
     * 获取城市列表
     */
    private void getCityList() {
        ApiManager.getCityList(new OnRequestSubscribe<BaseBean<CityListBean>>() {
            @Override
            public void onSuccess(BaseBean<CityListBean> data) {
                // On empty data the hot section stays hidden and the list stays empty.
                if (data == null || data.getData() == null)
                    return;
                mHeaderView.setHotShow(true);
                //热门城市
                List<CityEntity> cityEntities = new ArrayList<>();
                List<CityListBean.HotcityBean> hotcityBean = data.getData().getHotcity();
                for (int i = 0; i < hotcityBean.size(); i++) {
                    CityEntity cityEntity = new CityEntity();
                    cityEntity.setId(hotcityBean.get(i).getId());
                    cityEntity.setInitial(hotcityBean.get(i).getInitial());
                    cityEntity.setName(hotcityBean.get(i).getName());
                    cityEntity.setPinyin(hotcityBean.get(i).getPinyin());
                    cityEntities.add(cityEntity);
                }
                mHeaderView.setData(cityEntities);

                //城市列表
                List<CityEntity> cityEntities2 = new ArrayList<>();
                List<CityListBean.CityBean> cityBeans = data.getData().getCity();
                for (int i = 0; i < cityBeans.size(); i++) {
                    CityEntity cityEntity = new CityEntity();
                    cityEntity.setId(cityBeans.get(i).getId());
                    cityEntity.setInitial(cityBeans.get(i).getInitial());
                    cityEntity.setName(cityBeans.get(i).getName());
                    cityEntity.setPinyin(cityBeans.get(i).getPinyin());
                    // myType 0 marks a city row, as opposed to the header rows that setData
                    // inserts.
                    cityEntity.setMyType(0);
                    cityEntities2.add(cityEntity);
                }
                // setData appends into the field cityEntities rather than returning a list.
                setData(cityEntities2);
                sortAdapter.updateListView(CityListActivity.this.cityEntities);
                // This path covers the case where location resolved before the list arrived; the
                // getCityId path covers the reverse order.
                if (isFrist && isLocation) {
                    select();
                    isFrist = false;
                }
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // Closes the dialog shown in onActivityCreate.
                LoadDialog.cancelDialog();
            }
        });
    }

    //声明AMapLocationClient类对象
    private AMapLocationClient mlocationClient;

    /**
     * 初始化定位信息
     */
    private void initMapLocation() {
        //初始化client
        mlocationClient = new AMapLocationClient(getApplicationContext());
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    //定位成功回调信息，设置相关消息
                    if (aMapLocation.getErrorCode() == 0) {
                        //重新定位次数限制
                        if (reLocation >= 2) {
                            NToast.show("多次尝试寻觅您的位置未果，请您检查设配配置是否设置正确哦。");
                            setTitle("定位失败");
                            return;
                        }
                        // Only the city name from the fix is sent to the server.
                        getCityId(aMapLocation);
                    } else {
                        //显示失败信息
                        locationCity = "定位失败";
                        setTitle("定位失败");
                        mHeaderView.setLocation(locationCity);
                        NToast.log("location Error" + aMapLocation.getErrorCode() + "----" + aMapLocation.getErrorInfo());

                        // Error code 4 gets the network message, and every other code gets a
                        // generic failure message.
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
        //设置是否只定位一次
        mLocationOption.setOnceLocation(true);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    /**
     * 开启定位提示
     */
    private void openGPS() {
        // The dialog's positive button opens the system location settings with request code 887.
        new AlertDialog.Builder(this)
                .setTitle("请注意")
                .setMessage("您的设备可能未开启定位服务或您未授权给小觅使用您的位置信息，是否前往设置开启定位服务？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //跳转GPS设置界面
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 887);
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }

    /**
     * 获取cityId
     */
    private void getCityId(AMapLocation aMapLocation) {
        // The server maps the city name to its own city id and name.
        ApiManager.getCityId(aMapLocation.getCity(), new OnRequestSubscribe<BaseBean<CityBean>>() {
            @Override
            public void onSuccess(BaseBean<CityBean> data) {
                if (data != null && data.getData() != null) {
                    // The city id is stored right away, before any selection is made.
                    SPUtil.put("cityid", data.getData().getId());
                    locationCity = data.getData().getName();
                    setTitle("当前城市 - " + locationCity);
                    mHeaderView.setLocation(locationCity);
                    isLocation = true;
                    //直接选择城市
                    if (isFrist && !cityEntities.isEmpty()) {
                        select();
                        // This turns isFrist from true to false, so the auto-selection runs at
                        // most once.
                        isFrist = !isFrist;
                    }
                } else {
                    //定位失败，显示错误数据，重新定位。
                    reLocation++;
                    // The restarted location calls onLocationChanged again, where the reLocation
                    // cap applies.
                    NToast.show("没有找到您的确切位置，无法展示相关数据，正在尝试重新定位。");
                    if (mlocationClient != null) {
                        mlocationClient.startLocation();
                    }
                    setTitle("尝试重新定位中...");
                }
            }

            @Override
            public void onError(Exception ex) {
                reLocation++;
                // Network errors end the attempt without retrying; other errors restart location,
                // just as an empty response does.
                if (NToast.isNetException(ex)) {
                    NToast.parsingException(ex);
                    setTitle("网络故障");
                } else {
                    NToast.show("没有找到您的确切位置，无法展示相关数据，正在尝试重新定位。");
                    if (mlocationClient != null) {
                        mlocationClient.startLocation();
                    }
                    setTitle("尝试重新定位中...");
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 处理数据
     */
    private void setData(List<CityEntity> allgroup) {
        // Inserts a header row whenever the initial changes. For initials A, A, B the list becomes
        // header A, city, city, header B, city, so groups come out right only if the input is
        // ordered by initial.
        String letter = "";
        for (int i = 0; i < allgroup.size(); i++) {
            CityEntity clsf = allgroup.get(i);
            String myLeeter = clsf.getInitial();
            if (!letter.equals(myLeeter)) {
                CityEntity cr = new CityEntity();
                cr.setName(myLeeter);
                cr.setMyType(1);
                cr.setInitial(myLeeter);
                // The header copies the pinyin of the first city in its group.
                cr.setPinyin(clsf.getPinyin());
                cityEntities.add(cr);
                letter = myLeeter;
            }
            cityEntities.add(clsf);
        }
    }

    /**
     * Handles the result of getPermission's request code 102.
     */
    private PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // 权限申请成功回调。
            switch (requestCode) {
                case 102: {
                    // When permission is granted, location restarts, since the attempt started in
                    // onActivityCreate may have run before the grant.
                    if (mlocationClient != null) {
                        mlocationClient.startLocation();
                    }
                }
                break;
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。

            if (AndPermission.hasAlwaysDeniedPermission(CityListActivity.this, deniedPermissions)) {

                // 用默认的设置弹窗。
                AndPermission.defaultSettingDialog(CityListActivity.this, 102).setTitle("权限申请失败").setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！").setPositiveButton("好，去设置").show();

            }
        }
    };

    @Override
    protected void onDestroy() {
        // Stopping and destroying the client before super.onDestroy releases it. Setting it to
        // null makes the later null checks skip restarts.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, super.onKeyDown is skipped, and onBackPressed is called only once
        // "isFristLocation" is set, so a user picking a city for the first time cannot back out
        // this way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((boolean) SPUtil.get("isFristLocation", SPUtil.Type.BOOL))
                onBackPressed();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
