/*
 * Shows one of five message lists, chosen by the integer "type" extra (1 notice, 2 transaction, 3
 * discount, 4 comment, 5 like), paged from the server twenty rows at a time inside a
 * pull-to-refresh layout. initView reads the type, sets the title, wires refresh and load-more to
 * askData, builds every row delegate in initDel and requests page one. askData routes to one of
 * five fetchers that share the page counter p and repeat one pattern: clear both placeholders,
 * then replace or extend the type's list and hand it to its delegate, or show the empty
 * placeholder. A failure before any success shows an error placeholder whose click retries.
 * Comment rows can open a reply dialog that posts through comment or commentDynamic, and most rows
 * open a detail screen on click.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.ClassVideoCommentResultBean;
import com.sc.qianlian.hanfumen.bean.DynamicCommentBean;
import com.sc.qianlian.hanfumen.bean.MsgCommentListBean;
import com.sc.qianlian.hanfumen.bean.MsgDiscountListBean;
import com.sc.qianlian.hanfumen.bean.MsgNoticeListBean;
import com.sc.qianlian.hanfumen.bean.MsgTransactionListBean;
import com.sc.qianlian.hanfumen.bean.MsgZanListBean;
import com.sc.qianlian.hanfumen.callback.OnImgItemClickListener;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.CustomNullDataDel;
import com.sc.qianlian.hanfumen.del.LoadErroDel;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.LoginUtil;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.RefreshLayoutUtil;
import com.sc.qianlian.hanfumen.weiget.CommentDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class MsgListActivity extends BaseActivity {
    /**
     * These three fields are filled by MsgListActivity$$ViewBinder.bind and set back to null by
     * its unbind.
     */
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Error placeholder built in initDel; it gets a row only when a request fails before any
     * request has succeeded, and its click retries page one.
     */
    private CreateHolderDelegate<String> noData;
    /**
     * Empty placeholder; it gets a row when a refresh returns a null or empty page.
     */
    private CreateHolderDelegate<String> noData2;

    /**
     * Current page, 1-based. A refresh resets it to 1, a load-more increments it before the
     * request, and a failed load-more decrements it again so the next attempt asks for the same
     * page.
     */
    private int p = 1;
    /**
     * Page size sent with every list request.
     */
    private int rows = 20;
    /**
     * Single adapter holding every delegate; see createAdapter.
     */
    private BaseAdapter baseAdapter;
    /**
     * One delegate per message kind; only the one matching type ever receives rows.
     */
    private CreateHolderDelegate<MsgZanListBean> zanItemDel;
    private CreateHolderDelegate<MsgCommentListBean> commentItemDel;
    private CreateHolderDelegate<MsgTransactionListBean> transactionItemDel;
    private CreateHolderDelegate<MsgDiscountListBean> discountItemDel;
    private CreateHolderDelegate<MsgNoticeListBean> noticeItemDel;
    /**
     * True from initView until the first successful response; while true, a failure shows the
     * error placeholder instead of leaving the list blank.
     */
    private boolean isFristLoad;
    /**
     * Only the list matching type is created in initView. A non-empty refresh replaces it with the
     * list object from the response, and later pages are appended to that same object.
     */
    private List<MsgZanListBean> itemZanList;
    private List<MsgCommentListBean> itemCommentList;
    private List<MsgTransactionListBean> itemTransactionList;
    private List<MsgDiscountListBean> itemDiscountList;
    private List<MsgNoticeListBean> itemNoticeList;


    /**
     * -1 means the extra was missing; 1 to 5 select the list, as in the switch in initView.
     */
    private int type = -1;

    /**
     * Sets the layout and shows the progress indicator; the onFinished callback of the first
     * request dismisses it.
     */
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_general);
        showProgress();
    }

    /**
     * Everything here depends on type, so it must run before any request; the refresh listeners,
     * delegates and adapter are only set up when type is valid.
     */
    @Override
    protected void initView() {
        // A value other than -1 that is outside 1 to 5 passes this check but matches no case here
        // or in askData, so no title or list is set and nothing is fetched.
        type = getIntent().getIntExtra("type", -1);
        if (type == -1) {
            finish();
            NToast.show("参数错误！");
        } else {

            isFristLoad = true;
            // Each case sets the screen title and creates only that type's backing list.
            switch (type) {
                case 1:
                    setTitle("通知消息");
                    itemNoticeList = new ArrayList<>();
                    break;
                case 2:
                    setTitle("交易消息");
                    itemTransactionList = new ArrayList<>();
                    break;
                case 3:
                    setTitle("优惠消息");

                    itemDiscountList = new ArrayList<>();
                    break;
                case 4:
                    setTitle("所有评论");

                    itemCommentList = new ArrayList<>();
                    break;
                case 5:
                    setTitle("所有点赞");

                    itemZanList = new ArrayList<>();
                    break;
            }
            setBack();
            RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
            // Load-more stays off until a refresh returns a non-empty page, so an empty screen
            // cannot page forward.
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // A pull-to-refresh goes back to page one and replaces the rows.
                    askData(true);
                    // The header is closed right after the request is sent, not when the response
                    // arrives.
                    refreshLayout.finishRefresh();
                }
            });
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // Asks for the page after p and appends it.
                    askData(false);
                    // Closed as soon as the request is sent, like the refresh header.
                    refreshLayout.finishLoadMore();
                }
            });
            // Delegates and adapter must exist before the first request, because its callbacks
            // write into them.
            initDel();
            // First page; the progress from onActivityCreate is dismissed by this request's
            // onFinished.
            askData(true);
        }
    }

    /**
     * Routes to the fetcher for type. isRefresh true means page one with the rows replaced, false
     * means the next page appended; an unmatched type does nothing.
     */
    private void askData(boolean isRefresh) {
        switch (type) {
            case 1:
                getNoticeData(isRefresh);
                break;
            case 2:
                getTransactionData(isRefresh);
                break;
            case 3:
                getDiscountData(isRefresh);
                break;
            case 4:
                getCommentData(isRefresh);
                break;
            case 5:
                getZanData(isRefresh);
                break;
        }
    }

    /**
     * Builds both placeholders and the five row delegates, then the adapter that holds them; it
     * runs once, from initView.
     */
    private void initDel() {
        // Retry shows the progress again, which the new request's onFinished dismisses, and
        // restarts at page one.
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                showProgress();
                askData(true);
            }
        });
        // Empty-list placeholder with the message icon and a fixed text.
        noData2 = CustomNullDataDel.crate(1, R.mipmap.icon_null_msg, "暂无消息");

        // Rows for the like list (type 5).
        zanItemDel = new CreateHolderDelegate<MsgZanListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_item_msg_zan;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<MsgZanListBean>(itemView) {
                    @Override
                    protected void bindView(final MsgZanListBean bean) {
                        // Views are looked up on every bind, because the holder keeps no
                        // references to them.
                        ImageView iv_head = itemView.findViewById(R.id.iv_head);
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        TextView tv_content = itemView.findViewById(R.id.tv_content);
                        TextView tv_content2 = itemView.findViewById(R.id.tv_content2);
                        TextView tv_user = itemView.findViewById(R.id.tv_user);
                        TextView tv_user_content = itemView.findViewById(R.id.tv_user_content);

                        // Avatar of the user in the z_ fields, loaded as a circle; the right-hand
                        // image comes from the one_ fields.
                        GlideLoad.GlideLoadCircle(bean.getZ_head(), iv_head);
                        GlideLoad.GlideLoadImgCenterCrop(bean.getOne_img(), iv_img);
                        tv_name.setText("" + bean.getZ_nickname());
                        tv_time.setText("" + bean.getCreate_ti());
                        // When s_mold is 1, only the two_ reply text is shown and the second line
                        // is hidden. Otherwise the main line shows the three_ reply text, and the
                        // second line shows the quoted two_ reply as "name回复name:text".
                        if (bean.getS_mold() == 1) {
                            tv_content.setText("" + bean.getTwo_reply_content());
                            tv_content2.setVisibility(View.GONE);
                        } else {
                            tv_content.setText("" + bean.getThree_reply_content());
                            // String concatenation turns a null nickname into the text "null"; the
                            // guard below then skips the coloring.
                            String content = bean.getTwo_reply_nickname() + "回复" + bean.getTwo_cover_reply_nickname() + ":" + bean.getTwo_reply_content();
                            SpannableStringBuilder builder = new SpannableStringBuilder(content);
                            // Coloring needs both nicknames non-null and non-empty, otherwise the
                            // text stays uncolored.
                            if (bean.getTwo_reply_nickname() != null && bean.getTwo_cover_reply_nickname() != null && bean.getTwo_reply_nickname().length() > 0 && bean.getTwo_cover_reply_nickname().length() > 0) {
                                // Colors the replier's name, from index 0 to its length.
                                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#5b6a92")), 0, bean.getTwo_reply_nickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // Skips the two characters of 回复 to color the replied-to name.
                                // Example: names "Ann" and "Bo" give "Ann回复Bo:…"; the first span
                                // covers 0 to 3, the second 5 to 7.
                                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#5b6a92")), bean.getTwo_reply_nickname().length() + 2, bean.getTwo_reply_nickname().length() + 2 + bean.getTwo_cover_reply_nickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            tv_content2.setText(builder);
                            tv_content2.setVisibility(View.VISIBLE);
                        }
                        tv_user.setText("" + bean.getOne_title());
                        tv_user_content.setText("" + bean.getOne_content_s());
                        // Tapping the avatar opens that user's home page, keyed by z_reply_userid.
                        iv_head.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                Intent intent = new Intent(MsgListActivity.this, NewMineHomePageActivity.class);
                                intent.putExtra("user_id", bean.getZ_reply_userid());
                                startActivity(intent);
                            }
                        });
                        // The row opens the item that was liked: type 1 is a video (vid sent as
                        // video_id), any other type a dynamic post (vid sent as id). Both pass the
                        // owner's userid.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                if (bean.getType() == 1) {
                                    Intent intent = new Intent(MsgListActivity.this, VideoDetailsActivity.class);
                                    intent.putExtra("video_id", bean.getVid());
                                    intent.putExtra("user_id", bean.getUserid());
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(MsgListActivity.this, NewSecDynamicDetailsActivity.class);
                                    intent.putExtra("id", bean.getVid());
                                    intent.putExtra("user_id", bean.getUserid());
                                    startActivity(intent);
                                }

                            }
                        });
                    }
                };
            }
        };
        // Rows for the comment list (type 4). It uses the like layout too, but also shows
        // tv_replay. The like delegate never sets tv_replay, so in like rows it keeps whatever
        // visibility the layout gives it.
        commentItemDel = new CreateHolderDelegate<MsgCommentListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_item_msg_zan;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<MsgCommentListBean>(itemView) {
                    @Override
                    protected void bindView(final MsgCommentListBean bean) {
                        ImageView iv_head = itemView.findViewById(R.id.iv_head);
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        TextView tv_content = itemView.findViewById(R.id.tv_content);
                        TextView tv_content2 = itemView.findViewById(R.id.tv_content2);
                        TextView tv_user = itemView.findViewById(R.id.tv_user);
                        TextView tv_user_content = itemView.findViewById(R.id.tv_user_content);
                        TextView tv_replay = itemView.findViewById(R.id.tv_replay);
                        // Set on every bind so a recycled view always shows the reply button.
                        tv_replay.setVisibility(View.VISIBLE);
                        GlideLoad.GlideLoadCircle(bean.getZ_head(), iv_head);
                        GlideLoad.GlideLoadImgCenterCrop(bean.getOne_img(), iv_img);
                        tv_name.setText("" + bean.getZ_nickname());
                        tv_time.setText("" + bean.getCreate_ti());
                        // When s_mold is 1, the main line itself is
                        // "three_nickname回复two_cover_nickname:three_content" and the second line
                        // is hidden. Otherwise the main line is the plain three_ reply and the
                        // second line quotes the two_ reply.
                        if (bean.getS_mold() == 1) {
                            String content = bean.getThree_reply_nickname() + "回复" + bean.getTwo_cover_reply_nickname() + ":" + bean.getThree_reply_content();
                            SpannableStringBuilder builder = new SpannableStringBuilder(content);
                            // Same guard and span arithmetic as the like rows, here using the
                            // three_ nickname as the first name.
                            if (bean.getThree_reply_nickname() != null && bean.getTwo_cover_reply_nickname() != null && bean.getThree_reply_nickname().length() > 0 && bean.getTwo_cover_reply_nickname().length() > 0) {
                                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#5b6a92")), 0, bean.getThree_reply_nickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#5b6a92")), bean.getThree_reply_nickname().length() + 2, bean.getThree_reply_nickname().length() + 2 + bean.getTwo_cover_reply_nickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            tv_content.setText(builder);
                            tv_content2.setVisibility(View.GONE);
                        } else {
                            tv_content.setText("" + bean.getThree_reply_content());
                            String content = bean.getTwo_reply_nickname() + "回复" + bean.getTwo_cover_reply_nickname() + ":" + bean.getTwo_reply_content();
                            // Unlike the like rows, the builder is made only when both names are
                            // present; otherwise the second line gets the uncolored string.
                            if (bean.getTwo_reply_nickname() != null && bean.getTwo_cover_reply_nickname() != null && bean.getTwo_reply_nickname().length() > 0 && bean.getTwo_cover_reply_nickname().length() > 0) {
                                SpannableStringBuilder builder = new SpannableStringBuilder(content);
                                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#5b6a92")), 0, bean.getTwo_reply_nickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#5b6a92")), bean.getTwo_reply_nickname().length() + 2, bean.getTwo_reply_nickname().length() + 2 + bean.getTwo_cover_reply_nickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tv_content2.setText(builder);
                            } else {
                                tv_content2.setText(content);
                            }
                            tv_content2.setVisibility(View.VISIBLE);
                        }
                        tv_user.setText("" + bean.getOne_title());
                        tv_user_content.setText("" + bean.getOne_content_s());
                        iv_head.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                Intent intent = new Intent(MsgListActivity.this, NewMineHomePageActivity.class);
                                intent.putExtra("user_id", bean.getZ_reply_userid());
                                startActivity(intent);
                            }
                        });

                        // Replying requires login; without it the login screen opens and no dialog
                        // is shown.
                        tv_replay.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                if (!LoginUtil.isLogin()) {
                                    startActivity(new Intent(MsgListActivity.this, LoginActivity.class));
                                } else {
                                    // A new dialog per tap; the listener below posts the entered
                                    // text and passes the dialog on so it can be dismissed after a
                                    // successful post.
                                    final CommentDialog dialog = new CommentDialog();

                                    dialog.setListener(new OnImgItemClickListener() {
                                        @Override
                                        public void onItemClick(String url) {
                                            // The text arrives in the parameter named url. Type 1
                                            // posts to the video comment endpoint, any other type
                                            // to the dynamic one; cid is the comment being
                                            // answered and vid the target item.
                                            if (bean.getType() == 1) {
                                                comment(bean.getCid(), bean.getVid(), url, dialog);
                                            } else {
                                                commentDynamic(bean.getCid(), bean.getVid(), url, dialog);
                                            }
                                        }
                                    });
                                    dialog.show(getSupportFragmentManager(), "tag");
                                }

                            }
                        });
                        // Same navigation as a like row.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                if (bean.getType() == 1) {
                                    Intent intent = new Intent(MsgListActivity.this, VideoDetailsActivity.class);
                                    intent.putExtra("video_id", bean.getVid());
                                    intent.putExtra("user_id", bean.getUserid());
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(MsgListActivity.this, NewSecDynamicDetailsActivity.class);
                                    intent.putExtra("id", bean.getVid());
                                    intent.putExtra("user_id", bean.getUserid());
                                    startActivity(intent);
                                }

                            }
                        });

                    }
                };
            }
        };
        // Rows for the notice list (type 1); tapping a row does nothing.
        noticeItemDel = new CreateHolderDelegate<MsgNoticeListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_item_msg_notice;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<MsgNoticeListBean>(itemView) {
                    @Override
                    protected void bindView(final MsgNoticeListBean bean) {
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        TextView tv_content = itemView.findViewById(R.id.tv_content);
                        GlideLoad.GlideLoadImgRadius(bean.getImg(), iv_img);
                        tv_name.setText("" + bean.getTitle());
                        tv_time.setText("" + bean.getCreate_ti());
                        tv_content.setText("" + bean.getContent_s());
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {

                            }
                        });
                    }
                };
            }
        };
        // Rows for the transaction list (type 2), with an order number line.
        transactionItemDel = new CreateHolderDelegate<MsgTransactionListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_item_msg_transaction;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<MsgTransactionListBean>(itemView) {
                    @Override
                    protected void bindView(final MsgTransactionListBean bean) {
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        TextView tv_content = itemView.findViewById(R.id.tv_content);
                        TextView tv_sn = itemView.findViewById(R.id.tv_sn);
                        GlideLoad.GlideLoadImgRadius(bean.getImg(), iv_img);
                        tv_name.setText("" + bean.getTitle());
                        tv_time.setText("" + bean.getCreate_ti());
                        tv_content.setText("" + bean.getContent_s());
                        tv_sn.setText("订单编号：" + bean.getOrder_sn());
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // Types 1, 2 and 3 open three different order detail screens, each
                                // given order_id.
                                Intent intent = new Intent();
                                if (bean.getType() == 1) {
                                    intent.setClass(MsgListActivity.this, HanliOrderDetailsActivity.class);
                                    intent.putExtra("order_id", bean.getOrder_id());
                                } else if (bean.getType() == 2) {
                                    intent.setClass(MsgListActivity.this, MarketOrderDetailsActivity.class);
                                    intent.putExtra("order_id", bean.getOrder_id());
                                } else if (bean.getType() == 3) {
                                    intent.setClass(MsgListActivity.this, ActivityOrderDetailsActivity.class);
                                    intent.putExtra("order_id", bean.getOrder_id());
                                }

                                // Called for every type, including one that matched none of the
                                // branches above.
                                startActivity(intent);

                            }
                        });

                    }
                };
            }
        };
        // Rows for the discount list (type 3).
        discountItemDel = new CreateHolderDelegate<MsgDiscountListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_item_msg_discount;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<MsgDiscountListBean>(itemView) {
                    @Override
                    protected void bindView(final MsgDiscountListBean bean) {
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        TextView tv_content = itemView.findViewById(R.id.tv_content);
                        GlideLoad.GlideLoadImgCenterCrop(bean.getImg(), iv_img);
                        tv_name.setText("" + bean.getTitle());
                        tv_time.setText("" + bean.getCreate_ti());
                        tv_content.setText("" + bean.getContent());
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                Intent intent = new Intent();
                                // For type 1, object is a URL opened in the web screen. For types
                                // 2 to 7 it is a numeric id parsed with Integer.parseInt, which
                                // throws NumberFormatException if the text is not an integer.
                                if (bean.getType() == 1) {
                                    intent.setClass(MsgListActivity.this, H5Activity.class);
                                    intent.putExtra("url", bean.getObject());
                                    intent.putExtra("title", "优惠");
                                } else if (bean.getType() == 2) {
                                    intent.setClass(MsgListActivity.this, NewMineHomePageActivity.class);
                                    // Types 2 to 7 map to user home, class, video, shop, goods and
                                    // activity detail, each with its own extra key.
                                    intent.putExtra("user_id", Integer.parseInt(bean.getObject()));
                                } else if (bean.getType() == 3) {
                                    intent.setClass(MsgListActivity.this, ClassDetailsActivity.class);
                                    intent.putExtra("class_id", Integer.parseInt(bean.getObject()));
                                } else if (bean.getType() == 4) {
                                    intent.setClass(MsgListActivity.this, VideoDetailsActivity.class);

                                    intent.putExtra("video_id", Integer.parseInt(bean.getObject()));
                                } else if (bean.getType() == 5) {
                                    intent.setClass(MsgListActivity.this, ShopDetailsActivity.class);
                                    intent.putExtra("id", Integer.parseInt(bean.getObject()));
                                } else if (bean.getType() == 6) {
                                    intent.setClass(MsgListActivity.this, GoodsDetailsActivity.class);
                                    intent.putExtra("class_id", Integer.parseInt(bean.getObject()));
                                } else if (bean.getType() == 7) {
                                    intent.setClass(MsgListActivity.this, ActivityDetailsActivity.class);
                                    intent.putExtra("activity_id", Integer.parseInt(bean.getObject()));
                                }
                                // When is_login is 1 and the user is logged out, the login screen
                                // opens and the intent built above is not started.
                                if (bean.getIs_login() == 1) {
                                    if (!LoginUtil.isLogin()) {
                                        startActivity(new Intent(MsgListActivity.this, LoginActivity.class));
                                    } else {
                                        startActivity(intent);
                                    }
                                } else {
                                    startActivity(intent);
                                }


                            }
                        });

                    }
                };
            }
        };

        // Created after all delegates exist, because createAdapter injects each of them.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Builds an adapter holding the error placeholder, all five row delegates and the empty
     * placeholder, then attaches it to the RecyclerView.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(zanItemDel);
        baseAdapter.injectHolderDelegate(commentItemDel);
        baseAdapter.injectHolderDelegate(transactionItemDel);
        baseAdapter.injectHolderDelegate(discountItemDel);
        baseAdapter.injectHolderDelegate(noticeItemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * Posts a reply to a dynamic post. ApiManager takes (cid, content, id), while this method
     * takes (cid, id, content). The dialog is dismissed only on success, so after a failure it
     * stays open; the progress is dismissed either way in onFinished.
     */
    private void commentDynamic(int cid, int id, String cotent, final CommentDialog addReplayPop) {
        showProgress();
        ApiManager.commentDynamicBean(cid, cotent, id, new OnRequestSubscribe<BaseBean<DynamicCommentBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicCommentBean> data) {
                // The response body is not used and the list is not reloaded.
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
     * Posts a reply to a video comment; parameters, dialog handling and progress work as in
     * commentDynamic.
     */
    private void comment(int cid, int id, String cotent, final CommentDialog addReplayPop) {
        showProgress();
        ApiManager.commentVideo(cid, cotent, id, new OnRequestSubscribe<BaseBean<ClassVideoCommentResultBean>>() {
            @Override
            public void onSuccess(BaseBean<ClassVideoCommentResultBean> data) {
                // The response body is not used and the list is not reloaded.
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
     * Fetches a page of likes. All five fetchers follow this flow. Example: a refresh requests
     * page 1, two load-mores request pages 2 and 3; if page 3 fails, p drops back to 2, so the
     * next load-more asks for 3 again.
     */
    private void getZanData(final boolean isRefresh) {
        if (isRefresh) {
            p = 1;

        } else {
            // Incremented before the request, so p already names the page being fetched.
            p++;
        }
        ApiManager.getMsgZanList(p, rows, new OnRequestSubscribe<BaseBean<List<MsgZanListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<MsgZanListBean>> data) {

                // Any success ends the first-load state, so later failures no longer show the
                // error placeholder.
                isFristLoad = false;
                // Both placeholders are emptied first, so neither stays next to real rows or next
                // to each other.
                MsgListActivity.this.noData2.clearAll();
                MsgListActivity.this.noData.clearAll();

                // A null list is treated the same as an empty one.
                List<MsgZanListBean> list = data.getData();
                if (list != null && list.size() > 0) {

                    // A non-empty refresh is the only place load-more is switched on.
                    if (isRefresh) {
                        refreshLayout.setEnableLoadMore(true);
                        // The response list becomes the backing list, and later pages are appended
                        // to it.
                        itemZanList = list;
                        zanItemDel.cleanAfterAddAllData(itemZanList);
                    } else {
                        // A non-empty load-more page is appended to the rows.
                        itemZanList.addAll(list);
                        // The whole accumulated list is handed over each time, not just the new
                        // page.
                        zanItemDel.cleanAfterAddAllData(itemZanList);

                    }


                } else {
                    // An empty refresh clears the rows and shows the empty placeholder. An empty
                    // later page turns load-more off without rolling p back, and paging stays off
                    // until a refresh returns rows.
                    if (isRefresh) {
                        zanItemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }

                }
                // One notify covers every change made above.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // The error placeholder appears only before any success; later failures keep the
                // current rows and only show a toast.
                if (isFristLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // Undoes the increment so the failed page is asked for again next time; a failed
                // refresh leaves p at 1.
                if (!isRefresh) {
                    p--;
                }
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // Runs after success and after error alike; it dismisses the progress shown in
                // onActivityCreate or by a retry.
                dismissProgress();
            }
        });
    }

    /**
     * Same flow as getZanData for comment messages, using itemCommentList and commentItemDel.
     */
    private void getCommentData(final boolean isRefresh) {
        if (isRefresh) {
            p = 1;

        } else {
            p++;
        }
        ApiManager.getMsgCommentList(p, rows, new OnRequestSubscribe<BaseBean<List<MsgCommentListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<MsgCommentListBean>> data) {

                isFristLoad = false;
                MsgListActivity.this.noData2.clearAll();
                MsgListActivity.this.noData.clearAll();

                List<MsgCommentListBean> list = data.getData();
                if (list != null && list.size() > 0) {

                    if (isRefresh) {
                        refreshLayout.setEnableLoadMore(true);
                        itemCommentList = list;
                        commentItemDel.cleanAfterAddAllData(itemCommentList);
                    } else {
                        // Appends the new page to the list adopted at the last non-empty refresh.
                        itemCommentList.addAll(list);
                        commentItemDel.cleanAfterAddAllData(itemCommentList);

                    }


                } else {
                    if (isRefresh) {
                        commentItemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    } else {
                        // No more pages; paging stays off until a refresh returns rows.
                        refreshLayout.setEnableLoadMore(false);
                    }

                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                if (isFristLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // Rolls back the page that failed so it is requested again.
                if (!isRefresh) {
                    p--;
                }
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    /**
     * Same flow as getZanData for discount messages, using itemDiscountList and discountItemDel.
     */
    private void getDiscountData(final boolean isRefresh) {
        if (isRefresh) {
            p = 1;

        } else {
            p++;
        }
        ApiManager.getMsgDiscountList(p, rows, new OnRequestSubscribe<BaseBean<List<MsgDiscountListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<MsgDiscountListBean>> data) {

                isFristLoad = false;
                MsgListActivity.this.noData2.clearAll();
                MsgListActivity.this.noData.clearAll();

                List<MsgDiscountListBean> list = data.getData();
                if (list != null && list.size() > 0) {

                    if (isRefresh) {
                        refreshLayout.setEnableLoadMore(true);
                        itemDiscountList = list;
                        discountItemDel.cleanAfterAddAllData(itemDiscountList);
                    } else {
                        itemDiscountList.addAll(list);
                        discountItemDel.cleanAfterAddAllData(itemDiscountList);

                    }


                } else {
                    if (isRefresh) {
                        discountItemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }

                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                if (isFristLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                if (!isRefresh) {
                    p--;
                }
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    /**
     * Same flow as getZanData for transaction messages, using itemTransactionList and
     * transactionItemDel.
     */
    private void getTransactionData(final boolean isRefresh) {
        if (isRefresh) {
            p = 1;

        } else {
            p++;
        }
        ApiManager.getMsgTransactionList(p, rows, new OnRequestSubscribe<BaseBean<List<MsgTransactionListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<MsgTransactionListBean>> data) {

                isFristLoad = false;
                MsgListActivity.this.noData2.clearAll();
                MsgListActivity.this.noData.clearAll();

                List<MsgTransactionListBean> list = data.getData();
                if (list != null && list.size() > 0) {

                    if (isRefresh) {
                        refreshLayout.setEnableLoadMore(true);
                        itemTransactionList = list;
                        transactionItemDel.cleanAfterAddAllData(itemTransactionList);
                    } else {
                        itemTransactionList.addAll(list);
                        transactionItemDel.cleanAfterAddAllData(itemTransactionList);

                    }


                } else {
                    if (isRefresh) {
                        transactionItemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }

                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                if (isFristLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                if (!isRefresh) {
                    p--;
                }
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    /**
     * Same flow as getZanData for notice messages, using itemNoticeList and noticeItemDel.
     */
    private void getNoticeData(final boolean isRefresh) {
        if (isRefresh) {
            p = 1;

        } else {
            p++;
        }
        ApiManager.getMsgNoticeList(p, rows, new OnRequestSubscribe<BaseBean<List<MsgNoticeListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<MsgNoticeListBean>> data) {

                isFristLoad = false;
                MsgListActivity.this.noData2.clearAll();
                MsgListActivity.this.noData.clearAll();

                List<MsgNoticeListBean> list = data.getData();
                if (list != null && list.size() > 0) {

                    if (isRefresh) {
                        refreshLayout.setEnableLoadMore(true);
                        itemNoticeList = list;
                        noticeItemDel.cleanAfterAddAllData(itemNoticeList);
                    } else {
                        itemNoticeList.addAll(list);
                        noticeItemDel.cleanAfterAddAllData(itemNoticeList);

                    }


                } else {
                    if (isRefresh) {
                        noticeItemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    } else {
                        // An empty later page ends paging without rolling p back.
                        refreshLayout.setEnableLoadMore(false);
                    }

                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // The error placeholder appears only while no request has succeeded yet.
                if (isFristLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // Undoes the increment from the start of the method.
                if (!isRefresh) {
                    p--;
                }
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // Dismisses the progress whether the request succeeded or failed.
                dismissProgress();
            }
        });
    }


}
