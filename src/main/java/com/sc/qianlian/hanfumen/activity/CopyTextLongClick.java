/*
 * Copies the post text to the system clipboard on a long press and shows a toast saying the copy
 * succeeded.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sc.qianlian.hanfumen.util.NToast;

class CopyTextLongClick implements View.OnLongClickListener {

    private NewSecDynamicDetailsActivity activity;
    private TextView tvContent;

    public CopyTextLongClick(NewSecDynamicDetailsActivity activity, TextView tvContent) {
        this.activity = activity;
        this.tvContent = tvContent;
    }

    @Override
    public boolean onLongClick(View v) {
        //获取剪贴板管理器：
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Trimming drops leading and trailing whitespace, so " abc \n" is copied as "abc".
        cmb.setText(tvContent.getText().toString().trim());
        NToast.show("复制成功");
        // Returning true consumes the long press, so the view does not also fire a normal click
        // when the finger lifts.
        return true;
    }
}
