/*
 * Wires the submit button to check the radio group and send the report through
 * ApiManager.jubaoDynamic, with a loading dialog covering the screen until the request ends.
 */
package com.sc.qianlian.hanfumen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.weiget.dialog.LoadDialog;

/**
 * Report a post (extra "id"): pick a reason, optionally add a note, submit. The report goes to the
 * server; its answer is shown and the screen closes on success.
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
        final EditText edNote = (EditText) ll_parent.findViewById(R.id.ed_widgets_note);
        ll_parent.findViewById(R.id.tv_widgets_submit).setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // -1 is RadioGroup's value when no button is checked, and in that case nothing is
                // sent.
                int checked = rgReason.getCheckedRadioButtonId();
                if (checked == -1) {
                    NToast.show("请选择举报原因");
                    return;
                }
                // The server receives the checked button's visible label as the reason, so
                // relabelling a button in the layout changes the data that is sent.
                String reason = ((RadioButton) rgReason.findViewById(checked)).getText().toString();
                LoadDialog.showDialog(JuBaoActivity.this);
                // A missing "id" extra sends -1, and an empty note is sent as an empty string
                // after trim.
                ApiManager.jubaoDynamic(getIntent().getIntExtra("id", -1), reason, edNote.getText().toString().trim(),
                        new OnRequestSubscribe<BaseBean>() {
                            @Override
                            public void onSuccess(BaseBean data) {
                                NToast.show(data.getMessage());
                                // Only success closes the screen, so after an error the chosen
                                // reason and the note stay for another try.
                                finish();
                            }

                            @Override
                            public void onError(Exception ex) {
                                NToast.parsingException(ex);
                            }

                            @Override
                            public void onFinished() {
                                // The dialog opened before the request is closed here rather than
                                // in onSuccess or onError, so one place covers both outcomes.
                                LoadDialog.checkDialog();
                            }
                        });
            }
        });
    }
}
