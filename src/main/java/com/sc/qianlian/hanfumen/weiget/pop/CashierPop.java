/*
 * Shows a payment dialog where the user picks Alipay, WeChat Pay or account balance for an order
 * and then pays through the server API. Before showing it, the caller sets the order id, the order
 * number via setClass_sn and the product kind via useMd5str, plus optionally setTurn and setPrice.
 * Tapping a method row only records pay_type and moves the check mark. The pay button then
 * dispatches to aliPay or wechatPay, or for balance swaps in a six-digit password grid whose input
 * triggers blancePay. Each success opens PayResultActivity (unless intentType is 2) and posts one
 * event code; a failure or close can reopen an order screen and post another; every path then
 * dismisses.
 */
package com.sc.qianlian.hanfumen.weiget.pop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.jungly.gridpasswordview.GridPasswordView;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.activity.ActivityOrderDetailsActivity;
import com.sc.qianlian.hanfumen.activity.HanliOrderDetailsActivity;
import com.sc.qianlian.hanfumen.activity.MarketOrderDetailsActivity;
import com.sc.qianlian.hanfumen.activity.MarketOrderListActivity;
import com.sc.qianlian.hanfumen.activity.PayResultActivity;
import com.sc.qianlian.hanfumen.activity.UpBindingPhoneActivity;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.bean.PayResult;
import com.sc.qianlian.hanfumen.bean.ThrPayBean;
import com.sc.qianlian.hanfumen.bean.WeChatPayBean;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.util.Md5Util;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.SPUtil;
import com.sc.qianlian.hanfumen.weiget.dialog.LoadDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 说明： 收银台
 */
@SuppressWarnings("unchecked")
public class CashierPop extends Dialog implements View.OnClickListener {
    /**
     * The what value that tags messages posted from the Alipay thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * The host Activity, used to start every follow-up screen and as the context for the Alipay
     * PayTask.
     */
    private Activity context;
    /**
     * Only placed as an intent extra for result and order screens; the payment requests identify
     * the order by class_sn instead.
     */
    private int order_id;
    /**
     * Order number sent in all three payment requests and appended last in the balance signature
     * input; it stays null unless setClass_sn is called.
     */
    private String class_sn;
    /**
     * Set only by useMd5str and sent to the server by every payment request; it stays 0 until
     * useMd5str gets an index from 0 to 5.
     */
    private int type;
    private View view;
    private ViewHolder viewHolder;
    private int goods_type = -1;
    /**
     * When true, closing the dialog or a failed payment opens an order screen chosen by intentType
     * before dismissing.
     */
    private boolean isTurn;
    /**
     * The per-kind string picked by useMd5str and hashed into the balance payment signature.
     */
    private String class_md5_str;
    /**
     * Selects the follow-up: which type extra PayResultActivity gets on success, and which order
     * screen opens on failure or close.
     */
    private int intentType;
    //支付方式，1支付宝 2微信 3余额支付
    private int pay_type = 1;
    /**
     * WeChat API handle created and registered in the constructor and used by wechatPay to hand
     * off the pay request.
     */
    private IWXAPI wxApi;
    /**
     * Sent as the time parameter of payClassOrder and also placed first in that call's signature
     * input, so both carry the same value.
     */
    private String time = "1111111111";

    /**
     * Holds the views bound by the generated binder; the constructor binds at once, so all fields
     * are set when it returns.
     */
    static
    class ViewHolder {
        @Bind(R.id.iv_close)
        ImageView ivClose;
        @Bind(R.id.iv_close2)
        ImageView iv_close2;
        @Bind(R.id.iv_ali)
        ImageView ivAli;
        @Bind(R.id.rv_alipay)
        RelativeLayout rvAlipay;
        @Bind(R.id.iv_weixin)
        ImageView ivWeixin;
        @Bind(R.id.rv_weixin)
        RelativeLayout rvWeixin;
        @Bind(R.id.iv_blance)
        ImageView ivBlance;
        @Bind(R.id.rv_blance)
        RelativeLayout rvBlance;
        @Bind(R.id.tv_pay_btn)
        TextView tvPayBtn;
        @Bind(R.id.ll_choose)
        LinearLayout ll_choose;
        @Bind(R.id.ll_pwd)
        LinearLayout ll_pwd;
        @Bind(R.id.cardView)
        CardView cardView;
        @Bind(R.id.pswView)
        GridPasswordView pswView;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Controls whether cancelling or failing navigates to an order screen; see isTurn.
     */
    public void setTurn(boolean turn) {
        isTurn = turn;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    /**
     * Besides storing the order number, marks goods_type as 1.
     */
    public void setClass_sn(String class_sn) {
        this.goods_type = 1;
        this.class_sn = class_sn;
    }

    /**
     * Maps index to (type, intentType): 0→(3,3), 1→(2,2), 2→(1,1), 3→(4,4), 4→(1,5), 5→(5,6).
     * Index 4 sends the same string and type as 2, but intentType 5 adds isCart to the result
     * screen and opens the market order list on failure. Any other index changes nothing, so the
     * previous values (initially null and 0) remain.
     */
    public void useMd5str(int index) {
        switch (index) {
            case 0:
                this.class_md5_str = "3a00f7a6525eccb4+cGVg+95a+744CC5LiA8de65LiA5Zy65Y+577yM5LiA559t5Li65LPA5Lq64!CC";
                type = 3;
                intentType = 3;
                break;
            case 1:
                this.class_md5_str = "7a3ba26c4496c9b0+cGVg+95a+744CC5LiA8de65LiA5Zy65Y+577yM5LiA55Sf5Li65LuA5Lq64!CC";
                type = 2;
                intentType = 2;
                break;
            case 2:
                this.class_md5_str = "4LbXecdcU8d4qQaii+cGVg+95a+744CC5LiA5puy5LiA5Zy65Y+577yM5LiA55Sf5Li65LiA5Lq64!CC";
                type = 1;
                intentType = 1;
                break;
            case 3:
                this.class_md5_str = "9a3ba26c4hg96c9b0+cGVg+93a+744CC5LiA8dedrLiA5Zy65Y+577yM5LiA55Sf5Li65LuA5Lq64!CC";
                type = 4;
                intentType = 4;
                break;
            case 4:
                this.class_md5_str = "4LbXecdcU8d4qQaii+cGVg+95a+744CC5LiA5puy5LiA5Zy65Y+577yM5LiA55Sf5Li65LiA5Lq64!CC";
                type = 1;
                intentType = 5;
                break;
            case 5:
                this.class_md5_str = "5a00f7a4dr5eccb4+cGVg+95a+744CC5LiA8de65LiA5Zy65Y+577yM5LiA559t5Li79TPA5Lq64!CC";
                type = 5;
                intentType = 6;
                break;
        }
    }

    /**
     * Order matters: the WeChat API is registered, the layout inflated and bound, listeners
     * attached, and only then is the content view set in initView.
     */
    public CashierPop(Activity context) {
        super(context);
        // The same app id string goes to createWXAPI and registerApp, and registration happens
        // here so wechatPay can call sendReq later.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        this.context = context;
        this.view = LayoutInflater.from(context).inflate(R.layout.pop_cashier, null);
        viewHolder = new ViewHolder(view);
        viewHolder.ivClose.setOnClickListener(this);
        viewHolder.rvAlipay.setOnClickListener(this);
        viewHolder.rvBlance.setOnClickListener(this);
        viewHolder.rvWeixin.setOnClickListener(this);
        viewHolder.tvPayBtn.setOnClickListener(this);
        viewHolder.iv_close2.setOnClickListener(this);
        // onTextChanged fires on every edit, so payment starts as soon as the sixth character is
        // entered rather than from onInputFinish.
        viewHolder.pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                if (psw.length() == 6) {
                    blancePay(psw);
                }
            }

            @Override
            public void onInputFinish(String psw) {

            }
        });
        initView();
    }

    /**
     * price must be non-null. A value containing 觅币 is shown as given; anything else gets a yuan
     * sign, e.g. "12.00" becomes "确认支付 ￥12.00".
     */
    public void setPrice(String price) {
        if (price.contains("觅币")) {
            viewHolder.tvPayBtn.setText("确认支付 " + price);
        } else {
            viewHolder.tvPayBtn.setText("确认支付 ￥" + price);
        }
    }

    /**
     * Back dismisses the dialog but touches outside do not; the transparent window background
     * leaves only the inflated layout's own backgrounds visible.
     */
    private void initView() {
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Shows the loading dialog, which onFinished closes whether the request succeeds or fails. The
     * password is sent only as its MD5 digest, and that digest is also nested inside the
     * signature.
     */
    private void blancePay(String psw) {
        LoadDialog.showDialog(context);
        //time + userid + token + md5(payPwd) + md5_str + class_sn
        ApiManager.payClassOrder(class_sn, Md5Util.stringToMd5(
                time +
                        SPUtil.get("userid", SPUtil.Type.INT) +
                        SPUtil.get("token", SPUtil.Type.STR).toString() +
                        Md5Util.stringToMd5(psw) +
                        class_md5_str +
                        class_sn
        ), time, type, Md5Util.stringToMd5(psw), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                // intentType 2 skips the result screen. Otherwise 3→type 1, 4→type 3, 1→type 2,
                // 5→type 2 plus isCart, and 6→type 4. Any other value, such as 0, opens
                // PayResultActivity with only order_id.
                if (intentType != 2) {
                    Intent intent = new Intent(context, PayResultActivity.class);
                    intent.putExtra("order_id", order_id);
                    if (intentType == 3) {
                        intent.putExtra("type", 1);
                    } else if (intentType == 4) {
                        intent.putExtra("type", 3);
                    } else if (intentType == 1) {
                        intent.putExtra("type", 2);
                    } else if (intentType == 5) {
                        intent.putExtra("type", 2);
                        intent.putExtra("isCart", true);
                    } else if (intentType == 6) {
                        intent.putExtra("type", 4);
                    }
                    context.startActivity(intent);
                }
                // This event code is posted after every successful payment path in the class,
                // whether or not a result screen opened.
                EventBusUtil.sendEvent(new Event<>(17895704));
                dismiss();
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
     * The server answers with a price and an Alipay order string. A price of 0 means nothing to
     * charge, so the dialog finishes as a success without opening Alipay. Otherwise payV2, which
     * blocks until Alipay returns, runs on a new thread, and its result map goes back to mHandler
     * for handling on the thread that created it.
     */
    private void aliPay() {
        LoadDialog.showDialog(context);
        ApiManager.aliPay(class_sn, type, new OnRequestSubscribe<BaseBean<ThrPayBean>>() {
            @Override
            public void onSuccess(BaseBean<ThrPayBean> data) {
                if (data.getData().getPrice() == 0) {
                    if (intentType != 2) {
                        Intent intent = new Intent(context, PayResultActivity.class);
                        intent.putExtra("order_id", order_id);
                        if (intentType == 3) {
                            intent.putExtra("type", 1);
                        } else if (intentType == 4) {
                            intent.putExtra("type", 3);
                        } else if (intentType == 1) {
                            intent.putExtra("type", 2);
                        } else if (intentType == 5) {
                            intent.putExtra("type", 2);
                            intent.putExtra("isCart", true);
                        } else if (intentType == 6) {
                            intent.putExtra("type", 4);
                        }
                        context.startActivity(intent);
                    }
                    EventBusUtil.sendEvent(new Event<>(17895704));
                    dismiss();
                } else {
                    final String orderInfo = data.getData().getInfo();
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(context);
                            // The map returned here is wrapped in PayResult by mHandler, which
                            // reads the status from it.
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            // Posting through mHandler moves result handling off the worker thread
                            // before any screen is started or the dialog dismissed.
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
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
     * Handles only SDK_PAY_FLAG messages. Status "9000" takes the success path and any other
     * status the failure path; both show the result text as a toast.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        NToast.show(payResult + "");
                        if (intentType != 2) {
                            Intent intent = new Intent(context, PayResultActivity.class);
                            intent.putExtra("order_id", order_id);
                            if (intentType == 3) {
                                intent.putExtra("type", 1);
                            } else if (intentType == 4) {
                                intent.putExtra("type", 3);
                            } else if (intentType == 1) {
                                intent.putExtra("type", 2);
                            } else if (intentType == 5) {
                                intent.putExtra("type", 2);
                                intent.putExtra("isCart", true);
                            } else if (intentType == 6) {
                                intent.putExtra("type", 4);
                            }
                            context.startActivity(intent);
                        }
                        EventBusUtil.sendEvent(new Event<>(17895704));
                        dismiss();
                    } else {
                        NToast.show(payResult + "");
                        // With isTurn set, 1 opens market order details, 3 Hanli order details and
                        // 6 activity order details, each with order_id. 5 opens the market order
                        // list without an id. Other values leave the intent without a target
                        // class.
                        if (isTurn) {
                            Intent intent = new Intent();
                            if (intentType == 1) {
                                intent.setClass(context, MarketOrderDetailsActivity.class);
                                intent.putExtra("order_id", order_id);
                            } else if (intentType == 3) {
                                intent.setClass(context, HanliOrderDetailsActivity.class);
                                intent.putExtra("order_id", order_id);
                            } else if (intentType == 5) {
                                intent.setClass(context, MarketOrderListActivity.class);
                            } else if (intentType == 6) {
                                intent.setClass(context, ActivityOrderDetailsActivity.class);
                                intent.putExtra("order_id", order_id);
                            }
                            context.startActivity(intent);
                            // This event code is posted on the cancel or failure paths, but only
                            // when an order screen was opened.
                            EventBusUtil.sendEvent(new Event<>(17895730));
                        }
                        dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * Uses the same zero-price shortcut as aliPay. Otherwise it copies the server's prepay fields
     * into a PayReq and sends it on a new thread. sendReq only hands off to WeChat, so the outcome
     * must come back through ctrlWechatPay; the loading dialog closes in onFinished before then.
     */
    private void wechatPay() {
        LoadDialog.showDialog(context);
        ApiManager.wechatPay(class_sn, type, new OnRequestSubscribe<BaseBean<WeChatPayBean>>() {
            @Override
            public void onSuccess(BaseBean<WeChatPayBean> data) {
                if (data.getData().getPrice() == 0) {
                    if (intentType != 2) {
                        Intent intent = new Intent(context, PayResultActivity.class);
                        intent.putExtra("order_id", order_id);
                        if (intentType == 3) {
                            intent.putExtra("type", 1);
                        } else if (intentType == 4) {
                            intent.putExtra("type", 3);
                        } else if (intentType == 1) {
                            intent.putExtra("type", 2);
                        } else if (intentType == 5) {
                            intent.putExtra("type", 2);
                            intent.putExtra("isCart", true);
                        } else if (intentType == 6) {
                            intent.putExtra("type", 4);
                        }
                        context.startActivity(intent);
                    }
                    EventBusUtil.sendEvent(new Event<>(17895704));
                    dismiss();
                } else {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            // Each PayReq field is copied unchanged from the server's info object,
                            // since sign was computed over these values.
                            PayReq request = new PayReq();
                            request.appId = (data.getData().getInfo().getAppid());
                            request.partnerId = data.getData().getInfo().getPartnerid();
                            request.prepayId = data.getData().getInfo().getPrepayid();
                            request.packageValue = data.getData().getInfo().getPackageX();
                            request.nonceStr = data.getData().getInfo().getNoncestr();
                            request.timeStamp = (data.getData().getInfo().getTimestamp());
                            request.sign = ((data.getData()).getInfo().getSign());
                            wxApi.sendReq(request);
                        }
                    };
                    Thread payThread = new Thread(runnable);
                    payThread.start();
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
     * The parameter type shadows the field of the same name; only the argument is read here. 1
     * takes the success path; any other value takes the failure path, mirroring mHandler's two
     * branches.
     */
    public void ctrlWechatPay(int type) {
        if (type == 1) {
            if (intentType != 2) {
                Intent intent = new Intent(context, PayResultActivity.class);
                intent.putExtra("order_id", order_id);
                if (intentType == 3) {
                    intent.putExtra("type", 1);
                } else if (intentType == 4) {
                    intent.putExtra("type", 3);
                } else if (intentType == 1) {
                    intent.putExtra("type", 2);
                } else if (intentType == 5) {
                    intent.putExtra("type", 2);
                    intent.putExtra("isCart", true);
                } else if (intentType == 6) {
                    intent.putExtra("type", 4);
                }
                context.startActivity(intent);
            }
            EventBusUtil.sendEvent(new Event<>(17895704));
            dismiss();
        } else {
            if (isTurn) {
                Intent intent = new Intent();
                if (intentType == 1) {
                    intent.setClass(context, MarketOrderDetailsActivity.class);
                    intent.putExtra("order_id", order_id);
                } else if (intentType == 3) {
                    intent.setClass(context, HanliOrderDetailsActivity.class);
                    intent.putExtra("order_id", order_id);
                } else if (intentType == 5) {
                    intent.setClass(context, MarketOrderListActivity.class);
                } else if (intentType == 6) {
                    intent.setClass(context, ActivityOrderDetailsActivity.class);
                    intent.putExtra("order_id", order_id);
                }
                context.startActivity(intent);
                EventBusUtil.sendEvent(new Event<>(17895730));
            }
            dismiss();
        }
    }

    /**
     * pay_type starts at 1, so pressing pay without choosing a row starts Alipay. For balance, an
     * is_payword preference of 1 hides the chooser, shows the password grid and clicks it to start
     * input. Any other value opens UpBindingPhoneActivity with type 1 instead.
     */
    private void pay() {
        switch (pay_type) {
            // 1支付宝 2微信 3余额支付
            case 1:
                aliPay();
                break;
            case 2:
                wechatPay();
                break;
            case 3:
                if ((int) SPUtil.get("is_payword", SPUtil.Type.INT) == 1) {
                    viewHolder.ll_choose.setVisibility(View.GONE);
                    viewHolder.ll_pwd.setVisibility(View.VISIBLE);
                    viewHolder.pswView.performClick();
                } else {
                    Intent intent = new Intent(context, UpBindingPhoneActivity.class);
                    intent.putExtra("type", 1);
                    context.startActivity(intent);
                }
                break;
        }
    }

    /**
     * Records the choice used by pay and shows only the chosen row's check image; any value other
     * than 1 or 2 selects balance.
     */
    private void ctrlImg(int pay_type) {
        this.pay_type = pay_type;
        if (pay_type == 1) {
            viewHolder.ivAli.setVisibility(View.VISIBLE);
            viewHolder.ivWeixin.setVisibility(View.GONE);
            viewHolder.ivBlance.setVisibility(View.GONE);
        } else if (pay_type == 2) {
            viewHolder.ivAli.setVisibility(View.GONE);
            viewHolder.ivWeixin.setVisibility(View.VISIBLE);
            viewHolder.ivBlance.setVisibility(View.GONE);
        } else {
            viewHolder.ivAli.setVisibility(View.GONE);
            viewHolder.ivWeixin.setVisibility(View.GONE);
            viewHolder.ivBlance.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Both close icons share one path: an optional order screen and event when isTurn is set, then
     * dismiss. Row taps only change the selection; the pay button starts payment.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                if (isTurn) {
                    Intent intent = new Intent();
                    if (intentType == 1) {
                        intent.setClass(context, MarketOrderDetailsActivity.class);
                        intent.putExtra("order_id", order_id);
                    } else if (intentType == 3) {
                        intent.setClass(context, HanliOrderDetailsActivity.class);
                        intent.putExtra("order_id", order_id);
                    } else if (intentType == 5) {
                        intent.setClass(context, MarketOrderListActivity.class);
                    } else if (intentType == 6) {
                        intent.setClass(context, ActivityOrderDetailsActivity.class);
                        intent.putExtra("order_id", order_id);
                    }
                    context.startActivity(intent);
                    EventBusUtil.sendEvent(new Event<>(17895730));
                }
                dismiss();
                break;
            case R.id.iv_close2:
                if (isTurn) {
                    Intent intent = new Intent();
                    if (intentType == 1) {
                        intent.setClass(context, MarketOrderDetailsActivity.class);
                        intent.putExtra("order_id", order_id);
                    } else if (intentType == 3) {
                        intent.setClass(context, HanliOrderDetailsActivity.class);
                        intent.putExtra("order_id", order_id);
                    } else if (intentType == 5) {
                        intent.setClass(context, MarketOrderListActivity.class);
                    } else if (intentType == 6) {
                        intent.setClass(context, ActivityOrderDetailsActivity.class);
                        intent.putExtra("order_id", order_id);
                    }
                    context.startActivity(intent);
                    EventBusUtil.sendEvent(new Event<>(17895730));
                }
                dismiss();
                break;
            case R.id.rv_alipay:
                ctrlImg(1);
                break;
            case R.id.rv_blance:
                ctrlImg(3);
                break;
            case R.id.rv_weixin:
                ctrlImg(2);
                break;
            case R.id.tv_pay_btn:
                pay();
                break;
            default:
                break;
        }
    }


    /**
     * Drops any Alipay result messages still queued on mHandler, so they are not handled after the
     * dialog has closed.
     */
    @Override
    public void dismiss() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.dismiss();
    }

}
