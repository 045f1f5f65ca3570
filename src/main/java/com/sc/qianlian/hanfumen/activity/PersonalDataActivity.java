/*
 * Shows the profile returned by getPersonalData and lets the user change avatar, nickname,
 * signature, sex, birthday and region, saving each change to the server and then reloading.
 * initView reads a province/city/county tree from "address.json", calls getData, and wires each
 * row to its editor. The avatar path runs: camera permission, Matisse picker, UCrop crop, Qiniu
 * token, Luban compression, Qiniu upload, then upData. Name and signature come back from
 * UpPersonalDataActivity through onActivityResult. Every editor writes into shared fields that
 * upData sends together, and a successful update sets isUp so that leaving the screen posts an
 * event.
 */
package com.sc.qianlian.hanfumen.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.bean.LocalAddressBean;
import com.sc.qianlian.hanfumen.bean.PersonalBean;
import com.sc.qianlian.hanfumen.bean.QiNiuToken;
import com.sc.qianlian.hanfumen.callback.DataProvider;
import com.sc.qianlian.hanfumen.callback.ISelectAble;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.callback.SelectedListener;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.CropUtils;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.util.FileUtils;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.QiNiUtils;
import com.sc.qianlian.hanfumen.weiget.MyGlideEngine;
import com.sc.qianlian.hanfumen.weiget.Selector;
import com.sc.qianlian.hanfumen.weiget.dialog.BottomDialog;
import com.sc.qianlian.hanfumen.weiget.pop.ChooseDatePop;
import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PersonalDataActivity extends BaseActivity {

    @Bind(R.id.rl_address)
    RelativeLayout rlAddress;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.rl_brt)
    RelativeLayout rlBrt;
    @Bind(R.id.tv_brt)
    TextView tvBrt;
    @Bind(R.id.rl_sex)
    RelativeLayout rlSex;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.rl_tag)
    RelativeLayout rlTag;
    @Bind(R.id.rl_name)
    RelativeLayout rlName;
    @Bind(R.id.tv_tag)
    TextView tvTag;
    @Bind(R.id.rl_head)
    RelativeLayout rlHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.qq)
    ImageView qq;


    /**
     * The three request codes must differ from each other and from UCrop.REQUEST_CROP, because
     * onActivityResult tests all of them against requestCode in one chain.
     */
    private int REQUEST_CODE_CHOOSE = 6666;
    private int REQUEST_CODE_UP_NAME = 9999;
    private int REQUEST_CODE_UP_SIGN = 8888;
    /**
     * Built by appending the names of the chosen region levels, joined by "-". Picks named A, B
     * and C give "A-B-C".
     */
    private String result = "";
    /**
     * Level count for the sex Selector: one flat list with no drill-down.
     */
    private int deep = 1;
    /**
     * Three levels for the region Selector (province, city, county), matching the three branches
     * of getDatas(int, int).
     */
    private int citydeep = 3;
    /**
     * Avatar value sent by upData. It is null after getData, set to "" once a token arrives, and
     * replaced by the uploaded key only after a successful upload.
     */
    private String head;
    private String autograph;
    private String birthday;
    /**
     * These region ids are sent by upData. getData resets all three to -1, so only an update made
     * right after a region pick carries real ids.
     */
    private int cityid;
    private int countyid;
    private int provinceid;
    private String nickname;
    private String sex;
    /**
     * Holds the last response from getPersonalData.
     */
    private PersonalBean bean;
    /**
     * Set by every successful update and never cleared here. onBackPressed reads it.
     */
    private boolean isUp;
    /**
     * Stays null if "address.json" could not be read. The address row checks for null or empty
     * before opening the picker.
     */
    private List<LocalAddressBean> addressBeanList;
    private String local_json;
    private int limit = 80;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personal_data);
        // The indicator shown here is dismissed by the onFinished of the first getData request.
        showProgress();
    }

    @Override
    protected void initView() {
        setTitle("个人资料");
        // Back goes through onBackPressed, so the isUp event is sent for this button as well.
        iv_back.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                onBackPressed();
            }
        });

        // An IOException is only logged, which leaves addressBeanList null and the address row
        // showing a failure toast.
        try {
            local_json = FileUtils.readFile(this, "address.json");
            Type listType = new TypeToken<List<LocalAddressBean>>() {
            }.getType();
            addressBeanList = new Gson().fromJson(local_json, listType);
        } catch (IOException e) {
            e.printStackTrace();
        }

        getData();

        rlHead.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // The avatar flow starts with the camera permission because the picker below also
                // offers capture.
                getPermission();
            }
        });
        rlName.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                Intent intent = new Intent(PersonalDataActivity.this,
                        UpPersonalDataActivity.class);
                // The current value is passed under "content", and onActivityResult reads the
                // edited text back under the same key.
                intent.putExtra("uptag", 1);  // 1 用户名 2 签名
                intent.putExtra("content", nickname);
                startActivityForResult(intent, REQUEST_CODE_UP_NAME);
            }
        });
        rlSex.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                showDialog();
            }
        });

        rlBrt.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                showTimeDialog();
            }
        });

        rlAddress.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Opens the picker only when the tree has at least one province; getDatas(int,
                // int) indexes into this list.
                if (addressBeanList != null && addressBeanList.size() > 0) {
                    showCityDialog();
                } else {
                    NToast.show("城市信息获取失败");
                }
            }
        });

        rlTag.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                Intent intent = new Intent(PersonalDataActivity.this,
                        UpPersonalDataActivity.class);
                intent.putExtra("uptag", 2);  // 1 用户名 2 签名
                intent.putExtra("content", autograph);
                startActivityForResult(intent, REQUEST_CODE_UP_SIGN);
            }
        });

    }

    /**
     * Clears head and the three region ids before fetching, so the next upData sends a null head
     * and ids of -1 unless a new avatar or region is chosen in between. On success, the info
     * fields are copied into the shared fields used by upData and into the widgets. The city is
     * displayed as returned, but its ids are not stored.
     */
    private void getData() {
        head = null;
        cityid = -1;
        countyid = -1;
        provinceid = -1;
        ApiManager.getPersonalData(new OnRequestSubscribe<BaseBean<PersonalBean>>() {
            @Override
            public void onSuccess(BaseBean<PersonalBean> data) {
                PersonalBean personalBean = data.getData();
                bean = personalBean;
                // With no info block, the screen is left unchanged and the editable fields keep
                // their previous values.
                if (bean.getInfo() != null) {
                    autograph = bean.getInfo().getAutograph();
                    birthday = bean.getInfo().getBirthday();
                    nickname = bean.getInfo().getNickname();
                    sex = bean.getInfo().getSex();
                    GlideLoad.GlideLoadCircle(bean.getInfo().getHead(), ivHead);
                    tvName.setText(nickname);
                    tvAddress.setText(bean.getInfo().getCity());
                    tvSex.setText(sex);
                    tvBrt.setText(birthday);
                    tvTag.setText(autograph);
                }
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // Dismisses progress for both the first load and the reload that follows each
                // upData.
                dismissProgress();
            }
        });
    }

    /**
     * Shows progress and requests an upload token with type 1. onFinished is empty, so the
     * indicator stays up through compress and upHead, and each early exit here dismisses it
     * itself.
     */
    private void getQiNiuToken(Uri uri) {
        showProgress();
        ApiManager.getQiNiuToken(1, new OnRequestSubscribe<BaseBean<QiNiuToken>>() {
            @Override
            public void onSuccess(BaseBean<QiNiuToken> data) {
                if (data.getData() != null) {
                    head = "";
                    // Turns the cropped image's Uri into a file path. A null or empty path ends
                    // the flow without uploading.
                    String filePath = FileUtils.getFilePath(uri, PersonalDataActivity.this);
                    if (filePath != null && !filePath.equals("")) {
                        compress(filePath, data.getData().getUptoken());
                    } else {
                        dismissProgress();
                    }
                } else {
                    NToast.show("和服务器失去联系，请检查网络后再次重试");
                    dismissProgress();
                }
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                dismissProgress();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sends every profile field at once, so each editor changes only its own field and relies on
     * the others keeping what getData loaded. On success it sets isUp and reloads through getData,
     * whose onFinished dismisses progress.
     */
    private void upData() {
        ApiManager.upPersonalData(autograph, birthday, cityid,
                countyid, head, nickname, provinceid, sex, new OnRequestSubscribe<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean data) {
                        isUp = true;
                        getData();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A crop error is reported. Other results besides RESULT_OK are ignored, so a cancelled
        // picker, crop or edit changes nothing.
        if (resultCode == UCrop.RESULT_ERROR) {
            // Prefixing "" turns the Throwable, or null, into text for the toast.
            NToast.show("" + UCrop.getError(data));
        } else if (resultCode == RESULT_OK) {
            // maxSelectable(1) in initMatisse means the returned list holds the single chosen
            // image, which goes on to cropping.
            if (requestCode == REQUEST_CODE_CHOOSE) {
                CropUtils.startCrop(this, Matisse.obtainResult(data).get(0), 9, 9);
            } else if (requestCode == UCrop.REQUEST_CROP) {
                getQiNiuToken(UCrop.getOutput(data));
            } else if (requestCode == REQUEST_CODE_UP_NAME) {
                // An edited nickname is saved right away together with all the other current
                // fields.
                nickname = data.getStringExtra("content");
                upData();
            } else if (requestCode == REQUEST_CODE_UP_SIGN) {
                autograph = data.getStringExtra("content");
                upData();
            }
        }
    }

    /**
     * Opens Matisse for one image with camera capture enabled. Captured photos are written through
     * the "<package>.fileprovider" authority, which must be declared under that exact name. The
     * result arrives in onActivityResult under REQUEST_CODE_CHOOSE.
     */
    private void initMatisse() {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(false)
                .capture(true)
                .spanCount(4)
                .captureStrategy(new CaptureStrategy(true, getPackageName() + ".fileprovider"))
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new MyGlideEngine())
                .theme(R.style.Matisse_White)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * Request code 102 links this listener to getPermission, and only a grant for 102 opens the
     * picker. If the camera permission is permanently denied, a dialog points the user to system
     * settings. An ordinary denial does nothing.
     */
    private PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == 102) {
                initMatisse();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (AndPermission.hasAlwaysDeniedPermission(PersonalDataActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(PersonalDataActivity.this, 102)
                        .setTitle("权限申请失败")
                        .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton("好，去设置")
                        .show();
            }
        }
    };

    private void getPermission() {
        AndPermission.with(this)
                .requestCode(102)
                .permission(Manifest.permission.CAMERA)
                .callback(permissionlistener)
                .start();
    }

    /**
     * Luban writes the compressed image into FileUtils.getPath(). With ignoreBy(100), files under
     * that size threshold (in KB) are not compressed. Success hands the file and the token to
     * upHead, and an error dismisses progress and shows the message.
     */
    private void compress(String photos, String token) {
        Luban.with(this)
                .load(photos)
                .ignoreBy(100)
                .setTargetDir(FileUtils.getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        showProgress();
                    }

                    @Override
                    public void onSuccess(File file) {
                        upHead(file, token);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();
                        NToast.show(e.getMessage());
                    }
                }).launch();
    }

    /**
     * Uploads the file under a key from QiNiUtils.getKey() with ".jpg" appended. On success, the
     * key in the server's response becomes head and upData saves it. On failure, a toast is shown
     * and progress is dismissed. The progress handler is empty, so no percentage is shown.
     */
    private void upHead(File file, String token) {
        String key = QiNiUtils.getKey();
        UploadManager uploadManager = new UploadManager();
        uploadManager.put(file.getPath(), key + ".jpg", token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            try {
                                // The key read from the response JSON is stored, not the local
                                // one, which the callback parameter of the same name shadows here.
                                head = response.getString("key");
                                upData();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            NToast.show("抱歉，上传头像失败");
                            dismissProgress();
                        }
                    }
                }, new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            public void progress(String key, double percent) {
                            }
                        }, null));
    }

    @Override
    public void onBackPressed() {
        // After at least one successful update, posts an Event carrying 17895716 through
        // EventBusUtil before the screen closes.
        if (isUp) {
            EventBusUtil.sendEvent(new Event<>(17895716));
        }
        super.onBackPressed();
    }

    /**
     * 性别选择
     */
    private void showDialog() {
        final BottomDialog dialog = new BottomDialog(this);
        // With deep 1 the Selector has a single level, and provideData ignores currentDeep and
        // preId, always returning the two fixed options.
        Selector selector = new Selector(this, deep);

        selector.setDataProvider(new DataProvider() {
            @Override
            public void provideData(int currentDeep, int preId, DataReceiver receiver) {
                Log.i("===", "provideData: currentDeep >>> " + currentDeep + " preId >>> " + preId);
                receiver.send(getDatas());
            }
        });
        selector.setSelectedListener(new SelectedListener() {
            @Override
            public void onAddressSelected(ArrayList<ISelectAble> selectAbles) {
                // The single chosen entry's name, not its id, becomes sex, and the update is sent
                // before the dialog closes.
                sex = selectAbles.get(0).getName();
                upData();
                dialog.dismiss();
            }
        });
        dialog.init(this, selector, 0.2);
        dialog.show();
    }

    /**
     * Builds the two sex options, "男" with id 1 and "女" with id 2. Each option's getArg returns
     * the option itself.
     */
    private ArrayList<ISelectAble> getDatas() {
        ArrayList<ISelectAble> data = new ArrayList<>();

        data.add(new ISelectAble() {

            @Override
            public String getName() {
                return "男";
            }

            @Override
            public int getId() {
                return 1;
            }

            @Override
            public Object getArg() {
                return this;
            }

        });
        data.add(new ISelectAble() {

            @Override
            public String getName() {
                return "女";
            }

            @Override
            public int getId() {
                return 2;
            }

            @Override
            public Object getArg() {
                return this;
            }

        });

        return data;
    }

    private void showCityDialog() {
        final BottomDialog dialog = new BottomDialog(this);
        // A three-level Selector whose levels are filled one at a time by getDatas(currentDeep,
        // preId), using the id of the entry picked at the level above.
        Selector selector = new Selector(this, citydeep);

        selector.setDataProvider(new DataProvider() {
            @Override
            public void provideData(int currentDeep, int preId, DataReceiver receiver) {
                Log.i("===", "provideData: currentDeep >>> " + currentDeep + " preId >>> " + preId);
                receiver.send(getDatas(currentDeep, preId));
            }
        });
        selector.setSelectedListener(new SelectedListener() {
            @Override
            public void onAddressSelected(ArrayList<ISelectAble> selectAbles) {
                // Each selected level's name is appended with a trailing "-", and the last "-" is
                // removed after the loop.
                for (ISelectAble selectAble : selectAbles) {
                    result = result + selectAble.getName() + "-";
                }
                if (result.endsWith("-")) {
                    result = result.substring(0, result.length() - 1);
                }
                // Entries 0, 1 and 2 are province, city and county in pick order, so this listener
                // needs all three levels to have been chosen.
                provinceid = selectAbles.get(0).getId();
                cityid = selectAbles.get(1).getId();
                countyid = selectAbles.get(2).getId();
                upData();
                dialog.dismiss();
            }
        });
        dialog.init(this, selector);
        dialog.show();
    }

    /**
     * Level 0 lists every province. Level 1 lists the cities of the province whose id equals
     * preId. Any other level searches every province's cities for id preId and lists that city's
     * counties. For example, a request for level 1 with preId 5 returns the cities of province 5,
     * and a following request for level 2 with preId 51 returns the counties of city 51. A preId
     * with no match gives an empty list.
     */
    private ArrayList<ISelectAble> getDatas(int deep, int preId) {
        int count = addressBeanList.size();
        // Sized to the province count; for the lower levels this is only a capacity hint.
        final ArrayList<ISelectAble> data = new ArrayList<>(count);
        if (deep == 0) {
            for (int j = 0; j < addressBeanList.size(); j++) {
                final int finalJ = j;
                data.add(new ISelectAble() {

                    @Override
                    public String getName() {
                        // getName and getId read addressBeanList by the captured index on every
                        // call rather than copying the values.
                        return addressBeanList.get(finalJ).getName();
                    }

                    @Override
                    public int getId() {
                        return addressBeanList.get(finalJ).getId();
                    }

                    @Override
                    public Object getArg() {
                        return this;
                    }

                });
            }
        } else if (deep == 1) {
            for (int j = 0; j < addressBeanList.size(); j++) {
                final LocalAddressBean addressBean = addressBeanList.get(j);
                // Every province is scanned. If more than one province has id preId, their city
                // lists are appended one after another.
                if (preId == addressBean.getId()) {
                    for (int m = 0; m < addressBean.getChildren().size(); m++) {
                        final int finalJ = m;
                        data.add(new ISelectAble() {

                            @Override
                            public String getName() {
                                return addressBean.getChildren().get(finalJ).getName();
                            }

                            @Override
                            public int getId() {
                                return addressBean.getChildren().get(finalJ).getId();
                            }

                            @Override
                            public Object getArg() {
                                return this;
                            }

                        });
                    }
                }
            }
        } else {
            // Counties are located by city id across all provinces. If the same city id appears
            // under more than one province, the county lists of every match are appended.
            for (int j = 0; j < addressBeanList.size(); j++) {
                LocalAddressBean addressBean = addressBeanList.get(j);
                List<LocalAddressBean.ChildrenBeanX> childrenBeanXList = addressBean.getChildren();
                for (int m = 0; m < childrenBeanXList.size(); m++) {
                    LocalAddressBean.ChildrenBeanX childrenBeanX = childrenBeanXList.get(m);
                    if (preId == childrenBeanX.getId()) {
                        final List<LocalAddressBean.ChildrenBeanX.ChildrenBean> children = childrenBeanX.getChildren();
                        for (int n = 0; n < children.size(); n++) {
                            final LocalAddressBean.ChildrenBeanX.ChildrenBean childrenBean = children.get(n);
                            data.add(new ISelectAble() {

                                @Override
                                public String getName() {
                                    return childrenBean.getName();
                                }

                                @Override
                                public int getId() {
                                    return childrenBean.getId();
                                }

                                @Override
                                public Object getArg() {
                                    return this;
                                }

                            });
                        }
                    }
                }
            }
        }
        return data;
    }

    private void showTimeDialog() {
        // The date popup is anchored to the title bar, and the constructor arguments null, true, 2
        // and 100 are passed as they stand.
        ChooseDatePop chooseDatePop = new ChooseDatePop(this, null, true, 2, 100);
        chooseDatePop.setShowWithView(title_bar);
        chooseDatePop.setListener(new ChooseDatePop.ReturnTimeStr() {

            @Override
            public void onSubmit(String string, String date, int whenid) {
                // The submitted date string becomes birthday and is sent at once. The whenid value
                // is not used.
                birthday = date;
                upData();
            }
        });
    }
}
