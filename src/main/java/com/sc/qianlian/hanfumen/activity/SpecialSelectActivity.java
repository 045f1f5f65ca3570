/*
 * Activity subclass whose two BaseActivity hooks and public refreshData method all have empty
 * bodies.
 */
package com.sc.qianlian.hanfumen.activity;

import android.os.Bundle;

import com.sc.qianlian.hanfumen.base.BaseActivity;

public class SpecialSelectActivity extends BaseActivity {


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {

    }

    public void refreshData() {

    }
}
