/*
 * Shows the result screen after a payment. It has a header row with buttons to check the order or
 * go home, a title row, and a paged list of recommendations inside a pull-to-refresh layout.
 * initView reads the order extras, wires refresh and load-more, builds the adapter through
 * initDel, then requests the first page. The order type picks the source: type 4 goes through
 * getActivityData and the activity card, and other types go through getData and the class or goods
 * card. Both requests share the page counter p, the isFrist flag and the adapter.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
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
import com.sc.qianlian.hanfumen.bean.ActivityGuessYouLikeBean;
import com.sc.qianlian.hanfumen.bean.ULikeBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.LoadErroDel;
import com.sc.qianlian.hanfumen.del.NullDataDel;
import com.sc.qianlian.hanfumen.manager.ActivityManagement;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.RefreshLayoutUtil;
import com.sc.qianlian.hanfumen.util.SPUtil;
import com.sc.qianlian.hanfumen.util.ViewUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

//支付成功结果页面
public class PayResultActivity extends BaseActivity {



    /**
     * ButterKnife fills these three fields through the view binder before initView uses them.
     */
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Comes from the "isCart" extra and defaults to false. With type 2 it sends the check-order
     * button to the market order list instead of one order's details.
     */
    private boolean isCart;
    /**
     * Comes from the "type" extra and is -1 if absent. It picks the order screen, which
     * recommendation request runs (4 versus any other value) and which card delegate gets the
     * rows.
     */
    private int intenttype;
    /**
     * Comes from the "order_id" extra and is -1 if absent. It is forwarded to the order details
     * screens.
     */
    private int order_id;

    /**
     * Stays true until the first successful response. While it is true, a failed request shows the
     * retry row. The first success swaps that row for the header and title rows.
     */
    private boolean isFrist;
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<String> noData2;
    private BaseAdapter baseAdapter;
    /**
     * Holds the page to request. Refresh resets it to 1, load-more adds one, and a failed
     * load-more subtracts that one again. rows is the page size sent with it.
     */
    private int p = 1;
    private int rows = 20;
    /**
     * Holds the response from the last refresh. Later pages are appended to its you_like list, so
     * the card delegate always gets the whole list built so far.
     */
    private ULikeBean bean;




    /**
     * Header row with span size 2, while class and goods cards use 1. The String bound to it is
     * only a placeholder value ("").
     */
    private CreateHolderDelegate<String> topDel = new CreateHolderDelegate<String>() {
        @Override
        protected int onSpanSize() {
            return 2;
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_pay_success;
        }

        @Override
        protected BaseViewHolder onCreateHolder(View itemView) {
            return new BaseViewHolder<String>(itemView) {
                @Override
                protected void bindView(String s) {
                    TextView tv_check_order = itemView.findViewById(R.id.tv_check_order);
                    TextView tv_back_index = itemView.findViewById(R.id.tv_back_index);
                    tv_back_index.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            // Back-to-home button: asks ActivityManagement to finish the
                            // activities except the main one.
                            ActivityManagement.finishExceptMainActivity();
                        }
                    });
                    tv_check_order.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            // The target depends on intenttype. Type 2 with isCart opens the
                            // market order list with no id, and type 2 without isCart opens market
                            // order details. Type 1 opens Hanli order details and type 4 opens
                            // activity order details. Each details screen gets order_id.
                            Intent intent = new Intent();
                            if (intenttype == 2) {
                                if (isCart) {//购物车
                                    intent.setClass(PayResultActivity.this, MarketOrderListActivity.class);
                                }else {
                                    intent.setClass(PayResultActivity.this, MarketOrderDetailsActivity.class);
                                    intent.putExtra("order_id", order_id);
                                }
                            }else if (intenttype == 1) {
                                intent.setClass(PayResultActivity.this, HanliOrderDetailsActivity.class);
                                intent.putExtra("order_id", order_id);
                            }else if (intenttype == 4) {
                                intent.setClass(PayResultActivity.this, ActivityOrderDetailsActivity.class);
                                intent.putExtra("order_id", order_id);
                            }
                            startActivity(intent);
                            // Finishes this screen after starting the order screen, so pressing
                            // back from there skips the payment result.
                            PayResultActivity.this.finish();
                        }
                    });
                }


            };
        }
    };
    /**
     * Single-line title row with span 2. getData binds "你可能还想买" to it, and getActivityData binds
     * "你可能还想参加".
     */
    private CreateHolderDelegate<String> textTitleDel = new CreateHolderDelegate<String>() {
        @Override
        protected int onSpanSize() {
            return 2;
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_text_label;
        }

        @Override
        protected BaseViewHolder onCreateHolder(View itemView) {
            return new BaseViewHolder<String>(itemView) {
                @Override
                protected void bindView(String o) {
                    TextView textView = itemView.findViewById(R.id.tv_title);
                    textView.setText(o);
                }
            };
        }
    };
    /**
     * Card for type-1 recommendations. It shows the image, the nickname in brackets, the price
     * after "￥" and the favourites count. A click opens ClassDetailsActivity.
     */
    private CreateHolderDelegate<ULikeBean.YouLikeBean> classItemDel = new CreateHolderDelegate<ULikeBean.YouLikeBean>() {
        @Override
        protected int onSpanSize() {
            return 1;
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_recommended_item;
        }

        @Override
        protected BaseViewHolder onCreateHolder(View itemView) {
            return new BaseViewHolder<ULikeBean.YouLikeBean>(itemView) {
                @Override
                protected void bindView(ULikeBean.YouLikeBean bean) {
                    ImageView ivImg =  itemView.findViewById(R.id.iv_img);
                    TextView tvTitle =  itemView.findViewById(R.id.tv_title);
                    TextView tvLable =  itemView.findViewById(R.id.tv_lable);
                    TextView tvLikeCount = itemView.findViewById(R.id.tv_like_count);
                    TextView tvPrice =  itemView.findViewById(R.id.tv_price);
                    GlideLoad.GlideLoadImgCenterCrop(bean.getImg_one(), ivImg);
                    tvLable.setText("[" + bean.getNickname() + "]");
                    tvPrice.setText("￥" + bean.getPrice());
                    tvLikeCount.setText(bean.getCollection_num() + "人收藏");
                    tvTitle.setText("" + bean.getTitle());
                    // Sets the image width from the screen width with divisor 2, then makes the
                    // height equal the width, so the thumbnail is square.
                    ViewUtil.setNumOfScreenWidth(itemView.getContext(), ivImg, 2);
                    ViewUtil.setWidthIsHeight(ivImg);

                    // The image URL doubles as the shared-element transition name and is also sent
                    // to the details screen. setTransitionName exists only from Lollipop (API 21),
                    // so the call is guarded.
                    String transitionName = bean.getImg_one();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ivImg.setTransitionName(transitionName);
                    }
                    // The id is copied into a final local so the click listener created below can
                    // use it.
                    final int class_id = bean.getId();
                    itemView.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            Intent intent = new Intent(itemView.getContext(), ClassDetailsActivity.class);
                            intent.putExtra("class_id", class_id);
                            intent.putExtra("transitionName", transitionName);
                            itemView.getContext().startActivity(intent);
                        }
                    });
                }


            };
        }
    };
    /**
     * Card for type-2 recommendations. It shows the place of delivery where class cards show the
     * favourites count. A click opens GoodsDetailsActivity, and the id still travels under the
     * "class_id" key.
     */
    private CreateHolderDelegate<ULikeBean.YouLikeBean> goodsItemDel = new CreateHolderDelegate<ULikeBean.YouLikeBean>() {
        @Override
        protected int onSpanSize() {
            return 1;
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_goods_item;
        }

        @Override
        protected BaseViewHolder onCreateHolder(View itemView) {
            return new BaseViewHolder<ULikeBean.YouLikeBean>(itemView) {
                @Override
                protected void bindView(ULikeBean.YouLikeBean bean) {
                    ImageView ivImg =  itemView.findViewById(R.id.iv_img);
                    TextView tvTitle =  itemView.findViewById(R.id.tv_title);
                    TextView tvLable =  itemView.findViewById(R.id.tv_lable);
                    TextView tvLikeCount = itemView.findViewById(R.id.tv_like_count);
                    TextView tvPrice =  itemView.findViewById(R.id.tv_price);
                    GlideLoad.GlideLoadImgCenterCrop(bean.getImg_one(), ivImg);
                    tvTitle.setText("" + bean.getTitle());
                    tvLikeCount.setText("" + bean.getPlace_of_delivery());
                    tvPrice.setText("￥" + bean.getPrice());
                    tvLable.setText("" + bean.getNickname());
                    ViewUtil.setNumOfScreenWidth(itemView.getContext(), ivImg, 2);
                    ViewUtil.setWidthIsHeight(ivImg);

                    String transitionName = bean.getImg_one();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ivImg.setTransitionName(transitionName);
                    }
                    final int class_id = bean.getId();
                    itemView.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            Intent intent = new Intent(itemView.getContext(), GoodsDetailsActivity.class);
                            intent.putExtra("class_id", class_id);
                            intent.putExtra("transitionName", transitionName);
                            itemView.getContext().startActivity(intent);
                        }
                    });
                }


            };
        }
    };
    /**
     * Card for type-4 activity recommendations. It spans the full row (span 2) and shows a rounded
     * image, time, site and price. A click opens ActivityDetailsActivity with "activity_id".
     */
    private CreateHolderDelegate<ActivityGuessYouLikeBean.ListBean> activityItemDel = new CreateHolderDelegate<ActivityGuessYouLikeBean.ListBean>() {
        @Override
        protected int onSpanSize() {
            return 2;
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_activity_item;
        }

        @Override
        protected BaseViewHolder onCreateHolder(View itemView) {
            return new BaseViewHolder<ActivityGuessYouLikeBean.ListBean>(itemView) {
                @Override
                protected void bindView(ActivityGuessYouLikeBean.ListBean bean) {
                    ImageView iv_img = itemView.findViewById(R.id.iv_img);
                    TextView tv_name = itemView.findViewById(R.id.tv_name);
                    TextView tv_time= itemView.findViewById(R.id.tv_time);
                    TextView tv_address= itemView.findViewById(R.id.tv_address);
                    TextView tv_price=  itemView.findViewById(R.id.tv_price);

                    // Uses the rounded-corner loader, while the other cards use centre-crop.
                    GlideLoad.GlideLoadImgRadius(bean.getImg_one(),iv_img);
                    tv_name.setText(""+bean.getTitle());
                    tv_time.setText(""+bean.getActivity_time());
                    tv_address.setText(""+bean.getSite());
                    tv_price.setText(""+bean.getPrice());

                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PayResultActivity.this,ActivityDetailsActivity.class);
                            intent.putExtra("activity_id",bean.getId());
                            startActivity(intent);
                        }
                    });
                }
            };
        }
    };
    private ActivityGuessYouLikeBean activityGuessYouLikeBean;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_general);
    }

    @Override
    protected void initView() {
        isCart = getIntent().getBooleanExtra("isCart", false);
        // 1 means a Hanli order and 2 a market order. 4 is also handled below and switches to
        // activity recommendations.
        intenttype = getIntent().getIntExtra("type", -1);//1:汉利; 2:集市
        order_id = getIntent().getIntExtra("order_id", -1);//订单id
        isFrist = true;
        setTitle("支付结果");
        setBack();

        // Sets up both the pull-down header and the load-more footer on the refresh layout.
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Both listeners route by intenttype in the same way as the first load. Refresh asks for
        // page 1 and load-more asks for the next page.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if(intenttype != 4) {
                    getData(false);
                }else {
                    getActivityData(false);
                }
                // Closes the footer indicator right after issuing the request. The list itself
                // changes in the request callbacks.
                refreshLayout.finishLoadMore();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if(intenttype != 4) {
                    getData(true);
                }else {
                    getActivityData(true);
                }
                refreshLayout.finishRefresh();
            }
        });

        // Load-more stays off until a first-page response turns it on, so an empty or failed
        // screen cannot page forward.
        refreshLayout.setEnableLoadMore(false);


        // initDel has to run before the first request, because the callbacks use noData, noData2
        // and baseAdapter.
        initDel();
        if(intenttype != 4) {
            getData(true);
        }else {
            getActivityData(true);
        }

    }

    private void initDel() {
        // Retry row with span 2 for a failed first load. A tap shows progress and asks for the
        // first page again, and that request's onFinished dismisses the progress.
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                showProgress();
                if(intenttype != 4) {
                    getData(true);
                }else {
                    getActivityData(true);
                }
            }
        });
        // Empty-list row, filled when a refresh returns no items.
        noData2 = NullDataDel.crate(2);
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        // Registers each delegate the callbacks fill. topDel, textTitleDel and the card delegates
        // only show rows after a response adds data to them.
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();

        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(topDel);
        baseAdapter.injectHolderDelegate(textTitleDel);
        baseAdapter.injectHolderDelegate(classItemDel);
        baseAdapter.injectHolderDelegate(goodsItemDel);
        baseAdapter.injectHolderDelegate(activityItemDel);
        baseAdapter.injectHolderDelegate(noData2);

        baseAdapter.setLayoutManager(recycle);

        return baseAdapter;
    }
    /**
     * 请求猜你喜欢接口
     *
     * @param isRefresh
     */
    private void getData(final boolean isRefresh) {
        // Example: the first load uses p=1, two load-mores bring p to 3, and a refresh sets it
        // back to 1.
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }

        // Sends the page number, the page size of 20 and intenttype with the request.
        ApiManager.getTuijian(p, rows, intenttype, new OnRequestSubscribe<BaseBean<ULikeBean>>() {
            @Override
            public void onSuccess(final BaseBean<ULikeBean> data) {
                // Done only once: the retry row is cleared and the header and title rows are
                // added. isFrist is then set to false so later pages do not add them again.
                if (isFrist) {
                    noData.clearAll();
                    topDel.cleanAfterAddData("");
                    textTitleDel.cleanAfterAddData("你可能还想买");
                }
                isFrist = false;
                ULikeBean uLikeBean = data.getData();
                if (uLikeBean != null) {
                    // A refresh replaces the saved bean and turns load-more on. A non-empty list
                    // goes to the class delegate for type 1 or the goods delegate for type 2. An
                    // empty or null list shows the empty-list row.
                    if (isRefresh) {
                        bean = uLikeBean;
                        refreshLayout.setEnableLoadMore(true);
                        if (bean.getYou_like() != null && bean.getYou_like().size() > 0) {
                            if (intenttype == 1) {
                                classItemDel.cleanAfterAddAllData(bean.getYou_like());
                            } else if (intenttype == 2) {
                                goodsItemDel.cleanAfterAddAllData(bean.getYou_like());
                            }

                        } else {
                            noData2.cleanAfterAddData("");
                        }
                    } else {
                        // Example: 20 saved items plus a 20-item page makes 40 in bean, and all 40
                        // are passed to the delegate.
                        if (uLikeBean.getYou_like() != null && uLikeBean.getYou_like().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            bean.getYou_like().addAll(uLikeBean.getYou_like());
                            if (intenttype == 1) {
                                classItemDel.cleanAfterAddAllData(bean.getYou_like());
                            } else if (intenttype == 2) {
                                goodsItemDel.cleanAfterAddAllData(bean.getYou_like());
                            }
                        } else {
                            // An empty page is treated as the end of the data, so load-more is
                            // turned off. p keeps that page number until the next refresh resets
                            // it.
                            refreshLayout.setEnableLoadMore(false);
                        }

                    }
                }
                // The adapter is notified even when the response has no data object, so any header
                // or retry changes still appear.
                baseAdapter.notifyDataSetChanged();
            }



            @Override
            public void onError(Exception ex) {
                // Only a failure before the first success replaces the content with the retry row.
                // Later failures keep the shown list and only report the error.
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                if (!isRefresh) {
                    // Undoes the load-more increment. Example: p goes from 3 to 4, that request
                    // fails, and p drops back to 3, so the next load-more asks for page 4 again.
                    p--;
                }
                NToast.parsingException(ex);
            }

            // Dismisses the progress shown by the retry row's tap, whether the request succeeded
            // or failed.
            @Override
            public void onFinished() {
                /**数据加载完毕，进行其他业务逻辑*/
                dismissProgress();
            }
        });
    }
    //活动猜你喜欢接口
    private void getActivityData(final boolean isRefresh) {
        // Reads the stored "cityid" as an int and sends it with the page number and size.
        final int city = (int) SPUtil.get("cityid", SPUtil.Type.INT);

        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }

        ApiManager.getActivityGuessYouLike(city, p, rows, new OnRequestSubscribe<BaseBean<ActivityGuessYouLikeBean>>() {
            @Override
            public void onSuccess(final BaseBean<ActivityGuessYouLikeBean> data) {
                // Follows the same first-success step as getData, but with the activity title
                // text.
                if (isFrist) {
                    noData.clearAll();
                    topDel.cleanAfterAddData("");
                    textTitleDel.cleanAfterAddData("你可能还想参加");
                }
                isFrist = false;
                ActivityGuessYouLikeBean guessYouLikeBean = data.getData();
                if (guessYouLikeBean != null) {
                    // A refresh stores the whole response and fills the activity delegate from its
                    // list. An empty or null list shows the empty-list row instead.
                    if (isRefresh) {
                        activityGuessYouLikeBean = guessYouLikeBean;
                        refreshLayout.setEnableLoadMore(true);
                        if (activityGuessYouLikeBean.getList() != null && activityGuessYouLikeBean.getList().size() > 0) {
                            activityItemDel.cleanAfterAddAllData(activityGuessYouLikeBean.getList());
                        } else {
                            noData2.cleanAfterAddData("");
                        }
                    } else {
                        if (guessYouLikeBean.getList() != null && guessYouLikeBean.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // Later pages are appended to the saved list, and the combined list
                            // goes to the activity delegate. Example: 20 saved items plus 5 new
                            // ones gives 25 cards.
                            activityGuessYouLikeBean.getList().addAll(guessYouLikeBean.getList());
                            activityItemDel.cleanAfterAddAllData(activityGuessYouLikeBean.getList());
                        } else {
                            // An empty page turns load-more off. A later refresh turns it back on.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }




            @Override
            public void onError(Exception ex) {
                // As in getData, only a failure before the first success shows the retry row.
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                if (!isRefresh) {
                    // Puts the page back so the same page is requested on the next load-more.
                    p--;
                }
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                /**数据加载完毕，进行其他业务逻辑*/
                dismissProgress();
            }
        });
    }
}
