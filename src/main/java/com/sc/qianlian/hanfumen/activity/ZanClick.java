/*
 * Likes or unlikes the post: logged-out users are sent to LoginActivity, and anyone else reaches
 * the activity's zanDynamic with the target view, the flipped state, and false.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.util.LoginUtil;

class ZanClick extends OnMyClickListener {

    private NewSecDynamicDetailsActivity activity;
    /**
     * The like state captured when the listener was built: 1 sends 0 to zanDynamic and any other
     * value sends 1; nothing in this class changes it.
     */
    private int type;
    private TextView ivZan;

    public ZanClick(NewSecDynamicDetailsActivity activity, int type, TextView ivZan) {
        this.activity = activity;
        this.type = type;
        this.ivZan = ivZan;
    }

    @Override
    public void singleClick(View v) {
        if (!LoginUtil.isLogin())
            activity.startActivity(new Intent(activity, LoginActivity.class));
        else if (type == 1)
            activity.zanDynamic(ivZan, 0, false);
        else
            activity.zanDynamic(ivZan, 1, false);
    }
}
