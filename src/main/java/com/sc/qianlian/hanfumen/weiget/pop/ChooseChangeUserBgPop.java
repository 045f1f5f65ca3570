/*
 * A full-width popup offers three caller-supplied actions and a cancel item. setShowWithView
 * anchors it to the bottom centre of the given view's window and dims the host activity. The
 * dismiss listener set in initPop brings the activity back to full opacity on every way the popup
 * closes. The three option views have no handlers until setListenner is called, and only the
 * cancel item dismisses on its own.
 */
package com.sc.qianlian.hanfumen.weiget.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;

/**
 * 更换用户背景的选择弹窗，从屏幕底部弹出
 **/

public class ChooseChangeUserBgPop extends PopupWindow {

    private Activity context;
    private View view;
    private TextView tv_text;
    private TextView tv_take_photo;
    private TextView tv_choose;
    private TextView tv_canale;


    /**
     * initPop runs here and looks up the option views, so setListenner can be called any time
     * after construction.
     */
    public ChooseChangeUserBgPop(Activity context) {
        super(context);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.pop_post_change_user_bg_type, null);
        initPop();
    }

    /**
     * The supplied listeners do not dismiss the popup; a caller that wants it closed must call
     * dismiss itself.
     */
    public void setListenner(OnMyClickListener listener_text, OnMyClickListener listener_take, OnMyClickListener listener_choose) {
        tv_text.setOnClickListener(listener_text);
        tv_take_photo.setOnClickListener(listener_take);
        tv_choose.setOnClickListener(listener_choose);
    }

    private void initPop() {

        // Focusable, together with the non-null background below, lets back press and outside taps
        // dismiss the popup.
        setFocusable(true);
        // Uses the default display's pixel width, so the popup spans the whole screen.
        int w = context.getWindowManager().getDefaultDisplay().getWidth();

        setWidth(w);
        // The fully transparent drawable adds no visible background, but it still counts as a
        // background for outside-touch dismissal.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.AnimationPreview2);
        setContentView(view);

        update();

        tv_text = (TextView) view.findViewById(R.id.tv_text);
        tv_take_photo = (TextView) view.findViewById(R.id.tv_take_photo);
        tv_choose = (TextView) view.findViewById(R.id.tv_choose);
        tv_canale = (TextView) view.findViewById(R.id.tv_canale);

        tv_canale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Whatever closes the popup, this restores the activity window's opacity.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                lightoff(false);
            }
        });


    }

    public void setShowWithView(View view) {
        // A zero offset places the popup flush with the bottom edge, horizontally centred.
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        lightoff(true);
    }

    //设置屏幕变暗关闭
    private void lightoff(boolean isoff) {
        // Changes the alpha of the whole activity window: 0.3 dims everything behind the popup and
        // 1 restores it.
        WindowManager.LayoutParams mLayoutParams = context.getWindow().getAttributes();
        if (isoff) {
            mLayoutParams.alpha = 0.3f;
        } else {
            mLayoutParams.alpha = 1f;
        }
        context.getWindow().setAttributes(mLayoutParams);
    }


}
