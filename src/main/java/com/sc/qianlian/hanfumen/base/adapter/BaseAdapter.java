/*
 * Maps each adapter position onto one section by walking the sections in order and subtracting
 * their sizes, so every count, view-type and bind lookup walks the section list. Rows staged with
 * addPreloadList move into the next section passed to injectHolderDelegate. The grid built by
 * setLayoutManager is kept, so later injections can widen it.
 */
package com.sc.qianlian.hanfumen.base.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RecyclerView adapter made of sections (CreateHolderDelegate), shown one after another in the
 * order they were injected. Rows sit in a grid whose column count is the widest section span.
 */
public class BaseAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final List<CreateHolderDelegate> delegates = new ArrayList<>();
    private List preloadList;
    private GridLayoutManager layoutManager;

    public static BaseAdapter createBaseAdapter() {
        return new BaseAdapter();
    }

    /**
     * The rows (a List, or a single item) become the data of the next injected section.
     */
    public void addPreloadList(Object rows) {
        // Anything that is not a List, null included, becomes a one-row list, so passing null
        // yields a single null row.
        preloadList = rows instanceof List ? (List) rows : Collections.singletonList(rows);
    }

    public BaseAdapter injectHolderDelegate(CreateHolderDelegate delegate) {
        if (preloadList != null) {
            delegate.addAllData(preloadList);
            preloadList = null;
        }
        delegates.add(delegate);
        // Columns only grow: a grid set to 2 columns stays at 2 even after clearAllDelegate.
        if (layoutManager != null && maxSpan() > layoutManager.getSpanCount()) {
            layoutManager.setSpanCount(maxSpan());
        }
        return this;
    }

    public void clearAllDelegate() {
        delegates.clear();
    }

    public BaseAdapter setLayoutManager(RecyclerView recyclerView) {
        layoutManager = new GridLayoutManager(recyclerView.getContext(), maxSpan());
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Clamped to the grid's current column count, so a row never asks for more columns
                // than the grid has.
                return Math.min(delegateAt(position).onSpanSize(), layoutManager.getSpanCount());
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        return this;
    }

    private int maxSpan() {
        int max = 1;
        for (CreateHolderDelegate d : delegates) {
            max = Math.max(max, d.onSpanSize());
        }
        return max;
    }

    /**
     * Example: with sections of 3 and 5 rows, position 4 is not below 3, so it drops to 1, and 1 <
     * 5 picks the second section; empty sections are skipped because position < 0 never holds.
     */
    private CreateHolderDelegate delegateAt(int position) {
        for (CreateHolderDelegate d : delegates) {
            if (position < d.data.size()) {
                return d;
            }
            position -= d.data.size();
        }
        throw new IndexOutOfBoundsException("no row at " + position);
    }

    /**
     * Same walk as delegateAt, but it returns the reduced position, 1 in the example above, or -1
     * past the end.
     */
    private int indexInDelegate(int position) {
        for (CreateHolderDelegate d : delegates) {
            if (position < d.data.size()) {
                return position;
            }
            position -= d.data.size();
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (CreateHolderDelegate d : delegates) {
            count += d.data.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return delegateAt(position).viewType;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each section instance has its own view type, so the first match is the section whose
        // rows use this type.
        for (CreateHolderDelegate d : delegates) {
            if (d.viewType == viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(d.getLayoutRes(), parent, false);
                BaseViewHolder holder = d.onCreateHolder(view);
                holder.delegate = d;
                return holder;
            }
        }
        throw new IllegalStateException("no section for view type " + viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        CreateHolderDelegate d = delegateAt(position);
        // Re-set on every bind so that getPosition on this holder searches the data of the section
        // now shown.
        holder.delegate = d;
        holder.bindView(d.data.get(indexInDelegate(position)));
    }
}
