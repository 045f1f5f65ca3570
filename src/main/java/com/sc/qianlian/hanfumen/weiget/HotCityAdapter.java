/*
 * Lists popular cities in a grid. Each cell shows a city name, and a tap saves that city's id and
 * name in preferences, sends an event carrying the city and finishes the hosting activity. With
 * type 1, the tap also stores isFristLocation as true and starts MainActivity before the event is
 * sent.
 */
package com.sc.qianlian.hanfumen.weiget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sc.qianlian.hanfumen.MainActivity;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.adapter.SimpleAdapter;
import com.sc.qianlian.hanfumen.base.adapter.ViewHolder;
import com.sc.qianlian.hanfumen.bean.CityEntity;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.util.SPUtil;
import com.sc.qianlian.hanfumen.weiget.dialog.LoadDialog;

public class HotCityAdapter extends SimpleAdapter<CityEntity> {

    private int type;
    private Activity activity;

    public HotCityAdapter(Context context, int mItemLayoutId,int type) {
        super(context, mItemLayoutId);
        // The context must be an Activity, since taps start and finish it; any other Context
        // throws ClassCastException here.
        activity = (Activity) context;
        this.type = type;
    }

    @Override
    public void getView(ViewHolder holder, CityEntity item) {
        TextView mCity = (TextView) holder.getView(R.id.tv_hot_city);
        mCity.setText(item.getName());
        mCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadDialog.showDialog(activity);
                // The preferences are written before the event is sent and the activity finishes,
                // so the saved city is in place when either happens.
                SPUtil.put("cityid",item.getId());
                SPUtil.put("city",item.getName());
                 if (type == 1){
                     SPUtil.put("isFristLocation",true);
                     activity.startActivity(new Intent(activity, MainActivity.class));
                 }
                EventBusUtil.sendEvent(new Event<>(17895705,item));
                activity.finish();
            }
        });
    }
}
