/*
 * Shows a paged list of ali accounts in a pull-to-refresh RecyclerView and hands the tapped one
 * back to the caller as the "bean" result extra. initView reads the preselected id, wires the add
 * button and the refresh callbacks, builds the adapter through initDel, and then loads page 1.
 * getData keeps the page counter p and the accumulated itemList in step, and fills the item, empty
 * or error delegate. Deleting an account, or receiving an event with a matching code, triggers a
 * refresh. The EventBus registration made in onActivityCreate is undone in onDestroy.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.AliAccountBean;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.LoadErroDel;
import com.sc.qianlian.hanfumen.del.NullDataDel;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.RefreshLayoutUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseAliAccountActivity extends BaseActivity {

    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;


    /**
     * Page number sent to getAliAccountList; getData resets it to 1 on refresh and advances it on
     * load-more.
     */
    private int p = 1;
    /**
     * Page size sent with every request.
     */
    private int rows = 20;

    /**
     * Every row loaded so far across pages; a refresh replaces it and a load-more appends to it.
     */
    private List<AliAccountBean.InfoBean> itemList;
    /**
     * Stays true until the first successful load; while it is true, a failed load shows the error
     * delegate instead of only a toast.
     */
    private boolean isFristLoad;
    /**
     * Id of the account to mark as selected, read from the "yid" extra; it is -1 when the extra is
     * absent.
     */
    private int yid;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_general);
        // The spinner stays up until the first request's onFinished dismisses it.
        showProgress();
        EventBusUtil.register(this);
    }


    @Override
    protected void initView() {
        yid = getIntent().getIntExtra("yid", -1);
        itemList = new ArrayList<>();
        isFristLoad = true;
        setTitle("选择账户");
        setBack();
        iv_right_sec.setImageResource(R.mipmap.icon_add_white);
        iv_right_sec.setVisibility(View.VISIBLE);
        iv_right_sec.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                startActivity(new Intent(ChooseAliAccountActivity.this, AddAliAccountStepOneActivity.class));
            }
        });

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more starts disabled and is turned on only once a page arrives with rows.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // finishRefresh runs right after the request starts, so the header closes without
                // waiting for the response.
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

        // initDel has to run before getData, because the response callbacks use the delegates and
        // the adapter it creates.
        initDel();
        getData(true);
    }

    /**
     * Holds the last non-null response; after a load-more its info list is replaced by the
     * accumulated itemList.
     */
    private AliAccountBean bean;

    /**
     * Error placeholder with a retry action, shown only when a load fails before any success.
     */
    private CreateHolderDelegate<String> noData;
    /**
     * Empty placeholder, shown when a refresh returns no rows or the response carries no data.
     */
    private CreateHolderDelegate<String> noData2;
    private CreateHolderDelegate<AliAccountBean.InfoBean> itemDel;
    private BaseAdapter baseAdapter;

    private void initDel() {
        //初始化
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Retry shows the spinner again and reloads from page 1.
                showProgress();
                getData(true);
            }
        });
        noData2 = NullDataDel.crate(1);
        itemDel = new CreateHolderDelegate<AliAccountBean.InfoBean>() {
            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_bank_card_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<AliAccountBean.InfoBean>(itemView) {
                    @Override
                    protected void bindView(final AliAccountBean.InfoBean bean) {
                        ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                        TextView tv_bank = (TextView) itemView.findViewById(R.id.tv_bank);
                        TextView tv_bank_card = (TextView) itemView.findViewById(R.id.tv_bank_card);
                        TextView tv_del = (TextView) itemView.findViewById(R.id.tv_del);
                        RelativeLayout rl_choose = (RelativeLayout) itemView.findViewById(R.id.rl_choose);
                        tv_bank.setText("" + bean.getAli_name());
                        tv_bank_card.setText("" + bean.getName());
                        // The checked state is recomputed from yid on each bind. With a yid of 5,
                        // only the row whose id is 5 shows iv_img.
                        if (yid == bean.getId()) {
                            bean.setChecked(true);
                        } else {
                            bean.setChecked(false);
                        }
                        if (bean.isChecked()) {
                            iv_img.setVisibility(View.VISIBLE);
                        } else {
                            iv_img.setVisibility(View.GONE);
                        }
                        tv_del.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // Deletes by this row's id; the list reloads only after the server
                                // confirms.
                                delCard(bean.getId());
                            }
                        });

                        rl_choose.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                bean.setChecked(!bean.isChecked());
                                baseAdapter.notifyDataSetChanged();
                                // Returns this row's bean under the "bean" extra with RESULT_OK
                                // and closes the screen.
                                Intent intent = new Intent();
                                intent.putExtra("bean", bean);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
                    }
                };
            }
        };
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);

    }

    private BaseAdapter createAdapter() {
        // The adapter is built from three delegates, each holding its own data. getData chooses
        // what appears by clearing or filling each one.
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * A refresh sets p to 1 and a load-more moves it to the next page. For example, p becomes 2
     * after one load-more and 3 after a second one. If that second load-more fails, onError steps
     * p back to 2, so the next attempt asks for page 3 again.
     */
    private void getData(final boolean isRefresh) {
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        ApiManager.getAliAccountList(-1,p, rows, new OnRequestSubscribe<BaseBean<AliAccountBean>>() {
            @Override
            public void onSuccess(BaseBean<AliAccountBean> data) {
                isFristLoad = false;
                // Both placeholders are cleared first, so a success removes any earlier error
                // view; the empty view returns only in the branches below.
                noData2.clearAll();
                noData.clearAll();
                AliAccountBean aliAccountBean = data.getData();
                if (aliAccountBean != null) {
                    bean = aliAccountBean;
                    if (isRefresh) {
                        // A refresh with rows replaces the whole list and enables load-more. A
                        // refresh with no rows clears the items and shows the empty view.
                        if (aliAccountBean.getInfo() != null && aliAccountBean.getInfo().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList = aliAccountBean.getInfo();
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                            itemDel.clearAll();
                            noData2.cleanAfterAddData("");
                        }
                    } else {
                        // A load-more with rows appends them to itemList and re-adds the full list
                        // to the delegate. An empty page only turns load-more off and leaves the
                        // rows already shown.
                        if (aliAccountBean.getInfo() != null && aliAccountBean.getInfo().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(aliAccountBean.getInfo());
                            itemDel.cleanAfterAddAllData(itemList);
                            // Keeps bean's info equal to everything loaded so far.
                            bean.setInfo(itemList);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // Null data shows the empty view but leaves any items already loaded in place.
                    noData2.cleanAfterAddData("");
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                if (!isRefresh) {
                    // Undoes the page advance so that retrying the load-more asks for the same
                    // page.
                    p--;
                }
                // After any success only the toast appears, so the rows already loaded stay
                // visible.
                if (isFristLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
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
     * Deletes the account with the given id while a spinner shows. On success it toasts the server
     * message, refreshes the list through the layout, and posts an event with a fixed code for
     * other subscribers.
     */
    private void delCard(int bankId) {
        showProgress();
        ApiManager.delAliAccount(bankId, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                refreshLayout.autoRefresh();
                EventBusUtil.sendEvent(new Event<>(17895733));
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onActivityCreate; the bound views are then released.
        EventBusUtil.unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * Runs on the main thread. Only the single code below triggers a refresh, other codes are
     * ignored, and any exception raised while reading the event is swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        if (entity != null) {
            try {
                int code = entity.getCode();
                switch (code) {
                    case 17895703:
                        refreshLayout.autoRefresh();
                        break;
                }
            } catch (Exception e) {

            }
        }

    }
}
