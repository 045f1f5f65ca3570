/*
 * Shows a pull-to-refresh, pageable list of event content inside a parent IndexFragment, built
 * from eight row delegates registered on one BaseAdapter. initView sets up the refresh layout and
 * calls initDel, which creates the delegates and the adapter; loadData, the refresh and load-more
 * listeners, the no-data retry and EventBus events all lead to getData. getData fetches one page
 * for the city id stored in SPUtil. A refresh response rebuilds every delegate from the returned
 * IndexBean, while a load-more response only appends hot events. The page counter p, activitylist
 * and isFirstLoad are shared between these paths, and the EventBus registration made in
 * initLayoutRes is undone in onDestroyView.
 */
package com.sc.qianlian.hanfumen.fragment;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.activity.ActivityByTypeActivity;
import com.sc.qianlian.hanfumen.activity.ActivityDetailsActivity;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.LazyLoadFragment;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.bean.IndexBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.LoadErroDel;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.AdUtil;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.util.GlideImageLoader;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.RefreshLayoutUtil;
import com.sc.qianlian.hanfumen.util.SPUtil;
import com.sc.qianlian.hanfumen.util.ViewUtil;
import com.sc.qianlian.hanfumen.weiget.dialog.LoadDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 活动列表
 */
public class ActivityFragment extends LazyLoadFragment {

    /**
     * Set by the generated ActivityFragment$$ViewBinder and set back to null by ButterKnife.unbind
     * in onDestroyView, so they are usable only while the view exists.
     */
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * The placeholder row is added only by onError while isFirstLoad is still true.
     */
    private CreateHolderDelegate<String> noData;//无数据占位
    private CreateHolderDelegate<List<IndexBean.BannerAdBean>> bannerDel;//轮播
    private CreateHolderDelegate<String> LableDel;//标题
    private CreateHolderDelegate<List<IndexBean.TopicSelectionBean>> LableBannerDel;//标题 轮播
    private CreateHolderDelegate<String> activityLableDel;//活动标题
    private CreateHolderDelegate<String> recommendationLableDel;//推荐标题
    private CreateHolderDelegate<IndexBean.StrongRecommendationBean> recommendationItemDel;
    private CreateHolderDelegate<IndexBean.HotEventsBean> activityItemDel;
    /**
     * One adapter holds every delegate; getData refills the delegates and then calls
     * notifyDataSetChanged on it.
     */
    private BaseAdapter baseAdapter;

    /**
     * Re-read from SPUtil on every getData call, so a city changed elsewhere takes effect on the
     * next load.
     */
    private int cityid = 0;
    /**
     * These three lists are replaced by the server's lists on each refresh; activitylist also
     * accumulates the hot events of every load-more page.
     */
    private List<IndexBean.StrongRecommendationBean> recommendationlist;//推荐
    private List<IndexBean.HotEventsBean> activitylist;//活动
    private List<IndexBean.TopicSelectionBean> lableBannerlist;//标签轮播
    /**
     * Page number sent to the server. It is 1 after a refresh, incremented before each load-more,
     * and stepped back when a load-more fails. For example, a refresh gives 1, two load-mores give
     * 3, and a failed third request goes to 4 and back to 3.
     */
    private int p = 1;
    /**
     * Page size passed with every request.
     */
    private int rows = 20;
    /**
     * True from initView until the first successful response. While it is true, a failed request
     * shows the no-data placeholder instead of leaving the list blank.
     */
    private boolean isFirstLoad;

    @Override
    protected void loadData() {
        // The first load counts as a refresh, so it resets p to 1 and rebuilds every delegate.
        getData(true);
    }

    @Override
    protected int initLayoutRes() {
        // This registration is matched by EventBusUtil.unregister in onDestroyView, so
        // receiveEvent only gets events between the two calls.
        EventBusUtil.register(this);
        return R.layout.activity_general;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Hidden from the start; nothing in this class makes it visible again.
        showView.setVisibility(View.GONE);
        // The city id and the stored city name come from SPUtil. The name is pushed to the parent,
        // which must be an IndexFragment for the cast to succeed.
        cityid = (int) SPUtil.get("cityid", SPUtil.Type.INT);
        ((IndexFragment) getParentFragment()).setTvLeft((String) SPUtil.get("city", SPUtil.Type.STR));
        isFirstLoad = true;
        // Load more starts disabled; a page with hot events switches it on, an empty page off.
        refreshLayout.setEnableLoadMore(false);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // p is reset again inside getData(true). The refresh header is finished right
                // after the request starts, without waiting for the response.
                p = 1;
                getData(true);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // getData(false) increments p before requesting; as with refresh, the footer is
                // finished without waiting for the result.
                getData(false);
                refreshLayout.finishLoadMore();
            }
        });
        // initDel needs recycle already bound, because it ends by attaching the adapter to it.
        initDel();
    }

    private void initDel() {
        // Starting with empty lists keeps activitylist non-null before the first refresh response
        // arrives.
        activitylist = new ArrayList<>();
        lableBannerlist = new ArrayList<>();
        recommendationlist = new ArrayList<>();
        // The retry shows the load dialog and calls autoRefresh, which fires the OnRefreshListener
        // above and so calls getData(true).
        noData = LoadErroDel.crate(8, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });

        // Header row with four shortcut entries plus an image carousel built from the banner ads
        // of the last refresh.
        bannerDel = new CreateHolderDelegate<List<IndexBean.BannerAdBean>>() {
            @Override
            protected int onSpanSize() {
                return 8;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_banner;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<List<IndexBean.BannerAdBean>>(itemView) {
                    @Override
                    protected void bindView(final List<IndexBean.BannerAdBean> list) {
                        final Banner banner = itemView.findViewById(R.id.banner);
                        RelativeLayout rl_renqi = itemView.findViewById(R.id.rl_renqi);
                        RelativeLayout rl_fujin = itemView.findViewById(R.id.rl_fujin);
                        RelativeLayout rl_dujia = itemView.findViewById(R.id.rl_dujia);
                        RelativeLayout rl_quanguo = itemView.findViewById(R.id.rl_quanguo);

                        // Each of the four entries opens ActivityByTypeActivity with its own type
                        // extra, from 1 to 4.
                        rl_renqi.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(getActivity(), ActivityByTypeActivity.class);
                                intent.putExtra("type", 1);
                                startActivity(intent);
                            }
                        });
                        rl_fujin.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(getActivity(), ActivityByTypeActivity.class);
                                intent.putExtra("type", 2);
                                startActivity(intent);
                            }
                        });
                        rl_dujia.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(getActivity(), ActivityByTypeActivity.class);
                                intent.putExtra("type", 3);
                                startActivity(intent);
                            }
                        });
                        rl_quanguo.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(getActivity(), ActivityByTypeActivity.class);
                                intent.putExtra("type", 4);
                                startActivity(intent);
                            }
                        });


                        // The image list keeps the order of list, so a carousel position indexes
                        // straight back into list in the click handler.
                        List<String> blist = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            blist.add(list.get(i).getAd_img());
                        }
                        if (blist != null) {
                            banner.setVisibility(View.VISIBLE);
                            // The delay is in milliseconds, so slides advance every 5 seconds.
                            banner.setImages(blist)
                                    .setImageLoader(new GlideImageLoader())
                                    .setIndicatorGravity(6)
                                    .setDelayTime(5000)
                                    .start();
                            banner.setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    // For adtype 5 the object string is passed as a URL. For any
                                    // other adtype it must be numeric text, which is parsed into
                                    // the id. AdUtil.dealAd then acts on the adtype with this
                                    // bean.
                                    AdUtil.IntentBean intentBean = new AdUtil.IntentBean();
                                    intentBean.setTitle(list.get(position).getTitile());
                                    if (list.get(position).getAdtype() == 5) {
                                        intentBean.setUrl(list.get(position).getObject());
                                    } else {
                                        intentBean.setId(Integer.parseInt(list.get(position).getObject()));
                                    }
                                    AdUtil.dealAd(itemView.getContext(), list.get(position).getAdtype(), intentBean);
                                }
                            });

                        } else {
                            banner.setVisibility(View.GONE);
                        }

                    }
                };
            }
        };
        // Title row placed before the recommendation items. The bound String is ignored, so the
        // empty string added in getData only creates the row.
        recommendationLableDel = new CreateHolderDelegate<String>() {
            @Override
            protected int onSpanSize() {
                return 8;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_index_lable;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<String>(itemView) {
                    @Override
                    protected void bindView(String o) {

                        TextView tvTitle = this.itemView.findViewById(R.id.tv_title);
                        TextView tvContent = this.itemView.findViewById(R.id.tv_content);

                        tvTitle.setText("强力推荐");

                        // Like the other two title rows, it bolds the title and hides the
                        // secondary text view of del_index_lable.
                        tvTitle.getPaint().setFakeBoldText(true);
                        tvContent.setVisibility(View.GONE);
                    }
                };
            }
        };
        // Title row for the topic carousel, bound the same way as the recommendation title but
        // with its own fixed text.
        LableDel = new CreateHolderDelegate<String>() {
            @Override
            protected int onSpanSize() {
                return 8;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_index_lable;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<String>(itemView) {
                    @Override
                    protected void bindView(String o) {

                        TextView tvTitle = this.itemView.findViewById(R.id.tv_title);
                        TextView tvContent = this.itemView.findViewById(R.id.tv_content);

                        tvTitle.setText("专题精选");

                        tvTitle.getPaint().setFakeBoldText(true);
                        tvContent.setVisibility(View.GONE);
                    }
                };
            }
        };
        // Topic-selection carousel. It uses the same image list and click mapping as bannerDel,
        // but without the four shortcut entries.
        LableBannerDel = new CreateHolderDelegate<List<IndexBean.TopicSelectionBean>>() {
            @Override
            protected int onSpanSize() {
                return 8;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_banner2;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<List<IndexBean.TopicSelectionBean>>(itemView) {
                    @Override
                    protected void bindView(final List<IndexBean.TopicSelectionBean> list) {
                        final Banner banner = itemView.findViewById(R.id.banner);
                        List<String> blist = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            blist.add(list.get(i).getAd_img());
                        }
                        if (blist != null) {
                            banner.setVisibility(View.VISIBLE);
                            banner.setImages(blist)
                                    .setImageLoader(new GlideImageLoader())
                                    .setIndicatorGravity(6)
                                    .setDelayTime(5000)
                                    .start();
                            banner.setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    AdUtil.IntentBean intentBean = new AdUtil.IntentBean();
                                    intentBean.setTitle(list.get(position).getTitile());
                                    if (list.get(position).getAdtype() == 5) {
                                        intentBean.setUrl(list.get(position).getObject());
                                    } else {
                                        intentBean.setId(Integer.parseInt(list.get(position).getObject()));
                                    }
                                    AdUtil.dealAd(itemView.getContext(), list.get(position).getAdtype(), intentBean);
                                }
                            });

                        } else {
                            banner.setVisibility(View.GONE);
                        }

                    }
                };
            }
        };

        // Title row placed before the hot events; it is added only when a refresh returns a
        // non-empty hot events list.
        activityLableDel = new CreateHolderDelegate<String>() {
            @Override
            protected int onSpanSize() {
                return 8;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_index_lable;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<String>(itemView) {
                    @Override
                    protected void bindView(String o) {

                        TextView tvTitle = this.itemView.findViewById(R.id.tv_title);
                        TextView tvContent = this.itemView.findViewById(R.id.tv_content);

                        tvTitle.setText("热门活动");
                        tvTitle.getPaint().setFakeBoldText(true);
                        tvContent.setVisibility(View.GONE);
                    }
                };
            }
        };
        // Recommendation card. Its span size of 4 is half the 8 returned by every other delegate
        // here.
        recommendationItemDel = new CreateHolderDelegate<IndexBean.StrongRecommendationBean>() {
            @Override
            protected int onSpanSize() {
                return 4;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_recommended_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(final View itemView) {
                return new BaseViewHolder<IndexBean.StrongRecommendationBean>(itemView) {
                    // Holds the image URL of the last bound bean, which is used as the view's
                    // transition name.
                    private String transitionName;

                    @Override
                    protected void bindView(final IndexBean.StrongRecommendationBean bean) {
                        ImageView ivImg = itemView.findViewById(R.id.iv_img);
                        TextView tvTitle = itemView.findViewById(R.id.tv_title);
                        TextView tvLable = itemView.findViewById(R.id.tv_lable);
                        TextView tvLikeCount = itemView.findViewById(R.id.tv_like_count);
                        TextView tvPrice = itemView.findViewById(R.id.tv_price);
                        // ViewUtil sizes the image view before Glide loads into it.
                        ViewUtil.setNumOfScreenWidth(itemView.getContext(), ivImg, 2);
                        ViewUtil.setWidthIsHeight(ivImg);
                        transitionName = bean.getImg_one();
                        // setTransitionName exists only from API 21, so older devices skip it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            ivImg.setTransitionName(transitionName);
                        }
                        GlideLoad.GlideLoadImgCenterCrop(bean.getImg_one(), ivImg);
                        // Activity time goes into the label view and the site into the like-count
                        // view, and the price view is hidden. Concatenating "" turns each value
                        // into text.
                        tvLable.setText(bean.getActivity_time() + "");
                        tvPrice.setVisibility(View.GONE);
                        tvLikeCount.setText(bean.getSite() + "");
                        tvTitle.setText(bean.getTitle() + "");
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(getActivity(), ActivityDetailsActivity.class);
                                intent.putExtra("activity_id", bean.getId());
                                startActivity(intent);
                            }
                        });
                    }
                };
            }
        };
        // Hot event row. It is the only delegate load-more adds to, and it does so by resetting
        // the delegate to the full accumulated activitylist.
        activityItemDel = new CreateHolderDelegate<IndexBean.HotEventsBean>() {
            @Override
            protected int onSpanSize() {
                return 8;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_activity_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(final View itemView) {
                return new BaseViewHolder<IndexBean.HotEventsBean>(itemView) {
                    @Override
                    protected void bindView(final IndexBean.HotEventsBean bean) {
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        TextView tv_address = itemView.findViewById(R.id.tv_address);
                        TextView tv_price = itemView.findViewById(R.id.tv_price);
                        GlideLoad.GlideLoadImgRadius(bean.getImg_one(), iv_img);
                        tv_name.setText(bean.getTitle() + "");
                        tv_time.setText(bean.getActivity_time() + "");
                        tv_address.setText(bean.getSite() + "");
                        tv_price.setText(bean.getPrice() + "");

                        // Each row opens ActivityDetailsActivity with the bean's id under
                        // activity_id, the same extra the recommendation cards use.
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), ActivityDetailsActivity.class);
                                intent.putExtra("activity_id", bean.getId());
                                startActivity(intent);
                            }
                        });
                    }
                };
            }
        };

        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Registers every delegate with the adapter in this order; getData fills them later.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = new BaseAdapter();
        baseAdapter.injectHolderDelegate(noData)
                .injectHolderDelegate(bannerDel)
                .injectHolderDelegate(recommendationLableDel)
                .injectHolderDelegate(recommendationItemDel)
                .injectHolderDelegate(LableDel)
                .injectHolderDelegate(LableBannerDel)
                .injectHolderDelegate(activityLableDel)
                .injectHolderDelegate(activityItemDel);
        // The adapter sets recycle's layout manager itself; nothing else in this class sets one.
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    private void getData(final boolean isRefresh) {
        if (isRefresh) p = 1;//下拉刷新的时候, p恢复1（加载更多是从第二页开始），
        else p++;//加载更多的时候, p++ （加载更多从第二页开始）

        // Reading the city id on every call lets a city change announced through receiveEvent
        // reach the next request.
        cityid = (int) SPUtil.get("cityid", SPUtil.Type.INT);

        // Requests city id, page p and 20 rows per page. The callbacks below may run after the
        // view has been destroyed.
        ApiManager.getNewIndexData(cityid, p, rows, new OnRequestSubscribe<BaseBean<IndexBean>>() {
            @Override
            public void onSuccess(BaseBean<IndexBean> data) {
                // ButterKnife.unbind in onDestroyView nulls refreshLayout, so a response that
                // arrives after the view is gone is dropped here.
                if (refreshLayout == null) {
                    return;
                }
                IndexBean indexBean = data.getData();
                // Any successful response ends the first-load state, even one with a null body, so
                // later errors no longer show the placeholder.
                isFirstLoad = false;
                if (isRefresh) {//下拉刷新的时候，服务器返回了indexBean才重新填充列表
                    //所有数据清空
                    if (indexBean != null) {
                        // Every delegate is emptied first, so a section the new response lacks
                        // disappears instead of keeping old data.
                        noData.clearAll();
                        bannerDel.clearAll();
                        recommendationLableDel.clearAll();
                        recommendationItemDel.clearAll();
                        activityItemDel.clearAll();
                        activityLableDel.clearAll();
                        LableDel.clearAll();
                        LableBannerDel.clearAll();
                        // The banner row is added without a condition. Each of the three sections
                        // below needs a non-empty list and gets its title row before its items.
                        bannerDel.cleanAfterAddData(indexBean.getBanner_ad());

                        // Recommendations are replaced outright on each refresh; load-more never
                        // pages them.
                        recommendationlist = indexBean.getStrong_recommendation();
                        if (recommendationlist != null && recommendationlist.size() > 0) {
                            recommendationLableDel.cleanAfterAddData("");
                            recommendationItemDel.cleanAfterAddAllData(recommendationlist);
                        }
                        lableBannerlist = indexBean.getTopic_selection();
                        if (lableBannerlist != null && lableBannerlist.size() > 0) {
                            LableDel.cleanAfterAddData("");
                            LableBannerDel.cleanAfterAddData(lableBannerlist);
                        }

                        // activitylist now refers to the list from the response, which later
                        // load-more pages extend.
                        activitylist = indexBean.getHot_events();
                        if (activitylist != null && activitylist.size() > 0) {
                            // Load more is enabled only when page 1 had hot events. This keeps
                            // activitylist non-null whenever the load-more branch below runs.
                            refreshLayout.setEnableLoadMore(true);
                            activityLableDel.cleanAfterAddData("");
                            activityItemDel.cleanAfterAddAllData(activitylist);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                } else {//加载更多时，如果没有加载到数据，则可以判定该页没数据了
                    // A page with hot events keeps load more enabled; an empty page or a null body
                    // turns it off.
                    if (indexBean != null && indexBean.getHot_events() != null && indexBean.getHot_events().size() > 0) {
                        refreshLayout.setEnableLoadMore(true);
                        // The new page is appended to activitylist, and the delegate is refilled
                        // with the whole list. For example, 20 events from page 1 plus 5 from page
                        // 2 leave 25 rows.
                        activitylist.addAll(indexBean.getHot_events());
                        activityItemDel.cleanAfterAddAllData(activitylist);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
                // One full redraw covers both branches, including a refresh whose body was null.
                baseAdapter.notifyDataSetChanged();
            }


            @Override
            public void onError(Exception ex) {
                // Steps the page back after a failed load-more.
                if (!isRefresh) p--;
                // Before any success, the no-data row, whose click retries, is shown so the screen
                // is not blank. Later failures keep the current list and only report the exception
                // through NToast.
                if (isFirstLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // LoadDialog.checkDialog runs here, covering the dialog that the no-data retry
                // shows before refreshing.
                LoadDialog.checkDialog();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Delivered on the main thread, so the handler may touch views directly. Two of the codes also
     * refresh the parent's city text from SPUtil. One of those starts an animated refresh through
     * the OnRefreshListener, and the other codes call getData(true) directly. Unmatched codes do
     * nothing, and exceptions thrown while handling are caught and dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        if (entity != null) {
            try {
                switch (entity.getCode()) {
                    case 17895700:
                        ((IndexFragment) getParentFragment()).setTvLeft((String) SPUtil.get("city", SPUtil.Type.STR));
                        getData(true);
                        break;
                    case 17895705:
                        ((IndexFragment) getParentFragment()).setTvLeft((String) SPUtil.get("city", SPUtil.Type.STR));
                        refreshLayout.autoRefresh();
                        break;
                    case 17895714:
                        getData(true);
                        break;
                    case 17895717:
                        getData(true);
                        break;

                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Unbinding nulls the bound views, which onSuccess checks through refreshLayout. Unregistering
     * stops events that would call getData after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }
}
