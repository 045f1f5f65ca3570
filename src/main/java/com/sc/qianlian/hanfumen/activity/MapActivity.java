package com.sc.qianlian.hanfumen.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.BaseActivity;

/**
 * Shows where an activity takes place: the site name (extra "name") and its coordinates (extras
 * "latitude", "longitude"). No map is drawn.
 */
public class MapActivity extends BaseActivity {

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_widgets_map);
    }

    @Override
    protected void initView() {
        setTitle("活动地点");
        setBack();
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        TextView tvName = (TextView) ll_parent.findViewById(R.id.tv_widgets_map_name);
        TextView tvCoordinate = (TextView) ll_parent.findViewById(R.id.tv_widgets_map_coordinate);
        tvName.setText(extras.get("name") == null ? "" : String.valueOf(extras.get("name")));
        tvCoordinate.setText("纬度 " + extras.get("latitude") + "，经度 " + extras.get("longitude"));
    }
}
