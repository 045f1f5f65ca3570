package com.sc.qianlian.hanfumen.weiget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sc.qianlian.hanfumen.R;

/**
 * Confirm dialog: a title, a message, 取消 (closes) and a confirm button whose listener the caller
 * gives; the listener closes the dialog itself (callers call dismiss()). showXY is the user
 * agreement dialog shown on start.
 */
public class AskDialog extends android.app.Dialog {

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvSure;

    public AskDialog(Context context) {
        super(context, R.style.widgets_dialog);
        setContentView(R.layout.dialog_widgets_ask);
        tvTitle = (TextView) findViewById(R.id.tv_widgets_title);
        tvContent = (TextView) findViewById(R.id.tv_widgets_content);
        tvCancel = (TextView) findViewById(R.id.tv_widgets_cancel);
        tvSure = (TextView) findViewById(R.id.tv_widgets_sure);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setSubmitListener(String sureText, String content, View.OnClickListener listener) {
        tvSure.setText(sureText);
        tvContent.setText(content);
        tvContent.setVisibility(content == null || content.length() == 0 ? View.GONE : View.VISIBLE);
        tvSure.setOnClickListener(listener);
    }

    public void setMessage(String title) {
        tvTitle.setText(title);
    }

    /**
     * User agreement and privacy policy: 同意 runs the listener, 不同意 only closes the dialog.
     */
    public void showXY(View.OnClickListener listener) {
        setCancelable(false);
        tvTitle.setText("用户协议与隐私政策");
        tvContent.setText("欢迎使用！请您阅读并同意《用户协议》和《隐私政策》后开始使用。");
        tvContent.setVisibility(View.VISIBLE);
        tvCancel.setText("不同意");
        tvSure.setText("同意");
        tvSure.setOnClickListener(listener);
    }
}
