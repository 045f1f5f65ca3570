/*
 * Shows the negotiation history of one order, identified by the "rid" intent extra, as a
 * pull-to-refresh list. initView reads the extra, sets up the refresh layout, builds three row
 * delegates into one adapter and starts the first request. Each successful response from getData
 * leaves exactly one delegate filled (history rows or an empty-data row), and a failure can fill
 * the error row instead. Each history row builds its own text lines and, for image entries, a
 * nested grid whose cells open a full-screen preview. The isFrist flag, shared by initView and the
 * request callbacks, decides whether a failure replaces the list.
 */
package com.sc.qianlian.hanfumen.activity;

import android.graphics.Color;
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

import com.previewlibrary.GPreviewBuilder;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.NegotiationHistoryBean;
import com.sc.qianlian.hanfumen.bean.PhotourlBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.GrayLine8Del;
import com.sc.qianlian.hanfumen.del.LoadErroDel;
import com.sc.qianlian.hanfumen.del.NullDataDel;
import com.sc.qianlian.hanfumen.fragment.MyPhotoViewFragment;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.RefreshLayoutUtil;
import com.sc.qianlian.hanfumen.util.ScreenUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 协商历史
 */
public class NegotiationHistoryActivity extends BaseActivity {
    @Bind(R.id.show_view)
    View showView;

    @Bind(R.id.recycle)
    RecyclerView recycle;

    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private BaseAdapter baseAdapter;
    /**
     * The delegates are injected into baseAdapter once. getData then clears and refills them
     * rather than building a new adapter.
     */
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<NegotiationHistoryBean> itemDel;
    private CreateHolderDelegate<String> noData;
    /**
     * True until the first successful response. While it is true, a failed request swaps in the
     * error row; after that, failures only show a toast, so the current list stays visible.
     */
    private boolean isFrist;
    private List<NegotiationHistoryBean> list;
    /**
     * Order id from the "rid" extra; -1 means the extra was absent and the screen closes.
     */
    private int rid;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_general);
        // getData's onFinished callback dismisses this.
        showProgress();
    }

    @Override
    protected void initView() {
        isFrist = true;
        // -1 is the default when the extra is missing. Returning right after finish means initDel
        // and getData never run, so no request is sent without an order id.
        rid = getIntent().getIntExtra("rid", -1);
        if (rid == -1) {
            finish();
            NToast.show("订单信息获取失败，请刷新重试！");
            return;
        } else {
            setTitle("协商历史");
            setBack();
            showView.setVisibility(View.GONE);
        }

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Only pull-down refresh is used, because getData takes no page argument and fetches the
        // whole history at once.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh runs right after the request is started, so the header closes
                // before the response arrives; the list changes later, in onSuccess.
                getData();
                refreshLayout.finishRefresh();
            }
        });

        initDel();
        getData();
    }

    private void initDel() {
        // Tapping the error row shows progress again and repeats the same request.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                showProgress();
                getData();
            }
        });
        noData = NullDataDel.crate(1);
        itemDel = new CreateHolderDelegate<NegotiationHistoryBean>() {
            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_negotiation_history_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<NegotiationHistoryBean>(itemView) {
                    @Override
                    protected void bindView(NegotiationHistoryBean itemData) {
                        ImageView iv_head = itemView.findViewById(R.id.iv_head);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        TextView tv_content = itemView.findViewById(R.id.tv_content);
                        LinearLayout ll_content = itemView.findViewById(R.id.ll_content);
                        RecyclerView recyclerView = itemView.findViewById(R.id.recycle);
                        // The + "" turns a null value into the text "null" instead of passing null
                        // to setText.
                        tv_time.setText(itemData.getHappen_time() + "");
                        tv_name.setText(itemData.getNickname() + "");
                        tv_content.setText(itemData.getHead() + "");
                        GlideLoad.GlideLoadCircleHead(itemData.getHead_portrait(), iv_head);
                        // Holders are reused across rows, so the previous row's text lines and
                        // image grid must be removed before this row's entries are added.
                        ll_content.removeAllViews();
                        recyclerView.setAdapter(null);
                        // Each arr entry becomes a text line when its type is 1. Any other type
                        // with a non-empty img list becomes an image grid in the row's single
                        // nested RecyclerView, so a later image entry replaces the grid of an
                        // earlier one.
                        for (int i = 0; i < itemData.getArr().size(); i++) {
                            if (itemData.getArr().get(i).getType() == 1) {
                                TextView textView = new TextView(NegotiationHistoryActivity.this);
                                textView.setTextColor(getResources().getColor(R.color.gray));
                                textView.setTextSize(14);
                                // 16dp left and right, 4dp top, no bottom padding.
                                textView.setPadding(ScreenUtil.dp2px(NegotiationHistoryActivity.this, 16), ScreenUtil.dp2px(NegotiationHistoryActivity.this, 4), ScreenUtil.dp2px(NegotiationHistoryActivity.this, 16), 0);
                                // Only a non-null, non-empty color gets a span. Color.parseColor
                                // throws IllegalArgumentException for a string it cannot parse.
                                if (itemData.getArr().get(i).getColor() != null && !itemData.getArr().get(i).getColor().equals("")) {
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(itemData.getArr().get(i).getTitle() + "：" + itemData.getArr().get(i).getContent());
                                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(itemData.getArr().get(i).getColor()));
                                    // The span covers only the content: it starts after the title
                                    // and the one-character full-width colon and ends at the end
                                    // of the string. For title "Ab" and content "xyz" the text is
                                    // "Ab：xyz", length 6, and the span runs from 3 to 6.
                                    spannableStringBuilder.setSpan(foregroundColorSpan, itemData.getArr().get(i).getTitle().length() + 1, itemData.getArr().get(i).getTitle().length() + itemData.getArr().get(i).getContent().length() + 1,
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    textView.setText(spannableStringBuilder);
                                } else {
                                    textView.setText(itemData.getArr().get(i).getTitle() + "：" + itemData.getArr().get(i).getContent());
                                }
                                ll_content.addView(textView);
                            } else {
                                if (itemData.getArr().get(i).getImg() != null && itemData.getArr().get(i).getImg().size() > 0) {
                                    NegotiationHistoryBean.ArrBean arrBean = itemData.getArr().get(i);
                                    // A fresh adapter is built for each image entry, so grids in
                                    // different rows never share data.
                                    BaseAdapter base = BaseAdapter.createBaseAdapter();
                                    base.injectHolderDelegate(GrayLine8Del.crate(4));
                                    base.injectHolderDelegate(new CreateHolderDelegate<String>() {
                                        @Override
                                        protected int onSpanSize() {
                                            return 1;
                                        }

                                        @Override
                                        protected int getLayoutRes() {
                                            return R.layout.del_evaluation_img_item;
                                        }

                                        @Override
                                        protected BaseViewHolder onCreateHolder(View itemView) {
                                            return new BaseViewHolder<String>(itemView) {
                                                @Override
                                                protected void bindView(String s) {
                                                    ImageView imageView = itemView.findViewById(R.id.iv_img);
                                                    // The delete badge in the cell layout is hidden and
                                                    // given no click handler, so these images can only
                                                    // be viewed.
                                                    ImageView delImg = itemView.findViewById(R.id.iv_del);
                                                    delImg.setVisibility(View.GONE);
                                                    // Cells are square: the display width minus 56dp,
                                                    // divided by four with integer division. If 56dp is
                                                    // 168px on a 1080px-wide display, each side is (1080
                                                    // - 168) / 4 = 228px.
                                                    int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
                                                    screenWidth -= ScreenUtil.dp2px(NegotiationHistoryActivity.this, 56);
                                                    int screenHeight = screenWidth;
                                                    // The cast requires the image's parent in the cell
                                                    // layout to be a RelativeLayout; any other parent
                                                    // throws ClassCastException.
                                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                                                    layoutParams.width = screenWidth / 4;
                                                    layoutParams.height = screenHeight / 4;
                                                    imageView.setLayoutParams(layoutParams);
                                                    GlideLoad.GlideLoadImgRadius(s, imageView);
                                                    itemView.setOnClickListener(new OnMyClickListener() {
                                                        @Override
                                                        public void singleClick(View view) {
                                                            // The preview gets every image of this entry, in
                                                            // order. index ends at the last position whose URL
                                                            // equals the tapped one, and stays 0 if none
                                                            // matches.
                                                            int index = 0;
                                                            List<PhotourlBean> list = new ArrayList<>();
                                                            for (int j = 0; j < arrBean.getImg().size(); j++) {
                                                                if (arrBean.getImg().get(j).equals(s)) {
                                                                    index = j;
                                                                }
                                                                PhotourlBean photourlBean = new PhotourlBean(arrBean.getImg().get(j));
                                                                list.add(photourlBean);
                                                            }
                                                            // Opens the preview at the tapped image with a
                                                            // numeric page indicator, shown through
                                                            // MyPhotoViewFragment.
                                                            GPreviewBuilder.from(NegotiationHistoryActivity.this)
                                                                    .setData(list)
                                                                    .setCurrentIndex(index)
                                                                    .setSingleFling(true)
                                                                    .setUserFragment(MyPhotoViewFragment.class)
                                                                    .setType(GPreviewBuilder.IndicatorType.Number)
                                                                    .start();
                                                        }
                                                    });
                                                }
                                            };
                                        }
                                    }.cleanAfterAddAllData(itemData.getArr().get(i).getImg()));
                                    base.setLayoutManager(recyclerView);
                                    recyclerView.setAdapter(base);
                                }
                            }
                        }
                    }
                };
            }
        };

        // Built after the delegates are assigned, because createAdapter injects the current field
        // values.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);

    }

    /**
     * Injection order sets the row order: error row, then history rows, then empty-data row.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    private void getData() {
        ApiManager.getNegotiationHistory(rid, new OnRequestSubscribe<BaseBean<List<NegotiationHistoryBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<NegotiationHistoryBean>> data) {
                // Cleared on any success, so later failures keep the shown list.
                isFrist = false;
                // All three delegates are emptied first, so only the branch below decides what is
                // shown.
                erroDel.clearAll();
                noData.clearAll();
                itemDel.clearAll();
                if (data.getData() != null) {
                    list = data.getData();
                    if (list != null && list.size() > 0) {
                        itemDel.cleanAfterAddAllData(list);
                    } else {
                        // Adds one item so the empty-data delegate has a row to show. A null data
                        // field and an empty list both end here.
                        noData.cleanAfterAddData("");
                    }
                } else {
                    noData.cleanAfterAddData("");
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // Before the first success the list has no rows, so the error row with its retry
                // tap takes their place; afterwards only the toast appears.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // Closes the progress shown in onActivityCreate or by the error row's retry tap.
                dismissProgress();
            }
        });
    }

}
