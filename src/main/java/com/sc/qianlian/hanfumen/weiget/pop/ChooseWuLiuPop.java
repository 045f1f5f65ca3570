/*
 * Shows a bottom sheet listing logistics entries and marks the entry whose uname equals the name
 * passed in. A row tap passes that entry's uname and id to ChangeNumListener.onNumChange and
 * closes the sheet. The constructor inflates the layout, binds the rows through BaseAdapter, and
 * wires both the close icon and a backdrop view to dismiss; initPop then sizes the window, and
 * setShowWithView displays it. Unlike the ticket and service sheets, it never changes the host
 * window's alpha.
 */
package com.sc.qianlian.hanfumen.weiget.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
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
import com.sc.qianlian.hanfumen.bean.WuLiuBean;
import com.sc.qianlian.hanfumen.callback.ChangeNumListener;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;

import java.util.List;

public class ChooseWuLiuPop extends PopupWindow {
    private List<WuLiuBean> list;
    private Context context;
    private View view;
    private RecyclerView recyclerView;
    private BaseAdapter baseAdapter;
    private ChangeNumListener callBack;

    /**
     * context must be an Activity, because initPop casts it to read the display width. name is the
     * currently chosen entry and may be null; in that case a row is marked only if its uname is
     * also null.
     */
    public ChooseWuLiuPop(Context context, List<WuLiuBean> list, String name, ChangeNumListener callBack) {
        super(context);
        this.context = context;
        this.list = list;
        this.callBack = callBack;
        view = LayoutInflater.from(context).inflate(R.layout.pop_choose_wuliu, null);
        //关闭
        ImageView close = view.findViewById(R.id.iv_close);
        View blackView = view.findViewById(R.id.view);
        recyclerView = view.findViewById(R.id.recycle);
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(new CreateHolderDelegate<WuLiuBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_market_refund_reason_item;
            }

            @Override
            protected BaseViewHolder<WuLiuBean> onCreateHolder(View itemView) {
                return new BaseViewHolder<WuLiuBean>(itemView) {
                    @Override
                    protected void bindView(WuLiuBean bean) {
                        ImageView iv_bg = itemView.findViewById(R.id.iv_bg);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        tv_name.setText(bean.getUname() + "");
                        // TextUtils.equals treats two nulls as equal and does not throw on null,
                        // so a missing name needs no separate check.
                        if (TextUtils.equals(name, bean.getUname())) {
                            iv_bg.setBackgroundResource(R.mipmap.icon_select);
                        } else {
                            iv_bg.setBackgroundResource(R.mipmap.icon_unselect);
                        }
                        // Every row is clickable, including the one already marked, so picking it
                        // again still fires the callback.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // The callback fires before dismiss, so it runs while the sheet is
                                // still showing.
                                callBack.onNumChange(bean.getUname(), bean.getId());
                                dismiss();
                            }
                        });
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
                dismiss();
            }
        });
        // Tapping the view with id view closes the sheet the same way the close icon does.
        blackView.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                dismiss();
            }
        });
        initPop();
    }

    private void initPop() {
        // 设置popupWindow弹出窗体可点击
        this.setFocusable(true);

        //获取屏幕的宽度
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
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
        // Shown flush to the bottom and centred horizontally; the anchor view only provides the
        // window token.
        this.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
