/*
 * Shows a share sheet. show builds a popup at the bottom of a given view with buttons for five
 * social targets, plus an image row and a copy-link row that appear only when the content has the
 * matching URL. Each target button hands the same ShareContentBean to ShareUtils.showShare with
 * that platform's name. The inflated view and its holder are kept between calls, while each show
 * creates a new PopupWindow around them. The activity window stays dimmed while the popup is up,
 * and the dismiss listener restores it.
 */
package com.sc.qianlian.hanfumen.weiget;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.bean.ShareContentBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.ShareUtils;

public class SharePop extends PopupWindow{

    private Activity mContext;
    private ViewHolder vh;
    private View pop_view;
    private ShareContentBean shareContentBean;

    public SharePop(Activity context,ShareContentBean shareContentBean){
        mContext = context;
        // shareContentBean must not be null, because show reads it at once. It is fixed per
        // instance, so every show takes the same branches.
        this.shareContentBean = shareContentBean;
    }

    /**
     *
     * @param llParent 父布局
     */
    public void show(View llParent) {
        // A new window on every call; this SharePop is never shown itself and only keeps the view
        // and holder.
        PopupWindow pop = new PopupWindow(mContext);

        // The first call inflates the layout and tags it with its holder. Later calls reuse that
        // view, and each listener set below replaces the one from the previous call, which pointed
        // at the earlier window.
        if(vh == null) {
            pop_view = LayoutInflater.from(mContext).inflate(R.layout.pop_share_layout, null);
            vh = new ViewHolder(pop_view);
            pop_view.setTag(vh);
        }else{
            vh = (ViewHolder) pop_view.getTag();
        }

        //匿名内部类--写具体布局的事件
        vh.llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
        // The share rows do not dismiss the popup.
        vh.llShareCir.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                //朋友圈
                ShareUtils.showShare(mContext, WechatMoments.Name,shareContentBean);
            }
        });
        vh.llShareFri.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                //微信好友
                ShareUtils.showShare(mContext, Wechat.Name,shareContentBean);
            }
        });
        vh.llShareQq.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                //QQ好友
                ShareUtils.showShare(mContext, QQ.Name,shareContentBean);
            }
        });
        vh.llShareQzone.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                //QQ空间
                ShareUtils.showShare(mContext, QZone.Name,shareContentBean);
            }
        });
        vh.llShareSina.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                //新浪微博
                ShareUtils.showShare(mContext, SinaWeibo.Name,shareContentBean);
            }
        });

        // The image and link rows are only ever made visible here, never hidden, so otherwise they
        // keep the visibility the layout gives them.
        if(!TextUtils.isEmpty(shareContentBean.getImg_share_url())){
            vh.llShareImg.setVisibility(View.VISIBLE);
            vh.llShareImg.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    pop.dismiss();
                }
            });
        }
        if(!TextUtils.isEmpty(shareContentBean.getUrl())){
            vh.llShareUrl.setVisibility(View.VISIBLE);
            vh.llShareUrl.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    // The android.content ClipboardManager's setText replaces the clipboard
                    // content with the URL as plain text.
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(shareContentBean.getUrl());
                    NToast.show("复制成功");
                }
            });
        }



        pop.setFocusable(true);
        // Screen width in pixels, so the sheet spans the display.
        int w = mContext.getWindowManager().getDefaultDisplay().getWidth();
        pop.setWidth(w);
        // Transparent background. A background drawable is needed for outside taps to dismiss.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        pop.setBackgroundDrawable(dw);
        pop.setAnimationStyle(R.style.AnimationPreview2);
        pop.setContentView(pop_view);
        pop.update();
        pop.showAtLocation(llParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置pop在底部长度充满
        // Dimming runs after the popup is shown. The dismiss listener set next still undoes it,
        // because the listener is only read when the popup closes.
        lightoff(true);
        //popowindow 消失时恢复透明度
        pop.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                lightoff(false);
            }
        });
    }

    /**
     * 背景透明度
     * @param isoff
     */

    private void lightoff(boolean isoff){

        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        if(isoff){
            // Alpha 0.3 makes the activity window 30% opaque behind the sheet; 1 restores it.
            lp.alpha = 0.3f;

        }else{
            lp.alpha = 1f;
        }
        mContext.getWindow().setAttributes(lp);
    }


    /**
     * Holds the sheet's rows, which ButterKnife.bind fills from the inflated view in the
     * constructor.
     */
    class ViewHolder {
        @Bind(R.id.ll_share_cir)
        LinearLayout llShareCir;//朋友圈
        @Bind(R.id.ll_share_fri)
        LinearLayout llShareFri;//微信好友
        @Bind(R.id.ll_share_qq)
        LinearLayout llShareQq;//QQ好友
        @Bind(R.id.ll_share_qzone)
        LinearLayout llShareQzone;//QQ空间
        @Bind(R.id.ll_share_sina)
        LinearLayout llShareSina;//新浪微博
        @Bind(R.id.ll_close)
        LinearLayout llClose;
        @Bind(R.id.ll_share_img)
        LinearLayout llShareImg;
        @Bind(R.id.ll_share_url)
        LinearLayout llShareUrl;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }
}
