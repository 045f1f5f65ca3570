package com.sc.qianlian.hanfumen.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;

import cn.jzvd.JzvdStd;

/**
 * Video player of the video details screen. On top of JzvdStd it has a pay cover (setGetView:
 * the price and a buy button over the player, for a paid video not yet bought) and a share
 * button (setShareClick).
 */
public class MyVideoPlayer extends JzvdStd {

    private TextView tvGet;
    private TextView tvShare;

    public MyVideoPlayer(Context context) {
        super(context);
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * show true covers the player with "price 购买观看"; a tap on it runs listener. false removes
     * the cover.
     */
    public void setGetView(boolean show, String price, OnMyClickListener listener) {
        if (tvGet == null) {
            tvGet = new TextView(getContext());
            tvGet.setGravity(Gravity.CENTER);
            tvGet.setTextColor(getResources().getColor(R.color.widgets_white));
            tvGet.setBackgroundColor(getResources().getColor(R.color.widgets_cover));
            addView(tvGet, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            if (tvShare != null) {
                tvShare.bringToFront();
            }
        }
        tvGet.setVisibility(show ? View.VISIBLE : View.GONE);
        tvGet.setText(show ? "¥" + price + " 购买观看" : "");
        tvGet.setOnClickListener(listener);
        tvGet.setClickable(show);
    }

    public void setShareClick(OnMyClickListener listener) {
        if (tvShare == null) {
            tvShare = new TextView(getContext());
            tvShare.setText("分享");
            tvShare.setTextColor(getResources().getColor(R.color.widgets_white));
            int pad = getResources().getDimensionPixelSize(R.dimen.widgets_grid_gap) * 3;
            tvShare.setPadding(pad, pad, pad, pad);
            addView(tvShare, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        tvShare.setOnClickListener(listener);
    }
}
