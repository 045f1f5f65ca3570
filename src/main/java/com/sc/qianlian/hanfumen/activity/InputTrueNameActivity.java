/*
 * Collects a name, an ID number and two ID card images, and checks that the form is complete for
 * the given type. It then either posts the form at once or first fetches an upload token. With a
 * token, each newly picked image is compressed with Luban and uploaded to Qiniu on its own. The
 * upload handlers write the returned keys into zheng_url and fan_url and raise a shared counter,
 * and the handler that brings the counter to two calls post(). On a successful post, the returned
 * record goes to RzInfoActivity and this screen closes.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.bean.QiNiuToken;
import com.sc.qianlian.hanfumen.bean.TureNameInfoBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.FileUtils;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.QiNiUtils;
import com.sc.qianlian.hanfumen.weiget.MyGlideEngine;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Real-name verification form with a name, an ID number, and front and back ID images. Type 1
 * uploads newly picked images to Qiniu before submitting. Type 2 edits an existing record: it
 * uploads a side picked anew and resubmits the image key it already holds for the other.
 */
public class InputTrueNameActivity extends BaseActivity {

    @Bind(R.id.ed_name)
    EditText edName;
    @Bind(R.id.ed_num)
    EditText edNum;
    @Bind(R.id.iv_zheng)
    ImageView ivZheng;
    @Bind(R.id.rl_zheng)
    RelativeLayout rlZheng;
    @Bind(R.id.iv_fan)
    ImageView ivFan;
    @Bind(R.id.rl_fan)
    RelativeLayout rlFan;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    //所选图片的Uri
    private Uri zheng;
    private Uri fan;
    //回调标记
    private int REQUEST_ZHENGMIAN = 9999;
    private int REQUEST_FANMIAN = 8888;
    /**
     * zheng_url and fan_url are the image keys that post() sends. In type 2 they start from the
     * bean, and an upload replaces the key for its side.
     */
    private String zheng_url;
    private String fan_url;
    //压缩上传计数
    private int upImgNum;
    /**
     * Stays -1 unless type 2 copies the record id from the bean. post() always sends it.
     */
    private int id = -1;
    private int type=1;
    private TureNameInfoBean bean;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_input_true_name);
    }

    @Override
    protected void initView() {
        // A missing "type" extra yields -1 and closes the screen. The return keeps the listeners
        // and the prefill from being set up.
        type = getIntent().getIntExtra("type", -1);
        bean = getIntent().getParcelableExtra("bean");
        if (type==-1){
            finish();
            NToast.show("信息获取失败，请刷新重试！");
            return;
        }
        setBack();
        setTitle("实名认证");
        rlZheng.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                initMatisse(REQUEST_ZHENGMIAN);
            }
        });
        rlFan.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                initMatisse(REQUEST_FANMIAN);
            }
        });
        tvSubmit.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Type 1 needs both images picked here, because it has no stored keys to fall back
                // on.
                if (type==1) {
                    if (!TextUtils.isEmpty(edName.getText().toString()) && !TextUtils.isEmpty(edNum.getText().toString()) && zheng != null && fan != null) {
                        getQiNiuToken();
                    } else {
                        NToast.show("请将以上信息填写完整在提交哦~！");
                    }
                }else{
                    // Type 2 checks the keys, which the prefill supplies, rather than the Uris. If
                    // neither side was picked again, the stored keys are posted directly.
                    // Otherwise the upload path runs first.
                    if (!TextUtils.isEmpty(edName.getText().toString()) && !TextUtils.isEmpty(edNum.getText().toString()) && zheng_url != null && fan_url != null) {
                        if (zheng != null || fan != null) {
                            getQiNiuToken();
                        } else {
                            post();
                        }
                    } else {
                        NToast.show("请将以上信息填写完整在提交哦~！");
                    }
                }
            }
        });
        // Type 2 expects a "bean" extra with info. Its fields prefill the form, and its image keys
        // are submitted as they are unless a side is picked again.
        if (type==2){
                edName.setText(""+bean.getInfo().getIdentity_name());
                edNum.setText(""+bean.getInfo().getIdentity_num());
                GlideLoad.GlideLoadImgRadius(bean.getInfo().getIdentity_a(), ivZheng);
                GlideLoad.GlideLoadImgRadius(bean.getInfo().getIdentity_b(), ivFan);
                zheng_url = bean.getInfo().getIdentity_a();
                fan_url = bean.getInfo().getIdentity_b();
                id=bean.getInfo().getId();
        }
    }

    private void post() {
        // The progress opened here is closed in onFinished, after either success or error.
        showProgress();
        ApiManager.postTureNameInfo(id, zheng_url, fan_url, "", edName.getText().toString(), edNum.getText().toString(), type, new OnRequestSubscribe<BaseBean<TureNameInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<TureNameInfoBean> data) {
                // The record returned by the server goes to the next screen under the same "bean"
                // extra name this activity reads.
                Intent intent = new Intent(InputTrueNameActivity.this, RzInfoActivity.class);
                intent.putExtra("bean", data.getData());
                startActivity(intent);
                finish();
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

    private void initMatisse(int request) {
        // With maxSelectable(1), the result holds one Uri. capture(true) also offers the camera,
        // whose photos are stored through the app's ".fileprovider" authority.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(false)
                .capture(true)
                .spanCount(4)
                .captureStrategy(new CaptureStrategy(true, getPackageName() + ".fileprovider"))//存储到哪里
                .maxSelectable(1)//最大选择数量为1
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new MyGlideEngine())
                .theme(R.style.Matisse_White)
                .forResult(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replaces a Uri, so a cancelled pick keeps the earlier choice for that
        // side.
        if (resultCode == RESULT_OK) {
            // The request code decides which side the single returned Uri belongs to.
            List<Uri> result = Matisse.obtainResult(data);
            if (requestCode == REQUEST_ZHENGMIAN) {
                //获取图片地址
                zheng = result.get(0);
                //加载图片
                GlideLoad.GlideLoadImgRadius(zheng, ivZheng);
            } else if (requestCode == REQUEST_FANMIAN) {
                fan = result.get(0);
                //加载图片
                GlideLoad.GlideLoadImgRadius(fan, ivFan);
            }
        }
    }

    private void getQiNiuToken() {
        showProgress();
        // onFinished is empty here, so the progress stays open until a failure path closes it or
        // post() finishes.
        ApiManager.getQiNiuToken(2, new OnRequestSubscribe<BaseBean<QiNiuToken>>() {
            @Override
            public void onSuccess(BaseBean<QiNiuToken> data) {
                if (data.getData() != null) {
                    // Resetting before each attempt makes a retry count from zero, with no keys
                    // left over from an earlier run. A side not picked keeps its stored key and
                    // counts as uploaded.
                    upImgNum = (zheng == null ? 1 : 0) + (fan == null ? 1 : 0);
                    if (zheng != null) zheng_url = "";
                    if (fan != null) fan_url = "";
                    // Example, type 2 with only the front picked again: upImgNum = 0 + 1 = 1 and
                    // zheng_url is cleared. If only filepath1 resolves, photo.size() is 1 and 1 +
                    // 1 = 2, so only the front is compressed, and its upload raises the count to
                    // 2.
                    List<String> photo = new ArrayList<String>();
                    String filepath1 = FileUtils.getFilePath(zheng,InputTrueNameActivity.this);
                    if (filepath1!=null && !filepath1.equals("")){
                        photo.add(filepath1);
                    }
                    String filepath2 = FileUtils.getFilePath(fan,InputTrueNameActivity.this);
                    if (filepath2!=null && !filepath2.equals("")){
                        photo.add(filepath2);
                    }
                    // The compressions start together, and each uploads on its own. The upload
                    // that brings the count to two calls post().
                    if (photo.size() + upImgNum == 2) {
                        // Index 0 means the front and 1 the back. It passes through compress into
                        // upImg, where it picks which key field to fill.
                        if (zheng != null) compress(filepath1, 0, data.getData().getUptoken());
                        if (fan != null) compress(filepath2, 1, data.getData().getUptoken());
                    }else{
                        // The sum falls short when a picked Uri did not resolve to a file path.
                        NToast.show("糟糕，图片有损失，请重新选择！");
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

    private void upImg(File file, String token, final int type) {
        // The upload is named with the key from QiNiUtils plus ".jpg". The key field is later read
        // from the server's response.
        String key = QiNiUtils.getKey();
        UploadManager uploadManager = new UploadManager();
        uploadManager.put(file.getPath(), key + ".jpg", token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info,
                                         JSONObject response) {
                        // On success, the key from the JSON response is stored for this side
                        // before the counter advances.
                        if (info.isOK()) {
                            try {
                                if (type == 0) {
                                    zheng_url = response.getString("key");
                                } else if (type == 1) {
                                    fan_url = response.getString("key");
                                }
                                upImgNum++;
                                // The check is for equality, so within one attempt only the upload
                                // that makes the second count calls post().
                                if (upImgNum == 2) {
                                    post();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A failed upload ends the attempt without calling post(). The next
                            // submit recomputes the counter and the cleared keys.
                            NToast.show("抱歉，上传图片失败");
                            dismissProgress();
                        }
                    }
                },
                new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            @Override
                            public void progress(String key, double percent) {
                            }
                        }, null));
    }

    private void compress(String photos, final int type, final String token) {
        // Luban's ignoreBy(100) leaves files under 100 KB uncompressed, and the output is written
        // to FileUtils.getPath().
        Luban.with(this)
                .load(photos)
                .ignoreBy(100)
                .setTargetDir(FileUtils.getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // Each compression opens the progress again, so the spinner covers the
                        // compress and upload stages.
                        showProgress();
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compressed file is uploaded with the same token and the same side
                        // index.
                        upImg(file, token, type);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression error closes the progress and shows the error message.
                        // This side does not raise the counter, so this attempt does not reach
                        // post().
                        dismissProgress();
                        NToast.show(e.getMessage());
                    }
                }).launch();
    }


}
