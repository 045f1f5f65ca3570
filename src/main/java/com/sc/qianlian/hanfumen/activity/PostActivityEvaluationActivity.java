/*
 * Lets the user rate an order on three scores, write text, mark the review anonymous and attach up
 * to five photos, then submits it. initView reads the order ID, sets every score to five stars,
 * wires the listeners, builds the photo grid and calls getData, which loads the three score titles
 * and five star labels. The photo list always ends with one placeholder tile; photos picked in
 * Matisse come back through onActivityResult and are inserted before it. Submitting with photos
 * runs getQiNiuToken, then compress, then upImg per file, counting finished uploads until they
 * match the photo count, and then postEvaluation; without photos, postEvaluation runs directly and
 * sends the JSON that getJson builds.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.hedgehog.ratingbar.RatingBar;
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
import com.sc.qianlian.hanfumen.bean.EvaluationBean;
import com.sc.qianlian.hanfumen.bean.EvaluationImgBean;
import com.sc.qianlian.hanfumen.bean.EvaluationInfoBean;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.bean.PhotourlBean;
import com.sc.qianlian.hanfumen.bean.QiNiuToken;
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

public class PostActivityEvaluationActivity extends BaseActivity {
    @Bind(R.id.tv_q1)
    TextView tvQ1;
    @Bind(R.id.ratingbar)
    RatingBar ratingbar;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.ed_replay)
    EditText edReplay;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.iv_ningming)
    ImageView ivNingming;
    @Bind(R.id.iv_shop)
    ImageView ivShop;
    @Bind(R.id.tv_q2)
    TextView tvQ2;
    @Bind(R.id.ratingbar2)
    RatingBar ratingbar2;
    @Bind(R.id.tv_num2)
    TextView tvNum2;
    @Bind(R.id.tv_q3)
    TextView tvQ3;
    @Bind(R.id.ratingbar3)
    RatingBar ratingbar3;
    @Bind(R.id.tv_num3)
    TextView tvNum3;
    @Bind(R.id.rl_niming)
    RelativeLayout rlNiming;
    /**
     * Alias of the base title bar's right button; its text switches between the submit label and
     * empty.
     */
    private TextView sumbit;
    /**
     * Order being reviewed; -1 marks a missing intent extra.
     */
    private int order_id;
    /**
     * Current star values of the three rating bars; they default to 5.0 and are sent as score,
     * score_1 and score_2.
     */
    private float scro1;
    private float scro2;
    private float scro3;
    /**
     * Anonymous toggle, sent as 1 when set and 2 otherwise.
     */
    private boolean isNiMing;
    private CreateHolderDelegate<EvaluationImgBean> imgDel;
    private BaseAdapter baseAdapter;
    /**
     * Photo items followed by one placeholder that has a drawable res and no url; inserts go
     * before it and deletes scan only up to it, so it stays last.
     */
    private List<EvaluationImgBean> imgs;

    /**
     * Matched in onActivityResult to recognise the picker's result.
     */
    private int REQUEST_CODE_CHOOSE = 6666;
    @Bind(R.id.iv_img)
    ImageView ivImg;
    private String imgUrl;

    /**
     * The progress shown here is dismissed in getData's onFinished.
     */
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_post_class_evaluation);
        showProgress();
    }

    @Override
    protected void initView() {
        // Created before the order check because the rating listeners read it.
        scoreList = new ArrayList<>();
        order_id = getIntent().getIntExtra("order_id", -1);
        imgUrl = getIntent().getStringExtra("imgUrl");
        GlideLoad.GlideLoadImgRadius(imgUrl, ivImg);
        // Without an order ID the screen closes and shows a toast instead of building the form.
        if (order_id == -1) {
            finish();
            NToast.show("订单信息获取失败，请刷新重试！");
        } else {
            setTitle("发表评价");
            setBack();
            tv_right.setText("取消");
            tv_right.setVisibility(View.VISIBLE);
            // From here on the right button acts as submit.
            sumbit = tv_right;
            sumbit.setVisibility(View.VISIBLE);
            sumbit.setTextColor(getResources().getColor(R.color.green));
            imgList = new ArrayList<>();
            imgs = new ArrayList<>();
            // The add-photo tile: it has a res and no url, which is how bindView tells it apart
            // from a photo.
            EvaluationImgBean imgBean = new EvaluationImgBean();
            imgBean.setRes(R.mipmap.icon_add_img);
            imgs.add(imgBean);
            // Five stars by default, matching the last of the five labels getData loads.
            scro1 = 5.0f;
            scro2 = 5.0f;
            scro3 = 5.0f;
            ratingbar.setStar(scro1);
            ratingbar2.setStar(scro2);
            ratingbar3.setStar(scro3);
            sumbit.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    // Text is required. Photos exist only when imgs holds more than the
                    // placeholder, and then the upload chain runs first, because getQiNiuToken
                    // shows its own progress.
                    if (!TextUtils.isEmpty(edReplay
                            .getText()
                            .toString())) {
                        if (imgs.size() > 1) {
                            getQiNiuToken();
                        } else {
                            showProgress();
                            postEvaluation();
                        }
                    } else {
                        NToast.show("评价内容不能为空哦~");
                    }
                }
            });
            edReplay.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s,
                                              int start,
                                              int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence s,
                                          int start,
                                          int before,
                                          int count) {
                    // The submit label is shown only while the text is non-empty.
                    if (!TextUtils.isEmpty(edReplay
                            .getText()
                            .toString()) ) {
                        sumbit.setText("发布");
                    } else {
                        sumbit.setText("");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            rlNiming.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag and swaps the check icon to match.
                    if (isNiMing) {
                        ivNingming.setBackground(getResources().getDrawable(
                                R.mipmap.icon_unselect));
                        isNiMing = false;
                    } else {
                        ivNingming.setBackground(getResources().getDrawable(
                                R.mipmap.icon_select));
                        isNiMing = true;
                    }
                }
            });
            ratingbar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(float RatingCount) {
                    scro1 = RatingCount;
                    // The star value is truncated to pick a label: 3.5 gives 3, which is index 2.
                    // The range check skips the update while scoreList is still empty before
                    // getData returns, and when the value is below one star.
                    if ((int) scro1 >= 1 && (int) scro1 <= scoreList.size()) {
                        tvNum.setText(scoreList.get(((int) scro1) - 1));
                    }
                }
            });
            ratingbar2.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(float RatingCount) {
                    scro2 = RatingCount;
                    if ((int) scro2 >= 1 && (int) scro2 <= scoreList.size()) {
                        tvNum2.setText(scoreList.get(((int) scro2) - 1));
                    }
                }
            });
            ratingbar3.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(float RatingCount) {
                    scro3 = RatingCount;
                    if ((int) scro3 >= 1 && (int) scro3 <= scoreList.size()) {
                        tvNum3.setText(scoreList.get(((int) scro3) - 1));
                    }
                }
            });
            // Renders each imgs entry as one grid cell, either a photo or the add tile.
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
                            ImageView imageView = (ImageView) this.itemView.findViewById(R.id.iv_img);
                            ImageView iv_del = (ImageView) this.itemView.findViewById(R.id.iv_del);
                            // Cells are square and a quarter of the screen width less 56dp; on a
                            // 1080px screen where 56dp is 168px, each is (1080 − 168) / 4 = 228px.
                            int w = getWindowManager().getDefaultDisplay().getWidth()
                                    - ScreenUtil.dp2px(PostActivityEvaluationActivity.this, 56);
                            int h = w;
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                            layoutParams.width = w / 4;
                            layoutParams.height = h / 4;
                            imageView.setLayoutParams(layoutParams);
                            boolean isAdd = false;
                            // An item with a url is a photo and gets a delete icon; otherwise it
                            // is the add tile.
                            if (bean.getUrl() != null) {
                                isAdd = false;
                                GlideLoad.GlideLoadImgRadius(bean.getUrl(), imageView);
                            } else {
                                GlideLoad.GlideLoadImgRadius(bean.getRes(), imageView);
                                isAdd = true;
                            }
                            if (isAdd) {
                                iv_del.setVisibility(View.GONE);
                            } else {
                                iv_del.setVisibility(View.VISIBLE);
                                iv_del.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View view) {
                                        // Stops before the last index so the placeholder, whose
                                        // url is null, is never compared; photos are matched by
                                        // url.
                                        for (int i = 0; i < imgs.size() - 1; i++) {
                                            if (imgs.get(i)
                                                    .getUrl()
                                                    .equals(bean.getUrl())) {
                                                imgs.remove(i);
                                            }
                                        }
                                        // Reloads the delegate from imgs so the grid reflects the
                                        // removal.
                                        imgDel.cleanAfterAddAllData(imgs);
                                        baseAdapter.notifyDataSetChanged();
                                        // The submit label stays only while photos or text remain.
                                        if (imgs.size() == 1 && TextUtils.isEmpty(edReplay.getText()
                                                .toString())) {
                                            sumbit.setText("");
                                        } else {
                                            sumbit.setText("发布");
                                        }
                                    }
                                });
                            }
                            boolean finalIsAdd = isAdd;
                            this.itemView.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    if (finalIsAdd) {
                                        // imgs includes the placeholder, so a size below 6 means
                                        // fewer than five photos.
                                        if (imgs.size() < 6) {
                                            initMatisse();
                                        } else {
                                            NToast.show("最多上传5张图片哦~");
                                        }
                                    } else {
                                        // Previews only real photos. index is the tapped photo's
                                        // position among the photos whose path can be resolved.
                                        int index = 0;
                                        List<PhotourlBean> photourlBeans = new ArrayList<>();
                                        for (int i = 0; i < imgs.size() - 1; i++) {
                                            String url = FileUtils.getFilePath(imgs.get(i)
                                                    .getUrl(), PostActivityEvaluationActivity.this);
                                            if (url != null && !url.equals("")) {
                                                // Reference comparison matches the tapped bean's own
                                                // Uri object.
                                                if (imgs.get(i)
                                                        .getUrl() == bean.getUrl()) {
                                                    index = photourlBeans.size();
                                                }
                                                PhotourlBean photourlBean = new PhotourlBean(url
                                                );
                                                photourlBeans.add(photourlBean);
                                            } else {
                                                NToast.show("糟糕！图片不见了~");
                                            }
                                        }
                                        // Opens the numbered full-screen preview on the tapped
                                        // photo.
                                        GPreviewBuilder.from(PostActivityEvaluationActivity.this)
                                                .setData(photourlBeans)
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
            // The gray line delegate is registered before the image delegate, which is loaded with
            // imgs.
            baseAdapter.injectHolderDelegate(GrayLine8Del.crate(4));
            baseAdapter.injectHolderDelegate(imgDel.cleanAfterAddAllData(imgs));
            baseAdapter.setLayoutManager(recycle);
            recycle.setAdapter(baseAdapter);
            // Loads the score titles and labels; it also dismisses the progress from
            // onActivityCreate.
            getData();
        }
    }

    private void getData() {
        // Fetches evaluation info for this order; the results fill the three titles and scoreList.
        ApiManager.getEvaluationInfo(order_id, 3, new OnRequestSubscribe<BaseBean<EvaluationInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<EvaluationInfoBean> data) {
                tvQ1.setText(data.getData()
                        .getScore_title()
                        .getA() + "");
                tvQ2.setText(data.getData()
                        .getScore_title()
                        .getB() + "");
                tvQ3.setText(data.getData()
                        .getScore_title()
                        .getC() + "");
                // The five labels are appended in order a to e, so index i holds the label for i +
                // 1 stars.
                scoreList.add(data.getData()
                        .getScore_setting()
                        .getBranch_setting_a());
                scoreList.add(data.getData()
                        .getScore_setting()
                        .getBranch_setting_b());
                scoreList.add(data.getData()
                        .getScore_setting()
                        .getBranch_setting_c());
                scoreList.add(data.getData()
                        .getScore_setting()
                        .getBranch_setting_d());
                scoreList.add(data.getData()
                        .getScore_setting()
                        .getBranch_setting_e());
                // Labels follow the current star values, which are the five-star defaults unless
                // the user rated before the data arrived.
                tvNum.setText(scoreList.get(((int) scro1) - 1));
                tvNum2.setText(scoreList.get(((int) scro2) - 1));
                tvNum3.setText(scoreList.get(((int) scro3) - 1));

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
     * Opens the image picker with camera capture, saving through the app's file provider.
     */
    private void initMatisse() {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(false)
                .capture(true)
                .spanCount(4)
                .captureStrategy(new CaptureStrategy(true, getPackageName() + ".fileprovider"))
                .maxSelectable(5 - imgs.size() + 1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new MyGlideEngine())
                .theme(R.style.Matisse_White)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * Serializes the form with getJson, then posts it. On success it closes the screen, posts an
     * Event with this code through EventBusUtil and shows the server message; onFinished dismisses
     * progress either way.
     */
    private void postEvaluation() {
        getJson();
        ApiManager.postEvaluation(evaluation, 3, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                finish();
                EventBusUtil.sendEvent(new Event<>(17895737));
                NToast.show(data.getMessage());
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
     * Gets an upload token, then compresses and uploads every photo. The progress stays up until
     * postEvaluation finishes or a token, compress or upload failure dismisses it.
     */
    private void getQiNiuToken() {
        showProgress();
        // Requests an upload token; only a non-null payload starts the upload chain.
        ApiManager.getQiNiuToken(1, new OnRequestSubscribe<BaseBean<QiNiuToken>>() {
            @Override
            public void onSuccess(final BaseBean<QiNiuToken> data) {
                if (data.getData() != null) {
                    // Resets the upload count and the collected keys so a repeated submit starts
                    // from zero.
                    upImgNum = 0;
                    imgList.clear();
                    List<String> photo = new ArrayList<>();
                    // Collects only items whose path resolves to a non-empty string; this list's
                    // size is the count upImg waits for.
                    for (int i = 0; i < imgs.size(); i++) {
                        String filepath = FileUtils.getFilePath(imgs.get(i)
                                .getUrl(), PostActivityEvaluationActivity.this);
                        if (filepath != null && !filepath.equals("")) {
                            photo.add(filepath);
                        }
                    }
                    compress(photo, data.getData()
                            .getUptoken());
                } else {
                    // A missing token payload ends the attempt here, with a toast.
                    dismissProgress();
                    NToast.show("和服务器失去联系，请检查网络后再次重试");
                }
            }

            @Override
            public void onError(Exception ex) {
                dismissProgress();
                NToast.parsingException(ex);
            }

            // Left empty so the progress stays up while compression and upload continue.
            @Override
            public void onFinished() {


            }

        });
    }

    /**
     * Uploads one compressed file under a fresh key with a .jpg suffix. Each success stores the
     * returned key once and increments upImgNum; when it equals the number of photos,
     * postEvaluation runs, so with three photos the post happens after the third success. A failed
     * upload dismisses progress and shows a toast, and the count then never reaches the total.
     */
    private void upImg(File file, String token, List<String> photos) {
        String key = QiNiUtils.getKey();
        UploadManager uploadManager = new UploadManager();
        uploadManager.put(file.getPath(), key + ".jpg", token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo responseInfo, JSONObject response) {
                if (responseInfo.isOK()) {
                    try {
                        // Keeps each returned key once in imgList.
                        if (!imgList.contains(response.getString("key"))) {
                            imgList.add(response.getString("key"));
                        }
                        upImgNum++;

                        if (upImgNum == photos.size()) {
                            postEvaluation();
                        }
                    } catch (JSONException e) {
                        NToast.log(e.getMessage());
                    }
                } else {
                    NToast.show("抱歉，上传图片失败");
                    dismissProgress();
                }
            }
        }, new UploadOptions(null,
                null,
                false,
                new UpProgressHandler() {
                    public void progress(String key, double percent) {

                    }
                },
                null));
    }

    /**
     * Luban compresses each path into FileUtils' directory, and each onSuccess starts that file's
     * upload right away rather than waiting for the whole batch.
     */
    private void compress(List<String> photos, String token) {
        Luban.with(this)
                .load(photos)
                .ignoreBy(100)//小于多少不压缩
                .setTargetDir(FileUtils.getPath())
                .setCompressListener(new OnCompressListener() {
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
                        // A compression error dismisses progress and shows the error message.
                        dismissProgress();
                        NToast.show(e.getMessage());
                    }
                })
                .launch();    //启动压缩
    }

    /**
     * Builds the request body that postEvaluation sends and stores it in evaluation.
     */
    private void getJson() {
        EvaluationBean evaluationBean = new EvaluationBean();
        if (isNiMing) {
            evaluationBean.setAnonymous(1);
        } else {
            evaluationBean.setAnonymous(2);
        }
        evaluationBean.setId(order_id);
        evaluationBean.setScore(scro1);
        evaluationBean.setScore_1(scro2);
        evaluationBean.setScore_2(scro3);
        evaluationBean.setContent(edReplay
                .getText()
                .toString());
        // The image keys are set only when at least one upload succeeded.
        if (imgList.size() > 0) {
            evaluationBean.setImg(imgList);
        }
        evaluation = new Gson().toJson(evaluationBean);
    }

    /**
     * Written by getJson just before postEvaluation reads it.
     */
    private String evaluation;
    /**
     * Star labels from the server; the label for n stars is at index n − 1.
     */
    private List<String> scoreList;
/**
 * Keys returned by the uploads, sent as the evaluation's images.
 */
private List<String> imgList;
    /**
     * Successful uploads in the current submit round.
     */
    private int upImgNum;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            // Only results from this screen's picker request are handled.
            if (requestCode == REQUEST_CODE_CHOOSE) {
                if (imgs.size() > 0) {
                    sumbit.setText("发布");
                    sumbit.setVisibility(View.VISIBLE);
                }
                List<Uri> result = Matisse.obtainResult(data);
                // Picks already in imgs are skipped; each new one is inserted at size − 1 so the
                // placeholder stays last: [A, +] plus B gives [A, B, +].
                for (int i = 0; i < result.size(); i++) {
                    // skip images that are already in the list
                    boolean exists = false;
                    for (EvaluationImgBean img : imgs) {
                        if (result.get(i).equals(img.getUrl())) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        EvaluationImgBean imgBean = new EvaluationImgBean();
                        imgBean.setUrl(result.get(i));
                        imgs.add(imgs.size() - 1, imgBean);
                    }
                }
                // Reloads the delegate and refreshes so the new photos appear.
                imgDel.cleanAfterAddAllData(imgs);
                baseAdapter.notifyDataSetChanged();
            }
        }
    }
}
