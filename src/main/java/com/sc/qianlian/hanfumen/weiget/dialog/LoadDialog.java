package com.sc.qianlian.hanfumen.weiget.dialog;

import android.app.Activity;
import android.content.Context;

import com.sc.qianlian.hanfumen.R;

/**
 * Loading dialog. One instance is shown at a time: showDialog opens it over the given screen
 * (a new one when the last was opened over another screen), checkDialog hides it, cancelDialog
 * hides and forgets it.
 */
public class LoadDialog extends android.app.Dialog {

    private static LoadDialog loadDialog;

    public LoadDialog(Context context) {
        super(context, R.style.widgets_dialog);
        setContentView(R.layout.dialog_widgets_load);
        setCanceledOnTouchOutside(false);
    }

    public static void showDialog(Context context) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        if (loadDialog != null && loadDialog.getOwnerActivity() != context) {
            checkDialog();
            loadDialog = null;
        }
        if (loadDialog == null) {
            loadDialog = new LoadDialog(context);
            loadDialog.setOwnerActivity((Activity) context);
        }
        if (!loadDialog.isShowing()) {
            loadDialog.show();
        }
    }

    public static void checkDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    public static void cancelDialog() {
        checkDialog();
        loadDialog = null;
    }
}
