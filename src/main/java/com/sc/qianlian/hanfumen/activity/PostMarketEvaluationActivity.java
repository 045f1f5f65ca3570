/*
 * Lets a user review each item of one market order and send all reviews in one request. The goods
 * from the intent become rows of a RecyclerView, together with one shop row. Each goods row edits
 * its own bean in place: text, star score, anonymity flag and picked images. The shop row writes
 * the two shared scores scro2 and scro3. Publishing needs text on every item; items with photos
 * first go through a Qiniu token fetch, Luban compression and upload, and once the last of them
 * has all its keys, getJson serialises the list and postEvaluation sends it.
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
import android.widget.LinearLayout;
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
import com.sc.qianlian.hanfumen.bean.MarketOrderListBean;
import com.sc.qianlian.hanfumen.bean.PhotourlBean;
import com.sc.qianlian.hanfumen.bean.QiNiuToken;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.LineDel;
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

public class PostMarketEvaluationActivity extends BaseActivity {

    /**
     * Outer list holding the goods rows and the shop row; each goods row has its own inner
     * RecyclerView with the same id, which bindView looks up as a local.
     */
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.parent)
    LinearLayout parent;

    /**
     * Goods beans from the intent; the rows edit these same objects and getJson serialises them,
     * so they hold all of the user's per-item input.
     */
    private List<MarketOrderListBean.ListBean.GoodsListBean> list;
    /**
     * Points at the toolbar's tv_right, which is reused as the publish button.
     */
    private TextView sumbit;
    private CreateHolderDelegate<MarketOrderListBean.ListBean.GoodsListBean> goodsItemDel;
    private CreateHolderDelegate<EvaluationInfoBean> shopDel;
    private BaseAdapter baseAdapter;
    /**
     * The five score labels from the server, read at index score - 1.
     */
    private List<String> scoreList;


    /**
     * Shop-level ratings with a default of 5. They are stored here rather than on a bean, and
     * getJson copies them into every item.
     */
    private float scro2 = 5.0f;
    private float scro3 = 5.0f;
    /**
     * Holds -1 when the intent carries no order id, which closes the activity in initView.
     */
    private int order_id;
    /**
     * JSON text built by getJson just before each post.
     */
    private String evaluation;
    /**
     * Number of items whose photos are still uploading; upImg counts it down and posts when it
     * reaches 0.
     */
    private int allcount;


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_general_nofreshlayout);
    }

    @Override
    protected void initView() {
        scoreList = new ArrayList<>();
        // Every request depends on the order id, so a missing id finishes the activity and returns
        // before the list is read.
        order_id = getIntent().getIntExtra("order_id", -1);
        if (order_id == -1) {
            finish();
            NToast.show("订单信息获取失败，请刷新重试！");
            return;
        }
        list = getIntent().getParcelableArrayListExtra("list");
        setTitle("发表评价");
        setBack();
        // tv_right is first labelled as cancel and then relabelled for publishing, so the publish
        // text and green colour are what stay on screen.
        tv_right.setText("取消");
        tv_right.setVisibility(View.VISIBLE);
        sumbit = tv_right;
        sumbit.setVisibility(View.VISIBLE);
        sumbit.setText("发布");
        sumbit.setTextColor(getResources().getColor(R.color.green));
        sumbit.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Publishing needs text on every item; for example, 3 items with 2 filled gives 2
                // != 3 and shows the empty-content toast.
                int contentNum = 0;
                for (
                        int i = 0; i < list.size(); i++) {
                    if (!TextUtils.isEmpty(list.get(i).getContent())) {
                        contentNum = contentNum + 1;
                    }
                }
                if (contentNum == list.size()) {
                    int hasImg = 0;
                    for (
                            int i = 0; i < list.size(); i++) {
                        // Each imgs list ends with the add placeholder, so a size above 1 means at
                        // least one picked photo; [photo, add] counts, [add] alone does not.
                        if (list.get(i).getImgs() != null && list.get(i).getImgs().size() > 1) {
                            hasImg = hasImg + 1;
                        }
                    }
                    if (hasImg > 0) {
                        // Set before the token request so upImg can tell when the last item with
                        // photos has finished.
                        allcount = hasImg;
                        getQiNiuToken();
                    } else {
                        // No upload is needed, so progress is shown here and dismissed by
                        // postEvaluation's onFinished.
                        showProgress();
                        postEvaluation();
                    }
                } else {
                    NToast.show("评价内容不能为空哦~");
                }
            }
        });
        // Must run before getData, whose success callback fills goodsItemDel and shopDel and
        // notifies baseAdapter.
        initDel();
        getData();
    }

    private void initDel() {
        // Row for one goods bean with its title, stars, review text, anonymity toggle and inner
        // image grid; each control writes straight into the bean.
        goodsItemDel = new CreateHolderDelegate<MarketOrderListBean.ListBean.GoodsListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_market_evaluation_goods_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<MarketOrderListBean.ListBean.GoodsListBean>(itemView) {
                    @Override
                    protected void bindView(MarketOrderListBean.ListBean.GoodsListBean bean) {
                        EditText ed_replay = itemView.findViewById(R.id.ed_replay);
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        ImageView iv_ningming = itemView.findViewById(R.id.iv_ningming);
                        RatingBar ratingbar = itemView.findViewById(R.id.ratingbar);
                        TextView tv_num = itemView.findViewById(R.id.tv_num);
                        TextView tv_q1 = itemView.findViewById(R.id.tv_q1);
                        RelativeLayout rl_niming = itemView.findViewById(R.id.rl_niming);
                        RecyclerView recycle = itemView.findViewById(R.id.recycle);

                        tv_q1.setText("" + bean.getTitle());
                        ratingbar.setStar(bean.getScro());
                        // Scores 1 to 5 map to indices 0 to 4, and the cast truncates; for
                        // example, 4.0 shows branch_setting_d and 3.5 shows branch_setting_c.
                        tv_num.setText(scoreList.get((int) bean.getScro() - 1));
                        ratingbar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                            @Override
                            public void onRatingChange(float RatingCount) {
                                // Kept on the bean so the score survives rebinding and reaches
                                // getJson.
                                bean.setScro(RatingCount);
                                tv_num.setText(scoreList.get((int) RatingCount - 1));
                            }
                        });
                        GlideLoad.GlideLoadImgRadius(bean.getS_cover(), iv_img);
                        // Rows are recycled, so the watcher of the bean bound before is removed
                        // first; otherwise setText below would copy this bean's text into that
                        // earlier bean.
                        if (ed_replay.getTag() instanceof TextWatcher) {
                            ed_replay.removeTextChangedListener((TextWatcher) ed_replay.getTag());
                        }
                        ed_replay.setText(bean.getContent());
                        TextWatcher textWatcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                // Reads the whole field on each change, so the bean always holds
                                // the current text.
                                bean.setContent(ed_replay.getText().toString());
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        };
                        ed_replay.addTextChangedListener(textWatcher);
                        // Kept in the tag so the next bind of this view can find and remove it.
                        ed_replay.setTag(textWatcher);
                        if (bean.isIsningming()) {
                            iv_ningming.setBackground(getResources().getDrawable(R.mipmap.icon_select));
                        } else {
                            iv_ningming.setBackground(getResources().getDrawable(R.mipmap.icon_unselect));
                        }
                        rl_niming.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Flips the flag, then rebinds the list so the icon is redrawn
                                // from the new value.
                                if (bean.isIsningming()) {
                                    bean.setIsningming(false);
                                } else {
                                    bean.setIsningming(true);
                                }
                                baseAdapter.notifyDataSetChanged();
                            }
                        });
                        // The inner adapter is filled from this list, and onActivityResult adds
                        // photos to the same list; the outer notify rebuilds this row's adapter
                        // from it.
                        List<EvaluationImgBean> imgs = bean.getImgs();
                        BaseAdapter secAdapter = BaseAdapter.createBaseAdapter();
                        secAdapter.injectHolderDelegate(LineDel.crate(4));
                        secAdapter.injectHolderDelegate(new CreateHolderDelegate<EvaluationImgBean>() {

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
                                        ImageView imageView = itemView.findViewById(R.id.iv_img);
                                        ImageView iv_del = itemView.findViewById(R.id.iv_del);

                                        // Each cell is a quarter of the screen width minus
                                        // ScreenUtil.dp2px(this, 56); for example, a 1080 px
                                        // screen where that returns 168 gives 912 / 4 = 228 px
                                        // squares.
                                        int w = getWindowManager().getDefaultDisplay().getWidth() - ScreenUtil.dp2px(PostMarketEvaluationActivity.this, 56);
                                        int h = w;
                                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                                        layoutParams.width = w / 4;
                                        layoutParams.height = h / 4;
                                        imageView.setLayoutParams(layoutParams);
                                        boolean isAdd = false;
                                        // An entry with no url is the add placeholder and is drawn
                                        // from its resource id; only real photos get a delete
                                        // button.
                                        if (bean.getUrl() != null) {
                                            GlideLoad.GlideLoadImgRadius(
                                                    bean.getUrl(), imageView);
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
                                                    // Stops one short of the end, where the placeholder
                                                    // sits, and removes the entry whose Uri equals the
                                                    // tapped one.
                                                    for (int i = 0; i < imgs.size() - 1; i++) {
                                                        if (imgs.get(i).getUrl().equals(bean.getUrl())) {
                                                            imgs.remove(i);
                                                        }
                                                    }
                                                    // Rebinding the outer list rebuilds this row's inner
                                                    // grid from the edited imgs list.
                                                    baseAdapter.notifyDataSetChanged();
                                                }
                                            });
                                        }
                                        final boolean finalIsAdd = isAdd;
                                        itemView.setOnClickListener(new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View view) {
                                                if (finalIsAdd) {
                                                    // imgs also counts the placeholder, so a size below
                                                    // 6 means fewer than 5 photos; the bean's key is
                                                    // passed as the request code that onActivityResult
                                                    // matches to this row.
                                                    if (imgs.size() < 6) {
                                                        initMatisse(bean.getKey(), imgs.size());
                                                    } else {
                                                        NToast.show("最多上传5张图片哦~");
                                                    }

                                                } else {
                                                    int index = 0;
                                                    List<PhotourlBean> photourlBeans = new ArrayList<>();
                                                    // The preview covers only the photos: the loop skips
                                                    // the trailing placeholder, and FileUtils turns each
                                                    // Uri into a file path.
                                                    for (int i = 0; i < imgs.size() - 1; i++) {
                                                        String url = FileUtils.getFilePath(imgs.get(i).getUrl(), PostMarketEvaluationActivity.this);
                                                        if (url == null || url.equals("")) {
                                                            NToast.show("糟糕！图片不见了~");
                                                            // A skipped entry is left out of the preview list, so
                                                            // the index counts only the images added to it.
                                                        } else {
                                                            if (imgs.get(i).getUrl() == bean.getUrl()) {
                                                                index = photourlBeans.size();
                                                            }
                                                            PhotourlBean photourlBean = new PhotourlBean(url);
                                                            photourlBeans.add(photourlBean);
                                                        }
                                                    }
                                                    // Opens the preview at the tapped photo, using
                                                    // MyPhotoViewFragment for pages and a numeric
                                                    // indicator.
                                                    GPreviewBuilder.from(PostMarketEvaluationActivity.this)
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
                        }.cleanAfterAddAllData(imgs));
                        secAdapter.setLayoutManager(recycle);
                        recycle.setAdapter(secAdapter);
                    }
                };
            }
        };
        // Single shop row with two order-level ratings. Unlike the goods rows, it keeps its scores
        // in the activity fields, so every rebind restores them from scro2 and scro3.
        shopDel = new CreateHolderDelegate<EvaluationInfoBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_market_evaluation_shop_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<EvaluationInfoBean>(itemView) {
                    @Override
                    protected void bindView(EvaluationInfoBean bean) {

                        RatingBar ratingbar2 = itemView.findViewById(R.id.ratingbar2);
                        RatingBar ratingbar3 = itemView.findViewById(R.id.ratingbar3);
                        TextView tv_num2 = itemView.findViewById(R.id.tv_num2);
                        TextView tv_num3 = itemView.findViewById(R.id.tv_num3);

                        TextView tv_q2 = itemView.findViewById(R.id.tv_q2);
                        TextView tv_q3 = itemView.findViewById(R.id.tv_q3);
                        // Titles B and C label the two shop questions; title A labels every goods
                        // row.
                        tv_q2.setText("" + bean.getScore_title().getB());
                        tv_q3.setText("" + bean.getScore_title().getC());
                        ratingbar2.setStar(scro2);
                        ratingbar3.setStar(scro3);
                        // With the default 5.0 both labels show scoreList index 4, the
                        // branch_setting_e text.
                        tv_num2.setText(scoreList.get((int) scro2 - 1));
                        tv_num3.setText(scoreList.get((int) scro3 - 1));
                        ratingbar2.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                            @Override
                            public void onRatingChange(float RatingCount) {
                                scro2 = RatingCount;
                                tv_num2.setText(scoreList.get((int) scro2 - 1));
                            }
                        });
                        ratingbar3.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                            @Override
                            public void onRatingChange(float RatingCount) {
                                scro3 = RatingCount;
                                tv_num3.setText(scoreList.get((int) scro3 - 1));
                            }
                        });

                    }
                };
            }
        };
        // Built once with both delegates and set on the outer list; the data only arrives later in
        // getData.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(goodsItemDel);
        baseAdapter.injectHolderDelegate(shopDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * Loads score titles and labels for the order. It then prepares each goods bean: score 5, key
     * equal to its index, title from score_title A, and an imgs list holding only the add
     * placeholder.
     */
    private void getData() {
        ApiManager.getEvaluationInfo(order_id, 4, new OnRequestSubscribe<BaseBean<EvaluationInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<EvaluationInfoBean> data) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setScro(5);
                    // The row index doubles as the Matisse request code, so picker results can be
                    // routed back to this row.
                    list.get(i).setKey(i);
                    list.get(i).setTitle(data.getData().getScore_title().getA());
                    List<EvaluationImgBean> imgs = new ArrayList<>();
                    EvaluationImgBean imgBean = new EvaluationImgBean();
                    imgBean.setRes(R.mipmap.icon_add_img);
                    imgBean.setId(-1);
                    imgBean.setKey(i);
                    // The placeholder, with id -1 and the row's key, stays last; later code
                    // inserts photos before it and stops loops one short of it.
                    imgs.add(imgBean);
                    list.get(i).setImgs(imgs);
                }
                goodsItemDel.cleanAfterAddAllData(list);
                shopDel.cleanAfterAddData(data.getData());
                // Labels a to e are added in order, so scores 1 to 5 read indices 0 to 4.
                scoreList.add(data.getData().getScore_setting().getBranch_setting_a());
                scoreList.add(data.getData().getScore_setting().getBranch_setting_b());
                scoreList.add(data.getData().getScore_setting().getBranch_setting_c());
                scoreList.add(data.getData().getScore_setting().getBranch_setting_d());
                scoreList.add(data.getData().getScore_setting().getBranch_setting_e());
                // Notified only after scoreList has its five labels, because binding reads from
                // it.
                baseAdapter.notifyDataSetChanged();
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
     * Opens the Matisse image picker, with camera capture through the app's fileprovider; the
     * result comes back to onActivityResult with request as its code.
     */
    private void initMatisse(int request, int size) {

        // size counts the placeholder, so 5 - size + 1 is the room left up to 5 photos; for
        // example, 2 photos plus the placeholder gives size 3 and allows 3 more picks.
        Matisse.from(PostMarketEvaluationActivity.this)
                .choose(MimeType.ofImage())
                .countable(false)
                .capture(true)
                .spanCount(4)
                .captureStrategy(new CaptureStrategy(true, getPackageName() + ".fileprovider"))
                .maxSelectable(5 - size + 1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new MyGlideEngine())
                .theme(R.style.Matisse_White)
                .forResult(request);


    }

    /**
     * Serialises the current beans, then sends them; it is reached either straight from publish or
     * from the upload that brings allcount to 0.
     */
    private void postEvaluation() {
        getJson();
        ApiManager.postEvaluation(evaluation, 4, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                // On success the screen closes, an event is sent through EventBusUtil, and the
                // server's message is shown.
                finish();
                EventBusUtil.sendEvent(new Event<>(17895721));
                NToast.show(data.getMessage());
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // Ends the progress that was started by publish, the token fetch or compression.
                dismissProgress();
            }
        });
    }

    /**
     * Fetches an upload token. For each goods item it then turns the picked Uris into file paths
     * and hands them to compress. onFinished is empty, so progress stays up until an error or
     * postEvaluation ends it.
     */
    private void getQiNiuToken() {
        showProgress();
        ApiManager.getQiNiuToken(1, new OnRequestSubscribe<BaseBean<QiNiuToken>>() {
            @Override
            public void onSuccess(BaseBean<QiNiuToken> data) {
                if (data.getData() != null) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getImgUrls() != null) {
                            // Clearing the keys from an earlier attempt lets uploads be counted
                            // afresh against the new upImgNum.
                            list.get(i).getImgUrls().clear();
                        }
                        List<String> photo = new ArrayList<>();
                        for (int j = 0; j < list.get(i).getImgs().size(); j++) {
                            String filepath = FileUtils.getFilePath(list.get(i).getImgs().get(j).getUrl(), PostMarketEvaluationActivity.this);
                            // Only non-empty paths are kept, so an image whose path cannot be
                            // resolved is not uploaded.
                            if (filepath != null && !filepath.equals("")) {
                                photo.add(filepath);
                            }
                        }
                        if (photo.size() > 0) {
                            // The number of distinct keys upImg must collect before this item
                            // counts as finished.
                            list.get(i).setUpImgNum(photo.size());
                            compress(i, photo, data.getData().getUptoken());
                        }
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
     * Uploads one compressed file to Qiniu under a generated key plus .jpg; on success the key
     * from the response is stored in that item's imgUrls.
     */
    private void upImg(final int index, File file, String token) {
        String key = QiNiUtils.getKey();
        UploadManager uploadManager = new UploadManager();
        uploadManager.put(file.getPath(), key + ".jpg", token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            try {
                                List<String> result = list.get(index).getImgUrls();
                                // The first upload for an item creates the list; later uploads
                                // append to it unless the key is already present.
                                if (result == null) {
                                    result = new ArrayList<>();
                                    result.add((String) response.getString("key"));
                                } else {
                                    if (!result.contains(response.getString("key"))) {
                                        result.add((String) response.getString("key"));
                                    }
                                }
                                list.get(index).setImgUrls(result);
                                // The item is finished when its stored keys reach upImgNum; for
                                // example, with upImgNum 3, the third distinct key decrements
                                // allcount.
                                if (list.get(index).getUpImgNum() == list.get(index).getImgUrls().size()) {
                                    allcount = allcount - 1;
                                }
                                // Zero means every item with photos has all its keys, so the
                                // evaluation can be posted with them in place.
                                if (allcount == 0) {
                                    postEvaluation();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A failed upload shows a toast and ends the progress; allcount is
                            // left unchanged.
                            NToast.show("抱歉，上传图片失败");
                            dismissProgress();
                        }
                    }
                }, new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            @Override
                            public void progress(String key, double percent) {

                            }
                        }, null));
    }

    /**
     * Compresses one item's photos with Luban into FileUtils.getPath() and uploads each result
     * separately; index travels along so each key lands on the right item.
     */
    private void compress(final int index, List<String> photos, final String token) {
        Luban.with(this)
                .load(photos)                     //传人要压缩的图片列表
                .ignoreBy(100)                                  //忽略小于100KB的图片
                .setTargetDir(FileUtils.getPath())                        //设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，启动 loading UI
                        showProgress();
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，上传压缩后的图片文件
                        upImg(index, file, token);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        dismissProgress();
                        NToast.show(e.getMessage());
                    }
                }).launch();    //启动压缩
    }

    /**
     * Reports whether a picked Uri is already among the item's images. The placeholder has no Uri,
     * and Uri.equals with null returns false, so it never matches.
     */
    private boolean containsUrl(List<EvaluationImgBean> imgs, Uri uri) {
        for (EvaluationImgBean img : imgs) {
            if (uri.equals(img.getUrl())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds one EvaluationBean per goods item and stores the Gson JSON of the whole list in
     * evaluation for postEvaluation.
     */
    private void getJson() {
        List<EvaluationBean> evaluationBeanList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            EvaluationBean evaluationBean = new EvaluationBean();
            // Anonymity is sent as 1 when the toggle is on and as 2 when it is off.
            if (list.get(i).isIsningming()) {
                evaluationBean.setAnonymous(1);
            } else {
                evaluationBean.setAnonymous(2);
            }
            evaluationBean.setId(order_id);
            evaluationBean.setCid(list.get(i).getCid());
            evaluationBean.setScore(list.get(i).getScro());
            // The two shop ratings are the same for every item in the list.
            evaluationBean.setScore_1(scro2);
            evaluationBean.setScore_2(scro3);
            evaluationBean.setContent(list.get(i).getContent());
            // img is set only when uploads produced keys, so items without photos leave it unset.
            if (list.get(i).getImgUrls() != null && list.get(i).getImgUrls().size() > 0) {
                evaluationBean.setImg(list.get(i).getImgUrls());
            }
            evaluationBeanList.add(evaluationBean);
        }
        Gson gson = new Gson();
        evaluation = gson.toJson(evaluationBeanList);
    }

    /**
     * Sends picker results to the item whose key equals requestCode; other items and cancelled
     * picks are left untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            for (int i = 0; i < list.size(); i++) {
                if (requestCode == list.get(i).getKey()) {
                    List<Uri> result = Matisse.obtainResult(data);
                    for (int j = 0; j < result.size(); j++) {
                        // Uris already present are skipped, and new ones go just before the
                        // placeholder so it stays last; for example, [a, add] plus a pick of b
                        // becomes [a, b, add].
                        if (!containsUrl(list.get(i).getImgs(), result.get(j))) {
                            EvaluationImgBean imgBean = new EvaluationImgBean();
                            imgBean.setUrl(result.get(j));
                            list.get(i).getImgs().add(list.get(i).getImgs().size() - 1, imgBean);
                        }
                    }
                    // Rebinding lets the row rebuild its grid with the new photos.
                    baseAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
