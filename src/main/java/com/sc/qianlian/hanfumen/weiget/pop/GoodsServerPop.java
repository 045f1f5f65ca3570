/*
 * Shows a bottom sheet describing the service guarantees of a commodity, building one row per
 * service_content entry in code rather than through a list adapter. The constructor inflates the
 * layout and calls initPop. initPop styles the full-width window, wires the finish button to
 * dismiss, adds the rows into ll_content, and installs a dismiss listener. setShowWithView shows
 * the sheet at the bottom and dims the host Activity to alpha 0.3, and the dismiss listener brings
 * it back to 1.
 */
package com.sc.qianlian.hanfumen.weiget.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.bean.GoodsDetailsBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.ScreenUtil;

public class GoodsServerPop extends PopupWindow {
    private Activity context;
    private View view;
    private TextView tv_finish;
    private int type;
    private LinearLayout ll_content;


    /**
     * data must not be null. Its service_content list is read only once, here, so later changes to
     * it do not update the sheet.
     */
    public GoodsServerPop(Activity context, GoodsDetailsBean.CommodityInfoBean data, int type) {
        super(context);
        this.context = context;
        this.type = type;
        view = LayoutInflater.from(context).inflate(R.layout.pop_goods_server_bottom_to_top, null);
        initPop(data);
    }

    private void initPop(GoodsDetailsBean.CommodityInfoBean data) {
        // 设置popupWindow弹出窗体可点击
        this.setFocusable(true);

        //获取屏幕的宽度
        Display display = context.getWindowManager().getDefaultDisplay();
        int w = display.getWidth();
        // 设置popupWindow弹出窗体的宽
        this.setWidth(w);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置popupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //  设置弹出窗体加载动画
        this.setAnimationStyle(R.style.AnimationPreview2);
        // 设置popupWindow的布局界面
        this.setContentView(view);
        // 刷新状态
        this.update();

        tv_finish = view.findViewById(R.id.tv_finish);

        ll_content = view.findViewById(R.id.ll_content);

        tv_finish.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                dismiss();
            }
        });

        // A null or empty service_content list adds no rows, leaving ll_content as the layout
        // inflated it.
        if (data.getService_content()!=null&&data.getService_content().size()>0){
            for (int i = 0; i < data.getService_content().size(); i++) {
                // Each entry becomes a horizontal row padded 16dp left and right and 26dp on top.
                // It holds a 22 by 22dp icon followed by a vertical text column.
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setPadding(ScreenUtil.dp2px(context,16),ScreenUtil.dp2px(context,26),ScreenUtil.dp2px(context,16),0);
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.dp2px(context,22),ScreenUtil.dp2px(context,22));
                linearLayout.addView(imageView,layoutParams);

                // The icon is loaded from the entry's img value through GlideLoad, centre-cropped
                // into the 22dp square.
                GlideLoad.GlideLoadImgCenterCrop(data.getService_content().get(i).getImg(),imageView);

                LinearLayout linearLayout1 = new LinearLayout(context);
                linearLayout1.setOrientation(LinearLayout.VERTICAL);
                // 16dp of left padding separates the text column from the icon.
                linearLayout1.setPadding(ScreenUtil.dp2px(context,16),0,0,0);
                TextView textView = new TextView(context);
                // setTextSize with a bare number uses sp units, so both the title and the content
                // are 14sp.
                textView.setTextSize(14);
                textView.setTextColor(context.getResources().getColor(R.color.black_333));
                textView.setPadding(0,0,0,ScreenUtil.dp2px(context,6));
                // Concatenating with an empty string turns a null title into the text "null"
                // rather than throwing.
                textView.setText(data.getService_content().get(i).getTitle()+"");

                TextView textView1 = new TextView(context);
                textView1.setTextSize(14);
                textView1.setTextColor(context.getResources().getColor(R.color.gray));
                textView1.setText(data.getService_content().get(i).getContent()+"");
                linearLayout1.addView(textView);
                linearLayout1.addView(textView1);

                linearLayout.addView(linearLayout1);

                ll_content.addView(linearLayout);
            }
        }

        /**
         * 监听popupWindow取消
         */
        setOnDismissListener(new OnDismissListener() {
            // Runs on every dismissal, whether from the finish button or any other way, and undoes
            // the dimming applied by setShowWithView.
            @Override
            public void onDismiss() {
                // 隐藏后的操作
                lightoff(false);
            }
        });
    }

    /**
     * 窗口显示在屏幕底部
     */
    public void setShowWithView(View view) {
        this.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The dimming happens only after showAtLocation, so a sheet that is never shown never dims
        // the host window.
        lightoff(true);
    }

    /**
     * 设置窗体背景 变暗与变亮
     */
    private void lightoff(boolean isoff) {
        // 获取popupWindow弹出后的背景的参数
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        // 0.3 dims the host Activity window behind the sheet, and 1 restores it.
        if (isoff) {
            lp.alpha = 0.3f;
        } else {
            lp.alpha = 1f;
        }
        // 重新添加该背景参数到Window上
        context.getWindow().setAttributes(lp);
    }
}
