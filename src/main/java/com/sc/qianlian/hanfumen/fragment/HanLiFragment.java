/*
 * Shows one scrolling page for the city stored in preferences. The page has a banner carousel, a
 * menu built from tutor classes, an image ad and a paged list of courses. initView sets up the
 * refresh layout and builds one holder delegate per row type, and all of them go into a single
 * adapter. getData replaces every delegate's data with page one, while getMoreData appends later
 * pages to the shared classlist. The page counter p is shared by the refresh and load-more
 * listeners and by both requests. Event bus messages trigger reloads, and the binding and
 * subscription are released in onDestroyView.
 */
package com.sc.qianlian.hanfumen.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.activity.ClassDetailsActivity;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.LazyLoadFragment;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.bean.HanLiBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.LoadErroDel;
import com.sc.qianlian.hanfumen.del.MenuDel;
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
 * Describe: 汉礼
 */

public class HanLiFragment extends LazyLoadFragment {

    /**
     * The banner delegate's single item is the whole banner list, so the carousel is one row and
     * not one row per banner.
     */
    private CreateHolderDelegate<List<HanLiBean.BannerBean>> bannerDel;
    private List<MenuDel.MenuBean> menuBeanList;
    private CreateHolderDelegate<MenuDel.MenuBean> menuDel;
    @Bind(R.id.show_view)
    View showView;
    /**
     * Retry row, added only when the first load fails. Tapping it shows the load dialog and starts
     * the refresh header, which leads back to getData.
     */
    private CreateHolderDelegate<String> noData;
    private BaseAdapter baseAdapter;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Set true in initView and false after the first successful getData. While it is true, a
     * failed getData also shows the retry row instead of only a toast.
     */
    private boolean isFirstLoad;
    private int cityid = 0;
    /**
     * 1-based page number. getData resets it to 1, and load-more increments it before each
     * request. rows is the page size sent with every request.
     */
    private int p = 1;
    private int rows = 20;
    private CreateHolderDelegate<HanLiBean.BannerhBean> imgAdDel;
    private CreateHolderDelegate<String> classLableDel;
    /**
     * Holds every course loaded so far. getData replaces it with page one and getMoreData appends
     * each further page to it.
     */
    private List<HanLiBean.CurriculumListBean> classlist;
    private CreateHolderDelegate<HanLiBean.CurriculumListBean> classItemDel;

    /**
     * Hook from LazyLoadFragment. It always fetches from the first page.
     */
    @Override
    protected void loadData() {
        getData();
    }

    @Override
    protected int initLayoutRes() {
        // Registering here is paired with the unregister in onDestroyView. Moving one without the
        // other leaves a stale or missing subscriber.
        EventBusUtil.register(this);
        return R.layout.activity_general;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        showView.setVisibility(View.GONE);

        // The city id is read here, and both requests read it again on every call, so a city
        // changed elsewhere is picked up on the next load. The label line below casts the parent
        // to IndexFragment, so this fragment must be hosted there.
        cityid = (int) SPUtil.get("cityid", SPUtil.Type.INT);

        ((IndexFragment) getParentFragment()).setTvLeft((String) SPUtil.get("city", SPUtil.Type.STR));

        isFirstLoad = true;
        // Load-more stays off until getData returns at least one course, so no page two is
        // requested before page one exists.
        refreshLayout.setEnableLoadMore(false);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                p = 1;
                getData();
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is stepped before the request is sent. onError in getMoreData undoes
                // this step.
                p++;
                getMoreData();
                refreshLayout.finishLoadMore();
            }
        });
        // Needs the bound views, since the delegates and adapter are attached to recycle.
        initDel();

    }

    private void initDel() {

        // Starts empty so that later pages have a list to append to.
        classlist = new ArrayList<>();

        //重试框
        noData = LoadErroDel.crate(10, new OnMyClickListener() {
            // autoRefresh runs the refresh listener, which resets p and calls getData. The dialog
            // is closed by LoadDialog.checkDialog in that request's onFinished.
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });

        //轮播图
        bannerDel = new CreateHolderDelegate<List<HanLiBean.BannerBean>>() {
            // A span of 10 is twice the course item's 5, so a course item takes half the span of
            // the banner, ad and label rows.
            @Override
            protected int onSpanSize() {
                return 10;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_banner;
            }

            @Override
            protected BaseViewHolder<List<HanLiBean.BannerBean>> onCreateHolder(final View itemView) {
                return new BaseViewHolder<List<HanLiBean.BannerBean>>(itemView) {
                    @Override
                    protected void bindView(final List<HanLiBean.BannerBean> list) {
                        // Each banner's image URL is added to blist in the same order as list, so
                        // a click position indexes straight back into list.
                        Banner banner = (Banner) itemView.findViewById(R.id.banner);
                        LinearLayout ll_menu = (LinearLayout) itemView.findViewById(R.id.ll_menu);
                        ll_menu.setVisibility(View.GONE);

                        List<String> blist = new ArrayList<String>();

                        for (int i = 0; i < list.size(); i++) {
                            blist.add(list.get(i).getAd_img());
                        }

                        if (blist != null) {
                            banner.setVisibility(View.VISIBLE);
                            // Each slide stays for 5000 ms before the carousel advances.
                            banner.setImages(blist)
                                    .setImageLoader(new GlideImageLoader())
                                    .setIndicatorGravity(6)
                                    .setDelayTime(5000)
                                    .start();
                            banner.setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    AdUtil.IntentBean bean = new AdUtil.IntentBean();

                                    bean.setTitle(list.get(position).getTitile());
                                    // Ad type 5 carries a URL in getObject. Any other type carries
                                    // a numeric id in the same string, which is parsed before
                                    // being handed to AdUtil.dealAd together with the type.
                                    if (list.get(position).getAdtype() == 5) {
                                        bean.setUrl(list.get(position).getObject());
                                    } else {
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

        //版块
        menuDel = MenuDel.crate(2, 0);

        //第一个广告
        imgAdDel = new CreateHolderDelegate<HanLiBean.BannerhBean>() {
            @Override
            protected int onSpanSize() {
                return 10;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_img_ad;
            }

            @Override
            protected BaseViewHolder<HanLiBean.BannerhBean> onCreateHolder(final View itemView) {
                return new BaseViewHolder<HanLiBean.BannerhBean>(itemView) {
                    @Override
                    protected void bindView(final HanLiBean.BannerhBean bannerhBean) {
                        ImageView iv_ad_img = (ImageView) itemView.findViewById(R.id.iv_ad_img);
                        // The image is widened to the full display width. Getting that width casts
                        // the context to Activity, so this holder needs an Activity context.
                        int w = ((Activity) itemView.getContext()).getWindowManager().getDefaultDisplay().getWidth();

                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_ad_img.getLayoutParams();
                        layoutParams.width = w;
                        iv_ad_img.setLayoutParams(layoutParams);
                        GlideLoad.GlideLoadImgRectangleNoCenterCrop(bannerhBean.getAd_img(), iv_ad_img);
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AdUtil.IntentBean bean = new AdUtil.IntentBean();
                                bean.setTitle(bannerhBean.getTitile());
                                // Follows the same type-5 URL versus numeric-id rule as the banner
                                // click.
                                if (bannerhBean.getAdtype() == 5) {
                                    bean.setUrl(bannerhBean.getObject());
                                } else {
                                    bean.setId(Integer.parseInt(bannerhBean.getObject()));
                                }
                                AdUtil.dealAd(itemView.getContext(), bannerhBean.getAdtype(), bean);
                            }
                        });

                    }
                };
            }
        };

        //猜你喜欢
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
            protected BaseViewHolder<String> onCreateHolder(final View itemView) {
                return new BaseViewHolder<String>(itemView) {
                    @Override
                    protected void bindView(String o) {
                        // The item is the empty placeholder string added by getData. The row only
                        // shows a fixed bold heading with its content text hidden.
                        TextView tvTitle = (TextView) this.itemView.findViewById(R.id.tv_title);
                        TextView tvContent = (TextView) this.itemView.findViewById(R.id.tv_content);
                        tvTitle.setText("猜你喜欢");
                        tvTitle.getPaint().setFakeBoldText(true);
                        tvContent.setVisibility(View.GONE);
                    }
                };
            }
        };

        classItemDel = new CreateHolderDelegate<HanLiBean.CurriculumListBean>() {
            @Override
            protected int onSpanSize() {
                return 5;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_recommended_item;
            }

            @Override
            protected BaseViewHolder<HanLiBean.CurriculumListBean> onCreateHolder(final View itemView) {
                return new BaseViewHolder<HanLiBean.CurriculumListBean>(itemView) {
                    // Kept on the holder so the click listener sends the ids and transition name
                    // of the course most recently bound to this recycled view.
                    int class_id;
                    int jid;
                    String transitionName;

                    @Override
                    protected void bindView(HanLiBean.CurriculumListBean bean) {

                        ImageView ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
                        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                        TextView tvLable = (TextView) itemView.findViewById(R.id.tv_lable);
                        TextView tvLikeCount = (TextView) itemView.findViewById(R.id.tv_like_count);
                        TextView tvPrice = (TextView) itemView.findViewById(R.id.tv_price);

                        ViewUtil.setNumOfScreenWidth(itemView.getContext(), ivImg, 2);
                        ViewUtil.setWidthIsHeight(ivImg);
                        // The image URL doubles as the transition name and is also sent to
                        // ClassDetailsActivity, so both screens use the same name.
                        transitionName = bean.getImg_one();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //判断android版本如果是21以上（5.0）就执行里面的代码
                            ivImg.setTransitionName(transitionName);
                        }

                        class_id = bean.getId();
                        jid = bean.getJid();

                        GlideLoad.GlideLoadImgCenterCrop(bean.getImg_one(), ivImg);
                        tvLable.setText("[" + bean.getNickname() + "]");
                        tvPrice.setText("￥" + bean.getCourse_price());
                        tvLikeCount.setText(bean.getCollection_num() + "人收藏");
                        tvTitle.setText("" + bean.getTitle());
                        itemView.setOnClickListener(new OnMyClickListener() {

                            @Override
                            public void singleClick(View view) {

                                // The extra keys class_id, jid and transitionName must match what
                                // ClassDetailsActivity reads.
                                Intent intent = new Intent(itemView.getContext(), ClassDetailsActivity.class);
                                intent.putExtra("class_id", class_id);
                                intent.putExtra("jid", jid);
                                intent.putExtra("transitionName", transitionName);
                                itemView.getContext().startActivity(intent);

                            }
                        });
                    }
                };
            }
        };


        // Runs last because createAdapter injects every delegate created above, and none of them
        // may still be unset.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = new BaseAdapter();
        // All six delegates feed this one adapter. Each delegate contributes its own row type,
        // layout and span size.
        baseAdapter.injectHolderDelegate(noData)
                .injectHolderDelegate(bannerDel)
                .injectHolderDelegate(menuDel)
                .injectHolderDelegate(imgAdDel)
                .injectHolderDelegate(classLableDel)
                .injectHolderDelegate(classItemDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    private void getData() {
        // Always asks for page one, whichever path triggered the load.
        p = 1;
        cityid = (int) SPUtil.get("cityid", SPUtil.Type.INT);

        ApiManager.getHanli(cityid, p, rows, new OnRequestSubscribe<BaseBean<HanLiBean>>() {

            @Override
            public void onSuccess(BaseBean<HanLiBean> data) {
                // The response can arrive after onDestroyView has unbound the views. refreshLayout
                // is then null and the result is dropped.
                if (refreshLayout == null) {
                    return;
                }
                HanLiBean indexBean = data.getData();
                // Cleared even when the body carries no data, so later failures only show a toast.
                isFirstLoad = false;
                if (indexBean != null) {
                    // Every delegate, including the retry row, is cleared first so a reload
                    // replaces rows instead of duplicating them. A successful retry therefore also
                    // removes the retry row.
                    noData.clearAll();
                    bannerDel.clearAll();
                    menuDel.clearAll();
                    imgAdDel.clearAll();
                    classLableDel.clearAll();
                    classItemDel.clearAll();

                    bannerDel.cleanAfterAddData(indexBean.getBanner());

                    // Each tutor class is copied into a MenuBean with only its id, title and
                    // image. For example, three tutor classes give three menu entries.
                    menuBeanList = new ArrayList<>();
                    for (int i = 0; i < indexBean.getClass_tutor_v().size(); i++) {
                        MenuDel.MenuBean menuBean = new MenuDel.MenuBean();

                        menuBean.setId(indexBean.getClass_tutor_v().get(i).getId());
                        menuBean.setTitle(indexBean.getClass_tutor_v().get(i).getTitle());
                        menuBean.setAos_img(indexBean.getClass_tutor_v().get(i).getAos_img());
                        menuBeanList.add(menuBean);
                    }
                    menuDel.cleanAfterAddAllData(menuBeanList);
                    imgAdDel.cleanAfterAddData(indexBean.getBannerh());

                    // Page one replaces any courses gathered by earlier load-more calls.
                    classlist = indexBean.getCurriculum_list();
                    // With a null or empty course list, the heading row is left out and load-more
                    // is not enabled.
                    if (classlist != null && classlist.size() > 0) {
                        classLableDel.cleanAfterAddData("");
                        classItemDel.cleanAfterAddAllData(classlist);
                        refreshLayout.setEnableLoadMore(true);
                    }

                }
                // Runs even when the body is null, in which case the existing rows stay as they
                // were.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {

                // Only a failure before any success adds the retry row. Later failures keep the
                // rows already on screen.
                if (isFirstLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                NToast.parsingException(ex);

            }

            @Override
            public void onFinished() {
                // Runs after success or error, closing any dialog opened by the retry row.
                LoadDialog.checkDialog();
            }
        });

    }

    private void getMoreData() {

        cityid = (int) SPUtil.get("cityid", SPUtil.Type.INT);

        // Sends p as already incremented by the load-more listener, with the same rows size as
        // getData.
        ApiManager.getMoreHanli(cityid, p, rows, new OnRequestSubscribe<BaseBean<HanLiBean>>() {

            @Override
            public void onSuccess(BaseBean<HanLiBean> data) {
                if (refreshLayout == null) {
                    return;
                }
                HanLiBean indexBean = data.getData();
                if (indexBean != null) {

                    // A non-empty page is appended and keeps load-more on. A null or empty page
                    // turns load-more off until getData enables it again. For example, with rows
                    // 20, page two returning 20 courses brings classlist from 20 to 40.
                    if ((indexBean.getCurriculum_list()) != null && (indexBean.getCurriculum_list().size() > 0)) {
                        refreshLayout.setEnableLoadMore(true);
                        classlist.addAll(indexBean.getCurriculum_list());
                        // Hands over the whole accumulated list, not just the new page.
                        classItemDel.cleanAfterAddAllData(classlist);
                    } else {
                        refreshLayout.setEnableLoadMore(false);

                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // The page counter is stepped back, so the next load-more asks for the same
                // page again.
                p--;
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Delivered on the main thread, so views can be updated directly. Any exception thrown while
     * handling an event is caught and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        if (entity != null) {
            try {
                switch (entity.getCode()) {
                    // The first two codes update the city label as well as the data. The last two
                    // only reload. Only 17895705 goes through the refresh header.
                    case 17895700:
                        //刷新当前首页的地区显示
                        ((IndexFragment) getParentFragment()).setTvLeft((String) SPUtil.get("city", SPUtil.Type.STR));
                        getData();
                        break;
                    // autoRefresh goes through the refresh listener, so p is reset before getData
                    // runs.
                    case 17895705:
                        //刷新当前首页的地区显示
                        ((IndexFragment) getParentFragment()).setTvLeft((String) SPUtil.get("city", SPUtil.Type.STR));
                        refreshLayout.autoRefresh();
                        break;
                    case 17895714:
                        //刷新当前
                        getData();
                        break;
                    case 17895717:
                        //刷新当前
                        getData();
                        break;

                }
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields that the request callbacks check. Unregistering stops
        // further events from reaching receiveEvent after the view is gone.
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }
}
