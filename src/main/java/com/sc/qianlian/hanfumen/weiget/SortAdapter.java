/*
 * Shows CityEntity rows that are either letter headers or cities. A city tap saves that city
 * through SPUtil, posts an EventBus event carrying it and finishes the activity. updateListView
 * replaces the data and sets search mode, in which the first match of the key in a city name is
 * coloured. getPositionForSection lets the letter bar jump to a row by its initial. The
 * constructor's type decides whether a tap also starts MainActivity.
 */
package com.sc.qianlian.hanfumen.weiget;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sc.qianlian.hanfumen.EventCode;
import com.sc.qianlian.hanfumen.MainActivity;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.bean.CityEntity;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.util.SPUtil;
import com.sc.qianlian.hanfumen.weiget.dialog.LoadDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * City list with letter header rows (myType 1) between the city rows (myType 0). Tapping a city
 * chooses it the same way the hot-city grid does; a row with id -1 (the "no more data" row of a
 * search) does nothing.
 */
public class SortAdapter extends BaseAdapter {

    private Activity activity;
    private int type;
    /**
     * Never null: it starts empty and updateListView swaps a null list for an empty one, so
     * getCount works before any data arrives.
     */
    private List<CityEntity> list = new ArrayList<>();
    private boolean isSearch;
    private String key;

    public SortAdapter(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public void updateListView(List<CityEntity> list) {
        // This overload always turns search highlighting off.
        updateListView(list, false, null);
    }

    public void updateListView(List<CityEntity> list, boolean isSearch, String key) {
        this.list = list == null ? new ArrayList<CityEntity>() : list;
        this.isSearch = isSearch;
        this.key = key;
        notifyDataSetChanged();
    }

    /**
     * Position of the first row whose initial starts with the given letter, or -1.
     */
    public int getPositionForSection(char section) {
        // Scans in list order, so when several rows share an initial the earliest wins. The
        // comparison ignores case, so 'b' finds a row whose initial is "B".
        for (int i = 0; i < list.size(); i++) {
            String initial = list.get(i).getInitial();
            if (!TextUtils.isEmpty(initial) && Character.toUpperCase(initial.charAt(0)) == Character.toUpperCase(section)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return list.size();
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
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_widgets_sort_city, parent, false);
        }
        TextView tvLetter = (TextView) convertView.findViewById(R.id.tv_widgets_letter);
        TextView tvCity = (TextView) convertView.findViewById(R.id.tv_widgets_city);
        final CityEntity item = list.get(position);
        // Header rows return early with the click listener cleared, because a reused view may
        // still carry a city's listener.
        if (item.getMyType() == 1) {
            tvLetter.setVisibility(View.VISIBLE);
            tvCity.setVisibility(View.GONE);
            tvLetter.setText(item.getName());
            convertView.setOnClickListener(null);
            return convertView;
        }
        tvLetter.setVisibility(View.GONE);
        tvCity.setVisibility(View.VISIBLE);
        String name = item.getName() == null ? "" : item.getName();
        SpannableString sp = new SpannableString(name);
        // Only the first match is coloured: for the name "Newport News" and the key "New", just
        // characters 0 to 3.
        if (isSearch && !TextUtils.isEmpty(key) && name.contains(key)) {
            int start = name.indexOf(key);
            sp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.widgets_accent)), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvCity.setText(sp);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row with id -1 is never saved as the chosen city.
                if (item.getId() == -1) {
                    return;
                }
                LoadDialog.showDialog(activity);
                // The id and name are stored before the event is sent, so receivers that read the
                // saved values see the new city.
                SPUtil.put("cityid", item.getId());
                SPUtil.put("city", item.getName());
                // Type 1 also stores true under "isFristLocation" and opens MainActivity. Other
                // types only finish this activity.
                if (type == 1) {
                    SPUtil.put("isFristLocation", true);
                    activity.startActivity(new Intent(activity, MainActivity.class));
                }
                EventBusUtil.sendEvent(new Event<>(EventCode.USER_UPTATE_CITY, item));
                activity.finish();
            }
        });
        return convertView;
    }
}
