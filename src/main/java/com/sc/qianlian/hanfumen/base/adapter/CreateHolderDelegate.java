package com.sc.qianlian.hanfumen.base.adapter;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of a BaseAdapter: a row layout, its holder and the section's own data list (one
 * row per item). Each instance is its own view type.
 */
public abstract class CreateHolderDelegate<T> {

    private static int nextViewType = 1;

    final int viewType = nextViewType++;
    final List<T> data = new ArrayList<>();

    protected abstract int getLayoutRes();

    protected abstract BaseViewHolder onCreateHolder(View itemView);

    /**
     * Grid columns a row covers; the adapter's grid has as many columns as its widest section.
     */
    protected int onSpanSize() {
        return 1;
    }

    public CreateHolderDelegate<T> addData(T item) {
        data.add(item);
        return this;
    }

    public CreateHolderDelegate<T> addAllData(List<T> items) {
        data.addAll(items);
        return this;
    }

    public CreateHolderDelegate<T> cleanAfterAddData(T item) {
        data.clear();
        return addData(item);
    }

    public CreateHolderDelegate<T> cleanAfterAddAllData(List<T> items) {
        // Copy first: items may be this section's own list.
        List<T> copy = new ArrayList<>(items);
        data.clear();
        return addAllData(copy);
    }

    public CreateHolderDelegate<T> clearAll() {
        data.clear();
        return this;
    }
}
