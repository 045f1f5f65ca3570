/*
 * Shows a paged list of product reviews, fetched for the type passed in the fragment's arguments,
 * inside a pull-to-refresh layout. initView reads that type, connects refresh and load-more to
 * getData, builds the holder delegates and adapter in iniDel, and then loads the first page.
 * getData keeps the page counter and, on success, replaces or extends the item delegate's data,
 * switching load-more on or off and showing the empty-result page when there is nothing to show.
 * On error it shows the no-network page, but only before any request has succeeded. Each review
 * row shows the buyer, the goods, the score, the shop's reply and a grid of photos that opens a
 * full-screen preview when tapped.
 */
package com.sc.qianlian.hanfumen.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daasuu.bl.BubbleLayout;
import com.hedgehog.ratingbar.RatingBar;
import com.jaeger.ninegridimageview.GridImageView;
import com.jaeger.ninegridimageview.ItemImageClickListener;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.previewlibrary.GPreviewBuilder;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.activity.GoodsDetailsActivity;
import com.sc.qianlian.hanfumen.activity.NotAliveActivity;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.LazyLoadFragment;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.MineEvaluationBean;
import com.sc.qianlian.hanfumen.bean.PhotourlBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.CustomNullDataDel;
import com.sc.qianlian.hanfumen.del.LoadErroDel;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.RefreshLayoutUtil;
import com.sc.qianlian.hanfumen.util.ScreenUtil;
import com.sc.qianlian.hanfumen.weiget.dialog.LoadDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Must be built through create so that the "ida" argument exists. The bound views are usable from
 * initView until onDestroyView unbinds them.
 */
public class MarketEvaluteFragment extends LazyLoadFragment {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private BaseAdapter baseAdapter;
    /**
     * noData is the load-error page, shown only while no request has succeeded yet; noData2 is the
     * empty-result page, shown after a refresh returns no items.
     */
    private CreateHolderDelegate noData, noData2;
    private CreateHolderDelegate itemDel;
    /**
     * Holds every item loaded so far: a refresh replaces it with the response list, and load-more
     * appends to it.
     */
    private List<MineEvaluationBean> itemList;
    /**
     * 1-based page number: reset to 1 on refresh, incremented on load-more, and decremented again
     * if that load-more fails.
     */
    private int p = 1;
    /**
     * Page size sent with each request.
     */
    private int rows = 20;
    private int type;
    /**
     * True until the first successful response; while it is true, a failed request shows the error
     * page.
     */
    private boolean isFrist;

    /**
     * Stores ida in the argument bundle. initView reads it back with getArguments(), which returns
     * null if the fragment was created without arguments.
     */
    public static Fragment create(int ida) {
        MarketEvaluteFragment fragment = new MarketEvaluteFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ida", ida);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void loadData() {

    }
    @Override
    protected int initLayoutRes() {
        // The layout must contain show_view, recycle and refresh_layout, which the generated
        // binder looks up as required views.
        return R.layout.activity_general;
    }

    @Override
    protected void initData() {

    }

    /**
     * Order matters here: listeners and delegates are set up before the first getData(true),
     * because the request callbacks use the delegates and the adapter.
     */
    @Override
    protected void initView() {
        isFrist = true;
        type = getArguments().getInt("ida");
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Stays off until a refresh returns at least one item, so an empty list cannot trigger
        // paging.
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh indicator is closed right after the request starts; the list itself
                // updates later, in onSuccess.
                getData(true);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances p before requesting; the indicator is closed immediately, as with
                // refresh.
                getData(false);
                refreshLayout.finishLoadMore();
            }
        });
        // Must run before getData, whose callbacks use noData, noData2, itemDel and baseAdapter.
        iniDel();
        getData(true);
    }

    /**
     * Creates the item list, the two placeholder delegates and the item delegate, then attaches
     * them to the recycler through createAdapter.
     */
    private void iniDel() {
        itemList = new ArrayList<>();
        //全局无网数据缺省页
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        //全局有网数据缺省页
        noData2 = CustomNullDataDel.crate(2, R.mipmap.icon_null_data, "暂无评价");
        itemDel = new CreateHolderDelegate<MineEvaluationBean>() {
            @Override
            protected int onSpanSize() {
                return 2;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_mine_comment_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<MineEvaluationBean>(itemView) {
                    // Per-holder state that is reassigned on every bindView; generateImageView
                    // reads photourlBeans, so the list must be assigned before the grid asks for
                    // image views.
                    private NineGridImageView gridImage;
                    private List<PhotourlBean> photourlBeans;
                    private NineGridImageViewAdapter<PhotourlBean> mAdapterDetail = new NineGridImageViewAdapter<PhotourlBean>() {
                        @Override
                        protected void onDisplayImage(Context context, ImageView imageView, PhotourlBean s) {
                            // 此处使用Glide
                            GlideLoad.GlideLoadImgRadius(s.getUrl(), imageView);
                        }
                        @Override
                        protected ImageView generateImageView(Context context) {
                            ImageView imageView;
                            // A single photo gets a square cell half the screen width wide; two or
                            // more photos get cells one ninth of the screen width each. On a 1080
                            // px wide screen, for example, that is 540×540 for one photo and
                            // 120×120 per cell otherwise.
                            if (photourlBeans.size() == 1) {
                                imageView = new GridImageView(context);
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams.width = (ScreenUtil.getScreenWidth(context) / 2);
                                layoutParams.height = (ScreenUtil.getScreenWidth(context) / 2);
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                imageView.setLayoutParams(layoutParams);
                            } else {
                                imageView = new GridImageView(context);
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams.width = (ScreenUtil.getScreenWidth(context) / 9);
                                layoutParams.height = (ScreenUtil.getScreenWidth(context) / 9);
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                imageView.setLayoutParams(layoutParams);
                            }
                            return imageView;
                        }

                        @Override
                        protected void onItemImageClick(Context context, ImageView imageView, int index, List<PhotourlBean> list) {

                        }
                    };

                    // Copies each grid child's visible on-screen rectangle into the photo bean at
                    // the same index, so the preview receives each thumbnail's position. Child i
                    // is paired with list element i, so the list needs at least as many entries as
                    // the grid has children. A null child leaves an empty Rect.
                    private void computeBoundsBackward(List<PhotourlBean> list) {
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

                    @Override
                    protected void bindView(MineEvaluationBean bean) {
                        ImageView ivHead = itemView.findViewById(R.id.iv_head);
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        TextView tvName = itemView.findViewById(R.id.tv_name);
                        TextView tv_goods_name = itemView.findViewById(R.id.tv_goods_name);
                        TextView tv_goods_num = itemView.findViewById(R.id.tv_goods_num);
                        TextView tv_goods_price = itemView.findViewById(R.id.tv_goods_price);
                        TextView tvTime = itemView.findViewById(R.id.tv_time);
                        RatingBar sentimentRatingbar = itemView.findViewById(R.id.sentiment_ratingbar);
                        TextView tvNumber = itemView.findViewById(R.id.tv_number);
                        TextView tvContent = itemView.findViewById(R.id.tv_content);
                        gridImage = itemView.findViewById(R.id.grid_image);
                        TextView tvReContent = itemView.findViewById(R.id.tv_re_content);
                        BubbleLayout bubbleLayout = itemView.findViewById(R.id.bubbleLayout);
                        RelativeLayout rl_goods = itemView.findViewById(R.id.rl_goods);
                        // Tapping the goods block opens NotAliveActivity with intenttype 2 when
                        // the status is 4; for any other status it opens the goods details,
                        // passing the goods id as class_id.
                        rl_goods.setOnClickListener(new OnMyClickListener(){
                            @Override
                            public void singleClick(View view) {
                                if(bean.getIs_commodity_Invalid() == 4){
                                    Intent intent = new Intent(getActivity(), NotAliveActivity.class);
                                    intent.putExtra("intenttype",2);
                                    startActivity(intent);
                                }else{

                                    Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                                    intent.putExtra("class_id",bean.getGoods_id());
                                    startActivity(intent);
                                }
                            }
                        });
                        GlideLoad.GlideLoadCircleHeadWithBorder(bean.getBuy_img(),ivHead);
                        GlideLoad.GlideLoadImgRadius(bean.getGoods_cover(),iv_img);
                        // Concatenating with "" makes each value a String; a null value would
                        // appear as the text null.
                        tvName.setText(bean.getBuy_name()+"");
                        tv_goods_name.setText(bean.getGoods_name()+"");
                        SpannableStringBuilder builder = new SpannableStringBuilder("数量：" + bean.getGoods_num());
                        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#737373"));
                        // The span covers characters 0 to 3, the three-character label 数量：, so
                        // only the label is grey and the number keeps the view's own colour.
                        builder.setSpan(foregroundColorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_goods_num.setText(builder);
                        SpannableStringBuilder builder2 = new SpannableStringBuilder("总价：￥" + bean.getGoods_price());
                        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#737373"));
                        // Characters 0 to 3 cover only 总价：, so the ￥ sign and the price keep the
                        // default colour.
                        builder2.setSpan(foregroundColorSpan2, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_goods_price.setText(builder2);
                        tvContent.setText(bean.getContent()+"");
                        sentimentRatingbar.setStar(bean.getScore());
                        tvTime.setText(bean.getScore_time()+"");
                        tvNumber.setText(bean.getScore() + "分");
                        // The reply bubble is shown only when the shop reply is neither null nor
                        // empty, and reads as the shop name, 回复： and then the reply.
                        if (bean.getShop_content() != null && !bean.getShop_content().equals("")) {
                            bubbleLayout.setVisibility(View.VISIBLE);
                            tvReContent.setText(bean.getShop_name() + "回复：" + bean.getShop_content());
                        } else {
                            bubbleLayout.setVisibility(View.GONE);
                        }
                        // A new bean list is built on each bind and assigned to the holder field
                        // before setAdapter and setImagesData, because generateImageView sizes the
                        // cells from the list's size.
                        if (bean.getImg() != null && bean.getImg().size() > 0) {
                            photourlBeans = new ArrayList<>();
                            for (int i = 0; i < bean.getImg().size(); i++) {
                                PhotourlBean photourlBean = new PhotourlBean(bean.getImg().get(i));
                                photourlBeans.add(photourlBean);
                            }
                            gridImage.setAdapter(mAdapterDetail);
                            gridImage.setItemImageClickListener(new ItemImageClickListener<String>() {
                                @Override
                                public void onItemImageClick(Context context, ImageView imageView, int index, List list) {
                                    List list1 = photourlBeans;
                                    computeBoundsBackward(list1);
                                    GPreviewBuilder.from((Activity) context)
                                            .setData(photourlBeans)
                                            .setCurrentIndex(index)
                                            .setSingleFling(true)
                                            .setUserFragment(MyPhotoViewFragment.class)
                                            .setType(GPreviewBuilder.IndicatorType.Number)
                                            .start();
                                }
                            });
                            gridImage.setImagesData(photourlBeans);
                            gridImage.setVisibility(View.VISIBLE);
                        } else {
                            // Hides the grid entirely when the review has no images.
                            gridImage.setVisibility(View.GONE);
                        }
                    }
                };
            }
        };
        // Built only after all three delegates exist, since createAdapter injects them.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }


    /**
     * Injects the error page, the item delegate and the empty page in that order, then lets the
     * adapter set up the recycler's layout manager.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * A refresh sets p to 1; load-more advances it before the request, for example from 1 to 2,
     * and onError steps it back to 1 so the next load-more asks for page 2 again.
     */
    private void getData(boolean isRefresh) {
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        ApiManager.getMineEvaluation(p, rows, type, new OnRequestSubscribe<BaseBean<List<MineEvaluationBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<MineEvaluationBean>> data) {
                // The response can arrive after onDestroyView has unbound the views; refreshLayout
                // is then null and the response is dropped.
                if (refreshLayout == null) {
                    return;
                }
                isFrist = false;
                // Both placeholders are cleared first, so that after this response only the items
                // or the empty page remain.
                noData2.clearAll();
                noData.clearAll();
                List<MineEvaluationBean> mineEvaluationBean = data.getData();
                if (mineEvaluationBean != null) {
                    // A refresh with items replaces itemList with the response list and turns
                    // load-more on; an empty refresh clears the items, turns load-more off and
                    // shows the empty page.
                    if (isRefresh) {
                        if (mineEvaluationBean != null && mineEvaluationBean.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList = mineEvaluationBean;
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            noData2.cleanAfterAddData("");
                        }
                    } else {
                        // Load-more with items appends to itemList and hands the whole list to the
                        // delegate again; an empty page only turns load-more off and keeps the
                        // items already shown.
                        if (mineEvaluationBean != null && mineEvaluationBean.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(mineEvaluationBean);
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else if (isRefresh) {
                    itemDel.clearAll();
                    refreshLayout.setEnableLoadMore(false);
                    noData2.cleanAfterAddData("");
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }
                // A single notify after all delegate changes redraws the list.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                // Only before the first success does an error add the no-network page; later
                // errors just show the toast and leave the current items in place.
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // Undoes the increment made by load-more, so the failed page is requested again
                // next time.
                if (!isRefresh) {
                    p--;
                }
            }

            @Override
            public void onFinished() {
                // Calls LoadDialog.checkDialog, the counterpart of the showDialog issued when the
                // error page is tapped.
                LoadDialog.checkDialog();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
