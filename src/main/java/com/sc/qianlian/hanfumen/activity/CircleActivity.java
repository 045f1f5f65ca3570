/*
 * Lists circles in one of two modes, chosen by the "type" intent extra. With type 1 the tab strip
 * is hidden, and getData2 pages a flat list from getMyCircle into recyclerView. In any other mode
 * getData fills rvSort with category tabs, and getContent shows the selected tab's Lv2 entries in
 * recyclerView. Pull-to-refresh, load-more and tab taps all go through these loaders, which share
 * the page counter p, the page size rows and the selected tab id. Tapping an entry either returns
 * its id and title to the caller (type 3) or opens CircleHomepageActivity.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.AllCircleBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.NullDataDel;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.RefreshLayoutUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CircleActivity extends BaseActivity {

    @Bind(R.id.rv_sort)
    RecyclerView rvSort;
    @Bind(R.id.recycle)
    RecyclerView recyclerView;
    @Bind(R.id.tv_refresh)
    TextView tvRefresh;
    @Bind(R.id.ll_erro)
    LinearLayout llErro;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private BaseAdapter baseAdapter;
    private BaseAdapter baseAdapter2;
    /**
     * The selected tab's category id; -1 means none is chosen yet, so the next successful refresh
     * takes the first returned category.
     */
    private int id = -1;
    /**
     * One-based page number, shared by both loaders: a refresh resets it to 1, load-more raises it
     * before the request, and a failed load-more lowers it again.
     */
    private int p = 1;
    private int rows = 20;
    /**
     * Placeholder row for recyclerView: adding the empty string shows it, and clearAll hides it.
     */
    private CreateHolderDelegate<String> noData = NullDataDel.crate(1);

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_all_circle);
        // The progress indicator is dismissed in onFinished of whichever request initView starts.
        showProgress();

    }

    List<AllCircleBean> list;
    List<AllCircleBean.Lv2Bean> list2;
    /**
     * Stays true until any request succeeds; while it is true, a failed request also shows the
     * llErro error block.
     */
    private boolean isFirstLoad;
    private int type;

    @Override
    protected void initView() {

        list = new ArrayList<>();
        list2 = new ArrayList<>();
        llErro.setVisibility(View.GONE);
        isFirstLoad = true;
        // -1 when the extra is absent; 1 selects the getMyCircle mode, and 3 makes item taps
        // return a result instead of opening a page.
        type = getIntent().getIntExtra("type", -1);
        setTitle("全部话题");
        rvSort.setVisibility(type == 1 ? View.GONE : View.VISIBLE);

        setBack();

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                if (type == 1) {
                    getData2(true);
                } else {
                    getData(true);
                }
                // finishRefresh is called as soon as the loader returns, not from the request
                // callbacks.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (type == 1) {
                    getData2(false);
                } else {
                    getData(false);
                }
                refreshLayout.finishLoadMore();
            }
        });
        // The adapters must exist before the first request, because both loaders' success
        // callbacks call notifyDataSetChanged on them.
        initDel();
        if (type == 1) {
            getData2(true);
        } else {
            getData(true);
        }

    }

    private void initDel() {
        baseAdapter = createAdapter();
        rvSort.setAdapter(baseAdapter);
        baseAdapter2 = createAdapter2();
        recyclerView.setAdapter(baseAdapter2);

    }

    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = new BaseAdapter();
        baseAdapter.injectHolderDelegate(tabDel);
        baseAdapter.setLayoutManager(rvSort);
        return baseAdapter;
    }

    /**
     * Holds both itemDel and noData; the loaders fill only one of them at a time, so either
     * entries or the placeholder show.
     */
    private BaseAdapter createAdapter2() {
        BaseAdapter baseAdapter = new BaseAdapter();
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.setLayoutManager(recyclerView);
        return baseAdapter;
    }

    /**
     * The page number moves before the request; for example, two load-mores after a refresh
     * request page 3, and if that fails p falls back to 2.
     */
    private void getData(final boolean isRefresh) {
        if (!isRefresh) {
            p++;
        } else {
            p = 1;
        }
        ApiManager.getAllCircle(id, p, rows, new OnRequestSubscribe<BaseBean<List<AllCircleBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<AllCircleBean>> data) {
                isFirstLoad = false;
                List<AllCircleBean> allCircleBeans = data.getData();
                if (isRefresh) {
                    refreshLayout.setEnableLoadMore(true);
                    if (allCircleBeans != null && allCircleBeans.size() > 0) {


                        // Only the first successful refresh in tab mode takes this branch: the
                        // response becomes the tab list, and its first category is checked and
                        // becomes id. For example, response ids [5, 8, 9] give id 5 with tab 0
                        // highlighted.
                        if (id == -1) {
                            list = allCircleBeans;
                            tabDel.cleanAfterAddAllData(list);
                            id = list.get(0).getId();
                            list.get(0).setChcek(true);
                            getContent();
                        } else {
                            List<AllCircleBean.Lv2Bean> lv2Beans = new ArrayList<>();
                            for (int i = 0; i < allCircleBeans.size(); i++) {
                                if (id == allCircleBeans.get(i).getId()) {
                                    lv2Beans = allCircleBeans.get(i).getLv2();
                                }
                            }
                            for (int i = 0; i < list.size(); i++) {
                                if (id == list.get(i).getId()) {
                                    list.get(i).setLv2(lv2Beans);
                                }
                            }
                            getContent();
                        }
                    } else {
                        // An empty refresh clears the tab rows but keeps id and list unchanged.
                        tabDel.clearAll();
                    }
                } else {

                    // Load-more appends the matching entry's Lv2 to the selected tab's stored Lv2,
                    // creating that list first if it is null.
                    if (allCircleBeans != null && allCircleBeans.size() > 0) {
                        List<AllCircleBean.Lv2Bean> lv2Beans = new ArrayList<>();
                        for (int i = 0; i < allCircleBeans.size(); i++) {
                            if (id == allCircleBeans.get(i).getId()) {
                                lv2Beans = allCircleBeans.get(i).getLv2();
                            }
                        }
                        for (int i = 0; i < list.size(); i++) {
                            if (id == list.get(i).getId()) {
                                if (list.get(i).getLv2() == null) {
                                    list.get(i).setLv2(new ArrayList<AllCircleBean.Lv2Bean>());
                                }
                                if (lv2Beans != null) {
                                    list.get(i).getLv2().addAll(lv2Beans);
                                }
                            }
                        }
                        getContent();
                    } else {
                        // An empty page means the end of the data, so load-more is turned off
                        // until the next refresh turns it back on.
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
                baseAdapter2.notifyDataSetChanged();
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                if (!isRefresh) {
                    // Undoes the increment from the start of getData, so the next load-more asks
                    // for the same page again.
                    p--;
                }
                if (isFirstLoad) {
                    llErro.setVisibility(View.VISIBLE);
                }
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    /**
     * Pages through getMyCircle with the same p and rows as getData; a refresh replaces list2, and
     * a load-more appends to it and rebinds the whole list.
     */
    private void getData2(final boolean isRefresh) {
        if (!isRefresh) {
            p++;
        } else {
            p = 1;
        }
        ApiManager.getMyCircle(p, rows, new OnRequestSubscribe<BaseBean<List<AllCircleBean.Lv2Bean>>>() {
            @Override
            public void onSuccess(BaseBean<List<AllCircleBean.Lv2Bean>> data) {
                isFirstLoad = false;
                List<AllCircleBean.Lv2Bean> allCircleBeans = data.getData();
                if (isRefresh) {
                    refreshLayout.setEnableLoadMore(true);
                    if (allCircleBeans != null && allCircleBeans.size() > 0) {
                        noData.clearAll();
                        list2 = allCircleBeans;
                        itemDel.cleanAfterAddAllData(list2);
                    } else {
                        // An empty first page shows the placeholder row instead of entries.
                        noData.cleanAfterAddData("");
                        itemDel.clearAll();
                    }
                } else {

                    if (allCircleBeans != null && allCircleBeans.size() > 0) {
                        list2.addAll(allCircleBeans);
                        itemDel.cleanAfterAddAllData(list2);
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
                baseAdapter2.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                if (!isRefresh) {
                    // Undoes the load-more increment so the failed page is requested again.
                    p--;
                }
                if (isFirstLoad) {
                    llErro.setVisibility(View.VISIBLE);
                }
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    /**
     * Shows the Lv2 entries of the tab whose id matches, or the placeholder when that tab's Lv2 is
     * null or empty; if no tab matches, the delegates keep their current rows.
     */
    private void getContent() {
        for (int i = 0; i < list.size(); i++) {
            if (id == list.get(i).getId()) {
                List<AllCircleBean.Lv2Bean> lv2Beans = list.get(i).getLv2();
                if (lv2Beans != null && lv2Beans.size() > 0) {
                    noData.clearAll();
                    itemDel.cleanAfterAddAllData(lv2Beans);
                } else {
                    noData.cleanAfterAddData("");
                    itemDel.clearAll();
                }
            }
        }
        baseAdapter2.notifyDataSetChanged();
    }

    /**
     * Tab row: a checked tab gets green text on white, and the others get gray text on a
     * transparent background.
     */
    private CreateHolderDelegate<AllCircleBean> tabDel = new CreateHolderDelegate<AllCircleBean>() {
        @Override
        protected int getLayoutRes() {
            return R.layout.del_market_tab_item;
        }

        @Override
        protected BaseViewHolder onCreateHolder(View itemView) {
            return new BaseViewHolder<AllCircleBean>(itemView) {
                @Override
                protected void bindView(final AllCircleBean bean) {
                    TextView textView = (TextView) itemView.findViewById(R.id.tv_name);
                    RelativeLayout parent = (RelativeLayout) itemView.findViewById(R.id.parent);
                    View view = itemView.findViewById(R.id.view);
                    textView.setText("" + bean.getTitle());
                    view.setVisibility(View.GONE);
                    textView.setTextColor(bean.isChcek() ? getResources().getColor(R.color.green) : getResources().getColor(R.color.gray_text));
                    if (bean.isChcek()) {
                        parent.setBackgroundColor(Color.WHITE);
                    } else {
                        parent.setBackgroundColor(Color.TRANSPARENT);
                    }
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).setChcek(false);
                            }
                            bean.setChcek(true);
                            id = bean.getId();
                            // A tab tap reloads the chosen category from page 1 through the id !=
                            // -1 branch of getData.
                            getData(true);
                        }
                    });
                }
            };
        }
    };
    private CreateHolderDelegate<AllCircleBean.Lv2Bean> itemDel = new CreateHolderDelegate<AllCircleBean.Lv2Bean>() {
        @Override
        protected int getLayoutRes() {
            return R.layout.item_del_all_circle;
        }

        @Override
        protected BaseViewHolder onCreateHolder(View itemView) {
            return new BaseViewHolder<AllCircleBean.Lv2Bean>(itemView) {
                @Override
                protected void bindView(final AllCircleBean.Lv2Bean bean) {
                    ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                    ImageView iv_arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
                    TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                    TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                    View line = itemView.findViewById(R.id.line);
                    GlideLoad.GlideLoadImgRadius(bean.getOne_img(), iv_img);
                    // The arrow and divider line show only in the getMyCircle mode (type 1).
                    iv_arrow.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
                    line.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
                    tv_title.setText("" + bean.getTitle());
                    TextPaint paint = tv_title.getPaint();
                    paint.setFakeBoldText(true);
                    tv_content.setText("" + bean.getSynopsis());

                    itemView.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            // In pick mode the chosen circle's id and title go back to the caller
                            // as circle_id and circle_name, and the activity closes.
                            if (type == 3) {
                                Intent intent = new Intent();
                                intent.putExtra("circle_id", bean.getId());
                                intent.putExtra("circle_name", bean.getTitle());
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                // In every other mode the tap opens the circle's homepage, passing
                                // its id under the "id" extra.
                                Intent intent = new Intent(CircleActivity.this, CircleHomepageActivity.class);
                                intent.putExtra("id", bean.getId());
                                startActivity(intent);
                            }
                        }
                    });
                }
            };
        }
    };
}
