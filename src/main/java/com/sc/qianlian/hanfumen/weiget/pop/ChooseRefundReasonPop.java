/*
 * Shows a bottom popup that lists refund reason strings and marks the one equal to name as
 * selected. Tapping a row passes its string to GetPwdCallBack.onResult and closes the popup. The
 * close icon and the backdrop view only close it. The context must be an Activity, because initPop
 * casts it to read the display width.
 */
package com.sc.qianlian.hanfumen.weiget.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.callback.GetPwdCallBack;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;

import java.util.List;

public class ChooseRefundReasonPop extends PopupWindow {
    private RecyclerView recyclerView;
    private View view;
    private Context context;
    private List<String> list;
    private GetPwdCallBack callBack;
    private BaseAdapter baseAdapter;

    public ChooseRefundReasonPop(Context context, List<String> list, String name, GetPwdCallBack callBack) {
        super(context);
        this.context = context;
        this.list = list;
        this.callBack = callBack;
        view = LayoutInflater.from(context).inflate(R.layout.pop_choose_refund_reason, null);
        ImageView close = (ImageView) view.findViewById(R.id.iv_close);
        View blackView = view.findViewById(R.id.view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle);
        // The row delegate is defined inline, and cleanAfterAddAllData(list) fills it before the
        // layout manager is attached.
        baseAdapter = BaseAdapter.createBaseAdapter().injectHolderDelegate(new CreateHolderDelegate<String>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_market_refund_reason_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<String>(itemView) {
                    @Override
                    protected void bindView(String s) {
                        ImageView iv_bg = itemView.findViewById(R.id.iv_bg);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        tv_name.setText(s + "");
                        // Matches when both are null or the strings are equal, so a null name with
                        // no null entries marks no row.
                        if (name == s || (name != null && name.equals(s))) {
                            iv_bg.setBackgroundResource(R.mipmap.icon_select);
                        } else {
                            iv_bg.setBackgroundResource(R.mipmap.icon_unselect);
                        }
                        // The click listener is set on every bind, so a recycled row reports the
                        // string it currently shows.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                callBack.onResult(s);
                                dismiss();
                            }
                        });
                    }
                };
            }
        }.cleanAfterAddAllData(list)).setLayoutManager(recyclerView);
        recyclerView.setAdapter(baseAdapter);
        close.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                dismiss();
            }
        });
        blackView.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                dismiss();
            }
        });
        initPop();
    }


    /**
     * Must run after the view is inflated, because it installs view as the popup content.
     */
    private void initPop() {
        //设置Pop可以点击
        this.setFocusable(true);
        //设置Pop宽度
        int w = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        this.setWidth(w);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        //设置Pop出现与消失动画
        this.setAnimationStyle(R.style.AnimationPreview2);

        this.setContentView(view);
        //更新Pop
        this.update();
    }

    //从底部弹出
    public void setShowWithView(View v) {
        // Unlike the goods popup, this does not dim the activity window.
        this.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
