package com.sc.qianlian.hanfumen.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * A row of a BaseAdapter. The constructor binds the subclass's ButterKnife fields, so they can be
 * used right after super(itemView).
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    CreateHolderDelegate<T> delegate;

    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    protected abstract void bindView(T data);

    /**
     * Index of item within the data of the delegate that created this row, or -1.
     */
    public int getPosition(T item) {
        return delegate == null ? -1 : delegate.data.indexOf(item);
    }
}
