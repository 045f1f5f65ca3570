/*
 * Shows the logged-in user's shopping cart as a list of shop rows, each holding its own nested
 * list of goods rows, and lets the user select, edit, delete and check out goods. getData loads
 * the cart into mCartListBean, and the checked flags on its shop and goods beans are the only
 * selection state. Every tap flips those flags, calls notifyDataSetChanged on the outer
 * baseAdapter so all rows rebind from them, and then calls getPrice. getPrice totals the checked
 * goods and can resync each shop's flag; refreshRb and getNum then update the select-all icon,
 * isAll and the checkout label. Quantity edits and deletions go to the server first, deletions
 * reload the whole cart, and the listed EventBus codes reload it as well.
 */
package com.sc.qianlian.hanfumen.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.sc.qianlian.hanfumen.activity.GoodsDetailsActivity;
import com.sc.qianlian.hanfumen.activity.SubmitOrderActivity;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.LazyLoadFragment;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.CartListBean;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.NullCarDel;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.LoginUtil;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.NumberUtil;
import com.sc.qianlian.hanfumen.util.RefreshLayoutUtil;
import com.sc.qianlian.hanfumen.util.WindowUtil;
import com.sc.qianlian.hanfumen.weiget.dialog.LoadDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The bound view fields are package-private because CarFragment$$ViewBinder assigns them directly
 * from the same package.
 */
public class CarFragment extends LazyLoadFragment {

    @Bind(R.id.ll_bar2)
    LinearLayout llBar2;
    /**
     * Outer adapter for recycle, holding the placeholder and shop delegates. Nested goods rows
     * call its notifyDataSetChanged, so one tap rebinds every shop row and rebuilds each nested
     * adapter.
     */
    private BaseAdapter baseAdapter;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Select-all icon; only refreshRb changes it, and it does so from the shops' checked flags.
     */
    @Bind(R.id.rb)
    ImageView rb;
    /**
     * Tap area for select-all; its handler uses isAll to choose between checking and unchecking
     * everything.
     */
    @Bind(R.id.rl_button)
    LinearLayout rlButton;
    /**
     * Total of the checked goods, written only by getPrice.
     */
    @Bind(R.id.tv_price)
    TextView tvPrice;
    /**
     * Checkout button; getNum writes the checked quantity into its label and turns it green only
     * when that quantity is above zero.
     */
    @Bind(R.id.tv_sumbit)
    TextView tvSumbit;
    /**
     * Bottom bar with select-all, total and checkout; hidden while the cart is empty or the first
     * load has failed.
     */
    @Bind(R.id.bottombar)
    RelativeLayout bottombar;
    @Bind(R.id.tv_refresh)
    TextView tvRefresh;
    /**
     * Full error view, made visible only when a load fails before any load has succeeded.
     */
    @Bind(R.id.ll_erro)
    LinearLayout llErro;
    /**
     * Placeholder delegate that holds a single empty-string item while the cart has no shops;
     * every successful load clears it first.
     */
    private CreateHolderDelegate<String> nullCarDel = NullCarDel.crate(2);

    /**
     * One row per shop bean. Each bind creates a fresh nested adapter for that shop's goods, so
     * the goods rows always reflect the current beans.
     */
    private CreateHolderDelegate<CartListBean.ListBean> shopDel = new CreateHolderDelegate<CartListBean.ListBean>() {
        @Override
        protected int onSpanSize() {
            return 2;
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_cart_list_shop;
        }

        @Override
        protected BaseViewHolder onCreateHolder(View itemView) {
            return new BaseViewHolder<CartListBean.ListBean>(itemView) {
                @Override
                protected void bindView(CartListBean.ListBean bean) {
                    // These are the checkbox icon, title and checkbox tap area for the shop
                    // itself; the nested recycler shows its goods.
                    ImageView radioButton = itemView.findViewById(R.id.rb);
                    TextView textView = itemView.findViewById(R.id.iv_text);
                    RelativeLayout rl_button = itemView.findViewById(R.id.rl_button);
                    RecyclerView recyclerView = itemView.findViewById(R.id.recycle);
                    textView.setText(bean.getTitle() + "");
                    BaseAdapter sAdapter = BaseAdapter.createBaseAdapter();
                    // The delegate is filled with bean.getCont() by cleanAfterAddAllData before it
                    // is injected, so the nested adapter is complete when created.
                    sAdapter.injectHolderDelegate(new CreateHolderDelegate<CartListBean.ListBean.ContBean>() {
                        @Override
                        protected int onSpanSize() {
                            return 2;
                        }

                        @Override
                        protected int getLayoutRes() {
                            return R.layout.del_cart_item;
                        }

                        @Override
                        protected BaseViewHolder onCreateHolder(View itemView) {
                            return new BaseViewHolder<CartListBean.ListBean.ContBean>(itemView) {
                                @Override
                                protected void bindView(CartListBean.ListBean.ContBean bean) {
                                    ImageView radioButton = itemView.findViewById(R.id.rb);
                                    TextView tv_name = itemView.findViewById(R.id.tv_name);
                                    ImageView iv_img = itemView.findViewById(R.id.iv_img);
                                    ImageView iv_bianji = itemView.findViewById(R.id.iv_bianji);
                                    TextView tv_type = itemView.findViewById(R.id.tv_type);
                                    TextView tv_price = itemView.findViewById(R.id.tv_price);
                                    TextView tv_number = itemView.findViewById(R.id.tv_number);
                                    TextView tv_del = itemView.findViewById(R.id.tv_del);
                                    RelativeLayout rl_button = itemView.findViewById(R.id.rl_button);
                                    TextView tv_name2 = itemView.findViewById(R.id.tv_name2);
                                    TextView tv_goods_num = itemView.findViewById(R.id.tv_goods_num);
                                    TextView tv_finish = itemView.findViewById(R.id.tv_finish);
                                    ImageView iv_sub = itemView.findViewById(R.id.iv_sub);
                                    ImageView iv_add = itemView.findViewById(R.id.iv_add);
                                    LinearLayout ll1 = itemView.findViewById(R.id.ll1);
                                    LinearLayout ll2 = itemView.findViewById(R.id.ll2);
                                    GlideLoad.GlideLoadImgRadius(bean.getS_img(), iv_img);
                                    tv_name.setText(bean.getS_name() + "");
                                    tv_name2.setText(bean.getS_name() + "");
                                    tv_type.setText(bean.getS_specifications() + "");
                                    tv_price.setText("￥" + bean.getS_price());
                                    tv_number.setText("×" + bean.getS_number());
                                    tv_goods_num.setText(bean.getS_number() + "");
                                    // The icon is drawn from the bean's flag on every bind, so
                                    // changing the flag and notifying the outer adapter is enough
                                    // to update it.
                                    if (bean.isChecked()) {
                                        radioButton.setBackgroundResource(R.mipmap.icon_select);
                                    } else {
                                        radioButton.setBackgroundResource(R.mipmap.icon_unselect);
                                    }
                                    // Goods with getIs_commodity_Invalid() equal to 1 cannot be
                                    // selected; tapping them offers deletion instead.
                                    rl_button.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (bean.getIs_commodity_Invalid() == 1) {
                                                showDialog(bean.getCid());
                                            } else {
                                                bean.setChecked(!bean.isChecked());
                                                baseAdapter.notifyDataSetChanged();
                                                // Type 1 also recomputes the shop flag, so checking
                                                // the last unchecked item of a two-item shop marks
                                                // that shop as checked too.
                                                getPrice(1);
                                            }
                                        }
                                    });
                                    // isBianJi is one flag for the whole fragment, not one per
                                    // row. Entering edit mode swaps only this row to ll2 directly,
                                    // without notifying the adapter. Tapping again in any row
                                    // clears the flag and rebinds all rows.
                                    iv_bianji.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (isBianJi) {
                                                isBianJi = false;
                                                baseAdapter.notifyDataSetChanged();
                                            } else {
                                                isBianJi = true;
                                                ll1.setVisibility(View.GONE);
                                                ll2.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    });
                                    iv_add.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The working count lives in tv_goods_num's text, not
                                            // in the bean, until tv_finish sends it; it starts at
                                            // getS_number() when the row is bound.
                                            int num = Integer.parseInt(tv_goods_num.getText().toString());
                                            // With getXiangou() equal to 0 the cap is getKucun();
                                            // otherwise the cap is getXiangou(). For example, with
                                            // a cap of 3 a count of 3 shows a toast and stays 3,
                                            // while a count of 2 becomes 3.
                                            if (bean.getXiangou() == 0) {
                                                if (num < bean.getKucun()) {
                                                    num++;
                                                } else {
                                                    NToast.show("库存不足");
                                                }
                                            } else {
                                                if (num < bean.getXiangou()) {
                                                    num++;
                                                } else {
                                                    NToast.show("超出该商品限购数量");
                                                }
                                            }
                                            tv_goods_num.setText(num + "");
                                        }
                                    });
                                    iv_sub.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            int num = Integer.parseInt(tv_goods_num.getText().toString());
                                            // The count can drop to 0 but not below. Reaching 0
                                            // warns that finishing will delete the item, and
                                            // further taps at 0 do nothing.
                                            if (num == 1) {
                                                tv_goods_num.setText("0");
                                                NToast.show("请注意！该商品数量已为0，完成将删除该商品！");
                                            } else if (num > 1) {
                                                num--;
                                                tv_goods_num.setText(num + "");
                                            }
                                        }
                                    });
                                    tv_finish.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            int num = Integer.parseInt(tv_goods_num.getText().toString());
                                            // A count of 0 deletes the cart entry. Any other count
                                            // is sent as the new quantity, and the row leaves edit
                                            // mode only if that request succeeds.
                                            if (num == 0) {
                                                deleteGoods(bean.getCid());
                                            } else {
                                                changeGoodsNum(bean, num, ll1, ll2);
                                            }
                                        }
                                    });
                                    iv_img.setOnClickListener(new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View view) {
                                            Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                                            // The goods id from getSid() goes to the details
                                            // screen under the key class_id.
                                            intent.putExtra("class_id", bean.getSid());
                                            startActivity(intent);
                                        }
                                    });
                                    tv_del.setOnClickListener(new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View view) {
                                            // Deletes at once, with no confirmation dialog, and
                                            // then reloads the cart.
                                            deleteGoods(bean.getCid());
                                        }
                                    });
                                }
                            };
                        }
                    }.cleanAfterAddAllData(bean.getCont()));
                    // The layout manager is attached to the nested recycler before its adapter.
                    sAdapter.setLayoutManager(recyclerView);
                    recyclerView.setAdapter(sAdapter);

                    if (bean.isChecked()) {
                        radioButton.setBackgroundResource(R.mipmap.icon_select);
                    } else {
                        radioButton.setBackgroundResource(R.mipmap.icon_unselect);
                    }
                    // The scan for invalid goods covers every shop in the cart, not just this one.
                    // One invalid item anywhere therefore blocks toggling any shop until it is
                    // deleted.
                    rl_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Integer> cids = new ArrayList<>();
                            List<String> names = new ArrayList<>();
                            for (int i = 0; i < mCartListBean.getList().size(); i++) {
                                for (int j = 0; j < mCartListBean.getList().get(i).getCont().size(); j++) {
                                    if (mCartListBean.getList().get(i).getCont().get(j).getIs_commodity_Invalid() == 1) {
                                        cids.add(mCartListBean.getList().get(i).getCont().get(j).getCid());
                                        names.add(mCartListBean.getList().get(i).getCont().get(j).getS_name());
                                    }
                                }
                            }
                            if (names.size() > 0 && cids.size() > 0) {
                                showMultipleDialog(cids, names);
                            } else {
                                // The goods are set to the opposite of the shop flag before the
                                // shop flag itself is flipped. getPrice(0) then leaves shop flags
                                // alone, so the flip stands: an unchecked shop checks all its
                                // goods and becomes checked.
                                changeGoodsChecked(bean.getCont(), !bean.isChecked());
                                bean.setChecked(bean.isChecked() ? false : true);
                                baseAdapter.notifyDataSetChanged();
                                getPrice(0);
                            }
                        }
                    });
                    itemView.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View view) {
                        }
                    });
                }
            };
        }
    };
    private int p = 1;
    private int rows = 10;
    /**
     * True from initView until the first successful load; onError uses it to choose between the
     * full error view and the placeholder.
     */
    private boolean isLoadFrist;
    /**
     * Last cart from the server. It is replaced wholesale on each successful load, so the checked
     * flags are those of the new beans.
     */
    private CartListBean mCartListBean;
    /**
     * True when all goods are selected; written by getNum and the select-all handler, and read
     * only by that handler.
     */
    private boolean isAll;
    /**
     * Shared edit-mode flag for all goods rows.
     */
    private boolean isBianJi;
    private int cityid;

    /**
     * Stores the isNotShowTitle flag in the fragment's arguments under that same key.
     */
    public static CarFragment create(boolean isNotShowTitle) {
        CarFragment fragment = new CarFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNotShowTitle", isNotShowTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadData() {
    }

    /**
     * Registers with EventBus as a side effect of supplying the layout; onDestroyView unregisters.
     */
    @Override
    protected int initLayoutRes() {
        EventBusUtil.register(this);
        return R.layout.fragment_car;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // Pads the top bar by the status bar height.
        WindowUtil.addStatusBarHeight(getActivity(), llBar2);
        llErro.setOnClickListener(new OnMyClickListener(){
            @Override
            public void singleClick(View view) {

            }
        });
        // Starts with the error view hidden and isLoadFrist set, so only a failure of the first
        // load shows the error view.
        llErro.setVisibility(View.GONE);
        this.isLoadFrist = true;
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more is off: the whole cart comes back in one getCartList request, and only
        // pull-to-refresh reloads it.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Logged-out users get no request, and finishRefresh runs right away rather than
                // waiting for the response.
                if (LoginUtil.isLogin()) {
                    getData();
                }
                refreshLayout.finishRefresh();
            }
        });

        tvRefresh.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                if (LoginUtil.isLogin()) {
                    // The loading dialog shown here is paired with LoadDialog.checkDialog in
                    // getData's onFinished.
                    LoadDialog.showDialog(getActivity());
                    getData();
                }
            }
        });

        rlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With everything selected, a tap unchecks all goods. Otherwise it first looks for
                // invalid goods; if any exist, it only offers to delete them and selects nothing.
                if (isAll) {
                    for (int i = 0; i < mCartListBean.getList().size(); i++) {
                        changeGoodsChecked(mCartListBean.getList().get(i).getCont(), false);
                    }
                    isAll = false;
                    baseAdapter.notifyDataSetChanged();
                    refreshRb();
                    // getPrice(1) resyncs every shop flag from its goods, so the shop icons follow
                    // the new state.
                    getPrice(1);
                } else {
                    List<Integer> cids = new ArrayList<>();
                    List<String> names = new ArrayList<>();
                    for (int i = 0; i < mCartListBean.getList().size(); i++) {
                        for (int j = 0; j < mCartListBean.getList().get(i).getCont().size(); j++) {
                            if (mCartListBean.getList().get(i).getCont().get(j).getIs_commodity_Invalid() == 1) {
                                cids.add(mCartListBean.getList().get(i).getCont().get(j).getCid());
                                names.add(mCartListBean.getList().get(i).getCont().get(j).getS_name());
                            }
                        }
                    }
                    if (names.size() > 0 && cids.size() > 0) {
                        showMultipleDialog(cids, names);
                    } else {
                        for (int i = 0; i < mCartListBean.getList().size(); i++) {
                            changeGoodsChecked(mCartListBean.getList().get(i).getCont(), true);
                        }
                        isAll = true;
                        baseAdapter.notifyDataSetChanged();
                        refreshRb();
                        getPrice(1);
                    }

                }
            }
        });

        tvSumbit.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                //提交订单
                baseAdapter.notifyDataSetChanged();
                // getIdStr gives the cids of the checked goods joined with commas; an empty string
                // means nothing is checked.
                String car_id = getIdStr();
                if (car_id != null && !car_id.equals("")) {
                    Intent intent = new Intent(getActivity(), SubmitOrderActivity.class);
                    intent.putExtra("cart_id", car_id);
                    intent.putExtra("intentType", 2);
                    startActivity(intent);
                } else {
                    NToast.show("请先选择商品后再结算哦");
                }
            }
        });
        // The adapter is set up before the first request so that the request's callback can notify
        // it.
        initDel();
        if (LoginUtil.isLogin()) {
            getData();
        }
    }

    private void initDel() {
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * The placeholder delegate is injected before the shop delegate, and the adapter sets the
     * layout manager on the outer recycler.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(nullCarDel);
        baseAdapter.injectHolderDelegate(shopDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    private void getData() {
        ApiManager.getCartList(new OnRequestSubscribe<BaseBean<CartListBean>>() {
            @Override
            public void onSuccess(BaseBean<CartListBean> data) {
                // llErro is null once onDestroyView has unbound the views, so a response arriving
                // after that is dropped.
                if (llErro == null) {
                    return;
                }
                isLoadFrist = false;
                // Clearing the placeholder first keeps it from showing beside freshly loaded
                // shops.
                nullCarDel.clearAll();
                llErro.setVisibility(View.GONE);
                mCartListBean = data.getData();

                // A null body, a null list or an empty list all count as an empty cart: the shops
                // are cleared, one placeholder item is added and the bottom bar hides.
                if (mCartListBean != null && mCartListBean.getList() != null && mCartListBean.getList().size() > 0) {
                    bottombar.setVisibility(View.VISIBLE);
                    shopDel.cleanAfterAddAllData(mCartListBean.getList());
                } else {
                    shopDel.clearAll();
                    nullCarDel.cleanAfterAddData("");
                    bottombar.setVisibility(View.GONE);
                }
                baseAdapter.notifyDataSetChanged();
                // Recomputes the total and every shop flag from the new beans. In an empty cart
                // the total becomes 0 and refreshRb does nothing further.
                getPrice(1);
            }

            @Override
            public void onError(Exception ex) {
                if (llErro == null) {
                    return;
                }
                // A failure before any successful load shows the full error view. Later failures
                // keep the shop rows already loaded and add the placeholder only when none exist.
                if (isLoadFrist) {
                    llErro.setVisibility(View.VISIBLE);
                    bottombar.setVisibility(View.GONE);
                } else if (mCartListBean == null || mCartListBean.getList() == null || mCartListBean.getList().size() == 0) {
                    nullCarDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // LoadDialog.checkDialog here pairs with the LoadDialog.showDialog calls made
                // before requests.
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * On success, type 1 sets the bean's is_Collection to 1 and any other type sets it to 0, with
     * textView's two-line label switched to match. A failure changes neither the bean nor the
     * label.
     */
    private void careGoods(CartListBean.ListBean.ContBean bean, int type, TextView textView) {
        LoadDialog.showDialog(getActivity());
        ApiManager.collectionGoods(type, bean.getSid(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                if (type == 1) {
                    textView.setText("取消\n收藏");
                    bean.setIs_Collection(1);
                } else {
                    textView.setText("移入\n收藏");
                    bean.setIs_Collection(0);
                }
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
     * The bean and the row's layouts change only on success. On error the row stays in edit mode
     * with the typed count, and the bean keeps its old number.
     */
    private void changeGoodsNum(CartListBean.ListBean.ContBean bean, int num, LinearLayout ll1, LinearLayout ll2) {
        LoadDialog.showDialog(getActivity());
        ApiManager.changeCartGoods(bean.getCid(), num, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.GONE);
                isBianJi = false;
                bean.setS_number(num);
                // Rebinding after setS_number shows the new count in both the display and editor
                // fields, and getPrice(1) includes it in the total.
                baseAdapter.notifyDataSetChanged();
                getPrice(1);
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
     * For example, checked goods with cids 12 and 40 build 12,40 once the trailing comma is
     * removed; with nothing checked the result is empty. Expects mCartListBean to be loaded.
     */
    private String getIdStr() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < mCartListBean.getList().size(); i++) {
            for (int j = 0; j < mCartListBean.getList().get(i).getCont().size(); j++) {
                if (mCartListBean.getList().get(i).getCont().get(j).isChecked()) {
                    stringBuilder.append(mCartListBean.getList().get(i).getCont().get(j).getCid() + ",");
                }
            }
        }
        if (stringBuilder.toString().endsWith(",")) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }

    /**
     * mnum counts the checked goods lines and num sums their quantities, so checked lines with
     * quantities 2 and 3 give a label count of 5 and an mnum of 2. isAll is true only when mnum
     * equals the server's getList_count().
     */
    private void getNum() {
        int mnum = 0;
        int num = 0;
        for (int i = 0; i < mCartListBean.getList().size(); i++) {
            for (int j = 0; j < mCartListBean.getList().get(i).getCont().size(); j++) {
                if (mCartListBean.getList().get(i).getCont().get(j).isChecked()) {
                    mnum++;
                    num += mCartListBean.getList().get(i).getCont().get(j).getS_number();
                }
            }
        }
        tvSumbit.setText("去结算(" + num + ")");
        if (mnum != mCartListBean.getList_count()) {
            isAll = false;
        } else {
            isAll = true;
        }
        if (num > 0) {
            tvSumbit.setBackgroundColor(getActivity().getResources().getColor(R.color.green));
        } else {
            tvSumbit.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_text));
        }
    }

    /**
     * The icon shows selected only when every shop flag is set, so callers must update shop flags
     * first, as getPrice(1) does. When the cart is null or empty nothing happens, not even getNum.
     */
    private void refreshRb() {
        if (mCartListBean != null && mCartListBean.getList() != null && mCartListBean.getList().size() > 0) {
            int num = 0;
            for (int i = 0; i < mCartListBean.getList().size(); i++) {
                if (mCartListBean.getList().get(i).isChecked()) {
                    num++;
                }
            }
            if (num == mCartListBean.getList().size()) {
                rb.setBackgroundResource(R.mipmap.icon_select);
            } else {
                rb.setBackgroundResource(R.mipmap.icon_unselect);
            }
            getNum();
        }
    }

    /**
     * Success reloads the whole cart with getData instead of removing the row locally, so the
     * list, totals and selections all come from the new data.
     */
    private void deleteGoods(int id) {
        LoadDialog.showDialog(getActivity());
        ApiManager.deleteCartGoods(id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                getData();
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
     * Only goods flags change here; the shop flag is left to the caller. refreshRb runs once per
     * call, so select-all runs it once per shop.
     */
    private void changeGoodsChecked(List<CartListBean.ListBean.ContBean> list, boolean boo) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setChecked(boo);
        }
        refreshRb();
    }

    /**
     * Type 1 also sets each shop's flag from its goods: a shop with 3 goods and 3 checked becomes
     * checked, with 2 checked it becomes unchecked, and a shop with no goods counts as checked
     * since 0 equals 0. Type 0 only totals. Each checked item adds its price times its quantity
     * through NumberUtil, starting from the string 0.
     */
    private void getPrice(int type) {
        String price = "0";
        // an empty cart may come back without data or without a list
        List<CartListBean.ListBean> cartListBean = mCartListBean != null && mCartListBean.getList() != null
                ? mCartListBean.getList() : new ArrayList<CartListBean.ListBean>();
        for (int i = 0; i < cartListBean.size(); i++) {
            if (type == 1) {
                int num = 0;
                List<CartListBean.ListBean.ContBean> contBeans = cartListBean.get(i).getCont();
                for (int j = 0; j < contBeans.size(); j++) {
                    if (contBeans.get(j).isChecked()) {
                        num++;
                        price = NumberUtil.add(price, NumberUtil.AmultiplyB(contBeans.get(j).getS_price(), "" + contBeans.get(j).getS_number()));
                    }
                }
                if (num == contBeans.size()) {
                    cartListBean.get(i).setChecked(true);
                } else {
                    cartListBean.get(i).setChecked(false);
                }
            } else {
                List<CartListBean.ListBean.ContBean> contBeans = cartListBean.get(i).getCont();
                for (int j = 0; j < contBeans.size(); j++) {
                    if (contBeans.get(j).isChecked()) {
                        price = NumberUtil.add(price, NumberUtil.AmultiplyB(contBeans.get(j).getS_price(), "" + contBeans.get(j).getS_number()));
                    }
                }
            }

        }
        // refreshRb runs after the total, so the select-all icon and checkout label use the shop
        // flags just set.
        tvPrice.setText("￥" + price);
        refreshRb();
    }


    /**
     * Confirming deletes the single invalid entry by cid; cancelling closes the dialog and changes
     * nothing.
     */
    private void showDialog(int cid) {
        new AlertDialog.Builder(getActivity())
                .setTitle("请注意")
                .setMessage("您选择的商品已失效或下架，是否删除该商品？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        deleteGoods(cid);
                    }
                })
                .show();
    }

    /**
     * Lists one invalid name per line. Confirming sends one deleteGoods per cid, so n entries
     * trigger n deletions and n full reloads.
     */
    private void showMultipleDialog(List<Integer> cids, List<String> names) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < names.size(); i++) {
            stringBuilder.append(names.get(i) + "\n");
        }
        new AlertDialog.Builder(getActivity())
                .setTitle("请注意")
                .setMessage("您选择的商品已失效或下架，是否删除以下商品？\n\n" + stringBuilder.toString())
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        for (int j = 0; j < cids.size(); j++) {
                            deleteGoods(cids.get(j));
                        }
                    }
                })
                .show();
    }

    /**
     * Unbinding nulls the view fields that the callbacks test with llErro == null, and
     * unregistering pairs with the registration in initLayoutRes.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }

    /**
     * Delivered on the main thread. Each of the four listed codes reloads the cart and any other
     * code is ignored; any exception thrown while handling is caught and dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        if (entity != null) {
            try {
                switch (entity.getCode()) {
                    case 17895704:
                        getData();
                        break;
                    case 17895714:
                        getData();
                        break;
                    case 17895715:
                        getData();
                        break;
                    case 17895729:
                        getData();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {

            }
        }
    }
}
