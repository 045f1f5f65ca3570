/*
 * Single-line editor for the nickname (uptag 1, at most 12 characters) or the personal signature
 * (any other uptag, at most 25). The field is prefilled from the "content" extra. "完成" returns the
 * edited text under "content" with RESULT_OK, while "取消" closes without setting a result. A
 * missing uptag closes the screen with a toast after the views are set up.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.util.NToast;

public class UpPersonalDataActivity extends BaseActivity {
    @Bind(R.id.ed_up_text)
    EditText edUpText;
    private int tag;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_uppersonaldata);
    }

    @Override
    protected void initView() {
        tag = getIntent().getIntExtra("uptag", -1);
        content = getIntent().getStringExtra("content");
        // A missing "content" extra shows an empty field instead of null.
        edUpText.setText(content == null ? "" : content);
        iv_back.setVisibility(View.GONE);
        tv_left.setText("取消");
        tv_left.setVisibility(View.VISIBLE);
        if (tag == 1) {
            setTitle("设置昵称");
            // setFilters replaces any filters set in the layout, and it runs after the prefill, so
            // the length cap limits later edits.
            edUpText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        } else {
            setTitle("设置个性签名");
            edUpText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
        }
        tv_left.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                finish();
            }
        });
        tv_right.setText("完成");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // The text is returned as entered, with no trimming or empty check; the caller
                // decides what to do with an empty string.
                Intent intent = new Intent();
                intent.putExtra("content", edUpText.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // -1 means the "uptag" extra was absent. The screen has already been built, so it closes
        // and a toast asks the user to retry.
        if (tag == -1) {
            finish();
            NToast.show("迷路啦，请重试！");
        }
    }

    /**
     * Holds the original "content" extra; it is only read when the field is prefilled.
     */
    private String content;
}
