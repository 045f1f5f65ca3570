package com.sc.qianlian.hanfumen.weiget.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.weiget.Selector;

/**
 * Dialog pinned to the bottom of the screen that shows a Selector. Without a ratio it takes half
 * the screen height; init(context, selector, ratio) sets the height to that share of the screen.
 */
public class BottomDialog extends android.app.Dialog {

    public BottomDialog(Context context) {
        super(context, R.style.widgets_bottom_dialog);
    }

    public void init(Context context, Selector selector) {
        init(context, selector, 0.5);
    }

    public void init(Context context, Selector selector, double ratio) {
        setContentView(selector.getView());
        setCanceledOnTouchOutside(true);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = (int) (dm.heightPixels * ratio);
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }
}
