package com.pridezo.platformemp.common.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A clickable text button with a rounded, half-transparent dark background that darkens while
 * pressed (the "跳过 3" button over the splash image). A background given in the layout is kept.
 */
public class SimpleButton extends TextView {

    public SimpleButton(Context context) {
        this(context, null);
    }

    public SimpleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setGravity(Gravity.CENTER);
        if (getBackground() == null) {
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_pressed}, rounded(Color.parseColor("#99000000")));
            background.addState(new int[]{}, rounded(Color.parseColor("#66000000")));
            setBackgroundDrawable(background);
        }
    }

    private GradientDrawable rounded(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(100 * getResources().getDisplayMetrics().density);
        return drawable;
    }
}
