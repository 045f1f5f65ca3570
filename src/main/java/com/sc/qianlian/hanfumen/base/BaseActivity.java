/*
 * Base screen that installs a shared layout with a title bar and a content container, into which
 * subclasses place their own layout. onCreate sets up the window and base layout, looks up the
 * title-bar views, runs onActivityCreate, registers with ActivityManagement and then calls
 * initView; onDestroy unregisters. The overridden setContentView depends on ll_parent being set by
 * onCreate first.
 */
package com.sc.qianlian.hanfumen.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.manager.ActivityManagement;
import com.sc.qianlian.hanfumen.util.WindowUtil;
import com.sc.qianlian.hanfumen.weiget.dialog.AskDialog;
import com.sc.qianlian.hanfumen.weiget.dialog.LoadDialog;

public abstract class BaseActivity extends AppCompatActivity {
    protected Intent mIntent;

    public LinearLayout title_bar;

    public LinearLayout ll_bar;
    public ImageView iv_back;
    public ImageView iv_right;
    public ImageView iv_right_sec;
    public TextView tv_title;
    public TextView tv_right;
    public TextView tv_left;
    public View bar_line;
    public LinearLayout ll_parent;
    public EditText tv_serach;

    protected LoadDialog mLoadDialog;
    public AskDialog askDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowUtil.setWindow(this, R.color.trans, R.color.white);
        // Calls the superclass version directly, because the override below would inflate into
        // ll_parent, which is still null here.
        super.setContentView(R.layout.activity_base_layout);
        title_bar = (LinearLayout) findViewById(R.id.title_bar);

        ll_bar = (LinearLayout) findViewById(R.id.ll_bar);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right_sec = (ImageView) findViewById(R.id.iv_right_sec);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_left = (TextView) findViewById(R.id.tv_left);
        bar_line = findViewById(R.id.bar_line);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        tv_serach = (EditText) findViewById(R.id.tv_serach);

        WindowUtil.addStatusBarHeight(this, ll_bar);

        mIntent = new Intent();
        // Subclasses call setContentView inside this hook. initView runs only afterwards, so views
        // bound by ButterKnife are ready there.
        onActivityCreate(savedInstanceState);
        ActivityManagement.getInstance().addActivity(this);
        initView();
    }

    @Override
    public void setContentView(int layoutResID) {

        // attachToRoot is false so the view gets ll_parent's layout params without being attached
        // twice. removeAllViews makes a later call replace the content rather than stack it.
        View view = LayoutInflater.from(this).inflate(layoutResID, ll_parent, false);
        ll_parent.removeAllViews();
        // Binds only the inflated content view; the title-bar fields are looked up by hand in
        // onCreate.
        ButterKnife.bind(this, view);
        ll_parent.addView(view);
    }

    /**
     * 显示等待框
     */
    public void showProgress() {
        if (mLoadDialog == null) {
            mLoadDialog = new LoadDialog(this);
        }
        if (!mLoadDialog.isShowing()) {
            LoadDialog.showDialog(this);
        }
    }

    /**
     * 隐藏等待框
     */
    public void dismissProgress() {
        // Forwards to LoadDialog.checkDialog only after showProgress has created mLoadDialog at
        // least once.
        if (mLoadDialog != null) {
            LoadDialog.checkDialog();
        }
    }

    /**
     * Toast显示信息
     */
    public void toast(String text) {
        if (text != null)
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }


    public void setBack() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLoadDialog = null;
        mIntent = null;
        askDialog = null;
        ActivityManagement.getInstance().removeActivity(this);
    }

    public void showDialog(String title, String sureStr, String content, View.OnClickListener clickListener) {
        // Each call builds a fresh AskDialog and overwrites the field. The previous dialog is not
        // dismissed here.
        askDialog = null;
        askDialog = new AskDialog(this);
        askDialog.setSubmitListener(sureStr, content, clickListener);
        askDialog.setMessage(title);
        askDialog.show();
    }

    public void showDialog(View.OnClickListener clickListener) {
        askDialog = null;
        askDialog = new AskDialog(this);
        askDialog.showXY(clickListener);
        askDialog.show();
    }

    protected abstract void onActivityCreate(Bundle savedInstanceState);

    protected abstract void initView();
}
