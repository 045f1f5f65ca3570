/*
 * Shows a dialog where the user types a password into a grid input. As soon as the text reaches
 * six characters, the Md5Util digest of it goes to the callback and the dialog closes. The
 * constructor inflates the layout, binds the holder and then runs initView. initView installs the
 * content, wires the close icon, adds the text-change listener and schedules a delayed click on
 * the grid.
 */
package com.sc.qianlian.hanfumen.weiget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jungly.gridpasswordview.GridPasswordView;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.callback.GetPwdCallBack;
import com.sc.qianlian.hanfumen.util.Md5Util;

public class InputPwdPop extends Dialog {

    private ViewHolder viewHolder;

    /**
     * Receives only the hashed password, never the raw text, and is called at most once per
     * completed entry.
     */
    private GetPwdCallBack callBack;
    private Activity context;
    private View view;

    public InputPwdPop(Activity context, GetPwdCallBack callBack) {
        super(context);
        this.context = context;
        this.callBack = callBack;
        // Inflated with no parent; it becomes the dialog content in initView.
        view = LayoutInflater.from(context).inflate(R.layout.pop_input_pwd, null);
        viewHolder = new ViewHolder(view);
        // Clicks the grid once right after binding, before the dialog is shown; initView repeats
        // the click 300 ms later.
        viewHolder.pswView.performClick();
        initView();
    }


    private void initView() {
        setContentView(view);
        // Back and outside touches also close the dialog, and the callback is not called in those
        // cases.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // A transparent window background keeps the default dialog frame from showing around the
        // layout.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        viewHolder.ivClose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        viewHolder.pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            public void onTextChanged(String psw) {


                // Fires only at a length of exactly six: "12345" does nothing, while "123456"
                // sends its digest and dismisses.
                if (psw.length() == 6) {
                    callBack.onResult(Md5Util.stringToMd5(psw));
                    dismiss();
                }


            }

            // Left empty; completion is detected in onTextChanged by length instead.
            public void onInputFinish(String psw) {
            }

        });

        // The Handler uses the looper of the constructing thread. The click runs 300 ms after
        // construction, and the runnable is not removed when the dialog is dismissed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewHolder.pswView.performClick();
            }
        }, 300);
    }


    static class ViewHolder {
        @Bind(R.id.iv_close2)
        ImageView ivClose2;
        @Bind(R.id.pswView)
        GridPasswordView pswView;
        @Bind(R.id.ll_pwd)
        LinearLayout llPwd;
        @Bind(R.id.cardView)
        CardView cardView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
