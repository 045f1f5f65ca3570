/*
 * Provides a selectable-row delegate. Each Bean carries a name and a selected flag. The Holder
 * shows the name in green with the icon visible when the Bean is selected, and in gray with the
 * icon gone otherwise. Taps report the row position to an optional listener. Nothing here changes
 * select, so it must be set through setSelect before the row is bound.
 */
package com.sc.qianlian.hanfumen.del;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.callback.OnItemClickListener;

/**
 * <pre>
 * 可选item
 * </pre>
 */
public class ChooseItemDel {
    /**
     * Holds a row's label and selection state. select defaults to false, so a new Bean renders
     * unselected.
     */
    public static class Bean {

        private String name;
        private boolean select;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /**
     * A null itemClickListener is allowed and leaves the rows without a click handler.
     */
    public static CreateHolderDelegate<Bean> crate(final int spanSize, final OnItemClickListener itemClickListener) {
        return new CreateHolderDelegate<Bean>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_search_whit_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new Holder(itemView,itemClickListener);
            }
        };
    }

    public static class Holder extends BaseViewHolder<Bean> {
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.iv_icon)
        ImageView iv_icon;

        public Holder(View itemView, final OnItemClickListener listener) {
            super(itemView);
            // When no listener is given, the row gets no click handler and stays unclickable
            // instead of failing on a tap.
            if(listener!=null)
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v,getPosition());
                }
            });
        }

        @Override
        protected void bindView(Bean bean) {

            tv_name.setText(bean.getName());
            // Both branches set the color and the visibility, because a recycled holder would
            // otherwise keep the previous item's state.
            if(bean.isSelect()){
                tv_name.setTextColor(itemView.getContext().getResources().getColor(R.color.green));
                iv_icon.setVisibility(View.VISIBLE);
            }else {
                tv_name.setTextColor(itemView.getContext().getResources().getColor(R.color.gray));
                iv_icon.setVisibility(View.GONE);
            }
        }
    }
}
