/*
 * Lists plain strings as rows and colours the one row whose position equals selectItem as
 * selected. Every other row gets dark text on a gray background.
 */
package com.sc.qianlian.hanfumen.weiget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sc.qianlian.hanfumen.R;

import java.util.List;

/**
 * Left category titles; the row at setSelectItem's position is highlighted.
 */
public class MenuAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    /**
     * Starts at 0, so the first row is highlighted before any selection. setSelectItem only stores
     * the value, so the colours change only once the list is redrawn.
     */
    private int selectItem = 0;

    public MenuAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_widgets_menu, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_widgets_menu_name);
        tvName.setText(list.get(position));
        // Both colours are set on every bind because convertView may come from a row that was
        // selected before. Setting only the selected case would leave a stale highlight.
        boolean selected = position == selectItem;
        tvName.setTextColor(context.getResources().getColor(selected ? R.color.widgets_accent : R.color.widgets_text_dark));
        convertView.setBackgroundColor(context.getResources().getColor(selected ? R.color.widgets_white : R.color.widgets_bg_gray));
        return convertView;
    }
}
