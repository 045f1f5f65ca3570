/*
 * Confirm-order screen that serves four order flows, chosen by the intent extra intentType: 1 for
 * a buy-now goods order, 2 for cart items, 4 for an activity item, and any other value for a class
 * order keyed by cid. initView reads the extras, builds one RecyclerView adapter holding every row
 * delegate, and calls the loader for the mode; that loader fills the rows the mode needs and sets
 * the bottom total. The submit button calls the matching submit method, which on success opens a
 * CashierPop for payment. Row callbacks write fields such as aid, remark, num, activity_number and
 * cartRemark, and the submit calls read them. EventBus events can replace the shown address or
 * close the screen.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import butterknife.Bind;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.ActivityOrderBean;
import com.sc.qianlian.hanfumen.bean.AddressListBean;
import com.sc.qianlian.hanfumen.bean.CartGoodsOrderBean;
import com.sc.qianlian.hanfumen.bean.ClassOrderInfoBean;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.bean.GoodsOrderInfoBuyNowBean;
import com.sc.qianlian.hanfumen.bean.OrderBuyNowSubmitBean;
import com.sc.qianlian.hanfumen.bean.OrderSn;
import com.sc.qianlian.hanfumen.callback.ChangeNumListener;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.GoodsOrderItemDel;
import com.sc.qianlian.hanfumen.del.GrayLineDel;
import com.sc.qianlian.hanfumen.del.LineDel;
import com.sc.qianlian.hanfumen.del.LoadErroDel;
import com.sc.qianlian.hanfumen.del.ShopTitleDel;
import com.sc.qianlian.hanfumen.manager.ActivityManagement;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.NumberUtil;
import com.sc.qianlian.hanfumen.weiget.pop.CashierPop;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubmitOrderActivity extends BaseActivity {
    /**
     * Filled by SubmitOrderActivity$$ViewBinder.bind; these fields must stay non-private so the
     * generated binder in the same package can assign them.
     */
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.tv_final_price_lab)
    TextView tvFinalPriceLab;
    @Bind(R.id.tv_final_price)
    TextView tvFinalPrice;
    @Bind(R.id.tv_sumbit)
    TextView tvSumbit;
    @Bind(R.id.rl_bottom)
    RelativeLayout rlBottom;

    /**
     * One adapter for the whole page; row callbacks call notifyDataSetChanged on it after they
     * change totals or addresses.
     */
    private BaseAdapter baseAdapter;

    /**
     * True from initView until the first successful load. While it is true, a failed load shows
     * the error row and hides the bottom bar; after that, errors only toast so content already
     * loaded stays on screen.
     */
    private boolean isFrist;
    /**
     * Class id from the intent, -1 when the extra is absent; the class flow finishes the screen in
     * that case.
     */
    private int cid;
    /**
     * Error row; its click handler shows progress and reruns the loader for the current
     * intentType, with the same parameter checks as initView.
     */
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<String> line1;
    private CreateHolderDelegate<String> line2;
    private CreateHolderDelegate<String> shopTitleDel;
    private CreateHolderDelegate<String> line3;
    private CreateHolderDelegate<String> line4;
    private CreateHolderDelegate<String> line5;
    /**
     * Class order row; its ChangeNumListener keeps num, orderInfoBean's price and the bottom total
     * in step.
     */
    private CreateHolderDelegate<ClassOrderInfoBean> itemDel;
    private ClassOrderInfoBean orderInfoBean;
    /**
     * Quantity for the class order, starting at 1, updated through itemDel's listener and sent by
     * sumbitOrder.
     */
    private int num = 1;
    private String shop_name;
    CashierPop cashierPop;
    /**
     * Set only by the buy-now loader; receiveEvent checks it for null to decide which address
     * delegate to update.
     */
    private GoodsOrderInfoBuyNowBean orderInfoBuyNowBean;
    /**
     * Address id sent by the buy-now and cart submits. The loaders set it from the loaded address,
     * and each address row sets it again whenever it binds a non-empty address.
     */
    private int aid;
    /**
     * Defaults to -1 and is passed unchanged to the buy-now and cart loaders and submits.
     */
    private int hid = -1;
    /**
     * Remark for the buy-now submit, replaced by the remark box's full text on every change; empty
     * when nothing was typed.
     */
    private String remark = "";
    /**
     * Selects the flow; -1 when the extra is missing, which falls into the class branch.
     */
    private int intentType;
    private int goods_id;
    private int goods_type;
    private int goods_num;
    private int goods_sku_id;
    /**
     * Cart ids string for the cart flow, read from the intent in initView; an empty value makes
     * that flow finish.
     */
    private String cart_id = "";
    private CreateHolderDelegate<String> line6;
    private CreateHolderDelegate<String> line7;
    /**
     * Address row for the buy-now flow. For a real address it shows name, masked phone and address
     * and records the id in aid; for a bean flagged null it shows the empty-address hint instead.
     * Tapping the row opens AddressActivity, and the chosen address comes back through
     * receiveEvent.
     */
    private CreateHolderDelegate<GoodsOrderInfoBuyNowBean.AddressBean> addressDel = new CreateHolderDelegate<GoodsOrderInfoBuyNowBean.AddressBean>() {
        @Override
        protected int getLayoutRes() {
            return R.layout.del_address;
        }

        @Override
        protected BaseViewHolder onCreateHolder(View itemView) {
            return new BaseViewHolder<GoodsOrderInfoBuyNowBean.AddressBean>(itemView) {
                @Override
                protected void bindView(GoodsOrderInfoBuyNowBean.AddressBean bean) {
                    TextView tv_null = itemView.findViewById(R.id.tv_null);
                    LinearLayout ll_address = itemView.findViewById(R.id.ll_address);
                    if (!bean.isNull()) {
                        tv_null.setVisibility(View.GONE);
                        ll_address.setVisibility(View.VISIBLE);
                        aid = bean.getId();
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_phone = itemView.findViewById(R.id.tv_phone);
                        TextView tv_address = itemView.findViewById(R.id.tv_address);
                        tv_name.setText("收货人：" + bean.getName());
                        // Masks the middle four of an eleven-digit run, so 12345678901 becomes
                        // 123****8901; text with no such run is shown unchanged.
                        tv_phone.setText(bean.getMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                        tv_address.setText("收货地址：" + bean.getAddress());
                    } else {
                        tv_null.setVisibility(View.VISIBLE);
                        ll_address.setVisibility(View.GONE);
                    }
                    itemView.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            Intent intent = new Intent(SubmitOrderActivity.this, AddressActivity.class);
                            startActivity(intent);
                        }
                    });
                }
            };
        }
    };
    /**
     * Buy-now summary row with subtotal, postage, item count and a remark box whose text flows
     * into remark.
     */
    private CreateHolderDelegate<GoodsOrderInfoBuyNowBean.OrderInfoBean> orderinfoDel = new CreateHolderDelegate<GoodsOrderInfoBuyNowBean.OrderInfoBean>() {
        @Override
        protected int onSpanSize() {
            return 1;
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_goods_shop_remark;
        }

        @Override
        protected BaseViewHolder onCreateHolder(View itemView) {
            return new BaseViewHolder<GoodsOrderInfoBuyNowBean.OrderInfoBean>(itemView) {
                @Override
                protected void bindView(GoodsOrderInfoBuyNowBean.OrderInfoBean bean) {
                    TextView tv_yunfei = itemView.findViewById(R.id.tv_yunfei);
                    EditText ed_remark = itemView.findViewById(R.id.ed_remark);
                    TextView tv_number = itemView.findViewById(R.id.tv_number);
                    TextView tv_xiaoji = itemView.findViewById(R.id.tv_xiaoji);
                    tv_xiaoji.setText("￥" + bean.getZ_price());
                    tv_yunfei.setText("￥" + bean.getZ_postage());
                    tv_number.setText("共" + bean.getZ_number() + "件商品");
                    // The watcher copies the box's whole text rather than the changed span, so
                    // remark holds what the user last saw when submitOrderBuyNow reads it.
                    ed_remark.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            remark = ed_remark.getText().toString();
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                }
            };
        }
    };
    /**
     * Read-only goods row for the buy-now flow: the +/- controls are hidden and the count is shown
     * as ×n from the loaded data, because the quantity submitted is goods_num from the intent.
     */
    private CreateHolderDelegate<GoodsOrderInfoBuyNowBean.CartDataBean.ContBean> buyNowItemDel = new CreateHolderDelegate<GoodsOrderInfoBuyNowBean.CartDataBean.ContBean>() {
        @Override
        protected int onSpanSize() {
            return 1;
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_goods_order_item;
        }

        @Override
        protected BaseViewHolder onCreateHolder(View itemView) {
            return new BaseViewHolder<GoodsOrderInfoBuyNowBean.CartDataBean.ContBean>(itemView) {
                @Override
                protected void bindView(GoodsOrderInfoBuyNowBean.CartDataBean.ContBean bean) {
                    ImageView ivImg = itemView.findViewById(R.id.iv_img);
                    TextView tvTitle = itemView.findViewById(R.id.tv_title);
                    TextView tvLable = itemView.findViewById(R.id.tv_lable);
                    TextView tv_cart_goods_num = itemView.findViewById(R.id.tv_cart_goods_num);
                    TextView tvPrice = itemView.findViewById(R.id.tv_price);
                    ImageView ivSub = itemView.findViewById(R.id.iv_sub);
                    TextView tvGoodsNum = itemView.findViewById(R.id.tv_goods_num);
                    ImageView ivAdd = itemView.findViewById(R.id.iv_add);
                    LinearLayout ll_ctrl_num = itemView.findViewById(R.id.ll_ctrl_num);
                    ll_ctrl_num.setVisibility(View.GONE);
                    tv_cart_goods_num.setVisibility(View.VISIBLE);
                    GlideLoad.GlideLoadImgRadius(bean.getS_img(), ivImg);
                    tvTitle.setText("" + bean.getS_name());
                    tv_cart_goods_num.setText("×" + bean.getS_number());
                    tvPrice.setText("￥" + bean.getS_price());
                }
            };
        }
    };
    /**
     * Same layout and behaviour as addressDel, but bound to the cart bean's address type; it also
     * writes aid on bind.
     */
    private CreateHolderDelegate<CartGoodsOrderBean.AddressBean> cartAddressDel = new CreateHolderDelegate<CartGoodsOrderBean.AddressBean>() {
        @Override
        protected int getLayoutRes() {
            return R.layout.del_address;
        }

        @Override
        protected BaseViewHolder onCreateHolder(View itemView) {
            return new BaseViewHolder<CartGoodsOrderBean.AddressBean>(itemView) {
                @Override
                protected void bindView(CartGoodsOrderBean.AddressBean bean) {
                    TextView tv_null = itemView.findViewById(R.id.tv_null);
                    LinearLayout ll_address = itemView.findViewById(R.id.ll_address);
                    if (!bean.isNull()) {
                        tv_null.setVisibility(View.GONE);
                        ll_address.setVisibility(View.VISIBLE);
                        aid = bean.getId();
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_phone = itemView.findViewById(R.id.tv_phone);
                        TextView tv_address = itemView.findViewById(R.id.tv_address);
                        tv_name.setText("收货人：" + bean.getName());
                        tv_phone.setText(bean.getMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                        tv_address.setText("收货地址：" + bean.getAddress());
                    } else {
                        tv_null.setVisibility(View.VISIBLE);
                        ll_address.setVisibility(View.GONE);
                    }
                    itemView.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            Intent intent = new Intent(SubmitOrderActivity.this, AddressActivity.class);
                            startActivity(intent);
                        }
                    });
                }
            };
        }
    };
    private CartGoodsOrderBean cartGoodsOrderBean;
    /**
     * One row per shop in the cart order: shop title, subtotal, postage and count, a per-shop
     * remark box, and a nested list of that shop's goods.
     */
    private CreateHolderDelegate<CartGoodsOrderBean.CartDataBean> cartShopDel = new CreateHolderDelegate<CartGoodsOrderBean.CartDataBean>() {
        @Override
        protected int getLayoutRes() {
            return R.layout.del_submit_cart_list_shop;
        }

        @Override
        protected BaseViewHolder onCreateHolder(View itemView) {
            return new BaseViewHolder<CartGoodsOrderBean.CartDataBean>(itemView) {
                @Override
                protected void bindView(CartGoodsOrderBean.CartDataBean bean) {
                    ImageView radioButton = itemView.findViewById(R.id.rb);
                    TextView textView = itemView.findViewById(R.id.iv_text);
                    RelativeLayout relativeLayout = itemView.findViewById(R.id.rl_button);
                    RecyclerView recyclerView = itemView.findViewById(R.id.recycle);
                    TextView tv_yunfei = itemView.findViewById(R.id.tv_yunfei);
                    EditText ed_remark = itemView.findViewById(R.id.ed_remark);
                    TextView tv_number = itemView.findViewById(R.id.tv_number);
                    TextView tv_xiaoji = itemView.findViewById(R.id.tv_xiaoji);
                    tv_xiaoji.setText("￥" + bean.getPrice());
                    tv_yunfei.setText("￥" + bean.getPostage());
                    tv_number.setText("共" + bean.getNumber() + "件商品");
                    // Rows are recycled, so the watcher from an earlier bind is kept in a view tag
                    // and detached first; otherwise the setText below and later typing would also
                    // write into the previously bound shop's remark.
                    Object oldWatcher = ed_remark.getTag(R.id.ed_remark);
                    if (oldWatcher instanceof TextWatcher) {
                        ed_remark.removeTextChangedListener((TextWatcher) oldWatcher);
                    }
                    // Restores this shop's saved remark. setText runs before the new watcher is
                    // attached, so restoring does not trigger rebuildCartRemark.
                    String shopRemark = shopRemarks.get(bean);
                    ed_remark.setText(shopRemark == null ? "" : shopRemark);
                    TextWatcher watcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Remarks of the shops are joined with "_*,#_" as separator
                            shopRemarks.put(bean, s.toString());
                            rebuildCartRemark();
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    };
                    ed_remark.addTextChangedListener(watcher);
                    // Keeps the watcher on the view so the next bind of this view can remove it.
                    ed_remark.setTag(R.id.ed_remark, watcher);
                    radioButton.setVisibility(View.GONE);
                    textView.setText("" + bean.getTitle());
                    // Each bind builds a fresh adapter and item delegate holding only this shop's
                    // goods and sets them on the nested RecyclerView.
                    recyclerView.removeAllViews();
                    BaseAdapter sAdapter = BaseAdapter.createBaseAdapter();
                    CreateHolderDelegate<CartGoodsOrderBean.CartDataBean.ContBean> itemdel = new CreateHolderDelegate<CartGoodsOrderBean.CartDataBean.ContBean>() {
                        @Override
                        protected int getLayoutRes() {
                            return R.layout.del_goods_order_item;
                        }

                        @Override
                        protected BaseViewHolder onCreateHolder(View itemView) {
                            return new BaseViewHolder<CartGoodsOrderBean.CartDataBean.ContBean>(itemView) {
                                @Override
                                protected void bindView(CartGoodsOrderBean.CartDataBean.ContBean bean) {
                                    ImageView ivImg = itemView.findViewById(R.id.iv_img);
                                    TextView tvTitle = itemView.findViewById(R.id.tv_title);
                                    TextView tvLable = itemView.findViewById(R.id.tv_lable);
                                    TextView tv_cart_goods_num = itemView.findViewById(R.id.tv_cart_goods_num);
                                    TextView tvPrice = itemView.findViewById(R.id.tv_price);
                                    ImageView ivSub = itemView.findViewById(R.id.iv_sub);
                                    TextView tvGoodsNum = itemView.findViewById(R.id.tv_goods_num);
                                    ImageView ivAdd = itemView.findViewById(R.id.iv_add);
                                    LinearLayout ll_ctrl_num = itemView.findViewById(R.id.ll_ctrl_num);
                                    ll_ctrl_num.setVisibility(View.GONE);
                                    tv_cart_goods_num.setVisibility(View.VISIBLE);
                                    GlideLoad.GlideLoadImgRadius(bean.getS_img(), ivImg);
                                    tvTitle.setText("" + bean.getS_name());
                                    tv_cart_goods_num.setText("×" + bean.getS_number());
                                    tvPrice.setText("￥" + bean.getS_price());
                                }
                            };
                        }
                    }.cleanAfterAddAllData(bean.getCont());
                    sAdapter.injectHolderDelegate(itemdel);
                    sAdapter.setLayoutManager(recyclerView);
                    recyclerView.setAdapter(sAdapter);
                }
            };
        }
    };
    /**
     * Combined cart remark sent on submit; rebuildCartRemark regenerates it from shopRemarks after
     * every change.
     */
    private StringBuilder cartRemark = new StringBuilder();
    /**
     * Remark text per shop bean, kept outside the views so recycled rows can restore it and the
     * combined remark can be rebuilt in shop order.
     */
    private Map<CartGoodsOrderBean.CartDataBean, String> shopRemarks = new HashMap<>();

    /**
     * Walks the shops in cart_data order and appends each one's remark, or nothing, followed by
     * the separator, so each position lines up with its shop. Example: two shops with remarks
     * "red" and none give "red_*,#__*,#_". If no shop has any text the builder is emptied, and the
     * submit then sends an empty remark.
     */
    private void rebuildCartRemark() {
        cartRemark.setLength(0);
        boolean any = false;
        for (CartGoodsOrderBean.CartDataBean shop : cartGoodsOrderBean.getCart_data()) {
            String text = shopRemarks.get(shop);
            if (text != null && text.length() > 0) {
                any = true;
            }
            cartRemark.append(text == null ? "" : text).append("_*,#_");
        }
        if (!any) {
            cartRemark.setLength(0);
        }
    }
    /**
     * Read from the intent extra activity_sku_id; -1 if absent, and it is used without a check.
     */
    private int activity_goods_id;
    /**
     * Count sent by the activity loader and submit. It starts at 1, changes with the row's +/-
     * buttons, and can be shifted by getActivityOrder's type argument.
     */
    private int activity_number = 1;
    private ActivityOrderBean activityOrderBean;
    /**
     * Activity goods row with its own +/- counter. Each accepted press updates the holder's num,
     * copies it to activity_number, recomputes the total with NumberUtil.AmultiplyB from the unit
     * price d_price and the count, then writes that total to activityOrderBean and the bottom bar.
     */
    private CreateHolderDelegate<ActivityOrderBean> activityitemDel = new CreateHolderDelegate<ActivityOrderBean>() {
        @Override
        protected int getLayoutRes() {
            return R.layout.del_goods_order_item;
        }

        @Override
        protected BaseViewHolder onCreateHolder(View itemView) {
            return new BaseViewHolder<ActivityOrderBean>(itemView) {
                // Counter local to this holder, starting at 1; activity_number only receives its
                // value when a button is pressed.
                private int num = 1;
                private String price;
                private String allPrice;

                @Override
                protected void bindView(ActivityOrderBean bean) {
                    ImageView ivImg = itemView.findViewById(R.id.iv_img);
                    TextView tvTitle = itemView.findViewById(R.id.tv_title);
                    TextView tvLable = itemView.findViewById(R.id.tv_lable);
                    TextView tvPrice = itemView.findViewById(R.id.tv_price);
                    ImageView ivSub = itemView.findViewById(R.id.iv_sub);
                    TextView tvGoodsNum = itemView.findViewById(R.id.tv_goods_num);
                    ImageView ivAdd = itemView.findViewById(R.id.iv_add);
                    price = bean.getD_price();
                    GlideLoad.GlideLoadImgRadius(bean.getImg(), ivImg);
                    tvTitle.setText(bean.getD_title());
                    tvLable.setVisibility(View.VISIBLE);
                    tvLable.setText("" + bean.getTitle());
                    tvPrice.setText("￥" + price);
                    ivAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            num++;
                            tvGoodsNum.setText("" + num);
                            String s = NumberUtil.AmultiplyB(price, num + "");
                            allPrice = s;
                            activity_number = num;
                            activityOrderBean.setZ_price(allPrice);
                            tvFinalPrice.setText("￥" + allPrice);
                            baseAdapter.notifyDataSetChanged();
                        }
                    });
                    ivSub.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Lowering stops at 1: at 1 a toast is shown and neither the count nor
                            // the total changes.
                            if (num != 1) {
                                num--;
                                tvGoodsNum.setText("" + num);
                                String s = NumberUtil.AmultiplyB(price, num + "");
                                allPrice = s;
                                activity_number = num;
                                activityOrderBean.setZ_price(allPrice);
                                tvFinalPrice.setText("￥" + allPrice);
                                baseAdapter.notifyDataSetChanged();
                            } else {
                                NToast.show("数量不能再减少了哦");
                            }
                        }
                    });
                }
            };
        }
    };


    /**
     * Registers for EventBus events and with ActivityManagement; onDestroy undoes both.
     */
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_submit_order);
        EventBusUtil.register(this);
        ActivityManagement.getInstance().addActivity(this);
    }

    /**
     * Reads the extras, with missing ints defaulting to -1, wires the submit button by intentType,
     * builds the adapter, then starts the loader for the mode. A missing goods_id (mode 1), an
     * empty cart_id (mode 2) or a missing cid (other modes) shows a toast and finishes. Mode 4
     * loads without such a check.
     */
    @Override
    protected void initView() {
        isFrist = true;
        // The progress indicator stays up until the started loader's onFinished dismisses it.
        showProgress();
        setTitle("确认订单");
        setBack();

        intentType = getIntent().getIntExtra("intentType", -1);
        cid = getIntent().getIntExtra("cid", -1);
        shop_name = getIntent().getStringExtra("shop_name");

        goods_id = getIntent().getIntExtra("goods_id", -1);
        goods_type = getIntent().getIntExtra("goods_type", -1);
        goods_num = getIntent().getIntExtra("goods_num", -1);
        goods_sku_id = getIntent().getIntExtra("goods_sku_id", -1);

        cart_id = getIntent().getStringExtra("cart_id");
        activity_goods_id = getIntent().getIntExtra("activity_sku_id", -1);


        tvSumbit.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // The submit path uses the same intentType dispatch as loading, so each flow posts
                // the fields its own loader and rows filled.
                if (intentType == 1) {
                    submitOrderBuyNow();
                } else if (intentType == 2) {
                    // An empty cartRemark means no shop has a remark. Both branches pass hid as a
                    // string, "-1" by default.
                    if (cartRemark.length() > 0) {
                        submitCartGoodsOrder(cart_id, hid + "", cartRemark.toString());
                    } else {
                        submitCartGoodsOrder(cart_id, hid + "", "");
                    }

                } else if (intentType == 4) {
                    submittActivityGoodsOrder();
                } else {
                    sumbitOrder();
                }
            }
        });
        // initDel has to run before any loader, because the loaders fill the delegates it creates.
        initDel();
        if (intentType == 1) {
            if (goods_id != -1) {
                getGoodsInfoBuyNowData();
            } else {
                NToast.show("糟糕！参数错误，请刷新试试");
                finish();
            }
        } else if (intentType == 2) {
            if (!cart_id.equals("")) {
                getCartGoodsData();
            } else {
                NToast.show("糟糕！参数错误，请刷新试试");
                finish();
            }
        } else if (intentType == 4) {
            // Passing 2 leaves activity_number at its current value for the first fetch.
            getActivityOrder(2);
        } else {
            if (cid != -1) {
                getData();
            } else {
                NToast.show("糟糕！参数错误，请刷新试试");
                finish();
            }
        }


    }

    /**
     * Creates the shared error, title, class-item and separator delegates, then builds the adapter
     * and sets it on recycle.
     */
    private void initDel() {
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                showProgress();
                if (intentType == 1) {
                    if (goods_id != -1) {
                        getGoodsInfoBuyNowData();
                    } else {
                        NToast.show("糟糕！参数错误，请刷新试试");
                        finish();
                    }
                } else if (intentType == 2) {
                    if (!cart_id.equals("")) {
                        getCartGoodsData();
                    } else {
                        NToast.show("糟糕！参数错误，请刷新试试");
                        finish();
                    }
                } else if (intentType == 4) {
                    getActivityOrder(2);
                } else {
                    if (cid != -1) {
                        getData();
                    } else {
                        NToast.show("糟糕！参数错误，请刷新试试");
                        finish();
                    }
                }
            }
        });
        shopTitleDel = ShopTitleDel.crate(1);
        // On a quantity change the row reports the new price and count; the price is stored in
        // orderInfoBean so sumbitOrder passes it to the cashier.
        itemDel = GoodsOrderItemDel.crate(1, new ChangeNumListener() {
            @Override
            public void onNumChange(String price, int number) {
                num = number;
                orderInfoBean.setZ_price(price);
                tvFinalPrice.setText("￥" + price);
                baseAdapter.notifyDataSetChanged();
            }
        });
        line1 = GrayLineDel.crate(1);
        line2 = GrayLineDel.crate(1);
        line3 = LineDel.crate(1);
        line4 = GrayLineDel.crate(1);
        line5 = GrayLineDel.crate(1);
        line6 = GrayLineDel.crate(1);
        line7 = GrayLineDel.crate(1);

        // recycle was already bound by the view binder, so the adapter can be attached here.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);

    }

    /**
     * Registers every delegate for all four modes in one adapter. A mode only fills the delegates
     * it uses, and the rest stay empty and produce no rows.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(addressDel);
        baseAdapter.injectHolderDelegate(cartAddressDel);
        baseAdapter.injectHolderDelegate(line1);
        baseAdapter.injectHolderDelegate(line2);
        baseAdapter.injectHolderDelegate(shopTitleDel);
        baseAdapter.injectHolderDelegate(cartShopDel);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(activityitemDel);
        baseAdapter.injectHolderDelegate(buyNowItemDel);
        baseAdapter.injectHolderDelegate(orderinfoDel);
        baseAdapter.injectHolderDelegate(line3);
        baseAdapter.injectHolderDelegate(line4);
        baseAdapter.injectHolderDelegate(line5);
        baseAdapter.injectHolderDelegate(line6);
        baseAdapter.injectHolderDelegate(line7);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * Loads the class order for cid. Success fills the title, item and separator rows, or shows
     * the error row if the data is null; a failure shows the error row only before the first
     * success.
     */
    private void getData() {
        ApiManager.getOrderInfo(cid, new OnRequestSubscribe<BaseBean<ClassOrderInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<ClassOrderInfoBean> data) {
                rlBottom.setVisibility(View.VISIBLE);
                // Clearing isFrist here makes later failures toast only, leaving the loaded rows
                // in place.
                isFrist = false;
                noData.clearAll();
                ClassOrderInfoBean classOrderInfoBean = data.getData();
                // Null data clears every class-flow row and leaves only the error row visible.
                if (classOrderInfoBean != null) {
                    SubmitOrderActivity.this.orderInfoBean = classOrderInfoBean;
                    tvFinalPrice.setText("￥" + orderInfoBean.getZ_price());
                    line1.cleanAfterAddData("");
                    line2.cleanAfterAddData("");
                    shopTitleDel.cleanAfterAddData(shop_name);
                    itemDel.cleanAfterAddData(orderInfoBean);
                    line3.cleanAfterAddData("");
                    line4.cleanAfterAddData("");
                    line5.cleanAfterAddData("");

                } else {
                    noData.cleanAfterAddData("");
                    line1.clearAll();
                    line2.clearAll();
                    shopTitleDel.clearAll();
                    itemDel.clearAll();
                    line3.clearAll();
                    line4.clearAll();
                    line5.clearAll();

                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.show(ex.getMessage());
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                    rlBottom.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    /**
     * Posts cid and num. On success it opens a CashierPop with the returned sn and id and the
     * price from orderInfoBean, which itemDel's listener keeps current.
     */
    private void sumbitOrder() {
        showProgress();
        ApiManager.sumbitClassOrder(cid, num, new OnRequestSubscribe<BaseBean<OrderSn>>() {
            @Override
            public void onSuccess(BaseBean<OrderSn> data) {
                cashierPop = new CashierPop(SubmitOrderActivity.this);
                cashierPop.setClass_sn(data.getData().getSn());
                cashierPop.setPrice(orderInfoBean.getZ_price());
                // Each submit passes its own value to useMd5str: 0 here, 2 for buy-now, 4 for
                // cart, 5 for activity.
                cashierPop.useMd5str(0);
                cashierPop.setOrder_id(data.getData().getId());
                cashierPop.setTurn(true);
                cashierPop.show();
            }

            @Override
            public void onError(Exception ex) {
                NToast.show(ex.getMessage());
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    /**
     * Loads the buy-now order from the intent's goods fields and hid, and fills the address, shop
     * title, goods, summary and separator rows.
     */
    private void getGoodsInfoBuyNowData() {
        ApiManager.getGoodsOrderInfoBuyNow(goods_id, goods_num, goods_sku_id, hid, goods_type, new OnRequestSubscribe<BaseBean<GoodsOrderInfoBuyNowBean>>() {
            @Override
            public void onSuccess(BaseBean<GoodsOrderInfoBuyNowBean> data) {
                rlBottom.setVisibility(View.VISIBLE);
                isFrist = false;
                noData.clearAll();
                GoodsOrderInfoBuyNowBean goodsOrderInfoBuyNowBean = (GoodsOrderInfoBuyNowBean) data.getData();
                if (goodsOrderInfoBuyNowBean != null) {
                    orderInfoBuyNowBean = goodsOrderInfoBuyNowBean;
                    // A missing address is replaced by a bean flagged null, so the row still
                    // appears and shows the empty-address hint.
                    if (orderInfoBuyNowBean.getAddress() != null) {
                        aid = orderInfoBuyNowBean.getAddress().getId();
                        addressDel.cleanAfterAddData(orderInfoBuyNowBean.getAddress());
                    } else {
                        GoodsOrderInfoBuyNowBean.AddressBean addressBean = new GoodsOrderInfoBuyNowBean.AddressBean();
                        addressBean.setNull(true);
                        addressDel.cleanAfterAddData(addressBean);
                    }
                    // The bottom total comes from order_info's total; the summary row shows
                    // order_info's z_price and z_postage separately.
                    tvFinalPrice.setText("￥" + orderInfoBuyNowBean.getOrder_info().getTotal() + "");
                    line1.cleanAfterAddData("");
                    line2.cleanAfterAddData("");
                    // Only the first cart_data entry is shown, for both the title and the goods
                    // rows.
                    shopTitleDel.cleanAfterAddData(orderInfoBuyNowBean.getCart_data().get(0).getTitle());
                    buyNowItemDel.cleanAfterAddAllData(orderInfoBuyNowBean.getCart_data().get(0).getCont());
                    orderinfoDel.cleanAfterAddData(orderInfoBuyNowBean.getOrder_info());
                    line3.cleanAfterAddData("");
                    line4.cleanAfterAddData("");
                    line5.cleanAfterAddData("");
                    line6.cleanAfterAddData("");
                    line7.cleanAfterAddData("");
                } else {
                    noData.cleanAfterAddData("");
                    addressDel.clearAll();
                    line1.clearAll();
                    line2.clearAll();
                    shopTitleDel.clearAll();
                    buyNowItemDel.clearAll();
                    orderinfoDel.clearAll();
                    line3.clearAll();
                    line4.clearAll();
                    line5.clearAll();
                    line6.clearAll();
                    line7.clearAll();

                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.show(ex.getMessage());
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                    rlBottom.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    /**
     * Sends aid, hid, the intent's goods fields and remark; the literal 1 is passed as given. The
     * cashier shows the total returned by the server, not the on-screen value.
     */
    private void submitOrderBuyNow() {
        showProgress();
        ApiManager.submitGoodsOrderBuyNow(aid, hid, goods_id, goods_num, remark, goods_sku_id, 1, new OnRequestSubscribe<BaseBean<OrderBuyNowSubmitBean>>() {
            @Override
            public void onSuccess(BaseBean<OrderBuyNowSubmitBean> data) {
                cashierPop = new CashierPop(SubmitOrderActivity.this);
                cashierPop.setClass_sn(data.getData().getOrder_code());
                cashierPop.setPrice(data.getData().getTotal());
                cashierPop.useMd5str(2);
                cashierPop.setOrder_id(data.getData().getId());
                cashierPop.setTurn(true);
                cashierPop.show();
            }

            @Override
            public void onError(Exception ex) {
                NToast.show(ex.getMessage());
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    /**
     * Loads the cart order for cart_id and hid, and fills the address row, one shop row per cart
     * entry, and separators.
     */
    private void getCartGoodsData() {
        ApiManager.getCartGoodsOrder(cart_id, hid, new OnRequestSubscribe<BaseBean<CartGoodsOrderBean>>() {
            @Override
            public void onSuccess(BaseBean<CartGoodsOrderBean> data) {
                rlBottom.setVisibility(View.VISIBLE);
                isFrist = false;
                noData.clearAll();
                CartGoodsOrderBean orderBean = data.getData();
                if (orderBean != null) {
                    cartGoodsOrderBean = orderBean;
                    if (cartGoodsOrderBean.getAddress() != null) {
                        aid = cartGoodsOrderBean.getAddress().getId();
                        cartAddressDel.cleanAfterAddData(cartGoodsOrderBean.getAddress());
                    } else {
                        CartGoodsOrderBean.AddressBean addressBean = new CartGoodsOrderBean.AddressBean();
                        addressBean.setNull(true);
                        cartAddressDel.cleanAfterAddData(addressBean);
                    }
                    tvFinalPrice.setText("￥" + cartGoodsOrderBean.getOrder_info().getTotal());
                    line1.cleanAfterAddData("");
                    line2.cleanAfterAddData("");

                    // Adds one cartShopDel row per entry in cart_data, in the same order that
                    // rebuildCartRemark follows.
                    cartShopDel.cleanAfterAddAllData(cartGoodsOrderBean.getCart_data());

                    line6.cleanAfterAddData("");
                    line7.cleanAfterAddData("");
                } else {
                    noData.cleanAfterAddData("");
                    cartAddressDel.clearAll();
                    line1.clearAll();
                    line2.clearAll();
                    cartShopDel.clearAll();
                    line6.clearAll();
                    line7.clearAll();

                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.show(ex.getMessage());
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                    rlBottom.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    /**
     * The parameters cid, hid and remark shadow the fields of the same names; here cid is the cart
     * id string.
     */
    private void submitCartGoodsOrder(String cid, String hid, String remark) {
        showProgress();
        ApiManager.submitCartGoodsOrder(aid, cid, hid, remark, new OnRequestSubscribe<BaseBean<OrderBuyNowSubmitBean>>() {
            @Override
            public void onSuccess(BaseBean<OrderBuyNowSubmitBean> data) {
                // Broadcasts event code 17895729 to other subscribers before opening the cashier.
                EventBusUtil.sendEvent(new Event<>(17895729));
                cashierPop = new CashierPop(SubmitOrderActivity.this);
                cashierPop.setClass_sn(data.getData().getOrder_code());
                cashierPop.setPrice(data.getData().getTotal());
                cashierPop.useMd5str(4);
                cashierPop.setOrder_id(data.getData().getId());
                cashierPop.setTurn(true);
                cashierPop.show();
            }

            @Override
            public void onError(Exception ex) {
                NToast.show(ex.getMessage());
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    /**
     * Loads the activity order for activity_goods_id and activity_number. Type 1 raises the count
     * and type 0 lowers it before the request, and any other value leaves it unchanged.
     */
    private void getActivityOrder(int type) {
        if (type == 1) {
            activity_number++;
        } else if (type == 0) {
            activity_number--;
        }
        ApiManager.getActivitySureOrderInfo(activity_goods_id, activity_number, new OnRequestSubscribe<BaseBean<ActivityOrderBean>>() {
            @Override
            public void onSuccess(BaseBean<ActivityOrderBean> data) {
                rlBottom.setVisibility(View.VISIBLE);
                isFrist = false;
                noData.clearAll();
                ActivityOrderBean mactivityOrderBean = data.getData();
                if (mactivityOrderBean != null) {
                    activityOrderBean = mactivityOrderBean;
                    tvFinalPrice.setText("￥" + activityOrderBean.getZ_price());
                    line1.cleanAfterAddData("");
                    line2.cleanAfterAddData("");
                    shopTitleDel.cleanAfterAddData(activityOrderBean.getNickname());
                    activityitemDel.cleanAfterAddData(activityOrderBean);
                    line3.cleanAfterAddData("");
                    line4.cleanAfterAddData("");
                    line5.cleanAfterAddData("");

                } else {
                    noData.cleanAfterAddData("");
                    line1.clearAll();
                    line2.clearAll();
                    shopTitleDel.clearAll();
                    activityitemDel.clearAll();
                    line3.clearAll();
                    line4.clearAll();
                    line5.clearAll();

                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // Undoes the count change made at the top, so activity_number goes back to the
                // last value the server accepted.
                if (type == 1) {
                    activity_number--;
                } else if (type == 0) {
                    activity_number++;
                }
                NToast.show(ex.getMessage());
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                    rlBottom.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    /**
     * Posts activity_goods_id and activity_number, then opens the cashier with the returned sn, id
     * and pay_money.
     */
    private void submittActivityGoodsOrder() {
        showProgress();
        ApiManager.submitActivityOrderInfo(activity_goods_id, activity_number, new OnRequestSubscribe<BaseBean<OrderSn>>() {
            @Override
            public void onSuccess(BaseBean<OrderSn> data) {
                cashierPop = new CashierPop(SubmitOrderActivity.this);
                cashierPop.setClass_sn(data.getData().getSn());
                cashierPop.setOrder_id(data.getData().getId());
                cashierPop.useMd5str(5);
                cashierPop.setPrice(data.getData().getPay_money());
                cashierPop.setTurn(true);
                cashierPop.show();
            }

            @Override
            public void onError(Exception ex) {
                NToast.show(ex.getMessage());
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    /**
     * Unregisters from EventBus and ActivityManagement so events no longer reach this finished
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        ActivityManagement.getInstance().removeActivity(this);
    }

    /**
     * Runs on the main thread. Codes 17895704 and 17895730 close the screen, 17895712 carries a
     * chosen address or null, and 17895746 and 17895745 pass 0 and 1 to cashierPop.ctrlWechatPay.
     * Any exception in handling is caught and only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        if (entity != null) {
            try {
                switch (entity.getCode()) {
                    case 17895704:
                        finish();
                        break;
                    case 17895712:
                        AddressListBean.ListBean listBean = (AddressListBean.ListBean) entity.getData();
                        if (listBean != null) {
                            // A non-null orderInfoBuyNowBean means buy-now data was loaded, so the
                            // address is copied into that flow's bean type; otherwise the cart
                            // bean and its delegate are updated.
                            if (orderInfoBuyNowBean != null) {
                                GoodsOrderInfoBuyNowBean.AddressBean addressBean = new GoodsOrderInfoBuyNowBean.AddressBean();
                                addressBean.setAddress(listBean.getAddress());
                                addressBean.setId(listBean.getId());
                                addressBean.setMobile(listBean.getMobile());
                                addressBean.setName(listBean.getName());
                                addressBean.setNull(false);
                                // The new bean is stored back in the order data. aid itself is
                                // updated when the address row rebinds after notifyDataSetChanged.
                                orderInfoBuyNowBean.setAddress(addressBean);
                                addressDel.cleanAfterAddData(orderInfoBuyNowBean.getAddress());
                                baseAdapter.notifyDataSetChanged();
                            } else {
                                CartGoodsOrderBean.AddressBean addressBean = new CartGoodsOrderBean.AddressBean();
                                addressBean.setAddress(listBean.getAddress());
                                addressBean.setId(listBean.getId());
                                addressBean.setMobile(listBean.getMobile());
                                addressBean.setName(listBean.getName());
                                addressBean.setNull(false);
                                cartGoodsOrderBean.setAddress(addressBean);
                                cartAddressDel.cleanAfterAddData(cartGoodsOrderBean.getAddress());
                                baseAdapter.notifyDataSetChanged();

                            }
                        } else {
                            // A null address puts back the flagged-empty bean, so the row shows
                            // the empty-address hint again.
                            if (orderInfoBuyNowBean != null) {
                                GoodsOrderInfoBuyNowBean.AddressBean addressBean = new GoodsOrderInfoBuyNowBean.AddressBean();
                                addressBean.setNull(true);
                                orderInfoBuyNowBean.setAddress(addressBean);
                                addressDel.cleanAfterAddData(addressBean);
                                baseAdapter.notifyDataSetChanged();
                            } else {
                                CartGoodsOrderBean.AddressBean addressBean = new CartGoodsOrderBean.AddressBean();
                                addressBean.setNull(true);
                                cartAddressDel.cleanAfterAddData(addressBean);
                                baseAdapter.notifyDataSetChanged();
                            }

                        }

                        break;
                    case 17895730:
                        finish();
                        break;
                    case 17895746:
                        cashierPop.ctrlWechatPay(0);
                        break;
                    case 17895745:
                        cashierPop.ctrlWechatPay(1);
                        break;
                }
            } catch (Exception e) {
                NToast.log(e.toString());
            }
        }
    }

}
