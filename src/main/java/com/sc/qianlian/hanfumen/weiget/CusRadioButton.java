/*
 * Adds no behaviour: each of the three constructors only forwards to AppCompatRadioButton, so it
 * acts like the library radio button and can be inflated from XML.
 */
package com.sc.qianlian.hanfumen.weiget;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

/**
 * Bottom-navigation radio button of the main screen.
 */
public class CusRadioButton extends AppCompatRadioButton {

    public CusRadioButton(Context context) {
        super(context);
    }

    public CusRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
