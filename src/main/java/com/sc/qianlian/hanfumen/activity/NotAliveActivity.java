/*
 * Shows a recommendation list for a course, goods item or activity, chosen by the integer intent
 * extra "intenttype" (1 course, 2 and 3 goods, 4 activity), with an empty-state row whose text
 * says that item no longer exists. initView reads the type, initDel builds the row delegates for
 * that type and wires them into one adapter, and then the first page is loaded. Pull-to-refresh
 * and load-more call getData for types 1 to 3 or getActivityData for type 4. Both loaders share
 * the page counter p, the page size rows and the isFrist flag, and they fill delegates before
 * notifying the adapter.
 */
package com.sc.qianlian.hanfumen.activity;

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
import com.sc.qianlian.hanfumen.del.NullDataDel;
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

public class NotAliveActivity extends BaseActivity {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    //-申明
    private BaseAdapter baseAdapter;
    /**
     * Only the delegates for the current intenttype are created in initDel; on a type 1 screen,
     * for example, goodsItemDel and activityItemDel stay null.
     */
    private CreateHolderDelegate<ULikeBean.YouLikeBean> classItemDel;//----课程
    private CreateHolderDelegate<ULikeBean.YouLikeBean> goodsItemDel;//----商品
    private CreateHolderDelegate<String> nullDataDel;//-----空数据
    private CreateHolderDelegate<String> textTitleDel;//-----猜你喜欢
    private CreateHolderDelegate<String> noData2;
    private CreateHolderDelegate<ActivityGuessYouLikeBean.ListBean> activityItemDel;
    /**
     * Holds the course or goods list from the last refresh; each later load-more page is appended
     * to its you_like list.
     */
    private ULikeBean bean;
    /**
     * The type 4 counterpart of bean: it is replaced on refresh and its list grows with each
     * load-more page.
     */
    private ActivityGuessYouLikeBean activityGuessYouLikeBean;


    /**
     * True until a response succeeds; it lets the section title be set only once.
     */
    private boolean isFrist;
    /**
     * p is the 1-based page number shared by both loaders, and rows is the page size sent with
     * every request.
     */
    private int p = 1;
    private int rows = 20;
    /**
     * intenttype is 1 for a course, 2 or 3 for goods, 4 for an activity, and -1 when the extra is
     * missing.
     */
    private int intenttype;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_general);
    }

    @Override
    protected void initView() {
        // A missing extra gives -1, which closes the screen before any delegate or adapter is
        // built.
        intenttype = getIntent().getIntExtra("intenttype", -1);

        if (intenttype == -1) {
            // finish() does not leave initView, so the toast still shows; the else branch is what
            // keeps the setup below from running.
            finish();
            NToast.show("商品信息异常");
        } else {

            // initDel must run before the first load, because the loaders write into the delegates
            // and call baseAdapter.notifyDataSetChanged.
            initDel();
            //-----1 -- 推荐课程 -//---2 --推荐商品 ----//----3 --推荐商品 ----//----4 --推荐活动
            if (intenttype == 1) {
                getData(true);
                setTitle("课程详情");
            } else if (intenttype == 2) {
                getData(true);
                setTitle("商品详情");
            } else if (intenttype == 3) {
                getData(true);
                setTitle("商品详情");
            } else if (intenttype == 4) {
                // Type 4 is the only type that loads from the activity endpoint; types 1 to 3 all
                // pass intenttype to getTuijian.
                getActivityData(true);
                setTitle("活动详情");
            }
            setBack();


            isFrist = true;
            // Load-more starts disabled and is enabled only after a refresh returns a non-null
            // body, so the first page always comes through the refresh path.
            RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
            refreshLayout.setEnableLoadMore(false);
            // Pull-to-refresh reloads page 1 through the loader for intenttype; finishRefresh is
            // called right after the loader call, not from the response callbacks.
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    if (intenttype == 4) {
                        getActivityData(true);
                    } else {
                        getData(true);
                    }
                    refreshLayout.finishRefresh();
                }
            });
            // Load-more asks for the next page; the loader increments p and takes it back if the
            // request fails.
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    if (intenttype == 4) {
                        getActivityData(false);
                    } else {
                        getData(false);
                    }
                    refreshLayout.finishLoadMore();
                }
            });
        }


    }


    //-----------------初始化Del-------------------------------
    private void initDel() {


        // noData2 comes from NullDataDel and is given an empty string when a refreshed first page
        // has no items.
        noData2 = NullDataDel.crate(2);

        // Full-width header row (span 2); its text is supplied later by the loaders, such as
        // "猜你喜欢" for type 1.
        textTitleDel = new CreateHolderDelegate<String>() {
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


        // Types 1, 2 and 4 each get their own empty-state text and item layout; type 3 shares
        // the goods ones of type 2.
        if (intenttype == 1) {
            // Empty-state row for type 1; it ignores the bound string and always shows the
            // load-error icon with a course-specific message.
            nullDataDel = new CreateHolderDelegate<String>() {
                @Override
                protected int onSpanSize() {
                    return 2;
                }

                @Override
                protected int getLayoutRes() {
                    return R.layout.activity_not_alive_null_del;
                }

                @Override
                protected BaseViewHolder onCreateHolder(View itemView) {
                    return new BaseViewHolder<String>(itemView) {
                        @Override
                        protected void bindView(String o) {
                            ImageView iv_img = itemView.findViewById(R.id.iv_img);
                            TextView tv_content = itemView.findViewById(R.id.tv_content);
                            iv_img.setBackgroundResource(R.mipmap.icon_load_erro);
                            tv_content.setText("课程过期不存在");
                        }

                    };
                }


            };

            // Course card with span 1, half the span of the title and empty rows.
            classItemDel = new CreateHolderDelegate<ULikeBean.YouLikeBean>() {//---------猜你喜欢-----------------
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
                        protected void bindView(final ULikeBean.YouLikeBean bean) {

                            ImageView ivImg = itemView.findViewById(R.id.iv_img);

                            TextView tvTitle = itemView.findViewById(R.id.tv_title);
                            TextView tvLable = itemView.findViewById(R.id.tv_lable);
                            TextView tvLikeCount = itemView.findViewById(R.id.tv_like_count);
                            TextView tvPrice = itemView.findViewById(R.id.tv_price);

                            GlideLoad.GlideLoadImgCenterCrop(bean.getImg_one(), ivImg);

                            // The nickname is wrapped in brackets, so a nickname A shows as "[A]";
                            // the price gets a ￥ prefix and the collection count gets a "人收藏"
                            // suffix.
                            tvLable.setText("[" + bean.getNickname() + "]");
                            tvPrice.setText("￥" + bean.getPrice());
                            tvLikeCount.setText(bean.getCollection_num() + "人收藏");
                            // Concatenating with "" turns a null title into the text "null"
                            // instead of passing null to setText.
                            tvTitle.setText("" + bean.getTitle());

                            ViewUtil.setNumOfScreenWidth(itemView.getContext(), ivImg, 2);
                            ViewUtil.setWidthIsHeight(ivImg);
                            String transitionName = bean.getImg_one();
                            // View.setTransitionName exists only from API 21, hence the version
                            // check; the image URL serves as the transition name.
                            if (Build.VERSION.SDK_INT >= 21) {
                                ivImg.setTransitionName(transitionName);
                            }

                            bean.getId();
                            itemView.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                }
                            });


                        }

                    };
                }


            };

        } else if (intenttype == 2 || intenttype == 3) {
            // Types 2 and 3 share this empty-state row and the goods card below.
            nullDataDel = new CreateHolderDelegate<String>() {
                @Override
                protected int onSpanSize() {
                    return 2;
                }

                @Override
                protected int getLayoutRes() {
                    return R.layout.activity_not_alive_null_del;
                }

                @Override
                protected BaseViewHolder onCreateHolder(View itemView) {
                    return new BaseViewHolder<String>(itemView) {
                        @Override
                        protected void bindView(String o) {
                            ImageView iv_img = itemView.findViewById(R.id.iv_img);
                            TextView tv_content = itemView.findViewById(R.id.tv_content);
                            iv_img.setBackgroundResource(R.mipmap.icon_load_erro);
                            tv_content.setText("商品过期不存在");
                        }

                    };
                }


            };


            // Goods card: unlike the course card, the like-count view shows the place of delivery
            // and the label shows the nickname without brackets.
            goodsItemDel = new CreateHolderDelegate<ULikeBean.YouLikeBean>() {//---------猜你喜欢商品-----------------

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
                        protected void bindView(final ULikeBean.YouLikeBean bean) {

                            ImageView ivImg = itemView.findViewById(R.id.iv_img);

                            TextView tvTitle = itemView.findViewById(R.id.tv_title);
                            TextView tvLable = itemView.findViewById(R.id.tv_lable);
                            TextView tvLikeCount = itemView.findViewById(R.id.tv_like_count);
                            TextView tvPrice = itemView.findViewById(R.id.tv_price);
                            GlideLoad.GlideLoadImgCenterCrop(bean.getImg_one(), ivImg);

                            tvTitle.setText("" + bean.getTitle());
                            tvLikeCount.setText("" + bean.getPlace_of_delivery());
                            tvPrice.setText("￥" + bean.getPrice());
                            tvLable.setText("" + bean.getNickname());

                            ViewUtil.setNumOfScreenWidth(itemView.getContext(), ivImg, 2);
                            ViewUtil.setWidthIsHeight(ivImg);
                            String transitionName = bean.getImg_one();
                            if (Build.VERSION.SDK_INT >= 21) {
                                ivImg.setTransitionName(transitionName);
                            }

                            bean.getId();
                            itemView.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                }
                            });
                        }

                    };
                }


            };
        } else if (intenttype == 4) {
            // Empty-state row for type 4, with an activity-specific message.
            nullDataDel = new CreateHolderDelegate<String>() {
                @Override
                protected int onSpanSize() {
                    return 2;
                }

                @Override
                protected int getLayoutRes() {
                    return R.layout.activity_not_alive_null_del;
                }

                @Override
                protected BaseViewHolder onCreateHolder(View itemView) {
                    return new BaseViewHolder<String>(itemView) {
                        @Override
                        protected void bindView(String o) {
                            ImageView iv_img = itemView.findViewById(R.id.iv_img);
                            TextView tv_content = itemView.findViewById(R.id.tv_content);
                            iv_img.setBackgroundResource(R.mipmap.icon_load_erro);
                            tv_content.setText("活动过期不存在");
                        }

                    };
                }


            };


            // The activity card takes the full row (span 2), unlike the course and goods cards,
            // and loads its image with GlideLoadImgRadius instead of the center-crop loader.
            activityItemDel = new CreateHolderDelegate<ActivityGuessYouLikeBean.ListBean>() {
                @Override
                protected int onSpanSize() {
                    return 2;
                }

                @Override
                protected int getLayoutRes() {
                    return R.layout.del_activity_item;
                }

                @Override
                protected BaseViewHolder onCreateHolder(View view) {
                    return new BaseViewHolder<ActivityGuessYouLikeBean.ListBean>(view) {
                        @Override
                        protected void bindView(final ActivityGuessYouLikeBean.ListBean bean) {
                            ImageView iv_img = itemView.findViewById(R.id.iv_img);
                            TextView tv_name = itemView.findViewById(R.id.tv_name);
                            TextView tv_time = itemView.findViewById(R.id.tv_time);
                            TextView tv_address = itemView.findViewById(R.id.tv_address);
                            TextView tv_price = itemView.findViewById(R.id.tv_price);

                            GlideLoad.GlideLoadImgRadius(bean.getImg_one(), iv_img);
                            tv_name.setText(bean.getTitle());
                            tv_time.setText("" + bean.getActivity_time());
                            tv_address.setText("" + bean.getSite());
                            // The price is shown without the ￥ prefix used on the course and goods
                            // cards.
                            tv_price.setText("" + bean.getPrice());
                            itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });


                        }
                    };
                }
            };




        }


        // The adapter is built last because createAdapter reads the delegates assigned above.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }


    //--------------------创建Adapter-----------------------------------
    private BaseAdapter createAdapter() {
        // Injects the empty-state delegate first, then the title, then the one item delegate for
        // intenttype. nullDataDel is dereferenced without a check, so initDel must have set it in
        // the branch for this type.
        BaseAdapter baseAdapter1 = BaseAdapter.createBaseAdapter();
        //---------------空数据
        baseAdapter1.injectHolderDelegate(nullDataDel.cleanAfterAddData(""));
        baseAdapter1.injectHolderDelegate(textTitleDel);//---标题


        if (intenttype == 1) {
            baseAdapter1.injectHolderDelegate(classItemDel);
        } else if (intenttype == 2 || intenttype == 3) {
            baseAdapter1.injectHolderDelegate(goodsItemDel);
        } else if (intenttype == 4) {
            baseAdapter1.injectHolderDelegate(activityItemDel);
        }


        baseAdapter1.setLayoutManager(recycle);
        return baseAdapter1;
    }


    /**
     * Loads a page of recommendations for types 1 to 3. A refresh resets p to 1 and replaces bean,
     * while load-more increments p, appends the new items to bean's list and rebinds the whole
     * accumulated list. Example: after a refresh p is 1 and two load-mores ask for pages 2 and 3.
     * If page 4 then fails, p goes back to 3, so the next attempt asks for page 4 again.
     */
    private void getData(final boolean isRefresh) {
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }

        ApiManager.getTuijian(p, rows, intenttype, new OnRequestSubscribe<BaseBean<ULikeBean>>() {
            @Override
            public void onSuccess(BaseBean<ULikeBean> data) {
                // The title text depends on the type: 1 gets "猜你喜欢", and 2 and 3 get "你可能还想买".
                if (isFrist) {


                    if (intenttype == 1) {
                        textTitleDel.cleanAfterAddData("猜你喜欢");
                    } else if (intenttype == 2) {
                        textTitleDel.cleanAfterAddData("你可能还想买");
                    } else if (intenttype == 3) {
                        textTitleDel.cleanAfterAddData("你可能还想买");
                    }

                }

                // Cleared even when the response body is null, so no later response sets the title
                // again.
                isFrist = false;
                ULikeBean responeBean = data.getData();
                if (responeBean != null) {
                    // A refresh replaces the stored bean and re-enables load-more even when the
                    // page is empty; an empty first page fills noData2 instead of an item
                    // delegate.
                    if (isRefresh) {
                        bean = responeBean;
                        refreshLayout.setEnableLoadMore(true);
                        if (bean.getYou_like() != null && bean.getYou_like().size() > 0) {
                            if (intenttype == 1) {
                                classItemDel.cleanAfterAddAllData(bean.getYou_like());
                            } else if (intenttype == 2 || intenttype == 3) {
                                goodsItemDel.cleanAfterAddAllData(bean.getYou_like());
                            }
                        } else {
                            noData2.cleanAfterAddData("");
                        }
                    } else {
                        // An empty load-more page marks the end of the list, so load-more stays
                        // off until the next successful refresh turns it back on.
                        if (responeBean.getYou_like() != null && responeBean.getYou_like().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // New items are appended to the list held by bean, and the delegate
                            // receives the whole list, not only the new page.
                            bean.getYou_like().addAll(responeBean.getYou_like());
                            if (intenttype == 1) {
                                classItemDel.cleanAfterAddAllData(bean.getYou_like());
                            } else if (intenttype == 2 || intenttype == 3) {
                                goodsItemDel.cleanAfterAddAllData(bean.getYou_like());
                            }
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                }

                // Runs for every successful response, including a null body, so the list redraws
                // after each delegate update.
                baseAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Exception ex) {
                // Only a load-more advanced p, so only a load-more is rolled back; a failed
                // refresh leaves p at 1.
                if (!isRefresh) {
                    p--;
                }
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Uses the same paging scheme as getData for type 4, but sends the city id stored under
     * "cityid" and keeps its accumulated list in activityGuessYouLikeBean.
     */
    private void getActivityData(final boolean isRefresh) {
        // Read on each call, so every page request uses whatever city id is stored at that moment.
        int city = (int) SPUtil.get("cityid", SPUtil.Type.INT);
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        ApiManager.getActivityGuessYouLike(city, p, rows, new OnRequestSubscribe<BaseBean<ActivityGuessYouLikeBean>>() {
            @Override
            public void onSuccess(BaseBean<ActivityGuessYouLikeBean> data) {
                if (isFrist) {
                    // The type 4 header is always "你可能还想参加" and is set only by the first
                    // successful response.
                    textTitleDel.cleanAfterAddData("你可能还想参加");
                }
                isFrist = false;
                ActivityGuessYouLikeBean responeBean = data.getData();
                if (responeBean != null) {
                    if (isRefresh) {
                        activityGuessYouLikeBean = responeBean;
                        refreshLayout.setEnableLoadMore(true);
                        if (activityGuessYouLikeBean.getList() != null && activityGuessYouLikeBean.getList().size() > 0) {
                            activityItemDel.cleanAfterAddAllData(activityGuessYouLikeBean.getList());
                        } else {
                            noData2.cleanAfterAddData("");
                        }
                    } else {
                        if (responeBean.getList() != null && responeBean.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // Appends to the list from the last refresh and rebinds all of it.
                            // This relies on activityGuessYouLikeBean having been set by a refresh
                            // with a non-null body, which is also what first enables load-more.
                            activityGuessYouLikeBean.getList().addAll(responeBean.getList());
                            activityItemDel.cleanAfterAddAllData(activityGuessYouLikeBean.getList());
                        } else {
                            // An empty page ends paging until the next refresh.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                }

                baseAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Exception ex) {
                // As in getData, a failed load-more returns p to the last page that loaded, so the
                // same page is requested on the next try.
                if (!isRefresh) {
                    p--;
                }
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {

            }
        });

    }

}
