/*
 * Shows a paged list of evaluation entries (buyer, goods, score, text, photos and an optional shop
 * reply) in a pull-to-refresh RecyclerView, with an error row and an empty-data row as
 * alternatives. initView reads the "ida" argument into type, sets up the refresh layout, builds
 * the three holder delegates and the adapter in iniDel, then requests page 1. Pull-to-refresh
 * calls getData(true), which resets p to 1, and load-more calls getData(false), which increments
 * it. Each response either replaces or extends itemList and decides which delegate holds data and
 * whether load-more stays enabled. iniDel has to run before the first getData, because the
 * callbacks use the delegates and baseAdapter.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.sc.qianlian.hanfumen.activity.ClassDetailsActivity;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ClassEvaluteFragment extends LazyLoadFragment {
    /**
     * These three view fields are filled by the generated ViewBinder and are null again after
     * onDestroyView.
     */
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Current page, starting at 1: a refresh resets it to 1, load-more adds one, and a failed
     * load-more takes that one back.
     */
    private int p = 1;
    /**
     * Page size sent with every request.
     */
    private int rows = 20;
    /**
     * Holds all loaded items: a refresh replaces it with the response list itself, and load-more
     * appends to it.
     */
    private List<MineEvaluationBean> itemList;
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<MineEvaluationBean> itemDel;
    private CreateHolderDelegate<String> noData;//请求失败
    private CreateHolderDelegate<String> noData2;//请求数据为空
    /**
     * Read from the "ida" argument and passed as the third argument of getMineEvaluation.
     */
    private int type;
    /**
     * True until the first successful response; only while it is true does a request error show
     * the error row.
     */
    private boolean isFrist;

    /**
     * Stores the id under "ida", the key initView reads back; for example, create(3) gives a
     * fragment that requests with type 3.
     */
    public static Fragment create(int id) {
        ClassEvaluteFragment fragment = new ClassEvaluteFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ida", id);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void loadData() {

    }

    /**
     * This layout must contain show_view, recycle and refresh_layout, the ids the ViewBinder
     * requires.
     */
    @Override
    protected int initLayoutRes() {
        return R.layout.activity_general;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        isFrist = true;
        // Requires the fragment to have arguments, as create provides; without them getArguments()
        // returns null here.
        type = getArguments().getInt("ida");
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more stays off until a page with items arrives.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // getData only starts the asynchronous request, so the header is closed
                // immediately rather than when the response arrives.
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
        // Delegates and adapter must exist before getData, whose callbacks use them.
        iniDel();
        getData(true);
    }

    private void iniDel() {
        itemList = new ArrayList<>();

        // Error-row delegate; tapping it calls autoRefresh, which fires the refresh listener and
        // so getData(true).
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                refreshLayout.autoRefresh();
            }
        });
        // Empty-data delegate with its icon and the empty-evaluation text, used when a refresh
        // returns no items.
        noData2 = CustomNullDataDel.crate(2, R.mipmap.icon_null_data, "暂无评价");
        //加载成功
        itemDel = new CreateHolderDelegate<MineEvaluationBean>() {
            @Override
            protected int onSpanSize() {
                // Same span size 2 as passed to both placeholder delegates.
                return 2;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_mine_comment_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                // Each holder keeps its own photourlBeans and gridImage, shared by the nine-grid
                // adapter, bindView and the image click listener.
                return new BaseViewHolder<MineEvaluationBean>(itemView) {
                    private List<PhotourlBean> photourlBeans;
                    private NineGridImageViewAdapter<PhotourlBean> mAdapterDetail = new NineGridImageViewAdapter<PhotourlBean>() {
                        @Override
                        protected void onDisplayImage(Context context, ImageView imageView, PhotourlBean photourlBean) {
                            GlideLoad.GlideLoadImgRadius(photourlBean.getUrl(), imageView);
                        }

                        @Override
                        protected ImageView generateImageView(Context context) {
                            GridImageView imageView;
                            // photourlBeans is set in bindView before setImagesData, so it is the
                            // current item's list. With a 1080 px wide screen, one photo is 540 px
                            // square and several photos are 120 px squares.
                            if (photourlBeans.size() == 1) {
                                imageView = new GridImageView(context);
                                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                lp.width = ScreenUtil.getScreenWidth(context) / 2;
                                lp.height = ScreenUtil.getScreenWidth(context) / 2;
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                imageView.setLayoutParams(lp);
                            } else {
                                imageView = new GridImageView(context);
                                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                lp.width = ScreenUtil.getScreenWidth(context) / 9;
                                lp.height = ScreenUtil.getScreenWidth(context) / 9;
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                imageView.setLayoutParams(lp);
                            }
                            return imageView;
                        }

                        @Override
                        protected void onItemImageClick(Context context, ImageView imageView, int index, List<PhotourlBean> list) {

                        }
                    };
                    private NineGridImageView gridImage;

                    /**
                     * 传进总集合，循环遍历，记录每一个缩略图在屏幕上的位置
                     *
                     * @param photourlBeans bean集合
                     */
                    private void computeBoundsBackward(List<PhotourlBean> photourlBeans) {
                        for (int i = 0; i < gridImage.getChildCount(); i++) {
                            View itemView = gridImage.getChildAt(i);
                            Rect bounds = new Rect();
                            if (itemView != null) {
                                ImageView thumbView = (ImageView) itemView;
                                thumbView.getGlobalVisibleRect(bounds);
                            }
                            // The bounds are stored on each bean so the preview opened from the
                            // click listener receives the thumbnail positions with the data.
                            photourlBeans.get(i).setBounds(bounds);
                            photourlBeans.get(i).setPhotourl(photourlBeans.get(i).getPhotourl());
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
                        rl_goods.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // An is_commodity_Invalid value of 4 opens NotAliveActivity with
                                // intenttype 1; any other value opens ClassDetailsActivity with
                                // the goods id as "class_id".
                                if (bean.getIs_commodity_Invalid()==4){
                                    Intent intent = new Intent(getActivity(), NotAliveActivity.class);
                                    intent.putExtra("intenttype", 1);
                                    startActivity(intent);
                                }else {
                                    Intent intent = new Intent(getActivity(), ClassDetailsActivity.class);
                                    intent.putExtra("class_id", bean.getGoods_id());
                                    startActivity(intent);
                                }
                            }
                        });
                        GlideLoad.GlideLoadCircleHeadWithBorder(bean.getBuy_img(), ivHead);
                        GlideLoad.GlideLoadImgRadius(bean.getGoods_cover(), iv_img);
                        // Concatenating with "" turns the value into text, so a null field shows
                        // as "null".
                        tvName.setText(bean.getBuy_name() + "");
                        tv_goods_name.setText(bean.getGoods_name() + "");
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("数量：" + bean.getGoods_num());
                        ForegroundColorSpan greySpan = new ForegroundColorSpan(Color.parseColor("#737373"));
                        // Greys characters 0 to 2, the three-character label; for goods_num 2 the
                        // text is "数量：2" and the "2" keeps the view's own colour.
                        stringBuilder.setSpan(greySpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_goods_num.setText(stringBuilder);
                        SpannableStringBuilder stringBuildere = new SpannableStringBuilder("总价：￥" + bean.getGoods_price());
                        ForegroundColorSpan greySpane = new ForegroundColorSpan(Color.parseColor("#737373"));
                        // The same 0–3 span covers the three label characters only, so the "￥" and
                        // the price keep the default colour.
                        stringBuildere.setSpan(greySpane, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_goods_price.setText(stringBuildere);
                        tvContent.setText(bean.getContent() + "");
                        sentimentRatingbar.setStar(bean.getScore());
                        tvTime.setText(bean.getScore_time() + "");
                        // The numeric score is shown both as stars and as text followed by the
                        // unit character.
                        tvNumber.setText(bean.getScore() + "分");

                        // The reply bubble appears only when shop content is non-null and
                        // non-empty, showing the shop name, the reply label and the content.
                        if (bean.getShop_content() != null && !bean.getShop_content().equals("")) {
                            bubbleLayout.setVisibility(View.VISIBLE);
                            tvReContent.setText(bean.getShop_name() + "回复：" + bean.getShop_content());
                        } else {
                            bubbleLayout.setVisibility(View.GONE);
                        }

                        //处理图片
                        if (bean.getImg() != null && bean.getImg().size() > 0) {
                            // A fresh list is built on each bind, with one PhotourlBean wrapping
                            // each entry of bean.getImg().
                            photourlBeans = new ArrayList<>();
                            //添加对象，传进bean构造函数
                            for (int i = 0; i < bean.getImg().size(); i++) {
                                PhotourlBean photo = new PhotourlBean(bean.getImg().get(i));
                                photourlBeans.add(photo);
                            }
                            gridImage.setAdapter(mAdapterDetail);
                            gridImage.setItemImageClickListener(new ItemImageClickListener<String>() {
                                @Override
                                public void onItemImageClick(Context context, ImageView imageView, int index, List list) {
                                    // Bounds are measured at tap time, when the thumbnails are on
                                    // screen, before the preview opens at the tapped index.
                                    computeBoundsBackward(photourlBeans);
                                    // The grid's context is cast to Activity, so the list must
                                    // live inside an Activity context.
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
                            // With no images the grid is only hidden; its adapter and data are
                            // left as they were.
                            gridImage.setVisibility(View.GONE);
                        }
                    }
                };
            }
        };
        // Created only after the delegates above exist, since createAdapter injects them.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        // Injects the error, item and empty delegates in that order and lets the adapter configure
        // the RecyclerView before it is attached.
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    private void getData(final boolean isRefresh) {
        // Page math: a refresh requests page 1; after two load-mores p is 3, and if that third
        // request fails, onError sets p back to 2.
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        ApiManager.getMineEvaluation(p, rows, type, new OnRequestSubscribe<BaseBean<List<MineEvaluationBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<MineEvaluationBean>> data) {
                // After onDestroyView the bound views are null, so a response arriving later is
                // dropped.
                if (refreshLayout == null) {
                    return;
                }
                isFrist = false;
                // Both placeholder rows are cleared first, so at most the branch below re-adds one
                // of them.
                noData2.clearAll();
                noData.clearAll();
                List<MineEvaluationBean> mineEvaluationBean = data.getData();
                if (mineEvaluationBean != null) {
                    if (isRefresh) {
                        if (mineEvaluationBean != null && mineEvaluationBean.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // The response list itself becomes itemList; later load-mores append
                            // into it.
                            itemList = mineEvaluationBean;
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty first page clears the items, shows the empty row and turns
                            // load-more off.
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            noData2.cleanAfterAddData("");
                        }
                    } else {
                        if (mineEvaluationBean != null && mineEvaluationBean.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // The whole accumulated list is handed to the delegate again, not only
                            // the new page.
                            itemList.addAll(mineEvaluationBean);
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty later page keeps the items already shown and only turns
                            // load-more off.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A null data list shows the empty row only on refresh; load-more is turned
                    // off in either case.
                    if (isRefresh) {
                        itemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    }
                    refreshLayout.setEnableLoadMore(false);
                }
                // One notify call covers all the delegate changes made above.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // Errors are reported as a toast. The error row appears only before the first
                // success, so a failed refresh after that leaves the current list in place.
                NToast.parsingException(ex);
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                if (!isRefresh) {
                    // Undoes the increment from getData(false), so the next load-more asks for the
                    // same page again.
                    p--;
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views through the ViewBinder's unbind, which is why onSuccess checks
        // refreshLayout for null.
        ButterKnife.unbind(this);
    }
}
