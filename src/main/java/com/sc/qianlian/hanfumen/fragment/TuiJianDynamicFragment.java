/*
 * Shows a paged, pull-to-refresh feed of posts in a RecyclerView, with a one-row empty state when
 * a refresh returns nothing. initView sets up the refresh layout, builds the two row delegates and
 * the adapter, then requests page 1. getData keeps the accumulated feed in the shared bean field,
 * and the delete, follow, like and comment handlers call the API, then change that list or the
 * tapped post and notify the adapter. Each post row picks its media block from the post's is_type.
 * Some event-bus codes reload page 1.
 */
package com.sc.qianlian.hanfumen.fragment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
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

public class TuiJianDynamicFragment extends LazyLoadFragment {


    /**
     * Row delegate for posts; after each successful load or delete its data is replaced with the
     * whole of bean's list, so the rows always mirror that list.
     */
    private CreateHolderDelegate<DynamicListBean.ListBean> itemDel;
    /**
     * Empty-state delegate; it holds at most one placeholder, added only when a refresh returns no
     * posts and cleared as soon as a page with posts arrives.
     */
    private CreateHolderDelegate<LocalNullDataBean> noData2;
    /**
     * Accumulated feed: replaced wholesale on refresh, extended on load-more, and edited in place
     * by delete and follow. It stays null until the first successful response with posts.
     */
    private DynamicListBean bean;
    /**
     * cityid and type are passed unchanged to getDynamicList2 on every request; nothing in this
     * class changes them.
     */
    private int cityid = -1;
    /**
     * Page last requested. getData moves it before sending the request, and onError moves it back,
     * so a failed page is asked for again next time.
     */
    private int p = 1;
    private int rows = 20;
    private int type = 2;
    /**
     * True until the first successful response; onError redraws the adapter only while it is still
     * true.
     */
    private boolean isFristLoad;
    private BaseAdapter baseAdapter;

    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Left empty; the first page is requested at the end of initView instead.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayoutRes() {
        // Registers for bus events here, paired with the unregister in onDestroyView; receiveEvent
        // reloads page 1 for a few event codes.
        EventBusUtil.register(this);
        return R.layout.activity_general;
    }



    @Override
    protected void initView() {
        // Load-more starts off and stays off until a page with posts arrives; getData then turns
        // it on or off for each response.
        isFristLoad = true;
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout,getActivity());
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // finishRefresh runs right after the request is sent, not when it completes, so
                // the header closes before the data is back.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
                refreshLayout.finishLoadMore();
            }
        });
        // The delegates and adapter must exist before getData runs, since its callbacks call
        // itemDel, noData2 and baseAdapter.
        initDel();
        getData(true);
    }

    /**
     * Builds the empty-state delegate and the post delegate, then creates the adapter from them
     * and attaches it to the RecyclerView.
     */
    private void initDel() {

        noData2 = new CreateHolderDelegate<LocalNullDataBean>() {
            @Override
            protected int onSpanSize() {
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

                        // The button is shown only when the placeholder uses the icon_null_data
                        // image; getData always builds the placeholder with that image, so after
                        // an empty refresh the login button appears.
                        iv_img.setBackgroundResource(bean.getRes());
                        tv_content.setText(bean.getContent()+"");
                        if (bean.getRes()==R.mipmap.icon_null_data){
                            tv_btn.setVisibility(View.VISIBLE);
                            tv_btn.setText("去登陆");
                            tv_btn.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    startActivity(new Intent(getContext(), LoginActivity.class));
                                }
                            });
                        }else {
                            tv_btn.setVisibility(View.GONE);
                        }
                    }
                };
            }
        };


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
                    // These two fields live on the view holder, not the post, so they carry over
                    // when a recycled holder is bound to another post; singleTarget lets the next
                    // bind cancel a pending single-image load.
                    List<PhotourlBean> photourlBeans;
                    SimpleTarget<Drawable> singleTarget;
                    @Override
                    protected void bindView(DynamicListBean.ListBean bean) {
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
                        ImageView single_img = itemView.findViewById(R.id.single_img);
                        NineGridImageView gridImage = itemView.findViewById(R.id.grid_image);
                        RelativeLayout rl_url = itemView.findViewById(R.id.rl_url);
                        ImageView iv_url_img = itemView.findViewById(R.id.iv_url_img);
                        TextView tv_url_content = itemView.findViewById(R.id.tv_url_content);
                        RelativeLayout rv_video = itemView.findViewById(R.id.rv_video);
                        GlideLoad.GlideLoadCircleHeadWithBorder(bean.getHead(),ivHead);
                        ivHead.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // user_type 1 opens the personal homepage with the extra user_id.
                                // Any other value opens the shop page and passes the same userid
                                // under the key id.
                                if (bean.getUser_type()==1){
                                    Intent intent = new Intent(itemView.getContext(), NewMineHomePageActivity.class);
                                    intent.putExtra("user_id",bean.getUserid());
                                    itemView.getContext().startActivity(intent);
                                }else {
                                    Intent intent = new Intent(itemView.getContext(), ShopDetailsActivity.class);
                                    intent.putExtra("id",bean.getUserid());
                                    itemView.getContext().startActivity(intent);
                                }
                            }
                        });
                        tvName.setText(bean.getNickname()+"");
                        tv_work_type.setText(bean.getAutograph()+"");
                        // The circle label is shown and made clickable only when the post has a
                        // non-empty circle title; otherwise it is hidden.
                        if (bean.getCircle_titie() != null && !bean.getCircle_titie().equals("")) {
                            tv_circle.setText(bean.getCircle_titie()+"");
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
                                // The suffix is appended to the content and only that suffix is
                                // clickable. For example, 10 content characters and a 4-character
                                // suffix give a span over indices 10 to 14, which opens the detail
                                // screen.
                                SpannableString builder = new SpannableString(bean.getContent() + bean.getShow_all_text());
                                builder.setSpan(new Clickable(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(getContext(), NewSecDynamicDetailsActivity.class);


                                        intent.putExtra("id", bean.getId());
                                        intent.putExtra("user_id", bean.getUserid());
                                        startActivity(intent);
                                    }
                                }), bean.getContent().length(), bean.getContent().length() + bean.getShow_all_text().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                tvContent.setHighlightColor(getResources().getColor(android.R.color.transparent)); //设置点击后的颜色为透明，否则会一直出现高亮
                                tvContent.setText(builder);
                                // LinkMovementMethod is what routes taps in the text to the
                                // ClickableSpan; without it the suffix would not respond.
                                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                            } else {
                                tvContent.setText(bean.getContent()+"");
                            }
                            tvContent.setVisibility(View.VISIBLE);
                            // Long-press copies the whole displayed text, suffix included,
                            // trimmed, to the clipboard and returns true so the press is consumed.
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
                        tvTime.setText(bean.getCreate_ti()+"");
                        // Compares the post's author with the stored user id: the delete button
                        // appears only on the user's own posts, while the more and follow controls
                        // further down appear only on other users' posts.
                        if (bean.getUserid()==(int)SPUtil.get("userid", SPUtil.Type.INT)){
                            tv_del.setVisibility(View.VISIBLE);
                            tv_del.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    ((BaseActivity) getActivity()).showDialog("确认删除动态？", "确认", "删除之后本动态将不在列表显示", new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View view) {
                                            // Deletes the post, then closes the host activity's
                                            // confirm dialog; the host must be a BaseActivity or
                                            // the cast fails.
                                            delDynamic(bean.getId());
                                            ((BaseActivity) getActivity()).askDialog.dismiss();
                                        }
                                    });
                                }
                            });
                        }else{
                            tv_del.setVisibility(View.GONE);
                        }
                        // This local shadows the type field and captures the like state at bind
                        // time. The click handler below uses the captured value, so a toggle
                        // depends on zanDynamic notifying the adapter, which rebinds the row with
                        // the new state.
                        int type = bean.getCurrent_user_fabulous();
                        if (type==1){
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zaned);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                    drawable.getMinimumHeight());
                            ivZan.setCompoundDrawables(drawable, null, null, null);
                        }else {
                            Drawable drawable2 = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
                                    drawable2.getMinimumHeight());
                            ivZan.setCompoundDrawables(drawable2, null, null, null);
                        }

                        // A count of zero shows a text label instead of the number; comment counts
                        // follow the same rule.
                        if (bean.getFabulous_num() > 0) {
                            ivZan.setText(bean.getFabulous_num()+"");
                        } else {
                            ivZan.setText("点赞");
                        }
                        if (bean.getEvaluate_num() > 0) {
                            ivComment.setText(bean.getEvaluate_num()+"");
                        } else {
                            ivComment.setText("评论");
                        }
                        ivZan.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                if (!LoginUtil.isLogin()){
                                    startActivity(new Intent(getContext(), LoginActivity.class));
                                    return;
                                }
                                // A captured state of 1 means already liked, so the request sends
                                // 0 (undo); any other state sends 1.
                                if (type==1){
                                    zanDynamic(ivZan, 0,bean);
                                }else {
                                    zanDynamic(ivZan, 1,bean);
                                }
                            }
                        });
                        // The follow button is hidden when the post's author is already followed;
                        // the branch below also hides it on the user's own posts.
                        tv_out_care.setVisibility(bean.getIs_follow_tutor()==1?View.GONE:View.VISIBLE);
                        if (bean.getUserid()!=(int)SPUtil.get("userid", SPUtil.Type.INT)){
                            iv_more.setVisibility(View.VISIBLE);
                            iv_more.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    // The popup receives the current follow state. Its first
                                    // listener toggles following and passes the popup so care can
                                    // dismiss it; its second listener does nothing.
                                    DynamicBottomToTopPop pop = new DynamicBottomToTopPop(getActivity(),bean.getIs_follow_tutor());
                                    pop.setListenner(new OnMyClickListener() {
                                                         @Override
                                                         public void singleClick(View view) {
                                                             if (!LoginUtil.isLogin()){
                                                                 getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                                                                 return;
                                                             }
                                                             if (bean.getIs_follow_tutor()==1){
                                                                 care(bean,0,pop);
                                                             }else {
                                                                 care(bean,1,pop);
                                                             }
                                                         }
                                                     },
                                            new OnMyClickListener() {
                                                @Override
                                                public void singleClick(View view) {
                                                }
                                            });
                                    // The popup is anchored on showView, the fragment-level view,
                                    // rather than on the row.
                                    pop.setShowWithView(showView);
                                }
                            });
                            tv_out_care.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    if (!LoginUtil.isLogin()){
                                        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                                        return;
                                    }
                                    if (bean.getIs_follow_tutor()==1){
                                        // Unlike the popup path, no popup is passed here, so care
                                        // has nothing to dismiss.
                                        care(bean,0,null);
                                    }else {
                                        care(bean,1,null);
                                    }
                                }
                            });
                        }else {
                            tv_out_care.setVisibility(View.GONE);
                            iv_more.setVisibility(View.GONE);
                        }
                        ivComment.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                if (!LoginUtil.isLogin()){
                                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                                    return;
                                }
                                // The dialog returns the entered text through onItemClick;
                                // commentDynamic posts it as a top-level comment (cid -1) and
                                // dismisses the dialog only on success.
                                CommentDialog dialog = new CommentDialog();
                                dialog.setListener(new OnImgItemClickListener() {
                                    @Override
                                    public void onItemClick(String url) {
                                        commentDynamic(-1, bean, url, dialog);
                                    }
                                });
                                dialog.show(getChildFragmentManager(), "tag");
                            }
                        });
                        // 1 shows pictures, 2 a video cover and 3 a link card. Any other value
                        // leaves rl_url and rv_video as the last bind set them.
                        int layout_type = bean.getIs_type();

                        // The holder is reused, so every bind first resets the image widgets: the
                        // grid and single image are hidden and cleared, and any pending
                        // single-image load is cancelled so a late result for an earlier post
                        // cannot land in this row.
                        gridImage.setVisibility(View.GONE);


                        // The background is read before it is cleared so its bitmap can be
                        // released afterwards.
                        BitmapDrawable bd = (BitmapDrawable) single_img.getBackground();
                        single_img.setBackground(null);
                        single_img.setBackgroundResource(0);
                        single_img.setBackgroundDrawable(null);
                        single_img.setImageDrawable(null);
                        single_img.setImageResource(0);
                        single_img.setVisibility(View.GONE);
                        if (singleTarget != null) {
                            Glide.with(getContext()).clear(singleTarget);
                            singleTarget = null;
                        }
                        if (bd != null ) {
                            bd.setCallback(null);
                            bd.getBitmap().recycle(); //有可能会出现 Canvas: trying to use a recycled bitmap
                        }
                        Drawable drawable = single_img.getDrawable();
                        if (drawable != null && drawable instanceof BitmapDrawable) {
                            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                        }

                        if ( layout_type==1){
                            rl_url.setVisibility(View.GONE);
                            rv_video.setVisibility(View.GONE);
                            // Each picture URL is wrapped in a PhotourlBean, the type both the
                            // grid adapter and the preview builder take. With no pictures, the
                            // grid stays hidden and photourlBeans keeps whatever the last bind
                            // left.
                            if (bean.getPicture()!=null&&bean.getPicture().size()>0){
                                 photourlBeans = new ArrayList<>();
                                for (int i = 0; i <bean.getPicture().size() ; i++) {

                                    PhotourlBean photourlBean = new PhotourlBean(bean.getPicture().get(i));
                                    photourlBeans.add(photourlBean);
                                }
                            if (photourlBeans.size()>0){
                                // A single picture goes into single_img, sized from the loaded
                                // image; two or more go into the nine-grid.
                                if (photourlBeans.size()==1){
                                    gridImage.setVisibility(View.GONE);
                                    single_img.setVisibility(View.VISIBLE);
                                    singleTarget = Glide.with(getContext()).load(photourlBeans.get(0).getUrl())
                                            .into(new SimpleTarget<Drawable>() {
                                                @Override
                                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {

                                                    // Example on a 1080 px screen with 32 dp equal to 96
                                                    // px: width is 984. An 800x600 image gives height
                                                    // 984*600/800 = 738, which fits, so it uses FIT_XY.
                                                    // A 600x900 image gives 1476, which is clamped to
                                                    // 984 and uses CENTER_CROP.
                                                    int imageWidth = resource.getIntrinsicWidth();
                                                    int imageHeight = resource.getIntrinsicHeight();
                                                    int width = ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dp2px(getActivity(), 32.0f);
                                                    //求出高度
                                                    int height = width * imageHeight / imageWidth;
                                                    //假设图片高度比宽度还高，就让图片高度等于宽度
                                                    if (height > width) {
                                                        height = width;
                                                        single_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                                    } else {
                                                        single_img.setScaleType(ImageView.ScaleType.FIT_XY);
                                                    }
                                                    RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(width, height);
                                                    single_img.setLayoutParams(para);
                                                    single_img.setImageDrawable(resource);
                                                    resource.setCallback(null);
                                                }
                                            });
                                    single_img.setOnClickListener(new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View view) {
                                            // Before the preview opens, the thumbnail's on-screen
                                            // rectangle is stored in the bean; the preview gets
                                            // the same list and starts at index 0.
                                            computeBoundsBackward(single_img,photourlBeans);
                                            GPreviewBuilder.from(getActivity())
                                                    .setData(photourlBeans)
                                                    .setCurrentIndex(0)
                                                    .setSingleFling(true)
                                                    .setUserFragment(MyPhotoViewFragment.class)
                                                    .setType(GPreviewBuilder.IndicatorType.Number)
                                                    .start();
                                        }
                                    });
                                }else{
                                    gridImage.setVisibility(View.VISIBLE);
                                    single_img.setVisibility(View.GONE);
                                    // Exactly three pictures use the grid style; two, or four and
                                    // more, use the fill style.
                                    if (photourlBeans.size()==3){
                                        gridImage.setShowStyle(NineGridImageView.STYLE_GRID);
                                    }else{
                                        gridImage.setShowStyle(NineGridImageView.STYLE_FILL);
                                    }
                                    gridImage.setAdapter(mAdapterDetail);
                                    gridImage.setItemImageClickListener(new ItemImageClickListener<String>() {
                                        @Override
                                        public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                                            // isFastClick filters out repeated taps so one tap
                                            // opens a single preview; the preview starts at the
                                            // tapped index.
                                            if (!NoFastClickUtils.isFastClick()){
                                                computeBoundsBackward(gridImage,photourlBeans);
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
                                    // Images are supplied after the adapter is set, since the grid
                                    // draws each one through mAdapterDetail.
                                    gridImage.setImagesData(photourlBeans);
                                }
                            }

                            }else{
                                gridImage.setVisibility(View.GONE);
                            }
                        }
                        else if ( layout_type==2){
                            rl_url.setVisibility(View.GONE);
                            rv_video.setVisibility(View.VISIBLE);
                            gridImage.setVisibility(View.GONE);
                            // The cover and play button are recreated on each bind; removeAllViews
                            // stops a reused holder from stacking old covers.
                            rv_video.removeAllViews();
                            if (bean.getPicture_info()!=null){
                                ImageView cover = new ImageView(getActivity());
                                // Only the first picture_info entry is used, so that list must be
                                // non-empty. The cover is one fifth of the reported size, treated
                                // as dp: a 1080 by 1920 entry gives 216 by 384 dp.
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(getActivity(), bean.getPicture_info().get(0).getWidth() / 5),
                                        ScreenUtil.dp2px(getActivity(), bean.getPicture_info().get(0).getHeight() / 5));
                                cover.setLayoutParams(layoutParams);
                                GlideLoad.GlideLoadImgRadius(bean.getPicture_info().get(0).getUrl(),cover);
                                rv_video.addView(cover);
                                ImageView btn = new ImageView(getActivity());
                                btn.setBackgroundResource(R.mipmap.icon_video_start);
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                                // The play icon is wrapped in a copy of the params that carry the
                                // CENTER_IN_PARENT rule, so it sits centred over the cover.
                                btn.setLayoutParams(new RelativeLayout.LayoutParams(params));
                                rv_video.addView(btn);
                            }
                            rv_video.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    StatusBarUtil.setNavigationBarColor(getActivity(), R.color.black);
                                    // The navigation bar is set to black first, then the
                                    // fullscreen player opens with the post's video URL and type
                                    // title.
                                    JzvdStd.startFullscreen(getActivity(), JzvdStd.class, bean.getVideo_url(),  bean.getType_title());
                                }
                            });
                        }
                        else if ( layout_type==3){
                            rl_url.setVisibility(View.VISIBLE);
                            rv_video.setVisibility(View.GONE);
                            gridImage.setVisibility(View.GONE);
                            // A link card shows the type title and, if the post has pictures, only
                            // the first picture as its thumbnail.
                            tv_url_content.setText(bean.getType_title());
                            if (bean.getPicture()!=null&&bean.getPicture().size()>0){
                                GlideLoad.GlideLoadImgCenterCrop(bean.getPicture().get(0),iv_url_img);
                            }
                            rl_url.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Type 1 opens a video, 2 a class and 4 a goods page; class
                                    // and goods both pass typeid under the key class_id. Any other
                                    // type does nothing.
                                    switch (bean.getType()){
                                        case 1:
                                            Intent videoIntent = new Intent(getActivity(), VideoDetailsActivity.class);
                                            videoIntent.putExtra("video_id", bean.getTypeid());
                                            startActivity(videoIntent);
                                            break;
                                        case 2:
                                            Intent classIntent = new Intent(getActivity(), ClassDetailsActivity.class);
                                            classIntent.putExtra("class_id", bean.getTypeid());
                                            startActivity(classIntent);
                                            break;
                                        case 4:
                                            Intent goodsIntent = new Intent(getActivity(), GoodsDetailsActivity.class);
                                            goodsIntent.putExtra("class_id", bean.getTypeid());//  4    商品
                                            startActivity(goodsIntent);
                                            break;

                                    }
                                }
                            });

                        }
                        // Tapping anywhere on the row opens the post's detail screen with its id
                        // and author id; the text view gets the same handler below.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                Intent intent = new Intent(getContext(), NewSecDynamicDetailsActivity.class);
                                intent.putExtra("id",bean.getId());
                                intent.putExtra("user_id",bean.getUserid());
                                startActivity(intent);
                            }
                        });
                        tvContent.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                Intent intent = new Intent(getContext(), NewSecDynamicDetailsActivity.class);
                                intent.putExtra("id",bean.getId());
                                intent.putExtra("user_id",bean.getUserid());
                                startActivity(intent);
                            }
                        });

                    }

                    // Grid adapter shared by the holder: each cell loads its URL with rounded
                    // corners into a centre-cropped GridImageView. Taps are handled by the
                    // listener set on the grid, so the adapter's own click callback is empty.
                    private NineGridImageViewAdapter<PhotourlBean> mAdapterDetail = new NineGridImageViewAdapter<PhotourlBean>() {

                        @Override
                        protected void onDisplayImage(Context context, ImageView imageView, PhotourlBean s) {
                            GlideLoad.GlideLoadImgRadius(s.getUrl(),imageView);
                        }

                        @Override
                        protected ImageView generateImageView(Context context) {
                            GridImageView imageView = new GridImageView(context);
                            imageView.setAdjustViewBounds(true);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            return imageView;
                        }

                        @Override
                        protected void onItemImageClick(Context context, ImageView imageView, int index, List<PhotourlBean> list) {
                        }

                    };

                    // Walks the grid's children by index and stores each child's visible rectangle
                    // in the bean at the same index. The list needs at least as many entries as
                    // there are child views, and a null child leaves an empty Rect.
                    private void computeBoundsBackward(NineGridImageView gridImage, List<PhotourlBean> list) {
                        //计算大图位置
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
                    // Single-image overload: records the image's visible rectangle in the first
                    // bean only, so the list must not be empty.
                    private void computeBoundsBackward(ImageView gridImage, List<PhotourlBean> list) {
                        //计算大图位置
                            Rect bounds = new Rect();
                                ImageView thumbView = (ImageView) gridImage;
                                thumbView.getGlobalVisibleRect(bounds);
                            list.get(0).setBounds(bounds);
                            list.get(0).setPhotourl(list.get(0).getPhotourl());

                    }
                };
            }
        };

        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Span that forwards taps to the given listener and paints its text green. Because
     * super.updateDrawState is not called, the default link colour and underline are not applied.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        /**
         * 重写父类点击事件
         */
        @Override
        public void onClick(View v) {
            mListener.onClick(v);

        }

        /**
         * 重写父类updateDrawState方法，设置字体颜色
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.green));
        }
    }

    /**
     * Registers the empty-state delegate before the post delegate, then lets the adapter set up
     * the RecyclerView's layout manager.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    private void getData(boolean isRefresh) {
        // Example: on p = 3, a load-more asks for page 4 and a failure drops it back to 3. A
        // refresh asks for page 1, and a failure restores 3 from lastP.
        final int lastP = p;
        if (isRefresh){
            p=1;
        }else {
            p++;
        }
        ApiManager.getDynamicList2(cityid, type, p, rows, new OnRequestSubscribe<BaseBean<DynamicListBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicListBean> data) {
                // ButterKnife unbind sets refreshLayout to null in onDestroyView, so null here
                // means the view is gone and the response is dropped.
                if (refreshLayout == null) {
                    return;
                }
                isFristLoad=false;
                DynamicListBean dynamicListBean = data.getData();
                if (dynamicListBean!=null){
                    if (dynamicListBean.getList()!=null&&dynamicListBean.getList().size()>0){
                        noData2.clearAll();
                        refreshLayout.setEnableLoadMore(true);
                        if (isRefresh){
                            // A refresh replaces the whole feed. Load-more appends to bean's list,
                            // which assumes an earlier page already set bean.
                            bean = dynamicListBean;
                        }else{
                            bean.getList().addAll(dynamicListBean.getList());
                        }
                        itemDel.cleanAfterAddAllData(bean.getList());
                    }else {
                        // An empty page turns load-more off. After a refresh the posts are cleared
                        // and the placeholder is shown; after a load-more the rows already loaded
                        // stay.
                        refreshLayout.setEnableLoadMore(false);
                        if (isRefresh) {
                            itemDel.clearAll();
                            noData2.cleanAfterAddData(new LocalNullDataBean(R.mipmap.icon_null_data, "暂无动态"));
                        }
                    }
                    // The adapter is redrawn only when the response has a data object; a null data
                    // object changes nothing.
                    baseAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Exception ex) {

                if (!isRefresh){
                    p--;
                }else {
                    p=lastP;
                }
                // Before any successful load the list is just redrawn; later failures only show
                // the error toast.
                if (isFristLoad){
                    baseAdapter.notifyDataSetChanged();
                }
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // getData never shows the loading dialog itself, but this check still runs after
                // every page request.
                LoadDialog.checkDialog();
            }
        });
    }


    final void delDynamic(int id) {
        // A loading dialog covers the request and is closed in onFinished, whether the request
        // succeeds or fails.
        LoadDialog.showDialog(getActivity());
        ApiManager.delDynamic(id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                // Removes each post with that id from the shared feed, then hands the delegate the
                // whole list again, so both stay in step.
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


    /**
     * 关注
     */
    final void care(DynamicListBean.ListBean bean, int type, DynamicBottomToTopPop pop) {

        // Sends the author's id, s_type and the requested state; the callers pass 1 to follow and
        // 0 to unfollow.
        ApiManager.careFans(bean.getUserid(),bean.getS_type(),type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (refreshLayout == null) {
                    return;
                }
                if (pop != null) {
                    pop.dismiss();
                }
                // The tapped post is updated first. A follow then marks every other post by the
                // same author as followed in place, while an unfollow reloads page 1 instead.
                bean.setIs_follow_tutor(type);
                baseAdapter.notifyDataSetChanged();
                if (type==1){
                    for (int i = 0; i <TuiJianDynamicFragment. this.bean.getList().size(); i++) {
                        if (TuiJianDynamicFragment. this.bean.getList().get(i).getUserid()==bean.getUserid()){
                            TuiJianDynamicFragment. this.bean.getList().get(i).setIs_follow_tutor(type);
                        }
                    }
                }else {
                    getData(true);
                }
                NToast.show(data.getMessage());
            }

            @Override
            public void onError(Exception ex) {
                if (pop == null) {
                } else {
                    // The popup is dismissed on failure as well, so it never stays open after a
                    // failed request.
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
     * 点赞
     */
    final void zanDynamic(TextView imageView, int type, DynamicListBean.ListBean bean) {
        // The callers pass 1 to like and 0 to undo. On success a floating +1 (green) or -1 (grey)
        // plays over the button, the post's flag is set, and the count is taken from the server's
        // reply rather than worked out locally.
        ApiManager.zanDynamicBean(type, bean.getId(), new OnRequestSubscribe<BaseBean<DynamicZanBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicZanBean> data) {
                if (refreshLayout == null) {
                    return;
                }
                if (type == 1) {
                    GoodView goodView = new GoodView(getContext());
                    goodView.setTextInfo("+1", getResources().getColor(R.color.green), 20 /*字体大小*/);
                    goodView.show(imageView);
                    bean.setCurrent_user_fabulous(1);
                } else {
                    GoodView goodView = new GoodView(getContext());
                    goodView.setTextInfo("-1", getResources().getColor(R.color.gray_text), 20 /*字体大小*/);
                    goodView.show(imageView);
                    bean.setCurrent_user_fabulous(0);
                }
                bean.setFabulous_num(data.getData().getFabulous_num());
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // Unlike the other handlers, this shows the exception's raw message instead of
                // passing it to parsingException.
                NToast.show(ex.getMessage());
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 评论动态
     */
    final void commentDynamic(int cid, DynamicListBean.ListBean bean, String cotent, CommentDialog addReplayPop) {
        // A loading dialog covers the request and is closed in onFinished; on success the comment
        // dialog is closed and the post's comment count is taken from the reply.
        LoadDialog.showDialog(getContext());
        ApiManager.commentDynamicBean(cid, cotent, bean.getId(), new OnRequestSubscribe<BaseBean<DynamicCommentBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicCommentBean> data) {
                if (refreshLayout == null) {
                    return;
                }
                addReplayPop.dismiss();
                bean.setEvaluate_num(data.getData().getEvaluate_num());
                baseAdapter. notifyDataSetChanged();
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
        super.onDestroyView();
        // unbind sets the view fields to null, which the response handlers check before touching
        // views, and unregistering stops events from reaching a fragment that has no view.
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }

    /**
     * Runs on the main thread. Each of the three listed codes reloads page 1, other codes are
     * ignored, and any exception thrown while handling is swallowed.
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
                    case 17895717:
                        getData(true);
                        break;
                    case 17895736:
                        getData(true);
                        break;
                }

            } catch (Exception e) {

            }
        }
    }
}
