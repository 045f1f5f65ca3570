/*
 * Lets the user rate an order on three star scales, write a text, attach up to five pictures and
 * mark the review anonymous, then posts it to the server. initView reads the order id and item
 * image from the intent. It seeds the picture list with an add tile that stays last, wires the
 * listeners and the picture grid, then getData loads the three question titles and five score
 * captions. Submitting with pictures fetches an upload token, compresses each picture and uploads
 * each one; postEvaluation runs once the upload count reaches the picture count. Without pictures
 * it posts straight away.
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

/**
 * Describe:添加课程评价
 */

public class PostClassEvaluationActivity extends BaseActivity {

    /**
     * These fields are filled by the generated ViewBinder before initView runs, and they are null
     * again after unbind.
     */
    @Bind(R.id.tv_q1)
    TextView tvQ1;
    @Bind(R.id.ratingbar)
    RatingBar ratingbar;//第一个星号评星
    @Bind(R.id.tv_num)
    TextView tvNum;//第一个评星，星级说明
    @Bind(R.id.ed_replay)
    EditText edReplay;//内容
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.iv_ningming)
    ImageView ivNingming;//匿名评论
    @Bind(R.id.iv_shop)
    ImageView ivShop;//商品图片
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
    @Bind(R.id.iv_img)
    ImageView ivImg;

    /**
     * Holds two delegates, a gray divider line and the picture tiles; it is refreshed after every
     * add or delete.
     */
    private BaseAdapter baseAdapter;

    /**
     * Same object as the base class's tv_right. Its text is "取消" at first, "发布" once there is
     * content, and empty when the text is cleared, but a click always goes through the content
     * check.
     */
    private TextView sumbit;//发布/取消
    private boolean isNiMing;//是否匿名

    /**
     * Each score starts at 5.0 in initView, is updated by its rating listener and is copied into
     * the JSON by getJson.
     */
    private float scro1;//第一个星级评分
    private float scro2;//第二个星级评分
    private float scro3;//第三个星级评分


    /**
     * Matched in onActivityResult to tell the picture picker's result apart from other results.
     */
    private int REQUEST_CODE_CHOOSE = 6666;
    /**
     * The last element is always the add tile (url null, res set), and pictures are inserted
     * before it. So the picture count is size() - 1, and size() > 1 means at least one picture.
     */
    private List<EvaluationImgBean> imgs;//上传的所有图片
    /**
     * Stays -1 when the intent has no order_id, which makes initView close the screen.
     */
    private int order_id;
    private String evaluation;//评价数据json串
    /**
     * Cleared before each upload round and filled with the keys the storage service returns.
     * getJson sends it only when it is non-empty.
     */
    private List<String> imgList;//七牛返回的图片存储标识
    /**
     * Counts successful uploads in the current round and is compared with the number of compressed
     * files to know when to post.
     */
    private int upImgNum;//已经上传的图片个数
    private CreateHolderDelegate<EvaluationImgBean> imgDel;
    /**
     * Holds five captions, where index = stars - 1. It stays empty until getData succeeds, which
     * is why the rating listeners check bounds.
     */
    private List<String> scoreList;//评分说明集合
    private String imgUrl;//商品url

    /**
     * The progress shown here stays up until getData's request finishes.
     */
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_post_class_evaluation);
        showProgress();
    }

    @Override
    protected void initView() {
        scoreList = new ArrayList<>();
        // A missing extra yields -1, which the check below treats as failure.
        order_id = getIntent().getIntExtra("order_id", -1);
        imgUrl = getIntent().getStringExtra("imgUrl");
        // Loaded before the order check, so the image request starts even if the screen then
        // closes.
        GlideLoad.GlideLoadImgRadius(imgUrl, ivImg);

        // The toast is shown after finish(), so it still appears over the previous screen.
        if (order_id == -1) {
            finish();
            NToast.show("订单信息获取失败，请刷新重试！");
        } else {
            setTitle("发表评价");
            setBack();
            tv_right.setText("取消");
            tv_right.setVisibility(View.VISIBLE);
            sumbit = tv_right;
            sumbit.setVisibility(View.VISIBLE);
            sumbit.setTextColor(getResources().getColor(R.color.green));
            imgList = new ArrayList<>();
            imgs = new ArrayList<>();
            // This bean has no url, so bindView draws it as the add button and not as a picture.
            EvaluationImgBean imgBean = new EvaluationImgBean();
            imgBean.setRes(R.mipmap.icon_add_img);
            imgs.add(imgBean);

            //默认满分
            scro1 = 5.0f;
            scro2 = 5.0f;
            scro3 = 5.0f;

            // The stars are set directly to match the default scores. The captions follow only
            // after getData fills scoreList.
            ratingbar.setStar(scro1);
            ratingbar2.setStar(scro2);
            ratingbar3.setStar(scro3);

            sumbit.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    // Empty text blocks submission even when pictures are attached.
                    if (!TextUtils.isEmpty(edReplay.getText().toString())) {
                        // More than one entry means real pictures exist besides the add tile. The
                        // token path then shows its own progress and calls postEvaluation after
                        // the uploads.
                        if (imgs.size() > 1) {
                            getQiNiuToken();
                        } else {
                            // postEvaluation's onFinished closes this progress.
                            showProgress();
                            postEvaluation();
                        }

                    } else {
                        NToast.show("评价内容不能为空哦~");

                    }
                }
            });

            //根据评价内容切换发布按钮文字
            edReplay.addTextChangedListener(new TextWatcher() {


                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Reads the field, not s, and switches the button label between "发布" and
                    // empty.
                    if (!TextUtils.isEmpty(edReplay.getText().toString())) {
                        sumbit.setText("发布");
                    } else {
                        sumbit.setText("");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            //匿名评价
            rlNiming.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Toggles the flag and the check icon together. getJson later sends 1 for
                    // anonymous and 2 otherwise.
                    if (isNiMing) {
                        ivNingming.setBackground(getResources().getDrawable(R.mipmap.icon_unselect));
                        isNiMing = false;
                    } else {
                        ivNingming.setBackground(getResources().getDrawable(R.mipmap.icon_select));
                        isNiMing = true;
                    }
                }
            });

            //评星回调
            ratingbar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(float RatingCount) {
                    scro1 = RatingCount;
                    // The float is truncated to pick a caption: 3.5 stars gives (int) 3 - 1 =
                    // index 2, the third caption. 0 stars gives -1, so nothing happens, and so
                    // does any rating made before scoreList is loaded.
                    if ((int) scro1 - 1 >= 0 && (int) scro1 - 1 < scoreList.size()) {
                        tvNum.setText(scoreList.get((int) scro1 - 1));
                    }
                }
            });
            ratingbar2.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(float RatingCount) {
                    scro2 = RatingCount;
                    // Same caption rule as the first scale, applied to the second score and its
                    // caption view.
                    if ((int) scro2 - 1 >= 0 && (int) scro2 - 1 < scoreList.size()) {
                        tvNum2.setText(scoreList.get((int) scro2 - 1));
                    }

                }
            });
            ratingbar3.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(float RatingCount) {
                    scro3 = RatingCount;
                    // Same caption rule, applied to the third score.
                    if ((int) scro3 - 1 >= 0 && (int) scro3 - 1 < scoreList.size()) {
                        tvNum3.setText(scoreList.get((int) scro3 - 1));
                    }
                }
            });


            //添加图片适配器
            imgDel = new CreateHolderDelegate<EvaluationImgBean>() {
                @Override
                protected int onSpanSize() {
                    // Each picture tile spans one column.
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

                            // Each tile is a square of (screen width - 56 dp) / 4. For example, a
                            // 1080 px screen where 56 dp converts to 168 px gives 912 / 4 = 228 px
                            // per side.
                            int dp2 = ScreenUtil.dp2px(PostClassEvaluationActivity.this, 56.0f);
                            int w = getWindowManager().getDefaultDisplay().getWidth() - dp2;
                            int h = w;
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                            layoutParams.width = w / 4;
                            layoutParams.height = h / 4;
                            imageView.setLayoutParams(layoutParams);
                            boolean isAdd;//是否是添加
                            // A null url marks the add tile, which is drawn from its drawable
                            // resource instead.
                            if (bean.getUrl() != null) {
                                GlideLoad.GlideLoadImgRadius(bean.getUrl(), imageView);
                                isAdd = false;

                            } else {
                                GlideLoad.GlideLoadImgRadius(bean.getRes(), imageView);
                                isAdd = true;
                            }


                            //是否是添加按钮
                            if (isAdd) {
                                // The add tile has no delete button, so it can't be removed from
                                // the list.
                                iv_del.setVisibility(View.GONE);
                            } else {
                                iv_del.setVisibility(View.VISIBLE);
                                iv_del.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View view) {
                                        // The loop stops before the last element, so the add tile
                                        // is never compared or removed. A picture is matched by
                                        // its url.
                                        for (int i = 0; i < imgs.size() - 1; i++) {
                                            if (imgs.get(i).getUrl().equals(bean.getUrl())) {
                                                imgs.remove(i);
                                            }
                                        }
                                        // The delegate gets the updated list again before the
                                        // adapter redraws.
                                        imgDel.cleanAfterAddAllData(imgs);
                                        baseAdapter.notifyDataSetChanged();
                                        // With only the add tile left and no text, the label is
                                        // cleared; otherwise it reads "发布".
                                        if (imgs.size() == 1 && TextUtils.isEmpty(edReplay.getText().toString())) {
                                            sumbit.setText("");

                                        } else {
                                            sumbit.setText("发布");
                                        }
                                    }
                                });
                            }


                            itemView.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    if (isAdd) {
                                        // A size below 6 means fewer than five pictures besides
                                        // the add tile, so the picker may open.
                                        if (imgs.size() < 6) {
                                            initMatisse();
                                        } else {
                                            NToast.show("最多上传5张图片哦~");
                                        }
                                    } else {
                                        //查看大图

                                        List<PhotourlBean> photourlBeans = new ArrayList<>();

                                        int index = 0;//当前点击的位置
                                        // Same bound as deletion, so the add tile is left out of
                                        // the preview. A picture whose file path can't be resolved
                                        // is dropped, and the index counts only the pictures kept.
                                        for (int i = 0; i < imgs.size() - 1; i++) {
                                            String  getfile = FileUtils.getFilePath(imgs.get(i).getUrl(),PostClassEvaluationActivity.this);
                                            if(getfile!=null&& !getfile.equals("")){
                                                // The index is taken before this picture is added,
                                                // so it equals the picture's position among the kept
                                                // ones.
                                                if (imgs.get(i).getUrl() == bean.getUrl()) {
                                                    index = photourlBeans.size();
                                                }
                                                PhotourlBean photourlBean = new PhotourlBean(getfile);
                                                photourlBeans.add(photourlBean);
                                            }else {
                                                NToast.show("糟糕！图片不见了~");
                                            }

                                        }

                                        // Opens the preview on the tapped picture, using
                                        // MyPhotoViewFragment for pages and a number indicator.
                                        GPreviewBuilder.from(PostClassEvaluationActivity.this)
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
            // The divider delegate is injected first and the picture delegate second.
            baseAdapter.injectHolderDelegate(GrayLine8Del.crate(4));
            baseAdapter.injectHolderDelegate(imgDel.cleanAfterAddAllData(imgs));
            baseAdapter.setLayoutManager(recycle);
            recycle.setAdapter(baseAdapter);
            // Runs last, after scoreList exists and the rating listeners are set, so the loaded
            // captions can be shown right away.
            getData();
        }
    }
    /**
     * 获取评价配置信息
     */
    private void getData() {
        // The response fills the three question titles and the captions. onFinished closes the
        // progress opened in onActivityCreate, whether the request succeeds or fails.
        ApiManager.getEvaluationInfo(order_id,3, new OnRequestSubscribe<BaseBean<EvaluationInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<EvaluationInfoBean> data) {
                tvQ1.setText(""+data.getData().getScore_title().getA());
                tvQ2.setText(""+data.getData().getScore_title().getB());
                tvQ3.setText(""+data.getData().getScore_title().getC());

                // The captions are added in order a to e, so index 0 is the one-star caption and
                // index 4 the five-star caption.
                scoreList.add(data.getData().getScore_setting().getBranch_setting_a());
                scoreList.add(data.getData().getScore_setting().getBranch_setting_b());
                scoreList.add(data.getData().getScore_setting().getBranch_setting_c());
                scoreList.add(data.getData().getScore_setting().getBranch_setting_d());
                scoreList.add(data.getData().getScore_setting().getBranch_setting_e());

                // This reads the current scores. With the defaults of 5.0, each index is 5 - 1 =
                // 4, the fifth caption.
                tvNum.setText(scoreList.get((int) scro1 - 1));
                tvNum2.setText(scoreList.get((int) scro2 - 1));
                tvNum3.setText(scoreList.get((int) scro3 - 1));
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
     * The picker returns to onActivityResult under REQUEST_CODE_CHOOSE. Camera shots are shared
     * through the app's package name plus ".fileprovider".
     */
    private void initMatisse() {
        Matisse.from(this)
                .choose(MimeType.ofImage())//图片类型
                .countable(false)//true：选中后显示数字;false：选中后显示对号
                .capture(true)//是否提供拍照功能
                .spanCount(4)//每行显示个数
                .captureStrategy(new CaptureStrategy(true, getPackageName() + ".fileprovider"))
                .maxSelectable(5 - imgs.size() + 1)//最大选择数量
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new MyGlideEngine())
                .theme(R.style.Matisse_White)//白色主题
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * 上传评论json到服务器
     */
    private void postEvaluation() {
        //组装JSON串
        getJson();

        // getJson must run just before this call, because evaluation is only filled there from the
        // current scores, text, flag and uploaded keys.
        ApiManager.postEvaluation(evaluation, 1, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                // On success the screen closes, an event is sent over EventBusUtil, and the
                // server's message is shown.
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
                // Closes the progress for both paths: the direct post and the post that follows
                // the uploads.
                dismissProgress();
            }
        });


    }



    /**
     * 获取七牛token并上传图片
     */
    private void getQiNiuToken() {
        // The progress stays up through compression and upload, which is why onFinished leaves it
        // open. It is closed by postEvaluation or by a token, upload or compression failure.
        showProgress();
        ApiManager.getQiNiuToken(1, new OnRequestSubscribe<BaseBean<QiNiuToken>>() {
            @Override
            public void onSuccess(BaseBean<QiNiuToken> data) {
                // A reply without data is treated as a failure, and the progress opened above is
                // closed.
                if (data.getData() != null) {
                    // Both the counter and the key list are reset, so a new attempt after a failed
                    // round starts from zero.
                    upImgNum = 0;
                    imgList.clear();

                    List<String> photo = new ArrayList<>();

                    // Every entry is checked, and any entry whose path resolves to null or empty
                    // is left out. The compressed files are then counted against this photo list,
                    // not against imgs.
                    for (int i = 0; i < imgs.size(); i++) {
                        String  getfile = FileUtils.getFilePath(imgs.get(i).getUrl(),PostClassEvaluationActivity.this);
                        if(getfile!=null&& !getfile.equals("")) {
                            photo.add(getfile);
                        }
                    }
                    //开始压缩
                    compress(photo,data.getData().getUptoken());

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
     * 上传单张图片到七牛，全部上传完成后提交评价
     */
    private void upImg(File file, final String token, final List<String> photos) {

        // Each upload gets a key from QiNiUtils with ".jpg" appended.
        String key = QiNiUtils.getKey();
        UploadManager uploadManager = new UploadManager();
        uploadManager.put(file.getPath(), key + ".jpg", token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    try {
                        // The stored key comes from the response, not from the local key, and the
                        // same key is never stored twice.
                        if (!imgList.contains(response.getString("key"))) {
                            imgList.add(response.getString("key"));
                        }
                        // For example, with three files the third successful upload makes the
                        // counter equal 3 and triggers the post.
                        upImgNum++;
                        if (upImgNum == photos.size()) {
                            postEvaluation();
                        }
                    } catch (JSONException e) {
                        NToast.log(e.getMessage());
                    }


                } else {
                    // A failed upload closes the progress. The counter then never reaches the file
                    // count, so nothing is posted in this round.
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
     * 压缩图片
     */

    private void compress(final List<String> photos, final String token) {
        // Luban calls onSuccess once for each compressed file, so upImg runs once per picture, and
        // every upload uses the same token.
        Luban.with(this)
                .load(photos)
                .ignoreBy(100) //小于100KB的图片不压缩
               .setTargetDir(FileUtils.getPath())//设置压缩后的输出路径。
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart()
                    {
                        // The progress is already open from getQiNiuToken; this only keeps it
                        // shown.
                        showProgress();
                    }

                    @Override
                    public void onSuccess(File file) {   //压缩成功后调用，返回压缩后的图片文件
                        upImg(file, token,photos);
                    }

                    @Override
                    public void onError(Throwable e) {   //当压缩过程出现问题时调用
                        // A compression error closes the progress and shows the error message; the
                        // uploads of the remaining files are not cancelled here.
                        dismissProgress();
                        NToast.show(e.getMessage());


                    }
                }).launch();
    }

    /**
     * 组装json
     */
    private void getJson() {
        // Builds the request body from the current screen state, with order_id as the id.
        EvaluationBean evaluationBean = new EvaluationBean();
        if (isNiMing) {
            // The anonymous flag is sent as 1 for anonymous and 2 for named.
            evaluationBean.setAnonymous(1);
        } else {
            evaluationBean.setAnonymous(2);
        }
        evaluationBean.setId(order_id);
        // Scores are sent as floats, so half stars reach the server unchanged.
        evaluationBean.setScore(scro1);
        evaluationBean.setScore_1(scro2);
        evaluationBean.setScore_2(scro3);
        evaluationBean.setContent(edReplay.getText().toString());

        // With no uploaded keys the image field is left unset, instead of being sent as an empty
        // list.
        if(imgList.size()>0){
            evaluationBean.setImg(imgList);
        }

        // The JSON is kept in a field and read by postEvaluation right after this call.
        evaluation = new Gson().toJson(evaluationBean);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a code other than RESULT_OK and changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                if (imgs.size() > 0) {
                    // After picking, the label becomes "发布" and the button is shown.
                    sumbit.setText("发布");
                    sumbit.setVisibility(View.VISIBLE);
                }
                List<Uri> result = Matisse.obtainResult(data);
                for (int i = 0; i < result.size(); i++) {
                    //跳过已添加过的图片
                    boolean exists = false;
                    // A picture whose uri is already in the list is skipped, so picking the same
                    // picture twice adds it once.
                    for (EvaluationImgBean img : imgs) {
                        if (result.get(i).equals(img.getUrl())) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        EvaluationImgBean imgBean = new EvaluationImgBean();
                        imgBean.setUrl(result.get(i));
                        // Each new picture goes in at size() - 1, just before the add tile, which
                        // keeps the tile last.
                        imgs.add(imgs.size() - 1, imgBean);

                    }
                }
                // The delegate gets the full list again, then the grid redraws once for all the
                // added pictures.
                imgDel.cleanAfterAddAllData(imgs);
                baseAdapter.notifyDataSetChanged();
            }
        }
    }
}
