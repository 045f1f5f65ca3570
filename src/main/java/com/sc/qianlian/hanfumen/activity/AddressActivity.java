/*
 * Shows the user's shipping addresses as a paged list and lets the user choose, edit, delete or
 * make one the default. initView wires the toolbar's manage button, the pull-to-refresh layout and
 * the adapter, then loads page one through getData. getData keeps the page counter and merges each
 * page into bean before handing the rows to itemDel. Row binding reads isUp and type from the
 * activity, so toggling edit mode only needs a data-set refresh. Choosing a row, deleting and
 * pressing back post code 17895712; the screen listens on the event bus from creation to
 * destruction and reloads on 17895703.
 */
package com.sc.qianlian.hanfumen.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.sc.qianlian.hanfumen.bean.AddressListBean;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.LoadErroDel;
import com.sc.qianlian.hanfumen.del.NullDataDel;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.util.LoginUtil;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.RefreshLayoutUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收货地址列表
 */
public class AddressActivity extends BaseActivity
{

    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.ll_new)
    RelativeLayout llNew;

    /**
     * Row delegate: one span per row, inflating del_address_list. bindView sets every listener
     * again on each bind because holders are reused across rows.
     */
    private CreateHolderDelegate<AddressListBean.ListBean> itemDel = new CreateHolderDelegate<AddressListBean.ListBean>()
    {
        @Override
        protected int onSpanSize()
        {
            return 1;
        }

        @Override
        protected int getLayoutRes()
        {
            return R.layout.del_address_list;
        }

        @Override
        protected BaseViewHolder onCreateHolder(View itemView)
        {
            return new BaseViewHolder<AddressListBean.ListBean>(itemView)
            {
                @Override
                protected void bindView(AddressListBean.ListBean bean)
                {
                    TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                    TextView tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
                    TextView tv_address_type = (TextView) itemView.findViewById(R.id.tv_address_type);
                    TextView tv_address = (TextView) itemView.findViewById(R.id.tv_address);
                    RelativeLayout rl_setting = (RelativeLayout) itemView.findViewById(R.id.rl_setting);
                    TextView tv_set_moren = (TextView) itemView.findViewById(R.id.tv_set_moren);
                    TextView tv_up = (TextView) itemView.findViewById(R.id.tv_up);
                    TextView tv_del = (TextView) itemView.findViewById(R.id.tv_del);
                    // Concatenating with an empty string shows a null name or address as the text
                    // null rather than failing.
                    tv_name.setText("" + bean.getName());
                    tv_address.setText("" + bean.getAddress());
                    // Masks the middle four of eleven consecutive digits, e.g. 12345678901 becomes
                    // 123****8901.
                    tv_phone.setText("" + bean.getMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));

                    // A default flag of 1 marks the default address: it shows the type label and
                    // the selected icon, and tapping its icon does nothing. Every other row shows
                    // the unselected icon, and a tap goes through the login check to ctrlButton.
                    if (bean.getDefaultX() == 1)
                    {
                        tv_address_type.setVisibility(View.VISIBLE);
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_select);
                        // setCompoundDrawables draws nothing unless the drawable's bounds are set
                        // first, so the bounds are taken from its minimum size.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_set_moren.setCompoundDrawables(drawable, null, null, null);
                        // Removing the listener matters because a recycled holder may still carry
                        // one from a non-default row it showed before.
                        tv_set_moren.setOnClickListener(null);
                    }
                    else
                    {
                        tv_address_type.setVisibility(View.GONE);
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_unselect);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_set_moren.setCompoundDrawables(drawable, null, null, null);
                        tv_set_moren.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                if (!LoginUtil.isLogin())
                                {
                                    startActivity(new Intent(AddressActivity.this, LoginActivity.class));
                                }
                                else
                                {
                                    ctrlButton(bean.getId());
                                }
                            }
                        });
                    }

                    // The per-row edit, delete and default controls appear only in edit mode,
                    // which the toolbar button toggles.
                    if (isUp)
                    {
                        rl_setting.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        rl_setting.setVisibility(View.GONE);
                    }


                    tv_up.setOnClickListener(new OnMyClickListener()
                    {
                        @Override
                        public void singleClick(View view)
                        {
                            if (!LoginUtil.isLogin())
                            {
                                startActivity(new Intent(AddressActivity.this, LoginActivity.class));
                            }
                            else
                            {
                                Intent intent = new Intent(AddressActivity.this, AddAddressActivity.class);
                                intent.putExtra("address_id", bean.getId());
                                startActivity(intent);
                            }
                        }
                    });
                    tv_del.setOnClickListener(new OnMyClickListener()
                    {
                        @Override
                        public void singleClick(View view)
                        {
                            if (!LoginUtil.isLogin())
                            {
                                startActivity(new Intent(AddressActivity.this, LoginActivity.class));
                            }
                            else
                            {
                                isDel(bean.getId());
                            }
                        }
                    });

                    itemView.setOnClickListener(new OnMyClickListener()
                    {
                        @Override
                        public void singleClick(View view)
                        {
                            // type comes from the intent extra and is -1 when absent. Any value
                            // but 1 turns a row tap into a selection: the address is posted with
                            // code 17895712 and the screen closes. With 1 the tap does nothing.
                            if (type != 1)
                            {
                                Event event = new Event<>(17895712);
                                event.setData(bean);
                                EventBusUtil.sendEvent(event);
                                finish();
                            }
                        }
                    });

                }
            };
        }
    };

    /**
     * noData is the load-error placeholder whose click shows progress and reloads page one;
     * noData2 is the empty-list placeholder. getData clears both before applying a response and
     * fills at most one of them with a single empty string.
     */
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<String> noData2;
    /**
     * Holds every address loaded so far, with later pages appended to its list. ctrlButton and
     * onBackPressed read it, and it is null until the first successful refresh.
     */
    private AddressListBean bean;

    /**
     * Edit mode, read by each row as it binds.
     */
    private boolean isUp;
    private int type;
    /**
     * True until the first successful response; only while it is true does an error show the retry
     * placeholder.
     */
    private boolean isLoadFrist;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_address_list);
        showProgress();
        EventBusUtil.register(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView()
    {
        isLoadFrist = true;
        type = getIntent().getIntExtra("type", -1);
        setTitle("收货地址");
        setBack();
        tv_right.setText("管理");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new OnMyClickListener()
        {
            @Override
            public void singleClick(View view)
            {
                if (!LoginUtil.isLogin())
                {
                    startActivity(new Intent(AddressActivity.this, LoginActivity.class));
                }
                else
                {
                    // Flipping the flag and then notifying the adapter makes every visible row
                    // re-bind and show or hide its controls; the add-address bar follows the same
                    // flag.
                    isUp = !isUp;
                    baseAdapter.notifyDataSetChanged();
                    if (isUp)
                    {
                        llNew.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        llNew.setVisibility(View.GONE);
                    }
                }
            }
        });

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout)
            {
                getData(false);
                refreshLayout.finishLoadMore();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout)
            {
                getData(true);
                refreshLayout.finishRefresh();
            }
        });
        // Load more stays off until a refresh returns at least one address.
        refreshLayout.setEnableLoadMore(false);
        llNew.setOnClickListener(new OnMyClickListener()
        {
            @Override
            public void singleClick(View view)
            {
                startActivity(new Intent(AddressActivity.this, AddAddressActivity.class));
            }
        });

        initDel();

        getData(true);
    }

    /**
     * The one adapter instance shown by the recycler; the toolbar toggle, ctrlButton and getData
     * all notify it.
     */
    private BaseAdapter baseAdapter;

    private void initDel()
    {
        noData = LoadErroDel.crate(1, new OnMyClickListener()
        {
            @Override
            public void singleClick(View view)
            {
                showProgress();
                getData(true);
            }
        });
        noData2 = NullDataDel.crate(1);
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter()
    {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * p is the 1-based page last requested, and rows is the page size sent with every request.
     */
    private int p = 1;
    private int rows = 20;

    /**
     * A refresh resets p to 1 and a load-more advances it. If a load-more fails, onError steps p
     * back so the next attempt asks for the same page, e.g. p goes from 2 to 3, the request fails,
     * and p returns to 2.
     */
    private void getData(final boolean isRefresh)
    {
        if (isRefresh)
        {
            p = 1;
        }
        else
        {
            p++;
        }
        ApiManager.getAddressList(p, rows, new OnRequestSubscribe<BaseBean<AddressListBean>>()
        {
            @Override
            public void onSuccess(BaseBean<AddressListBean> data)
            {
                isLoadFrist = false;
                noData.clearAll();
                noData2.clearAll();
                AddressListBean addressListBean = data.getData();
                if (isRefresh)
                {
                    bean = addressListBean;
                    // On refresh, a non-empty list replaces all rows and enables load-more; a null
                    // or empty list clears the rows, shows the empty placeholder and disables
                    // load-more.
                    if (addressListBean != null && addressListBean.getList() != null && addressListBean.getList().size() > 0)
                    {
                        refreshLayout.setEnableLoadMore(true);
                        itemDel.cleanAfterAddAllData(bean.getList());
                    }
                    else
                    {
                        refreshLayout.setEnableLoadMore(false);
                        noData2.cleanAfterAddData("");
                        itemDel.clearAll();
                    }
                }
                else
                {
                    if (addressListBean != null && addressListBean.getList() != null && addressListBean.getList().size() > 0)
                    {
                        refreshLayout.setEnableLoadMore(true);
                        // A non-empty page is appended to bean's list and the delegate is refilled
                        // with the whole list, e.g. 20 rows plus a page of 7 gives 27. An empty
                        // page only disables further load-more.
                        bean.getList().addAll(addressListBean.getList());
                        itemDel.cleanAfterAddAllData(bean.getList());
                    }
                    else
                    {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
                AddressActivity.this.baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex)
            {
                // Before any success, an error shows the retry placeholder; after that, the
                // current rows stay and only the error is reported.
                if (isLoadFrist)
                {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                if (!isRefresh)
                {
                    p--;
                }
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished()
            {
                dismissProgress();

            }
        });
    }

    private void delAddress(int id)
    {
        showProgress();
        ApiManager.delAddress(id, new OnRequestSubscribe<BaseBean>()
        {
            @Override
            public void onSuccess(BaseBean data)
            {
                // After a delete, page one is reloaded and code 17895712 is posted without data.
                getData(true);
                EventBusUtil.sendEvent(new Event<>(17895712));
            }

            @Override
            public void onError(Exception ex)
            {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished()
            {
                dismissProgress();
            }
        });
    }


    private void defaultAddress(int id, int defaut)
    {
        showProgress();
        ApiManager.defaultAddress(id, defaut, new OnRequestSubscribe<BaseBean>()
        {
            @Override
            public void onSuccess(BaseBean data)
            {
                // Setting the default reloads page one, so the rows are rebuilt from a fresh
                // response.
                getData(true);
            }

            @Override
            public void onError(Exception ex)
            {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished()
            {
                dismissProgress();
            }
        });
    }

    /**
     * Finds the loaded address with this id and asks the server to flip its default flag, 1 to 0
     * and anything else to 1; each entry matching the id triggers its own request. Rows call this
     * only when they are not the default, so taps send 1.
     */
    private void ctrlButton(int id)
    {
        for (int i = 0; i < bean.getList().size(); i++)
        {
            if (bean.getList().get(i).getId() == id)
            {
                if (bean.getList().get(i).getDefaultX() == 1)
                {
                    defaultAddress(id, 0);
                }
                else
                {
                    defaultAddress(id, 1);
                }
            }
        }
        baseAdapter.notifyDataSetChanged();
    }

    /**
     * Deletion happens only from the confirm button; the cancel button has no listener and just
     * closes the dialog.
     */
    private void isDel(final int id)
    {
        new AlertDialog.Builder(this)
                .setTitle("请注意")
                .setMessage("是否确认删除该收货地址？")
                .setNegativeButton("取消",null)
                .setPositiveButton("确认", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        delAddress(id);
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Unregisters the event bus subscription made in onActivityCreate.
        EventBusUtil.unregister(this);
        ButterKnife.unbind(this);
    }

    @Override
    public void onBackPressed()
    {
        // Back posts code 17895712 carrying the last address in the loaded list whose flag is 1.
        // It carries no data if no list is loaded or no address is marked default. The normal back
        // handling runs afterwards.
        Event event = new Event<>(17895712);
        if (bean != null && bean.getList() != null && bean.getList().size() > 0)
        {
            for (int i = 0; i < bean.getList().size(); i++)
            {
                if (bean.getList().get(i).getDefaultX() == 1)
                {
                    event.setData(bean.getList().get(i));
                }
            }
        }
        EventBusUtil.sendEvent(event);
        super.onBackPressed();
    }

    /**
     * Only code 17895703 is handled, by reloading page one; AddAliAccountStepTowActivity posts it
     * after a successful submit. Any exception thrown inside the try is swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity)
    {
        if (entity != null)
        {
            try
            {
                int code = entity.getCode();
                switch (code)
                {
                    case 17895703:
                        getData(true);
                        break;
                    default:
                        break;
                }
            }
            catch (Exception e)
            {

            }
        }
    }
}
