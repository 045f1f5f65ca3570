/*
 * Builds a bottom sheet of actions for a post: a full-width popup with a follow-or-delete row, a
 * report row and a cancel row, which dims the activity window while shown. The constructor
 * inflates the layout and initPop sets it up. Callers then attach actions with setListener or
 * setListenner and show it with showPopupWindow or setShowWithView. Closing it runs the dismiss
 * listener, which restores the window's full opacity.
 */
package com.sc.qianlian.hanfumen.weiget;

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

public class DynamicBottomToTopPop extends PopupWindow{


    private Activity context;
    private View view;
    private TextView tv_care;//关注
    private TextView tv_jubao;//举报
    private TextView tv_canale;//取消


    public DynamicBottomToTopPop(Activity context,int iscare){
        super(context);
        this.context = context;
        // The view must be inflated before initPop, which installs it as content and looks up the
        // rows inside it.
        view = LayoutInflater.from(context).inflate(R.layout.pop_dynamic_bottom_to_top,null);
        initPop(iscare);
    }

    /**
     * Starts as 加关注; setListener sets the rows for the post.
     */
    public DynamicBottomToTopPop(Activity context){
        this(context, 0);
    }

    /**
     * isMe 1: the first row reads 删除 and deletes the post; otherwise it follows or unfollows
     * (iscare as in the constructor). 举报 reports. Both close the pop first, except follow, whose
     * caller closes it once the server answers.
     */
    public void setListener(final DynamicBottomCall call, final int isMe, int iscare){
        // Replaces the label set in initPop; for example isMe 0 with iscare 1 gives 取消关注.
        tv_care.setText(isMe == 1 ? "删除" : (iscare == 1 ? "取消关注" : "加关注"));
        tv_care.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMe == 1) {
                    dismiss();
                    call.del();
                } else {
                    call.jieZhi();
                }
            }
        });
        tv_jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                call.jubao();
            }
        });
    }

    public void showPopupWindow(){
        setShowWithView(context.getWindow().getDecorView());
    }

    /**
     * Actions of the pop's rows.
     */
    public interface DynamicBottomCall {
        void share();
        void jubao();
        void jieZhi();
        void del();
    }

    /**设置监听事件
     *
     * @param listenner1 关注 点击
     * @param listenner2 举报 点击
     */
    public void setListenner(OnMyClickListener listenner1, OnMyClickListener listenner2){
        // These replace the listeners that setListener put on the same rows; whichever of the two
        // methods runs last decides what a click does.
        tv_care.setOnClickListener(listenner1);
        tv_jubao.setOnClickListener(listenner2);
    }

    private void initPop(int iscare){
        setFocusable(true);
        setOutsideTouchable(true);//设置在外面可触摸
        // Display width in pixels, so the sheet spans the screen.
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        setWidth(w);
        // Fully transparent, so only the layout's own background shows; having a background set
        // lets outside taps close the popup.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.AnimationPreview2);//设置动画
        setContentView(view);//添加到手机界面上
        update();//更新

        //初始化控件
        tv_care = (TextView) view.findViewById(R.id.tv_care);
        tv_jubao = (TextView) view.findViewById(R.id.tv_jubao);
        tv_canale = (TextView) view.findViewById(R.id.tv_canale);

        tv_canale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        if(iscare == 1){
            tv_care.setText("取消关注");
        }else {
            tv_care.setText("加关注");
        }


         //popowindow 消失监听方法
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // Runs whenever the popup closes, whether from the cancel row, an outside tap or a
                // row that calls dismiss, so the dimming ends with the popup.
                lightoff(false);

            }
        });
    }

    public void setShowWithView(View view){
        // The given view only supplies the window to show in, so the decor view works; the sheet
        // sits at bottom centre with no offset.
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);//显示在下面
        lightoff(true);
    }


    /**
     * 设置屏幕背景透明效果
     * @param isoff 背景透明
     */
    private void lightoff(boolean isoff){

        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        if(isoff){
            // Alpha 0.3 leaves the activity 30% opaque behind the sheet; 1 restores it.
            lp.alpha = 0.3f;

        }else{
            lp.alpha = 1f;
        }
        context.getWindow().setAttributes(lp);
    }
}
