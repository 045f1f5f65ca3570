/*
 * Shows a bottom sheet that lists the ticket SKUs of an activity, lets the user tick one SKU that
 * still has tickets, and hands its sku_id to the ChooseItemCallBack when the finish button is
 * pressed. The constructor inflates the layout, binds the list through BaseAdapter with one row
 * delegate, wires the close and dismiss handlers, and then calls initPop to size and style the
 * window. Callers then use setShowWithView, which shows the sheet and dims the host Activity. Each
 * close path clears the check flags on the shared beans, and the dismiss listener restores
 * brightness.
 */
package com.sc.qianlian.hanfumen.weiget.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.ActivityDetailsBean;
import com.sc.qianlian.hanfumen.callback.ChooseItemCallBack;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;

import java.util.List;

public class ChooseTicketPop extends PopupWindow {
    /**
     * Every close path walks this list to reset each bean's check flag to false, so the beans
     * carry no stale tick after the sheet goes away.
     */
    private List<ActivityDetailsBean.SkuBean> list;
    private Activity context;
    private View view;
    private RecyclerView recyclerView;
    private BaseAdapter baseAdapter;
    private ChooseItemCallBack mcallBack;
    /**
     * Holds the last tapped SKU id. A row click writes it and the finish listener reads it; it
     * stays 0 until a row is tapped.
     */
    private int sku_id;

    public ChooseTicketPop(Activity context, List<ActivityDetailsBean.SkuBean> list, ChooseItemCallBack chooseItemCallBack) {
        super(context);
        this.context = context;
        this.list = list;
        this.mcallBack = chooseItemCallBack;
        view = LayoutInflater.from(context).inflate(R.layout.pop_choose_ticket, null);
        //关闭
        ImageView close = view.findViewById(R.id.iv_close);
        //完成
        TextView tv_finish = view.findViewById(R.id.tv_finish);
        recyclerView = view.findViewById(R.id.recycle);
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(new CreateHolderDelegate<ActivityDetailsBean.SkuBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_choose_ticket_item;
            }

            @Override
            protected BaseViewHolder<ActivityDetailsBean.SkuBean> onCreateHolder(View itemView) {
                return new BaseViewHolder<ActivityDetailsBean.SkuBean>(itemView) {
                    @Override
                    protected void bindView(ActivityDetailsBean.SkuBean bean) {
                        ImageView iv_choose = itemView.findViewById(R.id.iv_choose);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_number = itemView.findViewById(R.id.tv_number);
                        TextView tv_price = itemView.findViewById(R.id.tv_price);
                        tv_name.setText(bean.getTitle_sku() + "");
                        tv_number.setText("剩余票数：" + bean.getNumber());
                        // Only the exact strings "0" and "0.00" count as free. A price of "12.50"
                        // shows as ￥12.50, and "0.0" would still show as ￥0.0.
                        if (bean.getPrice().equals("0") || bean.getPrice().equals("0.00")) {
                            tv_price.setText("免费");
                        } else {
                            tv_price.setText("￥" + bean.getPrice());
                        }
                        // Sold-out rows (number 0 or below) hide the tick and drop the click
                        // listener. Clearing the listener matters because RecyclerView reuses row
                        // views, and a reused view may still carry the listener of an in-stock
                        // bean.
                        if (bean.getNumber() <= 0) {
                            iv_choose.setVisibility(View.GONE);
                            itemView.setOnClickListener(null);
                        } else {
                            iv_choose.setVisibility(View.VISIBLE);
                            itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Clearing every bean first keeps at most one ticked. Because
                                    // of this, the toggle below always ends true, so tapping a row
                                    // that is already ticked keeps it ticked.
                                    for (int i = 0; i < list.size(); i++) {
                                        list.get(i).setCheck(false);
                                    }
                                    bean.setCheck(!bean.isCheck());
                                    sku_id = bean.getSku_id();
                                    // The full refresh redraws every row, which is how the
                                    // previously ticked row loses its icon.
                                    baseAdapter.notifyDataSetChanged();
                                    // The finish button gets its listener only here, so this class
                                    // gives it no handler until some in-stock row is tapped. Each
                                    // tap replaces the listener, and the listener reads sku_id at
                                    // the moment it is pressed.
                                    tv_finish.setOnClickListener(new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View v) {
                                            // The selection is reported before the flags are
                                            // cleared. dismiss then runs the dismiss listener,
                                            // which clears them again and restores brightness.
                                            mcallBack.onItemClick(sku_id);
                                            for (int i = 0; i < list.size(); i++) {
                                                list.get(i).setCheck(false);
                                            }
                                            dismiss();
                                        }
                                    });
                                }
                            });
                        }
                        // The icon is chosen for every row, sold-out rows included, so a reused
                        // view always shows the state of its current bean.
                        if (bean.isCheck()) {
                            iv_choose.setBackgroundResource(R.mipmap.icon_select);
                        } else {
                            iv_choose.setBackgroundResource(R.mipmap.icon_unselect);
                        }
                    }
                };
            }
        }.cleanAfterAddAllData(list));
        baseAdapter.setLayoutManager(recyclerView);
        recyclerView.setAdapter(baseAdapter);

        //关闭
        close.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setCheck(false);
                }
                dismiss();
            }
        });
        // Runs on any dismissal, including ones not started by the buttons, so the check flags and
        // the host window alpha are reset either way.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setCheck(false);
                }
                lightoff(false);
            }
        });
        initPop();
    }

    /**
     * Must run after view is inflated, because it installs view as the content. The width is set
     * to the full display width in pixels.
     */
    private void initPop() {
        // 设置popupWindow弹出窗体可点击
        this.setFocusable(true);

        //获取屏幕的宽度
        Display display = context.getWindowManager().getDefaultDisplay();
        int w = display.getWidth();
        // 设置popupWindow弹出窗体的宽
        this.setWidth(w);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置popupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //  设置弹出窗体加载动画
        this.setAnimationStyle(R.style.AnimationPreview2);
        // 设置popupWindow的布局界面
        this.setContentView(view);
        // 刷新状态
        this.update();
    }

    /**
     * 窗口显示在屏幕底部
     */
    public void setShowWithView(View view) {
        // Anchored to the bottom edge and centred horizontally with no offset; the view passed in
        // only supplies the window token.
        this.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        lightoff(true);
    }

    /**
     * 设置窗体背景 变暗与变亮
     */
    private void lightoff(boolean isoff) {
        // 获取popupWindow弹出后的背景的参数
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        // 0.3 dims the whole host Activity window behind the sheet, and 1 restores full opacity.
        if (isoff) {
            lp.alpha = 0.3f;
        } else {
            lp.alpha = 1f;
        }
        // 重新添加该背景参数到Window上
        context.getWindow().setAttributes(lp);
    }
}
