/*
 * Holds its own item list, counts and indexes rows by list position, and reuses a row's ViewHolder
 * from the convertView's tag, so subclasses only fill views in getView(holder, item).
 */
package com.sc.qianlian.hanfumen.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for AbsListView: one item layout, rows filled by getView(ViewHolder, T).
 */
public abstract class SimpleAdapter<T> extends android.widget.BaseAdapter {

    protected final Context mContext;
    private final int mItemLayoutId;
    private final List<T> mData = new ArrayList<>();

    public SimpleAdapter(Context context, int itemLayoutId) {
        mContext = context;
        mItemLayoutId = itemLayoutId;
    }

    /**
     * Puts the items in front of those already shown.
     */
    public void addFirst(List<T> items) {
        // Inserting at index 0 shifts every existing position, and since getItemId returns the
        // position, the ids of existing rows change too.
        mData.addAll(0, items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new ViewHolder stores itself as the view's tag, which is what the cast reads back when
        // a recycled row is passed in.
        ViewHolder holder = convertView == null
                ? new ViewHolder(LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false))
                : (ViewHolder) convertView.getTag();
        getView(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void getView(ViewHolder holder, T item);
}
