/*
 * Shows a pull-to-refresh, paged list of posts fetched through ApiManager.getDynamicList2, or a
 * single placeholder row with a login button while LoginUtil reports no login. initView wires the
 * refresh layout, initDel builds a placeholder delegate and a post delegate, and one adapter holds
 * both. getData fills the shared field bean, which delDynamic and care also edit before the whole
 * list is redrawn. Each post row calls zanDynamic, care, commentDynamic or delDynamic, and each of
 * these updates the row's bean on success and then calls notifyDataSetChanged. EventBus events,
 * subscribed in initLayoutRes and dropped in onDestroyView, either reload page 1 or reset the list
 * to the logged-out state.
 */
package com.sc.qianlian.hanfumen.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.content.ClipboardManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaeger.ninegridimageview.GridImageView;
import com.jaeger.ninegridimageview.ItemImageClickListener;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.previewlibrary.GPreviewBuilder;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.activity.CircleHomepageActivity;
import com.sc.qianlian.hanfumen.activity.ClassDetailsActivity;
import com.sc.qianlian.hanfumen.activity.GoodsDetailsActivity;
import com.sc.qianlian.hanfumen.activity.LoginActivity;
import com.sc.qianlian.hanfumen.activity.NewMineHomePageActivity;
import com.sc.qianlian.hanfumen.activity.NewSecDynamicDetailsActivity;
import com.sc.qianlian.hanfumen.activity.ShopDetailsActivity;
import com.sc.qianlian.hanfumen.activity.VideoDetailsActivity;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.base.LazyLoadFragment;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.DynamicCommentBean;
import com.sc.qianlian.hanfumen.bean.DynamicListBean;
import com.sc.qianlian.hanfumen.bean.DynamicZanBean;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.bean.LocalNullDataBean;
import com.sc.qianlian.hanfumen.bean.PhotourlBean;
import com.sc.qianlian.hanfumen.callback.OnImgItemClickListener;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.LoginUtil;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.NoFastClickUtils;
import com.sc.qianlian.hanfumen.util.RefreshLayoutUtil;
import com.sc.qianlian.hanfumen.util.SPUtil;
import com.sc.qianlian.hanfumen.util.ScreenUtil;
import com.sc.qianlian.hanfumen.util.StatusBarUtil;
import com.sc.qianlian.hanfumen.weiget.CommentDialog;
import com.sc.qianlian.hanfumen.weiget.DynamicBottomToTopPop;
import com.sc.qianlian.hanfumen.weiget.dialog.LoadDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wx.goodview.GoodView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import cn.jzvd.JzvdStd;

/**
 * Row state lives in the beans inside the field bean, so every action edits the bean and then
 * redraws the list instead of touching row views directly.
 */
public class CareFragment extends LazyLoadFragment {


    /**
     * Used only as the anchor passed to DynamicBottomToTopPop.setShowWithView.
     */
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Placeholder delegate; every use goes through cleanAfterAddData or clearAll, so it carries
     * either one LocalNullDataBean or nothing.
     */
    private CreateHolderDelegate<LocalNullDataBean> noData2;
    private BaseAdapter baseAdapter;
    /**
     * Never reassigned in this class, so every request sends -1 as the first argument of
     * getDynamicList2.
     */
    private int cityid = -1;
    private CreateHolderDelegate<DynamicListBean.ListBean> itemDel;
    /**
     * Current page, starting at 1. A refresh resets it to 1 and a load-more increments it before
     * the request. A failed load-more decrements it again, so a retry asks for the same page.
     */
    private int p = 1;
    /**
     * Page size sent with every list request.
     */
    private int rows = 20;
    /**
     * Fixed at 1 and sent as the second argument of getDynamicList2. The local type in bindView
     * and the type parameters of care and zanDynamic hide this field inside their bodies.
     */
    private int type = 1;
    /**
     * Accumulated list response. It is replaced on a refresh and extended on a load-more, and
     * delDynamic and care edit its list in place. It is assigned only when a response carries a
     * non-empty list, so it is null before the first such response.
     */
    private DynamicListBean bean;
    /**
     * Set true in initView and false on the first successful response. While it is true, a failed
     * request still calls notifyDataSetChanged, so the initial rows get drawn.
     */
    private boolean isFristLoad;

    /**
     * Empty: the first fetch is started from initView instead.
     */
    @Override
    protected void loadData() {
    }

    /**
     * The EventBus registration made here is paired with the unregister in onDestroyView. The
     * returned layout is the one whose show_view, recycle and refresh_layout ids the ViewBinder
     * looks up.
     */
    @Override
    protected int initLayoutRes() {
        //注册eventBus
        EventBusUtil.register(this);
        return R.layout.activity_general;
    }

    @Override
    protected void initData() {
    }

    /**
     * Runs after the views are bound, because it uses refreshLayout and recycle directly. The
     * delegates must exist before the first getData or placeholder call, which is why initDel
     * comes before either.
     */
    @Override
    protected void initView() {
        isFristLoad = true;
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more stays off until getData receives a non-empty page, so a logged-out or empty
        // list cannot page.
        refreshLayout.setEnableLoadMore(false);
        //设置下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // When logged out, a pull only ends the animation, so the login placeholder stays
                // as it is.
                if (LoginUtil.isLogin()) {
                    getData(true);
                }
                // finishRefresh is called at once rather than when the request ends, so the
                // spinner closes before any data arrives.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // There is no login check here, because load-more is only enabled after a
                // successful non-empty page. finishLoadMore is likewise called without waiting for
                // the response.
                getData(false);
                refreshLayout.finishLoadMore();

            }
        });
        initDel();
        if (LoginUtil.isLogin()) {
            getData(true);
        } else {
            // The icon_load_erro resource is what the placeholder holder checks to show its login
            // button.
            noData2.cleanAfterAddData(new LocalNullDataBean(R.mipmap.icon_load_erro, "登陆后才能查看所关注的动态"));
        }
    }

    /**
     * Builds both row delegates and then the adapter. Both delegates must be assigned before
     * createAdapter injects them into it.
     */
    private void initDel() {
        noData2 = new CreateHolderDelegate<LocalNullDataBean>() {
            @Override
            protected int onSpanSize() {
                // Placeholder rows report a span size of 2, the same as post rows.
                return 2;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.null_nodata;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<LocalNullDataBean>(itemView) {
                    @Override
                    protected void bindView(LocalNullDataBean bean) {
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        TextView tv_content = itemView.findViewById(R.id.tv_content);
                        TextView tv_btn = itemView.findViewById(R.id.tv_btn);
                        // A resource of -1 means no image. The empty-list placeholder built in
                        // getData passes -1, so its icon is hidden.
                        if (bean.getRes() != -1) {
                            iv_img.setBackgroundResource(bean.getRes());
                        } else {
                            iv_img.setVisibility(View.GONE);
                        }
                        // The empty-string prefix turns the value into text, so a null content
                        // shows as the word null rather than throwing.
                        tv_content.setText("" + bean.getContent());
                        // The login button appears only for the icon_load_erro resource, which
                        // initView and receiveEvent use for the logged-out state. Any other
                        // placeholder hides the button, because the holder may be reused.
                        if (bean.getRes() == R.mipmap.icon_load_erro) {
                            tv_btn.setVisibility(View.VISIBLE);
                            tv_btn.setText("去登陆");
                            tv_btn.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    startActivity(new Intent(getContext(), LoginActivity.class));
                                }
                            });
                        } else {
                            tv_btn.setVisibility(View.GONE);
                        }
                    }
                };
            }

        };
        // Post row delegate. Each holder keeps its own picture list and pending single-image load
        // between binds.
        itemDel = new CreateHolderDelegate<DynamicListBean.ListBean>() {
            @Override
            protected int onSpanSize() {
                return 2;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_new_dunamic_item2;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<DynamicListBean.ListBean>(itemView) {

                    // Rebuilt from bean.getPicture() each time a row with pictures is bound. The
                    // preview click handlers read this list at click time.
                    List<PhotourlBean> photourlBeans;
                    // Glide request for the one-picture case. It is cleared at the start of every
                    // bind, so a load started for an earlier bean cannot finish into this reused
                    // row.
                    SimpleTarget<Drawable> singleTarget;


                    // Shared by all binds of this holder. Each cell is drawn with rounded corners
                    // through GlideLoad and created as a center-cropped GridImageView. Its own
                    // onItemImageClick is empty; previews are opened by the ItemImageClickListener
                    // set in bindView.
                    private NineGridImageViewAdapter<PhotourlBean> mAdapterDetail = new NineGridImageViewAdapter<PhotourlBean>() {
                        @Override
                        protected void onDisplayImage(Context context, ImageView imageView, PhotourlBean s) {
                            GlideLoad.GlideLoadImgRadius(s.getUrl(), imageView);
                        }


                        @Override
                        protected void onItemImageClick(Context context, ImageView imageView, int index, List<PhotourlBean> list) {

                        }

                        @Override
                        protected ImageView generateImageView(Context context) {
                            GridImageView imageView = new GridImageView(context);
                            imageView.setAdjustViewBounds(true);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            return imageView;

                        }
                    };

                    // Copies each grid cell's visible screen rectangle into the PhotourlBean at
                    // the same index, so GPreviewBuilder can animate from the thumbnail. Child i
                    // is paired with list item i, so the list needs at least as many entries as
                    // the grid has children. A null child leaves an empty Rect.
                    private void computeBoundsBackward(NineGridImageView gridImage, List<PhotourlBean> list) {
                        for (int i = 0; i < gridImage.getChildCount(); i++) {
                            View itemView = gridImage.getChildAt(i);
                            Rect bounds = new Rect();
                            if (itemView != null) {
                                ImageView thumbView = (ImageView) itemView;
                                thumbView.getGlobalVisibleRect(bounds);
                            }
                            // Set Bounds to Decide imageView start location of animation
                            list.get(i).setBounds(bounds);
                            list.get(i).setPhotourl(list.get(i).getPhotourl());

                        }
                    }

                    // One-picture variant: the visible rectangle of single_img goes into the first
                    // entry, so the list must not be empty.
                    private void computeBoundsBackward(ImageView gridImage, List<PhotourlBean> list) {
                        Rect bounds = new Rect();
                        gridImage.getGlobalVisibleRect(bounds);
                        list.get(0).setBounds(bounds);
                        list.get(0).setPhotourl(list.get(0).getPhotourl());
                    }

                    @Override
                    protected void bindView(final DynamicListBean.ListBean bean) {
                        ImageView ivHead = itemView.findViewById(R.id.iv_head);
                        TextView tvName = itemView.findViewById(R.id.tv_name);
                        TextView tv_circle = itemView.findViewById(R.id.tv_circle);
                        TextView tv_work_type = itemView.findViewById(R.id.tv_work_type);
                        TextView tv_out_care = itemView.findViewById(R.id.tv_out_care);
                        TextView tvContent = itemView.findViewById(R.id.tv_content);
                        TextView tvTime = itemView.findViewById(R.id.tv_time);
                        TextView tv_del = itemView.findViewById(R.id.tv_del);
                        TextView ivZan = itemView.findViewById(R.id.tv_zan);
                        TextView ivComment = itemView.findViewById(R.id.iv_comment);
                        ImageView iv_more = itemView.findViewById(R.id.iv_more);
                        final ImageView single_img = itemView.findViewById(R.id.single_img);
                        final NineGridImageView gridImage = itemView.findViewById(R.id.grid_image);
                        RelativeLayout rl_url = itemView.findViewById(R.id.rl_url);
                        ImageView iv_url_img = itemView.findViewById(R.id.iv_url_img);
                        TextView tv_url_content = itemView.findViewById(R.id.tv_url_content);
                        //视频
                        RelativeLayout rv_video = itemView.findViewById(R.id.rv_video);


                        GlideLoad.GlideLoadCircleHeadWithBorder(bean.getHead(), ivHead);

                        ivHead.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // A user_type of 1 opens NewMineHomePageActivity with extra
                                // user_id. Any other value opens ShopDetailsActivity with the same
                                // userid under extra id.
                                if (bean.getUser_type() == 1) {
                                    Intent intent = new Intent(itemView.getContext(), NewMineHomePageActivity.class);
                                    intent.putExtra("user_id", bean.getUserid());
                                    itemView.getContext().startActivity(intent);
                                } else {
                                    Intent intent = new Intent(itemView.getContext(), ShopDetailsActivity.class);
                                    intent.putExtra("id", bean.getUserid());
                                    itemView.getContext().startActivity(intent);
                                }
                            }
                        });
                        tvName.setText("" + bean.getNickname());
                        tv_work_type.setText("" + bean.getAutograph());

                        // The circle label is shown only for a non-null, non-empty title, and a
                        // tap opens CircleHomepageActivity with the circle id.
                        if (bean.getCircle_titie() != null && !bean.getCircle_titie().equals("")) {
                            tv_circle.setText("" + bean.getCircle_titie());
                            tv_circle.setVisibility(View.VISIBLE);
                            tv_circle.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    Intent intent = new Intent(getActivity(), CircleHomepageActivity.class);
                                    intent.putExtra("id", bean.getCircle_id());
                                    startActivity(intent);
                                }
                            });
                        } else {
                            tv_circle.setVisibility(View.GONE);
                        }
                        if (bean.getContent() != null && !bean.getContent().equals("")) {
                            if (bean.getShow_all_text() != null && !bean.getShow_all_text().equals("")) {
                                // The show-all suffix is appended, and only its range is
                                // clickable. For example, 10 characters of content and a
                                // 4-character suffix give a span from 10 to 14. A tap on it opens
                                // the detail screen with the post id and user id.
                                SpannableString builder = new SpannableString(bean.getContent() + bean.getShow_all_text());
                                builder.setSpan(new Clickable(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Intent intent = new Intent(getContext(), NewSecDynamicDetailsActivity.class);
                                                        intent.putExtra("id", bean.getId());
                                                        intent.putExtra("user_id", bean.getUserid());
                                                        startActivity(intent);
                                                    }
                                                }), bean.getContent().length(), bean.getContent().length() + bean.getShow_all_text().length()
                                        , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // A transparent highlight keeps the pressed span from tinting.
                                // LinkMovementMethod is what lets a ClickableSpan inside a
                                // TextView receive taps.
                                tvContent.setHighlightColor(getResources().getColor(android.R.color.transparent));

                                tvContent.setText(builder);
                                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                            } else {
                                tvContent.setText("" + bean.getContent());
                            }
                            // A plain long click is also set for every row that shows content.
                            tvContent.setVisibility(View.VISIBLE);
                            // Copies the displayed text, including any appended suffix, trimmed.
                            // Returning true consumes the long press, so the row's click handler
                            // does not also fire.
                            tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                    cmb.setText(tvContent.getText().toString().trim());
                                    NToast.show("复制成功");
                                    return true;
                                }
                            });
                        } else {
                            tvContent.setVisibility(View.GONE);
                        }

                        // The text is prefixed the same way, so a null shows as the word null.
                        tvTime.setText("" + bean.getCreate_ti());
                        // The delete button shows only when the post's userid equals the userid
                        // stored in SPUtil. The follow controls further down use the opposite
                        // test.
                        if (bean.getUserid() == (int) SPUtil.get("userid", SPUtil.Type.INT)) {
                            tv_del.setVisibility(View.VISIBLE);
                            tv_del.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    ((BaseActivity) getActivity()).showDialog("确认删除动态？", "确认", "删除之后本动态将不在列表显示", new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View view) {
                                            // The post is removed from the list only after
                                            // delDynamic's request succeeds. The host activity's
                                            // askDialog is dismissed immediately.
                                            delDynamic(bean.getId());
                                            ((BaseActivity) getActivity()).askDialog.dismiss();
                                        }
                                    });
                                }
                            });

                        } else {
                            tv_del.setVisibility(View.GONE);
                        }
                        // The like listener below captures this value. A tap sends 0 when the post
                        // is already liked (1) and 1 otherwise. Each successful call redraws the
                        // list, so the next bind captures the new state.
                        int type = bean.getCurrent_user_fabulous();
                        if (type == 1) {

                            // setCompoundDrawables draws using the drawable's existing bounds, so
                            // they are set to its minimum size first.
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zaned);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            ivZan.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            ivZan.setCompoundDrawables(drawable, null, null, null);
                        }
                        // A count of zero or less shows a fixed label instead of a number; the
                        // comment counter below works the same way.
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
                                // A logged-out tap opens LoginActivity and sends nothing.
                                if (!LoginUtil.isLogin()) {
                                    startActivity(new Intent(getContext(), LoginActivity.class));
                                    return;
                                }
                                if (type == 1) {
                                    zanDynamic(ivZan, 0, bean);
                                } else {
                                    zanDynamic(ivZan, 1, bean);
                                }
                            }
                        });


                        // The follow button is visible only while is_follow_tutor is not 1. For
                        // the user's own posts it is forced to GONE further down.
                        tv_out_care.setVisibility(bean.getIs_follow_tutor() == 1 ? View.GONE : View.VISIBLE);
                        if (bean.getUserid() != (int) SPUtil.get("userid", SPUtil.Type.INT)) {
                            iv_more.setVisibility(View.VISIBLE);
                            iv_more.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    // The popup receives the current follow state. Its first
                                    // listener toggles follow and passes itself to care so it can
                                    // be dismissed; its second listener does nothing.
                                    final DynamicBottomToTopPop pop = new DynamicBottomToTopPop(getActivity(), bean.getIs_follow_tutor());
                                    pop.setListenner(new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View view) {
                                            if (!LoginUtil.isLogin()) {
                                                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                                                return;
                                            }
                                            // An is_follow_tutor of 1 sends 0; any other value
                                            // sends 1, the same choice the follow button makes.
                                            if (bean.getIs_follow_tutor() == 1) {
                                                care(bean, 0, pop);
                                            } else {
                                                care(bean, 1, pop);
                                            }
                                        }
                                    }, new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View view) {

                                        }
                                    });
                                    // Anchored to showView from the fragment's own layout, not to
                                    // the row.
                                    pop.setShowWithView(showView);
                                }
                            });
                            tv_out_care.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    if (!LoginUtil.isLogin()) {
                                        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                                        return;
                                    }
                                    if (bean.getIs_follow_tutor() == 1) {
                                        // Passing null makes care skip the popup dismiss.
                                        care(bean, 0, null);
                                    } else {
                                        care(bean, 1, null);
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
                                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                                    return;
                                }
                                // A new dialog is made for each tap. The string its listener
                                // delivers is sent as the comment text with cid -1, and
                                // commentDynamic dismisses this dialog on success.
                                CommentDialog dialog = new CommentDialog();
                                dialog.setListener(new OnImgItemClickListener() {
                                    @Override
                                    public void onItemClick(String url) {
                                        commentDynamic(-1, bean, url, dialog);
                                    }
                                });
                                // Shown through the child fragment manager, so the dialog belongs
                                // to this fragment.
                                dialog.show(getChildFragmentManager(), "tag");
                            }
                        });

                        // Layout types: 1 shows pictures, 2 a video cover, 3 a link card. Any
                        // other value shows none of them.
                        int layout_type = bean.getIs_type();
                        //九宫格
                        gridImage.setVisibility(View.GONE);
                        // All media containers are hidden first, so a reused row does not keep the
                        // previous post's media.
                        rl_url.setVisibility(View.GONE);
                        rv_video.setVisibility(View.GONE);
                        // Cancels the previous single-image load for this holder before any new
                        // one starts.
                        if (singleTarget != null) {
                            Glide.with(getContext()).clear(singleTarget);
                            singleTarget = null;
                        }
                        //单独一张图片
                        BitmapDrawable bd = (BitmapDrawable) single_img.getBackground();
                        // Background and image are cleared through several setters and the view is
                        // hidden. Only the one-picture case below shows it again.
                        single_img.setBackground(null);
                        single_img.setBackgroundResource(0);
                        single_img.setBackgroundDrawable(null);
                        single_img.setImageDrawable(null);
                        single_img.setImageResource(0);
                        single_img.setVisibility(View.GONE);
                        if (bd != null) {
                            bd.setCallback(null);
                            bd.getBitmap().recycle();
                        }
                        // 释放imageview控件的图片
                        Drawable drawable = single_img.getDrawable();

                        if (drawable != null && drawable instanceof BitmapDrawable) {
                            final BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                            final android.graphics.Bitmap bitmap = bitmapDrawable.getBitmap();
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                        }

                        if (layout_type == 1) {
                            rl_url.setVisibility(View.GONE);
                            rv_video.setVisibility(View.GONE);
                            // With no pictures, the grid stays hidden and nothing else is shown.
                            if (bean.getPicture() == null || bean.getPicture().size() <= 0) {
                                gridImage.setVisibility(View.GONE);
                            } else {
                                // Each picture entry is wrapped in a PhotourlBean, the type used
                                // by both the grid adapter and GPreviewBuilder.
                                photourlBeans = new ArrayList<>();
                                for (int i = 0; i < bean.getPicture().size(); i++) {
                                    PhotourlBean photourlBean = new PhotourlBean(bean.getPicture().get(i));
                                    photourlBeans.add(photourlBean);
                                }

                                if (photourlBeans.size() > 0) {
                                    // Exactly one picture goes to single_img, sized to the image.
                                    // Two or more go to the nine-grid.
                                    if (photourlBeans.size() == 1) {
                                        gridImage.setVisibility(View.GONE);
                                        single_img.setVisibility(View.VISIBLE);
                                        singleTarget = Glide.with(getContext()).load(photourlBeans.get(0).getUrl()).into(new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                // The width is the screen width minus 32dp, and the
                                                // height follows the aspect ratio but is capped at
                                                // the width. For example, with a width of 1000 px a
                                                // 600×900 image gives 1000*900/600 = 1500, capped to
                                                // 1000 with CENTER_CROP. A 900×600 image gives 666
                                                // with FIT_XY.
                                                int imageWidth = resource.getIntrinsicWidth();
                                                int imageHeight = resource.getIntrinsicHeight();
                                                int width = ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dp2px(getActivity(), 32);
                                                int height = width * imageHeight / imageWidth;
                                                if (height > width) {
                                                    height = width;
                                                    single_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                                } else {
                                                    single_img.setScaleType(ImageView.ScaleType.FIT_XY);
                                                }
                                                RelativeLayout.LayoutParams para;
                                                para = new RelativeLayout.LayoutParams(width, height);

                                                single_img.setLayoutParams(para);
                                                single_img.setImageDrawable(resource);
                                                resource.setCallback(null);
                                            }
                                        });
                                        // The preview opens at index 0, with the thumbnail bounds
                                        // measured at tap time.
                                        single_img.setOnClickListener(new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View view) {
                                                computeBoundsBackward(single_img, photourlBeans);
                                                GPreviewBuilder.from(getActivity())
                                                        .setData(photourlBeans)
                                                        .setCurrentIndex(0).setSingleFling(true)
                                                        .setUserFragment(com.sc.qianlian.hanfumen.fragment.MyPhotoViewFragment.class)
                                                        .setType(GPreviewBuilder.IndicatorType.Number)
                                                        .start();

                                            }
                                        });
                                    } else {
                                        gridImage.setVisibility(View.VISIBLE);
                                        single_img.setVisibility(View.GONE);
                                        // Exactly three pictures use show style 0; any other count
                                        // of two or more uses style 1.
                                        if (photourlBeans.size() == 3) {
                                            gridImage.setShowStyle(0);
                                        } else {
                                            gridImage.setShowStyle(1);
                                        }
                                        gridImage.setAdapter(mAdapterDetail);
                                        gridImage.setItemImageClickListener(new ItemImageClickListener<String>() {
                                                                                @Override
                                                                                public void onItemImageClick(Context context, ImageView imageView, int index, List list) {
                                                                                    // A tap that NoFastClickUtils reports as too fast is
                                                                                    // ignored, so repeated taps do not stack previews.
                                                                                    if (!NoFastClickUtils.isFastClick()) {
                                                                                        // Bounds are measured from the grid's current
                                                                                        // children just before the preview starts, so the
                                                                                        // animation begins at the tapped cell's position.
                                                                                        computeBoundsBackward(gridImage, photourlBeans);
                                                                                        GPreviewBuilder.from((Activity) context)
                                                                                                .setData(photourlBeans)
                                                                                                .setCurrentIndex(index).setSingleFling(true)
                                                                                                .setUserFragment(com.sc.qianlian.hanfumen.fragment.MyPhotoViewFragment.class)
                                                                                                .setType(GPreviewBuilder.IndicatorType.Number)
                                                                                                .start();
                                                                                    }
                                                                                }
                                                                            }

                                        );
                                        // Set last, after the style, adapter and click listener
                                        // are in place.
                                        gridImage.setImagesData(photourlBeans);
                                    }
                                }
                            }
                        } else if (layout_type == 2) {
                            rl_url.setVisibility(View.GONE);
                            rv_video.setVisibility(View.VISIBLE);
                            gridImage.setVisibility(View.GONE);
                            //视频布局
                            rv_video.removeAllViews();
                            if (bean.getPicture_info() != null) {
                                ImageView cover = new ImageView(getActivity());
                                // The cover takes the first picture_info entry's width and height
                                // divided by 5, used as dp. For example, 1080 by 1920 gives 216 by
                                // 384 dp. The list needs at least one entry.
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(getActivity(), bean.getPicture_info().get(0).getWidth() / 5),
                                        ScreenUtil.dp2px(getActivity(), bean.getPicture_info().get(0).getHeight() / 5));
                                cover.setLayoutParams(layoutParams);
                                GlideLoad.GlideLoadImgRadius(bean.getPicture_info().get(0).getUrl(), cover);
                                rv_video.addView(cover);
                                // The play icon is centred over the cover with its own
                                // wrap-content params.
                                ImageView btn = new ImageView(getActivity());
                                btn.setBackgroundResource(R.mipmap.icon_video_start);
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                                btn.setLayoutParams(new RelativeLayout.LayoutParams(params));
                                rv_video.addView(btn);
                            }

                            rv_video.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    // The navigation bar turns black before JzvdStd opens full
                                    // screen with the video URL and the type title.
                                    StatusBarUtil.setNavigationBarColor(getActivity(), R.color.black);
                                    JzvdStd.startFullscreen(getActivity(), JzvdStd.class, bean.getVideo_url(), bean.getType_title());
                                }
                            });
                        } else if (layout_type == 3) {
                            rl_url.setVisibility(View.VISIBLE);
                            rv_video.setVisibility(View.GONE);
                            gridImage.setVisibility(View.GONE);
                            //链接
                            tv_url_content.setText(bean.getType_title());
                            if (bean.getPicture() != null && bean.getPicture().size() > 0) {
                                GlideLoad.GlideLoadImgCenterCrop(bean.getPicture().get(0), iv_url_img);
                            }
                            rl_url.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Type 1 opens VideoDetailsActivity with extra video_id. Types
                                    // 2 and 4 open the class and goods screens, both with extra
                                    // class_id. Any other type does nothing.
                                    switch (bean.getType()) {
                                        case 1://视频
                                            Intent intent12 = new Intent(getActivity(), VideoDetailsActivity.class);
                                            intent12.putExtra("video_id", bean.getTypeid());
                                            startActivity(intent12);
                                            break;
                                        case 2://课程
                                            Intent intent1 = new Intent(getActivity(), ClassDetailsActivity.class);
                                            intent1.putExtra("class_id", bean.getTypeid());
                                            startActivity(intent1);
                                            break;
                                        case 4://商品
                                            Intent intent3 = new Intent(getActivity(), GoodsDetailsActivity.class);
                                            intent3.putExtra("class_id", bean.getTypeid());
                                            startActivity(intent3);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                        }


                        // A tap on the whole row opens the post's detail screen with its id and
                        // user id.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(getContext(), NewSecDynamicDetailsActivity.class);
                                intent.putExtra("id", bean.getId());
                                intent.putExtra("user_id", bean.getUserid());
                                startActivity(intent);
                            }
                        });
                        // The text view gets the same tap handler as the row, because a tap on the
                        // text does not reach the row's own listener.
                        tvContent.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(getContext(), NewSecDynamicDetailsActivity.class);
                                intent.putExtra("id", bean.getId());
                                intent.putExtra("user_id", bean.getUserid());
                                startActivity(intent);
                            }
                        });
                    }

                };

            }
        };
        // Created only after both delegates are assigned, since createAdapter injects them.
        baseAdapter = createAdapter();

        recycle.setAdapter(baseAdapter);

    }

    /**
     * Both delegates go into one adapter, which is also handed the RecyclerView through
     * setLayoutManager.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * The page is adjusted before the request: a refresh starts at 1 and a load-more advances p.
     * On success a refresh replaces bean, while a load-more appends the new page to bean's list.
     * itemDel always receives the whole accumulated list.
     */
    private void getData(final boolean isRefresh) {
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        ApiManager.getDynamicList2(cityid, type, p, rows, new OnRequestSubscribe<BaseBean<DynamicListBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicListBean> data) {
                // refreshLayout is null after ButterKnife.unbind in onDestroyView, so a response
                // that arrives after the view is gone is dropped.
                if (refreshLayout == null) {
                    return;
                }
                isFristLoad = false;
                DynamicListBean dynamicListBean = data.getData();
                if (dynamicListBean != null) {
                    // A non-empty page clears the placeholder and enables load-more.
                    if (dynamicListBean.getList() != null && dynamicListBean.getList().size() > 0) {
                        noData2.clearAll();
                        refreshLayout.setEnableLoadMore(true);
                        if (isRefresh) {
                            bean = dynamicListBean;
                        } else {
                            // Appends into the list bean already holds, so earlier pages remain.
                            // For example, after pages 1 and 2 of 20 rows each, itemDel gets 40
                            // items.
                            bean.getList().addAll(dynamicListBean.getList());
                        }
                        itemDel.cleanAfterAddAllData(bean.getList());

                    } else {
                        // An empty page stops further load-more. Only a refresh swaps the list for
                        // the no-data placeholder, so an empty later page keeps the items already
                        // shown.
                        refreshLayout.setEnableLoadMore(false);
                        if (isRefresh) {
                            itemDel.clearAll();
                            noData2.cleanAfterAddData(new LocalNullDataBean(-1, "暂无动态"));
                        }
                    }
                    // Skipped when the response carries no data object.
                    baseAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Exception ex) {
                // Undoes the p++ of a failed load-more so that a retry requests the same page.
                if (!isRefresh) {
                    p--;
                }
                if (isFristLoad) {
                    // Once a response has succeeded, later errors leave the list as drawn and only
                    // show the error toast.
                    baseAdapter.notifyDataSetChanged();
                }
                NToast.parsingException(ex);

            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });


    }

    //删除某条动态
    final void delDynamic(final int id) {
        // A loading dialog stays up until onFinished. On success, posts with the deleted id are
        // removed from bean's list, and the whole list is handed to itemDel again and redrawn.
        LoadDialog.showDialog(getActivity());
        ApiManager.delDynamic(id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                for (int i = 0; i < bean.getList().size(); i++) {
                    if (bean.getList().get(i).getId() == id) {
                        bean.getList().remove(i);

                    }
                }
                itemDel.cleanAfterAddAllData(bean.getList());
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

    //关注
    final void care(final DynamicListBean.ListBean bean, final int type, final DynamicBottomToTopPop pop) {
        // A type of 1 follows and 0 unfollows, as chosen by the callers from is_follow_tutor. On
        // success the popup, if given, is dismissed and the tapped bean takes the new state. A
        // follow also marks every loaded post with the same userid, while an unfollow reloads page
        // 1. No loading dialog is shown, and on error only the popup is dismissed.
        ApiManager.careFans(bean.getUserid(), bean.getS_type(), type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (pop != null) {
                    pop.dismiss();
                }
                bean.setIs_follow_tutor(type);
                baseAdapter.notifyDataSetChanged();
                if (type == 1) {
                    for (int i = 0; i < CareFragment.this.bean.getList().size(); i++) {
                        if (CareFragment.this.bean.getList().get(i).getUserid() == bean.getUserid()) {
                            CareFragment.this.bean.getList().get(i).setIs_follow_tutor(type);
                        }
                    }
                } else {
                    getData(true);
                }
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


    //点赞
    final void zanDynamic(final TextView imageView, final int type, final DynamicListBean.ListBean bean) {
        ApiManager.zanDynamicBean(type, bean.getId(), new OnRequestSubscribe<BaseBean<DynamicZanBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicZanBean> data) {

                // A type of 1 shows a green +1 over the counter and marks the post liked; 0 shows
                // a grey -1 and clears the mark.
                if (type == 1) {
                    GoodView goodView = new GoodView(getContext());
                    goodView.setTextInfo("+1", getResources().getColor(R.color.green), 20);
                    goodView.show(imageView);
                    bean.setCurrent_user_fabulous(1);
                } else {
                    GoodView goodView = new GoodView(getContext());
                    goodView.setTextInfo("-1", getResources().getColor(R.color.gray_text), 20);
                    goodView.show(imageView);
                    bean.setCurrent_user_fabulous(0);
                }
                // The count is taken from the server reply rather than computed locally, and the
                // redraw also refreshes the type captured by the like listener.
                bean.setFabulous_num(data.getData().getFabulous_num());

                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // Shows the raw exception message, unlike the other requests here, which use
                // NToast.parsingException.
                NToast.show(ex.getMessage());
            }

            @Override
            public void onFinished() {
            }
        });
    }


    //评论某条动态
    final void commentDynamic(int cid, final DynamicListBean.ListBean bean, String
            cotent, final CommentDialog addReplayPop) {
        // Sends the text with cid and the post id, showing a loading dialog until onFinished. On
        // success the dialog is closed and the server's evaluate_num is copied into the bean, so
        // the counter updates on redraw. On error the comment dialog stays open.
        LoadDialog.showDialog(getContext());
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


    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound fields that getData checks for late responses. The EventBus
        // unregister pairs with the register in initLayoutRes.
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }


    /**
     * Runs on the main thread. Two of the event codes reload page 1. The third turns load-more
     * off, clears the posts and shows the login placeholder, the same state as a logged-out start.
     * Other codes, and any exception thrown inside, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        if (entity != null) {
            try {
                int code = entity.getCode();
                switch (code) {
                    case 17895714:
                        getData(true);
                        break;
                    case 17895736:
                        getData(true);
                        break;
                    case 17895717:
                        refreshLayout.setEnableLoadMore(false);
                        itemDel.clearAll();
                        noData2.cleanAfterAddData(new LocalNullDataBean(R.mipmap.icon_load_erro, "登陆后才能查看所关注的动态"));
                        baseAdapter.notifyDataSetChanged();
                        break;

                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * A ClickableSpan that forwards taps to a plain View.OnClickListener; bindView uses it for the
     * show-all suffix.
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
            // Only the colour is set, and super is not called, so the span text is green without
            // the default link underline.
            ds.setColor(getResources().getColor(R.color.green));

        }
    }
}
