/*
 * Shows one comment and its replies in a paged, pull-to-refresh list, and lets a logged-in user
 * reply or toggle likes. initView reads two ids from the intent, wires the refresh layout and the
 * bottom reply button, builds the adapter through initDel, then loads page 1 through getData.
 * getData keeps bean, a shared copy of the top comment plus every reply page loaded so far, and
 * pushes it into mainDel and secDel. noData and noData2 hold the error and empty-state rows. Each
 * successful reply or like calls getData(true), which reloads the whole list from page 1 rather
 * than patching rows in place.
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
import com.sc.qianlian.hanfumen.bean.DynamicCommentBean;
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

/**
 * 描述：查看一条动态评论的全部二级回复
 */
public class DynamicMoreCommentListActivity extends BaseActivity {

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
    private BaseAdapter baseAdapter;

    /**
     * p is the page last requested, starting at 1, and rows is the page size. getData moves p
     * before each request, and onError rolls back a failed load-more step.
     */
    private int p = 1, rows = 20;
    /**
     * Both come from the intent in initView, where -1 marks a missing extra. cid picks whose
     * replies are listed and is the target of the bottom reply button; video_id is sent with every
     * new comment.
     */
    private int cid, video_id;
    /**
     * The latest top comment with all reply pages loaded so far. Refresh replaces it, and
     * load-more appends to its reply list.
     */
    private VideoSecCommentListBean bean;
    /**
     * True until the first successful load. Only while it is true does a request error put up the
     * retry row.
     */
    private boolean isFirstLoad;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_video_more_comment_list);
        // The progress indicator shown here is dismissed by the onFinished callback of the first
        // getData request.
        showProgress();
    }

    @Override
    protected void initView() {
        isFirstLoad = true;
        cid = getIntent().getIntExtra("cid", -1);
        video_id = getIntent().getIntExtra("video_id", -1);
        // A missing extra leaves -1, which closes the screen before any listener or request is set
        // up.
        if (cid == -1 || video_id == -1) {
            finish();
            NToast.show("参数错误，请重试！");
            return;
        }

        setTitle("查看回复");
        setBack();

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more stays off until a page comes back with replies, so an empty or failed first
        // load cannot page further.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
                refreshLayout.finishLoadMore();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                refreshLayout.finishRefresh();
            }
        });

        // Opens the reply dialog aimed at the top comment itself (cid). Users who are not logged
        // in are sent to the login screen instead.
        tvReplay.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {

                if (!LoginUtil.isLogin()) {
                    startActivity(new Intent(DynamicMoreCommentListActivity.this, LoginActivity.class));
                    return;
                }
                // The dialog is captured so that comment can dismiss it, and it does so only after
                // the post succeeds.
                final CommentDialog dialog = new CommentDialog();
                dialog.setListener(new OnImgItemClickListener() {
                    @Override
                    public void onItemClick(String url) {
                        comment(cid, url, dialog);
                    }
                });
                dialog.show(getSupportFragmentManager(), "tag");
            }
        });

        initDel();
        getData(true);
    }

    /**
     * Renders the single top-comment row. It shares its item layout with secDel, but hides the
     * divider, forces a white background and adds 8dp of bottom padding so the row stands apart
     * from the replies.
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
        protected BaseViewHolder onCreateHolder(View itemView) {
            return new BaseViewHolder<VideoSecCommentListBean>(itemView) {
                @Override
                protected void bindView(final VideoSecCommentListBean bean) {
                    View vLine = itemView.findViewById(R.id.line);
                    vLine.setVisibility(View.GONE);

                    RelativeLayout rlParent = (RelativeLayout) itemView.findViewById(R.id.parent);
                    rlParent.setBackgroundColor(getResources().getColor(R.color.white));

                    ImageView ivHead = itemView.findViewById(R.id.iv_head);
                    GlideLoad.GlideLoadCircleHead(bean.getHead(), ivHead);
                    ivHead.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                        }
                    });

                    TextView tvName = itemView.findViewById(R.id.tv_name);
                    tvName.setText(bean.getNickname());

                    TextView tvContent = itemView.findViewById(R.id.tv_content);
                    tvContent.setPadding(0, 0, 0, ScreenUtil.dp2px(DynamicMoreCommentListActivity.this, 8));
                    tvContent.setText(bean.getContent());

                    TextView tvTime = itemView.findViewById(R.id.tv_time);
                    tvTime.setText(bean.getCreate_ti());

                    final TextView tvZan = itemView.findViewById(R.id.tv_zan);
                    if (bean.getFabulous_num() > 0)
                        tvZan.setText(bean.getFabulous_num() + "");
                    else
                        tvZan.setText("");

                    // type is fixed when the row is bound. The like button sends the opposite
                    // value: 1 becomes 0, and anything else becomes 1. The rebind after
                    // getData(true) then picks up the new state.
                    final int type = bean.getIs_fabulous();
                    if (type == 1) {
                        Drawable mDrawable = getResources().getDrawable(R.mipmap.icon_dynamic_zaned);
                        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                        tvZan.setCompoundDrawables(mDrawable, null, null, null);
                    } else {
                        Drawable mDrawable = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                        tvZan.setCompoundDrawables(mDrawable, null, null, null);
                    }

                    tvZan.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            if (!LoginUtil.isLogin()) {
                                startActivity(new Intent(DynamicMoreCommentListActivity.this, LoginActivity.class));
                                return;
                            }
                            if (type == 1)
                                zanComment(bean.getCid(), 0);
                            else
                                zanComment(bean.getCid(), 1);
                        }
                    });

                    // Replying from the top row targets the top comment's own cid, the same target
                    // as the bottom reply button.
                    ImageView ivReplay = itemView.findViewById(R.id.iv_comment);
                    ivReplay.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            if (!LoginUtil.isLogin()) {
                                startActivity(new Intent(DynamicMoreCommentListActivity.this, LoginActivity.class));
                                return;
                            }
                            final CommentDialog dialog = new CommentDialog();
                            dialog.setListener(new OnImgItemClickListener() {
                                @Override
                                public void onItemClick(String url) {
                                    comment(bean.getCid(), url, dialog);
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
     * Renders each reply row. Unlike mainDel it leaves the layout's default divider, background
     * and padding, and it draws the like and reply controls the same way.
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
        protected BaseViewHolder onCreateHolder(View itemView) {
            return new BaseViewHolder<VideoSecCommentListBean.TwoLevelBean>(itemView) {
                @Override
                protected void bindView(final VideoSecCommentListBean.TwoLevelBean bean) {
                    ImageView ivHead = itemView.findViewById(R.id.iv_head);
                    GlideLoad.GlideLoadCircleHead(bean.getHead(), ivHead);
                    ivHead.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                        }
                    });

                    TextView tvName = itemView.findViewById(R.id.tv_name);
                    tvName.setText(bean.getNickname());

                    TextView tvContent = itemView.findViewById(R.id.tv_content);
                    // With no reply_id (null or empty) the plain content is shown. Otherwise the
                    // text becomes the two-character prefix, then reply_id, then ':' and the
                    // content.
                    String replay;
                    if (bean.getReply_id() == null || bean.getReply_id().equals("")) {
                        replay = bean.getContent();
                    } else {
                        replay = "回复" + bean.getReply_id() + ":" + bean.getContent();
                    }
                    SpannableStringBuilder style = new SpannableStringBuilder(replay);
                    // The coloured span skips the two-character prefix and covers exactly
                    // reply_id. For reply_id "abc", the text is the prefix plus "abc:hi", and the
                    // span runs from index 2 to 5.
                    if (bean.getReply_id() != null && !bean.getReply_id().equals("")) {
                        style.setSpan(new ForegroundColorSpan(Color.parseColor("#5b6a92")), 2, bean.getReply_id().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tvContent.setText(style);

                    TextView tvTime = itemView.findViewById(R.id.tv_time);
                    tvTime.setText(bean.getCreate_ti());

                    final TextView tvZan = itemView.findViewById(R.id.tv_zan);
                    if (bean.getFabulous_num() > 0)
                        tvZan.setText(bean.getFabulous_num() + "");
                    else
                        tvZan.setText("");

                    final int type = bean.getIs_fabulous();
                    if (type == 1) {
                        Drawable mDrawable = getResources().getDrawable(R.mipmap.icon_dynamic_zaned);
                        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                        tvZan.setCompoundDrawables(mDrawable, null, null, null);
                    } else {
                        Drawable mDrawable = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                        tvZan.setCompoundDrawables(mDrawable, null, null, null);
                    }

                    tvZan.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            if (!LoginUtil.isLogin()) {
                                startActivity(new Intent(DynamicMoreCommentListActivity.this, LoginActivity.class));
                                return;
                            }
                            if (type == 1)
                                zanComment(bean.getCid(), 0);
                            else
                                zanComment(bean.getCid(), 1);
                        }
                    });

                    ImageView ivReplay = itemView.findViewById(R.id.iv_comment);
                    ivReplay.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            if (!LoginUtil.isLogin()) {
                                startActivity(new Intent(DynamicMoreCommentListActivity.this, LoginActivity.class));
                                return;
                            }
                            final CommentDialog dialog = new CommentDialog();
                            dialog.setListener(new OnImgItemClickListener() {
                                @Override
                                public void onItemClick(String url) {
                                    // Replying to a reply posts under that reply's own cid, not
                                    // under the top comment's.
                                    comment(bean.getCid(), url, dialog);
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
     * noData is the load-error row with a retry action, and noData2 is the empty-replies row;
     * initDel builds both.
     */
    private CreateHolderDelegate<String> noData, noData2;

    private void initDel() {
        // Retry shows the progress indicator and calls autoRefresh, which runs the refresh
        // listener and so getData(true).
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                showProgress();
                refreshLayout.autoRefresh();
            }
        });

        noData2 = NullDataDel.crate(1);

        // This must run before the first getData, because that request's callbacks use noData,
        // noData2 and baseAdapter.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * All four delegates share one adapter, which is also given the RecyclerView here.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter adapter = BaseAdapter.createBaseAdapter();
        adapter.injectHolderDelegate(noData);
        adapter.injectHolderDelegate(mainDel);
        adapter.injectHolderDelegate(secDel);
        adapter.injectHolderDelegate(noData2);
        adapter.setLayoutManager(recycle);
        return adapter;
    }

    /**
     * Refresh resets p to 1 and load-more advances it; then that page of replies to cid is
     * requested. For example, two load-mores after the first load ask for pages 2 and 3.
     */
    private void getData(final boolean isRefresh) {
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }

        ApiManager.DynamicCommentSecList(cid, p, rows, new OnRequestSubscribe<BaseBean<VideoSecCommentListBean>>() {
            @Override
            public void onSuccess(BaseBean<VideoSecCommentListBean> data) {
                // Both state rows are cleared on every success before the list is rebuilt, so a
                // retry row from an earlier failure disappears.
                noData.clearAll();
                noData2.clearAll();
                isFirstLoad = false;

                final VideoSecCommentListBean videoCommentListBean = data.getData();
                // A missing or empty reply list on refresh replaces the replies with the
                // empty-state row. On load-more it means there are no further pages, so load-more
                // is turned off.
                if (videoCommentListBean.getTwo_level() == null || videoCommentListBean.getTwo_level().size() <= 0) {
                    // An empty refresh replaces bean, empties the reply rows and shows the
                    // empty-state row. An empty load-more means there are no more pages, so it
                    // only turns load-more off and keeps the rows already shown.
                    if (isRefresh) {
                        bean = videoCommentListBean;
                        secDel.clearAll();
                        noData2.addData("");
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    // A page with replies turns load-more back on. On refresh, bean is replaced;
                    // on load-more, the new replies are appended to bean's list. secDel is then
                    // reset to the whole accumulated list: with 20 replies loaded, a load-more of
                    // 5 leaves 25 in bean and in secDel.
                    refreshLayout.setEnableLoadMore(true);
                    if (isRefresh) {
                        bean = videoCommentListBean;
                    } else {
                        bean.getTwo_level().addAll(videoCommentListBean.getTwo_level());
                    }
                    secDel.cleanAfterAddAllData(bean.getTwo_level());
                }
                // The top-comment row is re-added on every success, including an empty load-more,
                // which reuses the previous bean.
                mainDel.cleanAfterAddData(bean);
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // Only a failure before any success shows the retry row. Later failures keep the
                // current list and just show the error toast.
                if (isFirstLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // Undoes the load-more increment so the next attempt asks for the same page. For
                // example, a failed request for page 3 leaves p at 2.
                if (!isRefresh)
                    p--;
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    /**
     * Posts cotent as a reply to the given cid and sends video_id along with it. On success it
     * reloads from page 1, posts an event for other listeners and closes the dialog. On error the
     * dialog stays open and the message is shown as a toast.
     */
    private void comment(int cid, String cotent, final CommentDialog addReplayPop) {
        showProgress();
        ApiManager.commentDynamicBean(cid, cotent, video_id, new OnRequestSubscribe<BaseBean<DynamicCommentBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicCommentBean> data) {
                getData(true);
                EventBusUtil.sendEvent(new Event<>(17895703));
                addReplayPop.dismiss();
            }

            @Override
            public void onError(Exception ex) {
                NToast.show(ex.getMessage());
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    /**
     * type is the value chosen by the row's toggle: 0 when is_fabulous was 1, otherwise 1. On
     * success the list reloads from page 1 so that counts and icons are redrawn. No progress
     * indicator is shown for this request, and onFinished does nothing.
     */
    private void zanComment(int cid, int type) {
        ApiManager.zanDynamicComment(cid, type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                getData(true);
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
}
