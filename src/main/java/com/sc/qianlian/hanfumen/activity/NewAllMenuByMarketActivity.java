/*
 * Shows the market categories in two linked lists: a left menu of titles and a right content list
 * of category entries. getData fetches all categories at once and appends each title and entry, in
 * the same order, to the lists given to the two adapters. It also records each index in showTitle,
 * which maps a menu position to a content position. Tapping a menu item jumps the content list to
 * its mapped row, and user scrolling of the content list works out the category near the top and
 * moves the menu highlight to it. An error panel with a refresh button appears only while no
 * request has succeeded.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.bean.MarketAllMenuBean;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.weiget.HomeAdapter;
import com.sc.qianlian.hanfumen.weiget.MenuAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewAllMenuByMarketActivity extends BaseActivity {
    @Bind(R.id.lv_menu)
    ListView lvMenu;
    @Bind(R.id.lv_home)
    ListView lvHome;
    @Bind(R.id.tv_refresh)
    TextView tvRefresh;
    @Bind(R.id.ll_erro)
    LinearLayout llErro;

    private MenuAdapter menuAdapter;
    private HomeAdapter homeAdapter;
    private int currentItem;// 当前选中项
    private int lvIndext;
    private List<String> menuList = new ArrayList<>();// 菜单ListView的数据源
    private List<MarketAllMenuBean.ClassMarketBean> homeList = new ArrayList<>();// 内容ListView的数据源
    /**
     * Maps a menu position to a content position. It is filled with 0, 1, 2, ..., so indexOf maps
     * a content position back to its menu item and gives -1 for a position past the end.
     */
    private List<Integer> showTitle;
    /**
     * True until the first success; the error panel is shown only while it is true.
     */
    private boolean isFrist;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_all_menu_by_market);
        showProgress();
    }

    @Override
    protected void initView() {
        llErro.setVisibility(View.GONE);
        tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry shows progress and repeats the request; onSuccess hides the panel
                // again.
                showProgress();
                getData();
            }
        });
        tv_serach.setVisibility(View.VISIBLE);
        isFrist = true;
        setBack();
        tv_serach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewAllMenuByMarketActivity.this, MainSearchActivity.class);
                intent.putExtra("type", 5);
                startActivity(intent);
            }
        });
        menuAdapter = new MenuAdapter(this, menuList);
        lvMenu.setAdapter(menuAdapter);
        homeAdapter = new HomeAdapter(this, homeList);
        lvHome.setAdapter(homeAdapter);
        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position,
                                    long arg3) {
                menuAdapter.setSelectItem(position);
                menuAdapter.notifyDataSetInvalidated();
                // showTitle is assigned before any menu entry exists, so a clicked position always
                // has a mapping. The scroll listener ignores calls made while its recorded state
                // is idle, so the highlight set here stays.
                lvHome.setSelection(showTitle.get(position));

            }
        });

        lvHome.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int scrollState;

            @Override
            public void onScrollStateChanged(AbsListView absListView,
                                             int scrollState) {
                this.scrollState = scrollState;

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                int i;
                // 0 is SCROLL_STATE_IDLE. Calls made outside a touch scroll or fling, such as
                // after layout or setSelection, leave the menu alone.
                if (this.scrollState == 0) {
                    return;
                }
                // At the bottom, the last entry is chosen only if its row's bottom edge reaches
                // the list's bottom; otherwise the row after the first visible one is used.
                if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
                    View lastVisibleItemView = lvHome.getChildAt(lvHome.getChildCount() - 1);
                    if (lastVisibleItemView != null && lastVisibleItemView.getBottom() == lvHome.getHeight()) {
                        i = showTitle.indexOf(totalItemCount - 1);
                    } else {
                        i = showTitle.indexOf(firstVisibleItem + 1);
                    }
                } else if (firstVisibleItem == 0) {
                    View firstVisibleItemView = lvHome.getChildAt(0);
                    if (firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
                        i = 0;
                    } else {
                        i = showTitle.indexOf(firstVisibleItem + 1);
                    }
                } else {
                    // In the middle, the second visible row is used, or the only visible row if
                    // there is just one. With 10 entries, first visible 3 and 4 visible: 3 + 4 = 7
                    // ≠ 10 and 3 ≠ 0, so i = indexOf(4) = 4.
                    if (visibleItemCount == 1) {
                        i = showTitle.indexOf(firstVisibleItem);
                    } else {
                        i = showTitle.indexOf(firstVisibleItem + 1);
                    }

                }

                lvMenu.setSelection(i);
                // The highlight changes only when the category differs and indexOf found it; -1
                // leaves the previous highlight in place.
                if (currentItem != i) {
                    if (i >= 0) {
                        currentItem = i;
                        menuAdapter.setSelectItem(currentItem);
                        menuAdapter.notifyDataSetInvalidated();
                    }
                }
            }
        });
        getData();

    }

    private void getData() {
        ApiManager.getMarketAllMenu(new OnRequestSubscribe<BaseBean<MarketAllMenuBean>>() {
            @Override
            public void onSuccess(BaseBean<MarketAllMenuBean> data) {
                llErro.setVisibility(View.GONE);
                isFrist = false;
                MarketAllMenuBean marketAllMenuBean = data.getData();
                if (marketAllMenuBean != null) {
                    // A new mapping is built on each success, while menuList and homeList are
                    // appended to without clearing.
                    showTitle = new ArrayList<>();
                    for (int i = 0; i < marketAllMenuBean.getClass_market().size(); i++) {
                        MarketAllMenuBean.ClassMarketBean dataBean = marketAllMenuBean.getClass_market().get(i);
                        menuList.add(marketAllMenuBean.getClass_market().get(i).getTitle());
                        showTitle.add(i);
                        homeList.add(dataBean);
                    }
                    menuAdapter.notifyDataSetChanged();
                    homeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Exception ex) {
                // After a success the lists stay shown, and a failure only shows a toast.
                if (isFrist) {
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

}
