package com.sc.qianlian.hanfumen.base.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Row holder of SimpleAdapter: finds views of one row once and keeps them.
 */
public class ViewHolder {

    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    ViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    View getConvertView() {
        return convertView;
    }
}
