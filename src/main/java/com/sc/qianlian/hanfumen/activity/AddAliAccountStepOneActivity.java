/*
 * Collects a name and an account string as the first step of adding an account and passes both on
 * to AddAliAccountStepTowActivity. Two TextWatchers keep hasPepole and hasCode in step with
 * whether each field is non-empty. Each watcher recolours tvNext green or gray after every change.
 * The click handler reads the same two flags, so the colour and the permission to continue always
 * agree. On success this step hands both strings over in the intent and finishes itself.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.util.NToast;

public class AddAliAccountStepOneActivity extends BaseActivity {
    @Bind(R.id.ed_pepole)
    EditText edPepole;
    @Bind(R.id.ed_code)
    EditText edCode;
    @Bind(R.id.tv_next)
    TextView tvNext;
    /**
     * Both flags start false and change only inside the watchers. The next button therefore
     * refuses until each field has been edited to a non-empty value.
     */
    private boolean hasPepole;
    private boolean hasCode;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_ali_account_step_one);
    }

    @Override
    protected void initView() {
        setBack();
        setTitle("添加账户");
        edPepole.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field itself rather than s; inside this callback both hold the same
                // text.
                if (!TextUtils.isEmpty(edPepole.getText().toString())) {
                    hasPepole = true;
                } else {
                    hasPepole = false;
                }

                // The colour is recomputed from both flags on every change to either field, so
                // clearing one field turns the button gray again.
                if (hasPepole && hasCode) {
                    tvNext.setBackgroundResource(R.drawable.bg_green_radius20);
                } else {
                    tvNext.setBackgroundResource(R.drawable.bg_gray_radius20);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the name field: any non-empty text counts, with no format check.
                if (!TextUtils.isEmpty(edCode.getText().toString())) {
                    hasCode = true;
                } else {
                    hasCode = false;
                }
                if (hasPepole && hasCode) {
                    tvNext.setBackgroundResource(R.drawable.bg_green_radius20);
                } else {
                    tvNext.setBackgroundResource(R.drawable.bg_gray_radius20);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        tvNext.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Relies on the flags rather than re-reading the fields; the watchers have already
                // brought them up to date.
                if (hasPepole && hasCode) {
                   Intent intent = new Intent(AddAliAccountStepOneActivity.this,AddAliAccountStepTowActivity.class);
                   // The values are passed under the keys "user" and "account".
                   intent.putExtra("user",edPepole.getText().toString());
                   intent.putExtra("account",edCode.getText().toString());
                   startActivity(intent);
                   // Finishing removes this step from the back stack, so pressing back in the
                   // second step does not return here.
                   finish();
                } else {
                    NToast.show("请完善以上信息再提交下一步哦~");
                }
            }
        });
    }
}
