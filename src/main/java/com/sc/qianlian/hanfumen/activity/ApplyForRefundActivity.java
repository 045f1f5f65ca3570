/*
 * Lets a buyer request a refund for one order item. The item and the refund type come from the
 * launching intent, and getData loads the item details and the allowed refund reasons from the
 * server. The user picks a reason, may write a note and may attach up to six images. The images
 * are kept in imgs with an add tile always last, and imgDel shows them in a grid. Submitting with
 * no images posts the refund at once; with images it gets an upload token, compresses and uploads
 * each file, and posts the refund with the returned keys only after the last upload succeeds.
 */
package com.sc.qianlian.hanfumen.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.previewlibrary.GPreviewBuilder;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.ApplyRefundInfoBean;
import com.sc.qianlian.hanfumen.bean.EvaluationImgBean;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.bean.MarketOrderDetailsBean;
import com.sc.qianlian.hanfumen.bean.PhotourlBean;
import com.sc.qianlian.hanfumen.bean.QiNiuToken;
import com.sc.qianlian.hanfumen.callback.GetPwdCallBack;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.GrayLine8Del;
import com.sc.qianlian.hanfumen.fragment.MyPhotoViewFragment;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.util.FileUtils;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.QiNiUtils;
import com.sc.qianlian.hanfumen.util.ScreenUtil;
import com.sc.qianlian.hanfumen.weiget.MyGlideEngine;
import com.sc.qianlian.hanfumen.weiget.pop.ChooseRefundReasonPop;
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
 * 申请退款
 */
public class ApplyForRefundActivity extends BaseActivity {
    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_satisfaction)
    TextView tvSatisfaction;
    @Bind(R.id.tv_refund_stutas)
    TextView tvRefundStutas;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_number)
    TextView tvNumber;
    @Bind(R.id.rl_refund_reason)
    RelativeLayout rlRefundReason;
    @Bind(R.id.tv_refund_price)
    TextView tvRefundPrice;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.q1)
    TextView q1;
    @Bind(R.id.parent)
    ScrollView parent;
    @Bind(R.id.tv_reason)
    TextView tvReason;
    @Bind(R.id.ed_replay)
    EditText edReplay;
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<EvaluationImgBean> imgDel;
    private int is_refund_style;//退款类型
    /**
     * The order item passed in the "bean" extra; its cid is sent with every request this screen
     * makes.
     */
    private MarketOrderDetailsBean.GoodsBean bean;
    /**
     * Refund reasons returned by getData; it stays null until that call succeeds, which the reason
     * row checks before opening the picker.
     */
    private List<String> list;
    /**
     * Set only by the reason picker's callback; submitting is refused while it is null or empty.
     */
    private String reason;//退款原因
    /**
     * Reused buffer for the comma-joined upload keys; postRefund empties it before each use.
     */
    private StringBuffer imgstr;
    /**
     * Grid entries: each picked image has a Uri, and the last entry is always the add tile, which
     * has a resource and no Uri. The number of picked images is therefore size() - 1.
     */
    private List<EvaluationImgBean> imgs;
    /**
     * 选择图片请求码
     */
    private int REQUEST_CODE_CHOOSE = 6666;
    /**
     * Count of successful uploads in the current submit; it is reset when a new token arrives and
     * compared with the number of files being uploaded.
     */
    private int upImgNum;
    /**
     * Storage keys returned by successful uploads, kept without duplicates; postRefund joins them
     * into imgstr.
     */
    private List<String> imgList;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // Progress is shown here and hidden by getData's onFinished once the first load ends.
        setContentView(R.layout.activity_apply_for_refund);
        showProgress();
    }

    @Override
    protected void initView() {
        // imgs starts with only the add tile, so the grid shows a single add button until images
        // are picked.
        imgList = new ArrayList<>();
        imgs = new ArrayList<>();
        EvaluationImgBean img = new EvaluationImgBean();
        img.setRes(R.mipmap.icon_add_img);
        imgs.add(img);
        imgstr = new StringBuffer();
        bean = getIntent().getParcelableExtra("bean");
        // -1 is the default when the extra is absent; the screen needs both the item and the type,
        // so it closes if either is missing.
        is_refund_style = getIntent().getIntExtra("is_refund_style", -1);
        if (bean == null || is_refund_style == -1) {
            finish();
            NToast.show("获取商品信息失败，请重试");
            return;
        }
        setTitle("申请退款");
        setBack();
        tv_right.setText("提交");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // A reason must be chosen before any network call is made.
                if(reason == null || reason.equals("")){
                    NToast.show("请先选择退款原因哦~");
                    return;
                }
                // More than one entry means at least one real image besides the add tile, so the
                // upload path runs; otherwise the refund is posted straight away.
                if (imgs.size() > 1) {
                    getQiNiuToken();
                } else {
                    showProgress();
                    postRefund();
                }
            }
        });
        rlRefundReason.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // The picker can only open once getData has supplied the reasons.
                if (list != null) {
                    ChooseRefundReasonPop pop = new ChooseRefundReasonPop(ApplyForRefundActivity.this, list, reason, new GetPwdCallBack() {
                        @Override
                        public void onResult(String result) {
                            reason = result;
                            tvReason.setText("" + reason);
                        }
                    });
                    pop.setShowWithView(parent);
                } else {
                    NToast.show("获取退款原因失败，请刷新试试");
                }
            }
        });
        imgDel = new CreateHolderDelegate<EvaluationImgBean>() {

            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_evaluation_img_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<EvaluationImgBean>(itemView) {
                    @Override
                    protected void bindView(EvaluationImgBean bean) {
                        ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_img);
                        ImageView iv_del = (ImageView) itemView.findViewById(R.id.iv_del);
                        // Four square thumbnails share the screen width minus 56dp; for example, a
                        // 1080px screen at density 3 gives (1080 - 168) / 4 = 228px per side.
                        int width = getWindowManager().getDefaultDisplay().getWidth() - ScreenUtil.dp2px(ApplyForRefundActivity.this, 56);
                        int height = width;
                        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                        linearParams.width = width / 4;
                        linearParams.height = height / 4;
                        imageView.setLayoutParams(linearParams);
                        boolean isLastImg = false;
                        // An entry with no Uri is the add tile: it shows its resource and never
                        // gets a delete button.
                        if (bean.getUrl() != null) {
                            GlideLoad.GlideLoadImgRadius(bean.getUrl(), imageView);
                        } else {
                            GlideLoad.GlideLoadImgRadius(bean.getRes(), imageView);
                            isLastImg = true;
                        }
                        if (isLastImg) {
                            iv_del.setVisibility(View.GONE);
                        } else {
                            iv_del.setVisibility(View.VISIBLE);
                            iv_del.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    // The loop stops before the last index so the add tile is
                                    // never compared or removed; i-- re-checks the slot that the
                                    // next entry slides into after a removal.
                                    for (int i = 0; i < imgs.size() - 1; i++) {
                                        if (imgs.get(i).getUrl().equals(bean.getUrl())) {
                                            imgs.remove(i);
                                            i--;
                                        }
                                    }
                                    // The delegate's data is replaced with the edited list before
                                    // the adapter is told to redraw.
                                    imgDel.cleanAfterAddAllData(imgs);
                                    baseAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                        // This copy exists because isLastImg is reassigned above and cannot be
                        // captured by the listener class below.
                        boolean isAddCopy = isLastImg;
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (isAddCopy) {
                                    // Fewer than 7 entries means fewer than six images besides the
                                    // add tile, so the picker may open.
                                    if (imgs.size() < 7) {
                                        initMatisse();
                                    } else {
                                        NToast.show("最多上传6张图片哦~");
                                    }
                                } else {
                                    // Position of the tapped image among the images whose path
                                    // can be resolved; the others are left out of beans.
                                    int index = 0;
                                    List<PhotourlBean> beans = new ArrayList<>();
                                    // Only the picked images are walked, never the add tile;
                                    // entries whose file path can't be found show a toast and are
                                    // left out.
                                    for (int i = 0; i < imgs.size() - 1; i++) {
                                        String filePath = FileUtils.getFilePath(imgs.get(i).getUrl(), ApplyForRefundActivity.this);
                                        if (filePath != null && !filePath.equals("")) {
                                            if (imgs.get(i).getUrl() == bean.getUrl()) {
                                                index = beans.size();
                                            }
                                            PhotourlBean photourlBean = new PhotourlBean(filePath);
                                            beans.add(photourlBean);
                                        } else {
                                            NToast.show("糟糕！图片不见了~");
                                        }
                                    }
                                    GPreviewBuilder.from(ApplyForRefundActivity.this)
                                            .setData(beans)
                                            .setCurrentIndex(index)
                                            .setSingleFling(true)
                                            .setUserFragment(MyPhotoViewFragment.class)
                                            .setType(GPreviewBuilder.IndicatorType.Number)
                                            .start();
                                }
                            }
                        });
                    }
                };
            }
        };
        baseAdapter = BaseAdapter.createBaseAdapter();
        // The grid gets two delegates: a GrayLine8Del and imgDel, which is loaded with imgs.
        baseAdapter.injectHolderDelegate(GrayLine8Del.crate(4));
        baseAdapter.injectHolderDelegate(imgDel.cleanAfterAddAllData(imgs));
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
        // Runs after the click handlers are set, so the reason row works as soon as list arrives.
        getData();
    }

    private void getData() {
        // Loads the item summary, the refund amount and the allowed reasons for this cid.
        ApiManager.getApplyRefundInfo(bean.getCid(), new OnRequestSubscribe<BaseBean<ApplyRefundInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<ApplyRefundInfoBean> data) {
                GlideLoad.GlideLoadImgRadius(data.getData().getInfo().getS_cover(), ivImg);
                tvName.setText("" + data.getData().getInfo().getS_name());
                tvSatisfaction.setText("" + data.getData().getInfo().getS_specifications());
                tvNumber.setText("×" + data.getData().getInfo().getS_number());
                tvPrice.setText("￥" + data.getData().getInfo().getS_price());
                tvRefundPrice.setText("￥" + data.getData().getRefund_price());
                // Filling list is what allows the reason picker to open.
                list = data.getData().getRefund_cause();
            }

            @Override
            public void onError(Exception ex) {
                NToast.show(ex.getMessage());
                // The screen cannot work without this data, so a failed load closes it.
                finish();
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    private void postRefund() {
        // 重新提交时不保留上次拼接的图片
        imgstr.setLength(0);
        // Each key is followed by a comma, so keys k1 and k2 are sent as "k1,k2,"; with no uploads
        // an empty string is sent.
        if (imgList.size() > 0) {
            for (int i = 0; i < imgList.size(); i++) {
                imgstr.append(imgList.get(i)).append(",");
            }
        }
        ApiManager.postMarketRefund(bean.getCid(), is_refund_style, reason, edReplay.getText().toString(), imgstr.toString(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                // Other screens are told through EventBusUtil that a refund was filed, and then
                // the refund details for the same cid replace this screen.
                EventBusUtil.sendEvent(new Event<>(17895721));
                Intent intent = new Intent(ApplyForRefundActivity.this, MarketRefundDetailsActivity.class);
                intent.putExtra("cid", bean.getCid());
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

    /**
     * 选择图片
     */
    private void initMatisse() {
        Matisse.from(ApplyForRefundActivity.this)
                .choose(MimeType.ofImage())
                .countable(false)
                .capture(true)
                .spanCount(4)
                .captureStrategy(new CaptureStrategy(true, getPackageName() + ".fileprovider"))
                .maxSelectable(6 - imgs.size() + 1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new MyGlideEngine())
                .theme(R.style.Matisse_White)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * 获得七牛的token
     */

    private void getQiNiuToken() {
        // Progress is hidden while the token is fetched; compress shows it again when compression
        // starts.
        dismissProgress();
        ApiManager.getQiNiuToken(1, new OnRequestSubscribe<BaseBean<QiNiuToken>>() {
            @Override
            public void onSuccess(BaseBean<QiNiuToken> data) {
                if (data.getData() != null) {
                    // Resets the counter and the key list so a new submit does not count or send
                    // keys from an earlier attempt.
                    upImgNum = 0;
                    imgList.clear();
                    List<String> p = new ArrayList<>();
                    // Walks every entry, add tile included, and keeps only those whose file path
                    // resolves to a non-empty string.
                    for (int i = 0; i < imgs.size(); i++) {
                        String filePath = FileUtils.getFilePath(imgs.get(i).getUrl(), ApplyForRefundActivity.this);
                        if (filePath != null && !filePath.equals("")) {
                            p.add(filePath);
                        }
                    }
                    // The same token is used for every file of this submit.
                    compress(p, data.getData().getUptoken());
                } else {
                    NToast.show("和服务器失去联系，请检查网络后再次重试");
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
     * Luban calls onSuccess once for each compressed file, and each file goes straight to upImg
     * with the same token and photo list.
     */
    private void compress(List<String> photos, String token) {
        Luban.with(ApplyForRefundActivity.this)
                .load(photos)                                   // 传入要压缩的图片列表
                .ignoreBy(100)                                  // 忽略不压缩图片的大小
                .setTargetDir(FileUtils.getPath())              // 设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        showProgress();
                    }

                    @Override
                    public void onSuccess(File file) {
                        upImg(file, token, photos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure hides progress and shows the error without posting
                        // the refund.
                        dismissProgress();
                        NToast.show(e.getMessage());
                    }
                }).launch();    //启动压缩
    }

    /**
     * 上传图片
     */
    private void upImg(File file, String token, List<String> photos) {
        // The object name is the key from QiNiUtils.getKey() with ".jpg" appended.
        String key = QiNiUtils.getKey();
        UploadManager uploadManager = new UploadManager();
        uploadManager.put(file.getPath(), key + ".jpg", token, new UpCompletionHandler() {

            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // On success the key that the storage service sends back in its JSON response is
                // the one recorded for the refund.
                if (info.isOK()) {
                    try {
                        // contains() stops a repeated key from being sent twice.
                        if (!imgList.contains(response.getString("key"))) {
                            imgList.add(response.getString("key"));
                        }
                        upImgNum = upImgNum + 1;
                        // photos.size() is the number of files given to compress, so the refund is
                        // posted only when that many uploads have succeeded.
                        if (upImgNum == photos.size()) {
                            postRefund();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A failed upload does not advance upImgNum, so the refund is not posted for
                    // this submit.
                    NToast.show("抱歉，上传图片失败");
                    dismissProgress();
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {

            }
        }, null));
    }

    /**
     * 选择图片结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the image picker started by initMatisse is handled.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {
            List<Uri> result = Matisse.obtainResult(data);
            for (int i = 0; i < result.size(); i++) {
                // Uris already in imgs are skipped, so picking the same image twice adds it once.
                if (!containsUrl(result.get(i))) {
                    EvaluationImgBean bean = new EvaluationImgBean();
                    bean.setUrl(result.get(i));
                    // Inserting at size() - 1 places the new image just before the add tile, which
                    // stays last.
                    imgs.add(imgs.size() - 1, bean);
                }
            }
            imgDel.cleanAfterAddAllData(imgs);
            baseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns true when any entry's Uri equals the given Uri; the add tile has no Uri, so it never
     * matches.
     */
    private boolean containsUrl(Uri uri) {
        for (EvaluationImgBean img : imgs) {
            if (uri.equals(img.getUrl())) {
                return true;
            }
        }
        return false;
    }
}
