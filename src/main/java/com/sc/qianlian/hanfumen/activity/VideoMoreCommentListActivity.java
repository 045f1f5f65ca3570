/*
 * Shows one top-level video comment with its pages of replies in a refreshable list, and lets a
 * logged-in user reply to it or like it. initView reads the comment and video ids from the intent,
 * wires the refresh, load-more and reply-bar callbacks, builds the adapter, then loads page 1
 * through getData. getData keeps the page number p and the accumulated bean. A successful response
 * fills mainDel with the parent comment and secDel with the replies, while two placeholder
 * delegates show a retry row or an empty row. Replies and likes post to the server and then reload
 * from page 1.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.ClassVideoCommentResultBean;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.bean.VideoSecCommentListBean;
import com.sc.qianlian.hanfumen.callback.OnImgItemClickListener;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.LoadErroDel;
import com.sc.qianlian.hanfumen.del.NullDataDel;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.LoginUtil;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.RefreshLayoutUtil;
import com.sc.qianlian.hanfumen.util.ScreenUtil;
import com.sc.qianlian.hanfumen.weiget.CommentDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class VideoMoreCommentListActivity extends BaseActivity {
    /**
     * These fields are package-private because the generated ViewBinder in the same package
     * assigns them directly.
     */
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.tv_replay)
    TextView tvReplay;
    @Bind(R.id.ll_tag)
    LinearLayout llTag;
    @Bind(R.id.parent)
    RelativeLayout parent;

    /**
     * Page number sent with each request. It is reset to 1 on refresh, raised by one before each
     * load-more, and lowered back if that load-more fails.
     */
    private int p = 1;
    /**
     * Page size: each request asks for at most 20 replies.
     */
    private int rows = 20;
    /**
     * cid and video_id come from the intent, where -1 marks a missing extra.
     */
    private int cid;
    private int video_id;
    private BaseAdapter baseAdapter;
    /**
     * noData holds the retry row shown after a failed first load; noData2 holds the empty-state
     * row shown when a refresh returns no replies.
     */
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<String> noData2;
    /**
     * Stays true until the first successful response. While it is true, a failed request shows the
     * retry row, since nothing else is on screen.
     */
    private boolean isFirstLoad;
    /**
     * Holds the parent comment and every reply loaded so far. Load-more appends to its two_level
     * list, so a refresh must have set it first.
     */
    private VideoSecCommentListBean bean;


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_video_more_comment_list);
        // The spinner shown here is dismissed in onFinished of the first getData call, whatever
        // its outcome.
        showProgress();
    }

    @Override
    protected void initView() {
        isFirstLoad = true;
        cid = getIntent().getIntExtra("cid", -1);
        video_id = getIntent().getIntExtra("video_id", -1);
        // Without both ids no request can be built, so the screen closes and a toast reports the
        // parameter error.
        if (cid == -1 || video_id == -1) {
            finish();
            NToast.show("参数错误，请重试！");
            return;
        }
        setTitle("查看回复");
        setBack();
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more stays off until a response brings a non-empty reply page, so an empty list
        // cannot page forward.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
            }
        });
        // The bottom reply bar replies to the parent comment itself (cid). Users who are not
        // logged in are sent to LoginActivity instead of getting the dialog.
        tvReplay.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                if (!LoginUtil.isLogin()) {
                    startActivity(new Intent(VideoMoreCommentListActivity.this, LoginActivity.class));
                    return;
                }
                CommentDialog dialog = new CommentDialog();
                dialog.setListener(new OnImgItemClickListener() {
                    @Override
                    public void onItemClick(String msg) {
                        // comment() dismisses the dialog only on success, so the typed text
                        // survives a failed request.
                        comment(cid, msg, dialog);
                    }
                });
                dialog.show(getSupportFragmentManager(), "tag");
            }
        });
        // initDel must run before getData, because the response callbacks use noData, noData2 and
        // baseAdapter.
        initDel();
        getData(true);
    }

    private void initDel() {
        // Tapping the retry row shows the spinner and starts an automatic refresh. That refresh
        // reaches getData(true) through the refresh listener set above.
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                showProgress();
                refreshLayout.autoRefresh();
            }
        });
        noData2 = NullDataDel.crate(1);
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        // All four delegates are registered up front, so each can later be filled or cleared
        // through its own data methods while the same adapter stays attached.
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(mainDel);
        baseAdapter.injectHolderDelegate(secDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }


    /**
     * Refresh restarts at page 1, and load-more asks for the next page. For example, p of 2
     * becomes 3 before the request.
     */
    private void getData(boolean isRefresh) {
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        ApiManager.VideoCommentSecList(cid, p, rows, new OnRequestSubscribe<BaseBean<VideoSecCommentListBean>>() {
            @Override
            public void onSuccess(BaseBean<VideoSecCommentListBean> data) {
                // Every success first removes both placeholder rows, then decides from the new
                // page what to show.
                noData.clearAll();
                noData2.clearAll();
                isFirstLoad = false;
                VideoSecCommentListBean videoSecCommentListBean = data.getData();
                // An empty page on refresh replaces bean, clears the reply rows and shows the
                // empty row. An empty page on load-more only turns load-more off and keeps the
                // replies already shown.
                if (videoSecCommentListBean.getTwo_level() == null || videoSecCommentListBean.getTwo_level().size() <= 0) {
                    if (isRefresh) {
                        bean = videoSecCommentListBean;
                        secDel.clearAll();
                        noData2.addData("");
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    if (isRefresh) {
                        bean = videoSecCommentListBean;
                    } else {
                        // After a refresh with 20 replies, a load-more with p = 2 that returns 20
                        // more grows the list to 40, and secDel is refilled with all 40.
                        bean.getTwo_level().addAll(videoSecCommentListBean.getTwo_level());
                    }
                    secDel.cleanAfterAddAllData(bean.getTwo_level());
                }
                // The parent row is rebuilt from bean on every success, so changed counts appear
                // after a like or reply triggers a reload.
                mainDel.cleanAfterAddData(bean);
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // Only the very first load falls back to the retry row. Later failures keep the
                // list as it is and just show the error toast.
                if (isFirstLoad) {
                    noData.addData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // Undoes the increment so the next load-more asks for the same page again. For
                // example, a failed request for page 3 puts p back to 2, and the retry asks for 3.
                if (!isRefresh) {
                    p--;
                }
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // onFinished runs after success and after failure alike. It ends the spinner and
                // whichever refresh or load-more animation started this request.
                dismissProgress();
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Renders the parent comment with the same item layout the replies use. It hides the divider,
     * paints a white background and adds 8dp of bottom padding under the text.
     */
    CreateHolderDelegate<VideoSecCommentListBean> mainDel = new CreateHolderDelegate<VideoSecCommentListBean>() {

        @Override
        protected int onSpanSize() {
            return 1;
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_video_comment_item;
        }

        @Override
        protected BaseViewHolder onCreateHolder(View view) {
            return new BaseViewHolder<VideoSecCommentListBean>(view) {
                @Override
                protected void bindView(VideoSecCommentListBean bean) {
                    this.itemView.findViewById(R.id.line).setVisibility(View.GONE);


                    RelativeLayout parent = (RelativeLayout) this.itemView.findViewById(R.id.parent);
                    parent.setBackgroundColor(getResources().getColor(R.color.white));
                    ImageView head = (ImageView) this.itemView.findViewById(R.id.iv_head);
                    GlideLoad.GlideLoadCircleHead(bean.getHead(), head);
                    head.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                        }
                    });
                    TextView name = (TextView) this.itemView.findViewById(R.id.tv_name);
                    name.setText(bean.getNickname());
                    TextView content = (TextView) this.itemView.findViewById(R.id.tv_content);
                    content.setPadding(0, 0, 0, ScreenUtil.dp2px(VideoMoreCommentListActivity.this, 8));
                    content.setText(bean.getContent());
                    TextView time = (TextView) this.itemView.findViewById(R.id.tv_time);
                    time.setText(bean.getCreate_ti());

                    TextView zanNum = (TextView) this.itemView.findViewById(R.id.tv_zan);
                    // A count of zero or less shows no number, only the icon.
                    if (bean.getFabulous_num() > 0) {
                        zanNum.setText(bean.getFabulous_num() + "");
                    } else {
                        zanNum.setText("");
                    }
                    // is_fabulous of 1 selects the icon_dynamic_zaned icon and makes a tap send 0.
                    // Any other value selects icon_dynamic_zan and sends 1.
                    final int type = bean.getIs_fabulous();
                    if (type == 1) {
                        Drawable dw = getResources().getDrawable(R.mipmap.icon_dynamic_zaned);
                        // Bounds must be set, because setCompoundDrawables draws a drawable only
                        // within bounds it already has.
                        dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
                        //在TextView的左方添加图片
                        zanNum.setCompoundDrawables(dw, null, null, null);
                    } else {
                        Drawable dw = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                        dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
                        //在TextView的左方添加图片
                        zanNum.setCompoundDrawables(dw, null, null, null);
                    }
                    zanNum.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            if (!LoginUtil.isLogin()) {
                                startActivity(new Intent(VideoMoreCommentListActivity.this, LoginActivity.class));
                                return;
                            }
                            if (type == 1) {
                                zanComment(bean.getCid(), 0);
                            } else {
                                zanComment(bean.getCid(), 1);
                            }
                        }
                    });
                    ImageView ivComment = (ImageView) this.itemView.findViewById(R.id.iv_comment);
                    ivComment.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            if (!LoginUtil.isLogin()) {
                                startActivity(new Intent(VideoMoreCommentListActivity.this, LoginActivity.class));
                                return;
                            }
                            CommentDialog dialog = new CommentDialog();
                            dialog.setListener(new OnImgItemClickListener() {
                                @Override
                                public void onItemClick(String msg) {
                                    // Replying from this row targets the parent comment's cid, the
                                    // same target as the bottom reply bar.
                                    comment(bean.getCid(), msg, dialog);
                                }
                            });
                            dialog.show(getSupportFragmentManager(), "tag");
                        }
                    });
                }
            };
        }
    };
    /**
     * Renders each reply row with the shared item layout. Unlike mainDel, it keeps the layout's
     * default divider and background.
     */
    CreateHolderDelegate<VideoSecCommentListBean.TwoLevelBean> secDel = new CreateHolderDelegate<VideoSecCommentListBean.TwoLevelBean>() {

        @Override
        protected int onSpanSize() {
            return 1;
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_video_comment_item;
        }

        @Override
        protected BaseViewHolder onCreateHolder(View view) {
            return new BaseViewHolder<VideoSecCommentListBean.TwoLevelBean>(view) {
                @Override
                protected void bindView(VideoSecCommentListBean.TwoLevelBean bean) {
                    ImageView head = (ImageView) this.itemView.findViewById(R.id.iv_head);
                    GlideLoad.GlideLoadCircleHead(bean.getHead(), head);
                    head.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                        }
                    });
                    TextView name = (TextView) this.itemView.findViewById(R.id.tv_name);
                    name.setText(bean.getNickname());
                    TextView content = (TextView) this.itemView.findViewById(R.id.tv_content);
                    String cont = "";
                    // A non-empty reply_id adds a two-character reply prefix plus that id and a
                    // colon in front of the content.
                    if (bean.getReply_id() != null && !bean.getReply_id().equals("")) {
                        cont = "回复" + bean.getReply_id() + ":" + bean.getContent();
                    } else {
                        cont = bean.getContent();
                    }
                    SpannableStringBuilder style = new SpannableStringBuilder(cont);
                    if (bean.getReply_id() != null && !bean.getReply_id().equals("")) {
                        // The colour span runs from index 2 to 2 plus the id length, skipping the
                        // two-character prefix and stopping before the colon. For example,
                        // reply_id "abc" with content "hi" colours indices 2 to 5, exactly "abc".
                        style.setSpan(new ForegroundColorSpan(Color.parseColor("#5b6a92")), 2, bean.getReply_id().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    content.setText(style);
                    TextView time = (TextView) this.itemView.findViewById(R.id.tv_time);
                    time.setText(bean.getCreate_ti());

                    TextView zanNum = (TextView) this.itemView.findViewById(R.id.tv_zan);
                    if (bean.getFabulous_num() > 0) {
                        zanNum.setText(bean.getFabulous_num() + "");
                    } else {
                        zanNum.setText("");
                    }
                    final int type = bean.getIs_fabulous();
                    if (type == 1) {
                        Drawable dw = getResources().getDrawable(R.mipmap.icon_dynamic_zaned);
                        dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
                        //在TextView的左方添加图片
                        zanNum.setCompoundDrawables(dw, null, null, null);
                    } else {
                        Drawable dw = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                        dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
                        //在TextView的左方添加图片
                        zanNum.setCompoundDrawables(dw, null, null, null);
                    }
                    zanNum.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            if (!LoginUtil.isLogin()) {
                                startActivity(new Intent(VideoMoreCommentListActivity.this, LoginActivity.class));
                                return;
                            }
                            if (type == 1) {
                                zanComment(bean.getCid(), 0);
                            } else {
                                zanComment(bean.getCid(), 1);
                            }
                        }
                    });
                    ImageView ivComment = (ImageView) this.itemView.findViewById(R.id.iv_comment);
                    ivComment.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            if (!LoginUtil.isLogin()) {
                                startActivity(new Intent(VideoMoreCommentListActivity.this, LoginActivity.class));
                                return;
                            }
                            CommentDialog dialog = new CommentDialog();
                            dialog.setListener(new OnImgItemClickListener() {
                                @Override
                                public void onItemClick(String msg) {
                                    // Replying from a reply row targets that reply's own cid.
                                    comment(bean.getCid(), msg, dialog);
                                }
                            });
                            dialog.show(getSupportFragmentManager(), "tag");
                        }
                    });
                }
            };
        }
    };

    /**
     * Posts the text as a reply to the given comment id within video_id. On success it reloads
     * page 1, sends the event and closes the dialog.
     */
    private void comment(int cid, String cotent, CommentDialog addReplayPop) {
        showProgress();
        ApiManager.commentVideo(cid, cotent, video_id, new OnRequestSubscribe<BaseBean<ClassVideoCommentResultBean>>() {
            @Override
            public void onSuccess(BaseBean<ClassVideoCommentResultBean> data) {
                getData(true);
                // 评论发送成功事件
                EventBusUtil.sendEvent(new Event<>(17895703));
                addReplayPop.dismiss();
            }

            @Override
            public void onError(Exception ex) {
                // On failure the exception message is toasted and the dialog stays open, so the
                // user can resend.
                NToast.show(ex.getMessage());
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    /**
     * Sends type 1 or 0 for the comment id. On success it reloads from page 1 instead of patching
     * the row, so any extra pages loaded earlier are dropped.
     */
    private void zanComment(int cid, int type) {
        ApiManager.zanComment(cid, type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                getData(true);
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            // No spinner is shown for a like, so there is nothing to dismiss here.
            @Override
            public void onFinished() {

            }
        });
    }
}
