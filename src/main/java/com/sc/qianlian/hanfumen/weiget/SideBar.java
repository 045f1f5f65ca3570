/*
 * Draws the LETTERS labels in equal-height slots and maps the y position of each touch to a slot
 * index. choose holds the last reported index: it colours that label in onDraw and suppresses
 * repeat callbacks while the finger stays in one slot. Lifting or cancelling resets choose to -1
 * and hides the overlay.
 */
package com.sc.qianlian.hanfumen.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sc.qianlian.hanfumen.R;

/**
 * Letter index bar of the city list. Touching or dragging over it reports the letter under the
 * finger and shows it in the overlay TextView until the finger lifts.
 */
public class SideBar extends View {

    /**
     * The order gives the slots from top to bottom. With 29 entries, each slot is a twenty-ninth
     * of the height.
     */
    public static final String[] LETTERS = {"当前", "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    /**
     * -1 means no slot is touched. It never equals a real index, so the first touch always
     * reports.
     */
    private int choose = -1;
    private final Paint paint = new Paint();

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        if (height == 0) {
            return;
        }
        // Integer division: with a height of 600 px each slot is 20 px, so the 29 labels fill 580
        // px and the rest at the bottom stays empty.
        int singleHeight = height / LETTERS.length;
        paint.setAntiAlias(true);
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.widgets_side_bar_text));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(getResources().getColor(i == choose ? R.color.widgets_accent : R.color.widgets_text_gray));
            // Centres each label horizontally. y is the bottom edge of the slot, used as the text
            // baseline, so slot 0 draws at y = singleHeight.
            float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
            float y = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int height = getHeight();
        // Uses the full height, not singleHeight: y 300 in a 600 px bar gives 300 / 600 × 29 =
        // 14.5, cast to index 14, "M". A drag well past either edge gives an index outside 0..28,
        // which the check below skips.
        int c = height == 0 ? 0 : (int) (event.getY() / height * LETTERS.length);
        // Handled before the index check, so lifting the finger outside the bar still clears the
        // highlight and the overlay.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }
            invalidate();
            return true;
        }
        // Reports only when the slot changes, so dragging within one letter fires once.
        if (c != choose && c >= 0 && c < LETTERS.length) {
            choose = c;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[c], c);
            }
            if (textView != null) {
                textView.setText(LETTERS[c]);
                textView.setVisibility(View.VISIBLE);
            }
            invalidate();
        }
        // Always consumes the event, so the bar keeps getting the rest of the gesture.
        return true;
    }

    /**
     * Gets the letter touched and its index in LETTERS.
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s, int index);
    }
}
