/*
 * Shows a notice from the dialog_widgets_waring layout that the back key and outside taps cannot
 * close. Callers fill it through setTitle, setMessage and setSubmitListener; nothing here
 * dismisses it, so the button's listener has to.
 */
package com.sc.qianlian.hanfumen.weiget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;

/**
 * Notice dialog with a title, a message and a single button whose listener the caller gives.
 */
public class WaringDialog extends android.app.Dialog {

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvSure;

    public WaringDialog(Context context) {
        super(context, R.style.widgets_dialog);
        setContentView(R.layout.dialog_widgets_waring);
        setCancelable(false);
        tvTitle = (TextView) findViewById(R.id.tv_widgets_title);
        tvContent = (TextView) findViewById(R.id.tv_widgets_content);
        tvSure = (TextView) findViewById(R.id.tv_widgets_sure);
    }

    /**
     * A String argument picks this overload over Dialog.setTitle(CharSequence) and writes into the
     * layout's title view.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setMessage(String message) {
        tvContent.setText(message);
    }

    public void setSubmitListener(String sureText, OnMyClickListener listener) {
        tvSure.setText(sureText);
        tvSure.setOnClickListener(listener);
    }
}
