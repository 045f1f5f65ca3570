// Stand-in for the hedgehog RatingBar (com.hedgehog.ratingbar.RatingBar): five stars, set in code or by a tap.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A tap on star n sets n stars and reports it, when a listener is set (a bar without one only shows). */
public class RatingBar extends LinearLayout {

    private static final int STARS = 5;

    private float star;
    private OnRatingChangeListener listener;

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) {
            TextView starView = new TextView(context);
            starView.setTextSize(18);
            final int count = i + 1;
            starView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) return;
                    setStar(count);
                    listener.onRatingChange(count);
                }
            });
            addView(starView);
        }
        setStar(0);
    }

    public void setStar(float starCount) {
        star = Math.max(0, Math.min(STARS, starCount));
        for (int i = 0; i < STARS; i++) {
            TextView starView = (TextView) getChildAt(i);
            float fill = star - i;
            starView.setText(fill > 0 ? "★" : "☆");
            starView.setTextColor(fill >= 1 ? Color.rgb(0xF5, 0xA6, 0x23) : fill > 0 ? Color.rgb(0xF9, 0xD0, 0x8A) : Color.GRAY);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }
}
