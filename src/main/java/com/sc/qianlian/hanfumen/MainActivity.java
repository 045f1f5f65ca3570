/*
 * Hosts a four-page tab screen and runs the startup work tied to it. After the bound views and the
 * pager are set up, it requests permissions, starts a single location fix, and fetches city, area,
 * app-version and welcome-ad data through ApiManager, caching results in SPUtil, the database and
 * local files. Background threads and the Timer post to handler rather than touching views, and
 * handler refreshes the message badge, writes address.json or starts the IM login on the main
 * thread. EventBus codes, IM message callbacks and tab clicks all feed into the same badge refresh
 * and page switching, and onDestroy undoes the registrations made at startup.
 */
package com.sc.qianlian.hanfumen;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.util.EasyUtils;
import com.sc.qianlian.hanfumen.activity.LoginActivity;
import com.sc.qianlian.hanfumen.activity.PostDynamicActivity;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.bean.AreaBean;
import com.sc.qianlian.hanfumen.bean.CheckCityData;
import com.sc.qianlian.hanfumen.bean.CityBean;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.bean.UpdateBean;
import com.sc.qianlian.hanfumen.bean.WelComeAdBean;
import com.sc.qianlian.hanfumen.db.InfoBeanDao;
import com.sc.qianlian.hanfumen.fragment.CarFragment;
import com.sc.qianlian.hanfumen.fragment.IndexFragment;
import com.sc.qianlian.hanfumen.fragment.MineFragment;
import com.sc.qianlian.hanfumen.fragment.MsgFragment;
import com.sc.qianlian.hanfumen.jpush.JPushUtil;
import android.support.v4.content.LocalBroadcastManager;
import com.sc.qianlian.hanfumen.manager.DbManager;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.APPUtils;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.util.FileUtils;
import com.sc.qianlian.hanfumen.util.LoginUtil;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.SPUtil;
import com.sc.qianlian.hanfumen.util.StatusBarUtil;
import com.sc.qianlian.hanfumen.weiget.CusRadioButton;
import com.sc.qianlian.hanfumen.weiget.MyViewPager;
import com.sc.qianlian.hanfumen.weiget.PagerAdapter;
import com.sc.qianlian.hanfumen.weiget.dialog.LoadDialog;
import com.sc.qianlian.hanfumen.weiget.dialog.UpDateDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.zhihu.matisse.Matisse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements EMMessageListener {
    /**
     * Process-wide flag that is true between this activity's onResume and onPause.
     */
    public static boolean isForeground = false;
    @Bind(R.id.pager)
    MyViewPager pager;
    @Bind(R.id.rb_index)
    CusRadioButton rbIndex;
    @Bind(R.id.rb_market)
    CusRadioButton rbMarket;
    @Bind(R.id.rb_mine)
    CusRadioButton rbMine;
    @Bind(R.id.tv_msg_num)
    TextView tvMsgNum;
    @Bind(R.id.rb_msg)
    CusRadioButton rbMsg;
    /**
     * Created in initMapLocation; onActivityResult and getCityId restart it and onDestroy destroys
     * it, each after a null check.
     */
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Pager pages in adapter order: 0 IndexFragment, 1 MsgFragment, 2 CarFragment, 3 MineFragment.
     * onClick and setMsgNum rely on these positions.
     */
    private List<Fragment> mFragmentList;
    /**
     * Counts failed city lookups in getCityId; location is restarted only while this is below 2.
     */
    private int reLocation = 0;
    /**
     * Time of the last back press that showed the exit toast, in epoch millis; 0 until the first
     * press.
     */
    private long exitTime = 0;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        LoadDialog.checkDialog();
        initPhotoError();
        // checkVersion and checkAd only start requests here; their dialogs and downloads happen
        // later in the callbacks.
        checkVersion();
        checkAd();
        EventBusUtil.register(this);
        // Bound after setContentView, since the views are looked up in the content view just set.
        ButterKnife.bind(this);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        title_bar.setVisibility(View.GONE);
        // The dialog appears on each launch until its click handler has stored isNeedZC as true.
        if (!(boolean) SPUtil.get("isNeedZC", SPUtil.Type.BOOL)) {
            showDialog(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SPUtil.put("isNeedZC", true);
                    askDialog.dismiss();
                }
            });
        }

        pager.setScanScroll(false);
        // A limit of 4 with four pages keeps every fragment alive, because the farthest page is
        // only 3 positions away, so switching tabs does not recreate them.
        pager.setOffscreenPageLimit(4);
        pager.setAdapter(new com.sc.qianlian.hanfumen.weiget.PagerAdapter(getSupportFragmentManager(), getFragment()));
        // The false argument switches without the scroll animation; every tab change in onClick
        // does the same.
        pager.setCurrentItem(0, false);
        getPermission();
        initMapLocation();
        getCityData();
        registerMessageReceiver();
        EMClient.getInstance().chatManager().addMessageListener(this);
        // Message 9989 makes handler call setMsgNum, so the badge is filled once the fragment list
        // exists.
        handler.sendEmptyMessage(9989);
    }

    /**
     * Clears and refills the existing list object, or creates it on first use; the adapter and
     * setMsgNum then share this one list.
     */
    private List<Fragment> getFragment() {
        if (mFragmentList != null) mFragmentList.clear();
        else mFragmentList = new ArrayList<>();
        mFragmentList.add(new IndexFragment());
        mFragmentList.add(new MsgFragment());
        mFragmentList.add(new CarFragment());
        mFragmentList.add(new MineFragment());

        return mFragmentList;
    }

    private void getPermission() {
        // Request code 102 is passed again to the settings dialog in permissionlistener.onFailed,
        // which receives the denied set separately from the granted one.
        AndPermission.with(this)
                .requestCode(102)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION,       //定位
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE,                 //读取手机状态
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,           //读写文件（sd卡）
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_WIFI_STATE,                //wifi状态
                        Manifest.permission.ACCESS_NETWORK_STATE,             //网络状态
                        Manifest.permission.CAMERA,                           //相机
                        Manifest.permission.READ_CONTACTS,                    //联系人
                        Manifest.permission.WRITE_CONTACTS,
                        Manifest.permission.WRITE_CALENDAR,                   //日历
                        Manifest.permission.READ_CALENDAR,
                        Manifest.permission.RECORD_AUDIO)
                .callback(permissionlistener)
                .start();
    }

    /**
     * Maps each bound button to a pager position. rb_market opens position 2 (CarFragment), and
     * rb_cart opens position 1 (MsgFragment) only after a login check.
     */
    @OnClick({R.id.rb_index, R.id.rb_market, R.id.rb_cart, R.id.rb_mine})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_index:
                pager.setCurrentItem(0, false);
                // rbMsg is checked by hand in the rb_cart branch, so every other branch unchecks
                // it again.
                rbMsg.setChecked(false);
                break;
            case R.id.rb_market:
                pager.setCurrentItem(2, false);
                rbMsg.setChecked(false);
                break;
            case R.id.rb_cart:
                // Without a login, the page and check states are left as they were and
                // LoginActivity is started instead.
                if (!LoginUtil.isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {

                    pager.setCurrentItem(1, false);
                    // The other three buttons are unchecked and rbMsg checked explicitly, so only
                    // rbMsg appears selected while page 1 is shown.
                    rbIndex.setChecked(false);
                    rbMine.setChecked(false);
                    rbMarket.setChecked(false);
                    rbMsg.setChecked(true);
                }
                break;
            case R.id.rb_mine:
                pager.setCurrentItem(3, false);
                rbMsg.setChecked(false);
                break;
        }

    }

    /**
     * For the back key, Jzvd.backPress() gets the first chance to handle it. If it does, the
     * navigation bar color is reset and true consumes the key; otherwise exit() runs and false is
     * returned. super.onKeyDown is reached only for other keys.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!Jzvd.backPress()) {
                exit();
                ret = false;
            } else {
                StatusBarUtil.setNavigationBarColor(this, R.color.white);
            }
            return ret;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void exit() {
        // Two back presses within 10000 ms quit. exitTime starts at 0, so the first press always
        // shows the toast and records the time. A second press 4000 ms later gives 4000 ≤ 10000,
        // which finishes the activity and ends the process with System.exit(0); a press 12000 ms
        // later just restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 10000) {
            NToast.show("再按一次退出APP");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    //-------------------定位------------------------
    private void initMapLocation() {
        /*声明AMapLocationClient类对象*/
        mlocationClient = new AMapLocationClient(getApplicationContext());

        /*声明定位参数*/
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A null result and a successful result (error code 0) both pass through without
                // action; only errors are handled.
                if (null != aMapLocation) {
                    if (aMapLocation.getErrorCode() != 0) {
                        NToast.log("location Error" + aMapLocation.getErrorCode() + "----" + aMapLocation.getErrorInfo());
                        // Error code 4 gets its own network message, and every other non-zero code
                        // falls to the generic location-failure toast.
                        switch (aMapLocation.getErrorCode()) {
                            case 4:
                                NToast.show("网络开小差了");
                                break;
                            default:
                                NToast.show("糟糕，定位失败了");
                                break;
                        }
                    }
                }
            }
        });
        /*只定位一次*/
        mLocationOption.setOnceLocation(true);

        /*设置定位参数*/
        mlocationClient.setLocationOption(mLocationOption);
        /*启动定位*/
        mlocationClient.startLocation();
    }

    //提示前往设置开启定位服务
    private void openGPS() {
        // Opens the system location settings with request code 887; onActivityResult restarts the
        // location client when that code comes back.
        new AlertDialog.Builder(this).setTitle("请注意")
                .setMessage("您的设备可能未开启定位服务或您未授权给使用您的位置信息，是否前往设置开启定位服务？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 887);
                        dialogInterface.dismiss();
                    }
                }).show();
    }

    private void changeCity(String cityName) {
        new AlertDialog.Builder(this).setTitle("请注意")
                .setMessage("发现你的所在城市发生了变化，是否要切换到当前城市的数据？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Location is restarted for 887 whatever the resultCode is.
        if (requestCode == 887 && mlocationClient != null) {
            mlocationClient.startLocation();
        }
        // 7666 with RESULT_OK carries a Matisse selection. Each Uri is turned into its string
        // form, and the list is passed to PostDynamicActivity under the key list.
        if (resultCode == RESULT_OK && requestCode == 7666) {
            List<Uri> obtainPathResult = Matisse.obtainResult(data);
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < obtainPathResult.size(); i++) {
                list.add(obtainPathResult.get(i).toString());
            }
            Intent intent = new Intent(this, PostDynamicActivity.class);
            intent.putStringArrayListExtra("list", list);
            startActivity(intent);
        }
    }

    /**
     * Both callbacks get requestCode 102 from getPermission; a full grant needs no action.
     */
    private PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // The settings dialog appears only when at least one denied permission is marked as
            // always denied, so the system prompt would not be shown again.
            if (AndPermission.hasAlwaysDeniedPermission(MainActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(MainActivity.this, 102)
                        .setTitle("权限申请失败")
                        .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton("好，去设置").show();

            }
        }
    };

    //使用未开启任何检测的VmPolicy，避免使用file://路径时报错
    private void initPhotoError() {
        // setVmPolicy applies to the whole process, so this empty policy replaces whatever VM
        // checks were set before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    /**
     * Resolves a city name to an id through ApiManager. With type 0 the result is stored only if
     * it matches the saved cityid, and otherwise changeCity asks the user; any other type stores
     * it directly. Storing writes cityid and city to SPUtil, posts event 17895700 and reloads the
     * area table with getArea.
     */
    private void getCityId(final String name, final int type) {
        ApiManager.getCityId(name, new OnRequestSubscribe<BaseBean<CityBean>>() {
            @Override
            public void onSuccess(BaseBean<CityBean> data) {
                if (data != null && data.getData() != null) {
                    if (type == 0) {
                        int cityid = (int) SPUtil.get("cityid", SPUtil.Type.INT);
                        if (cityid != data.getData().getId()) {
                            changeCity(name);
                        } else {
                            SPUtil.put("cityid", data.getData().getId());
                            SPUtil.put("city", data.getData().getName());
                            EventBusUtil.sendEvent(new Event<>(17895700));
                            getArea();
                        }
                    } else {
                        SPUtil.put("cityid", data.getData().getId());
                        SPUtil.put("city", data.getData().getName());
                        EventBusUtil.sendEvent(new Event<>(17895700));
                        getArea();
                    }
                } else {
                    // reLocation is shared with onError and only ever grows. The first failure
                    // makes it 1 and restarts location; the second makes it 2, and only the
                    // give-up toast is shown.
                    reLocation++;
                    NToast.show("没有找到您的确切位置，无法展示相关数据，正在尝试重新定位。");
                    if (reLocation < 2) {
                        if (mlocationClient != null)
                            mlocationClient.startLocation();
                    } else {
                        NToast.show("多次尝试寻觅您的位置未果，请您检查设配配置是否设置正确哦。");
                    }
                }
            }

            @Override
            public void onError(Exception ex) {
                reLocation++;
                if (reLocation < 2) {
                    if (mlocationClient != null)
                        mlocationClient.startLocation();
                }
                // parsingException runs on every error, including the one that triggers the
                // restart.
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Holds the last area data that had at least one entry; it is read by the insert loop below.
     */
    private AreaBean areaBean;

    private void getArea() {
        // Reads the id stored by getCityId, so SPUtil must already hold cityid when this runs.
        cityid = (int) SPUtil.get("cityid", SPUtil.Type.INT);

        ApiManager.getArea(cityid, new OnRequestSubscribe<BaseBean<AreaBean>>() {
            @Override
            public void onSuccess(BaseBean<AreaBean> data) {
                InfoBeanDao infoBeanDao = DbManager.getDaoSession(MainActivity.this).getInfoBeanDao();

                // The InfoBean table is replaced wholesale: all rows are deleted, then each entry
                // is inserted. An empty or missing list leaves the table empty instead of keeping
                // the old areas.
                if (data.getData() != null && data.getData().getInfo().size() > 0) {

                    infoBeanDao.deleteAll();
                    areaBean = data.getData();
                    for (int i = 0; i < areaBean.getInfo().size(); i++) {
                        infoBeanDao.insert(areaBean.getInfo().get(i));
                    }
                } else {
                    infoBeanDao.deleteAll();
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
     * Copy of SPUtil's cityid, refreshed on each getArea call.
     */
    private int cityid;

    /**
     * Compares the saved address_version with the server's edition. A saved 0 (nothing stored yet)
     * or a lower number starts a download thread: saved 3 with server 5 downloads, while saved 5
     * does nothing. A failed check does nothing.
     */
    private void getCityData() {
        ApiManager.isNewCityData(new OnRequestSubscribe<BaseBean<CheckCityData>>() {

            @Override
            public void onSuccess(final BaseBean<CheckCityData> data) {
                NToast.log("address_version----------------------" + (int) SPUtil.get("address_version", SPUtil.Type.INT));
                if ((int) SPUtil.get("address_version", SPUtil.Type.INT) == 0) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            String json = loadJson(data.getData().getInfo().getUrls());
                            // An empty download, or a destroyed activity (onDestroy sets handler
                            // to null), ends the thread before the version is saved, so the next
                            // check downloads again.
                            if (json.isEmpty() || handler == null) return;
                            SPUtil.put("address_version", data.getData().getInfo().getEdition());
                            Message msg = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putString("value", json);
                            msg.setData(bundle);
                            // The JSON goes to handler as the value string of a what-0 message,
                            // the same shape the timer uses for loginim.
                            handler.sendMessage(msg);
                        }
                    }).start();
                    // The new edition is stored by the download thread once data has arrived.

                } else if ((int) SPUtil.get("address_version", SPUtil.Type.INT) < data.getData().getInfo().getEdition()) {   //不是最新版本的数据,需要重新下载
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String json = loadJson(data.getData().getInfo().getUrls());
                            if (json.isEmpty() || handler == null) return;
                            SPUtil.put("address_version", data.getData().getInfo().getEdition());
                            Message msg = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putString("value", json);
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        }
                    }).start();
                }
            }

            @Override
            public void onError(Exception ex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there and may touch
     * views. what 9989 refreshes the badge, and any other message must carry a value string:
     * loginim starts the IM login and anything else is written to address.json.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 9989) {
                setMsgNum();
            } else {
                String result = msg.getData().getString("value");
                // A what-0 message whose value is anything other than loginim is taken as address
                // JSON.
                if (result.equals("loginim")) {
                    loginIm();
                } else {
                    try {
                        FileUtils.writeFile(MainActivity.this, "address.json", result);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Sends the installed version code. Non-null data opens UpDateDialog with its forced flag,
     * version, notes and download URL; null data shows nothing.
     */
    private void checkVersion() {
        ApiManager.checkVersion(APPUtils.getVersionCode(this), new OnRequestSubscribe<BaseBean<UpdateBean>>() {
            @Override
            public void onSuccess(final BaseBean<UpdateBean> data) {
                if (data.getData() != null) {
                    UpDateDialog upDateDialog = new UpDateDialog(MainActivity.this, MainActivity.this, data.getData().getForced_update());
                    upDateDialog.setTitle(data.getData().getVersion());
                    upDateDialog.setMessage(data.getData().getUpdate_content() + "");
                    upDateDialog.setURL(data.getData().getDownload_url());
                    upDateDialog.show();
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
     * Syncs the stored welcome ad with the server. A different adid deletes the old image file and
     * rows and downloads the new image, and the same adid keeps everything. With no stored ad it
     * downloads directly, and with no server ad it deletes the file and rows. The new row is
     * inserted later by copyFile, once the image is copied.
     */
    private void checkAd() {
        ApiManager.checkAdVersion(new OnRequestSubscribe<BaseBean<WelComeAdBean>>() {
            @Override
            public void onSuccess(BaseBean<WelComeAdBean> data) {
                if (data.getData() != null) {
                    if (((HanFuMenApplication) MainActivity.this.getApplication()).getDaoSession().getWelComeAdBeanDao().loadAll() != null &&
                            ((HanFuMenApplication) MainActivity.this.getApplication()).getDaoSession().getWelComeAdBeanDao().loadAll().size() > 0) {
                        // Only the first stored row is compared, and its image path is deleted
                        // before the table is cleared.
                        if (((HanFuMenApplication) MainActivity.this.getApplication()).getDaoSession().getWelComeAdBeanDao().loadAll().get(0).getAdid() != data.getData().getAdid()) {
                            deleteSingleFile(((HanFuMenApplication) MainActivity.this.getApplication()).getDaoSession().getWelComeAdBeanDao().loadAll().get(0).getAd_img());
                            ((HanFuMenApplication) MainActivity.this.getApplication()).getDaoSession().getWelComeAdBeanDao().deleteAll();
                            downLoadImage(data.getData().getAd_img(), data.getData());

                        }
                    } else {
                        downLoadImage(data.getData().getAd_img(), data.getData());
                    }
                } else {
                    if (((HanFuMenApplication) MainActivity.this.getApplication()).getDaoSession().getWelComeAdBeanDao().loadAll() != null &&
                            ((HanFuMenApplication) MainActivity.this.getApplication()).getDaoSession().getWelComeAdBeanDao().loadAll().size() > 0) {
                        deleteSingleFile(((HanFuMenApplication) MainActivity.this.getApplication()).getDaoSession().getWelComeAdBeanDao().loadAll().get(0).getAd_img());
                    }
                    ((HanFuMenApplication) MainActivity.this.getApplication()).getDaoSession().getWelComeAdBeanDao().deleteAll();
                }
            }

            @Override
            public void onError(Exception ex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Glide downloads the image into its cache and hands back the File; on a failed load no ad row
     * is written.
     */
    public void downLoadImage(final String url, final WelComeAdBean welComeAdBean) {
        Glide.with(this)
                .load(url)
                .downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                        saveImageToGallery(resource.getPath(), welComeAdBean);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    }
                });
    }

    /**
     * Copies off the main thread into a folder on external storage. The file is named by the
     * current epoch millis plus .jpg, so repeated downloads get separate files, and the media
     * scanner is then asked to index it.
     */
    public void saveImageToGallery(final String picturePath, final WelComeAdBean welComeAdBean) {
        new Thread() {
            @Override
            public void run() {
                File appDir = new File(Environment.getExternalStorageDirectory(), "汉府门");
                if (!appDir.exists()) {
                    // mkdir creates just the one folder level under the external storage root.
                    appDir.mkdir();
                }
                String fileName = System.currentTimeMillis() + ".jpg";
                File file = new File(appDir, fileName);
                copyFile(picturePath, file.getPath(), welComeAdBean);
                //扫描相册
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
            }
        }.start();
    }

    /**
     * Runs on saveImageToGallery's thread. Copies in 1024-byte chunks, writing only the bytes each
     * read returned, and closes the output before the input. It then stores a new WelComeAdBean
     * pointing at newPath with the ad's id, type, title and object; an exception is printed and
     * stops the method at that point.
     */
    private void copyFile(String oldPath, String newPath, WelComeAdBean welComeAdBean) {
        try {
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) {
                //文件存在时
                InputStream inStream = new FileInputStream(oldPath);
                try {
                    FileOutputStream fs = new FileOutputStream(newPath);
                    try {
                        byte[] buffer = new byte[1024];
                        while ((byteread = inStream.read(buffer)) != -1) {
                            fs.write(buffer, 0, byteread);
                        }
                    } finally {
                        fs.close();
                    }
                } finally {
                    inStream.close();
                }
            }
            WelComeAdBean welComeAdBean1 = new WelComeAdBean();
            welComeAdBean1.setAd_img(newPath);
            welComeAdBean1.setAdid(welComeAdBean.getAdid());
            welComeAdBean1.setAdtype(welComeAdBean.getAdtype());
            welComeAdBean1.setTitle(welComeAdBean.getTitle());
            welComeAdBean1.setObject(welComeAdBean.getObject());
            ((HanFuMenApplication) MainActivity.this.getApplication()).getDaoSession().getWelComeAdBeanDao().insert(welComeAdBean1);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Returns true only when the path exists, is a regular file and delete succeeds; directories
     * and missing paths give false.
     */
    private boolean deleteSingleFile(String filePath) {
        File file = new File(filePath);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        boolean flag = false;
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Casts page 1 to MsgFragment, so it depends on getFragment's order. The count is always
     * written, but the badge is visible only above 0: 0 hides it, and 3 shows 3.
     */
    private void setMsgNum() {
        int num = ((MsgFragment) (mFragmentList.get(1))).getRedNum();
        tvMsgNum.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        tvMsgNum.setText(num + "");
    }

    /**
     * Lines are joined without newlines. Any failure returns what was read so far, possibly an
     * empty string, and the caller writes a non-empty result to the file as is.
     */
    public static String loadJson(String url) {
        StringBuilder json = new StringBuilder();
        try {
            URL urlObject = new URL(url);
            URLConnection connection = urlObject.openConnection();
            // InputStreamReader without a charset decodes with the platform default.
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String inputLine = null;

            try {
                while ((inputLine = in.readLine()) != null) {
                    json.append(inputLine);
                }
            } finally {
                in.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Undoes the startup registrations: the local receiver, EventBus, ButterKnife, the IM listener
     * and the location client. handler is emptied and set to null, which the download thread in
     * getCityData checks before posting, and the Timer is cancelled so its thread ends.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);  //解注册Receiver

        EventBusUtil.unregister(this);
        ButterKnife.unbind(this);
        EMClient.getInstance().chatManager().removeMessageListener(this);
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task = null;
        }
    }

    /**
     * Runs on the main thread. 17895705 re-resolves the saved city with type 1, so the result is
     * stored without asking. 17895752 and 17895753 refresh the badge, and 17895717 hides the badge
     * and cancels the timer. 17895714 schedules the IM login check once after 120000 ms (two
     * minutes) and refreshes the badge. An exception thrown by any branch is caught and dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        if (entity != null) {
            try {
                switch (entity.getCode()) {
                    case 17895705:
                        getCityId((String) SPUtil.get("city", SPUtil.Type.STR), 1);
                        break;
                    case 17895752:
                        handler.sendEmptyMessage(9989);
                        break;
                    case 17895753:
                        handler.sendEmptyMessage(9989);
                        break;
                    case 17895717:
                        tvMsgNum.setVisibility(View.GONE);
                        timer.cancel();
                        break;
                    case 17895714:
                        timer.schedule(task, 120000);
                        handler.sendEmptyMessage(9989);
                        break;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * One Timer thread for the single task below; it is cancelled by event 17895717 and in
     * onDestroy.
     */
    private Timer timer = new Timer();
    /**
     * Runs on the Timer thread, so it posts a loginim message to handler instead of calling
     * loginIm. Nothing is sent if the IM client reports an earlier login.
     */
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            if (!EMClient.getInstance().isLoggedInBefore()) {
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("value", "loginim");
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        }
    };

    /**
     * Logs in with the IM credentials saved under userim and userimpwd. Success is handled on the
     * UI thread: imSuccess is stored true, conversations are loaded and the timer task is
     * cancelled so it will not run again. A failure stores imSuccess false.
     */
    private void loginIm() {
        EMClient.getInstance().login((String) SPUtil.get("userim", SPUtil.Type.STR), (String) SPUtil.get("userimpwd", SPUtil.Type.STR), new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SPUtil.put("imSuccess", true);
                        EMClient.getInstance().chatManager().loadAllConversations();
                        task.cancel();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                SPUtil.put("imSuccess", false);
                switch (code) {
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Videos are released whenever this screen leaves the foreground.
        isForeground = false;
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        StatusBarUtil.setNavigationBarColor(this, R.color.white);
    }

    /**
     * Same video check as onKeyDown; the default back behaviour runs only when Jzvd does not
     * handle the press.
     */
    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            StatusBarUtil.setNavigationBarColor(this, R.color.white);
        } else {
            super.onBackPressed();
        }
    }

    //    ---------------------------极光推送receive-----------------------
    public static final String MESSAGE_RECEIVED_ACTION = "com.sc.qianlian.hanfumen.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    private MessageReceiver mMessageReceiver;

    /**
     * Registered through the support LocalBroadcastManager, so only in-process broadcasts of
     * MESSAGE_RECEIVED_ACTION arrive. onDestroy unregisters the same instance.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Reads message and extras from MESSAGE_RECEIVED_ACTION intents into a text block. The extras
     * line is added only when JPushUtil.isEmpty reports content, and exceptions are dropped.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append("message : " + messge + "\n");
                    if (!JPushUtil.isEmpty(extras)) {
                        showMsg.append("extras : " + extras + "\n");
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Vibration and tone play per message only while the app is in the foreground, but the
     * notification for the whole batch is posted every time. It then sends event 17895703 and a
     * badge refresh through handler.
     */
    @Override
    public void onMessageReceived(List<EMMessage> list) {
        if (EasyUtils.isAppRunningForeground(this)) {
            for (EMMessage emMessage : list) {
                EaseUI.getInstance().getNotifier().vibrateAndPlayTone(emMessage);
            }

        }
        EaseUI.getInstance().getNotifier().notify(list);
        EventBusUtil.sendEvent(new Event<>(17895703));
        handler.sendEmptyMessage(9989);
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {

    }

    @Override
    public void onMessageRead(List<EMMessage> list) {

    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {

    }

    @Override
    public void onMessageRecalled(List<EMMessage> list) {

    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {

    }


}
