/*
 * Shows the user's watch history as a paged list grouped by day, with pull to refresh, paging on
 * load more, opening a video and deleting an entry. initView sets up the refresh layout and
 * adapter, then requests page 1. Each response merges the day groups into itemList, flattens them
 * into header and video rows in list, and rebuilds every adapter section from those rows. The page
 * counter p is shared by refresh and load more, and is restored when a request fails. Deleting
 * asks for confirmation, calls the delete API and then reloads from page 1.
 */
package com.sc.qianlian.hanfumen.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.activity.VideoDetailsActivity;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.LazyLoadFragment;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.ClassVideoHistoryBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.RefreshLayoutUtil;
import com.sc.qianlian.hanfumen.weiget.dialog.LoadDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyWatchHistoryFragment extends LazyLoadFragment {

    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Number of the last requested page, starting at 1; getData moves it before each request and
     * puts it back if the request fails.
     */
    private int p = 1;
    /**
     * Page size sent with every history request.
     */
    private int rows = 20;

    /**
     * True until the first successful response; it is reset by initView and read in onError.
     */
    private boolean isFristLoad;

    private BaseAdapter baseAdapter;
    /**
     * Flattened rows built from itemList: for each day, one header row and then that day's video
     * rows, in server order.
     */
    private List<Data> list;
    /**
     * All day groups loaded so far across pages. After a refresh it is the response's own list,
     * and load more appends to that list.
     */
    private List<ClassVideoHistoryBean> itemList;

    /**
     * Factory that takes no arguments; the fragment is created without a bundle.
     */
    public static Fragment create() {

        MyWatchHistoryFragment fragment = new MyWatchHistoryFragment();

        return fragment;
    }

    @Override
    protected int initLayoutRes() {
        return R.layout.activity_general;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        list = new ArrayList<>();
        itemList = new ArrayList<>();
        isFristLoad = true;

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load more starts off and is switched on only after a non-empty page arrives, so an empty
        // history never offers a next page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

                // Refresh restarts from page 1 and replaces all rows.
                getData(true);
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {

                // Load more asks for the page after p and appends its day groups.
                getData(false);
                refreshlayout.finishLoadMore();
            }
        });

        initDel();
        // Initial load of page 1, once the views and adapter are ready.
        getData(true);
    }

    @Override
    protected void loadData() {
    }

    /**
     * Attaches the adapter. This must run before getData, because the callback fills baseAdapter.
     */
    private void initDel() {
        baseAdapter = BaseAdapter.createBaseAdapter().setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
    }

    /**
     * A one-row section for the row, so date headers and videos keep the list's order. Type 1 rows
     * use the header layout and only carry time; the others (type 2) are watched videos.
     */
    private CreateHolderDelegate<Data> rowDel(Data row) {
        if (row.getType() == 1) return new CreateHolderDelegate<Data>() {
                    @Override
                    protected int getLayoutRes() {
                        return R.layout.del_video_history_time;
                    }

                    @Override
                    protected BaseViewHolder<Data> onCreateHolder(View view) {
                        return new BaseViewHolder<Data>(view) {
                            @Override
                            protected void bindView(final Data data) {

                                TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);

                                tv_time.setText("" + data.getTime());
                            }
                        };
                    }
                }.addData(row);
        return new CreateHolderDelegate<Data>() {
                    @Override
                    protected int getLayoutRes() {
                        return R.layout.del_my_video_history_item;
                    }

                    @Override
                    protected BaseViewHolder<Data> onCreateHolder(View view) {
                        return new BaseViewHolder<Data>(view) {
                            @Override
                            protected void bindView(final Data data) {

                                ImageView iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
                                TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                                TextView tv_type = (TextView) itemView.findViewById(R.id.tv_type);
                                TextView tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
                                TextView tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
                                TextView tv_del = (TextView) itemView.findViewById(R.id.tv_del);
                                ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                                RelativeLayout rl_content = (RelativeLayout) itemView.findViewById(R.id.rl_content);


                                GlideLoad.GlideLoadImgRadius(data.getVideo_cover(), iv_img);
                                GlideLoad.GlideLoadCircleHeadWithBorder(data.getHead(), iv_head);
                                tv_name.setText("" + data.getTitle());
                                tv_user_name.setText("" + data.getNickname());
                                tv_type.setText("" + data.getVideo_describe());
                                // A price of exactly "0" or "0.00" shows the free label. Any other
                                // string is shown with a yuan sign, so "9.90" becomes ￥9.90, and
                                // "0.0" is also shown as ￥0.0.
                                if (data.getVideo_price().equals("0") || data.getVideo_price().equals("0.00")) {
                                    tv_tag.setText("免费");
                                } else {

                                    tv_tag.setText("￥" + data.getVideo_price());
                                }
                                // Tapping the card opens the video's details, passing vid, the
                                // video's own id, rather than the history record id.
                                rl_content.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View view) {
                                        Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
                                        intent.putExtra("video_id", data.getVid());
                                        startActivity(intent);
                                    }
                                });
                                // The delete button passes id, the history record's id, which del
                                // sends with the delete request.
                                tv_del.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        isDel(data.getId());
                                    }
                                });

                            }
                        };
                    }
                }.addData(row);
    }

    private void getData(final boolean isRefresh) {
        // Kept so that a failed refresh can restore the page the shown rows came from. For
        // example, after two load mores p is 3; a refresh sets p to 1 and, if the refresh fails,
        // back to 3.
        final int lastP = p;

        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }

        // Requests page p with rows entries; success, error and finish are reported through the
        // callback.
        ApiManager.getClassVideoHistory(p, rows, new OnRequestSubscribe<BaseBean<List<ClassVideoHistoryBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<ClassVideoHistoryBean>> data) {
                isFristLoad = false;
                List<ClassVideoHistoryBean> beanlist = data.getData();
                if (beanlist != null && beanlist.size() > 0) {
                    refreshLayout.setEnableLoadMore(true);
                    if (isRefresh) {
                        // A refresh replaces all loaded days with page 1.
                        itemList = beanlist;
                    } else {
                        // Load more appends the new page's days after those already loaded.
                        itemList.addAll(beanlist);
                    }
                } else {
                    // An empty page means there is nothing further to page through.
                    refreshLayout.setEnableLoadMore(false);
                    if (isRefresh) {
                        itemList = new ArrayList<>();
                        // An empty refresh also empties the screen, because the rebuild below is
                        // skipped when itemList is empty.
                        baseAdapter.clearAllDelegate();
                        list.clear();
                    }
                }
                // The whole row list is rebuilt from every loaded day on each response, not just
                // from the new page. If there are no days at all, the rows stay cleared after an
                // empty refresh and are left as they were after an empty load more.
                if (itemList != null && itemList.size() > 0) {
                    // The sections are cleared first, so re-adding all rows does not duplicate
                    // those shown before.
                    baseAdapter.clearAllDelegate();
                    list.clear();

                    // flatten each day into a header row followed by its video rows
                    for (int i = 0; i < itemList.size(); i++) {
                        // Header row: only type and time are set.
                        Data data1 = new Data();
                        data1.setType(1);
                        data1.setTime(itemList.get(i).getTime());
                        list.add(data1);

                        // Each of the day's video entries becomes a type 2 row that copies every
                        // field of the entry.
                        List<ClassVideoHistoryBean.DataBean> secList = itemList.get(i).getData();
                        for (int j = 0; j < secList.size(); j++) {
                            Data data2 = new Data();
                            data2.setType(2);
                            data2.setHead(secList.get(j).getHead());
                            data2.setId(secList.get(j).getId());
                            data2.setNature(secList.get(j).getNature());
                            data2.setNickname(secList.get(j).getNickname());
                            data2.setShijian(secList.get(j).getShijian());
                            data2.setVid(secList.get(j).getVid());
                            data2.setVideo_cover(secList.get(j).getVideo_cover());
                            data2.setTitle(secList.get(j).getTitle());
                            data2.setVideo_price(secList.get(j).getVideo_price());
                            data2.setVideo_describe(secList.get(j).getVideo_describe());
                            list.add(data2);
                        }
                    }
                    // Each row gets its own one-row section, added in list order. For example, two
                    // days with 2 and 3 videos give 7 rows: a header, 2 videos, a header, then 3
                    // videos.
                    for (int i = 0; i < list.size(); i++) {
                        baseAdapter.injectHolderDelegate(rowDel(list.get(i)));
                    }


                }
                // Runs on every success, including an empty load more that changed nothing.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                if (isFristLoad) {
                }
                if (!isRefresh) {
                    // A failed load more steps the page back, so the next pull asks for the same
                    // page again. A failed refresh keeps the page of the rows still shown.
                    p--;
                } else {
                    p = lastP;
                }
                // Reports the error to the user.
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // Runs after either success or error, making the same LoadDialog check that del
                // makes in its own onFinished.
                LoadDialog.checkDialog();
            }

        });

    }

    /**
     * Asks for confirmation before deleting. Cancel only closes the dialog; confirm calls del with
     * the record id.
     */
    private void isDel(final int id) {
        new AlertDialog.Builder(getActivity()).setTitle("请注意").setMessage("是否确认删除该浏览记录？").setNegativeButton("取消", null).setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                del(id);
            }
        }).show();
    }

    /**
     * Shows the loading dialog and sends the delete request for the record id. On success it shows
     * the server's message and reloads from page 1, which resets paging and drops any pages loaded
     * past the first. On error the list is left as it is.
     */
    private void del(int id) {
        LoadDialog.showDialog(getActivity());
        ApiManager.delClassVideoHistory(id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                getData(true);
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * One row of the flattened list. Both row kinds share this class, and type says which fields
     * are used: header rows fill only time, while video rows fill the rest.
     */
    class Data {
        private String time;
        private int type;// 1 = date header, 2 = video item
        private String video_describe;
        private String shijian;
        private int id;
        private int vid;
        private String title;
        private int nature;
        private String video_price;
        private String video_cover;
        private String nickname;
        private String head;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getVideo_describe() {
            return video_describe;
        }

        public void setVideo_describe(String video_describe) {
            this.video_describe = video_describe;
        }

        public String getShijian() {
            return shijian;
        }

        public void setShijian(String shijian) {
            this.shijian = shijian;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getVid() {
            return vid;
        }

        public void setVid(int vid) {
            this.vid = vid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getNature() {
            return nature;
        }

        public void setNature(int nature) {
            this.nature = nature;
        }

        public String getVideo_price() {
            return video_price;
        }

        public void setVideo_price(String video_price) {
            this.video_price = video_price;
        }

        public String getVideo_cover() {
            return video_cover;
        }

        public void setVideo_cover(String video_cover) {
            this.video_cover = video_cover;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }
    }
}
