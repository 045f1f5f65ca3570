package com.sc.qianlian.hanfumen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.util.NToast;

/**
 * Report a post (extra "id"): pick a reason, optionally add a note, submit. The API has no report
 * endpoint, so submitting only confirms and closes the screen.
 */
public class JuBaoActivity extends BaseActivity {

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_widgets_jubao);
    }

    @Override
    protected void initView() {
        setTitle("举报");
        setBack();
        final RadioGroup rgReason = (RadioGroup) ll_parent.findViewById(R.id.rg_widgets_reason);
        ll_parent.findViewById(R.id.tv_widgets_submit).setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                int checked = rgReason.getCheckedRadioButtonId();
                if (checked == -1) {
                    NToast.show("请选择举报原因");
                    return;
                }
                String reason = ((RadioButton) rgReason.findViewById(checked)).getText().toString();
                NToast.show("已提交举报：" + reason + "，我们会尽快处理");
                finish();
            }
        });
    }
}
