/*
 * Shows one video's detail screen: a player at the top, and below it a RecyclerView whose sections
 * are video info, tutor, the comment and like counts, and comments or an empty placeholder, plus
 * like, comment and share buttons. onCreate binds the views and calls initView, which reads
 * video_id, wires the listeners and starts getData and getCommentData. getData fills bean, sets up
 * the player and refills the header sections, and getCommentData pages comments into commentBean.
 * comment, zan and zanComment post user actions, then either patch bean, commentTitle and
 * commentBean in place or reload from the server. receiveEvent lets EventBus events restart
 * loading or drive the payment popup.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.ClassVideoCommentResultBean;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.bean.VideoCommentListBean;
import com.sc.qianlian.hanfumen.bean.VideoDetailsBean;
import com.sc.qianlian.hanfumen.callback.OnImgItemClickListener;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.LoginUtil;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.RefreshLayoutUtil;
import com.sc.qianlian.hanfumen.util.ScreenUtil;
import com.sc.qianlian.hanfumen.util.ShareUtils;
import com.sc.qianlian.hanfumen.util.StatusBarUtil;
import com.sc.qianlian.hanfumen.weiget.CommentDialog;
import com.sc.qianlian.hanfumen.weiget.MyVideoPlayer;
import com.sc.qianlian.hanfumen.weiget.dialog.LoadDialog;
import com.sc.qianlian.hanfumen.weiget.pop.CashierPop;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wx.goodview.GoodView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频详情
 */
public class VideoDetailsActivity extends AppCompatActivity {


    /**
     * Assigned by ButterKnife.bind in onCreate and nulled by ButterKnife.unbind in onDestroy. They
     * stay package-visible so the binder can write them.
     */
    @Bind(R.id.video_view)
    MyVideoPlayer videoView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.tv_refresh)
    TextView tvRefresh;
    @Bind(R.id.ll_erro)
    LinearLayout llErro;
    @Bind(R.id.parent)
    LinearLayout parent;
    @Bind(R.id.tv_replay)
    TextView tvReplay;
    @Bind(R.id.iv_zan)
    ImageView ivZan;
    @Bind(R.id.ll_tag)
    LinearLayout llTag;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.rl_qq)
    RelativeLayout rlQq;
    @Bind(R.id.iv_comment)
    ImageView ivComment;
    @Bind(R.id.iv_share)
    ImageView ivShare;

    /**
     * The single adapter for the whole list. Its sections come from the five delegates injected in
     * createAdapter.
     */
    private BaseAdapter baseAdapter;
    /**
     * Always holds two texts: index 0 is the comment-count label and index 1 is the like-count
     * label. comentTitleDel shows them, and they are rewritten whenever either count changes.
     */
    private List<String> commentTitle;
    /**
     * The detail response from the last successful getData. The like button, payVideo and the
     * comment callbacks read it, so they depend on a load having succeeded first.
     */
    private VideoDetailsBean bean;
    /**
     * True until getData first succeeds. While it is true, a failure replaces the content with the
     * error panel and a success also requests comment page 1. receiveEvent sets it back to true.
     */
    private boolean isFirstLoad;
    /**
     * The page number of the latest comment request, starting at 1. rows is the page size sent
     * along with it.
     */
    private int p = 1;
    private int rows = 20;
    private CreateHolderDelegate<String> nullCommentDel;
    /**
     * All comment pages loaded so far. A refresh replaces it with page 1, and each later page is
     * appended to its comment list.
     */
    private VideoCommentListBean commentBean;
    private CreateHolderDelegate<VideoCommentListBean.CommentBean> comentItemDel;
    private CreateHolderDelegate<VideoDetailsBean.VideoBean> infoDel;
    private CreateHolderDelegate<VideoDetailsBean.TutorInfoBean> tutorDel;
    private CreateHolderDelegate<List<String>> comentTitleDel;
    /**
     * Read from the intent extra and sent with the detail, comment, comment-post and like
     * requests. A value of -1 means the extra was missing.
     */
    private int video_id;
    private SensorManager sensorManager;
    private SensorEventListener sensorEventListener;
    /**
     * Created anew by each payVideo call and kept here so receiveEvent can forward payment events
     * to it. It is null until payVideo first runs.
     */
    private CashierPop cashierPop;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and later, dark status-bar icons are requested and both system bar colours are
        // set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setStatusBarColor(this, R.color.black);
            StatusBarUtil.setNavigationBarColor(this, R.color.white);
        }
        setContentView(R.layout.activity_new_class_video_details);
        // This dialog stays up until getData's onFinished calls LoadDialog.checkDialog.
        LoadDialog.showDialog(this);
        // Registered before any request starts, so receiveEvent can react from the beginning. It
        // is unregistered in onDestroy.
        EventBusUtil.register(this);
        // Must run after setContentView and before initView, because initView uses the bound views
        // immediately.
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        isFirstLoad = true;
        // Zero placeholders are shown until getData supplies the real counts.
        commentTitle = new ArrayList<>();
        commentTitle.add("评论0");
        commentTitle.add("点赞0");
        llErro.setVisibility(View.GONE);
        // A missing extra gives -1. The screen then closes with a toast, and no listeners or
        // requests are set up.
        video_id = getIntent().getIntExtra("video_id", -1);
        if (video_id == -1) {
            finish();
            NToast.show("抱歉，获取视频信息出错！");
        } else {
            // The retry button on the error panel shows the loading dialog again and reloads the
            // details with the player set up.
            tvRefresh.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    LoadDialog.showDialog(VideoDetailsActivity.this);
                    getData(false);
                }
            });
            RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
            // Load-more stays off until a non-empty comment page arrives. That guarantees
            // commentBean holds page 1 before onLoadMore appends to it.
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    getData(true);
                    // The indicator is closed right after the request is sent, without waiting for
                    // the reply.
                    refreshLayout.finishRefresh();
                }
            });
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // Requests the next page; getCommentData increments p before sending.
                    getCommentData(false);
                    refreshLayout.finishLoadMore();
                }
            });
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.width = ScreenUtil.getScreenWidth(this);
            // Keeps a 375:234 width-to-height ratio across the full screen width. For example,
            // with dp2px results of 702 and 1125 and a 1080 px wide screen, the height is
            // 702*1080/1125 = 673 after integer division. Multiplying before dividing keeps the
            // fraction from being lost early.
            layoutParams.height = ScreenUtil.dp2px(this, 234) * ScreenUtil.getScreenWidth(this) / ScreenUtil.dp2px(this, 375);
            videoView.setLayoutParams(layoutParams);
            // Opens the comment dialog for a top-level comment on the video, sent to LoginActivity
            // when logged out. cid and type are both -1, so the success path reloads through
            // getData(true).
            tvReplay.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    if (!LoginUtil.isLogin()) {
                        startActivity(new Intent(VideoDetailsActivity.this, LoginActivity.class));
                    } else {
                        CommentDialog dialog = new CommentDialog();
                        dialog.setListener(new OnImgItemClickListener() {
                            @Override
                            public void onItemClick(String url) {
                                comment(-1, url, dialog, -1);
                            }
                        });
                        dialog.show(getSupportFragmentManager(), "tag");
                    }
                }
            });
            // Behaves the same as the tvReplay listener.
            ivComment.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    if (!LoginUtil.isLogin()) {
                        startActivity(new Intent(VideoDetailsActivity.this, LoginActivity.class));
                    } else {
                        CommentDialog dialog = new CommentDialog();
                        dialog.setListener(new OnImgItemClickListener() {
                            @Override
                            public void onItemClick(String url) {
                                comment(-1, url, dialog, -1);
                            }
                        });
                        dialog.show(getSupportFragmentManager(), "tag");
                    }
                }
            });
            // Shares this video through ShareUtils, using parent as the anchor view. The player's
            // own share button below does the same.
            ivShare.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    ShareUtils.getShareContent(parent, VideoDetailsActivity.this, null, video_id, 1070, null);
                }
            });

            ivZan.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    if (!LoginUtil.isLogin()) {
                        startActivity(new Intent(VideoDetailsActivity.this, LoginActivity.class));
                    } else {
                        // Toggles the like: a video with is_fabulous 1 sends 0 to remove the like,
                        // and anything else sends 1. This needs bean from a successful getData.
                        if (bean.getIs_fabulous() == 1) {
                            zan(0);
                        } else {
                            zan(1);
                        }
                    }
                }
            });
            videoView.setShareClick(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    ShareUtils.getShareContent(parent, VideoDetailsActivity.this, null, video_id, 1070, null);
                }
            });
            // The delegates must exist before either request returns, because both response
            // handlers write into them.
            initDel();
            getData(false);
            getCommentData(true);
        }
    }

    private void initDel() {
        // Section showing the VideoBean's title and description.
        infoDel = new CreateHolderDelegate<VideoDetailsBean.VideoBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_new_class_video_info;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<VideoDetailsBean.VideoBean>(itemView) {
                    @Override
                    protected void bindView(VideoDetailsBean.VideoBean bean) {
                        TextView tv_info_title = itemView.findViewById(R.id.tv_info_title);
                        TextView tv_content = itemView.findViewById(R.id.tv_content);
                        tv_info_title.setText("" + bean.getTitle());
                        tv_content.setText("" + bean.getDescribe());
                    }
                };
            }
        };


        // Section showing the tutor's round avatar, nickname and a row of small icons.
        tutorDel = new CreateHolderDelegate<VideoDetailsBean.TutorInfoBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_activity_user_info;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<VideoDetailsBean.TutorInfoBean>(itemView) {
                    @Override
                    protected void bindView(VideoDetailsBean.TutorInfoBean bean) {
                        ImageView ivHead = itemView.findViewById(R.id.iv_head);
                        TextView tvName = itemView.findViewById(R.id.tv_name);
                        LinearLayout ll_xinyu = itemView.findViewById(R.id.ll_xinyu);
                        LinearLayout ll_body = itemView.findViewById(R.id.ll_body);
                        // Adds an 8dp top padding to the body for this screen.
                        ll_body.setPadding(0, ScreenUtil.dp2px(VideoDetailsActivity.this, 8), 0, 0);
                        bean.getId();

                        String transName = bean.getHead();
                        GlideLoad.GlideLoadCircleHeadWithBorder(transName, ivHead);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // On API 21 and later, the avatar's transition name is set to its
                            // image URL.
                            ivHead.setTransitionName(transName);
                        }
                        tvName.setText("" + bean.getNickname());

                        // Holders are reused, so the icons from an earlier bind are removed before
                        // the row is rebuilt. A null or empty icon list leaves the row empty.
                        ll_xinyu.removeAllViews();
                        if (bean.getIcon() != null && bean.getIcon().size() > 0) {
                            for (int i = 0; i < bean.getIcon().size(); i++) {
                                ImageView imageView = new ImageView(itemView.getContext());
                                // Each icon is 14dp high with free width and a 4dp gap on its
                                // right.
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.dp2px(itemView.getContext(), 14));
                                layoutParams.setMargins(0, 0, ScreenUtil.dp2px(itemView.getContext(), 4), 0);
                                ll_xinyu.addView(imageView, layoutParams);
                                GlideLoad.GlideLoadImg(bean.getIcon().get(i).getWimg2(), imageView);
                            }
                        }

                        ivHead.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                };
            }
        };


        // Section showing the two labels of commentTitle. The same list object is passed on every
        // refill, so changing its entries and refilling shows the new counts.
        comentTitleDel = new CreateHolderDelegate<List<String>>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_video_comment_title;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<List<String>>(itemView) {
                    @Override
                    protected void bindView(List<String> list) {
                        TextView tv_comment_num = itemView.findViewById(R.id.tv_comment_num);
                        TextView tv_zan_num = itemView.findViewById(R.id.tv_zan_num);
                        tv_comment_num.setText(list.get(0));
                        tv_zan_num.setText(list.get(1));
                        // Tapping the like-count label opens ClassVideoZanListActivity for this
                        // video_id.
                        tv_zan_num.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                Intent intent = new Intent(VideoDetailsActivity.this, ClassVideoZanListActivity.class);
                                intent.putExtra("video_id", video_id);
                                startActivity(intent);
                            }
                        });
                    }
                };
            }
        };

        // Row for one top-level comment, with its like toggle, a reply button and a card showing
        // one of its replies.
        comentItemDel = new CreateHolderDelegate<VideoCommentListBean.CommentBean>() {
            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_video_comment_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<VideoCommentListBean.CommentBean>(itemView) {
                    @Override
                    protected void bindView(VideoCommentListBean.CommentBean bean) {
                        //用户头像
                        ImageView head = itemView.findViewById(R.id.iv_head);
                        GlideLoad.GlideLoadCircleHeadWithBorder(bean.getHead(), head);
                        head.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                            }
                        });

                        //用户名
                        TextView name = itemView.findViewById(R.id.tv_name);
                        name.setText(bean.getNickname());

                        //评论
                        TextView content = itemView.findViewById(R.id.tv_content);
                        content.setText(bean.getContent());

                        //时间
                        TextView time = itemView.findViewById(R.id.tv_time);
                        time.setText(bean.getCreate_ti());


                        //点赞
                        TextView zanNum = itemView.findViewById(R.id.tv_zan);
                        // A count of zero or less shows only the icon, with no number.
                        if (bean.getFabulous_num() > 0) {
                            zanNum.setText("" + bean.getFabulous_num());
                        } else {
                            zanNum.setText("");
                        }
                        // type is fixed at bind time, and a click sends the opposite state. After
                        // success, zanComment reloads the list, so the next bind reflects the
                        // server's value.
                        int type = bean.getIs_fabulous();
                        if (type == 1) {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zaned);
                            // setCompoundDrawables needs explicit bounds, so the drawable's own
                            // minimum size is used.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            zanNum.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            zanNum.setCompoundDrawables(drawable, null, null, null);
                        }

                        zanNum.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                if (!LoginUtil.isLogin()) {
                                    startActivity(new Intent(VideoDetailsActivity.this, LoginActivity.class));
                                } else {
                                    if (type == 1) {
                                        zanComment(bean.getCid(), 0, view);
                                    } else {
                                        zanComment(bean.getCid(), 1, view);
                                    }
                                }

                            }
                        });

                        //评论按钮
                        ImageView ivComment = itemView.findViewById(R.id.iv_comment);
                        // Replies to this top-level comment with type 1, which comment() matches
                        // against each comment's own cid.
                        ivComment.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                if (!LoginUtil.isLogin()) {
                                    startActivity(new Intent(VideoDetailsActivity.this, LoginActivity.class));
                                } else {
                                    CommentDialog dialog = new CommentDialog();
                                    dialog.setListener(new OnImgItemClickListener() {
                                        @Override
                                        public void onItemClick(String url) {
                                            comment(bean.getCid(), url, dialog, 1);
                                        }
                                    });
                                    dialog.show(getSupportFragmentManager(), "tag");
                                }
                            }
                        });

                        CardView sec_card = itemView.findViewById(R.id.sec_card);
                        // Without a second-level reply, the preview card is hidden.
                        if (bean.getTwo_level() != null) {
                            sec_card.setVisibility(View.VISIBLE);
                            //二级回复
                            TextView tv_sec_comment = itemView.findViewById(R.id.tv_sec_comment);
                            String string = "";
                            // With a reply target the text reads nickname, "回复", reply_id, a
                            // full-width colon and the content. Without one it reads nickname,
                            // colon and content.
                            if (bean.getTwo_level().getReply_id() != null && !bean.getTwo_level().getReply_id().equals("")) {
                                string = bean.getTwo_level().getNickname() + "回复" + bean.getTwo_level().getReply_id() + "：" + bean.getTwo_level().getContent();
                            } else {
                                string = bean.getTwo_level().getNickname() + "：" + bean.getTwo_level().getContent();
                            }
                            SpannableStringBuilder builder = new SpannableStringBuilder(string);
                            // The spans colour the names. For nickname "Ann" and reply_id "Bob"
                            // the text is "Ann回复Bob：hi": the first span covers 0 to 3, and the
                            // second starts at 3+2=5, because "回复" is two characters, and ends at
                            // 5+3=8.
                            if (bean.getTwo_level().getReply_id() != null && !bean.getTwo_level().getReply_id().equals("")) {
                                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#5b6a92"));
                                builder.setSpan(redSpan, 0, bean.getTwo_level().getNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                ForegroundColorSpan reply = new ForegroundColorSpan(Color.parseColor("#5b6a92"));
                                builder.setSpan(reply, bean.getTwo_level().getNickname().length() + 2, bean.getTwo_level().getNickname().length() + 2 + bean.getTwo_level().getReply_id().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#5b6a92"));
                                builder.setSpan(redSpan, 0, bean.getTwo_level().getNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            tv_sec_comment.setText(builder);
                            // Tapping the preview replies to that reply with type 2 and the
                            // reply's own cid.
                            tv_sec_comment.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    if (!LoginUtil.isLogin()) {
                                        startActivity(new Intent(VideoDetailsActivity.this, LoginActivity.class));
                                    } else {
                                        CommentDialog dialog = new CommentDialog();
                                        dialog.setListener(new OnImgItemClickListener() {
                                            @Override
                                            public void onItemClick(String url) {
                                                comment(bean.getTwo_level().getCid(), url, dialog, 2);
                                            }
                                        });
                                        dialog.show(getSupportFragmentManager(), "tag");
                                    }
                                }
                            });
                            TextView yv_sec_more = itemView.findViewById(R.id.yv_sec_more);
                            // The link appears only when the comment has more than one reply,
                            // beyond the one shown in the card. It opens
                            // VideoMoreCommentListActivity with the comment's cid and video_id.
                            if (bean.getReply_num() > 1) {
                                yv_sec_more.setVisibility(View.VISIBLE);
                                yv_sec_more.setText("查看共" + bean.getReply_num() + "条评论 >");
                                yv_sec_more.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View view) {
                                        Intent intent = new Intent(VideoDetailsActivity.this, VideoMoreCommentListActivity.class);
                                        intent.putExtra("cid", bean.getCid());
                                        intent.putExtra("video_id", video_id);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                yv_sec_more.setVisibility(View.GONE);
                            }
                        } else {
                            sec_card.setVisibility(View.GONE);
                        }
                    }
                };
            }
        };


        // Placeholder section that binds no data. It is shown while there are no comments.
        nullCommentDel = new CreateHolderDelegate<String>() {

            @Override
            protected int getLayoutRes() {
                return R.layout.del_null_class_video_comment;
            }


            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<String>(itemView) {
                    @Override
                    protected void bindView(String str) {

                    }
                };

            }
        };


        // Must run after all delegates are assigned, since createAdapter injects them.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }


    /**
     * Builds the adapter from the five delegates and lets it set recycle's layout manager. It is
     * called once, from initDel.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(infoDel);
        baseAdapter.injectHolderDelegate(tutorDel);
        baseAdapter.injectHolderDelegate(comentTitleDel);
        baseAdapter.injectHolderDelegate(comentItemDel);
        baseAdapter.injectHolderDelegate(nullCommentDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }


    /**
     * Loads the video details. With byPull false (first load, retry or event reload) it also sets
     * up the player. With byPull true (pull-to-refresh or after a new top-level comment) it leaves
     * the player alone and reloads comment page 1 instead.
     */
    private void getData(boolean byPull) {
        ApiManager.getVideoDetails(video_id, new OnRequestSubscribe<BaseBean<VideoDetailsBean>>() {
            @Override
            public void onSuccess(BaseBean<VideoDetailsBean> data) {
                // The first success also asks for comment page 1, so a retry after a failed first
                // load fetches comments as well.
                if (isFirstLoad) {
                    getCommentData(true);
                }
                isFirstLoad = false;
                llErro.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                recycle.setVisibility(View.VISIBLE);
                llTag.setVisibility(View.VISIBLE);
                bean = data.getData();
                // Set on the shared static field, so fullscreen playback uses landscape.
                MyVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                if (!byPull) {
                    // When nature is 1, the video plays only if is_purchase is 1. Otherwise the
                    // player gets a fixed background image, an empty URL, and the price with a
                    // click handler that leads to login or payVideo. Any other nature plays at
                    // once.
                    if (bean.getVideo().getNature() == 1) {
                        if (bean.getVideo().getIs_purchase() == 1) {
                            GlideLoad.GlideLoadImgRectangleCenterCrop(bean.getVideo().getVideo_cover(), videoView.thumbImageView);
                            videoView.setGetView(false, null, null);
                            videoView.setUp(bean.getVideo().getVideo_url(), bean.getVideo().getTitle(), 0);
                            // The click on the start button begins playback without user input.
                            videoView.startButton.performClick();
                        } else {
                            GlideLoad.GlideLoadImgById(R.mipmap.icon_pay_video_bg, videoView.thumbImageView);
                            videoView.setUp("", bean.getVideo().getTitle(), 0);
                            videoView.setGetView(true, bean.getVideo().getVideo_price(), new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    if (!LoginUtil.isLogin()) {
                                        startActivity(new Intent(VideoDetailsActivity.this, LoginActivity.class));
                                    } else {
                                        payVideo();
                                    }
                                }
                            });
                        }
                    } else {
                        GlideLoad.GlideLoadImgRectangleNoCenterCrop(bean.getVideo().getVideo_cover(), videoView.thumbImageView);
                        videoView.setGetView(false, null, null);
                        videoView.setUp(bean.getVideo().getVideo_url(), bean.getVideo().getTitle(), 0);
                        videoView.startButton.performClick();
                    }
                } else {
                    getCommentData(true);
                }
                // The like icon mirrors is_fabulous on every load, including pull-to-refresh.
                if (bean.getIs_fabulous() == 1) {
                    ivZan.setBackgroundResource(R.mipmap.icon_video_zan);
                } else {
                    ivZan.setBackgroundResource(R.mipmap.icon_video_un_zan);
                }

                // Header sections are refilled only when the response has a video. The
                // empty-comment placeholder is added each time, and getCommentData removes it
                // whenever its page has items.
                if (bean.getVideo() != null) {
                    infoDel.cleanAfterAddData(bean.getVideo());
                    commentTitle.set(0, "评论" + bean.getVideo().getEvaluate_num());
                    commentTitle.set(1, "点赞" + bean.getVideo().getFabulous_num());
                    comentTitleDel.cleanAfterAddData(commentTitle);
                    nullCommentDel.cleanAfterAddData("");
                }
                if (bean.getTutor_info() != null)
                    tutorDel.cleanAfterAddData(bean.getTutor_info());
            }

            @Override
            public void onError(Exception ex) {
                // Only a failed first load swaps the content for the error panel. Later failures
                // keep the current content and only show the toast.
                if (isFirstLoad) {
                    llErro.setVisibility(View.VISIBLE);
                    videoView.setVisibility(View.GONE);
                    recycle.setVisibility(View.GONE);
                    llTag.setVisibility(View.GONE);
                }
                NToast.show(ex.getMessage());
            }

            @Override
            public void onFinished() {
                // Closes the loading dialog opened in onCreate or by the retry button, whether the
                // request succeeded or failed.
                LoadDialog.checkDialog();
            }
        });
    }


    private void getCommentData(boolean isRefresh) {
        // A refresh restarts at page 1, and load-more asks for the page after p.
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        ApiManager.getVideoComment(video_id, p, rows, new OnRequestSubscribe<BaseBean<VideoCommentListBean>>() {
            @Override
            public void onSuccess(BaseBean<VideoCommentListBean> data) {
                // A null response, null data, a null list or an empty list all count as "no
                // comments".
                if (data != null && data.getData() != null && data.getData().getComment() != null && data.getData().getComment().size() > 0) {
                    // A non-empty page turns load-more on and removes the placeholder before the
                    // rows are refilled.
                    refreshLayout.setEnableLoadMore(true);
                    nullCommentDel.clearAll();
                    if (isRefresh) {
                        commentBean = data.getData();
                        comentItemDel.cleanAfterAddAllData(commentBean.getComment());
                    } else {
                        // Appends the page to commentBean and hands the whole accumulated list
                        // back to the delegate.
                        commentBean.getComment().addAll(data.getData().getComment());
                        comentItemDel.cleanAfterAddAllData(commentBean.getComment());
                    }
                } else {
                    // An empty first page clears the rows and shows the placeholder. An empty
                    // later page marks the end and turns load-more off.
                    if (isRefresh) {
                        comentItemDel.clearAll();
                        nullCommentDel.cleanAfterAddData("");
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.show(ex.getMessage());
                // A failed next page rolls p back, so the same page is requested again. For
                // example, p goes from 3 to 4, the request fails, and p returns to 3.
                if (!isRefresh) {
                    p--;
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * 评论或者回复
     *
     * @param cid           被回复的评论id，直接评论视频时为-1
     * @param cotent        内容
     * @param addReplayPop  弹框
     * @param type          1回复主评论 2回复次评论 -1直接评论视频
     */
    private void comment(int cid, String cotent, CommentDialog addReplayPop, int type) {
        // The dialog is closed by onFinished, and the CommentDialog is dismissed only on success.
        LoadDialog.showDialog(this);
        ApiManager.commentVideo(cid, cotent, video_id, new OnRequestSubscribe<BaseBean<ClassVideoCommentResultBean>>() {

            @Override
            public void onSuccess(BaseBean<ClassVideoCommentResultBean> data) {
                addReplayPop.dismiss();
                // After a top-level comment, details and comment page 1 are reloaded, so both
                // counts and the list come from the server.
                if (cid == -1) {
                    getData(true);
                } else {
                    // Type 2 matches the cid of the reply shown in a comment's card, and other
                    // types match the top-level cid. A matching comment takes the new reply as its
                    // preview, its reply count grows by one, and the video's comment count grows
                    // by one.
                    if (type == 2) {
                        for (int i = 0; i < commentBean.getComment().size(); i++) {
                            if (commentBean.getComment().get(i).getTwo_level() != null
                                    && cid == commentBean.getComment().get(i).getTwo_level().getCid()) {
                                VideoCommentListBean.CommentBean.TwoLevelBean twoLevelBean = new VideoCommentListBean.CommentBean.TwoLevelBean();
                                twoLevelBean.setCid(data.getData().getCid());
                                twoLevelBean.setContent(data.getData().getContent());
                                twoLevelBean.setNickname(data.getData().getNickname());
                                twoLevelBean.setUser_id(data.getData().getUser_id());
                                twoLevelBean.setReply_id(data.getData().getReply_id());
                                commentBean.getComment().get(i).setTwo_level(twoLevelBean);
                                commentBean.getComment().get(i).setReply_num(commentBean.getComment().get(i).getReply_num() + 1);
                                // evaluate_num is raised locally and copied into commentTitle[0],
                                // so the header count changes without a reload.
                                bean.getVideo().setEvaluate_num(bean.getVideo().getEvaluate_num() + 1);
                                commentTitle.set(0, "评论" + bean.getVideo().getEvaluate_num());
                            }
                        }
                    } else {
                        for (int i = 0; i < commentBean.getComment().size(); i++) {
                            if (cid == commentBean.getComment().get(i).getCid()) {
                                VideoCommentListBean.CommentBean.TwoLevelBean twoLevelBean = new VideoCommentListBean.CommentBean.TwoLevelBean();
                                twoLevelBean.setCid(data.getData().getCid());
                                twoLevelBean.setContent(data.getData().getContent());
                                twoLevelBean.setNickname(data.getData().getNickname());
                                twoLevelBean.setUser_id(data.getData().getUser_id());
                                twoLevelBean.setReply_id(data.getData().getReply_id());
                                commentBean.getComment().get(i).setTwo_level(twoLevelBean);
                                commentBean.getComment().get(i).setReply_num(commentBean.getComment().get(i).getReply_num() + 1);
                                bean.getVideo().setEvaluate_num(bean.getVideo().getEvaluate_num() + 1);
                                commentTitle.set(0, "评论" + bean.getVideo().getEvaluate_num());
                            }
                        }
                    }
                    // The header and rows are refilled from the patched data, then the adapter
                    // redraws.
                    comentTitleDel.cleanAfterAddData(commentTitle);
                    comentItemDel.cleanAfterAddAllData(commentBean.getComment());
                    baseAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Exception ex) {
                NToast.show(ex.getMessage());
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }


    /**
     * @param type 1点赞 0取消点赞
     */
    private void zan(final int type) {
        // Once the server accepts the request, the icon, bean's is_fabulous and the like count in
        // bean and commentTitle are updated locally, and a +1 or -1 label floats above ivZan.
        ApiManager.zanVideo(video_id, type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                GoodView goodView = new GoodView(VideoDetailsActivity.this);
                if (type == 1) {
                    ivZan.setBackgroundResource(R.mipmap.icon_video_zan);
                    bean.setIs_fabulous(1);
                    goodView.setTextInfo("+1", getResources().getColor(R.color.green), 20);
                    goodView.show(ivZan);
                    bean.getVideo().setFabulous_num(bean.getVideo().getFabulous_num() + 1);
                    commentTitle.set(1, "点赞" + bean.getVideo().getFabulous_num());
                    comentTitleDel.cleanAfterAddData(commentTitle);
                } else {
                    ivZan.setBackgroundResource(R.mipmap.icon_video_un_zan);
                    bean.setIs_fabulous(0);
                    goodView.setTextInfo("-1", getResources().getColor(R.color.gray_text), 20);
                    goodView.show(ivZan);
                    bean.getVideo().setFabulous_num(bean.getVideo().getFabulous_num() - 1);
                    commentTitle.set(1, "点赞" + bean.getVideo().getFabulous_num());
                    comentTitleDel.cleanAfterAddData(commentTitle);
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.show(ex.getMessage());
            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * @param cid  评论id
     * @param type 1点赞 0取消点赞
     */
    private void zanComment(int cid, final int type, View view) {
        // Only the floating label is shown locally. The comment list is then reloaded from page 1,
        // so the row's icon and count come from the server, and any later pages in commentBean are
        // replaced.
        ApiManager.zanComment(cid, type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                GoodView goodView = new GoodView(VideoDetailsActivity.this);
                if (type == 1) {
                    goodView.setTextInfo("+1", getResources().getColor(R.color.green), 20);
                    goodView.show(view);
                } else {
                    goodView.setTextInfo("-1", getResources().getColor(R.color.gray_text), 20);
                    goodView.show(view);
                }
                getCommentData(true);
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
     * Opens a new payment popup for the current video, with the video id as a string for class_sn
     * and the video price. The popup is stored in cashierPop for receiveEvent.
     */
    private void payVideo() {
        cashierPop = new CashierPop(this);
        cashierPop.setClass_sn("" + bean.getVideo().getId());
        cashierPop.setPrice(bean.getVideo().getVideo_price());
        cashierPop.useMd5str(1);
        cashierPop.show();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player whenever the activity leaves the foreground.
        Jzvd.releaseAllVideos();
        JzvdStd.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the player restore its paused state when the screen returns.
        JzvdStd.goOnPlayOnResume();

    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, the activity stays open.
        if (Jzvd.backPress()) {

        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery and nulls the bound view fields through the binder.
        EventBusUtil.unregister(this);
        ButterKnife.unbind(this);
    }


    /**
     * Called on the main thread for posted Event objects, and ignores a null event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        if (entity != null) {
            // An exception thrown while handling is caught and dropped. This includes a popup
            // event arriving before payVideo has created cashierPop.
            try {
                int code = entity.getCode();
                switch (code) {
                    case 17895704:
                        // Treats the screen as never loaded: the details are reloaded with the
                        // player set up, and comments are fetched again through the first-load
                        // path.
                        isFirstLoad = true;
                        getData(false);
                        break;
                    case 17895745:
                        // These two codes pass 1 or 0 to the popup's ctrlWechatPay.
                        cashierPop.ctrlWechatPay(1);
                        break;
                    case 17895746:
                        cashierPop.ctrlWechatPay(0);
                        break;
                }
            } catch (Exception e) {

            }
        }
    }

}
