// Stand-in for EaseUI's ui.EaseBaseActivity: the chat screens' base activity.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.hyphenate.easeui.EaseUI;

public class EaseBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EaseUI.getInstance().init(this);
    }
}
