package com.sc.qianlian.hanfumen.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text helpers of the post detail screen.
 */
public class WholeUtils {

    /** Colour of user names inside comment text. */
    private static final int NAME_COLOR = 0xFF333333;

    /**
     * Appends a new line with the icon and the text (e.g. the post's place) to the TextView.
     */
    public static void setTextMarks(Context context, TextView textView, int iconRes, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText());
        builder.append("\n");
        int start = builder.length();
        builder.append(" ");
        builder.setSpan(new ImageSpan(context, iconRes), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(" ").append(text);
        textView.setText(builder);
    }

    /**
     * Marks a user name inside comment text: bold, in the name colour.
     */
    public static void setFocusClick(SpannableString name) {
        name.setSpan(new ForegroundColorSpan(NAME_COLOR), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        name.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Shows "来自 <form>" in the row, or hides the row when the post has no source.
     */
    public static void formCreate(Context context, LinearLayout row, String form, int cat_id) {
        row.removeAllViews();
        if (TextUtils.isEmpty(form)) {
            row.setVisibility(View.GONE);
            return;
        }
        TextView source = new TextView(context);
        source.setText("来自 " + form);
        row.addView(source);
        row.setVisibility(View.VISIBLE);
    }
}
