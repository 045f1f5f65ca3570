/*
 * Hosts search results for a search text and category type, both read from the launching intent. A
 * missing type closes the screen at once. The tv_serach view shows the current text and, when
 * tapped, opens MainSearchActivity with the same text and type and finishes this screen, so
 * editing a search replaces it rather than stacking on it. Only type 3 adds content: an
 * ActivitySearchFragment for the text, placed into frame.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.fragment.ActivitySearchFragment;
import com.sc.qianlian.hanfumen.util.NToast;

public class SearchActivity extends BaseActivity {

    @Bind(R.id.frame)
    FrameLayout frame;
    private String search_str;
    private int type;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // -1 is the default when the extra is absent, and the check below treats it as invalid
        // input.
        type=getIntent().getIntExtra("type",-1);
        search_str=getIntent().getStringExtra("search_str");
        if (type==-1){
            finish();
            NToast.show("参数错误！");
            return;
        }
        tv_serach.setVisibility(View.VISIBLE);
        setBack();
        tv_serach.setText(search_str);
        tv_serach.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                Intent intent = new Intent(SearchActivity.this, MainSearchActivity.class);
                intent.putExtra("search_str",search_str);
                intent.putExtra("type",type);
                startActivity(intent);
                finish();
            }
        });
        if (type==1) {

        }else if (type==3){
            getSupportFragmentManager().beginTransaction().add(R.id.frame, ActivitySearchFragment.create(search_str)).commit();
        }else if (type==4){

        }else if (type==5){

        }else if (type==8){

        }
    }
}
