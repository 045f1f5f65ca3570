/*
 * Shows the refund screen for a class order: initView reads order_id, wires the submit button and
 * registers four row delegates with one adapter, then getData loads the refund details into those
 * delegates. Tapping a refundable code row runs ctrlCheck, which toggles it, rebuilds the selected
 * qid list and re-sums the refund amount; tapping a reason runs ctrlReasonCheck for a single
 * choice. The button joins the selected ids into a comma string, and postRefund submits them with
 * the reason only when both are present. The loaded bean is shared state: the toggles change it
 * and every rebind reads it.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.sc.qianlian.hanfumen.bean.ClassOrderRefundBean;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.LoadErroDel;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.NumberUtil;
import com.sc.qianlian.hanfumen.util.ScreenUtil;
import com.sc.qianlian.hanfumen.weiget.dialog.LoadDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程申请退款
 */
public class ClassRefundActivity extends BaseActivity {
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.parent)
    RelativeLayout parent;
    @Bind(R.id.tv_btn)
    TextView tvBtn;
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<ClassOrderRefundBean.GoodsBean> goodsDel;
    private CreateHolderDelegate<ClassOrderRefundBean> couponsDel;
    private CreateHolderDelegate<ClassOrderRefundBean> refoundDel;
    /**
     * -1 is the sentinel initView checks for when the intent carries no order id.
     */
    private int order_id;
    /**
     * True until the first successful load; onError adds the error row only while it is true, so a
     * failed reload after a success only shows a toast.
     */
    private boolean isFrist;
    /**
     * Last successfully loaded details; ctrlCheck and ctrlReasonCheck change its check flags and
     * refund amount in place, and the delegates read them back on the next rebind.
     */
    private ClassOrderRefundBean bean;

    /**
     * Rebuilt from qid on every button tap and sent as the id list in postRefund.
     */
    private StringBuffer qidstr;
    /**
     * Text of the reason last picked in ctrlReasonCheck.
     */
    private String reason;
    /**
     * Ids of the currently checked codes, each id held once; ctrlCheck keeps it in step with the
     * check flags.
     */
    private List<Integer> qid;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_class_order_refund);
        // The spinner is dismissed in getData's onFinished once the first request ends.
        showProgress();
    }

    @Override
    protected void initView() {
        isFrist = true;
        order_id = getIntent().getIntExtra("order_id", -1);
        // Without an order id nothing can be loaded, so the screen closes at once and shows a
        // toast.
        if (order_id == -1) {
            finish();
            NToast.show("订单信息获取失败，请刷新重试！");
        } else {
            qid = new ArrayList<>();
            qidstr = new StringBuffer();
            setTitle("申请退款");
            setBack();
            tvBtn.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    // Reset before joining so repeated taps don't append to the previous string;
                    // for example qid [3, 7] gives "3,7," with a trailing comma.
                    qidstr.setLength(0);
                    for (int i = 0; i < qid.size(); i++) {
                        qidstr.append(String.valueOf(qid.get(i))+",");
                    }
                    // An empty qid list yields an empty string, so the request is blocked until at
                    // least one code and one reason are chosen.
                    if (qidstr == null || qidstr.toString().equals("") || reason == null || reason.equals("")) {
                        NToast.show("请选择需要退款的券或选择退款理由再次尝试哦~");
                        return;
                    } else {
                        postRefund();
                    }
                }
            });
            // initDel must run before getData, because getData's callbacks write into the
            // delegates and the adapter it creates.
            initDel();
            getData();
        }
    }

    /**
     * 初始化各个view
     */
    private void initDel() {
        // Error row whose tap shows a loading dialog and requests the details again.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(ClassRefundActivity.this);
                getData();
            }
        });

        // Row for one purchased class: cover, name, quantity and price, plus the optional service
        // list.
        goodsDel = new CreateHolderDelegate<ClassOrderRefundBean.GoodsBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_order_goods;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<ClassOrderRefundBean.GoodsBean>(itemView) {
                    @Override
                    protected void bindView(final ClassOrderRefundBean.GoodsBean bean) {
                        ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_number = (TextView) itemView.findViewById(R.id.tv_number);
                        TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);

                        View line = itemView.findViewById(R.id.line);
                        RelativeLayout rl_goods = (RelativeLayout) itemView.findViewById(R.id.rl_goods);
                        LinearLayout ll_server = (LinearLayout) itemView.findViewById(R.id.ll_server);

                        GlideLoad.GlideLoadImgRadius(bean.getGoods_cover(), iv_img);
                        tv_name.setText("" + bean.getGoods_name());
                        tv_number.setText("数量:" + bean.getGoods_num());
                        tv_price.setText("￥" + bean.getGoods_price());

                        // Service rows are built in code, one per title; the separator line and
                        // the container appear only when there is at least one title.
                        if (bean.getService_title().length>0){
                            ll_server.setVisibility(View.VISIBLE);
                            line.setVisibility(View.VISIBLE);
                            // Cleared first because notifyDataSetChanged rebinds the same holder,
                            // and rows would otherwise pile up on each rebind.
                            ll_server.removeAllViews();
                            for (int i = 0; i < bean.getService_title().length; i++) {
                                TextView textView = new TextView(ClassRefundActivity.this);
                                textView.setText(bean.getService_title()[i]);

                                Drawable drawable = getResources().getDrawable(R.mipmap.icon_order_yes_green);
                                // setCompoundDrawables uses the drawable's current bounds, so they
                                // are set to its minimum size first or the icon would not be
                                // drawn.
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                textView.setCompoundDrawables(drawable, null, null, null);

                                textView.setTextSize(13);
                                textView.setTextColor(getResources().getColor(R.color.gray));
                                // 16 dp left and right and 12 dp top and bottom of padding,
                                // converted to pixels for this screen.
                                textView.setPadding(ScreenUtil.dp2px(ClassRefundActivity.this,16),ScreenUtil.dp2px(ClassRefundActivity.this,12),ScreenUtil.dp2px(ClassRefundActivity.this,16),ScreenUtil.dp2px(ClassRefundActivity.this,12));
                                textView.setCompoundDrawablePadding(ScreenUtil.dp2px(ClassRefundActivity.this,8));
                                ll_server.addView(textView);
                            }
                        }else {
                            ll_server.setVisibility(View.GONE);
                            line.setVisibility(View.GONE);
                        }

                        rl_goods.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // Tapping the goods block opens the class detail screen, passing
                                // the goods id as class_id.
                                Intent intent=new Intent(ClassRefundActivity.this, ClassDetailsActivity.class);
                                intent.putExtra("class_id",bean.getGoods_id());
                                startActivity(intent);
                            }
                        });
                    }
                };
            }
        };

        // Row listing the order's codes as selectable lines; it takes the whole bean because
        // ctrlCheck indexes bean.getCode() directly.
        couponsDel = new CreateHolderDelegate<ClassOrderRefundBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_order_coupons;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<ClassOrderRefundBean>(itemView) {
                    @Override
                    protected void bindView(ClassOrderRefundBean bean) {
                        RelativeLayout rl_unit = (RelativeLayout) itemView.findViewById(R.id.rl_unit);
                        View linec = itemView.findViewById(R.id.line);
                        // The unit row, its line and the back-order text are hidden on this
                        // screen.
                        rl_unit.setVisibility(View.GONE);
                        linec.setVisibility(View.GONE);
                        TextView tv_back_order = (TextView) itemView.findViewById(R.id.tv_back_order);
                        tv_back_order.setVisibility(View.GONE);

                        final LinearLayout ll_code = (LinearLayout) itemView.findViewById(R.id.ll_code);
                        // Cleared before rebuilding for the same rebind reason as the service
                        // list.
                        ll_code.removeAllViews();

                        for (int i = 0; i < bean.getCode().size(); i++) {
                            final int canRefund=bean.getCode().get(i).getIs_refunds();
                            int status=bean.getCode().get(i).getStatus();
                            // Position in the full code list, not among the shown rows, so
                            // ctrlCheck toggles the matching entry of bean.getCode().
                            final int index = i;
                            // Only codes with status 0 get a row; others are skipped entirely.
                            if (status == 0) {
                                LinearLayout.LayoutParams codeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

                                TextView code = new TextView(ClassRefundActivity.this);
                                // The code arrives reversed and Base64 encoded; it is shown in groups of four characters
                                String code_sn = new StringBuffer((bean.getCode().get(i).getQ_code())).reverse().toString();
                                String decoded = new String(android.util.Base64.decode(code_sn.getBytes(), android.util.Base64.DEFAULT));
                                StringBuilder pwd = new StringBuilder(decoded.replace(" ", ""));
                                // m is how many spaces to insert so that the text splits into
                                // groups of four. Length 10 gives m = 2, with spaces at 8 and then
                                // 4, so "abcdefghij" becomes "abcd efgh ij". Length 8 gives m = 2,
                                // cut to 1 because there is no trailing group, so it becomes "abcd
                                // efgh". Length 0 gives -1, and nothing is inserted.
                                int m = pwd.length() / 4;

                                if (pwd.length() % 4 == 0) {
                                    m = m - 1;
                                }

                                // Inserting from the highest offset down keeps the lower offsets
                                // valid, since each space shifts only the text after it.
                                for (int x = m; x > 0; x--) {
                                    pwd = pwd.insert(x * 4, " ");
                                }

                                code.setText(("密码" + (i + 1) + "：" + pwd.toString()));
                                code.setTextColor(getResources().getColor(R.color.black_333));
                                code.setTextSize(15);
                                code.setLayoutParams(codeParams);

                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(ClassRefundActivity.this, 50));
                                LinearLayout linearLayout = new LinearLayout(ClassRefundActivity.this);
                                linearLayout.setPadding(ScreenUtil.dp2px(ClassRefundActivity.this, 16), 0, ScreenUtil.dp2px(ClassRefundActivity.this, 16), 0);
                                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                                linearLayout.setLayoutParams(layoutParams);

                                linearLayout.addView(code);

                                // Only codes whose is_refunds value is 1 show a check icon; its
                                // image follows the code's checked flag.
                                if (canRefund==1){
                                    ImageView imageView = new ImageView(ClassRefundActivity.this);
                                    if (bean.getCode().get(i).isChecked()) {
                                        imageView.setBackground(getResources().getDrawable(R.mipmap.icon_select));
                                    } else {
                                        imageView.setBackground(getResources().getDrawable(R.mipmap.icon_unselect));
                                    }
                                    linearLayout.addView(imageView);
                                }

                                linearLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The click listener is attached to every shown row, but
                                        // only a refundable code reaches ctrlCheck.
                                        if (canRefund==1){
                                            ctrlCheck(index);
                                        }
                                    }
                                });

                                ll_code.addView(linearLayout);

                                // A thin separator of 0.25 dp, indented 16 dp, follows each shown
                                // row whose index is not the last one in the full code list.
                                if (bean.getCode().size() > 1 && i != bean.getCode().size() - 1) {
                                    LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(ClassRefundActivity.this, 0.25f));
                                    lineParams.setMargins(ScreenUtil.dp2px(ClassRefundActivity.this, 16), 0, 0, 0);
                                    LinearLayout line = new LinearLayout(ClassRefundActivity.this);
                                    line.setLayoutParams(lineParams);
                                    line.setBackgroundColor(getResources().getColor(R.color.line));
                                    ll_code.addView(line);
                                }
                            }
                        }
                    }
                };
            }
        };

        // Row with the refund amount, the refund mode and the reason choices; the amount shown is
        // the one ctrlCheck last wrote into refund_money.
        refoundDel = new CreateHolderDelegate<ClassOrderRefundBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_order_refund_info;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<ClassOrderRefundBean>(itemView) {
                    @Override
                    protected void bindView(ClassOrderRefundBean bean) {
                        TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                        TextView tv_way = (TextView) itemView.findViewById(R.id.tv_way);
                        LinearLayout ll_reason = (LinearLayout) itemView.findViewById(R.id.ll_reason);

                        tv_price.setText("￥" + bean.getRefund_money().getRefund_amount_of_money());
                        tv_way.setText("" + bean.getRefund_money().getRefund_mode());

                        ll_reason.removeAllViews();
                        // Reasons are built from refund_cause, while their checked state comes
                        // from bean.getReason() at the same index; getData builds that list one
                        // entry per cause, in the same order.
                        for (int i = 0; i < bean.getRefund_cause().size(); i++) {
                            final int index = i;
                            String reason = bean.getRefund_cause().get(i);
                            LinearLayout.LayoutParams codeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

                            TextView reasonView = new TextView(ClassRefundActivity.this);
                            reasonView.setText(reason);
                            reasonView.setTextColor(getResources().getColor(R.color.black_333));
                            reasonView.setTextSize(15);
                            reasonView.setLayoutParams(codeParams);

                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(ClassRefundActivity.this, 50));
                            LinearLayout linearLayout = new LinearLayout(ClassRefundActivity.this);
                            linearLayout.setPadding(ScreenUtil.dp2px(ClassRefundActivity.this, 16), 0, ScreenUtil.dp2px(ClassRefundActivity.this, 16), 0);
                            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                            linearLayout.setLayoutParams(layoutParams);

                            linearLayout.addView(reasonView);
                            ImageView imageView = new ImageView(ClassRefundActivity.this);
                            if (bean.getReason().get(i).isChecked()) {
                                imageView.setBackground(getResources().getDrawable(R.mipmap.icon_select));
                            } else {
                                imageView.setBackground(getResources().getDrawable(R.mipmap.icon_unselect));
                            }
                            linearLayout.addView(imageView);
                            linearLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A reason tap selects only that reason; see ctrlReasonCheck.
                                    ctrlReasonCheck(index);
                                }
                            });

                            ll_reason.addView(linearLayout);

                            if (bean.getRefund_cause().size() > 1 && i != bean.getRefund_cause().size() - 1) {
                                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(ClassRefundActivity.this, 0.25f));
                                lineParams.setMargins(ScreenUtil.dp2px(ClassRefundActivity.this, 16), 0, 0, 0);
                                LinearLayout line = new LinearLayout(ClassRefundActivity.this);
                                line.setLayoutParams(lineParams);
                                line.setBackgroundColor(getResources().getColor(R.color.line));
                                ll_reason.addView(line);
                            }
                        }
                    }
                };
            }
        };

        // The adapter is built last because createAdapter injects the delegate fields assigned
        // above.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * 绑定adapter
     */
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(goodsDel);
        baseAdapter.injectHolderDelegate(couponsDel);
        baseAdapter.injectHolderDelegate(refoundDel);
        // BaseAdapter attaches the layout manager to the RecyclerView.
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * 获取订单详情
     */
    private void getData() {
        ApiManager.getClassOrderRefundDetails(order_id, new OnRequestSubscribe<BaseBean<ClassOrderRefundBean>>() {
            @Override
            public void onSuccess(BaseBean<ClassOrderRefundBean> data) {
                // Cleared on the first success so that later load failures don't replace the
                // content with the error row.
                isFrist = false;
                // Removes the error row left by an earlier failed load before the new data is
                // added.
                erroDel.clearAll();

                if (data.getData() != null) {
                    bean = data.getData();

                    if (bean.getGoods() != null) {
                        goodsDel.cleanAfterAddData(bean.getGoods());
                    }
                    // The code and refund-info rows take the whole bean, and are added only when
                    // there is at least one code or cause.
                    if (bean.getCode() != null && bean.getCode().size() > 0) {
                        couponsDel.cleanAfterAddData(bean);
                    }
                    if (bean.getRefund_cause() != null && bean.getRefund_cause().size() > 0) {
                        // Every load rebuilds the reason list with all entries unchecked, one per
                        // cause in the same order, which is what refoundDel and ctrlReasonCheck
                        // index by position.
                        List<ClassOrderRefundBean.ReasonBean> reasonBeanList = new ArrayList<>();
                        for (int i = 0; i < bean.getRefund_cause().size(); i++) {
                            reasonBeanList.add(new ClassOrderRefundBean.ReasonBean(bean.getRefund_cause().get(i), false));
                        }
                        bean.setReason(reasonBeanList);
                        refoundDel.cleanAfterAddData(bean);
                    }
                }
                // Called even when the response has no data, so a removed error row also
                // disappears from the list.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // Runs after both success and error, closing the spinner from onActivityCreate or
                // postRefund.
                dismissProgress();
            }
        });
    }

    /**
     * Flips one code's checked flag, then walks every code: checked ones are added to the running
     * price starting from "0" with NumberUtil.add and get their qid added if it is missing, and
     * unchecked ones have their qid removed. For example, with codes priced "10" and "20" and both
     * checked, the refund amount becomes the sum of 10 and 20, and qid holds both ids.
     */
    private void ctrlCheck(int index) {
        boolean boo = bean.getCode().get(index).isChecked();
        bean.getCode().get(index).setChecked(!boo);
        String price = "0";
        for (int i = 0; i < bean.getCode().size(); i++) {
            if (bean.getCode().get(i).isChecked()) {
                price = NumberUtil.add(price, bean.getCode().get(i).getPrice());
                if (!qid.contains(bean.getCode().get(i).getQid())) {
                    qid.add(bean.getCode().get(i).getQid());
                }
            } else {
                // Integer.valueOf makes this remove the matching element instead of the one at
                // that position.
                qid.remove(Integer.valueOf(bean.getCode().get(i).getQid()));
            }
        }

        // The new total is written into the bean so the refund-info row shows it after the
        // refresh.
        bean.getRefund_money().setRefund_amount_of_money(price);
        baseAdapter.notifyDataSetChanged();
    }

    /**
     * Single choice: clears every reason's flag, checks the tapped one and records its text for
     * postRefund.
     */
    private void ctrlReasonCheck(int index) {
        for (int i = 0; i < bean.getReason().size(); i++) {
            bean.getReason().get(i).setChecked(false);
        }
        bean.getReason().get(index).setChecked(true);
        reason = bean.getReason().get(index).getReason();
        baseAdapter.notifyDataSetChanged();
    }

    /**
     * 申请退款
     */
    private void postRefund() {
        showProgress();
        // Sends the order id, the comma-joined qid string and the chosen reason.
        ApiManager.postClassOrderRefund(order_id, qidstr.toString(), reason, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                // Posts an Event with a fixed code through EventBusUtil before leaving this
                // screen.
                EventBusUtil.sendEvent(new Event<String>(17895719));
                Intent intent=new Intent();
                intent.setClass(ClassRefundActivity.this, ClassOrderBackDetailsActivity.class);
                intent.putExtra("order_id",order_id);
                // The response data is cast to a String and parsed as an int, which becomes the
                // qid passed to the refund detail screen.
                intent.putExtra("qid",Integer.parseInt((String) data.getData()));
                startActivity(intent);
                // Finishing after startActivity removes the refund form from the back stack.
                finish();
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
}
