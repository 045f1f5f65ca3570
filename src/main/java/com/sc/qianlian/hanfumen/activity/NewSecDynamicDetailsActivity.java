/*
 * Shows one post, picked by the int "id" intent extra, in a single RecyclerView: a post row, a
 * title row with the comment and like counts, and a paged comment list in which each comment
 * carries a nested adapter for its replies. initView wires the refresh layout and bottom-bar
 * listeners, initDel builds the row delegates and the outer adapter, and getData loads the post
 * and then calls getCommentData(true) for page one. The fields bean, commentBean and commentTitle
 * hold the screen's state. Follow, like and reply actions change them in place after a successful
 * request and then call notifyDataSetChanged; a new top-level comment reloads page one instead.
 * Every request goes through ApiManager with an OnRequestSubscribe callback whose onError shows
 * the failure through NToast.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.DynamicCommentBean;
import com.sc.qianlian.hanfumen.bean.DynamicCommentListBean;
import com.sc.qianlian.hanfumen.bean.DynamicZanBean;
import com.sc.qianlian.hanfumen.bean.NewDynamicDetailsBean;
import com.sc.qianlian.hanfumen.callback.OnImgItemClickListener;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.manager.IntentManage;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.ImageUtil;
import com.sc.qianlian.hanfumen.util.LoginUtil;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.RefreshLayoutUtil;
import com.sc.qianlian.hanfumen.util.RegularUtil;
import com.sc.qianlian.hanfumen.util.ShareUtils;
import com.sc.qianlian.hanfumen.util.StatusBarHeightUtil;
import com.sc.qianlian.hanfumen.util.WholeUtils;
import com.sc.qianlian.hanfumen.weiget.CommentDialog;
import com.sc.qianlian.hanfumen.weiget.DynamicBottomToTopPop;
import com.sc.qianlian.hanfumen.weiget.NineGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wx.goodview.GoodView;

import java.util.ArrayList;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewSecDynamicDetailsActivity extends BaseActivity {

    /**
     * The single list that holds the post row, the title row, the comment rows and the
     * empty-comments placeholder row.
     */
    @Bind(R.id.recycle)
    RecyclerView recycle;
    /**
     * Pull-to-refresh reloads page one of the comments. Load-more starts disabled and is turned on
     * once a page returns at least one comment.
     */
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Opens the same top-level comment dialog as ivComment.
     */
    @Bind(R.id.tv_replay)
    TextView tvReplay;
    /**
     * Opens a CommentDialog for a comment on the post itself, or the login screen when the user is
     * not logged in.
     */
    @Bind(R.id.iv_comment)
    ImageView ivComment;
    /**
     * A TextView, not an ImageView; its left compound drawable shows whether the current user has
     * liked the post. It gets its click listener only after getData succeeds, so before that a tap
     * does nothing.
     */
    @Bind(R.id.iv_zan)
    TextView ivZan;
    /**
     * Starts sharing of the post with the current id through ShareUtils.
     */
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.ll_tag)
    LinearLayout llTag;
    /**
     * 页号
     */
    private int p = 1;
    /**
     * 一页几条数据
     */
    private int rows = 20;
    /**
     * Outer adapter for recycle. Inside the comment row's bindView a local variable of the same
     * name holds the nested reply adapter, and that local hides this field there.
     */
    private BaseAdapter baseAdapter;
    /**
     * Holds at most the one post row; getData clears it, then refills it from the response.
     */
    private CreateHolderDelegate<NewDynamicDetailsBean.DynamicBean> itemDel;
    /**
     * Binds the two-element commentTitle list; the title row reads index 0 as the comment label
     * and index 1 as the like label.
     */
    private CreateHolderDelegate<List<String>> comentTitleDel;
    /**
     * Holds the "" placeholder row shown when page one comes back with no comments; a non-empty
     * page clears it.
     */
    private CreateHolderDelegate<String> nullCommentDel;
    /**
     * Top-level comment rows; each change rebinds the whole commentBean list rather than a single
     * item.
     */
    private CreateHolderDelegate<DynamicCommentListBean.CommentBean> comentItemDel;
    /**
     * Comments collected across all loaded pages. It stays null until a refresh returns a
     * non-empty page, and zanComment, comment and load-more all read it.
     */
    private DynamicCommentListBean commentBean;
    /**
     * Two labels in fixed order, the comment count at 0 and the like count at 1. Several methods
     * overwrite these indexes with set, so the list must keep exactly two entries.
     */
    private List<String> commentTitle;

    /**
     * Only inflates the layout; the views used in initView all come from this layout.
     */
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The layout must contain every @Bind id above, and the title and back controls used by
        // setTitle and setBack.
        setContentView(R.layout.activity_new_sec_dynamic_details_layout);
    }

    /**
     * Post id from the "id" extra, or -1 when the extra is missing. It is sent with the detail,
     * comment list, comment post, share and like-list requests.
     */
    int id;

    /**
     * Order matters here: commentTitle is seeded before the delegates exist, and initDel must run
     * before getData, because getData's callback uses itemDel, comentTitleDel and baseAdapter.
     */
    @Override
    protected void initView() {
        commentTitle = new ArrayList<>();
        // Placeholder labels with zero counts; getData replaces both once the post loads.
        commentTitle.add("评论0");
        commentTitle.add("点赞0");
        id = getIntent().getIntExtra("id", -1);
        setTitle("动态详情");
        setBack();
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Kept off until getCommentData sees a page with comments, so the user can't page through
        // an empty list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh reloads only the comments, not the post or its counts. finishRefresh
                // runs right away instead of waiting for the request to finish.
                getCommentData(true);
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Asks for the next page; getCommentData raises p before the request and lowers it
                // again if the request fails.
                getCommentData(false);
                refreshlayout.finishLoadMore();
            }
        });
        ivComment.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Commenting needs a logged-in user; otherwise LoginActivity opens and no dialog
                // is shown.
                if (!LoginUtil.isLogin()) {
                    startActivity(new Intent(NewSecDynamicDetailsActivity.this, LoginActivity.class));
                } else {
                    CommentDialog dialog = new CommentDialog();
                    dialog.setListener(new OnImgItemClickListener() {
                        @Override
                        public void onItemClick(String item) {
                            // A cid of -1 tells comment() this is a top-level comment on the post;
                            // the type argument is not read on that branch.
                            comment(-1, item, dialog, -1);
                        }
                    });
                    // Text typed in the dialog comes back through onItemClick; the dialog stays
                    // open until comment() gets a success.
                    dialog.show(getSupportFragmentManager(), "tag");
                }
            }
        });
        // Same behaviour as ivComment: login check, then a top-level comment dialog.
        tvReplay.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                if (!LoginUtil.isLogin()) {
                    startActivity(new Intent(NewSecDynamicDetailsActivity.this, LoginActivity.class));
                } else {
                    CommentDialog dialog = new CommentDialog();
                    dialog.setListener(new OnImgItemClickListener() {
                        @Override
                        public void onItemClick(String item) {
                            comment(-1, item, dialog, -1);
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "tag");
                }
            }
        });
        ivShare.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Shares the current post by its id, using refreshLayout as the view argument; the
                // remaining arguments go to ShareUtils as written.
                ShareUtils.getShareContent(refreshLayout, NewSecDynamicDetailsActivity.this, null, id, 1220, null);
            }
        });
        // Delegates and the adapter have to exist before getData's callback fills them.
        initDel();
        getData();
    }


    /**
     * Builds the row delegates for the outer list: post, title, empty placeholder and top-level
     * comment. The comment delegate builds a fresh nested adapter for replies on every bind. It
     * ends by creating the outer adapter, which injects these fields, so the assignments must come
     * first.
     */
    private void initDel() {
        //获取动态详情
        itemDel = new CreateHolderDelegate<NewDynamicDetailsBean.DynamicBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_new_dynamic_details;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View item) {
                return new BaseViewHolder<NewDynamicDetailsBean.DynamicBean>(item) {
                    @Override
                    protected void bindView(NewDynamicDetailsBean.DynamicBean item) {
                        // The more button is hidden on this screen; the popup it would open is set
                        // up further down in this bind.
                        ImageView ivMore = itemView.findViewById(R.id.iv_more);
                        ivMore.setVisibility(View.GONE);
                        CircleImageView civHead = itemView.findViewById(R.id.civ_icon);
                        // The avatar loads only when facephoto is non-empty; otherwise the view
                        // keeps whatever image it already shows.
                        if (!TextUtils.isEmpty(item.getFacephoto()))
                            ImageUtil.glideDefaultCircle(NewSecDynamicDetailsActivity.this, item.getFacephoto(), R.mipmap.icon_default_head, R.mipmap.icon_default_head, civHead);
                        TextView tvName = itemView.findViewById(R.id.tv_name);
                        // The nickname is shown through RegularUtil.getNickname with a second
                        // argument of 0; the comment rows format names the same way.
                        tvName.setText(RegularUtil.getNickname(item.getNickname(), 0));
                        tvName.getPaint().setFakeBoldText(true);
                        TextView tvTime = itemView.findViewById(R.id.tv_time);
                        // Fills the time text and the tv_care view from the follow flag and the
                        // follow and create times.
                        StatusBarHeightUtil.setDynamicTimeAndFollow(tvTime, item.getIs_follow_tutor(), item.getFollow_time(), item.getCreate_time(), (TextView) itemView.findViewById(R.id.tv_care));
                        //文字
                        TextView tvContent = itemView.findViewById(R.id.tv_content);
                        if (!TextUtils.isEmpty(item.getContent())) {
                            tvContent.setVisibility(View.VISIBLE);
                            tvContent.setText(item.getContent());
                            // The tag is appended in # marks after the text, so content "hi" with
                            // tag "x" shows "hi#x#". When content is empty the text view is hidden
                            // and the tag never appears.
                            if (item.getTag() != null && !item.getTag().equals("")) {
                                tvContent.append("#" + item.getTag() + "#");
                            }
                        } else {
                            tvContent.setVisibility(View.GONE);
                        }
                        // Skips the location mark when town is empty or is the literal string
                        // "null".
                        if (!TextUtils.isEmpty(item.getTown()) && !item.getTown().equals("null")) { //市内 市外
                            WholeUtils.setTextMarks(NewSecDynamicDetailsActivity.this, tvContent, R.mipmap.icon_dynamic_location, item.getTown());
                        }
                        NineGridView gridView = itemView.findViewById(R.id.nine_grid_view);
                        // The image grid is hidden when img, its resource list, or that list's
                        // size is null or zero; otherwise it receives the URL list.
                        if (item.getImg() == null || item.getImg().getResource() == null || item.getImg().getResource().size() == 0) {
                            gridView.setVisibility(View.GONE);
                        } else {
                            gridView.setVisibility(View.VISIBLE);
                            gridView.setUrlList(item.getImg().getResource());
                        }
                        LinearLayout llFrom = itemView.findViewById(R.id.ll_from);
                        // Builds the extra form area in llFrom from the post's form data and
                        // cat_id.
                        WholeUtils.formCreate(NewSecDynamicDetailsActivity.this, llFrom, item.getForm(), item.getCat_id());
                        itemView.setVisibility(View.VISIBLE);
                        civHead.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Opens the author's home page, passing -1 as the last argument.
                                IntentManage.startNewMineHomePageActivity(NewSecDynamicDetailsActivity.this, item.getUserid(), -1);
                            }
                        });
                        ivMore.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Popup actions for the post; the share callback is empty.
                                DynamicBottomToTopPop pop = new DynamicBottomToTopPop(NewSecDynamicDetailsActivity.this);
                                pop.setListener(new DynamicBottomToTopPop.DynamicBottomCall() {
                                    @Override
                                    public void share() {

                                    }

                                    @Override
                                    public void jubao() {
                                        // Opens JuBaoActivity with the post id under "id".
                                        Intent intent = new Intent(NewSecDynamicDetailsActivity.this, JuBaoActivity.class);
                                        intent.putExtra("id", item.getId());
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void jieZhi() {
                                        // Tourist sessions go to login instead of changing the
                                        // follow state.
                                        if (LoginUtil.isTourist()) {
                                            startActivity(new Intent(NewSecDynamicDetailsActivity.this, LoginActivity.class));
                                            return;
                                        }
                                        // Toggles follow: if is_follow_tutor is 0, care is sent
                                        // with type 1, otherwise with type 0. care then stores
                                        // that type as the new flag.
                                        if (item.getIs_follow_tutor() == 0) {
                                            care(item, 1, pop);
                                        } else {
                                            care(item, 0, pop);
                                        }
                                    }

                                    @Override
                                    public void del() {
                                        // Tourist sessions go to login before delete is allowed.
                                        if (LoginUtil.isTourist()) {
                                            startActivity(new Intent(NewSecDynamicDetailsActivity.this, LoginActivity.class));
                                            return;
                                        }
                                        delDynamic(item.getId());
                                    }
                                }, StatusBarHeightUtil.isMe(item.getS_type(), item.getUserid()) ? 1 : 0, item.getIs_follow_tutor());
                                pop.showPopupWindow();
                            }
                        });
                    }
                };
            }
        };
        //评论标题
        comentTitleDel = new CreateHolderDelegate<List<String>>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_video_comment_title;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View item) {
                return new BaseViewHolder<List<String>>(item) {
                    @Override
                    protected void bindView(List<String> item) {
                        TextView tv_comment_num = itemView.findViewById(R.id.tv_comment_num);
                        TextView tv_zan_num = itemView.findViewById(R.id.tv_zan_num);
                        tv_comment_num.setText(item.get(0));
                        tv_zan_num.setText(item.get(1));
                        // Tapping the like count opens DynamicZanListActivity for this post, with
                        // the id under "dynamic_id".
                        tv_zan_num.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(NewSecDynamicDetailsActivity.this, DynamicZanListActivity.class);
                                intent.putExtra("dynamic_id", id);
                                startActivity(intent);
                            }
                        });
                    }
                };
            }
        };
        // Placeholder row for the empty-comments case; its layout is static, so bindView has
        // nothing to set.
        nullCommentDel = new CreateHolderDelegate<String>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_null_class_video_comment;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View item) {
                return new BaseViewHolder<String>(item) {
                    @Override
                    protected void bindView(String item) {

                    }
                };
            }
        };
        //一级评论
        comentItemDel = new CreateHolderDelegate<DynamicCommentListBean.CommentBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_new_class_video_comment;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View item) {
                return new BaseViewHolder<DynamicCommentListBean.CommentBean>(item) {
                    @Override
                    protected void bindView(DynamicCommentListBean.CommentBean item) {
                        CircleImageView headIcon = itemView.findViewById(R.id.civ_user_icon);
                        // Unlike the post header, the avatar loads even when facephoto is empty,
                        // with the default head image as placeholder and error image.
                        ImageUtil.glideDefaultCircle(NewSecDynamicDetailsActivity.this, item.getFacephoto(), R.mipmap.icon_default_head, R.mipmap.icon_default_head, headIcon);

                        TextView tv_content = itemView.findViewById(R.id.tv_content);
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        // Text is reply_reply, then "：", then the nickname coloured black_3, then
                        // a space and the content. For reply_reply "A", nickname "B" and content
                        // "hi" the row shows "A：B hi"; with empty content it is just "A：B".
                        builder.append(item.getReply_reply() + "：");
                        SpannableString sp = new SpannableString(RegularUtil.getNickname(item.getNickname(), 0));
                        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_3)), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(sp);
                        if (!TextUtils.isEmpty(item.getContent()))
                            builder.append(" ").append(item.getContent());
                        tv_content.setText(builder);
                        ((TextView) itemView.findViewById(R.id.tv_time)).setText(item.getCreate_time());
                        TextView tv_comment = itemView.findViewById(R.id.tv_comment);
                        TextView tv_zan = itemView.findViewById(R.id.tv_zan);
                        // A zero count shows the word label instead of "0"; any other value shows
                        // the number itself.
                        if (item.getEvaluate_num() == 0) {
                            tv_comment.setText("评论");
                        } else {
                            tv_comment.setText(item.getEvaluate_num() + "");
                        }
                        if (item.getFabulous() == 0) {
                            tv_zan.setText("点赞");
                        } else {
                            tv_zan.setText(item.getFabulous() + "");
                        }
                        // The icon follows if_fabulous. setBounds is needed because
                        // setCompoundDrawables draws with the bounds as they are, and a fresh
                        // drawable has empty bounds.
                        if (item.getIf_fabulous() == 0) {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_video_un_zan);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_zan.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_video_zan);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_zan.setCompoundDrawables(drawable, null, null, null);
                        }
                        tv_comment.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (!LoginUtil.isLogin()) {
                                    startActivity(new Intent(NewSecDynamicDetailsActivity.this, LoginActivity.class));
                                } else {
                                    CommentDialog dialog = new CommentDialog();
                                    dialog.setListener(new OnImgItemClickListener() {
                                        @Override
                                        public void onItemClick(String url) {
                                            // Type 1 marks a reply to this top-level comment;
                                            // comment() finds the target by matching this
                                            // comment's cid.
                                            comment(item.getCid(), url, dialog, 1);
                                        }
                                    });
                                    dialog.show(getSupportFragmentManager(), "1");
                                }
                            }
                        });
                        tv_zan.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (!LoginUtil.isLogin()) {
                                    startActivity(new Intent(NewSecDynamicDetailsActivity.this, LoginActivity.class));
                                } else {
                                    // if_fabulous 0 sends type 1, anything else sends type 0.
                                    // zanComment then stores that type as the new if_fabulous, so
                                    // the next tap sends the opposite value.
                                    if (item.getIf_fabulous() == 0) { //为零表示可点赞
                                        zanComment(item.getCid(), 1, tv_zan);
                                    } else {
                                        zanComment(item.getCid(), 0, tv_zan);
                                    }
                                }
                            }
                        });
                        RecyclerView recycleTwoComment = itemView.findViewById(R.id.recycler_view);

                        // A new adapter is created on every bind, so recycled rows never share
                        // reply state. This local hides the outer baseAdapter field for the rest
                        // of this bind.
                        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
                        // The comment's single two_level reply, when present, is handed to the
                        // nested adapter as preloaded data.
                        if (item.getTwo_level() != null) {
                            baseAdapter.addPreloadList(item.getTwo_level());
                        }
                        // Delegate for a reply line inside a comment.
                        CreateHolderDelegate<DynamicCommentListBean.TwoLevelBean> createHolderDelegate = new CreateHolderDelegate<DynamicCommentListBean.TwoLevelBean>() {
                            @Override
                            protected int getLayoutRes() {
                                return R.layout.del_new_sec_dynamic_comment_sub;
                            }

                            @Override
                            protected BaseViewHolder onCreateHolder(View item) {
                                return new BaseViewHolder<DynamicCommentListBean.TwoLevelBean>(item) {
                                    @Override
                                    protected void bindView(DynamicCommentListBean.TwoLevelBean item) {
                                        TextView tvComment = itemView.findViewById(R.id.tv_content);
                                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvComment.getLayoutParams();
                                        // The first reply line gets the value_35 left margin and
                                        // later ones get value_31; the params are set every time
                                        // because recycled views keep the last margin.
                                        if (getPosition(item) == 0) {
                                            params.leftMargin = NewSecDynamicDetailsActivity.this.getResources().getDimensionPixelSize(R.dimen.value_35);
                                        } else {
                                            params.leftMargin = NewSecDynamicDetailsActivity.this.getResources().getDimensionPixelSize(R.dimen.value_31);
                                        }
                                        tvComment.setLayoutParams(params);
                                        // With a nickname the text is nickname, "：",
                                        // reply_nickname, then content, with no space before the
                                        // content; each name goes through
                                        // WholeUtils.setFocusClick. Without a nickname only the
                                        // content shows.
                                        if (item.getNickname() != null) {
                                            SpannableStringBuilder builder = new SpannableStringBuilder();
                                            SpannableString sp = new SpannableString(RegularUtil.getNickname(item.getNickname(), 0));
                                            WholeUtils.setFocusClick(sp);
                                            builder.append(sp);
                                            builder.append("：");
                                            SpannableString sp2 = new SpannableString(RegularUtil.getNickname(item.getReply_nickname(), 0));
                                            WholeUtils.setFocusClick(sp2);
                                            builder.append(sp2);
                                            builder.append(item.getContent());
                                            tvComment.setText(builder);
                                        } else {
                                            tvComment.setText(item.getContent());
                                        }
                                        itemView.setOnClickListener(new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View v) {
                                                if (!LoginUtil.isLogin()) {
                                                    startActivity(new Intent(NewSecDynamicDetailsActivity.this, LoginActivity.class));
                                                } else {
                                                    CommentDialog dialog = new CommentDialog();
                                                    dialog.setListener(new OnImgItemClickListener() {
                                                        @Override
                                                        public void onItemClick(String url) {
                                                            // Type 2 marks a reply to a reply; comment() matches
                                                            // this cid against each comment's two_level cid
                                                            // instead of the comment's own cid.
                                                            comment(item.getCid(), url, dialog, 2);
                                                        }
                                                    });
                                                    dialog.show(getSupportFragmentManager(), "1");
                                                }
                                            }
                                        });
                                    }
                                };
                            }
                        };
                        baseAdapter.injectHolderDelegate(createHolderDelegate);
                        // Delegate for an OverTwoBean line: its message in green text, which opens
                        // DynamicMoreCommentListActivity with the comment id under "cid" and the
                        // post id under "video_id".
                        baseAdapter.injectHolderDelegate(new CreateHolderDelegate<DynamicCommentListBean.OverTwoBean>() {
                            @Override
                            protected int getLayoutRes() {
                                return R.layout.del_class_video_comment_sub_sub;
                            }

                            @Override
                            protected BaseViewHolder onCreateHolder(View item) {
                                return new BaseViewHolder<DynamicCommentListBean.OverTwoBean>(item) {
                                    @Override
                                    protected void bindView(DynamicCommentListBean.OverTwoBean item) {
                                        TextView tv = itemView.findViewById(R.id.tv_content);
                                        tv.setText(item.message);
                                        tv.setTextColor(NewSecDynamicDetailsActivity.this.getResources().getColor(R.color.green));
                                        tv.setOnClickListener(new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View v) {
                                                startActivity(new Intent(NewSecDynamicDetailsActivity.this, DynamicMoreCommentListActivity.class).putExtra("cid", item.getC_id()).putExtra("video_id", item.getDynamic_id()));
                                            }
                                        });
                                    }
                                };
                            }
                        });
                        // The layout manager is attached through the adapter before setAdapter, as
                        // createAdapter does for the outer list.
                        baseAdapter.setLayoutManager(recycleTwoComment);
                        recycleTwoComment.setAdapter(baseAdapter);
                    }
                };
            }
        };
        // Must follow all the delegate assignments above, since createAdapter injects these
        // fields.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }


    /**
     * Registers the post, title, comment and placeholder delegates with a new adapter and gives
     * recycle its layout manager.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(comentTitleDel);
        baseAdapter.injectHolderDelegate(comentItemDel);
        baseAdapter.injectHolderDelegate(nullCommentDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * Latest post detail from getData. It stays null until the first success, and the like, follow
     * and comment callbacks dereference it.
     */
    private NewDynamicDetailsBean bean;

    /**
     * Loads the post, sets the bottom like icon and its listener, updates the title labels, and
     * then requests comment page one.
     */
    private void getData() {
        ApiManager.getDynamicDetails2(id, new OnRequestSubscribe<BaseBean<NewDynamicDetailsBean>>() {
            @Override
            public void onSuccess(BaseBean<NewDynamicDetailsBean> data) {
                // The post row is cleared first, so a success with a null payload leaves no stale
                // post on screen.
                NewSecDynamicDetailsActivity.this.itemDel.clearAll();
                NewDynamicDetailsBean dynamicDetailsBean = data.getData();
                if (dynamicDetailsBean != null) {
                    bean = dynamicDetailsBean;
                    itemDel.cleanAfterAddData(bean.getDynamic());
                    baseAdapter.notifyDataSetChanged();
                    // current_user_fabulous 1 means the current user has liked the post and
                    // selects the filled icon; any other value selects the empty one.
                    if (bean.getDynamic().getCurrent_user_fabulous() == 1) { //已点赞
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_video_zan);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        ivZan.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_video_un_zan);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        ivZan.setCompoundDrawables(drawable, null, null, null);
                    }
                    // The listener reads bean at tap time rather than at attach time, so after
                    // zanDynamic flips current_user_fabulous the next tap sends the opposite type.
                    ivZan.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            if (!LoginUtil.isLogin()) {
                                startActivity(new Intent(NewSecDynamicDetailsActivity.this, LoginActivity.class));
                            } else {
                                if (bean.getDynamic().getCurrent_user_fabulous() == 1) { //取消点赞
                                    zanDynamic(ivZan, 0, true);
                                } else {
                                    zanDynamic(ivZan, 1, true);
                                }
                            }
                        }
                    });
                    // The labels are rebuilt from the server counts, e.g. evaluate_num 3 and
                    // fabulous_num 5 give "评论3" and "点赞5". No notify happens here; the comment
                    // callback that follows does it.
                    commentTitle.set(0, "评论" + dynamicDetailsBean.getDynamic().getEvaluate_num());
                    commentTitle.set(1, "点赞" + dynamicDetailsBean.getDynamic().getFabulous_num());
                    comentTitleDel.cleanAfterAddData(commentTitle);
                }
                // Runs on every success, even with a null payload, but not when the detail request
                // fails.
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
     * Loads a page of top-level comments, rows per page. Refresh resets p to 1 and replaces
     * commentBean; load-more raises p and appends to commentBean's list.
     */
    private void getCommentData(final boolean isRefresh) {
        if (isRefresh) {
            p = 1;
        } else {
            // p is raised before the request and lowered again in onError, so a failed load-more
            // retries the same page.
            p++;
        }
        ApiManager.getDynamicComment(id, p, rows, new OnRequestSubscribe<BaseBean<DynamicCommentListBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicCommentListBean> data) {
                // Any non-empty page turns load-more on and removes the placeholder row.
                if (data != null && data.getData() != null && data.getData().getComment() != null && data.getData().getComment().size() > 0) {
                    refreshLayout.setEnableLoadMore(true);
                    nullCommentDel.clearAll();
                    if (isRefresh) {
                        // Refresh swaps in the new response object. Load-more appends to the
                        // existing list and rebinds all of it, so with 20 rows per page a first
                        // page of 20 and a second page of 7 show 27 comment rows.
                        commentBean = data.getData();
                        comentItemDel.cleanAfterAddAllData(commentBean.getComment());
                    } else {
                        // Needs a commentBean set by an earlier non-empty refresh; load-more is
                        // only enabled after such a page.
                        commentBean.getComment().addAll(data.getData().getComment());
                        comentItemDel.cleanAfterAddAllData(commentBean.getComment());
                    }
                } else {
                    // An empty page on refresh clears the comments and shows the placeholder. An
                    // empty page on load-more turns load-more off, and p keeps the raised value.
                    if (isRefresh) {
                        comentItemDel.clearAll();
                        nullCommentDel.cleanAfterAddData("");
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
                // Runs on every success path, so placeholder and list changes both reach the
                // screen.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                if (!isRefresh) {
                    // Refresh failures leave p at 1; only a load-more failure undoes the
                    // increment.
                    p--;
                }
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // Closes the progress dialog that comment() opens, since comment() calls this
                // method after a new top-level comment.
                dismissProgress();
            }
        });
    }

    /**
     * The parameter id hides the field and is the post to delete. On success the screen closes; on
     * failure it stays open with a toast.
     */
    final void delDynamic(int id) {
        showProgress();
        ApiManager.delDynamic(id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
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
     * Sends the follow change for the author's userid and s_type. On success it sets
     * is_follow_tutor to type on both the bound item and bean's post, redraws, and shows the
     * server message. The popup is dismissed whether the request succeeds or fails.
     */
    final void care(final NewDynamicDetailsBean.DynamicBean bean, final int type, final DynamicBottomToTopPop pop) {
        ApiManager.careFans(bean.getUserid(), bean.getS_type(), type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (pop != null) {
                    pop.dismiss();
                }
                bean.setIs_follow_tutor(type);
                baseAdapter.notifyDataSetChanged();
                NewSecDynamicDetailsActivity.this.bean.getDynamic().setIs_follow_tutor(type);
                NToast.show(data.getMessage());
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
     * 对当前动态点赞处理
     */
    final void zanDynamic(final TextView imageView, final int type, final boolean isBig) {
        // Type 1 likes and 0 unlikes. On success it shows a +1 or -1 floating label over the view,
        // stores the new current_user_fabulous, redraws the bottom icon when isBig is set, and
        // takes fabulous_num from the response rather than counting locally, so a returned count
        // of 6 sets index 1 of commentTitle to "点赞6".
        ApiManager.zanDynamicBean(type, bean.getDynamic().getId(), new OnRequestSubscribe<BaseBean<DynamicZanBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicZanBean> data) {
                if (type == 1) {
                    GoodView goodView = new GoodView(NewSecDynamicDetailsActivity.this);
                    goodView.setTextInfo("+1", getResources().getColor(R.color.green), 20);
                    goodView.show(imageView);
                    bean.getDynamic().setCurrent_user_fabulous(1);
                } else {
                    GoodView goodView = new GoodView(NewSecDynamicDetailsActivity.this);
                    goodView.setTextInfo("-1", getResources().getColor(R.color.gray_text), 20);
                    goodView.show(imageView);
                    bean.getDynamic().setCurrent_user_fabulous(0);
                }
                if (isBig) {
                    if (bean.getDynamic().getCurrent_user_fabulous() == 1) { //已点赞
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_video_zan);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        ivZan.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_video_un_zan);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        ivZan.setCompoundDrawables(drawable, null, null, null);
                    }
                }
                bean.getDynamic().setFabulous_num(data.getData().getFabulous_num());
                commentTitle.set(1, "点赞" + bean.getDynamic().getFabulous_num());
                // The title row reads the same commentTitle list that was just changed, so
                // notifying the adapter is enough here without passing it to comentTitleDel again.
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

    /**
     * 对评论内容点赞
     */
    final void zanComment(int cid, int type, final View view) {
        // Likes (type 1) or unlikes (type 0) a comment. On success the count changes locally: each
        // comment whose cid matches gets if_fabulous set to type and fabulous moved by one, so 4
        // becomes 5 on a like. Only top-level comments in commentBean are searched.
        ApiManager.zanDynamicComment(cid, type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                GoodView goodView = new GoodView(NewSecDynamicDetailsActivity.this);
                if (type == 1) {
                    goodView.setTextInfo("+1", getResources().getColor(R.color.green), 20);
                    goodView.show(view);
                } else {
                    goodView.setTextInfo("-1", getResources().getColor(R.color.gray_text), 20);
                    goodView.show(view);
                }
                for (DynamicCommentListBean.CommentBean c : commentBean.getComment()) {
                    if (c.getCid() == cid) {
                        c.setIf_fabulous(type);
                        c.setFabulous(c.getFabulous() + (type == 1 ? 1 : -1));
                    }
                }
                // The whole list is rebound so the changed comment redraws with its new icon and
                // count.
                comentItemDel.cleanAfterAddAllData(commentBean.getComment());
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

    /**
     * 评论内容
     */
    final void comment(final int cid, String cotent, final CommentDialog addReplayPop, final int type) {
        // The progress dialog opened here is closed in onFinished, whatever the result.
        showProgress();
        ApiManager.commentDynamicBean(cid, cotent, id, new OnRequestSubscribe<BaseBean<DynamicCommentBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicCommentBean> data) {
                // The dialog closes only on success, so after an error the typed text stays in it.
                addReplayPop.dismiss();
                // cid -1 is a top-level comment: the count rises by one locally, the title is
                // rebound, and page one reloads so the new comment appears.
                if (cid == -1) { //一级评论
                    bean.getDynamic().setEvaluate_num(bean.getDynamic().getEvaluate_num() + 1);
                    commentTitle.set(0, "评论" + bean.getDynamic().getEvaluate_num());
                    comentTitleDel.cleanAfterAddData(commentTitle);
                    getCommentData(true);
                } else { //二级评论
                    // Type 2 finds every comment whose two_level reply has this cid. It replaces
                    // that reply with one built from the response, then raises reply_num and the
                    // post's evaluate_num by one for each match.
                    if (type == 2) {
                        for (int i = 0; i < commentBean.getComment().size(); i++) {
                            if (commentBean.getComment().get(i).getTwo_level() != null
                                    && cid == commentBean.getComment().get(i).getTwo_level().getCid()) {
                                DynamicCommentListBean.TwoLevelBean twoLevelBean = new DynamicCommentListBean.TwoLevelBean();
                                twoLevelBean.setCid(data.getData().getCid());
                                twoLevelBean.setContent(data.getData().getContent());
                                twoLevelBean.setNickname(data.getData().getNickname());
                                twoLevelBean.setUser_id(data.getData().getUser_id());
                                twoLevelBean.setReply_id(data.getData().getReply_id());
                                commentBean.getComment().get(i).setTwo_level(twoLevelBean);
                                commentBean.getComment().get(i).setReply_num(commentBean.getComment().get(i).getReply_num() + 1);
                                bean.getDynamic().setEvaluate_num(bean.getDynamic().getEvaluate_num() + 1);
                                commentTitle.set(0, "评论" + bean.getDynamic().getEvaluate_num());
                            }
                        }
                    } else {
                        // Type 1 matches the top-level comment's own cid and updates it the same
                        // way.
                        for (int i = 0; i < commentBean.getComment().size(); i++) {
                            if (cid == commentBean.getComment().get(i).getCid()) {
                                DynamicCommentListBean.TwoLevelBean twoLevelBean = new DynamicCommentListBean.TwoLevelBean();
                                twoLevelBean.setCid(data.getData().getCid());
                                twoLevelBean.setContent(data.getData().getContent());
                                twoLevelBean.setNickname(data.getData().getNickname());
                                twoLevelBean.setUser_id(data.getData().getUser_id());
                                twoLevelBean.setReply_id(data.getData().getReply_id());
                                commentBean.getComment().get(i).setTwo_level(twoLevelBean);
                                commentBean.getComment().get(i).setReply_num(commentBean.getComment().get(i).getReply_num() + 1);
                                bean.getDynamic().setEvaluate_num(bean.getDynamic().getEvaluate_num() + 1);
                                commentTitle.set(0, "评论" + bean.getDynamic().getEvaluate_num());
                            }
                        }
                    }
                    // Rebinds the title and the comment list and redraws, without reloading from
                    // the server.
                    comentTitleDel.cleanAfterAddData(commentTitle);
                    comentItemDel.cleanAfterAddAllData(commentBean.getComment());
                    baseAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Exception ex) {
                // Shows the raw exception message instead of using NToast.parsingException as the
                // other requests do.
                NToast.show(ex.getMessage());
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

}
