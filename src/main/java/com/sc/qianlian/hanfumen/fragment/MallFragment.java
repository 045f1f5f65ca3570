/*
 * Shows a mall home page as one grid list: a banner, a category menu, a heading row and pages of
 * goods, plus rows for a failed load and for no goods. Each row type is a delegate injected once
 * into a BaseAdapter. getData fetches a page for the stored city, refills the delegates and
 * redraws the list. A refresh resets the page counter p to 1 and rebuilds every section, while a
 * load-more only appends goods, and p is stepped back when a later page fails or comes back empty.
 * Pull gestures, the error row's click and event-bus messages all lead into getData.
 */
package com.sc.qianlian.hanfumen.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.activity.GoodsDetailsActivity;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.LazyLoadFragment;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.bean.HanLiBean;
import com.sc.qianlian.hanfumen.bean.MarketIndexBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.LoadErroDel;
import com.sc.qianlian.hanfumen.del.MenuDel;
import com.sc.qianlian.hanfumen.del.NullDataDel;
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

public class MallFragment extends LazyLoadFragment {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private BaseAdapter baseAdapter;
    /**
     * True from initView until the first successful response; while it holds, a failed request
     * shows the error row and not only a toast.
     */
    private boolean isFirstLoad;
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<MarketIndexBean.CommodityBean> classItemDel;
    /**
     * Goods shown by classItemDel: a refresh replaces it with the response's list and a load-more
     * appends to it.
     */
    private List<MarketIndexBean.CommodityBean> classlist;//commodity
    /**
     * Row shown when a refresh succeeds but has no goods, while noData marks a failed request or
     * an empty response.
     */
    private CreateHolderDelegate<String> noData2;
    /**
     * Page number sent to the server, starting at 1; it is raised before a load-more request and
     * lowered again when that page fails or brings nothing.
     */
    private int p;
    /**
     * Page size sent with every request.
     */
    private int rows;
    /**
     * Read again from SPUtil before each request, so a city change takes effect on the next load.
     */
    private int cityid;

    @Override
    protected void loadData() {
        // Called by the lazy-load base; it starts with a full refresh, so p goes back to 1.
        getData(true);
    }

    private CreateHolderDelegate<List<HanLiBean.BannerBean>> bannerDel;
    private List<MenuDel.MenuBean> menuBeanList;
    private CreateHolderDelegate<MenuDel.MenuBean> menuDel;
    private CreateHolderDelegate<String> classLableDel;

    public MallFragment() {
        cityid = 0;
        p = 1;
        rows = 20;
        // Required empty public constructor
    }

    @Override
    protected int initLayoutRes() {
        // Registration happens when the layout is requested and is undone in onDestroyView, so
        // receiveEvent only gets events between those two calls.
        EventBusUtil.register(this);
        return R.layout.activity_general;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // getParentFragment must be an IndexFragment or the cast on the next line throws; the city
        // name only sets the parent's label here.
        cityid = (Integer) SPUtil.get("cityid", SPUtil.Type.INT);
        ((IndexFragment) getParentFragment()).setTvLeft((String) SPUtil.get("city", SPUtil.Type.STR));
        isFirstLoad = true;
        // Load-more stays off until a refresh returns at least one goods item.
        refreshLayout.setEnableLoadMore(false);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // getData(true) resets p as well.
                p = 1;
                getData(true);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // getData(false) advances the page itself
                getData(false);
                refreshLayout.finishLoadMore();
            }
        });
        initDel();
    }


    private void initDel() {
        showView.setVisibility(View.GONE);
        menuBeanList = new ArrayList<>();
        classlist = new ArrayList<>();
        // Error row with span 10; clicking it shows the loading dialog and starts the refresh
        // listener, whose getData(true) reloads everything.
        noData = LoadErroDel.crate(10, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        noData2 = NullDataDel.crate(10);
        // Full-width row that receives the whole banner list as a single item.
        bannerDel = new CreateHolderDelegate<List<HanLiBean.BannerBean>>() {
            @Override
            protected int onSpanSize() {
                return 10;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_banner;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<List<HanLiBean.BannerBean>>(itemView) {
                    @Override
                    protected void bindView(List<HanLiBean.BannerBean> list) {
                        Banner banner = itemView.findViewById(R.id.banner);
                        LinearLayout ll_menu = itemView.findViewById(R.id.ll_menu);
                        ll_menu.setVisibility(View.GONE);

                        // Only image addresses go to the banner; a click maps back to list by
                        // position, so blist and list must keep the same indexes.
                        List<String> blist = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            blist.add(list.get(i).getAd_img());
                        }

                        // With no images the banner is hidden instead of being started empty.
                        if (!blist.isEmpty()) {
                            banner.setVisibility(View.VISIBLE);
                            banner.setImages(blist).setImageLoader(new GlideImageLoader())
                                    .setIndicatorGravity(6)
                                    .setDelayTime(5000).start();
                            banner.setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    AdUtil.IntentBean bean = new AdUtil.IntentBean();
                                    bean.setTitle(list.get(position).getTitile());
                                    if (list.get(position).getAdtype() == 5) {//类型5的object为链接，其余为id
                                        bean.setUrl(list.get(position).getObject());
                                    } else {
                                        // For these types the object string must parse as an
                                        // integer, or parseInt throws NumberFormatException.
                                        bean.setId(Integer.parseInt(list.get(position).getObject()));
                                    }
                                    AdUtil.dealAd(itemView.getContext(), list.get(position).getAdtype(), bean);
                                }
                            });
                        } else {
                            banner.setVisibility(View.GONE);
                        }

                    }
                };
            }
        };
        menuDel = MenuDel.crate(2, 1);
        // Full-width heading row; its String item is not read, and a refresh adds an empty string
        // only to make one row appear.
        classLableDel = new CreateHolderDelegate<String>() {


            @Override
            protected int onSpanSize() {
                return 10;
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
                        TextView tvTitle = itemView.findViewById(R.id.tv_title);
                        TextView tvContent = itemView.findViewById(R.id.tv_content);

                        tvTitle.setText("热门推荐");
                        tvTitle.getPaint().setFakeBoldText(true);
                        tvContent.setVisibility(View.GONE);
                    }
                };
            }
        };

        // Goods cell with span 5, half the span of the full-width rows, so two goods can share a
        // row.
        classItemDel = new CreateHolderDelegate<MarketIndexBean.CommodityBean>() {


            @Override
            protected int onSpanSize() {
                return 5;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_goods_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<MarketIndexBean.CommodityBean>(itemView) {
                    // These hold the ids of the item bound last; the click listener is set again
                    // on each bind, so it opens the goods shown now.
                    int class_id;
                    int jid;
                    private String transitionName;

                    @Override
                    protected void bindView(MarketIndexBean.CommodityBean bean) {
                        ImageView ivImg = itemView.findViewById(R.id.iv_img);
                        TextView tvTitle = itemView.findViewById(R.id.tv_title);
                        TextView tvLable = itemView.findViewById(R.id.tv_lable);
                        TextView tvLikeCount = itemView.findViewById(R.id.tv_like_count);
                        TextView tvPrice = itemView.findViewById(R.id.tv_price);
                        ViewUtil.setNumOfScreenWidth(itemView.getContext(), ivImg, 2);
                        ViewUtil.setWidthIsHeight(ivImg);

                        class_id = bean.getId();
                        jid = bean.getJid();
                        transitionName = bean.getImg_one();
                        GlideLoad.GlideLoadImgCenterCrop(bean.getImg_one(), ivImg);
                        // Prefixing an empty string turns numbers and null into text, so a null
                        // field shows as the word null instead of throwing.
                        tvTitle.setText("" + bean.getTitle());
                        tvLikeCount.setText("" + bean.getPlace_of_delivery());
                        tvPrice.setText("￥" + bean.getCommodity_price());
                        tvLable.setText("" + bean.getNickname());
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                Intent intent = new Intent(itemView.getContext(), GoodsDetailsActivity.class);
                                // class_id carries the goods item's id.
                                intent.putExtra("class_id", class_id);
                                intent.putExtra("jid", jid);
                                itemView.getContext().startActivity(intent);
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
     * The delegates are injected only here. A refresh that returns no data empties them all except
     * noData.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = new BaseAdapter();
        baseAdapter
                .injectHolderDelegate(noData)
                .injectHolderDelegate(noData2)
                .injectHolderDelegate(bannerDel)
                .injectHolderDelegate(menuDel)
                .injectHolderDelegate(classLableDel)
                .injectHolderDelegate(classItemDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * Requests page p of the mall index for the current city; isRefresh chooses between rebuilding
     * all sections from page 1 and appending the next page of goods. Example: with pages 1 and 2
     * shown (p = 2), a load-more sets p to 3; if page 3 has no goods, p drops back to 2 and
     * load-more is switched off until a refresh finds goods again.
     */
    private void getData(final boolean isRefresh) {
        cityid = (Integer) SPUtil.get("cityid", SPUtil.Type.INT);
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        ApiManager.getMarketIndex(cityid, p, rows, new OnRequestSubscribe<BaseBean<MarketIndexBean>>() {
            @Override
            public void onSuccess(BaseBean<MarketIndexBean> data) {
                // refreshLayout is null once unbind has run, so a response that arrives after the
                // view is destroyed is dropped.
                if (refreshLayout == null) {
                    return;
                }
                MarketIndexBean marketIndexBean = data.getData();
                // Any successful response ends the first-load phase, so later errors only show a
                // toast.
                isFirstLoad = false;
                if (marketIndexBean != null) {
                    // Data arrived, so both placeholder rows are removed before the sections are
                    // refilled.
                    noData.clearAll();
                    noData2.clearAll();
                    if (isRefresh) {


                        // Banner entries are copied field by field into HanLiBean.BannerBean, the
                        // type bannerDel renders; getBanner must not be null on a refresh.
                        List<HanLiBean.BannerBean> bannerBeanList = new ArrayList<>();
                        for (int i = 0; i < marketIndexBean.getBanner().size(); i++) {
                            HanLiBean.BannerBean bannerBean = new HanLiBean.BannerBean();
                            bannerBean.setAd_img(marketIndexBean.getBanner().get(i).getAd_img());
                            bannerBean.setAdid(marketIndexBean.getBanner().get(i).getAdid());
                            bannerBean.setAdtype(marketIndexBean.getBanner().get(i).getAdtype());
                            bannerBean.setObject(marketIndexBean.getBanner().get(i).getObject());
                            bannerBean.setSitetype(marketIndexBean.getBanner().get(i).getSitetype());
                            bannerBean.setTitile(marketIndexBean.getBanner().get(i).getTitile());
                            bannerBeanList.add(bannerBean);
                        }
                        bannerDel.cleanAfterAddData(bannerBeanList);

                        // menuBeanList is reused across refreshes, so it is emptied before the
                        // categories are copied in.
                        menuBeanList.clear();
                        for (int i = 0; i < marketIndexBean.getClass_market_v().size(); i++) {
                            MenuDel.MenuBean menuBean = new MenuDel.MenuBean();

                            menuBean.setId(marketIndexBean.getClass_market_v().get(i).getId());
                            menuBean.setTitle(marketIndexBean.getClass_market_v().get(i).getTitle());
                            menuBean.setAos_img(marketIndexBean.getClass_market_v().get(i).getAos_img());
                            menuBeanList.add(menuBean);
                        }
                        menuDel.cleanAfterAddAllData(menuBeanList);
                        classLableDel.cleanAfterAddData("");
                        // With goods, load-more is enabled; with none, the goods list is emptied
                        // and the empty row takes its place.
                        if (marketIndexBean.getCommodity() != null && marketIndexBean.getCommodity().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            classlist = marketIndexBean.getCommodity();
                            noData2.clearAll();
                        } else {
                            classlist.clear();
                            noData2.cleanAfterAddData("");
                            refreshLayout.setEnableLoadMore(false);
                        }
                    } else {
                        // An empty later page marks the end: p is stepped back so it still names
                        // the last page that had goods, and load-more is switched off.
                        if (marketIndexBean.getCommodity() != null && marketIndexBean.getCommodity().size() > 0) {
                            classlist.addAll(marketIndexBean.getCommodity());
                        } else {
                            p--;
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                    // Runs after both refresh and load-more, so the goods delegate always holds
                    // the whole accumulated list, not only this page.
                    classItemDel.cleanAfterAddAllData(classlist);
                } else {//返回为空
                    if (isRefresh) {
                        // With no data on refresh, only the error row keeps any data.
                        bannerDel.clearAll();
                        menuDel.clearAll();
                        classLableDel.clearAll();
                        classItemDel.clearAll();
                        noData2.clearAll();
                        noData.cleanAfterAddData("");
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        // A null body on load-more keeps what is shown and only undoes the page
                        // step.
                        p--;
                    }
                }
                // One redraw covers every delegate change made above.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // Before any success, a failure shows the error row with its retry click;
                // afterwards the data already shown is kept.
                if (isFirstLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                NToast.parsingException(ex);
                // Undo the page increment so the next load-more asks for the same page again.
                if (!isRefresh) {
                    p--;
                }
            }

            @Override
            public void onFinished() {
                // Closes any loading dialog shown by the error row's click.
                LoadDialog.checkDialog();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Handled on the main thread. Two codes reload directly, one updates the parent's city label
     * and reloads, and one updates the label and starts the refresh animation, whose listener
     * reloads. Other codes and a null event do nothing, and any exception, such as a failed parent
     * cast, is swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        if (entity != null) {
            try {
                switch (entity.getCode()) {
                    case 17895714:
                        getData(true);
                        break;
                    case 17895717:
                        getData(true);
                        break;
                    case 17895700:
                        ((IndexFragment) getParentFragment()).setTvLeft((String) SPUtil.get("city", SPUtil.Type.STR));
                        getData(true);
                        break;
                    case 17895705:
                        ((IndexFragment) getParentFragment()).setTvLeft((String) SPUtil.get("city", SPUtil.Type.STR));
                        refreshLayout.autoRefresh();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the view fields to null, which onSuccess detects through refreshLayout.
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }
}
