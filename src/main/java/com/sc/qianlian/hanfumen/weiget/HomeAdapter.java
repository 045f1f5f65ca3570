/*
 * Binds a list of category beans to inflated rows that show each title. Rows are reused through
 * convertView, so each bind sets the title again and replaces the row's click listener. The
 * listener starts the goods screen with that row's category id.
 */
package com.sc.qianlian.hanfumen.weiget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.activity.AllMarketMenuActivity;
import com.sc.qianlian.hanfumen.bean.MarketAllMenuBean;

import java.util.List;

/**
 * Right-hand content of the category browser: one row per category; tapping it opens the goods
 * list of that category (AllMarketMenuActivity with "classify").
 */
public class HomeAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null, in which case getCount reports 0 and getItem and getView are not asked for any
     * position.
     */
    private List<MarketAllMenuBean.ClassMarketBean> list;

    public HomeAdapter(Context context, List<MarketAllMenuBean.ClassMarketBean> list) {
        this.context = context;
        this.list = list;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_widgets_home, parent, false);
        }
        // The final bean is captured by the click listener for this position. A reused row gets a
        // new listener on every bind, so a tap always opens the category the row currently shows.
        final MarketAllMenuBean.ClassMarketBean bean = list.get(position);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_widgets_home_title);
        tvTitle.setText(bean.getTitle());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AllMarketMenuActivity.class);
                intent.putExtra("classify", bean.getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
