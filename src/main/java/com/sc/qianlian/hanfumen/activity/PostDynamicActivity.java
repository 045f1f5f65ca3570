/*
 * Lets the user write a post of text plus either pictures or one video, optionally tied to a
 * circle, and publishes it. Picked media are kept in imgs, which feeds a grid RecyclerView through
 * two delegates: imgDel shows picture cells ending in an add-button placeholder, and videoDel
 * shows a single wide video cell. The selection paths clear one delegate while filling the other.
 * Media arrive from the Matisse picker through onActivityResult, or from a "list" intent extra
 * through dealList, and both sort the selection into picture or video mode by file extension.
 * Publishing runs getQiNiuToken, then compress and upImg for each picture or upVideo for the
 * video, and calls post once the uploads have returned their keys; a post with only text goes
 * straight to post.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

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
import com.sc.qianlian.hanfumen.bean.EvaluationImgBean;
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
import com.sc.qianlian.hanfumen.util.StatusBarUtil;
import com.sc.qianlian.hanfumen.weiget.MyGlideEngine;
import com.sc.qianlian.hanfumen.weiget.dialog.LoadDialog;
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

public class PostDynamicActivity extends BaseActivity {

    /**
     * These five views stay null until ButterKnife.bind(this) runs in onActivityCreate.
     */
    @Bind(R.id.ed_replay)
    EditText edReplay;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.parent)
    ScrollView parent;
    @Bind(R.id.tv_cricle)
    TextView tvCricle;
    @Bind(R.id.rl_cricle)
    RelativeLayout rlCricle;

    /**
     * Request code for the Matisse picker, matched in onActivityResult; it must differ from
     * REQUEST_CIRCLE_CHOOSE so the two results can be told apart.
     */
    private int REQUEST_CODE_CHOOSE = 9999;
    /**
     * Delegate for picture cells, each with span size 1; it is refilled from imgs after every
     * change.
     */
    private CreateHolderDelegate<EvaluationImgBean> imgDel;
    /**
     * Delegate for the single video cell, with span size 4 against 1 for a picture.
     */
    private CreateHolderDelegate<EvaluationImgBean> videoDel;
    private BaseAdapter baseAdapter;
    /**
     * Set together by every selection path: pictures give true/false, a video gives false/true,
     * and both are cleared once the media are removed.
     */
    private boolean isHasVideo;
    private boolean isHasImg;
    /**
     * Storage key of the uploaded video. It stays "" for posts without video and is reset to ""
     * when the video is deleted.
     */
    private String video_url = "";
    /**
     * Circle sent with the post; -1 means no circle was taken from the intent extras or from the
     * circle picker.
     */
    private int circle_id = -1;

    private int REQUEST_CIRCLE_CHOOSE = 7668;

    /**
     * Keys of the pictures uploaded in the current publish attempt, joined by post(); cleared when
     * each attempt starts.
     */
    private List<String> imgList;
    /**
     * Grid items. In picture mode the list ends with one placeholder whose url is null and whose
     * res is the add icon, and new pictures are inserted before it. In video mode it holds only
     * the video entry and no placeholder.
     */
    private List<EvaluationImgBean> imgs;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The layout must be inflated before ButterKnife.bind, because binding looks the views up
        // in it.
        setContentView(R.layout.activity_post_dynamic);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        imgList = new ArrayList<>();
        imgs = new ArrayList<>();
        // Placeholder cell: it has no url, so bindView draws it as the add button and hides its
        // delete icon.
        EvaluationImgBean imgBean = new EvaluationImgBean();
        imgBean.setRes(R.mipmap.icon_post_dynamic);
        imgs.add(imgBean);
        String circle_name = getIntent().getStringExtra("circle_name");
        // The circle id is read only when a non-empty circle_name extra came with the intent;
        // otherwise circle_id stays -1.
        if (!TextUtils.isEmpty(circle_name)) {
            tvCricle.setText("#" + circle_name);
            circle_id = getIntent().getIntExtra("circle_id", -1);
        }
        tv_left.setText("取消");
        setBack();
        setTitle("发布动态");
        tv_right.setText("发布");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                if (TextUtils.isEmpty(edReplay.getText().toString()) && imgs.size() <= 0) {
                    NToast.show("不能发布空信息的动态哦~！");
                } else {
                    // One entry means either the placeholder alone or a single video. With text
                    // present, a video goes through token type 3, the placeholder alone posts the
                    // text directly, and any other single entry goes through type 1; with no text
                    // the post is refused. More entries mean pictures plus the placeholder, and
                    // these always upload through type 1.
                    if (imgs.size() == 1) {
                        if (!TextUtils.isEmpty(edReplay.getText().toString())) {
                            if (imgs.get(0).isVideo()) {
                                getQiNiuToken(3);
                            } else {
                                if (imgs.get(0).getUrl() == null) {
                                    post();
                                } else {
                                    getQiNiuToken(1);
                                }
                            }
                        } else {
                            NToast.show("不能发布空信息的动态哦~！");
                        }
                    } else {
                        getQiNiuToken(1);
                    }
                }
            }
        });
        rlCricle.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // The circle screen is opened with type 3, and its circle_id and circle_name come
                // back in onActivityResult under REQUEST_CIRCLE_CHOOSE.
                Intent intent = new Intent(PostDynamicActivity.this, CircleActivity.class);
                intent.putExtra("type", 3);//选择圈子
                startActivityForResult(intent, REQUEST_CIRCLE_CHOOSE);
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
            protected BaseViewHolder onCreateHolder(View v) {
                return new BaseViewHolder<EvaluationImgBean>(v) {
                    @Override
                    protected void bindView(final EvaluationImgBean bean) {
                        ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_img);
                        ImageView iv_del = (ImageView) itemView.findViewById(R.id.iv_del);
                        // Cell size is the screen width minus 56dp, split into four squares. For a
                        // 1080px screen where 56dp is 168px, each side is (1080 - 168) / 4 =
                        // 228px.
                        WindowManager wm = getWindowManager();
                        int w = wm.getDefaultDisplay().getWidth();
                        w = (w - ScreenUtil.dp2px(PostDynamicActivity.this, 56));
                        final int h = w;
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                        layoutParams.width = (w / 4);
                        layoutParams.height = (h / 4);
                        imageView.setLayoutParams(layoutParams);
                        // isAdd marks the placeholder. A cell without url shows its res icon and
                        // works as the add button, while a cell with url shows the picture with a
                        // delete icon.
                        boolean isAdd;
                        if (bean.getUrl() != null) {
                            GlideLoad.GlideLoadImgRadius(bean.getUrl(), imageView);
                            isAdd = false;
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
                                    // The loop stops before the last index, so the placeholder,
                                    // whose url is null, is never dereferenced. After removal the
                                    // delegate is refilled from imgs and the grid is redrawn, and
                                    // once only the placeholder is left both flags are cleared.
                                    for (int i = 0; i < imgs.size() - 1; i++) {
                                        if (imgs.get(i).getUrl().equals(bean.getUrl())) {
                                            imgs.remove(i);
                                        }
                                    }
                                    imgDel.cleanAfterAddAllData(imgs);
                                    baseAdapter.notifyDataSetChanged();
                                    if (imgs.size() == 1) {
                                        isHasImg = false;
                                        isHasVideo = false;
                                    }
                                }
                            });
                        }

                        itemView.setOnClickListener(new OnMyClickListener(){
                            @Override
                            public void singleClick(View view) {
                                if (isAdd) {
                                    //添加照片
                                    if (imgs.size()<10) {
                                        // The size check counts the placeholder: with 9 pictures
                                        // plus the placeholder, imgs has 10 entries and adding is
                                        // refused.
                                        initMatisse();
                                    }else {
                                        NToast.show("最多上传9张图片哦~");
                                    }
                                } else {
                                    //查看大图
                                    int index = 0;
                                    // The preview list is built from every entry except the
                                    // trailing placeholder, each resolved to a file path. The
                                    // tapped picture is matched by comparing url references.
                                    List<PhotourlBean> photourlBeans = new ArrayList<>();
                                    for (int i = 0; i < imgs.size() - 1; i++) {
                                        String url = FileUtils.getFilePath(imgs.get(i).getUrl(), PostDynamicActivity.this);
                                        if (url != null && !url.equals("")) {
                                            if (imgs.get(i).getUrl() == bean.getUrl()) {
                                                index = photourlBeans.size();
                                            }
                                            PhotourlBean photourlBean = new PhotourlBean(url);
                                            photourlBeans.add(photourlBean);
                                        } else {
                                            // If an image path can no longer be resolved, that
                                            // image is left out, so the index counts only the
                                            // images added to the preview list.
                                            NToast.show("糟糕！图片不见了~");
                                        }
                                    }
                                    // Opens the picture preview at the tapped position, with pages
                                    // shown by MyPhotoViewFragment and a numeric indicator.
                                    GPreviewBuilder.from(PostDynamicActivity.this)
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
        videoDel = new CreateHolderDelegate<EvaluationImgBean>() {
            @Override
            protected int onSpanSize() {
                return 4;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_post_dynamic_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View v) {
                return new BaseViewHolder<EvaluationImgBean>(v) {
                    @Override
                    protected void bindView(final EvaluationImgBean bean) {
                        RelativeLayout rl_content = (RelativeLayout) itemView.findViewById(R.id.rl_content);
                        ImageView iv_del = (ImageView) itemView.findViewById(R.id.iv_del);
                        // The cell is rebuilt on every bind. Old children are removed first, so a
                        // recycled view does not stack several covers and play icons.
                        rl_content.removeAllViews();
                        ImageView cover = new ImageView(PostDynamicActivity.this);
                        // The cover is a fixed 168 by 115 dp image loaded from the video uri. The
                        // play icon is added after it, so it draws on top, centred by
                        // CENTER_IN_PARENT.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                ScreenUtil.dp2px(PostDynamicActivity.this, 168), ScreenUtil.dp2px(PostDynamicActivity.this, 115));
                        cover.setLayoutParams(layoutParams);
                        GlideLoad.GlideLoadImgRadius(bean.getUrl(), cover);
                        rl_content.addView(cover);
                        ImageView btn = new ImageView(PostDynamicActivity.this);
                        btn.setBackgroundResource(R.mipmap.icon_video_start);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        layoutParams = new RelativeLayout.LayoutParams(params);
                        btn.setLayoutParams(layoutParams);
                        rl_content.addView(btn);
                        iv_del.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // Video mode holds no placeholder, so the whole list is searched.
                                // When the list ends up empty, picture mode is restored: video_url
                                // and the flags are reset, and a new placeholder is added and
                                // bound to imgDel so the add button returns.
                                for (int i = 0; i < imgs.size(); i++) {
                                    if (imgs.get(i).getUrl().equals(bean.getUrl())) {
                                        imgs.remove(i);
                                    }
                                }
                                videoDel.cleanAfterAddAllData(imgs);
                                baseAdapter.notifyDataSetChanged();
                                if (imgs.size() == 0) {
                                    video_url = "";
                                    isHasImg = false;
                                    isHasVideo = false;
                                    EvaluationImgBean imgBean = new EvaluationImgBean();
                                    imgBean.setRes(R.mipmap.icon_post_dynamic);
                                    imgs.add(imgBean);
                                    imgDel.cleanAfterAddAllData(imgs);
                                    baseAdapter.notifyDataSetChanged();
                                }
                            }
                        });

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // The navigation bar is turned black for the full-screen player;
                                // onResume and onBackPressed set it back to white.
                                StatusBarUtil.setNavigationBarColor(PostDynamicActivity.this, R.color.black);
                                JzvdStd.startFullscreen(PostDynamicActivity.this, JzvdStd.class, FileUtils.getFilePath(bean.getUrl(), PostDynamicActivity.this), "");
                            }
                        });
                    }
                };
            }
        };
        // Delegates are injected in this order: GrayLine8Del, then imgDel already filled with the
        // placeholder, then videoDel, which starts empty.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(GrayLine8Del.crate(4));
        baseAdapter.injectHolderDelegate(imgDel.cleanAfterAddAllData(imgs));
        baseAdapter.injectHolderDelegate(videoDel);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
        // URI strings passed in the "list" extra are loaded through dealList only after the
        // adapter exists, because dealList refills the delegates and notifies baseAdapter.
        list = getIntent().getStringArrayListExtra("list");
        if (list != null) {
            dealList(list);
        }
    }

    /**
     * The picture field is built by appending each key with a trailing comma: keys a1 and b2 give
     * "a1,b2,", and no keys give "". One request carries circle_id, the text, that string and
     * video_url.
     */
    private void post() {
        StringBuffer stringBuffer = new StringBuffer();
        if (imgList.size() > 0) {
            for (int i = 0; i < imgList.size(); i++) {
                stringBuffer.append(imgList.get(i)).append(",");
            }
        }
        ApiManager.postDynamic(
                circle_id,
                edReplay.getText().toString(),
                stringBuffer.toString(),
                video_url,
                new OnRequestSubscribe<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean data) {
                        // On success the server message is shown, an Event is sent through
                        // EventBusUtil and the screen closes. onFinished dismisses the loading
                        // dialog whatever the outcome.
                        NToast.show(data.getMessage());
                        EventBusUtil.sendEvent(new Event<>(17895736));
                        finish();
                    }

                    @Override
                    public void onError(Exception ex) {
                        NToast.parsingException(ex);
                    }

                    @Override
                    public void onFinished() {
                        LoadDialog.checkDialog();
                    }
                });
    }

    /**
     * maxSelectable counts the placeholder in imgs: with 3 pictures imgs has 4 entries, so 9 - 4 +
     * 1 = 6 more may be chosen. Captured photos go through the app's fileprovider authority, which
     * onActivityResult looks for in the returned uri.
     */
    private void initMatisse() {
        //去选择
        Matisse.from(PostDynamicActivity.this)
                .choose(MimeType.ofImage())//图片类型
                .countable(false)//true:选中后显示数字;false:选中后显示对号
                .capture(true) //是否可拍照
                .spanCount(4) // 每行显示个数
                .captureStrategy(new CaptureStrategy(true, getPackageName() + ".fileprovider"))
                .maxSelectable(9 - imgs.size() + 1)//最大选择数量为9
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//屏幕方向
                .thumbnailScale(0.85f)//缩略图比例
                .imageEngine(new MyGlideEngine())//使用的图片加载引擎
                .theme(R.style.Matisse_White)//白色主题
                .forResult(REQUEST_CODE_CHOOSE);//启动标识
    }

    /**
     * Requests an upload token, type 1 for pictures or 3 for video as chosen by the publish
     * button, then starts the matching upload. The loading dialog opened here is closed by the
     * failure paths below, by an upload error, or by post().
     */
    private void getQiNiuToken(final int tokenType) {
        LoadDialog.showDialog(this);
        ApiManager.getQiNiuToken(tokenType, new OnRequestSubscribe<BaseBean<QiNiuToken>>() {
            @Override
            public void onSuccess(BaseBean<QiNiuToken> data) {
                if (data.getData() != null) {
                    if (tokenType == 1) {
                        // The counter and key list are reset first, so a repeated attempt counts
                        // only its own batch.
                        upImgNum = 0;
                        imgList.clear();
                        List<String> photo = new ArrayList<>();
                        for (int i = 0; i < imgs.size(); i++) {
                            // Paths that resolve to null or "" are left out. photo then holds only
                            // the pictures to upload, and its size is the count upImg waits for.
                            String key111 = FileUtils.getFilePath(imgs.get(i).getUrl(), PostDynamicActivity.this);
                            if (key111 != null && !key111.equals("")) {
                                photo.add(key111);
                            }
                        }
                        compress(photo, data.getData().getUptoken());
                    } else {
                        // In video mode the video is always the first and only entry.
                        upVideo(imgs.get(0).getUrl(), data.getData().getUptoken());
                    }
                } else {
                    // A reply without data ends the attempt and closes the dialog.
                    NToast.show("和服务器失去联系，请检查网络后再次重试");
                    LoadDialog.checkDialog();
                }
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                LoadDialog.checkDialog();
            }

            // Left empty on purpose: after a success the dialog must stay open through compression
            // and upload, so it is closed only on the error paths.
            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Luban compresses the paths into FileUtils.getPath() and leaves files of 100 KB or less as
     * they are. It calls onSuccess once for each file, and each result is uploaded separately by
     * upImg. A compression error closes the dialog and shows the message.
     */
    private void compress(final List<String> photos, final String token) {
        Luban.with(PostDynamicActivity.this).load(photos).ignoreBy(100).setTargetDir(FileUtils.getPath()).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
                LoadDialog.showDialog(PostDynamicActivity.this);
            }

            @Override
            public void onSuccess(File file) {
                upImg(file, token, photos);
            }

            @Override
            public void onError(Throwable throwable) {
                LoadDialog.checkDialog();
                NToast.show(throwable.getMessage());
            }
        }).launch();
    }

    /**
     * Number of picture uploads finished in the current batch; post() runs when it equals the
     * batch size.
     */
    private int upImgNum;

    /**
     * Each file gets a fresh key from QiNiUtils with ".jpg" appended. On success the key returned
     * by the service is added to imgList unless it is already there, and the counter goes up; when
     * it reaches photo.size(), for example on the third of three uploads, post() runs. A failed
     * upload shows a toast and closes the dialog without posting.
     */
    private void upImg(File file, String token, final List<String> photo) {
        final String key = QiNiUtils.getKey();
        UploadManager uploadManager = new UploadManager();
        uploadManager.put(file.getPath(), key + ".jpg", token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    try {
                        if (!imgList.contains(response.getString("key"))) {
                            imgList.add(response.getString("key"));
                        }
                        upImgNum = upImgNum + 1;
                        if (upImgNum == photo.size()) {
                            post();
                        }
                    } catch (JSONException e) {
                        // A reply without a "key" field is only logged, and the counter is not
                        // advanced for that file.
                        NToast.log(e.getMessage());
                    }
                } else {
                    NToast.show("抱歉，上传图片失败");
                    LoadDialog.checkDialog();
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            // Upload progress is not shown.
            @Override
            public void progress(String key, double percent) {
            }
        }, null));
    }

    /**
     * The video is uploaded from its resolved file path under a fresh key with no extension. The
     * returned key becomes video_url, and post() is called at once. A failure shows a toast and
     * closes the dialog.
     */
    private void upVideo(Uri url, String token) {
        String video_key = QiNiUtils.getKey();
        UploadManager uploadManager = new UploadManager();
        uploadManager.put(FileUtils.getFilePath(url, PostDynamicActivity.this), video_key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    try {
                        video_url = response.getString("key");
                        post();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    NToast.show("抱歉，上传视频失败");
                    LoadDialog.checkDialog();
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
            }
        }, null));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. A circle result sets circle_id, which is -1 if
        // the extra is missing, and the "#name" label.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CIRCLE_CHOOSE) {
                circle_id = data.getIntExtra("circle_id", -1);
                tvCricle.setText("#" + data.getStringExtra("circle_name"));
            } else if (requestCode == REQUEST_CODE_CHOOSE) {
                List<Uri> selectList = Matisse.obtainResult(data);
                if (selectList.size() == 1) {
                    // A uri containing the app's fileprovider authority has its extension taken
                    // from the uri text itself, so ".../IMG_1.JPG" gives "jpg". Other uris are
                    // first resolved to a file path, and the extension comes from the file name.
                    // Without a dot, lastIndexOf gives -1 and the whole text becomes end, which
                    // matches no picture extension and is handled as video.
                    if (selectList.get(0).toString().contains("com.sc.qianlian.hanfumen.fileprovider")) {
                        String end = selectList.get(0).toString().substring(selectList.get(0).toString().lastIndexOf(".") + 1,
                                selectList.get(0).toString().length()).toLowerCase();
                        //后缀是图片格式则按图片处理，否则按视频处理
                        if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg") || end.equals("bmp")) {
                            for (int i = 0; i < selectList.size(); i++) {
                                if (!hasImgUrl(selectList.get(i))) {
                                    EvaluationImgBean imgBean = new EvaluationImgBean();
                                    imgBean.setUrl(selectList.get(i));
                                    // Inserting at imgs.size() - 1 keeps the placeholder last: [a,
                                    // +] plus b gives [a, b, +]. hasImgUrl skips uris that are
                                    // already present.
                                    imgs.add(imgs.size() - 1, imgBean);
                                }
                            }
                            // Picture mode: videoDel is emptied and imgDel is refilled from imgs
                            // before a single redraw.
                            videoDel.clearAll();
                            imgDel.cleanAfterAddAllData(imgs);
                            baseAdapter.notifyDataSetChanged();
                            isHasImg = true;
                            isHasVideo = false;
                        } else {
                            //视频
                            imgs.clear();
                            // Video mode: imgs has been cleared of the placeholder and any
                            // pictures, and now holds only the video entry flagged as video.
                            // imgDel is emptied, so the grid shows only the video cell.
                            for (int i = 0; i < selectList.size(); i++) {
                                if (!imgs.contains(selectList.get(i))) {
                                    EvaluationImgBean imgBean = new EvaluationImgBean();
                                    imgBean.setUrl(selectList.get(i));
                                    imgBean.setVideo(true);
                                    imgs.add(imgBean);
                                }
                            }
                            imgDel.clearAll();
                            videoDel.cleanAfterAddAllData(imgs);
                            baseAdapter.notifyDataSetChanged();
                            isHasVideo = true;
                            isHasImg = false;
                        }
                    } else {
                        // A uri without the fileprovider authority must resolve to a path; if it
                        // doesn't, a toast is shown and the selection is dropped with imgs
                        // unchanged.
                        String key = FileUtils.getFilePath(selectList.get(0), PostDynamicActivity.this);
                        if (key == null) {
                            NToast.show("糟糕！图片不见了~");
                            return;
                        }
                        File file = new File(key);
                        String end = file.getName().substring(file.getName().lastIndexOf(".") +
                                1, file.getName().length()).toLowerCase();
                        if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg") || end.equals("bmp")) {
                            for (int i = 0; i < selectList.size(); i++) {
                                if (!hasImgUrl(selectList.get(i))) {
                                    EvaluationImgBean imgBean = new EvaluationImgBean();
                                    imgBean.setUrl(selectList.get(i));
                                    imgs.add(imgs.size() - 1, imgBean);
                                }
                            }
                            videoDel.clearAll();
                            imgDel.cleanAfterAddAllData(imgs);
                            baseAdapter.notifyDataSetChanged();
                            isHasImg = true;
                            isHasVideo = false;
                        } else {
                            imgs.clear();
                            for (int i = 0; i < selectList.size(); i++) {
                                if (!imgs.contains(selectList.get(i))) {
                                    EvaluationImgBean imgBean = new EvaluationImgBean();
                                    imgBean.setUrl(selectList.get(i));
                                    imgBean.setVideo(true);
                                    imgs.add(imgBean);
                                }
                            }
                            imgDel.clearAll();
                            videoDel.cleanAfterAddAllData(imgs);
                            baseAdapter.notifyDataSetChanged();
                            isHasVideo = true;
                            isHasImg = false;
                        }
                    }
                } else {
                    // Several items picked at once are always treated as pictures, with no
                    // extension check, and inserted before the placeholder.
                    isHasImg = true;
                    isHasVideo = false;
                    for (int i = 0; i < selectList.size(); i++) {
                        if (!hasImgUrl(selectList.get(i))) {
                            EvaluationImgBean imgBean = new EvaluationImgBean();
                            imgBean.setUrl(selectList.get(i));
                            imgs.add(imgs.size() - 1, imgBean);
                        }
                    }
                    videoDel.clearAll();
                    imgDel.cleanAfterAddAllData(imgs);
                    baseAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Compares the given Uri with each entry's url through Uri.equals. The placeholder's null url
     * never matches.
     */
    private boolean hasImgUrl(Uri url) {
        for (EvaluationImgBean bean : imgs) {
            if (url.equals(bean.getUrl())) {
                return true;
            }
        }
        return false;
    }

    /**
     * URI strings from the "list" intent extra, read in initView.
     */
    private ArrayList<String> list;

    /**
     * Runs the same picture-or-video sorting as onActivityResult on uris parsed from the strings
     * passed in the intent.
     */
    private void dealList(List<String> list) {
        List<Uri> selectList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            selectList.add(Uri.parse(list.get(i)));
        }
        if (selectList.size() == 1) {
            // As in onActivityResult, a fileprovider uri takes its extension from the uri text,
            // and any other uri takes it from its resolved file name.
            if (selectList.get(0).toString().contains("com.sc.qianlian.hanfumen.fileprovider")) {
                String end = selectList.get(0).toString().substring(selectList.get(0).toString().lastIndexOf(".") + 1,
                        selectList.get(0).toString().length()).toLowerCase();
                //后缀是图片格式则按图片处理，否则按视频处理
                if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg") || end.equals("bmp")) {
                    for (int i = 0; i < selectList.size(); i++) {
                        if (!imgs.contains(selectList.get(i))) {
                            EvaluationImgBean imgBean = new EvaluationImgBean();
                            imgBean.setUrl(selectList.get(i));
                            imgs.add(imgs.size() - 1, imgBean);
                        }
                    }
                    videoDel.clearAll();
                    imgDel.cleanAfterAddAllData(imgs);
                    baseAdapter.notifyDataSetChanged();
                    isHasImg = true;
                    isHasVideo = false;
                } else {
                    //视频
                    imgs.clear();
                    for (int i = 0; i < selectList.size(); i++) {
                        if (!imgs.contains(selectList.get(i))) {
                            EvaluationImgBean imgBean = new EvaluationImgBean();
                            imgBean.setUrl(selectList.get(i));
                            imgBean.setVideo(true);
                            imgs.add(imgBean);
                        }
                    }
                    imgDel.clearAll();
                    videoDel.cleanAfterAddAllData(imgs);
                    baseAdapter.notifyDataSetChanged();
                    isHasVideo = true;
                    isHasImg = false;
                }
            } else {
                // A uri that resolves to no path stops processing with a toast and leaves imgs
                // unchanged.
                String key = FileUtils.getFilePath(selectList.get(0), this);
                if (key == null) {
                    NToast.show("糟糕！图片不见了~");
                    return;
                }
                File file = new File(key);
                String end = file.getName().substring(file.getName().lastIndexOf(".") +
                        1, file.getName().length()).toLowerCase();
                if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg") || end.equals("bmp")) {
                    for (int i = 0; i < selectList.size(); i++) {
                        if (!imgs.contains(selectList.get(i))) {
                            EvaluationImgBean imgBean = new EvaluationImgBean();
                            imgBean.setUrl(selectList.get(i));
                            imgs.add(imgs.size() - 1, imgBean);
                        }
                    }
                    videoDel.clearAll();
                    imgDel.cleanAfterAddAllData(imgs);
                    baseAdapter.notifyDataSetChanged();
                    isHasImg = true;
                    isHasVideo = false;
                } else {
                    imgs.clear();
                    for (int i = 0; i < selectList.size(); i++) {
                        if (!imgs.contains(selectList.get(i))) {
                            EvaluationImgBean imgBean = new EvaluationImgBean();
                            imgBean.setUrl(selectList.get(i));
                            imgBean.setVideo(true);
                            imgs.add(imgBean);
                        }
                    }
                    imgDel.clearAll();
                    videoDel.cleanAfterAddAllData(imgs);
                    baseAdapter.notifyDataSetChanged();
                    isHasVideo = true;
                    isHasImg = false;
                }
            }
        } else {
            // More than one uri: all are added as pictures before the placeholder.
            isHasImg = true;
            isHasVideo = false;
            for (int i = 0; i < selectList.size(); i++) {
                if (!imgs.contains(selectList.get(i))) {
                    EvaluationImgBean imgBean = new EvaluationImgBean();
                    imgBean.setUrl(selectList.get(i));
                    imgs.add(imgs.size() - 1, imgBean);
                }
            }
            videoDel.clearAll();
            imgDel.cleanAfterAddAllData(imgs);
            baseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Leaving the screen releases any Jzvd video that is playing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    /**
     * Restores the white navigation bar each time the screen comes back to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatusBarUtil.setNavigationBarColor(PostDynamicActivity.this,R.color.white);
    }

    /**
     * Jzvd.backPress returns true when the player used the press, for example to leave full
     * screen, and then only the navigation bar is set back to white. Otherwise normal back
     * handling closes the screen.
     */
    @Override
    public void onBackPressed() {
        if(Jzvd.backPress()){
            StatusBarUtil.setNavigationBarColor(PostDynamicActivity.this,R.color.white);
        }else{
            super.onBackPressed();
        }
    }
}
