/*
 * Shows a dropdown list of InfoBean names inside a bubble whose arrow points at the anchor view.
 * The constructor copies each name into a ChooseItemDel.Bean, and initPop builds the RecyclerView
 * adapter over those beans. Tapping a row makes it the only selected bean, refreshes the list,
 * reports the position to the ChooseItemCallBack and closes the popup. upList replaces the rows
 * with a new list whose first row is selected, and the layout's touch_outside view also closes the
 * popup.
 */
package com.sc.qianlian.hanfumen.weiget.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.daasuu.bl.BubbleLayout;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.InfoBean;
import com.sc.qianlian.hanfumen.callback.ChooseItemCallBack;
import com.sc.qianlian.hanfumen.callback.OnItemClickListener;
import com.sc.qianlian.hanfumen.del.ChooseItemDel;

import java.util.ArrayList;
import java.util.List;

public class ChooseItemPop extends PopupWindow {
    private RecyclerView recyclerView;
    private View view;
    private Activity context;
    private List<InfoBean> list;
    private BubbleLayout bubbleLayout;
    private BaseAdapter baseAdapter;
    private List<ChooseItemDel.Bean> beans;
    private ChooseItemCallBack callBack;

    /**
     * Clears every flag before selecting the tapped row, so at most one row shows as selected; the
     * callback runs before dismiss.
     */
    private CreateHolderDelegate<ChooseItemDel.Bean> itemDel = ChooseItemDel.crate(1, new OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            for (int i = 0; i < beans.size(); i++) {
                beans.get(i).setSelect(false);
            }
            beans.get(position).setSelect(true);
            baseAdapter.notifyDataSetChanged();
            callBack.onItemClick(position);
            dismiss();
        }
    });

    public ChooseItemPop(Activity context, List<InfoBean> list, ChooseItemCallBack callBack) {
        super(context);
        this.context = context;
        this.list=list;
        this.callBack = callBack;
        if (list != null) {
            beans =new ArrayList<>();
            // One bean per InfoBean, in list order.
            for (int i = 0; i < list.size(); i++) {
                ChooseItemDel.Bean bean = new ChooseItemDel.Bean();
                bean.setName(list.get(i).getName());
                if (i == 1) {
                    bean.setSelect(true);
                } else {
                    bean.setSelect(false);
                }
                beans.add(bean);
            }
        }
        view = LayoutInflater.from(context).inflate(R.layout.pop_choose_item, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle);
        bubbleLayout = (BubbleLayout) view.findViewById(R.id.bubbleLayout);
        view.findViewById(R.id.touch_outside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        initPop();
    }

    private void initPop() {
        //设置Pop可以点击
        this.setFocusable(true);
        //设置Pop宽度
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        this.setWidth(w);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

        this.setContentView(view);
        //更新Pop
        this.update();
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // The adapter takes beans when it is created, so the constructor must build beans before
        // calling initPop.
        baseAdapter = BaseAdapter.createBaseAdapter().
                injectHolderDelegate(itemDel.addAllData(beans)).
                setLayoutManager(recyclerView);
        recyclerView.setAdapter(baseAdapter);
    }

    //在v下方弹出，气泡箭头对准v的水平中点
    public void setShowWithView(View v) {
        int[] position = new int[2];
        v.getLocationInWindow(position);
        // Window x of v plus half its measured width puts the arrow under v's centre, e.g. v at x
        // 100 with width 80 gives 140.
        bubbleLayout.setArrowPosition(position[0] + v.getMeasuredWidth() / 2);
        this.showAsDropDown(v);
    }
    /**
     * The list must be non-null; rows are rebuilt with the first one selected.
     */
    public void upList( List<InfoBean> list){
        beans = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ChooseItemDel.Bean bean = new ChooseItemDel.Bean();
            bean.setName(list.get(i).getName());
            if (i == 0) {
                bean.setSelect(true);
            } else {
                bean.setSelect(false);
            }
            beans.add(bean);
        }
        // Replaces the delegate's data with the new beans before the adapter is notified, so the
        // redraw shows the new rows.
        itemDel.cleanAfterAddAllData(beans);
        baseAdapter.notifyDataSetChanged();
    }
}
