/*
 * Shows one user's home page: a collapsing header with background, avatar, name, labels and care
 * and fans counts, and below it a paged list of that user's posts. initView reads user_id from the
 * intent. initDel builds the two row delegates and the adapter, getData fetches page p of rows
 * items into bean, and parsingBean pushes bean into the header and into the delegates. Care, like,
 * comment and delete requests update bean, or one of its items, on success and redraw through
 * parsingBean or notifyDataSetChanged. Changing the background or avatar runs pick, crop, token
 * request, compression, upload and profile update in that order, with upImgType recording which of
 * the two is in progress.
 */
package com.sc.qianlian.hanfumen.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.internal.LinkedTreeMap;
import com.jaeger.ninegridimageview.GridImageView;
import com.jaeger.ninegridimageview.ItemImageClickListener;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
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
import com.sc.qianlian.hanfumen.bean.ChangBgBean;
import com.sc.qianlian.hanfumen.bean.DynamicCommentBean;
import com.sc.qianlian.hanfumen.bean.DynamicZanBean;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.bean.HomeBean;
import com.sc.qianlian.hanfumen.bean.PhotourlBean;
import com.sc.qianlian.hanfumen.bean.QiNiuToken;
import com.sc.qianlian.hanfumen.callback.OnImgItemClickListener;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.CustomNullDataDel;
import com.sc.qianlian.hanfumen.fragment.MyPhotoViewFragment;
import com.sc.qianlian.hanfumen.manager.IntentManage;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.APPUtils;
import com.sc.qianlian.hanfumen.util.CropUtils;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.util.FileUtils;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.LoginUtil;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.NoFastClickUtils;
import com.sc.qianlian.hanfumen.util.QiNiUtils;
import com.sc.qianlian.hanfumen.util.RefreshLayoutUtil;
import com.sc.qianlian.hanfumen.util.SPUtil;
import com.sc.qianlian.hanfumen.util.ScreenUtil;
import com.sc.qianlian.hanfumen.util.ShareUtils;
import com.sc.qianlian.hanfumen.util.StatusBarUtil;
import com.sc.qianlian.hanfumen.weiget.CommentDialog;
import com.sc.qianlian.hanfumen.weiget.DynamicBottomToTopPop;
import com.sc.qianlian.hanfumen.weiget.dialog.LoadDialog;
import com.sc.qianlian.hanfumen.weiget.pop.ChooseChangeUserBgPop;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wx.goodview.GoodView;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Relies on members inherited from BaseActivity: title_bar, askDialog, showDialog, showProgress,
 * and the onActivityCreate and initView hooks.
 */
public class NewMineHomePageActivity extends BaseActivity{
    @Bind(R.id.parent)
    RelativeLayout parent;
    @Bind(R.id.iv_main_bg)
    ImageView ivMainBg;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.rl_head)
    RelativeLayout rlHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_care_num)
    TextView tvCareNum;
    @Bind(R.id.tv_fans_num)
    TextView tvFansNum;
    @Bind(R.id.tv_lable)
    TextView tvLable;
    @Bind(R.id.ll_user_info_p)
    LinearLayout llUserInfoP;
    @Bind(R.id.iv_title_head2)
    ImageView ivTitleHead2;
    @Bind(R.id.tv_title_name2)
    TextView tvTitleName2;
    @Bind(R.id.ll_user_info2)
    LinearLayout llUserInfo2;
    @Bind(R.id.ll_center2)
    RelativeLayout llCenter2;
    @Bind(R.id.iv_left2)
    ImageView ivLeft2;
    @Bind(R.id.ll_left2)
    LinearLayout llLeft2;
    @Bind(R.id.iv_right_sec2)
    ImageView ivRightSec2;
    @Bind(R.id.ll_icon_right_sec2)
    LinearLayout llIconRightSec2;
    @Bind(R.id.ll_right2)
    LinearLayout llRight2;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @Bind(R.id.app_bar)
    AppBarLayout appBar;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.coordinator)
    CoordinatorLayout coordinator;
    @Bind(R.id.tv_care)
    TextView tvCare;
    @Bind(R.id.ll_care)
    LinearLayout llCare;
    @Bind(R.id.ll_msg)
    LinearLayout llMsg;
    @Bind(R.id.line3)
    View line3;
    @Bind(R.id.ll_readme)
    LinearLayout llReadme;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The layout is set before anything else, because the bound fields used in initView come
        // from it.
        setContentView(R.layout.activity_mine_home_page2);
        showProgress();
        // Registration happens at creation, so receiveEvent can already run before the first load
        // finishes. onDestroy unregisters.
        EventBusUtil.register(this);
    }

    @Bind(R.id.tv_refresh)
    TextView tvRefresh;
    @Bind(R.id.ll_erro)
    LinearLayout llErro;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Set to -1 when the intent carries no user_id. initView then leaves the screen without
     * loading.
     */
    private int user_id;
    private int user_type;
    private int jid = -1;
    /**
     * 1 when the viewer cares about this user, any other value otherwise. The llCare handler sends
     * the opposite value, and success writes the new flag back here.
     */
    private int isCare;
    /**
     * Request codes that let onActivityResult tell the background picker from the avatar picker.
     * Both lead into the same crop step and then the same upload chain.
     */
    private int REQUEST_CODE_CHANGE_BG = 8888;
    private int REQUEST_CODE_CHANGE_HEAD = 8889;
    /**
     * Set when a crop is started: 1 for background, 2 for avatar. upImg reads it once the upload
     * completes and treats any value other than 1 as an avatar.
     */
    private int upImgType = -1;
    /**
     * Page number and page size for getData. p restarts at 1 on refresh, grows by one on
     * load-more, and steps back when a load-more fails or comes back empty.
     */
    private int p = 1;
    private int rows = 20;
    private Context context;
    //标记是否第一次加载
    private boolean isFirstLoad;
    /**
     * Holds the last page-1 response. Later pages are appended to its dynamic list, and every
     * header change (care, fans, avatar, background) is written into it before parsingBean
     * redraws.
     */
    private HomeBean bean;
    private List<HomeBean.DynamicBean> recommenedlist = new ArrayList<>();
    /**
     * Both delegates feed one adapter. dynamicItemDel renders posts and nullDataDel renders a
     * single empty-state row, and parsingBean leaves exactly one of them with data.
     */
    private CreateHolderDelegate<HomeBean.DynamicBean> dynamicItemDel;
    private CreateHolderDelegate<String> nullDataDel;
    private BaseAdapter baseAdapter;

    @Override
    protected void initView() {
        // The error view starts hidden. getData's onError shows it only while isFirstLoad is true,
        // that is, before any load has succeeded.
        llErro.setVisibility(View.GONE);
        // The base title bar is hidden because this layout brings its own collapsing toolbar and
        // title row.
        title_bar.setVisibility(View.GONE);
        context = this;
        isFirstLoad = true;
        jid = getIntent().getIntExtra("jid", -1);
        // -1 is the fallback when the extra is absent, and the check below relies on it.
        user_id = getIntent().getIntExtra("user_id", -1);

        // The toolbar is made taller by the status bar height and top-padded by the same amount,
        // so its content sits below the status bar without losing its own height. Example: a 56px
        // toolbar with a 24px status bar becomes 80px tall with 24px of top padding.
        CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        layoutParams.height += StatusBarUtil.getStatusBarHeight(this);
        toolbar.setLayoutParams(layoutParams);
        toolbar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        //设置下拉刷新地时候
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //获取网络数据
                getData(true);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // getData(false) increments p before requesting, so each pull-up asks for the next
                // page.
                getData(false);
                refreshLayout.finishLoadMore();
            }
        });

        // Without a user id there is nothing to load. A toast is shown, the screen backs out, and
        // all setup below is skipped.
        if (user_id == -1) {
            NToast.show("当前用户信息有误，请重试");
            onBackPressed();
        } else {
            // initDel must come before getData, because the success callback uses baseAdapter and
            // both delegates.
            initDel();
            getData(true);
            setClick();
            setListener();
        }
    }

    private void setClick() {
        // The background is tappable only when APPUtils.isUser accepts user_id. The same check
        // gates the avatar picker below and hides llBottom in getData.
        if (APPUtils.isUser(user_id)) {
            ivMainBg.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    showChoosePop();
                }
            });
        }

        // The empty handler makes the error view clickable, so taps on it are consumed instead of
        // reaching the views underneath.
        llErro.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
            }
        });

        llCare.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Without a login, the login screen opens instead. Otherwise the opposite of
                // isCare is sent (1 becomes 0, anything else becomes 1), together with user_type
                // from the last response.
                if (!LoginUtil.isLogin()) {
                    IntentManage.startLoginActivity(context);
                } else {
                    careUser(isCare == 1 ? 0 : 1, user_type);
                }
            }
        });

        llMsg.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Reads nickname, id, head and tutor_im from bean, so this tap depends on a
                // successful load having set bean.
                IntentManage.startChatActivity(context, bean.getInfo().getNickname(), bean.getInfo().getId(), bean.getInfo().getHead(), bean.getInfo().getTutor_im());
            }
        });

        llReadme.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // The confirm handler dials first and then closes askDialog, the dialog that
                // showDialog opened.
                showDialog("是否拨打电话？", "确认", "", new OnMyClickListener() {
                    @Override
                    public void singleClick(View view) {
                        callUser();
                        askDialog.dismiss();
                    }
                });
            }
        });

        tvRefresh.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Reloads page 1 with the loading dialog shown, the same as the binder-wired path
                // in onViewClicked.
                refresh(true);
            }
        });

        if (APPUtils.isUser(user_id)) {
            ivHead.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    // Uses REQUEST_CODE_CHANGE_HEAD, so onActivityResult sends the picked image to
                    // the square crop and marks the upload as an avatar.
                    IntentManage.startMatisseOfImage(NewMineHomePageActivity.this, 0, 1, REQUEST_CODE_CHANGE_HEAD);
                }
            });
        }
    }

    private void setListener() {
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int v) {
                // i is the collapse fraction: 0 with the app bar fully open, 1 fully collapsed.
                // Example: offset -150 with a total scroll range of 300 gives 0.5, so the compact
                // title block is half opaque and half size, and rlHead is scaled to 1 - 0.5 = 0.5.
                float i = (float) Math.abs(v) / (float) appBarLayout.getTotalScrollRange();
                llCenter2.setAlpha(i);
                llUserInfo2.setScaleX(i);
                llUserInfo2.setScaleY(i);
                // rlHead shrinks by the same fraction that the compact user info grows, so the
                // large avatar is gone exactly when the title row is fully shown.
                rlHead.setScaleX(1.0f - i);
                rlHead.setScaleY(1.0f - i);
            }
        });
    }

    private void callUser() {
        // A null or empty mobile number only shows a toast, and the dialer is not opened.
        if (bean.getInfo().getMobile() == null || bean.getInfo().getMobile().equals("")) {
            NToast.show("未公开联系方式");
        } else {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call,
            // so no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getInfo().getMobile()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    private void initDel() {
        // Builds the post row delegate. Each bind sets every listener on the row again, replacing
        // those left by the item the reused view showed before.
        dynamicItemDel = new CreateHolderDelegate<HomeBean.DynamicBean>() {
            @Override
            protected int onSpanSize() {
                // Uses the same span size 6 that the empty-state delegate below is created with.
                return 6;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_new_dunamic_item2;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<HomeBean.DynamicBean>(itemView) {
                    // Rebuilt from the post's pictures on each image-type bind. The preview click
                    // handlers set in that same bind read it, so they open the current item's
                    // images.
                    private List<PhotourlBean> photourlBeans;


                    // Draws each grid cell with rounded corners through GlideLoad, in
                    // center-cropped GridImageViews. Its own click hook is empty because taps are
                    // handled by the listener set on gridImage in bindView.
                    private NineGridImageViewAdapter<PhotourlBean> mAdapterDetail = new NineGridImageViewAdapter<PhotourlBean>() {
                        @Override
                        protected void onDisplayImage(Context context, ImageView imageView, PhotourlBean s) {
                            GlideLoad.GlideLoadImgRadius(s.getUrl(), imageView);
                        }

                        @Override
                        protected ImageView generateImageView(Context context) {
                            GridImageView imageView = new GridImageView(context);
                            imageView.setAdjustViewBounds(true); // 调整View的边界以提供适合的缩放
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP); // 设置ImageView缩放方式
                            return imageView;
                        }

                        @Override
                        protected void onItemImageClick(Context context, ImageView imageView, int index, List<PhotourlBean> list) {
                        }
                    };

                    // Records each thumbnail's on-screen rectangle into the matching PhotourlBean,
                    // so the previewer opened next knows where each image starts. Child i maps to
                    // list item i, so the grid must not hold more children than the list has
                    // items. A null child leaves an empty Rect.
                    private void computeBoundsBackward(NineGridImageView gridImage, List<PhotourlBean> list) {
                        for (int i = 0; i < gridImage.getChildCount(); i++) {
                            View itemView = gridImage.getChildAt(i);
                            Rect bounds = new Rect();
                            if (itemView != null) {
                                ImageView thumbView = (ImageView) itemView;
                                thumbView.getGlobalVisibleRect(bounds);
                            }

                            list.get(i).setBounds(bounds);
                            list.get(i).setPhotourl(list.get(i).getPhotourl());
                        }
                    }

                    // Single-image version: only item 0 receives the bounds of the one visible
                    // ImageView, so the list must not be empty.
                    private void computeBoundsBackward(ImageView gridImage, List<PhotourlBean> list) {
                        Rect bounds = new Rect();
                        gridImage.getGlobalVisibleRect(bounds);

                        list.get(0).setBounds(bounds);
                        list.get(0).setPhotourl(list.get(0).getPhotourl());
                    }

                    @Override
                    protected void bindView(HomeBean.DynamicBean bean) {
                        // Views are looked up again on every bind rather than cached in the
                        // holder.
                        ImageView ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
                        TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_circle = (TextView) itemView.findViewById(R.id.tv_circle);
                        TextView tv_work_type = (TextView) itemView.findViewById(R.id.tv_work_type);
                        TextView tv_out_care = (TextView) itemView.findViewById(R.id.tv_out_care);

                        TextView tvContent = (TextView) itemView.findViewById(R.id.tv_content);
                        TextView tvTime = (TextView) itemView.findViewById(R.id.tv_time);
                        TextView tv_del = (TextView) itemView.findViewById(R.id.tv_del);
                        TextView ivZan = (TextView) itemView.findViewById(R.id.tv_zan);
                        TextView ivComment = (TextView) itemView.findViewById(R.id.iv_comment);
                        ImageView iv_more = (ImageView) itemView.findViewById(R.id.iv_more);
                        ImageView single_img = itemView.findViewById(R.id.single_img);


                        NineGridImageView gridImage = (NineGridImageView) itemView.findViewById(R.id.grid_image);

                        RelativeLayout rl_url = itemView.findViewById(R.id.rl_url);
                        ImageView iv_url_img = (ImageView) itemView.findViewById(R.id.iv_url_img);
                        TextView tv_url_content = (TextView) itemView.findViewById(R.id.tv_url_content);

                        RelativeLayout rv_video = itemView.findViewById(R.id.rv_video);
                        //点击查看用户主页
                        GlideLoad.GlideLoadCircleHeadWithBorder(bean.getHead(), ivHead);
                        ivHead.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // A userid of 0 counts as missing and only shows a toast.
                                // Otherwise another instance of this screen opens for the poster.
                                if (bean.getUserid() != 0) {
                                    IntentManage.startNewMineHomePageActivity(NewMineHomePageActivity.this, bean.getUserid(), -1);
                                } else {
                                    NToast.show("获取用户信息失败");
                                }
                            }
                        });
                        // Concatenating with "" turns a null field into the text "null" instead of
                        // passing null to setText.
                        tvName.setText("" + bean.getNickname());
                        //个性签名
                        tv_work_type.setText("" + bean.getAutograph());
                        //圈子
                        if (bean.getCircle_titie() != null && !bean.getCircle_titie().equals("")) {
                            tv_circle.setText("" + bean.getCircle_titie());
                            tv_circle.setVisibility(View.VISIBLE);
                            // Tapping the circle name opens CircleHomepageActivity, with circle_id
                            // passed as "id".
                            tv_circle.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    Intent intent = new Intent(NewMineHomePageActivity.this, CircleHomepageActivity.class);
                                    intent.putExtra("id", bean.getCircle_id());
                                    startActivity(intent);
                                }
                            });
                        } else {
                            tv_circle.setVisibility(View.GONE);
                        }
                        // Null or empty content hides the text. Otherwise show_all_text, when
                        // present, is appended and becomes the only clickable part.
                        if (bean.getContent() == null || bean.getContent().equals("")) {
                            tvContent.setVisibility(View.GONE);
                        } else {
                            if (bean.getShow_all_text() != null && !bean.getShow_all_text().equals("")) {
                                // The span covers exactly the appended part. Example: content
                                // "abc" (length 3) with show_all_text "more" (length 4) gives a
                                // span from 3 to 7.
                                SpannableString builder = new SpannableString(bean.getContent() + bean.getShow_all_text());
                                //设置部分文字点击事件
                                builder.setSpan(new Clickable(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(NewMineHomePageActivity.this, NewSecDynamicDetailsActivity.class);
                                        intent.putExtra("id", bean.getId());
                                        intent.putExtra("user_id", bean.getUserid());
                                        startActivity(intent);
                                    }
                                }), bean.getContent().length(), bean.getContent().length() + bean.getShow_all_text().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // The transparent highlight keeps the tapped span from flashing a
                                // background. LinkMovementMethod is what delivers taps to the
                                // ClickableSpan.
                                tvContent.setHighlightColor(getResources().getColor(android.R.color.transparent));
                                tvContent.setText(builder);
                                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                            } else {
                                tvContent.setText("" + bean.getContent());
                            }
                            tvContent.setVisibility(View.VISIBLE);
                            tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    //获取剪贴板管理器：
                                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    // The copied text is the displayed text, trimmed, so it
                                    // includes any appended show_all_text.
                                    cmb.setText(tvContent.getText().toString().trim());
                                    NToast.show("复制成功");
                                    return true;
                                }
                            });
                        }

                        tvTime.setText("" + bean.getCreate_ti());
                        // Delete is offered only on the logged-in user's own posts, compared with
                        // the userid stored in SPUtil. The cast and unboxing require SPUtil to
                        // return an Integer for that key.
                        if (bean.getUserid() == (Integer) SPUtil.get("userid", SPUtil.Type.INT)) {
                            tv_del.setVisibility(View.VISIBLE);
                            tv_del.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    showDialog("确认删除动态？", "确认", "删除之后本动态将不在列表显示", new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View view) {
                                            delDynamic(bean.getId());
                                            askDialog.dismiss();
                                        }
                                    });
                                }
                            });
                        } else {
                            tv_del.setVisibility(View.GONE);
                        }


                        // type is captured when the row binds. A tap sends the opposite (1 sends
                        // 0, anything else sends 1), and the notifyDataSetChanged in zanDynamic
                        // rebinds the row, so the next tap sees the updated flag.
                        int type = bean.getCurrent_user_fabulous();
                        Drawable drawable;
                        if (type == 1) {
                            drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zaned);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            ivZan.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            ivZan.setCompoundDrawables(drawable, null, null, null);
                        }
                        // A zero or negative count shows a word label instead of the number. The
                        // comment count below follows the same rule.
                        if (bean.getFabulous_num() > 0) {
                            ivZan.setText("" + bean.getFabulous_num());
                        } else {
                            ivZan.setText("点赞");
                        }
                        if (bean.getEvaluate_num() > 0) {
                            ivComment.setText("" + bean.getEvaluate_num());
                        } else {
                            ivComment.setText("评论");
                        }

                        ivZan.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                if (!LoginUtil.isLogin()) {
                                    startActivity(new Intent(NewMineHomePageActivity.this, LoginActivity.class));
                                } else {
                                    if (type == 1) {
                                        zanDynamic(ivZan, 0, bean);
                                    } else {
                                        zanDynamic(ivZan, 1, bean);
                                    }
                                }
                            }
                        });


                        // tv_out_care is shown only while the poster is not followed. For the
                        // viewer's own posts, the else branch below hides it again together with
                        // the more icon.
                        tv_out_care.setVisibility((bean.getIs_follow_tutor() == 1) ? View.GONE : View.VISIBLE);
                        if (bean.getUserid() != (Integer) SPUtil.get("userid", SPUtil.Type.INT)) {
                            iv_more.setVisibility(View.VISIBLE);
                            iv_more.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    // The popup's first action toggles care on the poster, and its
                                    // second only closes the popup. The popup is passed along so
                                    // care can dismiss it after the request.
                                    DynamicBottomToTopPop pop = new DynamicBottomToTopPop(NewMineHomePageActivity.this, bean.getIs_follow_tutor());
                                    pop.setListenner(new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View view) {
                                            if (!LoginUtil.isLogin()) {
                                                startActivity(new Intent(NewMineHomePageActivity.this, LoginActivity.class));
                                            } else {
                                                // Like the header button, this sends the opposite of
                                                // the row's current follow flag: 1 sends 0, anything
                                                // else sends 1.
                                                if (bean.getIs_follow_tutor() == 1) {
                                                    care(bean, 0, pop);
                                                } else {
                                                    care(bean, 1, pop);
                                                }
                                            }
                                        }
                                    }, new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View view) {
                                            pop.dismiss();
                                        }
                                    });
                                    pop.setShowWithView(parent);
                                }
                            });

                            tv_out_care.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    if (!LoginUtil.isLogin()) {
                                        startActivity(new Intent(NewMineHomePageActivity.this, LoginActivity.class));
                                    } else {
                                        if (bean.getIs_follow_tutor() == 1) {
                                            // There is no popup on this path, so null is passed
                                            // and care skips the dismiss.
                                            care(bean, 0, null);
                                        } else {
                                            care(bean, 1, null);
                                        }
                                    }
                                }
                            });
                        } else {
                            tv_out_care.setVisibility(View.GONE);
                            iv_more.setVisibility(View.GONE);
                        }

                        ivComment.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                if (!LoginUtil.isLogin()) {
                                    startActivity(new Intent(NewMineHomePageActivity.this, LoginActivity.class));
                                } else {
                                    CommentDialog dialog = new CommentDialog();
                                    dialog.setListener(new OnImgItemClickListener() {
                                        @Override
                                        public void onItemClick(String url) {
                                            // cid -1 marks a comment made from the row. The text
                                            // from the dialog is sent as the content, and the
                                            // dialog is passed so commentDynamic can close it on
                                            // success.
                                            commentDynamic(-1, bean, url, dialog);
                                        }
                                    });
                                    dialog.show(getSupportFragmentManager(), "tag");
                                }
                            }
                        });

                        //获取到动态类型
                        int layout_type = bean.getIs_type();
                        // Before choosing a layout, the grid and single_img are hidden and
                        // single_img is emptied, so a reused row starts without the previous
                        // item's image.
                        gridImage.setVisibility(View.GONE);
                        BitmapDrawable bd = (BitmapDrawable) single_img.getBackground();
                        single_img.setBackground(null);
                        single_img.setBackgroundResource(0);
                        single_img.setBackgroundDrawable(null);
                        single_img.setImageDrawable(null);
                        single_img.setImageResource(0);
                        single_img.setVisibility(View.GONE);
                        // The earlier background drawable is detached from its callback before its
                        // bitmap is recycled. The cast above requires any background on single_img
                        // to be a BitmapDrawable.
                        if (bd != null) {
                            bd.setCallback(null);
                            bd.getBitmap().recycle();
                        }
                        Drawable drawable1 = single_img.getDrawable();
                        if (drawable1 != null && (drawable1 instanceof BitmapDrawable)) {
                            Bitmap bitmap = ((BitmapDrawable) drawable1).getBitmap();
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                        }

                        // layout_type picks the media area: 1 means images, 2 video, 3 a link
                        // card. Other values only get the hidden grid and single image from the
                        // reset above.
                        if (layout_type == 1) {
                            rl_url.setVisibility(View.GONE);
                            rv_video.setVisibility(View.GONE);
                            //说明是图片
                            if (bean.getPicture() != null && bean.getPicture().size() > 0) {
                                photourlBeans = new ArrayList<>();
                                for (int i = 0; i < bean.getPicture().size(); i++) {
                                    PhotourlBean photourlBean = new PhotourlBean(bean.getPicture().get(i));
                                    photourlBeans.add(photourlBean);
                                }
                                // One image goes into single_img, sized to the screen. Two or more
                                // go into the nine-grid.
                                if (photourlBeans.size() > 0) {
                                    if (photourlBeans.size() == 1) {
                                        gridImage.setVisibility(View.GONE);
                                        single_img.setVisibility(View.VISIBLE);
                                        // Loading into a SimpleTarget instead of directly into the
                                        // view makes the intrinsic size available before
                                        // single_img is sized.
                                        Glide.with(NewMineHomePageActivity.this).load(photourlBeans.get(0).getUrl()).into(new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                // Width is the screen width minus 32dp. Height keeps
                                                // the image's aspect ratio but is capped at the
                                                // width. Example: a 1080px screen at density 3 gives
                                                // 1080 - 96 = 984px. A 1000x500 image gets
                                                // 984*500/1000 = 492px with FIT_XY, and a 500x1000
                                                // image gives 1968, capped to 984 with CENTER_CROP.
                                                int imageWidth = resource.getIntrinsicWidth();
                                                int imageHeight = resource.getIntrinsicHeight();
                                                int width = ScreenUtil.getScreenWidth(NewMineHomePageActivity.this) - ScreenUtil.dp2px(NewMineHomePageActivity.this, 32);
                                                int height = width * imageHeight / imageWidth;
                                                if (height > width) {
                                                    height = width;
                                                    single_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                                } else {
                                                    single_img.setScaleType(ImageView.ScaleType.FIT_XY);
                                                }
                                                RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(width, height);
                                                single_img.setLayoutParams(para);
                                                single_img.setImageDrawable(resource);
                                                //释放
                                                resource.setCallback(null);
                                            }
                                        });

                                        single_img.setOnClickListener(new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View view) {
                                                // Bounds are captured right before opening the
                                                // preview, so they reflect the current scroll
                                                // position.
                                                computeBoundsBackward(single_img, photourlBeans);
                                                GPreviewBuilder.from(NewMineHomePageActivity.this)
                                                        .setData(photourlBeans)
                                                        .setCurrentIndex(0)
                                                        .setSingleFling(true)
                                                        .setUserFragment(MyPhotoViewFragment.class)
                                                        .setType(GPreviewBuilder.IndicatorType.Number)
                                                        .start();
                                            }
                                        });
                                    } else {
                                        gridImage.setVisibility(View.VISIBLE);
                                        single_img.setVisibility(View.GONE);
                                        //判断图片数量
                                        if (photourlBeans.size() == 3) {
                                            gridImage.setShowStyle(0);
                                        } else {
                                            gridImage.setShowStyle(1);
                                        }
                                        gridImage.setAdapter(mAdapterDetail);
                                        gridImage.setItemImageClickListener(new ItemImageClickListener<String>() {
                                            @Override
                                            public void onItemImageClick(Context context, ImageView imageView, int index, List list) {
                                                // Rapid repeated taps are dropped through
                                                // NoFastClickUtils. Then every cell's bounds are
                                                // recorded, and the preview opens at the tapped
                                                // index.
                                                if (!NoFastClickUtils.isFastClick()) {
                                                    computeBoundsBackward(gridImage, photourlBeans);
                                                    GPreviewBuilder.from((Activity) context)
                                                            .setData(photourlBeans)
                                                            .setCurrentIndex(index)
                                                            .setSingleFling(true)
                                                            .setUserFragment(MyPhotoViewFragment.class)
                                                            .setType(GPreviewBuilder.IndicatorType.Number)
                                                            .start();
                                                }
                                            }
                                        });
                                        gridImage.setImagesData(photourlBeans);
                                    }
                                }
                            } else {
                                gridImage.setVisibility(View.GONE);
                            }

                        } else if (layout_type == 2) {
                            //说明是视频
                            rl_url.setVisibility(View.GONE);
                            rv_video.setVisibility(View.VISIBLE);
                            gridImage.setVisibility(View.GONE);
                            // The cover and play button are added as new child views on each bind,
                            // so the container is cleared first. Without this a reused row would
                            // stack them.
                            rv_video.removeAllViews();

                            if (bean.getPicture_info() != null) {
                                ImageView cover = new ImageView(NewMineHomePageActivity.this);
                                // The cover takes the first picture_info entry's pixel size
                                // divided by 5, used as dp. Example: 1080x1920 gives 216dp by
                                // 384dp, and integer division drops any remainder. A non-null list
                                // must have at least one entry.
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(NewMineHomePageActivity.this, bean.getPicture_info().get(0).getWidth() / 5),
                                        ScreenUtil.dp2px(NewMineHomePageActivity.this, bean.getPicture_info().get(0).getHeight() / 5));
                                cover.setLayoutParams(layoutParams);
                                GlideLoad.GlideLoadImgRadius(bean.getPicture_info().get(0).getUrl(), cover);
                                rv_video.addView(cover);

                                // The play icon is added after the cover and centered in rv_video,
                                // so it is drawn on top of it.
                                ImageView btn = new ImageView(NewMineHomePageActivity.this);
                                btn.setBackgroundResource(R.mipmap.icon_video_start);
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                                btn.setLayoutParams(new RelativeLayout.LayoutParams(params));
                                rv_video.addView(btn);
                            }
                            rv_video.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {

                                    // The navigation bar turns black for full-screen playback.
                                    // onBackPressed and onResume set it back to white.
                                    StatusBarUtil.setNavigationBarColor(NewMineHomePageActivity.this, R.color.black);
                                    JzvdStd.startFullscreen(NewMineHomePageActivity.this, JzvdStd.class, bean.getVideo_url(), bean.getType_title());
                                }
                            });

                        } else if (layout_type == 3) {
                            //说明是链接
                            rl_url.setVisibility(View.VISIBLE);
                            rv_video.setVisibility(View.GONE);
                            gridImage.setVisibility(View.GONE);

                            tv_url_content.setText(bean.getType_title());

                            if (bean.getPicture() != null && bean.getPicture().size() > 0) {
                                GlideLoad.GlideLoadImgCenterCrop(bean.getPicture().get(0), iv_url_img);
                            }

                            rl_url.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Type 1 opens video details, 2 class details and 4 goods
                                    // details. Any other type does nothing. Goods details also
                                    // receive the id under "class_id".
                                    switch (bean.getType()) {
                                        case 1:
                                            //跳转视频详情
                                            Intent intent1 = new Intent(NewMineHomePageActivity.this, VideoDetailsActivity.class);
                                            intent1.putExtra("video_id", bean.getTypeid());
                                            startActivity(intent1);
                                            break;
                                        case 2:
                                            //跳转课程详情
                                            Intent intent2 = new Intent(NewMineHomePageActivity.this, ClassDetailsActivity.class);
                                            intent2.putExtra("class_id", bean.getTypeid());
                                            startActivity(intent2);
                                            break;
                                        case 4:
                                            //跳转商品详情
                                            Intent intent3 = new Intent(NewMineHomePageActivity.this, GoodsDetailsActivity.class);
                                            intent3.putExtra("class_id", bean.getTypeid());
                                            startActivity(intent3);
                                            break;
                                    }
                                }
                            });

                        }


                        // The whole row opens post details. tvContent needs the same handler
                        // because its long-click listener makes it take the taps that would
                        // otherwise reach itemView.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                Intent intent = new Intent(NewMineHomePageActivity.this, NewSecDynamicDetailsActivity.class);
                                intent.putExtra("id", bean.getId());
                                intent.putExtra("user_id", bean.getUserid());
                                startActivity(intent);
                            }
                        });
                        tvContent.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                Intent intent = new Intent(NewMineHomePageActivity.this, NewSecDynamicDetailsActivity.class);
                                intent.putExtra("id", bean.getId());
                                intent.putExtra("user_id", bean.getUserid());
                                startActivity(intent);
                            }
                        });
                    }
                };
            }
        };
        // The empty-state delegate uses span size 6 and the null-data icon. Its single row is
        // filled with a placeholder string in parsingBean.
        nullDataDel = CustomNullDataDel.crate(6, R.mipmap.icon_null_data, null);
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        // Both delegates are injected into one adapter, and the adapter also installs the layout
        // manager on recycle.
        baseAdapter.injectHolderDelegate(nullDataDel);
        baseAdapter.injectHolderDelegate(dynamicItemDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * Wired by the view binder to four ids. ll_readme has no case here, and its dial prompt comes
     * from the listener set in setClick.
     */
    @OnClick({R.id.ll_left2, R.id.ll_icon_right_sec2, R.id.ll_readme,
            R.id.tv_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left2:
                onBackPressed();
                break;
            case R.id.ll_icon_right_sec2:
                // Shares this profile through ShareUtils, anchored on parent, for the current
                // user_id.
                ShareUtils.getShareContent(parent, this, null, user_id, 1000, null);
                break;
            case R.id.tv_refresh:
                refresh(true);
                break;
        }
    }


    //展示修改背景图的弹窗
    private void showChoosePop() {
        // The first action picks a new image under REQUEST_CODE_CHANGE_BG. The second action is
        // empty. The third calls changeBg(null, 2), which involves no upload.
        ChooseChangeUserBgPop pop = new ChooseChangeUserBgPop(this);
        pop.setListenner(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                IntentManage.startMatisseOfImage(NewMineHomePageActivity.this, 0, 1, REQUEST_CODE_CHANGE_BG);
                pop.dismiss();
            }
        }, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {

            }
        }, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                changeBg(null, 2);
                pop.dismiss();
            }
        });
        pop.setShowWithView(parent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Crop failures come back with UCrop.RESULT_ERROR instead of RESULT_OK, so the outer test
        // lets them in. The branches are then tried in order. Example: a failed crop arrives as
        // RESULT_ERROR with UCrop.REQUEST_CROP and reaches the error toast, not the upload.
        if (resultCode == RESULT_OK || (resultCode == UCrop.RESULT_ERROR && requestCode == UCrop.REQUEST_CROP)) {
            //修改背景图
            if (requestCode == REQUEST_CODE_CHANGE_BG) {
                // Only the first picked uri is cropped, so the picker result must hold at least
                // one.
                List<Uri> result = Matisse.obtainResult(data);
                // Background crops use a 4:3 aspect and upImgType 1. Avatar crops below use 9:9
                // and upImgType 2. The crop result comes back through a later call here, by which
                // time the type is already set.
                CropUtils.startCrop(this, result.get(0), 4, 3);
                upImgType = 1;
                //裁剪回调
            } else if (resultCode == UCrop.RESULT_ERROR) {
                NToast.show("" + UCrop.getError(data));
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // A finished crop starts the upload chain with the cropped file's uri.
                getQiNiuToken(UCrop.getOutput(data));
            } else if (requestCode == REQUEST_CODE_CHANGE_HEAD) {
                //修改头像
                List<Uri> result = Matisse.obtainResult(data);
                CropUtils.startCrop(this, result.get(0), 9, 9);
                upImgType = 2;
            }
        }
    }

    //显示回复的弹窗
    private void showReplayPop(int cid, HomeBean.DynamicBean bean) {
        // Same flow as the row's comment button, but the caller supplies cid.
        if (!LoginUtil.isLogin()) {
            IntentManage.startLoginActivity(context);
        } else {
            CommentDialog dialog = new CommentDialog();
            dialog.setListener(new OnImgItemClickListener() {
                @Override
                public void onItemClick(String url) {
                    commentDynamic(cid, bean, url, dialog);
                }
            });
            dialog.show(getSupportFragmentManager(), "tag");
        }
    }

    private void parsingBean(HomeBean bean) {
        //头部
        GlideLoad.GlideLoadImgCenterCrop(bean.getInfo().getBackground(), ivMainBg);
        GlideLoad.GlideLoadCircleHead(bean.getInfo().getHead(), ivHead);
        GlideLoad.GlideLoadCircleHead(bean.getInfo().getHead(), ivTitleHead2);
        tvTitleName2.setText("" + bean.getInfo().getNickname());
        tvName.setText("" + bean.getInfo().getNickname());

        // Joins major entries with a trailing space after each one except the last, which gets a
        // leading space instead. Example: [A, B, C] becomes "A B  C", with two spaces before C. A
        // single entry [A] becomes " A", and an empty list gives "".
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bean.getInfo().getMajor().size(); i++) {
            if (i == bean.getInfo().getMajor().size() - 1) {
                stringBuffer.append(" " + bean.getInfo().getMajor().get(i));
            } else {
                stringBuffer.append(bean.getInfo().getMajor().get(i) + " ");
            }
        }
        tvLable.setText(stringBuffer.toString());
        tvCareNum.setText("关注 " + bean.getInfo().getFollow());
        tvFansNum.setText("粉丝 " + bean.getInfo().getFans());
        // user_type and isCare are taken from every redraw, so the header care button always sends
        // current values.
        user_type = bean.getInfo().getUser_type();
        isCare = bean.getIs_follow_tutor();
        // isCare 1 shows the unfollow label with no icon. Any other value shows the follow label
        // with the add-user icon, sized to its own bounds.
        if (isCare == 1) {
            tvCare.setText("取消关注");
            tvCare.setCompoundDrawables(null, null, null, null);
        } else {
            tvCare.setText("关注");
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_add_user);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvCare.setCompoundDrawables(drawable, null, null, null);
        }

        // After this, exactly one delegate holds data: the posts when the list is non-empty,
        // otherwise one empty-state item with an empty string.
        if (bean.getDynamic() != null && bean.getDynamic().size() > 0) {
            nullDataDel.clearAll();
            dynamicItemDel.cleanAfterAddAllData(bean.getDynamic());
        } else {
            dynamicItemDel.clearAll();
            nullDataDel.cleanAfterAddData("");
        }
        baseAdapter.notifyDataSetChanged();
    }

    private void getData(boolean isRefresh) {
        // p changes before the request, so failure and empty-page handling can step it back.
        // Example: on page 2, load-more sets p to 3. An empty page 3 puts p back to 2 and turns
        // off load-more until a refresh turns it on again.
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        ApiManager.getHome(user_id, p, rows, 5, new OnRequestSubscribe<BaseBean<HomeBean>>() {
            @Override
            public void onSuccess(BaseBean<HomeBean> data) {
                // llBottom is hidden when APPUtils.isUser accepts user_id and shown otherwise.
                llBottom.setVisibility(APPUtils.isUser(user_id) ? View.GONE : View.VISIBLE);
                llErro.setVisibility(View.GONE);
                isFirstLoad = false;
                HomeBean activityListBean = data.getData();
                if (activityListBean != null) {
                    // A refresh replaces bean as a whole. A load-more appends to bean's list,
                    // which needs an earlier refresh to have set bean.
                    if (isRefresh) {
                        bean = activityListBean;
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        if (activityListBean.getDynamic() != null && activityListBean.getDynamic().size() > 0) {
                            bean.getDynamic().addAll(activityListBean.getDynamic());
                        } else {
                            p--;
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                    // parsingBean redraws the header and the whole list from bean in both cases.
                    parsingBean(bean);
                } else {
                    // Null data on a refresh shows the empty state and leaves bean as it was. Null
                    // data on a load-more changes nothing.
                    if (isRefresh) {
                        dynamicItemDel.clearAll();
                        nullDataDel.cleanAfterAddData("");
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // The full-screen error view appears only while no load has succeeded yet. Later
                // failures only show a toast.
                if (isFirstLoad) {
                    llErro.setVisibility(View.VISIBLE);
                }
                NToast.parsingException(ex);
                if (!isRefresh) {
                    // Only load-more undoes its page step, because a refresh set p to 1 rather
                    // than changing it relative to its old value.
                    p--;
                }
            }

            @Override
            public void onFinished() {
                // Closes the loading dialog opened by showProgress or refresh(true).
                LoadDialog.checkDialog();
            }
        });
    }

    //删除动态
    private void delDynamic(int id) {
        // The dialog stays up until onFinished. On success the post is removed from bean by id,
        // and parsingBean redraws. If the list becomes empty, the empty-state row appears.
        LoadDialog.showDialog(this);
        ApiManager.delDynamic(id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                for (int i = 0; i < bean.getDynamic().size(); i++) {
                    if (bean.getDynamic().get(i).getId() == id) {
                        bean.getDynamic().remove(i);
                    }
                }
                parsingBean(bean);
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

    //点赞
    private void zanDynamic(TextView imageView, int type, HomeBean.DynamicBean bean) {
        // type 1 plays a green +1 and marks the item as liked. Any other type plays a gray -1 and
        // unmarks it. The count comes from the server's reply, and the rebind updates the row's
        // icon and text.
        ApiManager.zanDynamicBean(type, bean.getId(), new OnRequestSubscribe<BaseBean<DynamicZanBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicZanBean> data) {
                if (type == 1) {
                    GoodView goodView = new GoodView(NewMineHomePageActivity.this);
                    goodView.setTextInfo("+1", getResources().getColor(R.color.green), 20);
                    goodView.show(imageView);
                    bean.setCurrent_user_fabulous(1);
                } else {
                    GoodView goodView = new GoodView(NewMineHomePageActivity.this);
                    goodView.setTextInfo("-1", getResources().getColor(R.color.gray_text), 20);
                    goodView.show(imageView);
                    bean.setCurrent_user_fabulous(0);
                }
                bean.setFabulous_num(data.getData().getFabulous_num());
                baseAdapter.notifyDataSetChanged();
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

    //评论
    private void commentDynamic(int cid, HomeBean.DynamicBean bean, String cotent, CommentDialog addReplayPop) {
        LoadDialog.showDialog(this);
        // On success the dialog closes and only the comment count is updated, from the reply. The
        // text sent is the content from the dialog.
        ApiManager.commentDynamicBean(cid, cotent, bean.getId(), new OnRequestSubscribe<BaseBean<DynamicCommentBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicCommentBean> data) {
                addReplayPop.dismiss();
                bean.setEvaluate_num(data.getData().getEvaluate_num());
                baseAdapter.notifyDataSetChanged();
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
     * Toggles care on a row's poster. On success the new flag goes into both the row item and
     * bean, and bean's fans count moves by one before the header redraws.
     */
    private void care(HomeBean.DynamicBean bean, int type, DynamicBottomToTopPop pop) {
        ApiManager.careFans(bean.getUserid(), bean.getS_type(), type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (pop != null) {
                    pop.dismiss();
                }
                NewMineHomePageActivity.this.bean.setIs_follow_tutor(type);
                bean.setIs_follow_tutor(type);
                isCare = bean.getIs_follow_tutor();
                // Example: type 1 with 10 fans gives 11, and type 0 gives 9.
                NewMineHomePageActivity.this.bean.getInfo().setFans(isCare == 1 ? NewMineHomePageActivity.this.bean.getInfo().getFans() + 1 : NewMineHomePageActivity.this.bean.getInfo().getFans() - 1);
                parsingBean(NewMineHomePageActivity.this.bean);
            }

            @Override
            public void onError(Exception ex) {
                if (pop != null) {
                    pop.dismiss();
                }
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Same bookkeeping for the page's own user. After success isCare equals type and fans moves by
     * one, so the next llCare tap sends the opposite again.
     */
    private void careUser(int type, int s_type) {
        ApiManager.careTutor(user_id, s_type, type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NewMineHomePageActivity.this.bean.setIs_follow_tutor(type);
                isCare = NewMineHomePageActivity.this.bean.getIs_follow_tutor();
                // Example: after sending 1 with 20 fans, the header shows 21 and isCare is 1, so
                // the next tap sends 0.
                NewMineHomePageActivity.this.bean.getInfo().setFans(isCare == 1 ? NewMineHomePageActivity.this.bean.getInfo().getFans() + 1 : NewMineHomePageActivity.this.bean.getInfo().getFans() - 1);
                parsingBean(NewMineHomePageActivity.this.bean);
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
     * 修改用户头像
     *
     * @param head
     */
    private void upHead(String head) {
        // Only the fifth argument carries the new avatar key. The other slots get null or -1.
        ApiManager.upPersonalData(null, null, -1, -1, head, null, -1, null, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                // The raw BaseBean's data is read as the string map Gson produced, and its "head"
                // entry becomes the avatar used by parsingBean.
                LinkedTreeMap<String, String> map = (LinkedTreeMap<String, String>) data.getData();
                bean.getInfo().setHead(map.get("head"));
                parsingBean(bean);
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
     * 修改Bg背景
     *
     * @param bg
     */
    private void changeBg(final String bg, int type) {
        // bg is the uploaded key with type 1, or null with type 2 from the popup. Either way, the
        // reply's background replaces bean's and the header reloads.
        ApiManager.changeUserBg(bg, type, new OnRequestSubscribe<BaseBean<ChangBgBean>>() {
            @Override
            public void onSuccess(BaseBean<ChangBgBean> data) {
                NToast.show(data.getMessage());
                bean.getInfo().setBackground(data.getData().getBackground());
                parsingBean(bean);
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

    private void getQiNiuToken(Uri uri) {
        // The dialog opened here stays up through compress and upload. onFinished leaves it open,
        // and the last step of the chain, or a failure here, closes it.
        LoadDialog.showDialog(this);
        ApiManager.getQiNiuToken(1, new OnRequestSubscribe<BaseBean<QiNiuToken>>() {
            @Override
            public void onSuccess(BaseBean<QiNiuToken> data) {
                if (data.getData() != null) {
                    // With a token in hand, the cropped uri is resolved to a file path and
                    // compressed. A null or empty path ends the chain, and only the dialog is
                    // closed.
                    String filepath = FileUtils.getFilePath(uri, NewMineHomePageActivity.this);
                    if (filepath != null && !filepath.equals("")) {
                        compress(filepath, data.getData().getUptoken());
                    } else {
                        LoadDialog.checkDialog();
                    }
                } else {
                    NToast.show("和服务器失去联系，请检查网络后再次重试");
                    LoadDialog.checkDialog();
                }
            }

            @Override
            public void onError(Exception ex) {
                LoadDialog.checkDialog();
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void upImg(File file, final String token) {
        // A fresh key from QiNiUtils plus ".jpg" names the object. The token ties the upload to
        // the credentials returned by getQiNiuToken.
        String key = QiNiUtils.getKey();
        UploadManager uploadManager = new UploadManager();
        uploadManager.put(file.getPath(), key + ".jpg", token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // On success the stored key from the JSON reply goes to changeBg when
                        // upImgType is 1, and to upHead otherwise. Each of those requests closes
                        // the dialog when it finishes.
                        if (info.isOK()) {
                            try {
                                String img = res.getString("key");
                                if (upImgType == 1) {
                                    changeBg(img, 1);
                                } else {
                                    upHead(img);
                                }

                            } catch (JSONException e) {
                                NToast.log(e.getMessage());
                            }
                        } else {
                            // A failed upload ends the chain here, so the dialog is closed here.
                            NToast.show("抱歉，上传图片失败");
                            LoadDialog.checkDialog();
                        }
                    }
                }

                , new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            // Progress is only written to the log.
                            public void progress(String key, double percent) {
                                NToast.log("qiniu" + key + ": " + percent);
                            }
                        }, null));
    }


    private void compress(String photo, final String token) {
        // Luban leaves files under the ignoreBy threshold of 100 KB uncompressed and writes its
        // output into FileUtils.getPath().
        Luban.with(this)
                .load(photo)
                .ignoreBy(100)
                .setTargetDir(FileUtils.getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // Shows the loading dialog again at the start of compression, although
                        // getQiNiuToken already opened it.
                        LoadDialog.showDialog(context);
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compressed file, or the original if it was under the threshold, is
                        // uploaded with the token passed down from getQiNiuToken.
                        upImg(file, token);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadDialog.checkDialog();
                        NToast.show(e.getMessage());
                    }
                }).launch();
    }

    /**
     * Public entry point used by tvRefresh, onViewClicked and the event handler. It always reloads
     * page 1, and the dialog is optional.
     */
    public void refresh(boolean isShowDialog) {
        if (isShowDialog) {
            LoadDialog.showDialog(context);
        }
        getData(true);
    }

    /**
     * Delivered on the main thread. One code carries an Integer care flag and applies the same
     * fans bookkeeping as careUser. The other code reloads with the dialog shown. Any exception
     * inside, such as a data value that is not an Integer, is caught and dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        if (entity != null) {
            try {
                switch (entity.getCode()) {
                    case 17895749: {
                        int type = (Integer) entity.getData();
                        bean.setIs_follow_tutor(type);
                        isCare = bean.getIs_follow_tutor();
                        bean.getInfo().setFans(isCare == 1 ? bean.getInfo().getFans() + 1 : bean.getInfo().getFans() - 1);
                        parsingBean(bean);
                        break;
                    }
                    case 17895703: {
                        refresh(true);
                        break;
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Forwards span taps to the given listener and paints the span text green. Because
     * updateDrawState does not call super, the default link underline is not applied.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View view) {
            mListener.onClick(view);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.green));
        }
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when it used the back press to leave full-screen playback.
        // In that case only the navigation bar goes back to white, and the activity stays open.
        if (Jzvd.backPress()) {
            StatusBarUtil.setNavigationBarColor(this, com.sc.qianlian.hanfumen.R.color.white);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every video player when the screen loses focus, so playback does not continue in
        // the background.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the navigation bar, which full-screen playback may have left black.
        StatusBarUtil.setNavigationBarColor(this, com.sc.qianlian.hanfumen.R.color.white);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the event bus and clears the bound view fields through the view
        // binder's unbind.
        EventBusUtil.unregister(this);
        ButterKnife.unbind(this);
    }
}
