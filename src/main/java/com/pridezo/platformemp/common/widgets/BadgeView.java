package com.pridezo.platformemp.common.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count badge laid over another view (e.g. the number of picked items on the cart icon).
 * setTargetView puts the badge into the target's FrameLayout parent, or wraps the target in a new
 * FrameLayout that takes over the target's place and layout parameters; gravity and margins then
 * place the badge inside that frame.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setPadding(dp(5), dp(1), dp(5), dp(1));
        setBackground(9, Color.parseColor("#d3321b"));
    }

    /**
     * A filled rounded rectangle of the given colour; the radius is in dp.
     */
    public void setBackground(int dipRadius, int badgeColor) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(dipRadius));
        background.setColor(badgeColor);
        setBackgroundDrawable(background);
    }

    /**
     * Where the badge sits in the target's frame, e.g. Gravity.RIGHT | Gravity.CENTER_VERTICAL.
     */
    public void setBadgeGravity(int gravity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravity;
        setLayoutParams(params);
    }

    /**
     * Margins in pixels inside the target's frame.
     */
    public void setBadgeMargin(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        setLayoutParams(params);
    }

    /**
     * Attaches the badge over target; a null target or one without a parent only detaches it.
     */
    public void setTargetView(View target) {
        ViewParent oldParent = getParent();
        if (oldParent instanceof ViewGroup) {
            ((ViewGroup) oldParent).removeView(this);
        }
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent instanceof FrameLayout) {
            parent.addView(this);
            return;
        }
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        frame.addView(this);
        parent.addView(frame, index, targetParams);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
