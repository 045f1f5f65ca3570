/*
 * Refund screen for an activity order: it reads order_id from the intent, loads refund details
 * through ApiManager and renders them in one RecyclerView through four holder delegates (retry
 * row, goods, codes, refund reasons). The loaded ActivityOrderRefundBean is shared state. Code
 * rows and reason rows flip checked flags on it through ctrlCheck and ctrlReasonCheck, which also
 * update qid, reason and the refund amount, and notifyDataSetChanged then redraws every row from
 * the bean. The bottom button joins qid into a comma-separated string and, once a reason is also
 * chosen, postRefund submits it and replaces this screen with the refund details screen.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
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
import com.sc.qianlian.hanfumen.bean.ActivityOrderRefundBean;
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

public class ActivityRefundActivity extends BaseActivity {

    /**
     * Order to refund, taken from the "order_id" extra; the default -1 means it was missing and
     * closes the screen in initView.
     */
    private int order_id;

    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.parent)
    RelativeLayout parent;
    @Bind(R.id.tv_btn)
    TextView tvBtn;

    /**
     * True until the first successful load; while it is true a failed load shows the retry row,
     * and afterwards failures only toast.
     */
    private boolean isFrist;
    private BaseAdapter baseAdapter;
    /**
     * erroDel holds the retry row and goodsDel one row per goods item; couponsDel and refoundDel
     * each render one row built from the whole bean.
     */
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<ActivityOrderRefundBean> couponsDel;
    private CreateHolderDelegate<ActivityOrderRefundBean> refoundDel;
    private CreateHolderDelegate<ActivityOrderRefundBean.GoodsBean> goodsDel;

    /**
     * Last loaded refund details; the code and reason rows read it and the check handlers mutate
     * it, so it is set before any of those rows exists.
     */
    private ActivityOrderRefundBean bean;
    /**
     * qids of the currently checked codes, kept free of duplicates and in step with the bean by
     * ctrlCheck.
     */
    private List<Integer> qid;
    /**
     * Reused buffer that the submit button refills with each qid followed by a comma, e.g. [5, 8]
     * becomes "5,8,".
     */
    private StringBuffer qidstr;
    /**
     * Text of the selected refund reason, set by ctrlReasonCheck; it stays null until one is
     * picked, and submission is blocked while it is null or empty.
     */
    private String reason;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_class_order_refund);

        // The progress shown here is dismissed in getData's onFinished, on success and on error
        // alike.
        showProgress();
    }

    @Override
    protected void initView() {

        isFrist = true;

        order_id = getIntent().getIntExtra("order_id", -1);

        // Without a valid id nothing can be loaded; finish() does not stop this method, so the
        // return is what skips listener setup and loading.
        if (order_id == -1) {
            finish();
            NToast.show("订单信息获取失败，请刷新重试！");
            return;
        }

        qid = new ArrayList<>();
        qidstr = new StringBuffer();
        setTitle("申请退款");
        setBack();

        tvBtn.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Emptied first so each click rebuilds the string instead of appending the same
                // qids again.
                qidstr.setLength(0);
                for (int i = 0; i < qid.size(); i++) {
                    qidstr.append(qid.get(i) + ",");
                }

                // Submits only when at least one code is checked (the buffer is non-empty) and a
                // reason is set; the null check on qidstr always passes because it is created
                // above.
                if (qidstr != null && !qidstr.toString().equals("") && reason != null && !reason.equals("")) {
                    postRefund();
                } else {
                    NToast.show("请选择需要退款的券或选择退款理由再次尝试哦");
                }
            }
        });
        // The delegates and the adapter must exist before getData, because its callbacks fill them
        // and notify the adapter.
        initDel();

        getData();
    }

    private void initDel() {
        // Retry row: clicking it shows a loading dialog and repeats the request.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(ActivityRefundActivity.this);
                getData();
            }
        });

        goodsDel = new CreateHolderDelegate<ActivityOrderRefundBean.GoodsBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_order_goods;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<ActivityOrderRefundBean.GoodsBean>(itemView) {
                    @Override
                    protected void bindView(final ActivityOrderRefundBean.GoodsBean bean) {
                        ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_number = (TextView) itemView.findViewById(R.id.tv_number);
                        TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                        View line = itemView.findViewById(R.id.line);
                        RelativeLayout rl_goods = (RelativeLayout) itemView.findViewById(R.id.rl_goods);
                        LinearLayout ll_server = (LinearLayout) itemView.findViewById(R.id.ll_server);
                        GlideLoad.GlideLoadImgRadius(bean.getGoods_cover(), iv_img);
                        tv_name.setText(bean.getGoods_name() + "");
                        tv_number.setText("数量:" + bean.getGoods_num());
                        tv_price.setText("￥" + bean.getGoods_price());
                        // Goods rows hide the service area and divider; tapping one opens
                        // ActivityDetailsActivity with the goods id passed as "activity_id".
                        ll_server.setVisibility(View.GONE);
                        line.setVisibility(View.GONE);
                        rl_goods.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                Intent intent = new Intent(ActivityRefundActivity.this, ActivityDetailsActivity.class);
                                intent.putExtra("activity_id", bean.getGoods_id());
                                startActivity(intent);
                            }
                        });
                    }
                };
            }
        };

        couponsDel = new CreateHolderDelegate<ActivityOrderRefundBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_order_coupons;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<ActivityOrderRefundBean>(itemView) {
                    @Override
                    protected void bindView(final ActivityOrderRefundBean bean) {
                        RelativeLayout rl_unit = (RelativeLayout) itemView.findViewById(R.id.rl_unit);
                        View linec = itemView.findViewById(R.id.line);
                        // Code rows hide the unit row, the divider and the back-order text,
                        // keeping only the list of codes.
                        rl_unit.setVisibility(View.GONE);
                        linec.setVisibility(View.GONE);
                        TextView tv_back_order = (TextView) itemView.findViewById(R.id.tv_back_order);
                        tv_back_order.setVisibility(View.GONE);
                        LinearLayout ll_code = (LinearLayout) itemView.findViewById(R.id.ll_code);
                        // The holder is rebound on every notifyDataSetChanged, so old code rows
                        // are removed before the list is rebuilt from the bean.
                        ll_code.removeAllViews();
                        for (int i = 0; i < bean.getCode().size(); i++) {
                            // Copied into finals so the click listener captures this iteration's
                            // index and refund flag.
                            final int index = i;
                            final int canRefund = bean.getCode().get(i).getIs_refunds();
                            int status = bean.getCode().get(i).getStatus();
                            // Only codes with status 0 get a row; all others are skipped.
                            if (status == 0) {
                                LinearLayout.LayoutParams codeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                                TextView code = new TextView(ActivityRefundActivity.this);
                                // the code arrives reversed and Base64-encoded; show it in groups of four
                                StringBuffer stringBuffer = new StringBuffer(bean.getCode().get(i).getQ_code());
                                String r = stringBuffer.reverse().toString();
                                String str = new String(Base64.decode(r.getBytes(), Base64.DEFAULT));
                                StringBuilder s = new StringBuilder(str.replace(" ", ""));
                                // Spaces are stripped first, then a space goes after every fourth
                                // character but never at the end: with 10 characters m is 2 and
                                // spaces go in at 8 and then 4, giving groups of 4, 4 and 2; with
                                // 8 characters m drops from 2 to 1, so no trailing space is added;
                                // with 0 characters m becomes -1 and the loop does nothing.
                                int m = s.length() / 4;
                                m = s.length() % 4 == 0 ? m - 1 : m;
                                // Inserting from the highest position down keeps the lower
                                // positions from shifting after earlier inserts.
                                for (; m > 0; m--) {
                                    s.insert(m * 4, " ");
                                }
                                // Labels use the index in the full code list, so skipped codes
                                // leave gaps in the numbering.
                                code.setText("密码" + (i + 1) + "：" + s.toString());
                                code.setTextColor(getResources().getColor(R.color.black_333));
                                code.setTextSize(15);
                                code.setLayoutParams(codeParams);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(ActivityRefundActivity.this, 50));
                                LinearLayout linearLayout = new LinearLayout(ActivityRefundActivity.this);
                                linearLayout.setPadding(ScreenUtil.dp2px(ActivityRefundActivity.this, 16), 0, ScreenUtil.dp2px(ActivityRefundActivity.this, 16), 0);
                                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                                linearLayout.setLayoutParams(layoutParams);
                                linearLayout.addView(code);
                                // An is_refunds value of 1 makes the row checkable, with an icon
                                // mirroring isChecked; rows with any other value show plain text
                                // and ignore clicks.
                                if (canRefund == 1) {
                                    ImageView imageView = new ImageView(ActivityRefundActivity.this);
                                    if (bean.getCode().get(index).isChecked()) {
                                        imageView.setBackground(getResources().getDrawable(R.mipmap.icon_select));
                                    } else {
                                        imageView.setBackground(getResources().getDrawable(R.mipmap.icon_unselect));
                                    }
                                    linearLayout.addView(imageView);
                                }
                                linearLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (canRefund == 1) {
                                            ctrlCheck(index);
                                        }
                                    }
                                });
                                ll_code.addView(linearLayout);
                                // A thin inset divider follows the row of every code except the
                                // list's last, judged by full-list index.
                                if (bean.getCode().size() > 1 && i != bean.getCode().size() - 1) {
                                    LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(ActivityRefundActivity.this, 0.25f));
                                    lineParams.setMargins(ScreenUtil.dp2px(ActivityRefundActivity.this, 16), 0, 0, 0);
                                    LinearLayout line = new LinearLayout(ActivityRefundActivity.this);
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

        refoundDel = new CreateHolderDelegate<ActivityOrderRefundBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_order_refund_info;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<ActivityOrderRefundBean>(itemView) {
                    @Override
                    protected void bindView(final ActivityOrderRefundBean bean) {
                        TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                        TextView tv_way = (TextView) itemView.findViewById(R.id.tv_way);
                        LinearLayout ll_reason = (LinearLayout) itemView.findViewById(R.id.ll_reason);
                        // The amount starts as the server value and is later overwritten by
                        // ctrlCheck with the sum of the checked codes' prices.
                        tv_price.setText("￥" + bean.getRefund_money().getRefund_amount_of_money());
                        tv_way.setText(bean.getRefund_money().getRefund_mode() + "");
                        // Cleared for the same reason as the code list: each rebind rebuilds every
                        // reason row.
                        ll_reason.removeAllViews();
                        for (int i = 0; i < bean.getRefund_cause().size(); i++) {
                            final int index = i;
                            String reason = bean.getRefund_cause().get(i);
                            LinearLayout.LayoutParams codeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                            TextView reasonView = new TextView(ActivityRefundActivity.this);
                            reasonView.setText(reason);
                            reasonView.setTextColor(getResources().getColor(R.color.black_333));
                            reasonView.setTextSize(15);
                            reasonView.setLayoutParams(codeParams);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(ActivityRefundActivity.this, 50));
                            LinearLayout linearLayout = new LinearLayout(ActivityRefundActivity.this);
                            linearLayout.setPadding(ScreenUtil.dp2px(ActivityRefundActivity.this, 16), 0, ScreenUtil.dp2px(ActivityRefundActivity.this, 16), 0);
                            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                            linearLayout.setLayoutParams(layoutParams);
                            linearLayout.addView(reasonView);
                            ImageView imageView = new ImageView(ActivityRefundActivity.this);
                            // Check state comes from the reason list built in getData, which holds
                            // one entry per refund_cause at the same index.
                            if (bean.getReason().get(i).isChecked()) {
                                imageView.setBackground(getResources().getDrawable(R.mipmap.icon_select));
                            } else {
                                imageView.setBackground(getResources().getDrawable(R.mipmap.icon_unselect));
                            }
                            linearLayout.addView(imageView);
                            linearLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Any click selects this reason; ctrlReasonCheck makes the
                                    // choice single-select.
                                    ctrlReasonCheck(index);
                                }
                            });
                            ll_reason.addView(linearLayout);
                            if (bean.getRefund_cause().size() > 1 && i != bean.getRefund_cause().size() - 1) {
                                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(ActivityRefundActivity.this, 0.25f));
                                lineParams.setMargins(ScreenUtil.dp2px(ActivityRefundActivity.this, 16), 0, 0, 0);
                                LinearLayout line = new LinearLayout(ActivityRefundActivity.this);
                                line.setLayoutParams(lineParams);
                                line.setBackgroundColor(getResources().getColor(R.color.line));
                                ll_reason.addView(line);
                            }
                        }
                    }
                };
            }
        };

        baseAdapter = createAdapter();

        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {

        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();

        // Registering the four delegates lets the adapter show whatever items each one currently
        // holds after cleanAfterAddData or clearAll.
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(goodsDel);
        baseAdapter.injectHolderDelegate(couponsDel);
        baseAdapter.injectHolderDelegate(refoundDel);

        baseAdapter.setLayoutManager(recycle);

        return baseAdapter;
    }


    /**
     * 订单详情
     */
    private void getData() {
        // On success each delegate is refilled from the response; on failure the retry row appears
        // only if no load has succeeded yet.
        ApiManager.getActivityOrderRefundDetails(order_id, new OnRequestSubscribe<BaseBean<ActivityOrderRefundBean>>() {

            @Override
            public void onSuccess(BaseBean<ActivityOrderRefundBean> data) {
                // From now on, failed reloads only toast instead of replacing content with the
                // retry row.
                isFrist = false;
                // Removes any retry row left by an earlier failure.
                erroDel.clearAll();
                if (data.getData() != null) {
                    bean = data.getData();
                    // Goods, codes and reasons are each replaced only when present, so a section
                    // missing from the response keeps whatever its delegate held before.
                    if (bean.getGoods() != null) {
                        goodsDel.cleanAfterAddData(bean.getGoods());
                    }

                    // Codes are rendered only when the list is non-empty; an empty list leaves
                    // nothing to select, so submission cannot pass the qid check.
                    if (bean.getCode() != null && bean.getCode().size() > 0) {
                        couponsDel.cleanAfterAddData(bean);
                    }

                    if (bean.getRefund_cause() != null && bean.getRefund_cause().size() > 0) {
                        // Wraps each cause in a ReasonBean, all unchecked, so every reload resets
                        // the visible reason selection.
                        List<ActivityOrderRefundBean.ReasonBean> reasonBeanList = new ArrayList<>();
                        for (int i = 0; i < bean.getRefund_cause().size(); i++) {
                            reasonBeanList.add(new ActivityOrderRefundBean.ReasonBean(bean.getRefund_cause().get(i), false));
                        }
                        bean.setReason(reasonBeanList);
                        refoundDel.cleanAfterAddData(bean);
                    }
                }
                // Runs even when the response has no data, so the view always reflects the
                // delegate changes above.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // After a first success, existing content stays on screen and only the toast
                // reports the failure.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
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
     * 多项选中、取消
     *
     * @param index 需要处理的index
     */
    private void ctrlCheck(int index) {
        // Toggles one code, then rescans every code so the total and qid list are recomputed from
        // scratch instead of adjusted by one entry.
        boolean boo = bean.getCode().get(index).isChecked();
        bean.getCode().get(index).setChecked(!boo);
        // The total starts as "0" and NumberUtil.add accumulates each checked price as strings;
        // with nothing checked the amount shown is "0".
        String price = "0";
        for (int i = 0; i < bean.getCode().size(); i++) {
            // Checked codes add their price and qid; unchecked ones are removed through
            // Integer.valueOf, which makes remove drop the matching qid rather than the element at
            // that position.
            if (bean.getCode().get(i).isChecked()) {
                //处理总数
                price = NumberUtil.add(price, bean.getCode().get(i).getPrice());
                //处理选中
                if (!qid.contains(bean.getCode().get(i).getQid())) {
                    qid.add(bean.getCode().get(i).getQid());
                }
            } else {
                //处理没选中
                qid.remove(Integer.valueOf(bean.getCode().get(i).getQid()));
            }
        }
        // Writing the total into the bean lets the refund info row show it on the redraw below.
        bean.getRefund_money().setRefund_amount_of_money(price);
        baseAdapter.notifyDataSetChanged();
    }

    /**
     * 退款理由单选
     *
     * @param index 退款理由
     */
    private void ctrlReasonCheck(int index) {
        // Clears every reason and then checks the chosen one, so exactly one stays selected.
        for (int i = 0; i < bean.getReason().size(); i++) {
            bean.getReason().get(i).setChecked(false);
        }
        bean.getReason().get(index).setChecked(true);
        // Keeps the chosen text for the submit button's check and for postRefund.
        reason = bean.getReason().get(index).getReason();
        baseAdapter.notifyDataSetChanged();
    }

    /**
     * 退款申请
     */
    private void postRefund() {
        // The same progress is dismissed in onFinished whether the request succeeds or fails.
        showProgress();
        // Sends order_id, the comma-joined qids (trailing comma included) and the reason text.
        ApiManager.postActivityOrderRefund(order_id, qidstr.toString(), reason, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                // Posts an Event carrying 17895737 through EventBusUtil before this screen is
                // left.
                EventBusUtil.sendEvent(new Event<>(17895737));
                Intent intent = new Intent();
                intent.setClass(ActivityRefundActivity.this, ActivityOrderBackDetailsActivity.class);
                intent.putExtra("order_id", order_id);
                // The response data is taken as a String and parsed as the "qid" extra; a
                // non-numeric value makes parseInt throw NumberFormatException.
                intent.putExtra("qid", Integer.parseInt((String) data.getData()));
                startActivity(intent);
                // Finishing makes the refund details screen replace this one instead of stacking
                // on it.
                finish();
            }

            @Override
            public void onError(Exception ex) {
                // On failure the screen stays open with its selections intact, so the user can
                // submit again.
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }
}
