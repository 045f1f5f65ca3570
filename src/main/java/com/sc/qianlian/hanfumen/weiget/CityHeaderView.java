/*
 * Builds the header of a city list. It inflates a layout with a location text, a grid of popular
 * cities and a label, binds those views, and gives the grid a HotCityAdapter that receives the
 * city data. Callers then fill in the location text, its click handler and the label's visibility.
 */
package com.sc.qianlian.hanfumen.weiget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.bean.CityEntity;

import java.util.List;

public class CityHeaderView extends LinearLayout{
    @Bind(R.id.tv_my_city)
    TextView tvMyCity;
    @Bind(R.id.gv_hot_city)
    NoScrollGridView gvHotCity;
    @Bind(R.id.qq1)
    TextView qq1;
    private View mView;
    private HotCityAdapter hotCityAdapter;

    public CityHeaderView(Context context, int type) {
        super(context);
        mView = inflate(context, R.layout.header_city_list, null);
        // Binding has to happen before gvHotCity is used below, or that field is still null.
        ButterKnife.bind(this,mView);
        addView(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hotCityAdapter =  new HotCityAdapter(context,R.layout.item_city, type);
        gvHotCity.setAdapter(hotCityAdapter);
    }

    public void setData(List<CityEntity> data) {
        if(hotCityAdapter!=null){
            hotCityAdapter.addFirst(data);
        }
    }

    public void setLocation(String string){
        // Appending "" turns a null argument into the text "null" instead of passing null to
        // setText.
        tvMyCity.setText(string+"");
    }

    public void setLocationOnclick(OnClickListener locationOnclick) {
        tvMyCity.setOnClickListener(locationOnclick);
    }

    public void setHotShow(boolean boo) {
        if(boo){
            qq1.setVisibility(VISIBLE);
        }else {
            qq1.setVisibility(GONE);
        }
    }
}
