/*
 * Keeps two per-level lists, levels for what the provider sent and selected for what was picked.
 * currentLevel decides which list the ListView shows and which tab is highlighted. setDataProvider
 * resets both lists and requests level 0. An item tap goes through onPick, which either requests
 * the next level with load or reports the picks through finishPick. load's callback trims deeper
 * lists before adding the new one, and refresh rebuilds the tabs and redraws the list from this
 * state.
 */
package com.sc.qianlian.hanfumen.weiget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.callback.DataProvider;
import com.sc.qianlian.hanfumen.callback.ISelectAble;
import com.sc.qianlian.hanfumen.callback.SelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-level picker (region, sex). Level 0 is asked for first; each pick asks the provider for
 * the next level with the picked item's id, until `deep` levels are picked, and then the picks go
 * to the SelectedListener in level order. The tab row shows the picks so far; tapping a tab goes
 * back to that level. A level that comes back empty ends the picking early.
 */
public class Selector {

    private final Context context;
    private final int deep;
    private final View view;
    private final LinearLayout llTabs;
    private final ListView listView;
    /**
     * Reads levels, selected and currentLevel from the enclosing Selector, so it must be notified
     * after any of them change.
     */
    private final ItemAdapter adapter = new ItemAdapter();

    private DataProvider dataProvider;
    private SelectedListener selectedListener;
    /** picks per level; size = number of levels picked so far */
    private final ArrayList<ISelectAble> selected = new ArrayList<>();
    /** lists per level, as the provider sent them */
    private final List<List<ISelectAble>> levels = new ArrayList<>();
    /**
     * Index into levels of the list on screen; it also picks which entry of selected the item rows
     * compare against.
     */
    private int currentLevel;

    public Selector(Context context, int deep) {
        this.context = context;
        this.deep = deep;
        // Inflated with a null parent because the caller decides where the result of getView is
        // attached.
        view = LayoutInflater.from(context).inflate(R.layout.widgets_selector, null);
        llTabs = (LinearLayout) view.findViewById(R.id.ll_widgets_tabs);
        listView = (ListView) view.findViewById(R.id.lv_widgets_items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position indexes the current level's list directly because ItemAdapter draws
                // that same list.
                onPick(levels.get(currentLevel).get(position));
            }
        });
    }

    public View getView() {
        return view;
    }

    public void setDataProvider(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
        levels.clear();
        selected.clear();
        // Level 0 is requested with preId 0, since there is no earlier pick to pass.
        load(0, 0);
    }

    public void setSelectedListener(SelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    private void load(final int level, int preId) {
        // Without a provider nothing is requested. setDataProvider is the call that starts
        // loading.
        if (dataProvider == null) {
            return;
        }
        dataProvider.provideData(level, preId, new DataProvider.DataReceiver() {
            @Override
            public void send(List<ISelectAble> data) {
                // An empty level 0 leaves the picker blank. An empty deeper level reports the
                // picks made so far: with deep 3, an empty third level ends with two picks.
                if (data == null || data.isEmpty()) {
                    if (level > 0) {
                        finishPick();
                    }
                    return;
                }
                // Drops stale lists of deeper levels. After going back to level 1 and picking
                // again, levels.size() ends at level + 1.
                while (levels.size() > level) {
                    levels.remove(levels.size() - 1);
                }
                levels.add(data);
                currentLevel = level;
                refresh();
            }
        });
    }

    private void onPick(ISelectAble item) {
        // A pick on an earlier tab discards that level's pick and every deeper one. With three
        // picks and currentLevel 1, selected shrinks to one before the new item is added.
        while (selected.size() > currentLevel) {
            selected.remove(selected.size() - 1);
        }
        selected.add(item);
        // Once deep picks exist, the list is refreshed to show the final highlight and the result
        // is reported instead of loading more.
        if (selected.size() >= deep) {
            refresh();
            finishPick();
        } else {
            load(currentLevel + 1, item.getId());
        }
    }

    private void finishPick() {
        if (selectedListener != null) {
            // A copy is passed, so later picks in this Selector don't change the list the listener
            // received.
            selectedListener.onAddressSelected(new ArrayList<>(selected));
        }
    }

    private void refresh() {
        llTabs.removeAllViews();
        // Tabs run only up to currentLevel, so after stepping back to an earlier tab the deeper
        // tabs vanish until the next pick. A level with no pick yet reads 请选择.
        for (int i = 0; i <= currentLevel && i < levels.size(); i++) {
            final int level = i;
            TextView tab = (TextView) LayoutInflater.from(context).inflate(R.layout.item_widgets_selector_tab, llTabs, false);
            tab.setText(i < selected.size() ? selected.get(i).getName() : "请选择");
            tab.setTextColor(context.getResources().getColor(i == currentLevel ? R.color.widgets_accent : R.color.widgets_text_dark));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only switches the shown level; picks and loaded lists stay until a new item
                    // is picked there.
                    currentLevel = level;
                    refresh();
                }
            });
            llTabs.addView(tab);
        }
        adapter.notifyDataSetChanged();
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Returns 0 until level 0 has arrived, so the list starts empty.
            return levels.size() > currentLevel ? levels.get(currentLevel).size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return levels.get(currentLevel).get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_widgets_selector, parent, false);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.tv_widgets_item_name);
            ISelectAble item = levels.get(currentLevel).get(position);
            tv.setText(item.getName());
            // Compares ids rather than object identity, so a pick stays highlighted even if the
            // same item arrives as a different object.
            boolean picked = currentLevel < selected.size() && selected.get(currentLevel).getId() == item.getId();
            tv.setTextColor(context.getResources().getColor(picked ? R.color.widgets_accent : R.color.widgets_text_dark));
            return convertView;
        }
    }
}
